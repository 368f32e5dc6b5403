/*
 * Runs the settings screen, which shows a back arrow and a fixed title. It offers two actions:
 * opening the about screen, and logging out after a confirmation dialog. Logging out replaces the
 * cached user and token, clears the stored auto-login flag and user, and then exits the app
 * through `AppManager`.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import butterknife.OnClick;

import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.AppManager;
import com.cyrorel.mx.R;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.model.User;
import com.cyrorel.mx.util.DialogHelp;

public class SettingActivity extends BaseActivity {





    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean hasBackReturn() {
        return true;
    }

    @Override
    public int getActionBarTitle() {
        return R.string.title_activity_setting;

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Used inside the dialog listener, where `this` refers to the listener, to pass the activity
     * to `AppExit`.
     */
    SettingActivity instance=this;
    @OnClick(R.id.ly_quit)
    public void quit()
    {
        DialogHelp.getConfirmDialog(this, "确定退出系统",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {


                        // The in-memory session is reset before the stored `auto` and `user`
                        // values are cleared, so that the next launch does not sign in
                        // automatically.
                        AppConfig.user=new User();
                        AppConfig.TOKEN="";
                        AppContext.set("auto", false);
                        AppContext.set("user", "");
                        AppManager.getAppManager().AppExit(instance);

                    }
                }).show();
    }


    @OnClick(R.id.ly_about)
    public void about()
    {
       startActivity(new Intent(this,AboutActivity.class));
    }




    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
