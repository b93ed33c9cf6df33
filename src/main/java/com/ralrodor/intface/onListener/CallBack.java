/*
 * Result listener: onOk receives a success payload, onError a failure payload.
 */
package com.ralrodor.intface.onListener;

public interface CallBack {
    void onOk(Object obj);
    void onError(Object obj);
}
