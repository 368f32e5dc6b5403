/*
 * Gives every screen the same start-up order: onCreate registers the activity with AppManager,
 * sets the layout from getLayoutId, injects views, configures the action bar, then calls initView
 * and initData. onDestroy removes the registration again. A subclass supplies the three abstract
 * hooks and may override hasBackReturn, getActionBarTitle and photoDialog. One ProgressDialog,
 * made on first use, serves every showWaitDialog call, and handlers from listHandler hide it when
 * their request ends. A photo dialog returned by photoDialog has its pending picture kept across
 * re-creation through the saved-state callbacks.
 */
package com.cyrorel.mx.base;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.AppManager;
import com.cyrorel.mx.R;
import com.cyrorel.mx.adapter.MyAdapter;
import com.cyrorel.mx.interf.DialogControl;
import com.cyrorel.mx.ui.PhotoSelectDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen: sets the layout, injects the views, sets up the action bar, then calls
 * initView and initData.
 */
public abstract class BaseActivity extends FragmentActivity implements DialogControl {

    /**
     * Null until the first showWaitDialog, then reused, so later calls only change its message and
     * hideWaitDialog dismisses that same instance.
     */
    private ProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Injection must follow setContentView, because the views it binds come from that layout,
        // and it precedes initView so subclass fields are already bound there.
        ButterKnife.inject(this);
        // getActionBar returns null when the theme has no action bar, which initActionBar checks
        // for.
        initActionBar(getActionBar());
        initView();
        initData();
    }

    protected void initActionBar(ActionBar actionBar) {
        if (actionBar == null)
            return;
        actionBar.setDisplayHomeAsUpEnabled(hasBackReturn());
        // 0 leaves the title the theme gives; any other value is used as a string resource id.
        if (getActionBarTitle() != 0)
            actionBar.setTitle(getActionBarTitle());
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The screen's photo dialog, whose pending picture goes with the saved state; null for none.
     */
    protected PhotoSelectDialog photoDialog() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoDialog is called once for the test and again for the call, so an override should
        // return the same object each time.
        if (photoDialog() != null)
            photoDialog().save(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so a dialog made during onCreate already exists to take the
        // restored uris.
        if (photoDialog() != null)
            photoDialog().restore(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public boolean hasBackReturn() {
        return true;
    }

    /**
     * A string resource id, or 0 for none.
     */
    public int getActionBarTitle() {
        return 0;
    }

    public void setActionBarTitle(String title) {
        if (getActionBar() != null)
            getActionBar().setTitle(title);
    }

    public void showToast(String message) {
        AppContext.showToast(message);
    }

    /**
     * A reply handler that adds each entry of the reply's "result" array, parsed as type, to
     * adapter and redraws it; another code, bad JSON or a failed request shows 网络错误. The wait
     * dialog is hidden when the request finishes.
     */
    protected <T> JsonHttpResponseHandler listHandler(final MyAdapter<T> adapter, final Class<T> type) {
        return new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both onSuccess and onFailure, so the wait dialog is hidden
                // whatever the outcome.
                hideWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A reply without an int "code" or without a "result" array throws
                    // JSONException and ends in the catch below with the same toast.
                    if (200 == response.getInt("code")) {
                        Gson gson = new Gson();
                        JSONArray array = response.getJSONArray("result");
                        // Items are appended to what the adapter already holds; for a result of
                        // three objects, each is read back as JSON text, parsed into type and
                        // added, then one redraw follows.
                        for (int i = 0; i < array.length(); i++) {
                            adapter.add(gson.fromJson(array.getString(i), type));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        AppContext.showToast("网络错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppContext.showToast("网络错误");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                AppContext.showToast("网络错误");
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the back arrow enabled in initActionBar.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String content) {
        if (waitDialog == null)
            waitDialog = new ProgressDialog(this);
        waitDialog.setMessage(content);
        waitDialog.show();
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null)
            waitDialog.dismiss();
    }
}
