package a.a.a.a;

import android.app.Notification;
import android.os.Bundle;

/**
 * Stand-in for the shrunk androidx.core helper that NotificationReceiver calls, which no reachable
 * registry serves.
 */
public class a_2 {

    /** The notification's extras, made when it has none. */
    public static Bundle a(Notification notification) {
        if (notification.extras == null) {
            notification.extras = new Bundle();
        }
        return notification.extras;
    }
}
