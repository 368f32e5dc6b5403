/*
 * Connects CardAuthActivity to its layout. inject finds each view by id and casts it into the
 * card, degree, number and realName fields. It gives the two image views and the submit button
 * click listeners that call setCard, setDegree and next. reset nulls the four fields and leaves
 * the listeners on the views.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class CardAuthActivity$$ViewInjector {
  /**
   * Ids missing from source fail in findRequiredView with the given description.
   */
  public static void inject(ButterKnife.Finder finder, final CardAuthActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card, "field 'card' and method 'setCard'");
    target.card = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setCard();
        }
      });
    view = finder.findRequiredView(source, R.id.degree, "field 'degree' and method 'setDegree'");
    target.degree = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setDegree();
        }
      });
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (EditText) view;
    view = finder.findRequiredView(source, R.id.realName, "field 'realName'");
    target.realName = (EditText) view;
    // The submit button is bound only to next and is not kept as a field.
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

  public static void reset(CardAuthActivity target) {
    target.card = null;
    target.degree = null;
    target.number = null;
    target.realName = null;
  }
}
