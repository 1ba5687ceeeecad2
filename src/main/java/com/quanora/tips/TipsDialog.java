/*
 * A Dialog whose layout is looked up by name in onCreate. Its text view passes each click to the
 * DialogListener given to the constructor.
 */
package com.quanora.tips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quanora.tools.ResourceUtil;

/**
 * 等待提示框
 */
public class TipsDialog extends Dialog {

	private DialogListener listener;

	public TipsDialog(Context context, int theme, DialogListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(getContext(), "haoyu_tips_dialog"));
		findViewById(ResourceUtil.getId(getContext(), "haoyu_tips_text")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// listener is not checked, so a TipsDialog built with null throws here
						// when the text is clicked.
						listener.onClick();
					}
				});
	}

	public interface DialogListener {
		void onClick();
	}
}
