package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity, which no reachable registry serves. The
 * screens use nothing beyond a plain Activity.
 */
public class AppCompatActivity extends Activity {
}
