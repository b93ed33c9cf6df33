package com.vector.update_app.listener;

import com.vector.update_app.UpdateAppBean;

/**
 * Stand-in for update-app's IUpdateDialogFragmentListener (com.vector.update_app, not served):
 * told when the user turns the update dialog down.
 */
public interface IUpdateDialogFragmentListener {
    void onUpdateNotifyDialogCancel(UpdateAppBean updateApp);
}
