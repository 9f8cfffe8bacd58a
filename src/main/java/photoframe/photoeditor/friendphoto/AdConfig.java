package photoframe.photoeditor.friendphoto;

/**
 * Ad unit ids. These are placeholders: no ad network is reached.
 */
public class AdConfig {
    public static String adMobBannerId = "admob-unit-placeholder";
    public static String adMobInterstitialId = "admob-interstitial-placeholder";
    public static String facebookPlacementId = "facebook-placement-placeholder";
}
