/*
 * Binds AddCourseActivity's views once its layout is in place. inject looks up five views by id
 * and assigns them to the activity's fields, then attaches click listeners that call setCourse,
 * setClass and next on that activity. findRequiredView fails with the given description if an id
 * is missing from the layout. reset nulls the five fields but leaves the click listeners attached
 * to their views.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class AddCourseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddCourseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.courseName, "field 'courseName'");
    target.courseName = (TextView) view;
    view = finder.findRequiredView(source, R.id.className, "field 'className'");
    target.className = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (EditText) view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    // root is kept as a plain View; the activity only toggles its visibility against listView.
    target.root = view;
    view = finder.findRequiredView(source, R.id.ly_course, "method 'setCourse'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setCourse();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_class, "method 'setClass'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setClass();
        }
      });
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

  public static void reset(AddCourseActivity target) {
    target.courseName = null;
    target.className = null;
    target.price = null;
    target.listView = null;
    target.root = null;
  }
}
