/*
 * Collects the first page of a user's basic profile and submits it. Date pickers fill birthday and
 * start year, while the self-description, area and detail labels open other activities whose
 * results return through onActivityResult. The avatar goes through PhotoSelectDialog and ends in
 * an upload whose returned path is kept in iconPath. next checks each input in a fixed order and
 * sends them with MxApi.setRegBase. On success baseHandler copies the values into AppConfig.user
 * and moves on to AuthActivity.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.ui.AreaSelectActivity;
import com.cyrorel.mx.ui.MapActivity;
import com.cyrorel.mx.ui.PhotoSelectDialog;
import com.cyrorel.mx.util.DialogHelp;
import com.cyrorel.mx.util.StringUtils;
import com.cyrorel.mx.util.Tool;
import com.cyrorel.mx.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class BaseInfoActivity extends BaseActivity{

    /**
     * Lets the anonymous baseHandler start AuthActivity and finish this screen.
     */
    BaseInfoActivity instance = this;

    @InjectView(R.id.birthday)
    TextView mBirthday;
    @InjectView(R.id.startYear)
    TextView mStartYear;
    @InjectView(R.id.custom)
    TextView custom;
    @InjectView(R.id.area)
    TextView area;
    @InjectView(R.id.detail)
    TextView detail;
    @InjectView(R.id.degree)
    TextView degree;
    @InjectView(R.id.qq)
    EditText qq;
    @InjectView(R.id.hometown)
    EditText hometown;
    @InjectView(R.id.icon)
    CircleImageView icon;
    /**
     * Replaced by setIcon; onActivityResult hands request codes 1 to 3 to it and uploads its
     * cutUri.
     */
    PhotoSelectDialog dialog = new PhotoSelectDialog(this);

    /**
     * Returns whichever dialog setIcon created last, or the one made at construction if the avatar
     * was never tapped.
     */
    @Override
    protected PhotoSelectDialog photoDialog() {
        return dialog;
    }

    /**
     * Stays empty until uploadHandler stores the path the server returned for the avatar, and next
     * refuses to submit while it is blank.
     */
    String iconPath = "";
    /**
     * Holds the full yyyy-MM-dd date picked for the start year, while mStartYear shows only the
     * year; next sends this value, not the label.
     */
    String startYear = "";

    /**
     * Degree code sent to the server: dialog rows 0, 1 and 2 map to 5, 6 and 7. next also checks
     * the degree label, so this default is only submitted if the label already has text.
     */
    int mDegree = 5;

    @Override
    public boolean hasBackReturn() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_info;
    }

    @Override
    public void initView() {
        setActionBarTitle("基本资料-1/5");
    }

    @Override
    public void initData() {

    }

    /**
     * Since no key reaches the superclass, the way out shown here is baseHandler finishing the
     * activity after a successful submit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截所有按键，禁止返回
        return true;
    }

    @OnClick(R.id.birthday)
    public void setBirthday(){
        // The picker starts at the current moment; the time of day is dropped because listener
        // formats only the date.
        SlideDateTimePicker.Builder picker = new SlideDateTimePicker.Builder(getSupportFragmentManager());
        picker.setListener(listener);
        picker.setInitialDate(new Date());
        picker.setIs24HourTime(true);
        picker.build().show();
    }

    SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            mBirthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
        }
    };

    @OnClick(R.id.startYear)
    public void setStartYear(){
        SlideDateTimePicker.Builder picker = new SlideDateTimePicker.Builder(getSupportFragmentManager());
        picker.setListener(startListener);
        picker.setInitialDate(new Date());
        picker.setIs24HourTime(true);
        picker.build().show();
    }

    SlideDateTimeListener startListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            startYear = new SimpleDateFormat("yyyy-MM-dd").format(date);
            mStartYear.setText(new SimpleDateFormat("yyyy").format(date));
        }
    };

    @OnClick(R.id.icon)
    public void setIcon(){
        // A fresh dialog is made on each tap so that onActivityResult and photoDialog work with
        // the one the user just used.
        dialog = new PhotoSelectDialog(this);
        dialog.show(true);
    }

    @OnClick(R.id.custom)
    public void setCustom(){
        // Request code 100 is matched in onActivityResult, which writes the returned data extra
        // back into custom.
        startActivityForResult(new Intent(this, InputEditActivity.class).putExtra("title", "自我描述").putExtra("data", custom.getText().toString().trim()), 100);
    }

    @OnClick(R.id.degree)
    public void setDegree(){
        // The preselected row is the stored degree minus 5, so a stored 6 opens with row 1
        // checked. Rows past 2 dismiss without changing mDegree or the label. The labels are set
        // here rather than taken from the array.
        DialogHelp.getSingleChoiceDialog(this, getResources().getStringArray(R.array.degree), AppConfig.user.getDegree() - 5, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    mDegree = 5;
                    degree.setText("本科");
                } else if (which == 1) {
                    mDegree = 6;
                    degree.setText("硕士");
                } else if (which == 2) {
                    mDegree = 7;
                    degree.setText("博士");
                }
            }
        }).show();
    }

    @OnClick(R.id.btn_login)
    public void next(){
        // The checks run top to bottom and stop with a toast at the first empty value; only when
        // all nine pass is the request sent. The birthday text is checked without trimming.
        if (StringUtils.isEmpty(iconPath.trim())){
            AppContext.showToast("头像不能为空");
        }else if(StringUtils.isEmpty(qq.getText().toString().trim())) {
            AppContext.showToast("QQ不能为空");
        }else if(StringUtils.isEmpty(mBirthday.getText().toString())){
            AppContext.showToast("出生年月不能为空");
        }else if(StringUtils.isEmpty(degree.getText().toString().trim())){
            AppContext.showToast("学历不能为空");
        }else if(StringUtils.isEmpty(startYear)){
            AppContext.showToast("入学年份不能为空");
        }else if(StringUtils.isEmpty(hometown.getText().toString().trim())){
            AppContext.showToast("高考省份不能为空");
        }else if(StringUtils.isEmpty(custom.getText().toString().trim())){
            AppContext.showToast("自我描述不能为空");
        }else if(StringUtils.isEmpty(area.getText().toString().trim())){
            AppContext.showToast("所在区域不能为空");
        }else if(StringUtils.isEmpty(detail.getText().toString().trim())){
            AppContext.showToast("详细地址不能为空");
        }else {
            showWaitDialog();
            // The detail address reaches the backend through MapActivity, not here.
            MxApi.setRegBase(AppConfig.user.getId(), AppConfig.TOKEN, iconPath.trim(), qq.getText().toString().trim(), mBirthday.getText().toString().trim(), startYear.trim(), hometown.getText().toString().trim(), custom.getText().toString().trim(), mDegree, area.getText().toString().trim(), baseHandler);
        }
    }

    @OnClick(R.id.area)
    public void setArea(){
        startActivityForResult(new Intent(this, AreaSelectActivity.class), REQUEST_AREA);
    }

    /**
     * Request codes 100, 101 and 102 must differ from the PhotoSelectDialog codes, since all are
     * case labels in the same switch in onActivityResult.
     */
    public static final int REQUEST_AREA = 101;

    @OnClick(R.id.detail)
    public void setDetail(){
        startActivityForResult(new Intent(this, MapActivity.class), REQUEST_DETAIL);
    }
    public static final int REQUEST_DETAIL = 102;

    /**
     * Handles the avatar upload: on code 200 the first entry of result becomes iconPath and its
     * thumbnail replaces the avatar. Any other code, a missing key or an HTTP failure shows a
     * toast and keeps the previous iconPath.
     */
    JsonHttpResponseHandler uploadHandler = new JsonHttpResponseHandler(){
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")){
                    JSONArray array = response.getJSONArray("result");
                    iconPath = array.getString(0);
                    new KJBitmap().display(icon, Tool.getImgThumb(iconPath));
                }else {
                    AppContext.showToast("网络错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppContext.showToast("网络错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
        }
    };

    /**
     * Handles the setRegBase reply: on code 200 the fields are stored in AppConfig.user and
     * AuthActivity replaces this screen. Otherwise only a toast is shown and the form stays as it
     * is.
     */
    JsonHttpResponseHandler baseHandler = new JsonHttpResponseHandler(){
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")){
                    // These values are read from the views again here rather than captured when
                    // next sent them, and the text fields are stored untrimmed.
                    AppConfig.user.setIcon(iconPath);
                    AppConfig.user.setQq(qq.getText().toString());
                    AppConfig.user.setCustom(custom.getText().toString());
                    AppConfig.user.setHometown(hometown.getText().toString());
                    AppConfig.user.setStartYear(startYear);
                    AppConfig.user.setBirthday(mBirthday.getText().toString());
                    AppConfig.user.setArea(area.getText().toString());
                    AppConfig.user.setDegree(mDegree);
                    instance.startActivity(new Intent(instance, AuthActivity.class));
                    instance.finish();
                }else {
                    AppContext.showToast("网络错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppContext.showToast("网络错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoSelectDialog.REQUEST_CAMERA:
                case PhotoSelectDialog.REQUEST_GALLERY:
                    // Camera and gallery results only go to the dialog; the upload waits for the
                    // crop result.
                    dialog.onResult(requestCode, data);
                    break;
                case PhotoSelectDialog.REQUEST_CROP:
                    // 裁剪完成后上传头像
                    dialog.onResult(requestCode, data);
                    showWaitDialog();
                    MxApi.upload(dialog.cutUri, uploadHandler);
                    break;
                case 100:
                    custom.setText(data.getStringExtra("data"));
                    break;
                case REQUEST_AREA:
                    area.setText(data.getStringExtra("data"));
                    break;
                case REQUEST_DETAIL:
                    // The label is filled from AppConfig.user rather than from the returned
                    // intent, so it shows whatever detail the user object holds when MapActivity
                    // returns.
                    detail.setText(AppConfig.user.getDetail());
                    break;
            }
        }
    }

    @Override
    public ProgressDialog showWaitDialog(int message) {
        return null;
    }
}
