package com.telvilio.youke.ui.home.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the app's launcher icon, set through the badge broadcast the launchers that
 * draw badges listen to.
 */
public class BadgeUtil {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * @param count       the unread count to show; 0 or less clears the badge
     * @param badgeIcon   the badge drawable of launchers that draw the app's own one
     * @param isNewMsg    true when a message has just come in, false when one has been read
     * @param type        the message type the change comes from
     */
    public static void setBadgeCount(Context context, int count, int badgeIcon, boolean isNewMsg, String type) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher == null ? "" : launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
