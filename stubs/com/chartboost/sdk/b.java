package com.chartboost.sdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost interstitial calls, under their obfuscated names: b(location) tells
 * whether an ad is cached there, a(location) caches one (at once), c(location) shows it, which
 * displays nothing and uses it up.
 */
public class b {
    private static final Set<String> cached = new HashSet<>();

    public static boolean b(String location) {
        return cached.contains(location);
    }

    public static void a(String location) {
        cached.add(location);
    }

    public static void c(String location) {
        cached.remove(location);
    }
}
