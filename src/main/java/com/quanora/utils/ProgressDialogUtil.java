/*
 * Keeps one ProgressDialog in static fields, built from the Context passed to the first
 * getInstance call. Later calls return the same object whatever context they pass, until destory
 * clears both fields and the next call builds a fresh dialog.
 */
package com.quanora.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

    private static ProgressDialogUtil util;
    private static ProgressDialog dialog;
    private static Object[] lock = new Object[0];

    private ProgressDialogUtil(Context con) {
        dialog = new ProgressDialog(con);
    }

    public static ProgressDialogUtil getInstance(Context con) {
        if (util == null) {
            synchronized (lock) {
                util = new ProgressDialogUtil(con);
            }
        }
        return util;
    }

    /**
     * 展示wait弹出框
     *
     * @param msg
     */
    public void showProgress(String msg) {
        dialog.setMessage(msg);
        // Each show makes the dialog non-cancelable, so only dismissProgress closes it.
        dialog.setCancelable(false);
        if (dialog != null) {
                dialog.show();
        }
    }

    /**
     * 关闭wait弹出框
     */
    public void dismissProgress() {
        // Dismissing only a showing dialog makes repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void  destory(){
        util = null;
        dialog = null;
    }
}
