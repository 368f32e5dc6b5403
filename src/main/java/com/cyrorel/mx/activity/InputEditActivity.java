/*
 * Single-field text editor: the title and starting text come from the intent, and the save button
 * returns the edited text with RESULT_OK and closes.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrorel.mx.R;
import com.cyrorel.mx.base.BaseActivity;

/**
 * Edits the text of the "data" extra under the "title" extra and returns it as "data".
 */
public class InputEditActivity extends BaseActivity {

    @InjectView(R.id.data)
    EditText data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_edit;
    }

    @Override
    public void initView() {
        setActionBarTitle(getIntent().getStringExtra("title"));
        // A missing "data" extra leaves the field empty, since a TextView shows null text as
        // empty.
        data.setText(getIntent().getStringExtra("data"));
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_login)
    public void save() {
        // Leaving by back skips this, so the caller gets RESULT_CANCELED and no data.
        setResult(RESULT_OK, new Intent().putExtra("data", data.getText().toString()));
        finish();
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
