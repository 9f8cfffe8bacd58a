package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network error.
 */
public class AdError {
}
