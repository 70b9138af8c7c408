package androidx.core.graphics.drawable;

import android.graphics.drawable.Icon;

/**
 * Stand-in for androidx.core's IconCompat, which no reachable registry serves: an icon held as a
 * drawable resource of a package.
 */
public class IconCompat {

    private final String packageName;
    private final int resId;

    public IconCompat(String packageName, int resId) {
        this.packageName = packageName;
        this.resId = resId;
    }

    /** The icon's resource id. */
    public int a() {
        return resId;
    }

    /** The icon as a platform Icon. */
    public Icon e() {
        return Icon.createWithResource(packageName, resId);
    }
}
