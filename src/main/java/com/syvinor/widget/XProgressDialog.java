package com.syvinor.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

/**
 * Loading dialog: a spinner and a hint ("加载中..." unless set). Back cancels it; a touch outside
 * does not.
 */
public class XProgressDialog extends Dialog {

    private final TextView mHint;

    public XProgressDialog(Context context) {
        super(context, R.style.XDialogStyle);
        setContentView(R.layout.x_progress_dialog);
        setCanceledOnTouchOutside(false);
        mHint = (TextView) findViewById(R.id.x_progress_hint);
    }

    public void setHintText(String hintText) {
        mHint.setText(hintText);
    }

    /**
     * For the base screens: shows dialog, made for context on first use, and returns it to be
     * kept. Failures (a finishing activity) are only printed.
     */
    public static XProgressDialog show(Context context, XProgressDialog dialog) {
        try {
            if (dialog == null) {
                dialog = new XProgressDialog(context);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /** Dismisses dialog if it is showing. */
    public static void hide(XProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
