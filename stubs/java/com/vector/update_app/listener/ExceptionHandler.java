package com.vector.update_app.listener;

/**
 * Stand-in for update-app's ExceptionHandler (com.vector.update_app, not served): gets what went
 * wrong while checking for, or installing, an update.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
