/*
 * Binds ItemListActivity's list and its two buttons: the add button calls add and the next button
 * calls next, which each subclass defines. reset clears only the list reference; the click
 * listeners stay on their views.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class ItemListActivity$$ViewInjector
{

    public static void inject(final ButterKnife.Finder finder, final ItemListActivity target, Object source)
    {
        target.listView = (ListView) finder.findRequiredView(source, R.id.list, "field 'listView'");

        View view = finder.findRequiredView(source, R.id.add, "method 'add'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.add();
            }
        });
        // The same view variable is reused for the second button, so each listener is set before
        // the lookup that replaces it.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'next'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.next();
            }
        });
    }

    public static void reset(ItemListActivity target)
    {
        target.listView = null;
    }
}
