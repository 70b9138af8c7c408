/*
 * Wraps the app's private preferences file, named after the package, with typed getters and
 * setters for a few flags and counters. Each setter writes through apply(), so the change is
 * visible in memory at once and is written to disk in the background.
 */
package app.scratch.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    public SharedPreferences prefs;


    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getClick() {
        return prefs.getString("Click", "0");
    }

    public void setRateUs(boolean bool) {
        prefs.edit().putBoolean("Rate_Us", bool).apply();
    }

    public int getMinimumAmt() {
        // Returns 19000 until a value is stored under this key.
        return prefs.getInt("Minimum_Amt", 19000);
    }

    public void setRateUsBonus(boolean bool) {
        prefs.edit().putBoolean("Rate_Us_boun", bool).apply();
    }

    public int getTotalScratch() {
        return prefs.getInt("Total_creatch",10);
    }

    public void setDailyBonus(boolean bool) {
        prefs.edit().putBoolean("daily_bouns", bool).apply();
    }
}
