/*
 * Shows an AlertDialog that wraps a caller-supplied EditText prefilled with a value; the confirm
 * listener reads the edited text back from that same field.
 */
package com.cyrorel.mx.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class InputDialog {
    public static void getInputDialog(Context context, EditText editText, final String title, String value,
                                final DialogInterface.OnClickListener dialogInterface){

        // The field becomes the dialog's content, so it must not already sit in another parent.
        editText.setText(value);
        new AlertDialog.Builder(context).setTitle(title).setIcon(
                android.R.drawable.ic_dialog_info).setView(
                editText).setPositiveButton("确定", dialogInterface)
                .setNegativeButton("取消",
                        null).show();
    }
    /**
     * Same dialog with the default title 编辑.
     */
    public static void getInputDialog(Context context, EditText editText, String value,
                                      final DialogInterface.OnClickListener dialogInterface){
        getInputDialog(context,editText,"编辑",value,dialogInterface);
    }
}
