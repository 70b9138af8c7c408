package b.g.d;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.List;

/**
 * Stand-in for the shrunk androidx.core notification action helpers that NotificationReceiver
 * calls, which androidx.core keeps package-private.
 */
public class f {

    /** Adds the action to the builder by its resource icon and returns the action's extras. */
    @SuppressWarnings("deprecation")
    public static Bundle a(Notification.Builder builder, NotificationCompat.Action action) {
        IconCompat icon = action.getIconCompat();
        builder.addAction(icon != null ? icon.getResId() : 0, action.title, action.actionIntent);
        Bundle extras = new Bundle(action.getExtras());
        extras.putBoolean("android.support.allowGeneratedReplies", action.getAllowGeneratedReplies());
        return extras;
    }

    /** The action written into a bundle. */
    public static Bundle a(NotificationCompat.Action action) {
        IconCompat icon = action.getIconCompat();
        Bundle bundle = new Bundle();
        bundle.putInt("icon", icon != null ? icon.getResId() : 0);
        bundle.putCharSequence("title", action.title);
        bundle.putParcelable("actionIntent", action.actionIntent);
        bundle.putBundle("extras", new Bundle(action.getExtras()));
        bundle.putBoolean("allowGeneratedReplies", action.getAllowGeneratedReplies());
        bundle.putBoolean("showsUserInterface", action.getShowsUserInterface());
        bundle.putInt("semanticAction", action.getSemanticAction());
        return bundle;
    }

    /** The actions' extras by their index, or null when there is none. */
    public static SparseArray<Bundle> a(List<Bundle> actionExtras) {
        SparseArray<Bundle> byIndex = null;
        for (int i = 0; i < actionExtras.size(); i++) {
            Bundle extras = actionExtras.get(i);
            if (extras != null) {
                if (byIndex == null) {
                    byIndex = new SparseArray<>();
                }
                byIndex.put(i, extras);
            }
        }
        return byIndex;
    }
}
