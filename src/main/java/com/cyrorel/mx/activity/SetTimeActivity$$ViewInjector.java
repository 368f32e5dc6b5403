/*
 * Connects the class-time screen's layout to its activity. `inject` stores the `list` view in
 * `listView` and makes `btn_login` call `next`. `reset` clears `listView` again.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class SetTimeActivity$$ViewInjector
{

    public static void inject(final ButterKnife.Finder finder, final SetTimeActivity target, Object source)
    {


        View view = finder.findRequiredView(source, R.id.list, "field 'listView'");

        target.listView = (ListView) view;

        // On this screen `btn_login` triggers `next`, which only leaves once a time slot is
        // selected.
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

    public static void reset(SetTimeActivity target)
    {

        target.listView = null;
    }
}
