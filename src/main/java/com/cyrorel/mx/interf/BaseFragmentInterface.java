package com.cyrorel.mx.interf;

import android.view.View;

/**
 * Two setup hooks a fragment implements: one takes its root view, one loads data.
 */
public interface BaseFragmentInterface {


    /**
     * 初始化View
     *
     * @param view fragment根View
     */
    public void initView(View view);

    /**
     * 初始化数据
     */
    public void initData();


}
