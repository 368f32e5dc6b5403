package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.adapter.ExperienceAdapter;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.model.Experience;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last of five setup steps: the user's teaching experiences, added through AddExperienceActivity
 * and deleted from the row's button; finish ends the wizard. MyExperienceActivity shows the same
 * list outside the wizard by returning false from isWizard.
 */
public class ExperienceActivity extends BaseActivity {
    @InjectView(R.id.list)
    ListView listView;

    ExperienceAdapter adapter;

    /**
     * Row whose deletion is waiting for the server.
     */
    int delPos;

    /**
     * True while part of the setup wizard: step title, no home-up and every key blocked.
     */
    protected boolean isWizard() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    public boolean hasBackReturn() {
        return !isWizard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return isWizard() || super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        setActionBarTitle(isWizard() ? "教学经历-5/5" : "教学经历");
        adapter = new ExperienceAdapter(this, handler);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showWaitDialog();
        MxApi.getExperience(AppConfig.user.getId(), AppConfig.TOKEN, getHandler);
    }

    @OnClick(R.id.add)
    public void add() {
        startActivityForResult(new Intent(this, AddExperienceActivity.class), 1);
    }

    @OnClick(R.id.btn_login)
    public void finishList() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            adapter.add((Experience) data.getSerializableExtra("experience"));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter's delete button sends what=1 with the row position in arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                delPos = msg.arg1;
                showWaitDialog();
                MxApi.delExperience(AppConfig.user.getId(), AppConfig.TOKEN, adapter.getItem(delPos).getId(), delHandler);
            }
        }
    };

    JsonHttpResponseHandler getHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")) {
                    Gson gson = new Gson();
                    JSONArray array = response.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        adapter.add(gson.fromJson(array.getString(i), Experience.class));
                    }
                    adapter.notifyDataSetChanged();
                } else {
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

    JsonHttpResponseHandler delHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")) {
                    adapter.remove(delPos);
                    adapter.notifyDataSetChanged();
                } else {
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
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
