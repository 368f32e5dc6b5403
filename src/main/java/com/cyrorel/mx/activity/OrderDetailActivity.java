/*
 * Detail page for the order passed in the "order" extra. initView reads the order, fills the text
 * views and attaches an empty ApplyOrderAdapter. initData then fetches that order's applications
 * by its id through listHandler into the adapter. Tapping the address opens AddressMapActivity
 * with the order's coordinates and address text.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrorel.mx.R;
import com.cyrorel.mx.adapter.ApplyOrderAdapter;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.model.ApplyOrder;
import com.cyrorel.mx.model.Order;
import com.cyrorel.mx.ui.AddressMapActivity;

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
        // order is set here and used later by initData and showAddress, so initView must run
        // before both.
        order = (Order) getIntent().getSerializableExtra("order");
        // For example, area A, name B and custom C give "AB找C家教".
        content.setText(String.format("%s%s找%s家教", order.getArea(), order.getName(), order.getCustom()));
        grade.setText(order.getGrade());
        // The negotiable text is shown only when both bounds are 0; otherwise both numbers print,
        // so 100 and 0 give "100-0".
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
        MxApi.getApplyList(order.getId(), listHandler(adapter, ApplyOrder.class));
    }

    @OnClick(R.id.detail)
    public void showAddress() {
        startActivity(new Intent(this, AddressMapActivity.class).putExtra("lat", order.getLat())
                .putExtra("lng", order.getLng()).putExtra("detail", order.getDetail()));
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
