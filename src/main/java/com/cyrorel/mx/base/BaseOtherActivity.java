/*
 * Adds one step to the base action-bar setup: after the usual back arrow and title, the bar is
 * hidden when hasActionBar returns false.
 */
package com.cyrorel.mx.base;

import android.app.ActionBar;

/**
 * A BaseActivity whose action bar can be hidden.
 */
public abstract class BaseOtherActivity extends BaseActivity {

    @Override
    protected void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        if (actionBar != null && !hasActionBar())
            actionBar.hide();
    }

    public boolean hasActionBar() {
        return true;
    }
}
