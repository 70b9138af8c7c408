/*
 * Stores game counters and flags in a private preferences file named ScratchtoeinPref. Every
 * setter shares one Editor created in the constructor. Each setter puts one value and calls
 * commit(), which writes to disk synchronously on the calling thread before returning. Every
 * integer getter except getWinPrice defaults to 10 when nothing is stored.
 */
package app.scratch.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class ScratchPrefs {

    // All Shared Preferences Keys
    private static final String KEY_COUPON = "coupan";
    /**
     * Values are saved under these exact strings, so changing a key leaves previously saved values
     * unreachable under the new one.
     */
    private static final String WIN_PRICE = "winprice";
    private static final String CURR_DATE = "currdate";
    private static final String NEXT_GAME = "newgame";
    private static final String SHARE_PLUS_COUNT = "sharepluse_count";
    private static final String SPIN = "spin";
    private static final String KEY_COUPON1 = "coupan1";

    private static final String IS_SECOND_SHARE = "IS_SECONDShare";

    public Context context;

    // Shared Preferences
    public SharedPreferences prefs;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;

    // Shared pref mode
    public int mode = Context.MODE_PRIVATE;


    // Constructor
    public ScratchPrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("ScratchtoeinPref", mode);
        // One editor is kept for the object's lifetime; because each setter commits right away, no
        // change waits in it between calls.
        editor = prefs.edit();
    }

    public int getCoupan() {
        return prefs.getInt(KEY_COUPON, 10);
    }

    public void setCoupan(int coupan) {
        editor.putInt(KEY_COUPON, coupan);
        editor.commit();
    }

    public void setSecondShare(boolean secondShare) {
        editor.putBoolean(IS_SECOND_SHARE, secondShare);
        editor.commit();
    }

    public int getCoupan1() {
        return prefs.getInt(KEY_COUPON1, 10);
    }

    public void setCoupan1(int coupan1) {
        editor.putInt(KEY_COUPON1, coupan1);
        editor.commit();
    }

    public int getWinPrice() {
        // Defaults to 0, so a fresh install starts with no winnings.
        return prefs.getInt(WIN_PRICE, 0);
    }

    /**
     * Overwrites the total rather than adding to it. Callers read getWinPrice and add to it
     * themselves, as CoinClaimListener does.
     */
    public void setWinPrice(int winPrice) {
        editor.putInt(WIN_PRICE, winPrice);
        editor.commit();
    }

    public String getCurrDate() {
        // An empty string means no date has been stored.
        return prefs.getString(CURR_DATE, "");
    }

    public void setNewGame(int newGame) {
        editor.putInt(NEXT_GAME, newGame);
        editor.commit();
    }

    public int getNewGame() {
        return prefs.getInt(NEXT_GAME, 10);
    }

    public void setSharePlusCount(int sharePlusCount) {
        editor.putInt(SHARE_PLUS_COUNT, sharePlusCount);
        editor.commit();
    }

    public int getSharePlusCount() {
        return prefs.getInt(SHARE_PLUS_COUNT, 10);
    }

    public void setSpin(int spin) {
        editor.putInt(SPIN, spin);
        editor.commit();
    }

    public int getSpin() {
        return prefs.getInt(SPIN, 10);
    }

}
