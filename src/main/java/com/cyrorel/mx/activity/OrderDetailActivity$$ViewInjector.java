/*
 * Binds OrderDetailActivity's four text views and its list by id, and makes the address text call
 * showAddress on tap; reset clears all five references.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class OrderDetailActivity$$ViewInjector
{

    public static void inject(final ButterKnife.Finder finder, final OrderDetailActivity target, Object source)
    {
        // All five lookups are required: a layout missing any of these ids stops the binding with
        // an exception.
        target.content = (TextView) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.grade = (TextView) finder.findRequiredView(source, R.id.grade, "field 'grade'");
        target.price = (TextView) finder.findRequiredView(source, R.id.price, "field 'price'");
        target.listView = (ListView) finder.findRequiredView(source, R.id.list, "field 'listView'");

        // The address view is both a field and a click target, so the text initView puts in it is
        // what the user taps to open the map.
        View view = finder.findRequiredView(source, R.id.detail, "field 'detail' and method 'showAddress'");
        target.detail = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.showAddress();
            }
        });
    }

    public static void reset(OrderDetailActivity target)
    {
        target.content = null;
        target.grade = null;
        target.price = null;
        target.detail = null;
        target.listView = null;
    }
}
