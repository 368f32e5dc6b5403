/*
 * Binds AuthActivity's two image views and two text inputs by id from the given source and wires
 * its clicks. Taps on the card and degree images call setCard and setDegree, and the submit button
 * calls next. The two image views are both stored in fields and given listeners. reset clears the
 * four fields only, so the click listeners stay attached to their views.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class AuthActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AuthActivity target, Object source) {
    View view;
    // findRequiredView reports the quoted description if the id is missing; a view of another type
    // fails the cast.
    view = finder.findRequiredView(source, R.id.card, "field 'card' and method 'setCard'");
    target.card = (ImageView)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setCard();
        }
      });
    view = finder.findRequiredView(source, R.id.degree, "field 'degree' and method 'setDegree'");
    target.degree = (ImageView)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setDegree();
        }
      });
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (EditText)view;
    view = finder.findRequiredView(source, R.id.realName, "field 'realName'");
    target.realName = (EditText)view;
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
  public static void reset(AuthActivity target) {
    target.card = null;
    target.degree = null;
    target.number = null;
    target.realName = null;
  }
}
