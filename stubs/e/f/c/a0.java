package e.f.c;

import e.f.c.z0.k;

/**
 * Stand-in for the ironSource interstitial calls, under their obfuscated names: a() loads an
 * interstitial (it is ready at once), a(listener) sets the listener, told at once of a ready ad,
 * and b() shows it, which displays nothing and uses it up.
 */
public class a0 {
    private static boolean ready;
    private static k listener;

    public static void a() {
        ready = true;
        if (listener != null) {
            listener.c();
        }
    }

    public static void a(k interstitialListener) {
        listener = interstitialListener;
        if (ready) {
            listener.c();
        }
    }

    /**
     * Calls no listener method, though ironSource reports the ad opening and closing when shown.
     */
    public static void b() {
        ready = false;
    }
}
