package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's AdError, which no reachable registry serves. The
 * stand-in's loads never fail, so none is made.
 */
public class AdError {
}
