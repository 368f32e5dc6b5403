/*
 * Runs the registration screen. Users fill in phone, SMS code, password, nickname, school and
 * major, pick a sex, and pick a city and then a station through two picker activities. `sendCode`
 * requests an SMS code and starts a 90-second countdown on the code button, driven by a `Timer`
 * that posts messages to `handler`. `codeHandler` stops the countdown early if the request fails.
 * `submit` validates every field before calling `MxApi.register`. `registerHandler` then signs the
 * user in with the returned result and the typed password, and moves on to `TipActivity`.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.model.Side;
import com.cyrorel.mx.ui.CitySelectActivity;
import com.cyrorel.mx.ui.SideSelectActivity;
import com.cyrorel.mx.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {


    @InjectView(R.id.key)
    Button key;
    @InjectView(R.id.city)
    TextView city;
    @InjectView(R.id.side)
    TextView side;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.nickname)
    EditText nickname;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.school)
    EditText school;
    @InjectView(R.id.major)
    EditText major;


    /**
     * The anonymous HTTP handlers below use this reference as the `Context` and to finish the
     * activity, because `this` inside them is the handler object.
     */
    RegisterActivity instance = this;

    /**
     * Request codes passed to `startActivityForResult` and matched in `onActivityResult` to tell
     * which picker returned.
     */
    final int REQUEST_CITY = 1;
    final int REQUEST_SIDE = 2;

    /**
     * Sent to the register API as-is: 1 for the male view, 2 for the female view. It stays 1 if
     * neither is tapped.
     */
    int  sex=1;

    /**
     * `max` is the countdown's starting value, which `sendCode` copies into `current`. The timer
     * ticks once per second, so a value of 90 means about 90 seconds.
     */
    final int max=90;
    int current=0;

    /**
     * `msg.what` codes understood by `handler`: one countdown step, or stopping and restoring the
     * button.
     */
    final int TIME_START=1;
    final int TIME_STOP=2;

    Timer timer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
    /**
     * Set only from the station picker's result. `submit` reads its id, so a registration cannot
     * go through until a station has been picked.
     */
    Side mSide;

    @OnClick({R.id.sex_male, R.id.sex_female})
    public void switchSex(View view)
    {

        // An id that matches neither case leaves `sex` unchanged.
        switch (view.getId())
        {
            case R.id.sex_male:
                sex=1;
                break;
            case R.id.sex_female:
                sex=2;
                break;
        }
    }


    @OnClick(R.id.city)
    public void selectCity()
    {
        startActivityForResult(new Intent(this, CitySelectActivity.class),REQUEST_CITY);
    }

    @OnClick(R.id.side)
    public void selectSide()
    {
        // The station picker receives the chosen city as the `city` extra, so a city must be
        // chosen first.
        if (StringUtils.isEmpty(city.getText().toString())) {
            AppContext.showToast("请选择城市");
            return;
        }
        startActivityForResult(new Intent(this, SideSelectActivity.class).putExtra("city",city.getText().toString()),REQUEST_SIDE);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the fields as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode)
            {
                case REQUEST_CITY:
                    // Changing the city clears the station text, because stations belong to a
                    // city. `submit` then rejects the form until a station is picked again, even
                    // though `mSide` still holds the old station.
                    side.setText("");
                    city.setText(data.getStringExtra("data"));

                    break;
                case REQUEST_SIDE:
                    // The station picker returns a serialized `Side` under `data`. Its name is
                    // shown and its id is kept for `submit`.
                    mSide= (Side) data.getSerializableExtra("data");
                    side.setText(mSide.getName());
                    break;
            }
        }
    }

    @OnClick(R.id.btn_login)
    public void submit()
    {
        // Checks run in a fixed order and only the first empty field is reported. Phone, password,
        // code, school, major, city, station and nickname are all required.
        if (StringUtils.isEmpty(phone.getText().toString())) {
            AppContext.showToast("手机号不能为空");
        }

        else if (StringUtils.isEmpty(password.getText().toString())) {
            AppContext.showToast("密码不能为空");
        }
        else if (StringUtils.isEmpty(code.getText().toString())) {
            AppContext.showToast("验证码不能为空");
        }

        else if (StringUtils.isEmpty(school.getText().toString())) {
            AppContext.showToast("学校不能为空");
        }
        else if (StringUtils.isEmpty(major.getText().toString())) {
            AppContext.showToast("专业不能为空");
        }
        else if (StringUtils.isEmpty(city.getText().toString())) {
            AppContext.showToast("城市不能为空");
        }
        else if (StringUtils.isEmpty(side.getText().toString())) {
            AppContext.showToast("分站不能为空");
        }
        else if (StringUtils.isEmpty(nickname.getText().toString())) {
            AppContext.showToast("昵称不能为空");
        }
        else {
            // The wait dialog is hidden by `registerHandler.onFinish`, which runs after both
            // success and failure.
            showWaitDialog();
            MxApi.register(phone.getText().toString(),code.getText().toString(),password.getText().toString(),
                    nickname.getText().toString(),sex,school.getText().toString(),major.getText().toString()
                    ,city.getText().toString(),mSide.getId(),registerHandler);
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button returns to the login screen and closes this one, instead of
        // doing the default back behaviour.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this,LoginActivity.class));
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Created while the activity is built on the main thread, so its messages run there. This lets
     * the `Timer` thread change the button text safely through it.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case TIME_START:
                    // The timer thread checks `current > 0` before posting, and the decrement
                    // happens here. For example, starting from 90 the button shows 89, then 88,
                    // and so on down to 0, after which the next tick posts `TIME_STOP`.
                    current--;
                    key.setText(String.format("%d",current));
                    break;
                case TIME_STOP:
                    key.setText("获取验证码");
                    key.setClickable(true);
                    // Cancelling stops further ticks, so `TIME_STOP` normally arrives once per
                    // countdown. `codeHandler` can also post it early.
                    timer.cancel();
                    break;
            }
        }
    };

    @OnClick(R.id.key)
    public void sendCode()
    {
        // The phone is trimmed for this format check but sent untrimmed in the request below.
        if (!StringUtils.isPhone(phone.getText().toString().trim())) {
            AppContext.showToast("手机号不正确");
        }
        else
        {
            MxApi.sendCode(phone.getText().toString(),codeHandler);
            // The button is made unclickable until the countdown ends or the request fails. This
            // prevents a second timer from being started over the first.
            key.setClickable(false);
            current=max;
            timer=new Timer();
            // No initial delay and a period of 1000 ms, so the first step shows right away and
            // each later step follows one second after the previous.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {

                    if (current > 0) {
                        handler.sendEmptyMessage(TIME_START);
                    } else {
                        handler.sendEmptyMessage(TIME_STOP);
                    }

                }
            }, 0, 1000);
        }
    }

    boolean isKey=false;

    /**
     * Only failures matter here: a network error or a body whose `code` is not 200 stops the
     * countdown early and re-enables the button. A body without an integer `code` is just logged.
     */
    JsonHttpResponseHandler codeHandler =new JsonHttpResponseHandler()
    {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
            handler.sendEmptyMessage(TIME_STOP);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 != response.getInt("code")) {
                    AppContext.showToast("网络错误");
                    handler.sendEmptyMessage(TIME_STOP);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `timer` is null when no code was ever requested. Cancelling here keeps the timer thread
        // from posting to `handler` after the screen is gone.
        if(timer!=null)
        {
            timer.cancel();
        }
    }

    /**
     * Handles the register call: a `code` of 200 signs in and moves on, any other code shows the
     * server's `message`, and a transport failure shows a generic failure toast.
     */
    JsonHttpResponseHandler registerHandler =new JsonHttpResponseHandler()
    {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("注册失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                int code=response.getInt("code");
                if(code==200)
                {
                    //注册成功，密码记录，第二次自动进入
                    AppContext.getInstance().signIn(response.getJSONObject("result"), password.getText().toString());

                    // Finishing the activity after starting `TipActivity` removes the register
                    // screen from the back stack.
                    startActivity(new Intent(instance,TipActivity.class));
                    instance.finish();
                }
                else
                {
                    AppContext.showToast(response.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
