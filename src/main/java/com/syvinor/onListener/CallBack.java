package com.syvinor.onListener;

/**
 * Result listener of the local database helpers: onOk gets the rows or the saved model, onError
 * a String.
 */
public interface CallBack {
    void onOk(Object object);

    void onError(Object object);
}
