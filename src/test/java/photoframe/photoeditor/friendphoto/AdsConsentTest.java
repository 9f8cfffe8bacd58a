package photoframe.photoeditor.friendphoto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import appsettings.prefs.data.store.AppSettings;
import billing.BillingStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    private final Locale locale = Locale.getDefault();

    @Before
    public void mountStorage() throws Exception {
        AlbumeFolderActivity.selectedPosition = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.writeJpeg(new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/picture.jpg"), 0xFF808080);
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        BillingStandIn.setPurchasedForTest("remove_ads", false);
    }

    private static AppSettings settings() {
        return AppSettings.getInstance();
    }

    @Test
    public void adsHiddenWhenRemovedOrOffline() {
        AlbumeFolderActivity album = Robolectric.buildActivity(AlbumeFolderActivity.class).setup().get();
        assertEquals(View.VISIBLE, album.findViewById(R.id.ad_layout).getVisibility());

        BillingStandIn.setPurchasedForTest("remove_ads", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(settings().getBoolean("REMOVE_ADS"));
        album = Robolectric.buildActivity(AlbumeFolderActivity.class).setup().get();
        assertEquals(View.GONE, album.findViewById(R.id.ad_layout).getVisibility());

        BillingStandIn.setPurchasedForTest("remove_ads", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FolderPreviewActivity preview = Robolectric.buildActivity(FolderPreviewActivity.class).setup().get();
        assertEquals(View.GONE, preview.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void nonPersonalisedBannerRequestCarriesNpa() {
        AlbumeFolderActivity album = Robolectric.buildActivity(AlbumeFolderActivity.class).setup().get();
        assertNull(album.adRequest.getNetworkExtrasBundle(AdMobAdapter.class));

        settings().setBoolean("SHOW_NON_PERSONALIZE_ADS", true);
        album = Robolectric.buildActivity(AlbumeFolderActivity.class).setup().get();
        assertEquals("1", album.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void previewShowsLoadingThenInterstitial() {
        FolderPreviewActivity preview = Robolectric.buildActivity(FolderPreviewActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ProgressDialog loading = preview.progressDialog;
        assertTrue(loading.isShowing());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
        assertTrue(preview.interstitialAd != null);
    }

    @Test
    public void previewClosedEarlyShowsNoLaterAd() {
        FolderPreviewActivity preview = Robolectric.buildActivity(FolderPreviewActivity.class).setup().destroy().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertNull(preview.progressDialog);
        assertNull(preview.interstitialAd);
    }

    private AlertDialog askConsent(Locale where) {
        Locale.setDefault(where);
        settings().setBoolean("ADS_CONSENT_SET", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eeaUserIsAskedAndTheAnswerIsStored() {
        AlertDialog dialog = askConsent(Locale.GERMANY);
        assertTrue(dialog.isShowing());
        assertTrue(settings().getBoolean("EEA_USER"));
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings().getBoolean("ADS_CONSENT_SET"));
        assertFalse(settings().getBoolean("SHOW_NON_PERSONALIZE_ADS"));

        answer(askConsent(Locale.GERMANY), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(settings().getBoolean("ADS_CONSENT_SET"));
        assertTrue(settings().getBoolean("SHOW_NON_PERSONALIZE_ADS"));

        // A stored answer is not asked again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void userOutsideEeaIsNotAsked() {
        assertNull(askConsent(Locale.US));
        assertFalse(settings().getBoolean("EEA_USER"));
    }

    @Test
    public void privacyChoiceOpensPolicyPageWithLoadingDialog() {
        Locale.setDefault(Locale.GERMANY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(settings().getBoolean("ADS_CONSENT_SET"));

        Eu_Consent_PrivacyPolicy policy = Robolectric.buildActivity(Eu_Consent_PrivacyPolicy.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://privacy.example/policy.htm", page);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A redirect starts a second page before the first one finishes.
        client.onPageStarted(web, page, null);
        Dialog redirected = ShadowDialog.getLatestDialog();
        client.onPageStarted(web, page, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(redirected.isShowing());
        assertTrue(loading.isShowing());
        assertEquals("Fetching Privacy & Policy",
                ((TextView) loading.findViewById(R.id.dialog_loading_txt_message)).getText().toString());
        client.onPageFinished(web, page);
        assertFalse(loading.isShowing());

        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
