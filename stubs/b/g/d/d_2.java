package b.g.d;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Stand-in for the shrunk androidx.core notification action that NotificationReceiver reads,
 * which no reachable registry serves: an icon, a title and the intent that the action sends.
 */
public class d_2 {

    /** The action's extras. */
    public Bundle a = new Bundle();
    /** The remote inputs, none by default. */
    public RemoteInput[] c;
    /** Whether generated replies are allowed. */
    public boolean e = true;
    /** The semantic action, 0 for none. */
    public int g;
    /** Whether the action is contextual. */
    public boolean h;
    /** The title. */
    public CharSequence j;
    /** The intent sent when the action is chosen. */
    public PendingIntent k;

    private final IconCompat icon;
    private final boolean showsUserInterface;

    public d_2(IconCompat icon, CharSequence title, PendingIntent intent, boolean showsUserInterface) {
        this.icon = icon;
        this.j = e_2.a(title);
        this.k = intent;
        this.showsUserInterface = showsUserInterface;
    }

    /** The action's icon, or null. */
    public IconCompat a() {
        return icon;
    }

    /** Whether choosing the action opens a user interface. */
    public boolean b() {
        return showsUserInterface;
    }
}
