/*
 * Connects the register screen's layout to its activity. `inject` looks up each required view in
 * `source` by id and stores the editable and text views, plus the code button, in the activity's
 * fields. It also attaches click listeners that forward taps to the activity's handlers for
 * sending a code, picking a city or station, switching sex and submitting. `reset` clears the
 * stored view fields afterwards so they no longer point at the layout.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class RegisterActivity$$ViewInjector
{

    /**
     * `findRequiredView` fails with the quoted description when an id is absent from the layout,
     * so each id listed here must exist in the register layout. The `final` parameters let the
     * anonymous listeners capture `target`.
     */
    public static void inject(final ButterKnife.Finder finder, final RegisterActivity target, Object source)
    {



        // One lookup serves as both field and click target, so this button is stored in `key` and
        // also starts the code countdown when tapped.
        View view =finder.findRequiredView(source, R.id.key, "field 'key' and method 'sendCode'");
        target.key = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.sendCode();
            }
        });
        // The city text view opens the city picker when tapped rather than being typed into.
        view = finder.findRequiredView(source, R.id.city, "field 'city' and method 'selectCity'");
        target.city = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.selectCity();
            }
        });
        // The station view opens the station picker when tapped; the activity refuses this until a
        // city is set.
        view = finder.findRequiredView(source, R.id.side, "field 'side' and method 'selectSide'");
        target.side = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                target.selectSide();
            }
        });

        // This view and the following text inputs only fill fields and get no listeners.
        target.code = (EditText) finder.findRequiredView(source, R.id.code, "field 'code'");


        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = (EditText) view;

        view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
        target.nickname = (EditText) view;


        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = (EditText) view;


        view = finder.findRequiredView(source, R.id.school, "field 'school'");
        target.school = (EditText) view;

        view = finder.findRequiredView(source, R.id.major, "field 'major'");
        target.major = (EditText) view;


        // The male and female views get no fields, only listeners, and both call the same
        // `switchSex`. That handler tells them apart by the clicked view's id, which is why the
        // view is passed on.
        view = finder.findRequiredView(source, R.id.sex_male, "method 'switchSex'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.switchSex(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.sex_female, "method 'switchSex'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.switchSex(clickedView);
            }
        });

        // The `btn_login` id is bound to registration submit on this screen.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'submit'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.submit();
            }
        });
    }

    /**
     * Only the views that were stored in fields are nulled here. Views that only received
     * listeners have nothing to clear.
     */
    public static void reset(RegisterActivity target)
    {

        target.key = null;
        target.city = null;
        target.side = null;
        target.code=null;
        target.phone=null;
        target.nickname=null;
        target.password=null;
        target.school=null;
        target.major=null;



    }
}
