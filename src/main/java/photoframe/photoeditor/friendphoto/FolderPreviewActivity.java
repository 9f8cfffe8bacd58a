/*
 * Shows one image from the app's folder on external storage, picked by
 * AlbumeFolderActivity.selectedPosition after the folder is sorted newest first, and offers share,
 * delete and home actions. onCreate builds the sorted path list, decodes a downsampled bitmap for
 * the preview, wires the buttons, then calls loadAds. loadAds either hides the ad area, hands off
 * to the consent flow, or loads a banner and posts two delayed runnables on the shared Handler: a
 * progress dialog, then an interstitial load whose callbacks dismiss that dialog. Back, home,
 * delete and onDestroy each remove both runnables so they don't fire after the activity ends.
 */
package photoframe.photoeditor.friendphoto;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import e.f.c.a0;
import e.f.c.z0.k;

import appsettings.prefs.data.store.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class FolderPreviewActivity extends AppCompatActivity {

    /**
     * Stays null when external storage is not mounted, which makes the listing block in onCreate
     * skip.
     */
    File imageFolder;
    private File[] imageFiles;
    /**
     * Absolute paths parallel to imageFiles, index for index, in the same newest-first order.
     */
    private String[] filePaths;
    RelativeLayout adLayout;
    /**
     * Assigned by showLoadingRunnable and dismissed by the interstitial callbacks; that runnable
     * is posted 1000 ms earlier than the interstitial one, so it is normally set before any
     * callback reads it.
     */
    ProgressDialog progressDialog;
    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so both
     * posted runnables run on the UI thread.
     */
    Handler handler = new Handler();

    InterstitialAd interstitialAd;
    AdView bannerAdView;
    AdRequest adRequest;

    /**
     * Builds a fresh InterstitialAd on every run and keeps it in the field so onDestroy can
     * destroy it.
     */
    Runnable showInterstitialRunnable = new Runnable() {
        @Override
        public void run() {
            // load facebook interstitial ad
            interstitialAd = new InterstitialAd(FolderPreviewActivity.this, AdConfig.facebookPlacementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The spinner is closed first; the branch taken next depends on what
                    // com.chartboost.sdk.b.b("Default") returns.
                    progressDialog.dismiss();

                    if (!com.chartboost.sdk.b.b("Default")) {
                        com.chartboost.sdk.b.a("Default");
                        com.chartboost.sdk.b.c("Default");
                    } else {
                        a0.a();
                        // Of this listener's callbacks only c() does anything, calling a0.b(); the
                        // others are empty.
                        a0.a(new k() {
                            @Override
                            public void c() {
                                a0.b();
                            }

                            @Override
                            public void a(e.f.c.w0.b error) {

                            }

                            @Override
                            public void e() {

                            }

                            @Override
                            public void a() {

                            }

                            @Override
                            public void b() {

                            }

                            @Override
                            public void b(e.f.c.w0.b error) {

                            }

                            @Override
                            public void d() {

                            }
                        });
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Dismissing the spinner before show keeps it from sitting over the ad.
                    progressDialog.dismiss();
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Loading is asynchronous; the outcome arrives later through onAdLoaded or onError.
            interstitialAd.loadAd();
        }
    };

    Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // The final true makes the dialog indeterminate, a spinner with no progress value.
            progressDialog = ProgressDialog.show(FolderPreviewActivity.this, "", "Ads Loading. Please wait...", true);
        }
    };

    /**
     * Three cases, checked in order: ads removed or no network hides the ad layout; an EEA user
     * without stored consent goes to the consent flow and no ads load here; anyone else gets a
     * banner plus the delayed interstitial.
     */
    private void loadAds() {

        if(AppSettings.getInstance().getBoolean("REMOVE_ADS") || !AdsConsentManager.checkNetworkAvailable(this)) {
            adLayout = findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.GONE);
        } else if(AppSettings.getInstance().getBoolean("EEA_USER") && !AppSettings.getInstance().getBoolean("ADS_CONSENT_SET")) {
            AdsConsentManager.setUpBillingAndConsent(this, this);
        } else {
            loadBannerAd();

            // Both delays count from now, so the spinner appears at 2 s and the interstitial
            // starts loading at 3 s.
            handler.postDelayed(showLoadingRunnable, 2000);
            handler.postDelayed(showInterstitialRunnable, 3000);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDeleteDialog(final int position) {

        try {

            final Dialog dialog = new Dialog(FolderPreviewActivity.this);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // requestWindowFeature must come before setContentView or the framework throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_dailog);

            TextView txtmsg = dialog.findViewById(R.id.txtmsg);
            txtmsg.setText("Do you want to delete image?");

            Button btyesss = dialog.findViewById(R.id.btyesss);
            Button btnooo = dialog.findViewById(R.id.btnooo);

            btyesss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The file is removed by path only; filePaths and imageFiles are left as they
                    // are because the activity finishes a few lines later.
                    new File(filePaths[position]).delete();
                    // Reaches the album screen through its static fields; setting the adapter
                    // again makes the grid rebuild its cells.
                    AlbumeFolderActivity.adapter.notifyDataSetChanged();
                    AlbumeFolderActivity.gridView.setAdapter(AlbumeFolderActivity.adapter);

                    handler.removeCallbacks(showLoadingRunnable);
                    handler.removeCallbacks(showInterstitialRunnable);
                    FolderPreviewActivity.this.finish();
                }
            });
            btnooo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Builds one AdRequest and loads it into the banner view from the layout.
     */
    private void loadBannerAd() {
        try {
            Bundle extras = new Bundle();
            // AdMob reads "npa" = "1" as a request for non-personalized ads; the bundle is
            // attached only in the first branch.
            extras.putString("npa", "1");

            // request non-personalized ads when required
            if(AppSettings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            bannerAdView = findViewById(R.id.banner_ad);
            bannerAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes pixels at a
     * power-of-two sample size.
     */
    public Bitmap decodeScaledBitmap(File bitmapFile) {

        try {

            BitmapFactory.Options o = new BitmapFactory.Options();

            o.inJustDecodeBounds = true;
            try (FileInputStream stream = new FileInputStream(bitmapFile)) {
                BitmapFactory.decodeStream(stream, null, o);
            }

            int scale = 1;
            // Doubles scale while both halved sides stay at least 390. Example: 2000x1500 gives
            // 1000x750 at scale 1, so scale becomes 2; at scale 2 the halved sides are 500x375,
            // and 375 < 390 stops it, so the result is 1000x750.
            while (o.outWidth / scale / 2 >= 390 && o.outHeight / scale / 2 >= 390) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;

            // A new stream is opened because the bounds pass consumed the first one.
            try (FileInputStream stream = new FileInputStream(bitmapFile)) {
                return BitmapFactory.decodeStream(stream, null, o2);
            }

        } catch (IOException e) {

            e.toString();
            // On an IOException the caller receives null and the ImageView is given no bitmap.
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Removing both runnables first keeps the spinner and ad from appearing after leaving the
        // screen.
        handler.removeCallbacks(showLoadingRunnable);
        handler.removeCallbacks(showInterstitialRunnable);
        FolderPreviewActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_privew);

        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            // The folder is named after the app_name string under the external storage root;
            // mkdirs creates it when missing, so an empty folder yields zero-length arrays.
            imageFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
            imageFolder.mkdirs();
        }

        if (imageFolder != null && imageFolder.isDirectory()) {
            imageFiles = imageFolder.listFiles();
            // newest files first
            Arrays.sort(imageFiles, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    // Orders by lastModified descending by comparing the longs directly. Example:
                    // first at 200, second at 100 gives -1, so first sorts ahead.
                    if (second.lastModified() < first.lastModified()) {
                        return -1;
                    } else if (second.lastModified() == first.lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            // filePaths keeps the sorted order of imageFiles, and
            // AlbumeFolderActivity.selectedPosition indexes into it. The sort therefore decides which
            // file is shown, shared and deleted.
            filePaths = new String[imageFiles.length];
            for (int i = 0; i < imageFiles.length; i++) {
                filePaths[i] = imageFiles[i].getAbsolutePath();
            }
        }

        try {

            final ImageView preview_img = findViewById(R.id.imageView1);
            // The preview, share and delete actions all read the same static selectedPosition.
            preview_img.setImageBitmap(decodeScaledBitmap(new File(filePaths[AlbumeFolderActivity.selectedPosition])));

            ImageView share = findViewById(R.id.share);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        // The MIME type is fixed as image/jpeg, and the stream is a file Uri built
                        // from the path the preview used.
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePaths[AlbumeFolderActivity.selectedPosition])));
                        startActivity(Intent.createChooser(share, "Share image using"));
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            });

            ImageView delete = findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(AlbumeFolderActivity.selectedPosition);
                }
            });

            ImageView home = findViewById(R.id.home);
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    handler.removeCallbacks(showLoadingRunnable);
                    handler.removeCallbacks(showInterstitialRunnable);
                    // Home closes this screen and the album activity held in
                    // AlbumeFolderActivity.currentActivity together.
                    AlbumeFolderActivity.currentActivity.finish();
                    FolderPreviewActivity.this.finish();
                }
            });

            // Runs last inside the try, so an exception while building the preview or wiring the
            // buttons skips ad loading.
            loadAds();

        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    protected void onDestroy() {

        // The pending ad runnables would show their dialog and ad over a destroyed activity.
        handler.removeCallbacks(showLoadingRunnable);
        handler.removeCallbacks(showInterstitialRunnable);
        // Still null when the interstitial runnable never ran.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

}
