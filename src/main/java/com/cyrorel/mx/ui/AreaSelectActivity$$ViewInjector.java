/*
 * Assigns AreaSelectActivity's listView from the view with id list, failing when it is absent;
 * reset nulls the field so the activity drops the view.
 */
package com.cyrorel.mx.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class AreaSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrorel.mx.ui.AreaSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(com.cyrorel.mx.ui.AreaSelectActivity target) {
    target.listView = null;
  }
}
