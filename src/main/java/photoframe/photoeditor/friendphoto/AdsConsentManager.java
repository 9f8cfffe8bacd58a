package photoframe.photoeditor.friendphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import appsettings.prefs.data.store.AppSettings;
import billing.BillingStandIn;

/**
 * Reads the ad-free purchase and, for a user in the EEA, asks for and stores the ads consent.
 */
public class AdsConsentManager {
    static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    public static boolean checkNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sets REMOVE_ADS from billing and EEA_USER from the device's country; an EEA user with no
     * stored consent is asked on the activity.
     */
    public static void setUpBillingAndConsent(Context context, final Activity activity) {
        AppSettings settings = AppSettings.getInstance();
        settings.setBoolean("REMOVE_ADS", BillingStandIn.isPurchased("remove_ads"));
        settings.setBoolean("EEA_USER", EEA_COUNTRIES.contains(Locale.getDefault().getCountry()));
        if (!settings.getBoolean("EEA_USER") || settings.getBoolean("ADS_CONSENT_SET")) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("May we show you ads that match your interests?")
                .setCancelable(false)
                .setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storeConsent(false);
                    }
                })
                .setNegativeButton("Non-personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storeConsent(true);
                    }
                })
                .setNeutralButton("Privacy policy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, Eu_Consent_PrivacyPolicy.class));
                    }
                })
                .show();
    }

    private static void storeConsent(boolean nonPersonalised) {
        AppSettings.getInstance().setBoolean("ADS_CONSENT_SET", true);
        AppSettings.getInstance().setBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalised);
    }
}
