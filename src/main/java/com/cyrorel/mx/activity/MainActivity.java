/*
 * Home screen: a ViewPager over MainAdapter's pages with a row of four tab labels. A tap on a
 * label moves the pager, and a swipe reports the new page back; both paths end in select, which
 * colours the labels so the shown page's label stands out. Whenever the activity resumes with no
 * token, it opens LoginActivity on top.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.R;
import com.cyrorel.mx.adapter.MainAdapter;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.util.StringUtils;

/**
 * Four pages (orders, spit, research, me) in a ViewPager with a tab bar below. Opens the login
 * screen on top when there is no token.
 */
public class MainActivity extends BaseActivity {

    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.tab_order)
    TextView tabOrder;
    @InjectView(R.id.tab_spit)
    TextView tabSpit;
    @InjectView(R.id.tab_research)
    TextView tabResearch;
    @InjectView(R.id.tab_me)
    TextView tabMe;

    MainActivity instance = this;
    TextView[] tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean hasBackReturn() {
        return false;
    }

    @Override
    public void initView() {
        // The array order is the page order, so label k stands for page k, as switchTab and select
        // both assume.
        tabs = new TextView[]{tabOrder, tabSpit, tabResearch, tabMe};
        pager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The pager starts on page 0, so the first label is marked here.
        select(0);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the return from LoginActivity, which finishes only
        // after signIn has set the token.
        if (StringUtils.isEmpty(AppConfig.TOKEN)) {
            startActivity(new Intent(instance, LoginActivity.class));
        }
    }

    @OnClick({R.id.tab_order, R.id.tab_spit, R.id.tab_research, R.id.tab_me})
    public void switchTab(View view) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                // select is also called directly, so the labels update whether or not the pager
                // reports a page change.
                pager.setCurrentItem(i);
                select(i);
            }
        }
    }

    /**
     * Marks tab i as selected and the others as not.
     */
    void select(int i) {
        for (int k = 0; k < tabs.length; k++) {
            tabs[k].setSelected(k == i);
            tabs[k].setTextColor(k == i ? 0xff3f9fe0 : 0xff888888);
        }
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
