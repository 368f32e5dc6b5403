/*
 * Connects BaseInfoActivity to its layout. inject looks up each view by id through the finder and
 * casts it into the matching activity field. For clickable entries it also attaches a listener
 * that calls the activity's handler method, and reset later clears the field references. The
 * activity's handlers read these fields directly, so inject has to run against the inflated layout
 * before any of them is used. Every id it asks for must exist in that layout.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;
import com.cyrorel.mx.widget.CircleImageView;

public class BaseInfoActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description of the binding, which the finder puts into its
   * error when the id is missing from source. A view of the wrong class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final BaseInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.birthday, "field 'mBirthday' and method 'setBirthday'");
    target.mBirthday = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setBirthday();
        }
      });
    view = finder.findRequiredView(source, R.id.startYear, "field 'mStartYear' and method 'setStartYear'");
    target.mStartYear = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setStartYear();
        }
      });
    view = finder.findRequiredView(source, R.id.custom, "field 'custom' and method 'setCustom'");
    target.custom = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setCustom();
        }
      });
    view = finder.findRequiredView(source, R.id.area, "field 'area' and method 'setArea'");
    target.area = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setArea();
        }
      });
    view = finder.findRequiredView(source, R.id.detail, "field 'detail' and method 'setDetail'");
    target.detail = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.degree, "field 'degree' and method 'setDegree'");
    target.degree = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setDegree();
        }
      });
    // The qq and hometown inputs are bound as fields only; their text is read when next submits,
    // so they need no listener.
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = (EditText) view;
    view = finder.findRequiredView(source, R.id.hometown, "field 'hometown'");
    target.hometown = (EditText) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon' and method 'setIcon'");
    target.icon = (CircleImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setIcon();
        }
      });
    // The submit button gets a listener but no field, since the activity never touches the button
    // itself.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'next'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.next();
        }
      });
  }

  /**
   * Only the field references are nulled; the click listeners set by inject stay on the views.
   */
  public static void reset(BaseInfoActivity target) {
    target.mBirthday = null;
    target.mStartYear = null;
    target.custom = null;
    target.area = null;
    target.detail = null;
    target.degree = null;
    target.qq = null;
    target.hometown = null;
    target.icon = null;
  }
}
