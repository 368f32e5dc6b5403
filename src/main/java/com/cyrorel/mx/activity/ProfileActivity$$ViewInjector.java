/*
 * Binds the profile screen's views into the fields of a ProfileActivity and wires click listeners
 * on its rows to that activity's edit methods. inject must run before the activity touches any
 * bound field, because every field is null until it is assigned here. reset nulls the same sixteen
 * fields again. The clickable "ly_" rows are only looked up to attach a listener and are not
 * stored, so reset has nothing to clear for them.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;
import com.cyrorel.mx.widget.CircleImageView;

public class ProfileActivity$$ViewInjector {
  /**
   * target is final so each anonymous listener below can capture it. source is the object that
   * finder searches for each id. findRequiredView throws when an id is not found, and the quoted
   * text names the field or method that needed the view, so a layout missing any of these ids
   * fails here rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyrorel.mx.activity.ProfileActivity target, Object source) {
    View view;
    // The icon is looked up once but used twice: it is stored in a field and also gets the
    // listener that calls setIcon.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon' and method 'setIcon'");
    // The cast requires the layout to declare this id as a CircleImageView; any other view type
    // throws ClassCastException during inject.
    target.icon = (CircleImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setIcon();
        }
      });
    // The fifteen plain fields from phone to id follow the same pattern: one required lookup, then
    // a cast to TextView.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = (TextView) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = (TextView) view;
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = (TextView) view;
    view = finder.findRequiredView(source, R.id.major, "field 'major'");
    target.major = (TextView) view;
    view = finder.findRequiredView(source, R.id.degree, "field 'degree'");
    target.degree = (TextView) view;
    view = finder.findRequiredView(source, R.id.startYear, "field 'startYear'");
    target.startYear = (TextView) view;
    view = finder.findRequiredView(source, R.id.hometown, "field 'hometown'");
    target.hometown = (TextView) view;
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (TextView) view;
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = (TextView) view;
    view = finder.findRequiredView(source, R.id.custom, "field 'custom'");
    target.custom = (TextView) view;
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = (TextView) view;
    // From here on, each lookup exists only to attach a click listener. The view reference is
    // overwritten on the next lookup and kept nowhere else.
    view = finder.findRequiredView(source, R.id.ly_nickname, "method 'setNickname'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The clicked view p0 is ignored, so each row maps to exactly one no-argument method on
          // the activity.
          target.setNickname();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_qq, "method 'setQq'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setQq();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_school, "method 'setSchool'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setSchool();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_major, "method 'setMajor'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setMajor();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_hometown, "method 'setHometown'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setHometown();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_birthday, "method 'setBirthday'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setBirthday();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_startYear, "method 'setStartYear'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setStartYear();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_sex, "method 'setSex'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setSex();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_degree, "method 'setDegree'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setDegree();
        }
      });
    // The id is used as spelled, ly_exprience, and the layout must declare it with that spelling
    // for the lookup to succeed.
    view = finder.findRequiredView(source, R.id.ly_exprience, "method 'setExperience'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setExperience();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_area, "method 'setArea'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setArea();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_detail, "method 'setDetail'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_custom, "method 'setCustom'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setCustom();
        }
      });
  }
  /**
   * Clears each field that inject assigned so the activity no longer holds the views. The
   * listeners already set on those views are not removed. Any field access after this throws a
   * NullPointerException until inject runs again.
   */
  public static void reset(com.cyrorel.mx.activity.ProfileActivity target) {
    target.icon = null;
    target.phone = null;
    target.nickname = null;
    target.qq = null;
    target.sex = null;
    target.birthday = null;
    target.school = null;
    target.major = null;
    target.degree = null;
    target.startYear = null;
    target.hometown = null;
    target.city = null;
    target.area = null;
    target.detail = null;
    target.custom = null;
    target.id = null;
  }
}
