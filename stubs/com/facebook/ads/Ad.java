package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's Ad, which no reachable registry serves. The ad service is
 * not rebuilt here.
 */
public interface Ad {
}
