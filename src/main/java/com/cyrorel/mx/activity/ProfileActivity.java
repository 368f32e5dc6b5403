/*
 * Shows the logged-in user's profile from the shared AppConfig.user and lets each entry be edited.
 * Every edit follows the same path: the new value goes into its TextView, then into
 * AppConfig.user, then the wait dialog opens and MxApi.set sends that single field under its key,
 * with the reply handled by baseHandler. New values come from text input dialogs, date pickers and
 * single-choice dialogs, or from child activities whose results arrive in onActivityResult. The
 * icon takes a longer path: the photo dialog leads to a crop result, the cropped file is uploaded
 * through uploadHandler, and the path the server returns is saved with a second MxApi.set call.
 * Local values are written before each request and left as they are whatever the reply.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.ui.AreaSelectActivity;
import com.cyrorel.mx.ui.InputDialog;
import com.cyrorel.mx.ui.MapActivity;
import com.cyrorel.mx.ui.PhotoSelectDialog;
import com.cyrorel.mx.util.DialogHelp;
import com.cyrorel.mx.util.Tool;
import com.cyrorel.mx.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class ProfileActivity extends BaseActivity {
    @InjectView(R.id.icon)
    CircleImageView icon;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.nickname)
    TextView nickname;
    @InjectView(R.id.qq)
    TextView qq;
    @InjectView(R.id.sex)
    TextView sex;
    @InjectView(R.id.birthday)
    TextView birthday;
    @InjectView(R.id.school)
    TextView school;
    @InjectView(R.id.major)
    TextView major;
    @InjectView(R.id.degree)
    TextView degree;
    @InjectView(R.id.startYear)
    TextView startYear;
    @InjectView(R.id.hometown)
    TextView hometown;
    @InjectView(R.id.city)
    TextView city;
    @InjectView(R.id.area)
    TextView area;
    @InjectView(R.id.detail)
    TextView detail;
    @InjectView(R.id.custom)
    TextView custom;
    @InjectView(R.id.id)
    TextView id;

    ProfileActivity instance = this;
    /**
     * Created in initView and read by initData, so initView has to have run first.
     */
    KJBitmap kjBitmap;
    double lat;
    double lng;

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public boolean hasBackReturn() {
        return true;
    }

    @Override
    public int getActionBarTitle() {
        return R.string.title_activity_profile;
    }

    @Override
    public void initView() {
        kjBitmap = new KJBitmap();
    }

    /**
     * Reads only from AppConfig.user, which must be non-null here. Every bound field except the
     * icon gets plain text from it.
     */
    @Override
    public void initData() {
        kjBitmap.display(icon, Tool.getImgThumb(AppConfig.user.getIcon()));
        phone.setText(AppConfig.user.getPhone());
        // The id is formatted as a decimal string because setText is given text rather than a
        // number.
        id.setText(String.format("%d", AppConfig.user.getId()));
        nickname.setText(AppConfig.user.getNickname());
        qq.setText(AppConfig.user.getQq());
        // Only sex code 1 gets the first label. Any other code, 0 included, gets the second label.
        if (AppConfig.user.getSex() == 1) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        city.setText(AppConfig.user.getCity());
        area.setText(AppConfig.user.getArea());
        detail.setText(AppConfig.user.getDetail());
        school.setText(AppConfig.user.getSchool());
        major.setText(AppConfig.user.getMajor());
        // Degree codes 5 to 8 each have their own label, and any other code gets the fallback
        // label. For example, a stored 6 shows the second label and a stored 9 shows the fallback.
        switch (AppConfig.user.getDegree()) {
            case 5: {
                degree.setText("本科");
                break;
            }
            case 6: {
                degree.setText("硕士");
                break;
            }
            case 7: {
                degree.setText("博士");
                break;
            }
            case 8: {
                degree.setText("博士后");
                break;
            }
            default:
                degree.setText("其它");
                break;
        }
        // Shows the full year-month-day string that startListener stores, not only a year.
        startYear.setText(AppConfig.user.getStartYear());
        custom.setText(AppConfig.user.getCustom());
        hometown.setText(AppConfig.user.getHometown());
        birthday.setText(AppConfig.user.getBirthday());
    }

    /**
     * Opens an input dialog prefilled with the current nickname. An empty entry changes nothing:
     * no view, no model and no request. The text-entry methods below for QQ, school, major and
     * hometown repeat this flow with their own field key.
     */
    @OnClick(R.id.ly_nickname)
    public void setNickname() {
        final EditText editText = new EditText(this);
        InputDialog.getInputDialog(this, editText, AppConfig.user.getNickname(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            nickname.setText(name);
                            AppConfig.user.setNickname(name);
                            // The wait dialog opens only after the local state is updated.
                            // baseHandler's onFinish closes it when the request ends.
                            showWaitDialog();
                            // The arguments are the user id, the session token, the server field
                            // key and the new value as a string.
                            MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "nickname", name, baseHandler);
                        }
                    }
                });
    }

    /**
     * Same flow as setNickname, sent under the key "qq".
     */
    @OnClick(R.id.ly_qq)
    public void setQq() {
        final EditText editText = new EditText(this);
        InputDialog.getInputDialog(this, editText, AppConfig.user.getQq(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            qq.setText(name);
                            AppConfig.user.setQq(name);
                            showWaitDialog();
                            MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "qq", name, baseHandler);
                        }
                    }
                });
    }

    /**
     * Same flow as setNickname, sent under the key "school".
     */
    @OnClick(R.id.ly_school)
    public void setSchool() {
        final EditText editText = new EditText(this);
        InputDialog.getInputDialog(this, editText, AppConfig.user.getSchool(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            school.setText(name);
                            AppConfig.user.setSchool(name);
                            showWaitDialog();
                            MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "school", name, baseHandler);
                        }
                    }
                });
    }

    /**
     * Same flow as setNickname, sent under the key "major".
     */
    @OnClick(R.id.ly_major)
    public void setMajor() {
        final EditText editText = new EditText(this);
        InputDialog.getInputDialog(this, editText, AppConfig.user.getMajor(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            major.setText(name);
                            AppConfig.user.setMajor(name);
                            showWaitDialog();
                            MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "major", name, baseHandler);
                        }
                    }
                });
    }

    /**
     * Same flow as setNickname, sent under the key "hometown".
     */
    @OnClick(R.id.ly_hometown)
    public void setHometown() {
        final EditText editText = new EditText(this);
        InputDialog.getInputDialog(this, editText, AppConfig.user.getHometown(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            hometown.setText(name);
                            AppConfig.user.setHometown(name);
                            showWaitDialog();
                            MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "hometown", name, baseHandler);
                        }
                    }
                });
    }

    /**
     * The picker starts at the current date, not at the stored birthday. Its result goes to the
     * listener field below.
     */
    @OnClick(R.id.ly_birthday)
    public void setBirthday() {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .setIs24HourTime(true)
                .build()
                .show();
    }

    /**
     * Built when the activity is constructed, so it already exists when setBirthday passes it to
     * the picker.
     */
    SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            // Keeps only a four-digit year, a two-digit month and a two-digit day joined by
            // hyphens. The time chosen in the picker is dropped, and the default time zone is
            // used.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String bd = sdf.format(date);
            birthday.setText(bd);
            AppConfig.user.setBirthday(bd);
            showWaitDialog();
            MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "birthday", bd, baseHandler);
        }
    };

    @OnClick(R.id.ly_startYear)
    public void setStartYear() {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(startListener)
                .setInitialDate(new Date())
                .setIs24HourTime(true)
                .build()
                .show();
    }

    /**
     * Same format as the birthday listener. The whole date is stored and sent under the key
     * "startYear".
     */
    SlideDateTimeListener startListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String start = sdf.format(date);
            startYear.setText(start);
            AppConfig.user.setStartYear(start);
            showWaitDialog();
            MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "startYear", start, baseHandler);
        }
    };

    /**
     * The preselected row is the sex code minus one, so code 1 selects row 0 and code 2 selects
     * row 1. A code of 0 would pass -1.
     */
    @OnClick(R.id.ly_sex)
    public void setSex() {
        DialogHelp.getSingleChoiceDialog(this, getResources().getStringArray(R.array.sex),
                AppConfig.user.getSex() - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Row 0 maps back to code 1, and any other row maps to code 2. This keeps
                        // the mapping in step with initData.
                        if (which == 0) {
                            AppConfig.user.setSex(1);
                            sex.setText("男");
                        } else {
                            AppConfig.user.setSex(2);
                            sex.setText("女");
                        }
                        showWaitDialog();
                        // The numeric code is sent as a decimal string, such as "2".
                        MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "sex", String.format("%d", AppConfig.user.getSex()), baseHandler);
                    }
                }).show();
    }

    /**
     * The preselected row is the degree code minus five, so 5, 6 and 7 select rows 0, 1 and 2.
     */
    @OnClick(R.id.ly_degree)
    public void setDegree() {
        DialogHelp.getSingleChoiceDialog(this, getResources().getStringArray(R.array.degree),
                AppConfig.user.getDegree() - 5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only rows 0 to 2 change the code. For any other row no branch runs, and
                        // the unchanged stored degree is still sent.
                        if (which == 0) {
                            AppConfig.user.setDegree(5);
                            degree.setText("本科");
                        } else if (which == 1) {
                            AppConfig.user.setDegree(6);
                            degree.setText("硕士");
                        } else if (which == 2) {
                            AppConfig.user.setDegree(7);
                            degree.setText("博士");
                        }
                        showWaitDialog();
                        MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "degree", String.format("%d", AppConfig.user.getDegree()), baseHandler);
                    }
                }).show();
    }

    @OnClick(R.id.ly_exprience)
    public void setExperience() {
        // Started without a request code, so no result comes back to onActivityResult from this
        // screen.
        startActivity(new Intent(this, MyExperienceActivity.class));
    }

    @OnClick(R.id.icon)
    public void setIcon() {
        // Kept in a field because onActivityResult hands photo results (codes 1, 2 and 3) back to
        // it; its pending picture goes with the saved state.
        dialog = new PhotoSelectDialog(this);
        dialog.show(true);
    }

    /**
     * Set here when the activity is built and replaced on each setIcon call. photoDialog hands the
     * current instance to the base class.
     */
    PhotoSelectDialog dialog = new PhotoSelectDialog(this);

    @Override
    protected PhotoSelectDialog photoDialog() {
        return dialog;
    }

    /**
     * Stays empty until an upload reply supplies the first entry of its "result" array.
     */
    String iconPath = "";

    /**
     * Handles the icon file upload. On code 200 it takes the returned path, shows its thumbnail
     * and calls uploadIcon to save the path on the profile. Any other code, malformed JSON or a
     * failed request shows the network error toast instead.
     */
    JsonHttpResponseHandler uploadHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                // getInt throws JSONException when "code" is missing, and the catch below turns
                // that into the same toast.
                if (200 == response.getInt("code")) {
                    JSONArray array = response.getJSONArray("result");
                    // An empty or missing "result" array also throws JSONException here, so no
                    // path is stored.
                    iconPath = array.getString(0);
                    KJBitmap kjBitmap = new KJBitmap();
                    kjBitmap.display(icon, Tool.getImgThumb(iconPath));
                    uploadIcon();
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

    /**
     * Shared reply handler for all single-field updates. A code other than 200, a reply without
     * "code" or a failed request shows the network error toast. The wait dialog is hidden when
     * the request finishes, whatever the outcome.
     */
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
                if (200 != response.getInt("code"))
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

    /**
     * Stores the uploaded path on the shared user first, then sends it under the key "icon"
     * through the shared handler.
     */
    private void uploadIcon() {
        AppConfig.user.setIcon(iconPath);
        showWaitDialog();
        MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "icon", iconPath, baseHandler);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }

    /**
     * These request codes share one switch with PhotoSelectDialog's codes, so they must all
     * differ; a duplicate would fail to compile as a repeated case label.
     */
    public final static int REQUEST_CUSTOM = 100;
    public final static int REQUEST_AREA = 101;

    @OnClick(R.id.ly_area)
    public void setArea() {
        // The chosen area comes back as the "data" extra and is handled under REQUEST_AREA.
        startActivityForResult(new Intent(this, AreaSelectActivity.class), REQUEST_AREA);
    }

    public final static int REQUEST_DETAIL = 102;

    @OnClick(R.id.ly_detail)
    public void setDetail() {
        // The result for this request reads the detail from AppConfig.user rather than from the
        // returned intent, and this activity sends no request for it.
        startActivityForResult(new Intent(this, MapActivity.class), REQUEST_DETAIL);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled child activity or photo step changes nothing.
     * super runs first for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CUSTOM: {
                    // The value is read back from the view so the model and the request get the
                    // same string. A missing extra displays as empty text, and an empty string is
                    // what gets saved and sent.
                    custom.setText(data.getStringExtra("data"));
                    AppConfig.user.setCustom(custom.getText().toString());
                    showWaitDialog();
                    MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "custom", custom.getText().toString(), baseHandler);
                    break;
                }
                case REQUEST_AREA: {
                    area.setText(data.getStringExtra("data"));
                    AppConfig.user.setArea(area.getText().toString());
                    showWaitDialog();
                    MxApi.set(AppConfig.user.getId(), AppConfig.TOKEN, "area", area.getText().toString(), baseHandler);
                    break;
                }
                case REQUEST_DETAIL: {
                    detail.setText(AppConfig.user.getDetail());
                    break;
                }
                // photo cropped: upload the result
                case PhotoSelectDialog.REQUEST_CROP: {
                    // The dialog handles the crop result before its cutUri is read and uploaded.
                    // uploadHandler continues the flow from there.
                    dialog.onResult(requestCode, data);
                    showWaitDialog();
                    MxApi.upload(dialog.cutUri, uploadHandler);
                    break;
                }
                // These results only go to the dialog. Nothing is uploaded until a REQUEST_CROP
                // result arrives.
                case PhotoSelectDialog.REQUEST_CAMERA:
                case PhotoSelectDialog.REQUEST_GALLERY: {
                    dialog.onResult(requestCode, data);
                    break;
                }
            }
        }
    }

    @OnClick(R.id.ly_custom)
    public void setCustom() {
        // The current text is passed in as "data" so the editor opens prefilled. The edited text
        // returns under the same key and is handled under REQUEST_CUSTOM.
        startActivityForResult(new Intent(this, InputEditActivity.class).putExtra("title", "自我描述").putExtra("data", custom.getText().toString()), REQUEST_CUSTOM);
    }
}
