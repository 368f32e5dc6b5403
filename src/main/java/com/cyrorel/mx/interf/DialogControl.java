/*
 * Contract for showing a wait dialog with default, resource or string text, and for hiding it.
 */
package com.cyrorel.mx.interf;

import android.app.ProgressDialog;

/**
 * 实现该接口的类都可以使用显示加载数据对话框和隐藏对话框的功能
 *
 */
public interface DialogControl {
	public ProgressDialog showWaitDialog();
	public ProgressDialog showWaitDialog(int resid);
	public ProgressDialog showWaitDialog(String content);
	public void hideWaitDialog();
}
