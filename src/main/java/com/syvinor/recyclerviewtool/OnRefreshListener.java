package com.syvinor.recyclerviewtool;

/**
 * Called by RefreshView when a refresh starts, by a pull or by setAutoRefresh(true).
 */
public interface OnRefreshListener {
    void onRefresh();
}
