package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp SDK's ad: one placeholder ad.
 */
public class Ad {
}
