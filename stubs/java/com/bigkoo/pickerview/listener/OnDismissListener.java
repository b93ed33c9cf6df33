package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView's OnDismissListener (com.bigkoo.pickerview, not served): told
 * when a picker closes; the argument is the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
