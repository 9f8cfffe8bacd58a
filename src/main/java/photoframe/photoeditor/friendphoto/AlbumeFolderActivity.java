/*
 * Lists the files in the app's folder on external storage, newest first, and shows their paths in
 * a grid through AlbumAdapter, with an empty view when there is nothing to show. Tapping a cell
 * stores its index in the static selectedPosition and starts FolderPreviewActivity. The grid,
 * adapter, empty view and activity are kept in static fields so other classes can reach the live
 * screen, and showEmptyView depends on onCreate having set them first. A banner ad is shown unless
 * ads are removed or there is no network, and EEA users without recorded consent go through the
 * consent flow first.
 */
package photoframe.photoeditor.friendphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import appsettings.prefs.data.store.AppSettings;

@SuppressLint({"NewApi"})
public class AlbumeFolderActivity extends AppCompatActivity {
    // Static references, reassigned by every onCreate, so they always point at the most recently
    // created instance of this screen.
    public static GridView gridView;
    public static AlbumAdapter adapter;
    static LinearLayout emptyLayout;
    public static Activity currentActivity;
    // Written on each grid tap just before FolderPreviewActivity starts, so it indexes the same
    // newest-first order built in onCreate.
    public static int selectedPosition;
    AdRequest adRequest;
    AdView adView;
    File appFolder;
    private File[] imageFiles;
    private String[] imagePaths;
    RelativeLayout adLayout;

    private void setupAds() {
        // When ads are removed or there is no network, the ad container is hidden and no request
        // is made.
        if (AppSettings.getInstance().getBoolean("REMOVE_ADS") || !AdsConsentManager.checkNetworkAvailable(this)) {
            this.adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
            this.adLayout.setVisibility(View.GONE);
            return;
        }
        // Users flagged as being in the EEA who have no recorded consent get the consent flow
        // instead of an immediate banner.
        if (AppSettings.getInstance().getBoolean("EEA_USER") && !AppSettings.getInstance().getBoolean("ADS_CONSENT_SET")) {
            AdsConsentManager.setUpBillingAndConsent(this, currentActivity);
        } else {
            loadBanner();
        }
    }

    private void loadBanner() {
        try {
            Bundle bundle = new Bundle();
            // The npa extra is attached only when the non-personalized setting is on; otherwise a
            // plain request is built.
            bundle.putString("npa", "1");
            if (AppSettings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                this.adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            } else {
                this.adRequest = new AdRequest.Builder().build();
            }
            this.adView = (AdView) findViewById(R.id.banner_ad);
            this.adView.loadAd(this.adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showEmptyView() {
        // Needs emptyLayout from onCreate; called before that, it would dereference null.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.folder);
            loadBanner();
            currentActivity = this;
            emptyLayout = (LinearLayout) findViewById(R.id.ll_nofav);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                this.appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
                // When external storage is not mounted, appFolder stays null and the listing below
                // is skipped.
                this.appFolder.mkdirs();
            } else {
                Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            }
            if (this.appFolder != null && this.appFolder.isDirectory()) {
                this.imageFiles = this.appFolder.listFiles();
                // newest files first
                Arrays.sort(this.imageFiles, new Comparator<File>() {
                    @Override
                    public int compare(File first, File second) {
                        long secondModified = second.lastModified();
                        long firstModified = first.lastModified();
                        // Compares second against first to get a descending order: a file modified
                        // at time 200 and one modified at time 100 give -1 for (200, 100), so the
                        // file modified at 200 comes first.
                        return secondModified < firstModified ? -1 : secondModified == firstModified ? 0 : 1;
                    }
                });
                this.imagePaths = new String[this.imageFiles.length];
                for (int i = 0; i < this.imageFiles.length; i++) {
                    this.imagePaths[i] = this.imageFiles[i].getAbsolutePath();
                }
            }
            // When the folder could not be listed, imageFiles is still null, so the length check
            // throws and the catch shows the empty view too.
            try {
                if (this.imageFiles.length == 0) {
                    showEmptyView();
                }
            } catch (Exception e) {
                showEmptyView();
            }
            gridView = (GridView) findViewById(R.id.gridviewimage);
            adapter = new AlbumAdapter(this, this.imagePaths);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    AlbumeFolderActivity.selectedPosition = position;
                    AlbumeFolderActivity.this.startActivity(new Intent(AlbumeFolderActivity.this, FolderPreviewActivity.class));
                }
            });
            setupAds();
        } catch (Exception e) {
            e.toString();
        }
    }
}
