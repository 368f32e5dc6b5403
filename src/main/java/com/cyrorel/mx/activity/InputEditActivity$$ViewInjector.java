/*
 * Binds InputEditActivity's views: inject finds the data field and the save button by id and makes
 * a click on the button call save, and reset drops the field reference again.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class InputEditActivity$$ViewInjector
{

    public static void inject(final ButterKnife.Finder finder, final InputEditActivity target, Object source)
    {
        // findRequiredView throws when the layout has no view with this id, so binding stops
        // there.
        target.data = (EditText) finder.findRequiredView(source, R.id.data, "field 'data'");

        View view = finder.findRequiredView(source, R.id.btn_login, "method 'save'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.save();
            }
        });
    }

    public static void reset(InputEditActivity target)
    {
        target.data = null;
    }
}
