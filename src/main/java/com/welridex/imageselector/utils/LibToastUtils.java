/*
 * Shows a centred toast whose view is inflated from lib_custom_toast_view, with the text set in
 * tvContent. showToast reuses one static Toast and swaps in a freshly inflated view on each call.
 * showLongToast builds a new long-duration toast every time.
 */
package com.welridex.imageselector.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welridex.imageselector.R;

public class LibToastUtils {
    private static Toast toast;
    public static void showToast(Context context, String content) {
        if(context == null)return;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lib_custom_toast_view, null);
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        // The Toast is created once, from the first non-null context, and kept in the static
        // field. Later calls reuse it along with that context. A null context returns before
        // anything is inflated.
        if(toast==null){
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(10);
            toast.setView(view);
            toast.show();
        }else {
            toast.setView(view);
            toast.show();
        }
    }
    public static void showLongToast(Context context, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lib_custom_toast_view, null);
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
