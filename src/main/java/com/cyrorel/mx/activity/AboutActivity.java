/*
 * Static about screen: it inflates the about layout, sets the title, loads no data and returns
 * null from the int wait-dialog overload.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;

import com.cyrorel.mx.R;
import com.cyrorel.mx.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    AboutActivity instance = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        setActionBarTitle("关于我们");
    }

    @Override
    public void initData() {

    }

    @Override
    public ProgressDialog showWaitDialog(int message) {
        return null;
    }
}
