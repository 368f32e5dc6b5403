/*
 * Binds MapActivity's detail text and map view by id, in that order; findRequiredView fails if
 * either is missing. reset nulls both, after which the location listener ignores further fixes
 * because mapView is null.
 */
package com.cyrorel.mx.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class MapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.cyrorel.mx.ui.MapActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetail'");
    target.mDetail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (com.baidu.mapapi.map.MapView) view;
  }

  public static void reset(com.cyrorel.mx.ui.MapActivity target) {
    target.mDetail = null;
    target.mapView = null;
  }
}
