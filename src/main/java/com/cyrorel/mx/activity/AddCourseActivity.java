/*
 * Form for adding a course: the user picks a grade (category), then a subject within it, enters a
 * price, and the record is posted to the server. initData fetches every grade with its courses
 * into data. One ListView and adapter serve both pickers; type records which picker is open, and
 * root (the form) is hidden while the list shows. On success the new record, with its server id,
 * goes back to the caller as the "course" extra.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.model.Category;
import com.cyrorel.mx.model.ClassCourse;
import com.cyrorel.mx.model.Course;
import com.cyrorel.mx.util.StringUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCourseActivity extends BaseActivity {
    AddCourseActivity instance = this;

    @InjectView(R.id.courseName)
    TextView courseName;
    @InjectView(R.id.className)
    TextView className;
    @InjectView(R.id.price)
    EditText price;
    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.root)
    View root;
    ArrayAdapter<String> adapter;

    /**
     * Every grade with its course list, filled once by getHandler; classPos and coursePos index
     * into it.
     */
    ArrayList<Category> data = new ArrayList<>();
    ArrayList<String> classList = new ArrayList<>();
    ArrayList<String> courseList = new ArrayList<>();

    /**
     * 0 while the grade list is open and 1 for the course list. onItemClick reads it to know what
     * was picked.
     */
    int type = 0;
    int classPos = 0;
    int coursePos = 0;

    /**
     * Collects the selection and the price; next() sends it, and it is then returned as the
     * result.
     */
    ClassCourse classCourse = new ClassCourse();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_course;
    }

    @Override
    public void initView() {
        setActionBarTitle("课程");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                root.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // For an ArrayAdapter the item id equals the position, so id indexes data or the
                // chosen grade's course list directly.
                if (type == 0) {
                    classPos = (int) id;
                    Category category = data.get(classPos);
                    classCourse.setCoursePid(category.getId());
                    classCourse.setCourseClassName(category.getName());
                    // Picking a grade clears the subject, because the old subject belongs to
                    // another grade. next() then refuses the form until a subject is chosen again.
                    classCourse.setCourseName("");
                    classCourse.setCourseTypeId(0);
                } else {
                    coursePos = (int) id;
                    // The course is looked up in the grade picked last (classPos), the same list
                    // setCourse built.
                    Category category = data.get(classPos);
                    classCourse.setCourseName(category.getCourseList().get(coursePos).getName());
                    classCourse.setCourseTypeId(category.getCourseList().get(coursePos).getId());
                }
                className.setText(classCourse.getCourseClassName());
                courseName.setText(classCourse.getCourseName());
            }
        });
    }

    @Override
    public void initData() {
        showWaitDialog();
        // Requests grades and courses for the logged-in user; getHandler fills data.
        MxApi.getClassCourse(AppConfig.user.getId(), AppConfig.TOKEN, getHandler);
    }

    @OnClick(R.id.ly_course)
    public void setCourse() {
        root.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        type = 1;
        adapter.clear();
        courseList.clear();
        // With no grades loaded (yet) the list opens empty.
        if (data.size() != 0) {
            Category category = data.get(classPos);
            for (Course c : category.getCourseList()) {
                courseList.add(c.getName());
            }
        }
        adapter.addAll(courseList);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ly_class)
    public void setClass() {
        root.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        type = 0;
        adapter.clear();
        // Names are built only once. With three grades loaded, the first opening fills classList
        // with three names, and later openings reuse those three rather than adding more.
        if (classList.size() == 0 )
            for (Category c : data) {
                classList.add(c.getName());
            }
        adapter.addAll(classList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a picker is open, the up button closes it and returns to the form instead of
        // leaving the screen.
        if (android.R.id.home == item.getItemId()
                && listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            root.setVisibility(View.VISIBLE);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_login)
    public void next() {
        // Checks run in this order: grade, subject, price. Only the first failure is shown.
        if (StringUtils.isEmpty(className.getText().toString()))
            AppContext.showToast("年级不能为空");
        else if (StringUtils.isEmpty(courseName.getText().toString()))
            AppContext.showToast("科目不能为空");
        else if (StringUtils.isEmpty(price.getText().toString()))
            AppContext.showToast("价格不能为空");
        else {
            // The price text is parsed as an int and stored as tg; a decimal or too large price
            // is refused.
            try {
                classCourse.setTg(Integer.parseInt(price.getText().toString()));
            } catch (NumberFormatException e) {
                AppContext.showToast("价格格式错误");
                return;
            }
            showWaitDialog();
            MxApi.addCourse(AppConfig.user.getId(), AppConfig.TOKEN, classCourse.getCoursePid(), classCourse.getCourseClassName(), classCourse.getCourseTypeId(), classCourse.getCourseName(), classCourse.getTg(), baseHandler);
        }
    }

    @Override
    public ProgressDialog showWaitDialog(int message) {
        return null;
    }

    JsonHttpResponseHandler getHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            // onFinish runs after both success and failure, so the wait dialog is hidden either
            // way.
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                // Each result item becomes a Category with its id and name, and its course array
                // is turned into Course objects by Gson.
                if (200 == response.getInt("code")) {
                    Gson gson = new Gson();
                    JSONArray array = response.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        Category tmp = new Category();
                        tmp.setId(obj.getInt("id"));
                        tmp.setName(obj.getString("name"));
                        JSONArray subarray = obj.getJSONArray("course");
                        for (int k = 0; k < subarray.length(); k++) {
                            tmp.getCourseList().add(gson.fromJson(subarray.getString(k), Course.class));
                        }
                        data.add(tmp);
                    }
                    // Preselects the first grade, matching classPos's initial 0. The subject stays
                    // empty until the user picks one.
                    if (data.size() != 0) {
                        className.setText(data.get(0).getName());
                        classCourse.setCoursePid(data.get(0).getId());
                        classCourse.setCourseClassName(data.get(0).getName());
                    }
                } else {
                    // A non-200 code or malformed JSON closes the screen, while a transport
                    // failure (onFailure) only shows a toast and keeps it open.
                    AppContext.showToast("网络错误");
                    instance.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppContext.showToast("网络错误");
                instance.finish();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
        }
    };

    JsonHttpResponseHandler baseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")) {
                    // The new record's id arrives as a string in result and is stored on
                    // classCourse before it is returned to the caller.
                    classCourse.setId(Integer.parseInt(response.getString("result")));
                    instance.setResult(RESULT_OK, new Intent().putExtra("course", classCourse));
                    instance.finish();
                } else
                    AppContext.showToast("网络错误");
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
