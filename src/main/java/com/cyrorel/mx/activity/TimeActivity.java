/*
 * Lets the user mark weekly time slots in a multiple-choice list and saves each toggle to the
 * server through MxApi.setTime, keeping a local flag per row in checkIds. initData builds the list
 * and its click handler. Each click shows a wait dialog and sends the request with baseHandler,
 * whose onFinish hides the dialog again. Every key press is swallowed, so the button bound to
 * next() is the way forward, and next() only moves on to ExperienceActivity once at least one flag
 * is set.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeActivity extends BaseActivity {
    @InjectView(R.id.list)
    ListView listView;

    TimeActivity instance = this;
    ArrayAdapter<String> adapter;

    /**
     * One flag per list row, indexed by the item id; initData fills it with 21 false values.
     */
    ArrayList<Boolean> checkIds = new ArrayList<Boolean>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_time;
    }

    @Override
    public boolean hasBackReturn() {
        return false;
    }

    @Override
    public void initView() {
        setActionBarTitle("可上课时间设置-4/5");
    }

    @Override
    public void initData() {
        String[] objects = getResources().getStringArray(R.array.week);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, objects);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0; i < 21; i++) {
            checkIds.add(false);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                showWaitDialog();
                // The item id is the row position here, split into groups of three: id 7 gives row
                // 3, column 2, so the slot key is "w32".
                int row = (int) id / 3 + 1;
                int col = (int) id % 3 + 1;
                // A set flag is sent with value 0 and an unset one with 1; the local flag flips
                // right after the request is sent, not when the reply arrives.
                if (checkIds.get((int) id)) {
                    MxApi.setTime(AppConfig.user.getId(), AppConfig.TOKEN, String.format("w%d%d", row, col), 0, baseHandler);
                    checkIds.set((int) id, false);
                } else {
                    MxApi.setTime(AppConfig.user.getId(), AppConfig.TOKEN, String.format("w%d%d", row, col), 1, baseHandler);
                    checkIds.set((int) id, true);
                }
            }
        });
    }

    /**
     * 拦截所有按键，不允许离开当前步骤
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @OnClick(R.id.btn_login)
    public void next() {
        // A single true flag is enough to continue; with none, a toast asks for at least one time
        // slot and the activity stays open.
        for (Boolean checked : checkIds) {
            if (checked) {
                startActivity(new Intent(instance, ExperienceActivity.class));
                finish();
                return;
            }
        }
        AppContext.showToast("至少选择一段可上课时间");
    }

    @Override
    public ProgressDialog showWaitDialog(int message) {
        return null;
    }

    JsonHttpResponseHandler baseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                // A reply whose code is not 200, or that has no readable integer code, gets the
                // same network-error toast as a failed request.
                if (200 != response.getInt("code"))
                    AppContext.showToast("网络错误");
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
}
