/*
 * Screen for entering one teaching experience: the user picks start and end dates with a date-time
 * picker, types a company and a description, and submits them to the server. The two picker
 * listeners check the order of the dates and keep mStart, mEnd, the labels and the Experience
 * object in step. next validates the form and sends mStart and mEnd, not the label text, to
 * MxApi.addExperience. On a success code the handler fills in the server id and hands the
 * Experience back to the caller as the activity result.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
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
import com.cyrorel.mx.model.Experience;
import com.cyrorel.mx.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddExperienceActivity extends BaseActivity {

    @InjectView(R.id.start)
    TextView start;

    @InjectView(R.id.end)
    TextView end;

    @InjectView(R.id.company)
    EditText company;

    @InjectView(R.id.data)
    EditText data;

    AddExperienceActivity instance = this;

    /**
     * Dates as yyyy-MM-dd strings, empty until picked; mEnd holds the fixed value 1970-01-01 when
     * the chosen end is today, marking the experience as ongoing.
     */
    String mEnd = "", mStart = "";

    /**
     * Filled in as the user picks and submits, then returned to the caller on success.
     */
    Experience experience = new Experience();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_experience;
    }

    @Override
    public void initView() {
        setActionBarTitle("添加教学经历");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.ly_start)
    public void setStartYear() {
        // Both pickers open on the current time and cannot go past it, so no future date can be
        // chosen.
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(startListener).setInitialDate(new Date())
                .setMaxDate(new Date()).setIs24HourTime(true).build().show();
    }

    @OnClick(R.id.ly_end)
    public void setEndYear() {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(endListener).setInitialDate(new Date())
                .setMaxDate(new Date()).setIs24HourTime(true).build().show();
    }

    @OnClick(R.id.btn_login)
    public void next() {
        // Checks run in order and stop at the first empty field; company is not checked and may be
        // sent empty.
        if (StringUtils.isEmpty(start.getText().toString())) {
            AppContext.showToast("开始时间不能为空");
        } else if (StringUtils.isEmpty(end.getText().toString())) {
            AppContext.showToast("结束时间不能为空");
        } else if (StringUtils.isEmpty(data.getText().toString())) {
            AppContext.showToast("工作经历不能为空");
        } else {
            experience.setContent(data.getText().toString());
            showWaitDialog();
            // The ongoing marker in mEnd is sent as is, while the end label shows the open-ended
            // text instead.
            MxApi.addExperience(AppConfig.user.getId(), AppConfig.TOKEN,
                    mStart, mEnd, company.getText().toString(), data.getText().toString(),
                    baseHandler);
        }

    }

    SlideDateTimeListener startListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            // A start of today is rejected; when an end is set and is not the ongoing marker, the
            // start must not be after it, otherwise any past date is taken.
            if (StringUtils.isToday(date.getTime())) {
                AppContext.showToast("开始时间应早于今日");
            } else if (!mEnd.equals("1970-01-01") && !TextUtils.isEmpty(mEnd)) {
                Date enddate = StringUtils.toDate(mEnd, new SimpleDateFormat(
                        "yyyy-MM-dd"));
                if (date.after(enddate)) {
                    AppContext.showToast("开始时间应早于结束时间");
                } else {
                    mStart = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    start.setText(mStart);
                    experience.setStart(mStart);
                }

            } else {
                mStart = new SimpleDateFormat("yyyy-MM-dd").format(date);
                start.setText(mStart);
                experience.setStart(mStart);
            }
        }
    };

    SlideDateTimeListener endListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            // With no start picked yet, any end up to today is accepted.
            if (!TextUtils.isEmpty(mStart)) {
                Date mstart = StringUtils.toDate(mStart, new SimpleDateFormat(
                        "yyyy-MM-dd"));
                if (mstart.after(date)) {
                    AppContext.showToast("开始时间应早于结束时间");
                    return;
                }
            }
            // Reached only when the start check passes, so a rejected pick leaves mEnd and the
            // label unchanged; picking today stores 1970-01-01 here and shows the open-ended
            // label.
            mEnd = new SimpleDateFormat("yyyy-MM-dd").format(date);
            if (StringUtils.isToday(date.getTime())) {
                mEnd = "1970-01-01";
                end.setText("至今");
            } else {
                end.setText(mEnd);
            }
            experience.setEnd(mEnd);
        }
    };

    JsonHttpResponseHandler baseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            // onFinish runs after success or failure, so the wait dialog shown in next is hidden
            // on both paths.
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                // Only a body code of 200 counts as success, and result carries the new record's
                // id as a string.
                if (200 == response.getInt("code")) {
                    experience.setId(Integer.parseInt(response.getString("result")));
                    instance.setResult(RESULT_OK, new Intent().putExtra("experience", experience));
                    instance.finish();
                } else {
                    AppContext.showToast("网络错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppContext.showToast("网络错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
        }
    };


    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
