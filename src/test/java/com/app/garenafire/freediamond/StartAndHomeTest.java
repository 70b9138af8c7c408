/*
 * Drives the launcher splash and the home screen with Robolectric. It reads ScratchtoeinPref for
 * counts and totals, and the package-named file for flags. home() reaches MainActivity the way the
 * app does, by idling four seconds after the splash. Tests cover the once-a-day allowance grant,
 * the network retry dialog, reward lowering in RandomUtil, the daily bonus, the rating paths, the
 * daily alarm and notification, interstitials on leaving screens, and the winner list.
 */
package com.app.garenafire.freediamond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.*;
import android.content.*;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.loader.dots.DotsDrawable;
import app.scratch.helpers.EventLogger;
import app.scratch.helpers.NotificationReceiver;
import app.scratch.helpers.RandomUtil;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Store path shared by the market and web rating links checked below.
     */
    private final String store = "details?id=" + app.getPackageName();

    /**
     * Preference file holding the allowances, the coin total and the last grant date.
     */
    private SharedPreferences sp() {
        return app.getSharedPreferences("ScratchtoeinPref", 0);
    }

    /**
     * Package-named preference file holding the daily_bouns and Rate_Us flags.
     */
    private SharedPreferences ap() {
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    private static Intent started(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Finds the launcher class through the package manager's launch intent, so the test follows
     * whatever the manifest declares.
     */
    private ActivityController<? extends Activity> launcher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    private ActivityController<MainActivity> home() throws Exception {
        Activity splash = launcher().setup().get();
        // Four seconds of looper time lets the splash start MainActivity; started then asserts
        // that target.
        idle(4000);
        return Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup();
    }

    @Test
    public void launcherGrantsTheDayAndOpensHomeAfterFourSeconds() throws Exception {
        // With the choreographer paused, animation frames run only as idle advances the clock, so
        // the dot scales can be sampled step by step.
        ShadowChoreographer.setPaused(true);
        Activity splash = launcher().setup().get();
        assertTrue(splash instanceof SplashActivity);
        // A first launch grants ten of each allowance and five shares, and sets daily_bouns.
        for (String k : new String[]{"coupan", "coupan1", "spin", "newgame"}) assertEquals(10, sp().getInt(k, 0));
        assertEquals(5, sp().getInt("share_ccount", 0));
        assertTrue(ap().getBoolean("daily_bouns", false));
        DotsDrawable dots = (DotsDrawable) ((ImageView) splash.findViewById(R.id.loader)).getDrawable();
        float[] low = {1, 1, 1};
        // Thirty 100 ms steps sample each dot over three seconds; every dot must dip below half
        // scale and repeat forever.
        for (int t = 0; t < 30; t++) {
            idle(100);
            for (int k = 0; k < 3; k++) low[k] = Math.min(low[k], dots.scales[k]);
        }
        for (int k = 0; k < 3; k++) {
            assertTrue(low[k] < .5f);
            assertEquals(ValueAnimator.INFINITE, shadowOf(dots.animators.get(k)).getActualRepeatCount());
        }
        // At three seconds home has not started yet; one more second reaches four and finishes the
        // splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1000);
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup();
    }

    @Test
    public void withoutNetworkTryAgainChecksAgain() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The current network is saved so the second pass can restore it.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launcher().setup().get();
        // Without a network the splash shows a retry dialog. The first Try Again still finds no
        // network and shows it again; the second succeeds once the network is back.
        for (int tries = 0; tries < 2; tries++) {
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("please check your internet connection", text(d.findViewById(R.id.msg)));
            assertEquals("Try Again", text(d.findViewById(R.id.savemoney)));
            if (tries == 1) shadowOf(cm).setActiveNetworkInfo(net);
            d.findViewById(R.id.savemoney).performClick();
            assertFalse(d.isShowing());
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, sp().getInt("coupan", 0));
        idle(4000);
        started(splash, MainActivity.class);
    }

    @Test
    public void allowancesAreGrantedOncePerDay() throws Exception {
        // The first launch stores today as pastdate, so changing the values and launching again
        // the same day must leave them alone.
        launcher().setup();
        sp().edit().putInt("coupan", 3).commit();
        ap().edit().putBoolean("daily_bouns", false).commit();
        launcher().setup();
        assertEquals(3, sp().getInt("coupan", 0));
        assertFalse(ap().getBoolean("daily_bouns", false));
        SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Setting pastdate to yesterday, in the same dd-MMM-yyyy format, makes the next launch
        // grant again and store today.
        sp().edit().putString("pastdate", f.format(yesterday.getTime())).commit();
        launcher().setup();
        assertEquals(10, sp().getInt("coupan", 0));
        assertTrue(ap().getBoolean("daily_bouns", false));
        assertEquals(f.format(new Date()), sp().getString("pastdate", ""));
    }

    @Test
    public void splashLowersRewardsAboveFiveAndSevenHundred() throws Exception {
        try {
            // A total of 600 (over 500) lowers the scratch reward default to 10, and 800 (over
            // 700) lowers it to 0, which ScratchScreen then shows.
            sp().edit().putInt("winprice", 600).commit();
            launcher().setup();
            assertEquals(10, RandomUtil.defaultValue);
            sp().edit().putInt("winprice", 800).commit();
            launcher().setup();
            assertEquals(0, RandomUtil.defaultValue);
            assertEquals("0", text(Robolectric.setupActivity(ScratchScreen.class).findViewById(R.id.txt_reward)));
        } finally {
            // defaultValue is static and outlives the test, so it is put back to 25 for later
            // tests.
            RandomUtil.defaultValue = 25;
        }
    }

    @Test
    public void homeShowsTotalAndRefreshesOnResume() throws Exception {
        sp().edit().putInt("winprice", 40).commit();
        ActivityController<MainActivity> c = home();
        assertEquals("40", text(c.get().findViewById(R.id.txt_total_coin)));
        sp().edit().putInt("winprice", 55).commit();
        // Resume rereads the stored total rather than keeping the value shown at create.
        c.pause().resume();
        assertEquals("55", text(c.get().findViewById(R.id.txt_total_coin)));
    }

    @Test
    public void dailyBonusPaysOncePerDay() throws Exception {
        sp().edit().putInt("winprice", 5).commit();
        MainActivity home = home().get();
        EventLogger log = new EventLogger(app);
        // The first tap pays 10 (5 becomes 15) and logs one row. The second tap shows another
        // message and changes nothing, so both passes expect the same total and row counts.
        for (int tap = 0; tap < 2; tap++) {
            home.findViewById(R.id.liner_Daily_Bouns).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(tap == 0, text(d.findViewById(R.id.txtmsg)).equals("Daily Bouns Earned is 10"));
            d.findViewById(R.id.btnwatchvideo).performClick();
            assertEquals(15, sp().getInt("winprice", 0));
            assertEquals("15", text(home.findViewById(R.id.txt_total_coin)));
            assertEquals(1, DatabaseUtils.queryNumEntries(log.getReadableDatabase(), "tbl_spin",
                    "title='Daily Bouns Earned' AND amount='10'"));
            assertEquals(1, DatabaseUtils.queryNumEntries(log.getReadableDatabase(), "tbl_spin"));
        }
    }

    @Test
    public void rateButtonOpensStoreOrWebPage() throws Exception {
        MainActivity home = home().get();
        home.findViewById(R.id.rate).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://" + store, i.getDataString());
        // With checkActivities on, starting an intent no activity handles throws
        // ActivityNotFoundException, so the market link fails and the app falls back to the http
        // link, which the added browser entry handles.
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("web", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        home.findViewById(R.id.rate).performClick();
        assertEquals("http://play.google.com/store/apps/" + store,
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensRateDialog() throws Exception {
        MainActivity home = home().get();
        // Back opens the rate dialog each time. btnRate_US only closes it, btn_rate_us opens the
        // market and stores Rate_Us, and btnCancel finishes home.
        home.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.btnRate_US).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.btn_rate_us).performClick();
        assertFalse(d.isShowing());
        assertEquals("market://" + store, shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(ap().getBoolean("Rate_Us", false));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dailyAlarmPostsOneNotificationOpeningHome() throws Exception {
        MainActivity home = home().get();
        // Home schedules a repeating daily wakeup at 21:47, due within the coming day, that
        // targets NotificationReceiver.
        ShadowAlarmManager.ScheduledAlarm a =
                shadowOf(home.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, a.interval);
        assertEquals(AlarmManager.RTC_WAKEUP, a.type);
        long now = System.currentTimeMillis();
        // The minute of slack allows a trigger time set just before now.
        assertTrue(a.triggerAtTime > now - 60000 && a.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(a.triggerAtTime);
        assertEquals(21 * 60 + 47, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
        // Sending the alarm twice must still leave a single notification, and that notification
        // opens MainActivity.
        a.operation.send();
        a.operation.send();
        idle(100);
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, all.size());
        assertTrue(shadowOf(all.get(0).contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(),
                shadowOf(all.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Runs leave twice around a counting interstitial. With a loaded ad it is shown once and kept.
     * With adFailed set, it is not shown but replaced by a newly loaded ad, and adFailed is
     * cleared.
     */
    private void leaveShowsOrReloadsAd(Runnable leave) {
        InsAdsAct ads = InsAdsAct.getInstance();
        int[] shown = {0};
        InterstitialAd ad = new InterstitialAd(app, "t") {
            @Override
            public boolean show() {
                shown[0]++;
                return super.show();
            }
        };
        // Loading with InsAdsAct's listener lets this ad report load results the way the app's own
        // ads do.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(ads.interstitialAdListener).build());
        ads.interstitialAd = ad;
        leave.run();
        assertEquals(1, shown[0]);
        assertSame(ad, ads.interstitialAd);
        assertTrue(ad.isAdLoaded());
        assertFalse(ads.adFailed);
        ads.adFailed = true;
        leave.run();
        assertEquals(1, shown[0]);
        assertNotSame(ad, ads.interstitialAd);
        assertTrue(ads.interstitialAd.isAdLoaded());
        assertFalse(ads.adFailed);
    }

    @Test
    public void historyButtonShowsOrReloadsInterstitial() throws Exception {
        // The application object is the InsAdsAct instance, and it has already loaded an
        // interstitial at start-up.
        assertSame(app, InsAdsAct.getInstance());
        assertTrue(InsAdsAct.getInstance().interstitialAd.isAdLoaded());
        assertFalse(InsAdsAct.getInstance().adFailed);
        MainActivity home = home().get();
        leaveShowsOrReloadsAd(() -> {
            home.findViewById(R.id.liner_tranction).performClick();
            started(home, HistoryActivity.class);
        });
    }

    @Test
    public void leavingHistoryGoesHomeThroughExitHelper() throws Exception {
        MainActivity home = home().get();
        home.findViewById(R.id.liner_tranction).performClick();
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, started(home, HistoryActivity.class)).setup().get();
        leaveShowsOrReloadsAd(() -> {
            h.findViewById(R.id.img_back).performClick();
            assertTrue(h.isFinishing());
            started(h, MainActivity.class);
        });
    }

    @Test
    public void winnerListShowsTotalAndBackLeaves() throws Exception {
        sp().edit().putInt("winprice", 77).commit();
        MainActivity home = home().get();
        home.findViewById(R.id.liner_winner_list).performClick();
        // The winner list shows the stored total, 77 here, and its back button finishes it.
        WinnerList w = Robolectric.buildActivity(WinnerList.class, started(home, WinnerList.class)).setup().get();
        assertEquals("77", text(w.findViewById(R.id.txt_coin)));
        w.findViewById(R.id.back).performClick();
        assertTrue(w.isFinishing());
    }
}
