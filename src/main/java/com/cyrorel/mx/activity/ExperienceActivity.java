package com.cyrorel.mx.activity;

import android.os.Handler;
import android.view.KeyEvent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.R;
import com.cyrorel.mx.adapter.ExperienceAdapter;
import com.cyrorel.mx.adapter.MyAdapter;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.model.Experience;

/**
 * Last of five setup steps: the user's teaching experiences, added through AddExperienceActivity
 * and deleted from the row's button; finish ends the wizard. MyExperienceActivity shows the same
 * list outside the wizard by returning false from isWizard.
 */
public class ExperienceActivity extends ItemListActivity<Experience> {

    /**
     * True while part of the setup wizard: step title, no home-up and every key blocked.
     */
    protected boolean isWizard() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    public boolean hasBackReturn() {
        return !isWizard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return isWizard() || super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarTitle(isWizard() ? "教学经历-5/5" : "教学经历");
    }

    @Override
    MyAdapter<Experience> newAdapter(Handler handler) {
        return new ExperienceAdapter(this, handler);
    }

    @Override
    Class<Experience> itemType() {
        return Experience.class;
    }

    @Override
    Class<?> addActivity() {
        return AddExperienceActivity.class;
    }

    @Override
    String resultKey() {
        return "experience";
    }

    @Override
    void load(JsonHttpResponseHandler handler) {
        MxApi.getExperience(AppConfig.user.getId(), AppConfig.TOKEN, handler);
    }

    @Override
    void delete(Experience item, JsonHttpResponseHandler handler) {
        MxApi.delExperience(AppConfig.user.getId(), AppConfig.TOKEN, item.getId(), handler);
    }

    @Override
    public void next() {
        finish();
    }
}
