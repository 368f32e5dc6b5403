/*
 * Lets the user pick an area name from a server list and returns it to the caller. initView shows
 * the wait dialog and requests the areas for the current user. When the call ends, getHandler
 * hides the dialog, fills data from the result array and attaches a single-choice adapter. Tapping
 * a row sets RESULT_OK with the chosen name under the extra data and closes the screen.
 */
package com.cyrorel.mx.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaSelectActivity extends BaseActivity {

    AreaSelectActivity instance = this;
    @InjectView(R.id.list)
    ListView listView;
    ListAdapter adapter;
    ArrayList<String> data = new ArrayList<String>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // ArrayAdapter reports each row's position as its id, so id indexes data directly;
            // tapping the third row returns data.get(2).
            setResult(RESULT_OK, new Intent().putExtra("data", data.get((int) id)));
            finish();
        }
    };

    @Override
    public void initView() {
        setActionBarTitle("区域选择");

        listView.setOnItemClickListener(listener);
        showWaitDialog();
        // Reads AppConfig.user, so a signed-in user must be set before this screen opens.
        MxApi.getArea(AppConfig.user.getId(), AppConfig.TOKEN, AppConfig.user.getSid(), getHandler);
    }

    @Override
    public void initData() {

    }

    JsonHttpResponseHandler getHandler = new JsonHttpResponseHandler() {

        // Runs after both success and failure, so the dialog opened in initView closes either way.
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            showToast("网络错误");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            try {
                // Any code other than 200 or a JSON error leaves the list empty and shows a toast.
                if (response.getInt("code") == 200) {
                    JSONArray jsonArray = response.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Appends to data; only one request is sent per activity, so rows are not
                        // doubled.
                        data.add(jsonArray.getString(i));
                    }
                    // The adapter is built after the loop so the list appears complete at once.
                    adapter = new ArrayAdapter<String>(instance, android.R.layout.simple_list_item_single_choice, data);
                    listView.setAdapter(adapter);
                } else
                    showToast("网络错误");
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("网络错误");
            }


        }
    };

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
