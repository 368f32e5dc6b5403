/*
 * Binds the map and detail views of AddressMapActivity by id; findRequiredView fails when either
 * id is missing from the layout. reset clears both fields so the activity stops referencing its
 * views.
 */
package com.cyrorel.mx.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class AddressMapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrorel.mx.ui.AddressMapActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (com.baidu.mapapi.map.MapView) view;
    view = finder.findRequiredView(source, R.id.detail, "field 'detailView'");
    target.detailView = (android.widget.TextView) view;
  }

  public static void reset(com.cyrorel.mx.ui.AddressMapActivity target) {
    target.mapView = null;
    target.detailView = null;
  }
}
