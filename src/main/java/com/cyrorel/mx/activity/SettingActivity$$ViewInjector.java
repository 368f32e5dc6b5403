/*
 * Connects the settings layout to its activity: `ly_quit` calls `quit` and `ly_about` calls
 * `about`. No view fields are stored, so `reset` has nothing to clear.
 */
package com.cyrorel.mx.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class SettingActivity$$ViewInjector
{

    public static void inject(final ButterKnife.Finder finder, final SettingActivity target, Object source)
    {


        // `findRequiredView` fails with the quoted description when the layout lacks the id.
        View view = finder.findRequiredView(source, R.id.ly_quit, "method 'quit'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.quit();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_about, "method 'about'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.about();
            }
        });
    }

    public static void reset(SettingActivity target)
    {


    }
}
