/*
 * Builds CommonDialog instances from two layouts. Three of the factories share hintDialog, which
 * sizes the dialog, sets the message and wires the ok button plus an optional cancel button. The
 * call-choice dialog is a full-width bottom sheet wired through the builder. Each factory returns
 * the dialog without showing it, so the caller shows it.
 */
package com.syvinor.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.yuanhy.com.syvinor.R;

import com.syvinor.widget.dialog.CommonDialog;

/**
 * Ready-made dialogs. The listeners only run; each decides itself whether to dismiss.
 */
public class NormalDialog {

    private static CommonDialog hintDialog(Context context, String msg, View.OnClickListener cancel, View.OnClickListener ok) {
        // Three quarters of the screen width. For example, a 1080 px screen gives 810 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
        CommonDialog dialog = new CommonDialog.Builder(context)
                .setContentView(R.layout.x_dialog_hint)
                .setWidthAndHeight(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .create();
        dialog.setText(R.id.x_hint_msg, msg);
        // With no cancel listener, both the cancel button and x_hint_line are hidden, leaving only
        // ok.
        if (cancel == null) {
            dialog.getViewById(R.id.x_hint_cancel).setVisibility(View.GONE);
            dialog.getViewById(R.id.x_hint_line).setVisibility(View.GONE);
        } else {
            dialog.setOnClickListener(R.id.x_hint_cancel, cancel);
        }
        // The ok listener is set even when null.
        dialog.setOnClickListener(R.id.x_hint_ok, ok);
        return dialog;
    }

    /** Message with 取消 (cancel) and 确定 (ok). */
    public static CommonDialog creatHintDialogWithCancel(Context context, String msg, View.OnClickListener cancel, View.OnClickListener ok) {
        return hintDialog(context, msg, cancel, ok);
    }

    /** Message with 确定 only. */
    public static CommonDialog creatHintDialogWithOutCancel(Context context, String msg, View.OnClickListener ok) {
        return hintDialog(context, msg, null, ok);
    }

    /** Not enough call minutes: 去购买 (buy) or 取消 (cancel). */
    public static CommonDialog createCallPointDialog(Context context, View.OnClickListener buy, View.OnClickListener cancel) {
        // buy goes to the ok button and cancel to the cancel button, so the argument order differs
        // from this method's own.
        CommonDialog dialog = hintDialog(context, "您的友客通话时长不足，购买后即可拨打", cancel, buy);
        // Relabels the ok button as the buy button.
        dialog.setText(R.id.x_hint_ok, "去购买");
        return dialog;
    }

    /** Bottom sheet to call name: through 友客 (youke), through the phone, or 取消 (cancel). */
    public static CommonDialog createYouKeCallDialog(Context context, String name, View.OnClickListener youke,
                                                     View.OnClickListener phone, View.OnClickListener cancel) {
        CommonDialog dialog = new CommonDialog.Builder(context)
                .setContentView(R.layout.x_dialog_call_way)
                .setCancelable(true)
                .fullWidth()
                .showFromBottom(true)
                .setOnClickListener(R.id.x_call_youke, youke)
                .setOnClickListener(R.id.x_call_phone, phone)
                .setOnClickListener(R.id.x_call_cancel, cancel)
                .create();
        // A null name becomes an empty string after the fixed prefix.
        dialog.setText(R.id.x_call_name, "联系 " + (name == null ? "" : name));
        return dialog;
    }
}
