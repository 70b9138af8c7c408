/*
 * Launches SplashActivity and idles four seconds so the splash starts home. It then builds
 * MainActivity from that intent and prints the coin total and every button label on the home
 * screen to standard output.
 */
package com.app.garenafire.freediamond;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start example: launches the manifest's launcher activity, lets the splash hand
 * over after 4 s, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Four seconds is when the splash hands over; with less time, getNextStartedActivity would
        // still return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Home screen, coin total: " + ((TextView) home.findViewById(R.id.txt_total_coin)).getText());
        print(home.findViewById(android.R.id.content));
    }

    /**
     * Walks the view tree depth first, printing buttons in layout order. Button is checked before
     * ViewGroup, so a button's own children are never walked, and other views print nothing.
     */
    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
