/*
 * Shows a prompt screen with two choices: next() opens BaseInfoActivity and closes this screen,
 * while goMain() only closes it. Every key press is swallowed, so only these two buttons leave the
 * screen.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;

import butterknife.OnClick;

import com.cyrorel.mx.R;
import com.cyrorel.mx.base.BaseActivity;

public class TipActivity extends BaseActivity {
    TipActivity instance = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tip;
    }

    @Override
    public boolean hasBackReturn() {
        return false;
    }

    @Override
    public void initView() {
        setActionBarTitle("基本资料");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.ok)
    public void next() {
        startActivity(new Intent(instance, BaseInfoActivity.class));
        finish();
    }

    @OnClick(R.id.cancel)
    public void goMain() {
        finish();
    }

    /**
     * 拦截所有按键，不允许离开当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * The wait dialog that takes a message shows nothing here and returns null.
     */
    @Override
    public ProgressDialog showWaitDialog(int message) {
        return null;
    }
}
