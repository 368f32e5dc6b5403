/*
 * Binds AddExperienceActivity's two date labels and two text inputs to views found by id in the
 * given source. It also routes clicks on the start row, end row and submit button to setStartYear,
 * setEndYear and next. inject must run after the layout holding these ids exists. reset clears
 * only the four fields and leaves the click listeners on the views.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class AddExperienceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddExperienceActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, and each cast fails
    // if the view is of another type.
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = (TextView)view;
    view = finder.findRequiredView(source, R.id.end, "field 'end'");
    target.end = (TextView)view;
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = (EditText)view;
    view = finder.findRequiredView(source, R.id.data, "field 'data'");
    target.data = (EditText)view;
    view = finder.findRequiredView(source, R.id.ly_start, "method 'setStartYear'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setStartYear();
        }
      });
    view = finder.findRequiredView(source, R.id.ly_end, "method 'setEndYear'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setEndYear();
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
  public static void reset(AddExperienceActivity target) {
    target.start = null;
    target.end = null;
    target.company = null;
    target.data = null;
  }
}
