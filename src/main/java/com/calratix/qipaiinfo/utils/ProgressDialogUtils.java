/*
 * Keeps at most one loading dialog in a static field. Show cancels any earlier dialog before it
 * opens a new one over the current top activity, and Cancel dismisses that dialog and clears the
 * field.
 */
package com.calratix.qipaiinfo.utils;

import android.app.ProgressDialog;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 在最上层的 Activity 上显示加载框
 */
public class ProgressDialogUtils {

    private static ProgressDialog dialog;

    public static void Show() {
        // Without this, a second Show would lose the reference to the first dialog, and Cancel
        // could then never close it.
        Cancel();
        dialog = new ProgressDialog(ActivityUtils.getTopActivity());
        dialog.setMessage("加载中...");
        dialog.show();
    }

    public static void Cancel() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
