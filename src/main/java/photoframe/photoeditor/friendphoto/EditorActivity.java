/*
 * Runs the one-photo frame editor. It places a bitmap from FriendApp in a PhotoSorterView under a
 * chosen frame overlay, and sizes the photo area from the frame index and the screen size. New
 * photos come in this order: the storage permission request, a system image picker, a UCrop crop
 * into a hidden folder, then a downscaled decode. State is shared through FriendApp statics and
 * through this class's own statics. Saving snapshots the editor layout's drawing cache, shows an
 * interstitial if one has loaded, writes a JPEG to the app folder once the ad closes (or at once),
 * opens the share screen and asks the media scanner to index the file.
 */
package photoframe.photoeditor.friendphoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import appsettings.prefs.data.store.AppSettings;
import photoframe.photoeditor.friendphoto.adapter.FrameAdapter;

public class EditorActivity extends Activity {
    /**
     * Which slot a cropped result fills; only the value 2 loads the photo, and the add button sets
     * it to 2 before each pick.
     */
    public static int pickTarget = 2;
    public static PhotoSorterView photoSorterView;
    public static ImageView addPhotoButton;
    public static String fileName;
    public static Activity currentActivity;
    /**
     * Photo area size in pixels for the current frame, written by updateFrameSize and passed to
     * loadPhoto; static, so it carries over between instances.
     */
    public static float imageWidth;
    public static float imageHeight;
    String dialogTitle;
    String dialogMessage;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    String folderPath;
    String savedPath;
    private int displayWidth;
    Display display;
    Typeface typeface;
    int screenWidth;
    int screenHeight;
    int selectedFrame;
    RelativeLayout editorLayout;
    ImageView frameImage;
    RelativeLayout framesLayout;
    ImageView framesButton;
    RelativeLayout textLayout;
    ImageView textButton;
    RelativeLayout saveLayout;
    ImageView saveButton;
    File cropFolder;
    Dialog framesDialog;
    Button framesCancelButton;
    TextView framesHeaderText;
    GridView framesGrid;
    FrameAdapter frameAdapter;
    Dialog saveDialog;
    Button saveYesButton;
    Button saveNoButton;
    TextView saveHeaderText;
    TextView saveMessageText;

    /**
     * Decodes twice: first the bounds only, then a subsampled pixel decode, and finally scales
     * that result to fit a displayWidth square with its aspect ratio kept. Returns null if
     * anything throws along the way.
     */
    private Bitmap decodeScaledBitmap(String path) {
        Bitmap bitmap = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            FileInputStream sampleStream = new FileInputStream(path);
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            // Uses the larger of the two width and height ratios to the display width. Example: a
            // 4000x3000 image on a 1080-pixel display gives max(3, 2) = 3. BitmapFactory rounds
            // the sample size down to a power of two, so this decodes at 2000x1500. An image
            // smaller than the display gives 0, which the decoder treats as 1.
            sampleOptions.inSampleSize = Math.max(outWidth / this.displayWidth, outHeight / this.displayWidth);
            Bitmap decodedBitmap = BitmapFactory.decodeStream(sampleStream, null, sampleOptions);
            sampleStream.close();
            Matrix matrix = new Matrix();
            // CENTER fit into a square keeps the aspect ratio, so the x and y scales are equal.
            // For 2000x1500 into 1080x1080 the scale is min(0.54, 0.72) = 0.54, which gives
            // 1080x810.
            matrix.setRectToRect(new RectF(0.0f, 0.0f, decodedBitmap.getWidth(), decodedBitmap.getHeight()), new RectF(0.0f, 0.0f, this.displayWidth, this.displayWidth), Matrix.ScaleToFit.CENTER);
            float[] values = new float[9];
            matrix.getValues(values);
            // Index 0 is the matrix's x scale and index 4 its y scale.
            bitmap = Bitmap.createScaledBitmap(decodedBitmap, (int) (decodedBitmap.getWidth() * values[0]), (int) (decodedBitmap.getHeight() * values[4]), true);
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    private void handleCropError(Intent intent) {
        // UCrop attaches the Throwable to the result intent; when there is none, a generic message
        // is shown.
        Throwable error = UCrop.getError(intent);
        Toast toast;
        if (error != null) {
            Log.e("Tag", "handleCropError: ", error);
            toast = Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void handleCropResult(Intent intent) {
        Uri output = UCrop.getOutput(intent);
        if (output != null) {
            // The file UCrop wrote is decoded down to display size before it is handed to the
            // photo view.
            Bitmap bitmap = decodeScaledBitmap(output.getPath());
            if (pickTarget == 2) {
                FriendApp.photoBitmap = bitmap;
                photoSorterView.loadPhoto(bitmap, this.screenWidth, this.screenHeight, imageWidth, imageHeight);
                FriendApp.currentPhotoBitmap = FriendApp.photoBitmap;
            }
            // Runs even when pickTarget is not 2, so the frame size and overlay are refreshed on
            // every successful crop.
            updateFrameSize();
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_editor_page);
        this.display = getWindowManager().getDefaultDisplay();
        // Used by decodeScaledBitmap as the target square side; it must be set before any crop
        // result arrives.
        this.displayWidth = this.display.getWidth();
        currentActivity = this;
        this.typeface = Typeface.createFromAsset(getAssets(), FriendApp.fontPath);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.editorLayout = (RelativeLayout) findViewById(R.id.editor_img_last);
        photoSorterView = (PhotoSorterView) findViewById(R.id.editor_img_main);
        this.frameImage = (ImageView) findViewById(R.id.editor_img_frame);
        // The editor container, photo view and frame overlay are all sized to the full display, so
        // the frame covers the same area as the photo.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams editorParams = this.editorLayout.getLayoutParams();
        editorParams.width = defaultDisplay.getWidth();
        editorParams.height = defaultDisplay.getHeight();
        ViewGroup.LayoutParams photoParams = photoSorterView.getLayoutParams();
        photoParams.width = defaultDisplay.getWidth();
        photoParams.height = defaultDisplay.getHeight();
        ViewGroup.LayoutParams frameParams = this.frameImage.getLayoutParams();
        frameParams.width = defaultDisplay.getWidth();
        frameParams.height = defaultDisplay.getHeight();
        addPhotoButton = (ImageView) findViewById(R.id.editor_img_add_2);
        this.framesLayout = (RelativeLayout) findViewById(R.id.editor_rel_frames_layout);
        this.framesButton = (ImageView) findViewById(R.id.editor_rel_frames);
        this.textLayout = (RelativeLayout) findViewById(R.id.editor_rel_text_layout);
        this.textButton = (ImageView) findViewById(R.id.editor_rel_text);
        this.saveLayout = (RelativeLayout) findViewById(R.id.editor_rel_save_layout);
        this.saveButton = (ImageView) findViewById(R.id.editor_rel_save);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        createCropFolder();
        // Must come before loadPhoto, so that imageWidth and imageHeight match the current frame
        // index and the screen size measured above.
        updateFrameSize();
        // The bitmap chosen before this screen opened becomes both the working photo and the
        // current photo.
        Bitmap bitmap = FriendApp.pickedBitmap;
        FriendApp.photoBitmap = bitmap;
        photoSorterView.loadPhoto(bitmap, this.screenWidth, this.screenHeight, imageWidth, imageHeight);
        FriendApp.currentPhotoBitmap = FriendApp.photoBitmap;
        // Each action has both a layout and an icon, and both are wired to the same handler so a
        // tap on either one works.
        this.framesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.showFramesDialog();
            }
        });
        this.framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.showFramesDialog();
            }
        });
        this.textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.openTextEditor();
            }
        });
        this.textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.openTextEditor();
            }
        });
        this.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.showSaveDialog();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.showSaveDialog();
            }
        });
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.pickTarget = 2;
                EditorActivity.this.requestPermissionAndPick();
            }
        });
    }

    private void createCropFolder() {
        // The leading dot in the folder name hides it from most file browsers; startCrop writes
        // its output here.
        this.cropFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + ".Crop Folder");
        if (!this.cropFolder.exists()) {
            this.cropFolder.mkdirs();
        }
    }

    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 105 is matched in onActivityResult, which sends the returned URI on to
        // cropping.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 105);
    }

    private void requestPermissionAndPick() {
        // On API 23 and above, picking waits for onRequestPermissionsResult with code 786; older
        // versions pick at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
        } else {
            pickImage();
        }
    }

    protected void openTextEditor() {
        // Takes the snapshot first, so FriendApp's saved and share bitmaps hold the current
        // composition before TextActivity starts.
        captureEditorBitmap();
        startActivity(new Intent(this, TextActivity.class));
    }

    // sets the photo area size for the selected frame
    private void updateFrameSize() {
        this.selectedFrame = FriendApp.frameIndex;
        // Each case divides the screen size. Example: on 1080x1920, frame 2 gives 1080/3 = 360 by
        // 1920/3.8 ≈ 505.3. An index outside 0 to 21 leaves the previous size in place.
        switch (this.selectedFrame) {
            case 0:
                imageWidth = this.screenWidth / 3.0f;
                imageHeight = this.screenHeight / 3.0f;
                break;
            case 1:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 2.0f;
                break;
            case 2:
                imageWidth = this.screenWidth / 3.0f;
                imageHeight = this.screenHeight / 3.8f;
                break;
            case 3:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 2.0f;
                break;
            case 4:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 5:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 6:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 7:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 8:
                imageWidth = this.screenWidth / 1.9f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 9:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 10:
                imageWidth = this.screenWidth / 2.5f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 11:
                imageWidth = this.screenWidth / 1.8f;
                imageHeight = this.screenHeight / 3.5f;
                break;
            case 12:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 13:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 14:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 2.0f;
                break;
            case 15:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 2.0f;
                break;
            case 16:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 2.0f;
                break;
            case 17:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 2.5f;
                break;
            case 18:
                imageWidth = this.screenWidth / 1.5f;
                imageHeight = this.screenHeight / 1.5f;
                break;
            case 19:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 2.0f;
                break;
            case 20:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 2.0f;
                break;
            case 21:
                imageWidth = this.screenWidth / 2.0f;
                imageHeight = this.screenHeight / 2.0f;
                break;
        }
        // Reapplies the stored overlay, which matters when the screen is rebuilt with a frame
        // already chosen.
        if (FriendApp.frameBitmap != null) {
            this.frameImage.setImageBitmap(FriendApp.frameBitmap);
        }
    }

    private void setupAds() {
        // Called from onResume, so a new interstitial is requested every time the screen comes
        // back to the foreground.
        if (!AppSettings.getInstance().getBoolean("REMOVE_ADS") && AdsConsentManager.checkNetworkAvailable(this)) {
            if (AppSettings.getInstance().getBoolean("EEA_USER") && !AppSettings.getInstance().getBoolean("ADS_CONSENT_SET")) {
                AdsConsentManager.setUpBillingAndConsent(this, currentActivity);
            } else {
                loadInterstitialAd();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void showFramesDialog() {
        // Creates a fresh dialog on every opening.
        this.framesDialog = new Dialog(this, R.style.TransparentBackground);
        this.framesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.framesDialog.setContentView(R.layout.select_frame);
        this.framesGrid = (GridView) this.framesDialog.findViewById(R.id.dialog_frames_grid);
        this.framesCancelButton = (Button) this.framesDialog.findViewById(R.id.dialog_frames_btn_cancel);
        this.framesHeaderText = (TextView) this.framesDialog.findViewById(R.id.dialog_frames_txt_header);
        this.framesCancelButton.setTypeface(this.typeface);
        this.framesHeaderText.setTypeface(this.typeface);
        this.framesHeaderText.setText("Frames");
        // With an empty frame list the grid gets no adapter, but the dialog still opens.
        if (FriendApp.frameList.size() > 0) {
            this.frameAdapter = new FrameAdapter(this, FriendApp.frameList);
            this.framesGrid.setAdapter(this.frameAdapter);
        }
        this.framesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FriendApp.frameIndex = position;
                // Frame drawables are looked up by name with a 1-based suffix: position 0 looks
                // for the prefix followed by "1".
                String name = FriendApp.frameNamePrefix + (position + 1);
                int identifier = EditorActivity.this.getResources()
                        .getIdentifier(name, "drawable", EditorActivity.this.getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(EditorActivity.this.getResources(), identifier);
                FriendApp.frameBitmap = bitmap;
                // The overlay view is replaced only when a bitmap was decoded; frameIndex and
                // frameBitmap are updated either way.
                if (bitmap != null) {
                    EditorActivity.this.frameImage.setImageBitmap(bitmap);
                }
                // Resizes the photo area for the newly chosen frame before the dialog closes.
                EditorActivity.this.updateFrameSize();
                EditorActivity.this.framesDialog.dismiss();
            }
        });
        this.framesCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.framesDialog.dismiss();
            }
        });
        this.framesDialog.show();
    }

    private void loadInterstitialAd() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            if (AppSettings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                this.adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            } else {
                this.adRequest = new AdRequest.Builder().build();
            }
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(AdConfig.adMobInterstitialId);
            this.interstitialAd.loadAd(this.adRequest);
            // Saving is chained to the ad closing, so when a loaded ad is shown from the save
            // dialog, the file is written only after the user dismisses it.
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    EditorActivity.this.saveImage();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void captureEditorBitmap() {
        Bitmap drawingCache;
        if (this.editorLayout != null) {
            // Turning the cache off and then on again drops any earlier cache, so the build that
            // follows captures what the layout shows now.
            this.editorLayout.buildDrawingCache(false);
            this.editorLayout.setDrawingCacheEnabled(false);
            this.editorLayout.setDrawingCacheEnabled(true);
            this.editorLayout.buildDrawingCache(true);
            drawingCache = this.editorLayout.getDrawingCache();
            // Both statics point to the same bitmap object. When editorLayout is null they keep
            // their earlier values.
            FriendApp.savedBitmap = drawingCache;
            FriendApp.shareBitmap = drawingCache;
        }
    }

    private void setupSaveDialog() {
        this.dialogTitle = "Save";
        this.dialogMessage = "Would you like to save your work?";
        this.saveHeaderText.setText(this.dialogTitle);
        this.saveMessageText.setText(this.dialogMessage);
        this.saveYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.captureEditorBitmap();
                // When no interstitial exists or it has not loaded yet, the save runs at once
                // instead of waiting for an ad.
                if (EditorActivity.this.interstitialAd != null && EditorActivity.this.interstitialAd.isLoaded()) {
                    EditorActivity.this.interstitialAd.show();
                } else {
                    EditorActivity.this.saveImage();
                }
                EditorActivity.this.saveDialog.dismiss();
            }
        });
        this.saveNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.saveDialog.dismiss();
            }
        });
        this.saveDialog.show();
    }

    public void showSaveDialog() {
        // Builds a fresh dialog on each call; setupSaveDialog then fills its text, wires its
        // buttons and shows it.
        this.saveDialog = new Dialog(this, R.style.TransparentBackground);
        this.saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.saveDialog.setContentView(R.layout.activity_text_co_clear);
        this.saveYesButton = (Button) this.saveDialog.findViewById(R.id.dialog_clear_btn_yes);
        this.saveNoButton = (Button) this.saveDialog.findViewById(R.id.dialog_clear_btn_no);
        this.saveHeaderText = (TextView) this.saveDialog.findViewById(R.id.dialog_clear_txt_header);
        this.saveMessageText = (TextView) this.saveDialog.findViewById(R.id.dialog_clear_txt_message);
        this.saveYesButton.setTypeface(this.typeface);
        this.saveNoButton.setTypeface(this.typeface);
        this.saveHeaderText.setTypeface(this.typeface);
        this.saveMessageText.setTypeface(this.typeface);
        setupSaveDialog();
    }

    protected void saveImage() {
        try {
            Bitmap bitmap = FriendApp.savedBitmap;
            String timeStamp = DateRateUtils.formatCurrentTime();
            // Name is prefix, underscore, current time stamp and extension, both ends trimmed, so
            // saves made at different times do not collide.
            fileName = FriendApp.imagePrefix.trim() + "_" + timeStamp + FriendApp.imageExtension.trim();
            this.folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
            File folder = new File(this.folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File imageFile = new File(folder, fileName);
            this.savedPath = imageFile.toString();
            // Quality 100 JPEG; try-with-resources closes the stream even when compress or flush
            // throws, and the outer catch then shows the failure toast.
            try (OutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            // The path is published only once the file is written.
            FriendApp.savedImagePath = this.savedPath.trim();
            DateRateUtils.showToast(this, "Image Saved successfully to SD Card...");
            // Recaptures after the write and points shareBitmap at the new snapshot before the
            // share screen opens.
            captureEditorBitmap();
            FriendApp.shareBitmap = FriendApp.savedBitmap;
            startActivity(new Intent(this, ShareDoneActivity.class));
            // Asks the media scanner to index the new file so galleries can list it; the
            // completion callback does nothing.
            scanFile(imageFile);
        } catch (Exception e) {
            e.printStackTrace();
            DateRateUtils.showToast(this, "Image could not be saved...");
        }
    }

    private void scanFile(File file) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // UCrop's start(this) reports back under UCrop.REQUEST_CROP.
                case UCrop.REQUEST_CROP:
                    handleCropResult(intent);
                    return;
                case 96:
                    handleCropError(intent);
                    return;
                case 105:
                    // A picker result with no URI cannot be cropped, so the user gets a toast
                    // instead.
                    if (intent.getData() != null) {
                        startCrop(intent.getData());
                        return;
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        return;
                    }
                default:
                    return;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop reports a failed crop as UCrop.RESULT_ERROR under UCrop.REQUEST_CROP.
            handleCropError(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial or an empty result does nothing.
        if (requestCode == 786 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupAds();
    }

    private void startCrop(Uri uri) {
        // Always writes to the same file name, so each crop overwrites the last one in the crop
        // folder.
        UCrop.of(uri, Uri.fromFile(new File(this.cropFolder, "SampleCropImage.jpg"))).start(this);
    }
}
