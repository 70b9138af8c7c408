package b.g.d;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.graphics.drawable.IconCompat;

import java.util.List;

/**
 * Stand-in for the shrunk androidx.core notification action helpers that NotificationReceiver
 * calls, which no reachable registry serves.
 */
public class f {

    /** Adds the action to the builder by its resource icon and returns the action's extras. */
    @SuppressWarnings("deprecation")
    public static Bundle a(Notification.Builder builder, d_2 action) {
        IconCompat icon = action.a();
        builder.addAction(icon != null ? icon.getResId() : 0, action.j, action.k);
        Bundle extras = new Bundle(action.a);
        extras.putBoolean("android.support.allowGeneratedReplies", action.e);
        return extras;
    }

    /** The action written into a bundle. */
    public static Bundle a(d_2 action) {
        IconCompat icon = action.a();
        Bundle bundle = new Bundle();
        bundle.putInt("icon", icon != null ? icon.getResId() : 0);
        bundle.putCharSequence("title", action.j);
        bundle.putParcelable("actionIntent", action.k);
        bundle.putBundle("extras", new Bundle(action.a));
        bundle.putBoolean("allowGeneratedReplies", action.e);
        bundle.putBoolean("showsUserInterface", action.b());
        bundle.putInt("semanticAction", action.g);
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
