/*
 * Shows a remote privacy policy page in a WebView, with zoom and overview-mode fitting turned on.
 * The WebView client shows a loading dialog when a page starts and dismisses it when it finishes.
 * Links are loaded in the same WebView, so navigation never leaves the screen. The dialog and its
 * text view live in static fields so the static hide helper can reach them, and onDestroy clears
 * both.
 */
package photoframe.photoeditor.friendphoto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class Eu_Consent_PrivacyPolicy extends Activity {
    /**
     * Static, so it outlives any one instance until onDestroy nulls it; at most one is shown at a
     * time because showLoading dismisses the old one first.
     */
    private static Dialog loadingDialog;
    private static TextView loadingText;
    protected WebView webView;

    private static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void startLoading(String message) {
        showLoading(message);
    }

    /**
     * Static so the client callback can call it; with no dialog ever created it does nothing.
     */
    static void hideLoading() {
        dismissLoading();
    }

    void closePage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.consent_policy);
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.setWebViewClient(new PolicyWebViewClient());
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        refreshWebView(this.webView);
    }

    @Override
    protected void onDestroy() {
        // Lets go of the dialog, and so of this activity, which the static fields would keep.
        dismissLoading();
        loadingDialog = null;
        loadingText = null;
        super.onDestroy();
    }

    public void refreshWebView(View view) {
        this.webView.loadUrl("https://privacy.example/policy.htm");
    }

    public void showLoading(String message) {
        // A redirect starts a page before the last one finishes: its dialog goes first.
        dismissLoading();
        loadingDialog = new Dialog(this, R.style.TransparentBackground);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.consent_loading);
        loadingText = (TextView) loadingDialog.findViewById(R.id.dialog_loading_txt_message);
        loadingText.setText(message);
        loadingDialog.show();
    }

    private class PolicyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Eu_Consent_PrivacyPolicy.hideLoading();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            Eu_Consent_PrivacyPolicy.this.startLoading("Fetching Privacy & Policy");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true after loading the URL here keeps every followed link inside this
            // WebView, and each new page goes through the loading dialog again.
            webView.loadUrl(url);
            return true;
        }
    }
}
