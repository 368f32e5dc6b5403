/*
 * Lets the user pick a side from a server list for a city passed in the Intent, and returns the
 * chosen Side object. initView reads the city and wires the click listener, and initData shows the
 * wait dialog and sends the request. getHandler parses each result element with Gson into sides
 * and puts its name at the same index in data for display. A tap returns that Side under the extra
 * data with RESULT_OK.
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

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.model.Side;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SideSelectActivity extends BaseActivity {

    SideSelectActivity instance = this;
    @InjectView(R.id.list)
    ListView listView;
    ListAdapter adapter;
    /**
     * Parallel to sides: the name at index i belongs to the Side at index i, which the click
     * handler relies on.
     */
    ArrayList<String> data = new ArrayList<String>();
    ArrayList<Side> sides = new ArrayList<Side>();
    String city;
    @Override
    public int getLayoutId() {
        return R.layout.activity_side_select;
    }

    /**
     * Action bar title taken from a string resource.
     */
    @Override
    public int getActionBarTitle() {
        return R.string.title_activity_side;
    }
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // With ArrayAdapter the id equals the row position, so sides.get(id) is the Side shown
            // on that row.
            setResult(RESULT_OK, new Intent().putExtra("data", sides.get((int) id)));
            finish();
        }
    };

    @Override
    public void initView() {
        // initData sends this value, so initView must run first.
        city = getIntent().getStringExtra("city");
        listView.setOnItemClickListener(listener);
    }

    @Override
    public void initData() {
        showWaitDialog();
        MxApi.getSideList(city, getHandler);
    }

    JsonHttpResponseHandler getHandler = new JsonHttpResponseHandler() {

        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // No message on failure; onFinish still closes the wait dialog.
            super.onFailure(statusCode, headers, responseString, throwable);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                // Any other code leaves the list empty without a message.
                if (response.getInt("code") == 200) {
                    JSONArray jsonArray = response.getJSONArray("result");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is read as text and parsed by Gson into a Side.
                        Side side = gson.fromJson(jsonArray.getString(i),Side.class);
                        sides.add(side);
                        data.add(side.getName());
                    }
                    adapter = new ArrayAdapter<String>(instance, android.R.layout.simple_list_item_single_choice, data);
                    listView.setAdapter(adapter);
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
