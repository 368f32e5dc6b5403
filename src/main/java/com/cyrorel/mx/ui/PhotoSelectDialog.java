package com.cyrorel.mx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyrorel.mx.AppConfig;

import java.io.File;

/**
 * Offers 拍照 (request 1, into imgUri) or 相册 (request 2); with crop on, the picture then goes to
 * the crop app (request 3, into cutUri). The activity hands each result to onResult.
 */
public class PhotoSelectDialog {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;

    Activity activity;
    boolean crop;
    public Uri imgUri;
    public Uri cutUri;

    public PhotoSelectDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        show(false);
    }

    public void show(boolean crop) {
        this.crop = crop;
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    imgUri = newImageUri("img");
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, imgUri), REQUEST_CAMERA);
                } else {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK)
                            .setType("image/*"), REQUEST_GALLERY);
                }
            }
        }).show();
    }

    public void onResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_GALLERY)
            imgUri = data.getData();
        if (crop && requestCode != REQUEST_CROP) {
            cutUri = newImageUri("cut");
            activity.startActivityForResult(new Intent("com.android.camera.action.CROP")
                    .setDataAndType(imgUri, "image/*").putExtra("crop", "true")
                    .putExtra("aspectX", 1).putExtra("aspectY", 1)
                    .putExtra(MediaStore.EXTRA_OUTPUT, cutUri), REQUEST_CROP);
        }
    }

    /**
     * Keeps the pending picture's uris and the crop choice in the activity's saved state, so that
     * a screen recreated while the other app is in front can still take its result.
     */
    public void save(Bundle state) {
        state.putParcelable("imgUri", imgUri);
        state.putParcelable("cutUri", cutUri);
        state.putBoolean("crop", crop);
    }

    public void restore(Bundle state) {
        imgUri = state.getParcelable("imgUri");
        cutUri = state.getParcelable("cutUri");
        crop = state.getBoolean("crop");
    }

    private Uri newImageUri(String prefix) {
        File dir = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH);
        dir.mkdirs();
        return Uri.fromFile(new File(dir, prefix + System.currentTimeMillis() + ".jpg"));
    }
}
