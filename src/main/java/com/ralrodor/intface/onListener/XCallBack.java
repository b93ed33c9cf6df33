/*
 * Marker subtype of CallBack with no methods of its own, usable wherever a CallBack is expected.
 */
package com.ralrodor.intface.onListener;

public interface XCallBack extends CallBack {
}
