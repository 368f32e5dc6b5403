package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.adapter.ApplyOrderAdapter;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.model.ApplyOrder;
import com.cyrorel.mx.model.Order;
import com.cyrorel.mx.ui.AddressMapActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order (the "order" extra): its text, grade, price and address, and the teachers who applied
 * for it. Tapping the address shows it on the map.
 */
public class OrderDetailActivity extends BaseActivity {

    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.grade)
    TextView grade;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.detail)
    TextView detail;
    @InjectView(R.id.list)
    ListView listView;

    OrderDetailActivity instance = this;
    ApplyOrderAdapter adapter;
    Order order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        setActionBarTitle("订单详情");
        order = (Order) getIntent().getSerializableExtra("order");
        content.setText(String.format("%s%s找%s家教", order.getArea(), order.getName(), order.getCustom()));
        grade.setText(order.getGrade());
        if (order.getPrice() == 0 && order.getPrice1() == 0)
            price.setText("面议");
        else
            price.setText(String.format("%d-%d", order.getPrice(), order.getPrice1()));
        detail.setText(order.getDetail());
        adapter = new ApplyOrderAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showWaitDialog();
        MxApi.getApplyList(order.getId(), getHandler);
    }

    @OnClick(R.id.detail)
    public void showAddress() {
        startActivity(new Intent(this, AddressMapActivity.class).putExtra("lat", order.getLat())
                .putExtra("lng", order.getLng()).putExtra("detail", order.getDetail()));
    }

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
                        adapter.add(gson.fromJson(array.getString(i), ApplyOrder.class));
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

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
