/*
 * Returns AlertDialog builders that callers still have to show: one for a single-choice list, and
 * one for a message with confirm and cancel. Every cancel button has a null listener, so tapping
 * it just dismisses the dialog.
 */
package com.cyrorel.mx.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builders for the app's alert dialogs; callers show them.
 */
public class DialogHelp {

    /**
     * A tap on a row calls onClickListener with that row's index and leaves the dialog open.
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String[] arrays, int selectIndex,
                                                            DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(context).setSingleChoiceItems(arrays, selectIndex, onClickListener)
                .setNegativeButton("取消", null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", onOkClickListener).setNegativeButton("取消", null);
    }
}
