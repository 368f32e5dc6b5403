package com.cyrorel.mx.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class CitySelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrorel.mx.ui.CitySelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(com.cyrorel.mx.ui.CitySelectActivity target) {
    target.listView = null;
  }
}
