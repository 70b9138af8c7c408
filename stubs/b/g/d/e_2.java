package b.g.d;

/**
 * Stand-in for the shrunk androidx.core notification text helper that NotificationReceiver calls,
 * which androidx.core keeps protected.
 */
public class e_2 {

    /** The longest text a notification keeps. */
    public static final int MAX_LENGTH = 5 * 1024;

    /** Caps a text at MAX_LENGTH characters; null stays null. */
    public static CharSequence a(CharSequence text) {
        if (text != null && text.length() > MAX_LENGTH) {
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }
}
