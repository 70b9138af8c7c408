/*
 * Tests the spin wheel screen opened from home and holds static helpers that SlotMachineTest
 * imports: looper idling, dialog text, a tbl_spin dump and a check on the next started activity.
 * The wheel animates for seven seconds. The label it lands on then sets the coins, which must
 * appear in the dialog, the stored total and the log. labelForAngle is also checked at its segment
 * boundaries.
 */
package com.app.garenafire.freediamond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import app.scratch.helpers.EventLogger;
import app.scratch.helpers.ScratchPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpinWheelTest {

    @Before
    public void sound() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void reset() {
        ShadowMediaPlayer.resetStaticState();
    }

    /**
     * Advances the main looper by whole seconds, running any delayed posts that fall due in that
     * span.
     */
    static void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Rows come out as "title=amount;" in table order, so an empty string means nothing was
     * logged.
     */
    static String log(Activity a) {
        StringBuilder b = new StringBuilder();
        try (Cursor c = new EventLogger(a).getReadableDatabase().rawQuery("SELECT title, amount FROM tbl_spin", null)) {
            while (c.moveToNext()) b.append(c.getString(0)).append('=').append(c.getString(1)).append(';');
        }
        return b.toString();
    }

    /**
     * Pops the next started intent and asserts that it targets class c; if nothing was started,
     * the null intent fails the test.
     */
    static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private SpinActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.liner_spin).performClick();
        return Robolectric.buildActivity(SpinActivity.class, next(home, SpinActivity.class)).setup().get();
    }

    @Test
    public void spinFromHomeAddsLandedValue() {
        SpinActivity s = open();
        s.findViewById(R.id.tapspin).performClick();
        assertFalse(s.tapSpin.isEnabled());
        // The wheel animation must last 7000 ms, so idle(8) below is enough for it to end.
        assertEquals(7000, s.imgWheel.getAnimation().getDuration());
        idle(8);
        // The pointer angle runs opposite to the wheel's rotation, hence 360 minus the rotation
        // modulo 360; for example, angle 730 gives 350, which labels as 01.
        String label = s.labelForAngle(360 - s.angle % 360);
        // A null label, as for angles 1 and 14 in labelForAngleSegments, is worth one coin.
        int value = label == null ? 1 : Integer.parseInt(label);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("You got " + value + " coins!", text(d, R.id.tvDescription));
        assertTrue(s.tapSpin.isEnabled());
        d.findViewById(R.id.free_btnOk).performClick();
        ScratchPrefs p = new ScratchPrefs(s);
        assertEquals(value, p.getWinPrice());
        assertEquals(9, p.getSpin());
        assertEquals("Spin to win=" + value + ";", log(s));
        // OK starts the spin screen again and finishes this one.
        next(s, SpinActivity.class);
        assertTrue(s.isFinishing());
    }

    @Test
    public void noSpinsLeftDialogOkLeaves() {
        SpinActivity s = open();
        new ScratchPrefs(s).setSpin(0);
        s.findViewById(R.id.tapspin).performClick();
        assertNull(s.imgWheel.getAnimation());
        Dialog d = ShadowDialog.getLatestDialog();
        // The no-spins check matches one word of the message rather than the whole text.
        assertTrue(text(d, R.id.msg).contains("स्पिन"));
        assertFalse(s.isFinishing());
        d.findViewById(R.id.savemoney).performClick();
        assertTrue(s.isFinishing());
        assertEquals("", log(s));
    }

    @Test
    public void labelForAngleSegments() {
        // Built but not set up, showing that labelForAngle works without onCreate having run.
        SpinActivity s = Robolectric.buildActivity(SpinActivity.class).get();
        // Boundary values: 14/15 start segment 02, 44/45 start 03, 344/345 switch to 01, and 360
        // also labels 01.
        int[] a = {1, 14, 15, 44, 45, 100, 344, 345, 359, 360};
        String[] l = {null, null, "02", "02", "03", "04", "12", "01", "01", "01"};
        for (int i = 0; i < a.length; i++) assertEquals("" + a[i], l[i], s.labelForAngle(a[i]));
    }
}
