/*
 * Identity-verification step of a multi-step flow: the user supplies an ID-card image and
 * optionally a degree image, enters a real name and ID number, and submits. Tapping an image sets
 * type and opens a fresh PhotoSelectDialog. The picked photo comes back through onActivityResult
 * and is uploaded, and uploadHandler stores the returned path in cardPic or degreePic according to
 * type. next sends the form with those paths; on success baseHandler copies the values onto
 * AppConfig.user and moves on to CourseActivity. Leaving the step with the back key is blocked.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.ui.PhotoSelectDialog;
import com.cyrorel.mx.util.StringUtils;
import com.cyrorel.mx.util.Tool;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class AuthActivity extends BaseActivity {

    AuthActivity instance = this;

    @InjectView(R.id.card)
    ImageView card;

    @InjectView(R.id.degree)
    ImageView degree;

    @InjectView(R.id.number)
    EditText number;

    @InjectView(R.id.realName)
    EditText realName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    public void initView() {
        setActionBarTitle("身份认证-2/5");
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean hasBackReturn() {
        return false;
    }

    /**
     * Returning true consumes every key press, the back key included, so this screen cannot be
     * left that way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * 0 means the ID card image and 1 the degree image; it is set by the two click handlers and
     * read by uploadHandler when the upload response arrives, not when the upload starts.
     */
    int type = 0;

    @OnClick(R.id.card)
    public void setCard() {
        type = 0;
        dialog = new PhotoSelectDialog(this);
        dialog.show();
    }

    @OnClick(R.id.degree)
    public void setDegree() {
        type = 1;
        //学历图片上传
        dialog = new PhotoSelectDialog(this);
        dialog.show();
    }

    /**
     * onActivityResult uses whichever dialog was created last; its pending picture goes with the
     * saved state.
     */
    PhotoSelectDialog dialog = new PhotoSelectDialog(this);

    /**
     * Gives BaseActivity the dialog now in use, which is replaced on each image tap.
     */
    @Override
    protected PhotoSelectDialog photoDialog() {
        return dialog;
    }

    @OnClick(R.id.btn_login)
    public void next() {
        // Card image, name and number are required in that order; degreePic is optional and is
        // passed as null if no degree image was uploaded.
        if (StringUtils.isEmpty(cardPic)) {
            AppContext.showToast("身份证不能为空");
        } else if (StringUtils.isEmpty(realName.getText().toString())) {
            AppContext.showToast("真实姓名不能为空");
        } else if (StringUtils.isEmpty(number.getText().toString())) {
            AppContext.showToast("身份证号不能为空");
        } else {
            showWaitDialog();
            MxApi.setAuth(AppConfig.user.getSid(), AppConfig.user.getId(),
                    AppConfig.TOKEN, number.getText().toString(), realName.getText().toString(),
                    cardPic, degreePic, baseHandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; for camera or gallery the dialog
        // first reads the result so its imgUri points at the picture, then that URI is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoSelectDialog.REQUEST_CAMERA:
                case PhotoSelectDialog.REQUEST_GALLERY:
                    dialog.onResult(requestCode, data);
                    showWaitDialog();
                    MxApi.upload(dialog.imgUri, uploadHandler);
                    break;
            }
        }
    }

    JsonHttpResponseHandler uploadHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after success or failure, hiding the wait dialog shown in onActivityResult.
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")) {
                    // The first element of result is the stored path of the uploaded image, and
                    // the thumbnail shown is derived from it by Tool.getImgThumb.
                    JSONArray jsonArray = response.getJSONArray("result");
                    if (type == 0) {
                        cardPic = jsonArray.getString(0);
                        new KJBitmap().display(card, Tool.getImgThumb(cardPic));
                    } else {
                        degreePic = jsonArray.getString(0);
                        new KJBitmap().display(degree, Tool.getImgThumb(degreePic));
                    }
                } else {
                    AppContext.showToast("网络错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppContext.showToast("网络错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
        }
    };

    /**
     * Server paths of the uploaded images, null until the matching upload succeeds.
     */
    String cardPic, degreePic;

    JsonHttpResponseHandler baseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")) {
                    // The user in AppConfig is updated only after the server accepts the data, so
                    // a failed submit leaves it unchanged.
                    AppConfig.user.setCard(number.getText().toString());
                    AppConfig.user.setRealName(realName.getText().toString());
                    AppConfig.user.setCardPic(cardPic);
                    AppConfig.user.setDegreePic(degreePic);
                    // Finishing after starting CourseActivity keeps this step out of the back
                    // stack.
                    instance.startActivity(new Intent(instance, CourseActivity.class));
                    instance.finish();
                } else {
                    AppContext.showToast("网络错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppContext.showToast("网络错误");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            AppContext.showToast("网络错误");
        }
    };

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }
}
