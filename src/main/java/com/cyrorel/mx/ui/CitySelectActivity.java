package com.cyrorel.mx.ui;

import com.cyrorel.mx.api.MxApi;

/**
 * Lists city names from the server and returns the chosen one as the "data" extra: the area list,
 * filled from the city list.
 */
public class CitySelectActivity extends AreaSelectActivity {

    @Override
    public void initView() {
        setActionBarTitle("城市选择");
        listView.setOnItemClickListener(listener);
        showWaitDialog();
        MxApi.getCityList(getHandler);
    }
}
