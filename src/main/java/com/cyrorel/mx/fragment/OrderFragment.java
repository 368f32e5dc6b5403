/*
 * Lists the orders for AppConfig.city and opens the detail screen for a tapped one. onCreateView
 * builds the list, then requests the orders once; getHandler receives the reply, replaces the
 * adapter's contents with parsed Order objects and calls update. A tapped row's Order goes to
 * OrderDetailActivity whole, as the "order" extra.
 */
package com.cyrorel.mx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.activity.OrderDetailActivity;
import com.cyrorel.mx.adapter.OrderAdapter;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.interf.BaseFragmentInterface;
import com.cyrorel.mx.model.Order;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The orders of AppConfig.city; tapping one opens its detail.
 */
public class OrderFragment extends Fragment implements BaseFragmentInterface {

    ListView listView;
    OrderAdapter adapter;

    public static OrderFragment newInstance(String param1, String param2) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        initView(view);
        // initData runs after initView, so the adapter the handler fills exists before any reply
        // can arrive.
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.list);
        adapter = new OrderAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order is Serializable through Entity, so the whole object travels in the extra.
                startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                        .putExtra("order", (Order) adapter.getItem(position)));
            }
        });
    }

    @Override
    public void initData() {
        // The city is read at call time, so a changed AppConfig.city takes effect on the next view
        // creation.
        MxApi.getOrderList(AppConfig.city, getHandler);
    }

    /**
     * Set as a field initializer, so it exists before onCreateView passes it to MxApi.
     */
    JsonHttpResponseHandler getHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")) {
                    Gson gson = new Gson();
                    JSONArray array = response.getJSONArray("result");
                    // Clearing first makes a repeated load replace the list, where
                    // BaseActivity.listHandler would append to it.
                    adapter.clear();
                    for (int i = 0; i < array.length(); i++) {
                        adapter.add(gson.fromJson(array.getString(i), Order.class));
                    }
                    // update is called once after the loop, not per item.
                    adapter.update();
                } else {
                    AppContext.showToast("网络错误");
                }
            } catch (JSONException e) {
                // A missing "code" or "result", or a result that is not an array, lands here.
                e.printStackTrace();
                AppContext.showToast("网络错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            // No wait dialog is shown or hidden here; a failed request only toasts.
            AppContext.showToast("网络错误");
        }
    };
}
