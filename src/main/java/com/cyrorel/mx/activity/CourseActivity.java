/*
 * Third wizard step, listing the signed-in user's courses. ItemListActivity does the loading,
 * adding and deleting, and this class supplies the course adapter, item type, add screen, result
 * key and the two server calls. Every key press is swallowed and home-up is off, so the only way
 * forward is next. next needs at least one row, then replaces this screen with TimeActivity.
 */
package com.cyrorel.mx.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.adapter.CourseAdapter;
import com.cyrorel.mx.adapter.MyAdapter;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.model.ClassCourse;

/**
 * Third of five setup steps: the user's courses, added through AddCourseActivity and deleted from
 * the row's button. Needs at least one course to go on.
 */
public class CourseActivity extends ItemListActivity<ClassCourse> {

    /**
     * Names this activity for the Intent in next; inside this class it is the same object as this.
     */
    CourseActivity instance = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    public boolean hasBackReturn() {
        return false;
    }

    /**
     * 拦截所有按键，不允许离开当前步骤
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarTitle("课程设置-3/5");
    }

    @Override
    MyAdapter<ClassCourse> newAdapter(Handler handler) {
        return new CourseAdapter(this, handler);
    }

    @Override
    Class<ClassCourse> itemType() {
        return ClassCourse.class;
    }

    @Override
    Class<?> addActivity() {
        return AddCourseActivity.class;
    }

    @Override
    String resultKey() {
        return "course";
    }

    @Override
    void load(JsonHttpResponseHandler handler) {
        // Both server calls read AppConfig.user and AppConfig.TOKEN, so a login must have set them
        // before this screen loads or deletes.
        MxApi.getCourse(AppConfig.user.getId(), AppConfig.TOKEN, handler);
    }

    @Override
    void delete(ClassCourse item, JsonHttpResponseHandler handler) {
        MxApi.delCourse(AppConfig.user.getId(), AppConfig.TOKEN, item.getId(), handler);
    }

    @Override
    public void next() {
        // Counts the rows now in the adapter, which include items added on this screen and leave
        // out rows already deleted.
        if (adapter.getCount() < 1) {
            AppContext.showToast("至少添加一门课程");
        } else {
            startActivity(new Intent(instance, TimeActivity.class));
            finish();
        }
    }
}
