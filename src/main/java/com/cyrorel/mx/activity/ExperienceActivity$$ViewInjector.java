package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class ExperienceActivity$$ViewInjector
{

    public static void inject(final ButterKnife.Finder finder, final ExperienceActivity target, Object source)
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
        view = finder.findRequiredView(source, R.id.btn_login, "method 'finishList'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.finishList();
            }
        });
    }

    public static void reset(ExperienceActivity target)
    {
        target.listView = null;
    }
}
