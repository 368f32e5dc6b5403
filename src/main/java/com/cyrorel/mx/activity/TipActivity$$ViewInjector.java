/*
 * Binds TipActivity's two required buttons: the ok view calls next() and the cancel view calls
 * goMain(). reset does nothing, since no fields are bound.
 */
package com.cyrorel.mx.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class TipActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TipActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok, "method 'next'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.next();
        }
      });
    // The same view variable is reused once the first listener is attached.
    view = finder.findRequiredView(source, R.id.cancel, "method 'goMain'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.goMain();
        }
      });
  }

  public static void reset(TipActivity target) {
  }
}
