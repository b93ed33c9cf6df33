/*
 * Builder collects the layout, the cancel behaviour, the size, bottom placement and click
 * listeners keyed by view id. create() builds the dialog with XDialogStyle, attaches each listener
 * to the view with that id, and writes width, height, gravity and animation into the window
 * attributes. create passes mView, which only setContentView sets, so that call belongs before
 * create.
 */
package com.syvinor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

/**
 * Dialog showing a layout, built with CommonDialog.Builder. Views of the layout are reached by id.
 */
public class CommonDialog extends Dialog {

    private final View mContentView;

    private CommonDialog(Context context, View contentView) {
        super(context, R.style.XDialogStyle);
        mContentView = contentView;
        setContentView(contentView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int viewId) {
        return (T) mContentView.findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        // The view with this id must be a TextView or a subclass of it.
        TextView view = getViewById(viewId);
        view.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getViewById(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private boolean mCancelable = true;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFromBottom;
        private boolean mAnimation;
        /**
         * Keyed by view id: registering the same id twice keeps only the last listener.
         */
        private final SparseArray<View.OnClickListener> mListeners = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            // Inflated with no parent, so the layout root's own size attributes are ignored; the
            // window size comes from mWidth and mHeight.
            mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        /** false keeps the dialog up on back and on a touch outside. */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Height is left as it was; the last of fullWidth and setWidthAndHeight decides the width.
         */
        public Builder fullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /** Sits at the bottom of the screen; animation slides it in and out. */
        public Builder showFromBottom(boolean animation) {
            mFromBottom = true;
            mAnimation = animation;
            return this;
        }

        /**
         * Window sizes in pixels, or MATCH_PARENT and WRAP_CONTENT.
         */
        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mListeners.put(viewId, listener);
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(mContext, mView);
            dialog.setCancelable(mCancelable);
            // The same flag drives both, so back and a touch outside either both dismiss the
            // dialog or both do nothing.
            dialog.setCanceledOnTouchOutside(mCancelable);
            for (int i = 0; i < mListeners.size(); i++) {
                // Each registered id must exist in the layout, since the view found is used
                // without a null check.
                dialog.setOnClickListener(mListeners.keyAt(i), mListeners.valueAt(i));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                if (mFromBottom) {
                    params.gravity = Gravity.BOTTOM;
                    // The slide animation applies only with bottom placement;
                    // showFromBottom(false) places the dialog at the bottom with no slide.
                    if (mAnimation) {
                        window.setWindowAnimations(R.style.XDialogBottomAnim);
                    }
                }
                // The changed attributes reach the window only through setAttributes.
                window.setAttributes(params);
            }
            return dialog;
        }
    }
}
