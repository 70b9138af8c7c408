/*
 * Drives the share-to-earn flow from the home screen into ScratchUnlimited with Robolectric. Each
 * card touch must open a chooser and then a WhatsApp send intent. Returning at once pays nothing,
 * while returning after six seconds of main-looper time shows a reward dialog. The test keeps its
 * own running sum and expected log rows. After every round it checks them against the displayed
 * total, the stored total and tbl_spin.
 */
package com.app.garenafire.freediamond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import app.scratch.helpers.EventLogger;
import app.scratch.helpers.ScratchPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareToEarnTest {

    @Test
    public void shareRewardsOnReturnAfterTimerUpToDailyLimit() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        ScratchPrefs p = new ScratchPrefs(home);
        p.setWinPrice(40);
        // Five shares allowed: touches 0 to 4 are rewarded and the sixth touch (i == 5) hits the
        // limit toast instead.
        p.editor.putInt("share_ccount", 5);
        p.setSharePlusCount(0);
        home.findViewById(R.id.liner_share_to_earn).performClick();
        ActivityController<ScratchUnlimited> c =
                Robolectric.buildActivity(ScratchUnlimited.class, shadowOf(home).getNextStartedActivity()).setup();
        ScratchUnlimited s = c.get();
        TextView total = s.findViewById(R.id.txt_total_coin);
        // Expected total, starting from the seeded 40 and raised by each parsed reward.
        int sum = 40;
        List<String> log = new ArrayList<>();
        // Latest reward dialog seen so far; assertSame against it proves that no new dialog
        // appeared.
        Dialog last = null;
        for (int i = 0; i < 6; i++) {
            s.findViewById(R.id.card).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // The chooser is recorded first and the WhatsApp-targeted send intent second, so the
            // two getNextStartedActivity calls must stay in this order.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(s).getNextStartedActivity().getAction());
            Intent send = shadowOf(s).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND + "com.whatsapp", send.getAction() + send.getPackage());
            // An immediate pause/resume stands for coming back before the timer ends: no new
            // dialog and no change to the total.
            c.pause().resume();
            assertSame(last, ShadowDialog.getLatestDialog());
            assertEquals("" + sum, total.getText().toString());
            // Six seconds of looper time passes the share timer, so the next resume counts as a
            // completed share.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            c.pause().resume();
            if (i == 5) {
                assertEquals("Today Share Limit Over..!", ShadowToast.getTextOfLatestToast());
                assertSame(last, ShadowDialog.getLatestDialog());
            } else {
                last = ShadowDialog.getLatestDialog();
                String msg = ((TextView) last.findViewById(R.id.txtmsg)).getText().toString();
                assertTrue(msg, msg.startsWith("Share App Reward is  "));
                // The prefix is 21 characters, counting the double space, so substring(21) leaves
                // just the number; for example "Share App Reward is  12" gives 12.
                int n = Integer.parseInt(msg.substring(21));
                assertTrue(n >= 0 && n <= 25);
                sum += n;
                // A zero reward adds no tbl_spin row, so only positive amounts go into the
                // expected log.
                if (n > 0) log.add("Share App Reward " + n);
                last.findViewById(R.id.btnwatchvideo).performClick();
                assertFalse(last.isShowing());
            }
            assertEquals("" + sum, total.getText().toString());
            assertEquals(sum, p.getWinPrice());
            // The SQL joins title and amount with a space so each row compares directly with the
            // "Share App Reward n" strings in log.
            Cursor r = new EventLogger(s).getReadableDatabase().rawQuery("SELECT title||' '||amount FROM tbl_spin", null);
            List<String> rows = new ArrayList<>();
            while (r.moveToNext()) rows.add(r.getString(0));
            assertEquals(log, rows);
        }
        s.findViewById(R.id.img_back).performClick();
        assertTrue(s.isFinishing());
    }
}
