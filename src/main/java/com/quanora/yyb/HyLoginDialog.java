/*
 * Every dialog is created through the static instance factory, since the constructor is private.
 * The factory sets the layout by name and wires the two buttons to the listener.
 */
package com.quanora.yyb;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.quanora.tools.ResourceUtil;

/**
 * QQ / 微信 登录选择框
 */
public class HyLoginDialog extends Dialog {

	private HyLoginDialog(Activity activity) {
		// The theme is looked up by name; if it is absent, getIdentifier gives 0 and the Dialog
		// falls back to its default theme.
		super(activity, ResourceUtil.resourceId(activity, "Haoyu_MyDialog", "style"));
	}

	public static HyLoginDialog instance(Activity activity, final LoginDialogListener listener) {
		final HyLoginDialog dialog = new HyLoginDialog(activity);
		dialog.setContentView(ResourceUtil.getLayoutId(activity, "haoyu_login_dialog"));
		dialog.findViewById(ResourceUtil.getId(activity, "haoyu_login_qq")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each button dismisses the dialog before calling the listener, so the
						// choice is off screen when sign-in starts; LoginTest checks that it is
						// closed.
						dialog.dismiss();
						listener.onQQClick();
					}
				});
		dialog.findViewById(ResourceUtil.getId(activity, "haoyu_login_wx")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						listener.onWXClick();
					}
				});
		return dialog;
	}

	public interface LoginDialogListener {
		void onQQClick();

		void onWXClick();
	}
}
