/*
 * Login screen, opened over MainActivity when no token is held. initData fills the fields from the
 * saved LoginUser and submits at once when auto login is on. login checks that both fields are
 * filled before posting them. On code 200, loginHandler passes the result to AppContext.signIn,
 * which stores the user, token and credentials, then closes this screen so MainActivity shows
 * again. Other codes show the server's message, and register swaps this screen for
 * RegisterActivity.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.AppManager;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.model.LoginUser;
import com.cyrorel.mx.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone and password login, opened on top of MainActivity. Logs in by itself when "auto" is set
 * and a user is saved. Back leaves the app, since MainActivity needs a login.
 */
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.password)
    EditText password;

    /**
     * Lets the anonymous response handler finish this activity.
     */
    LoginActivity instance = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean hasBackReturn() {
        return false;
    }

    @Override
    public void initView() {
        setActionBarTitle("登录");
    }

    @Override
    public void initData() {
        LoginUser loginUser = AppContext.getInstance().getLoginUser();
        // All three must hold: auto set, a user saved, and a non-empty phone; otherwise nothing is
        // filled in.
        if (AppContext.get("auto", false) && loginUser != null && !StringUtils.isEmpty(loginUser.getPhone())) {
            phone.setText(loginUser.getPhone());
            password.setText(loginUser.getPassword());
            // A saved user with an empty password reaches login's check and gets the
            // empty-password toast instead of a request.
            login();
        }
    }

    @OnClick(R.id.btn_login)
    public void login() {
        if (StringUtils.isEmpty(phone.getText().toString())) {
            AppContext.showToast("手机号不能为空");
        } else if (StringUtils.isEmpty(password.getText().toString())) {
            AppContext.showToast("密码不能为空");
        } else {
            showWaitDialog();
            MxApi.login(phone.getText().toString(), password.getText().toString(), loginHandler);
        }
    }

    @OnClick(R.id.register)
    public void register() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishing every activity, MainActivity included, keeps back from returning to a
            // screen that needs a login.
            AppManager.getAppManager().AppExit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    JsonHttpResponseHandler loginHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                int code = response.getInt("code");
                if (code == 200) {
                    //登录成功，下次自动登录
                    AppContext.getInstance().signIn(response.getJSONObject("result"), password.getText().toString());
                    // Runs after signIn has set the token, so MainActivity's next onResume finds
                    // it and does not open this screen again; the saved password is whatever the
                    // field holds when the reply arrives.
                    instance.finish();
                } else {
                    // A refusing reply must carry message; without it getString throws and the
                    // catch shows the network error toast instead.
                    AppContext.showToast(response.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppContext.showToast("网络错误");
            }
        }
    };

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
