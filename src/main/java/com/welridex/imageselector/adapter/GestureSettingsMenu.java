package com.welridex.imageselector.adapter;

import android.view.View;

/**
 * What a touch on a preview page does: a tap leaves the preview (CallExit), a long press goes to
 * the long-click listener (sharing) when one is set. PaintingsPagerAdapter binds every page to it.
 */
public class GestureSettingsMenu {

    public interface CallExit {
        void onExit();
    }

    private CallExit mCallExit;
    private View.OnLongClickListener mOnLongClickListener;

    /** @param callExit what a tap does; null until setCallExit gives one */
    public GestureSettingsMenu(CallExit callExit) {
        mCallExit = callExit;
    }

    public void setCallExit(CallExit callExit) {
        mCallExit = callExit;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    /** Routes the page's taps and long presses here. */
    public void bind(View page) {
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallExit != null) {
                    mCallExit.onExit();
                }
            }
        });
        page.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnLongClickListener != null && mOnLongClickListener.onLongClick(v);
            }
        });
    }
}
