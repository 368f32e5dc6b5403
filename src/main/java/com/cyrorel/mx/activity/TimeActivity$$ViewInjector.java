/*
 * Binds TimeActivity's views from a source object: the required list view goes into the listView
 * field, and a click on btn_login calls next(); reset clears the list field.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class TimeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.btn_login, "method 'next'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.next();
        }
      });
  }

  /**
   * Only listView is cleared; the button's click listener stays attached.
   */
  public static void reset(TimeActivity target) {
    target.listView = null;
  }
}
