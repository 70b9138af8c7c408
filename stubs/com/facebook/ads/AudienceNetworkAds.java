package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's start-up, which no reachable registry serves. There is
 * no ad service to start.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
