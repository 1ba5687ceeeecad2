/*
 * Helpers that show a modal progress dialog and dismiss a dialog, tolerating a null one.
 */
package com.quanora.tools;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * show progress dialog
     * 
     * @param ctx
     * @param message
     * @param onDissListener
     * @return
     */
    public static ProgressDialog showProgress(Context ctx, String message,
            DialogInterface.OnDismissListener onDissListener) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage(message);
        dialog.setOnDismissListener(onDissListener);
        // Neither the back key nor a touch outside can close it, so the caller must call dismiss,
        // which also fires onDissListener.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;

    }

    /**
     * dismiss dialog safe
     * 
     * @param dialog
     */
    public static void dismiss(Dialog dialog) {
        // A null dialog is ignored, so callers may pass a reference that was never assigned.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
