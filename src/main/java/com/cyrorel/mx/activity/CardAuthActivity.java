/*
 * Collects identity verification. Tapping the card or degree image opens a PhotoSelectDialog, and
 * the picked image is uploaded straight away. uploadHandler keeps the returned path in cardPic or
 * degreePic depending on type, which the two tap handlers write and the upload reply reads. next
 * checks the card photo, real name and ID number and sends them with MxApi.setAuth; the reply only
 * produces a toast.
 */
package com.cyrorel.mx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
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

public class CardAuthActivity extends BaseActivity{

    @InjectView(R.id.card)
    ImageView card;
    @InjectView(R.id.degree)
    ImageView degree;
    @InjectView(R.id.number)
    EditText number;
    @InjectView(R.id.realName)
    EditText realName;

    PhotoSelectDialog dialog = new PhotoSelectDialog(this);

    @Override
    protected PhotoSelectDialog photoDialog() {
        return dialog;
    }

    /**
     * Set only by uploadHandler, so images shown by initData from AppConfig.user do not count and
     * next still needs a card photo uploaded here. degreePic is not checked and is sent as null
     * when no degree photo was uploaded.
     */
    String cardPic;
    String degreePic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_auth;
    }

    @Override
    public void initView() {
        setActionBarTitle("身份认证");
    }

    KJBitmap kjBitmap = new KJBitmap();
    @Override
    public void initData() {
        // The name and number are filled only when a card photo is stored; the degree thumbnail is
        // handled on its own.
        if (!TextUtils.isEmpty(AppConfig.user.getCardPic())) {
            kjBitmap.display(card, Tool.getImgThumb(AppConfig.user.getCardPic()));
            number.setText(AppConfig.user.getCard());
            realName.setText(AppConfig.user.getRealName());
        }
        if (!TextUtils.isEmpty(AppConfig.user.getDegreePic())) {
            kjBitmap.display(degree, Tool.getImgThumb(AppConfig.user.getDegreePic()));
        }
    }

    // 0：身份证照片，1：学历证明照片
    int type = 0;
    /**
     * No shown code calls finish, so a successful submit leaves the user on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截所有按键，禁止返回
        return true;
    }

    @OnClick(R.id.card)
    public void setCard(){
        // type must be set before the dialog opens, since uploadHandler reads it only when the
        // upload reply arrives; any value other than 0 goes to the degree image.
        type = 0;
        dialog = new PhotoSelectDialog(this);
        dialog.show();
    }

    @OnClick(R.id.degree)
    public void setDegree(){
        type = 1;
        dialog = new PhotoSelectDialog(this);
        dialog.show();
    }

    @OnClick(R.id.btn_login)
    public void next(){
        // Checks stop at the first empty value; the name and number are neither trimmed here nor
        // when sent.
        if(StringUtils.isEmpty(cardPic)) {
            AppContext.showToast("身份证不能为空");
        }else if(StringUtils.isEmpty(realName.getText().toString())){
            AppContext.showToast("真实姓名不能为空");
        }else if(StringUtils.isEmpty(number.getText().toString())){
            AppContext.showToast("身份证号不能为空");
        }else {
            showWaitDialog();
            MxApi.setAuth(AppConfig.user.getSid(), AppConfig.user.getId(), AppConfig.TOKEN, number.getText().toString(), realName.getText().toString(), cardPic, degreePic, baseHandler);
        }
    }

    /**
     * On code 200 the first entry of result becomes cardPic or degreePic according to type, and
     * its thumbnail is shown. Another code, a missing key or an HTTP failure shows a toast and
     * keeps the earlier path. onFinish hides the wait dialog in each case.
     */
    JsonHttpResponseHandler uploadHandler = new JsonHttpResponseHandler(){
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")){
                    JSONArray array = response.getJSONArray("result");
                    if(type == 0) {
                        cardPic = array.getString(0);
                        kjBitmap.display(card, Tool.getImgThumb(cardPic));
                    }else {
                        degreePic = array.getString(0);
                        kjBitmap.display(degree, Tool.getImgThumb(degreePic));
                    }
                }else {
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

    JsonHttpResponseHandler baseHandler = new JsonHttpResponseHandler(){
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")){
                    // A successful submit only shows a toast; nothing is stored in AppConfig.user.
                    AppContext.showToast("信息已提交，请等待");
                }else {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // There is no crop step here: the picked image is uploaded from dialog.imgUri as soon
            // as the camera or gallery returns. Other request codes and non-OK results are
            // ignored.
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

    @Override
    public ProgressDialog showWaitDialog(int message) {
        return null;
    }
}
