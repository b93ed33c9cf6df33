package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview, not served): receives
 * the caller's own picker layout once it is inflated, so the caller can wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
