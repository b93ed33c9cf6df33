package com.vector.update_app;

/**
 * Stand-in for update-app's UpdateCallback (com.vector.update_app, not served): the steps of an
 * update check. The app overrides parseJson to read its own answer.
 */
public class UpdateCallback {

    /** Reads the update URL's answer; this default offers no update. */
    protected UpdateAppBean parseJson(String json) {
        return new UpdateAppBean();
    }

    /** An update is on offer; by default the dialog shows. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** No update, or the check failed (the reason is given). */
    protected void noNewApp(String error) {
    }

    /** Before the request is sent. */
    protected void onBefore() {
    }

    /** The answer, or the failure, is in. */
    protected void onAfter() {
    }
}
