/*
 * Shared list screen for one kind of the user's items. initView builds the subclass's adapter
 * around the delete handler, and initData has load fetch the list into it through listHandler. add
 * opens the subclass's add screen for a result, and the returned item is appended locally with no
 * refetch. A row's delete button reaches handler, which saves the row in delPos and asks delete to
 * remove it on the server; only a reply with code 200 removes the row.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.adapter.MyAdapter;
import com.cyrorel.mx.base.BaseActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's items of one kind (courses, experiences) from the server: added through another
 * screen that returns the saved item, deleted from the row's button, then next.
 */
public abstract class ItemListActivity<T> extends BaseActivity {
    @InjectView(R.id.list)
    ListView listView;

    MyAdapter<T> adapter;

    /**
     * Row whose deletion is waiting for the server.
     */
    int delPos;

    abstract MyAdapter<T> newAdapter(Handler handler);

    abstract Class<T> itemType();

    /**
     * The screen that adds one item and returns it under resultKey().
     */
    abstract Class<?> addActivity();

    abstract String resultKey();

    abstract void load(JsonHttpResponseHandler handler);

    abstract void delete(T item, JsonHttpResponseHandler handler);

    @OnClick(R.id.btn_login)
    public abstract void next();

    @Override
    public void initView() {
        // The adapter must exist before initData fills it; handler is a field, so it is already
        // set when newAdapter runs.
        adapter = newAdapter(handler);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showWaitDialog();
        load(listHandler(adapter, itemType()));
    }

    @OnClick(R.id.add)
    public void add() {
        // Request code 1 is the one onActivityResult checks to pick out this screen's add result.
        startActivityForResult(new Intent(this, addActivity()), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // cast checks the returned Serializable against the item type, so a different kind
            // under resultKey throws ClassCastException here.
            adapter.add(itemType().cast(data.getSerializableExtra(resultKey())));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter's delete button sends what=1 with the row position in arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                delPos = msg.arg1;
                showWaitDialog();
                // The item is read now, but its row is removed only in delHandler once the server
                // agrees, at the position saved in delPos.
                delete(adapter.getItem(delPos), delHandler);
            }
        }
    };

    JsonHttpResponseHandler delHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                // Any code other than 200, or a reply with no int code, leaves the row in place
                // and shows the network error toast.
                if (200 == response.getInt("code")) {
                    adapter.remove(delPos);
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

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
