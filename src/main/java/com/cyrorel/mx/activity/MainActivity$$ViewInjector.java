/*
 * Binds MainActivity's pager and its four tab labels, and gives all four tabs one shared click
 * listener that passes the tapped view to switchTab. reset clears all five references.
 */
package com.cyrorel.mx.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class MainActivity$$ViewInjector
{

    public static void inject(final ButterKnife.Finder finder, final MainActivity target, Object source)
    {
        // One listener serves all tabs; switchTab tells them apart by comparing the clicked view
        // with the tabs array, not by id.
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.switchTab(clickedView);
            }
        };

        target.pager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'pager'");

        // Each tab is both stored in its field and given the listener, so the field and the
        // clicked view are the same object. switchTab's == comparison relies on this.
        View view = finder.findRequiredView(source, R.id.tab_order, "field 'tabOrder' and method 'switchTab'");
        target.tabOrder = (TextView) view;
        view.setOnClickListener(listener);
        view = finder.findRequiredView(source, R.id.tab_spit, "field 'tabSpit' and method 'switchTab'");
        target.tabSpit = (TextView) view;
        view.setOnClickListener(listener);
        view = finder.findRequiredView(source, R.id.tab_research, "field 'tabResearch' and method 'switchTab'");
        target.tabResearch = (TextView) view;
        view.setOnClickListener(listener);
        view = finder.findRequiredView(source, R.id.tab_me, "field 'tabMe' and method 'switchTab'");
        target.tabMe = (TextView) view;
        view.setOnClickListener(listener);
    }

    public static void reset(MainActivity target)
    {
        target.pager = null;
        target.tabOrder = null;
        target.tabSpit = null;
        target.tabResearch = null;
        target.tabMe = null;
    }
}
