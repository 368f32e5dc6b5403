/*
 * Binds LoginActivity's phone and password fields and wires the login button to login and the
 * register view to register. reset clears the two field references but leaves the listeners on the
 * views.
 */
package com.cyrorel.mx.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cyrorel.mx.R;

public class LoginActivity$$ViewInjector
{

    public static void inject(final ButterKnife.Finder finder, final LoginActivity target, Object source)
    {
        target.phone = (EditText) finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.password = (EditText) finder.findRequiredView(source, R.id.password, "field 'password'");

        // Each findRequiredView throws when the layout lacks that id, so the login layout must
        // hold all four views.
        View view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.login();
            }
        });
        view = finder.findRequiredView(source, R.id.register, "method 'register'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.register();
            }
        });
    }

    public static void reset(LoginActivity target)
    {
        target.phone = null;
        target.password = null;
    }
}
