/*
 * Runs the text editor over a picture handed in through FriendApp.savedBitmap. onCreate calls
 * initViews, which wires paired buttons to add a sticker and to toggle the size, font and shadow
 * panels. The seek bars, font list and color picker all act on selectedSticker, which
 * selectSticker sets when a sticker is added or tapped. The save button and Back both open
 * showSaveDialog; Yes runs captureCanvas, which puts the canvas's drawing cache in
 * FriendApp.finalBitmap, then saveImage, which writes that bitmap to external storage. A save then
 * shows the interstitial that onResume may have loaded, or opens ShareDoneActivity directly, and
 * closing the ad opens it too.
 */
package photoframe.photoeditor.friendphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import appsettings.prefs.data.store.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import photoframe.photoeditor.friendphoto.adapter.FontListAdapter;
import photoframe.photoeditor.friendphoto.model.FontItem;
import photoframe.photoeditor.friendphoto.sticker.StickerView;
import photoframe.photoeditor.friendphoto.sticker.TextEditDialog;
import photoframe.photoeditor.friendphoto.sticker.TextStickerView;

/**
 * Editor screen where text stickers are placed over the editor's picture, styled, then captured
 * and saved as a JPEG. At most one sticker is in edit state at a time.
 */
public class TextActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Backs the font list in load order, with index 0 as the Default entry; the font click handler
     * reads fontItems.get(position), so this order must match the adapter's.
     */
    private ArrayList<FontItem> fontItems = new ArrayList<>();
    private StickerView previousSticker;
    /**
     * Stacking order of the added stickers, last meaning front; kept in step with canvasLayout by
     * addTextSticker and onDelete, and reordered by onBringToFront.
     */
    private ArrayList<View> stickers = new ArrayList<>();
    /**
     * Static, set in initViews to the newest instance and handed to the consent setup in
     * showAdsIfAllowed.
     */
    public static Activity activityInstance;
    RelativeLayout canvasLayout, addButtonLayout, sizeButtonLayout, styleButtonLayout, shadowButtonLayout, colorButtonLayout,
            stylePanel, sizePanel, fontCloseLayout, fontSizeCloseLayout, shadowCloseLayout, shadowPanel;
    ImageView canvasImage, addButton, textSizeButton, textStyleButton, textShadowButton, textColorButton, saveButton,
            fontCloseButton, fontSizeCloseButton, shadowCloseButton;
    Typeface typeface;
    SeekBar fontSizeSeekBar, shadowRadiusSeekBar, shadowXSeekBar, shadowYSeekBar;
    /**
     * Null until a sticker is added and again after the selected one is deleted; the font, size,
     * shadow and color tools check it before use.
     */
    TextStickerView selectedSticker;
    Dialog saveDialog;
    Button saveYesButton, saveNoButton;
    TextView saveHeaderText, saveMessageText;
    String saveHeader, saveMessage;
    /**
     * Full path of the last save; its trimmed form is published as FriendApp.savedImagePath.
     */
    String savedFilePath;
    TextEditDialog textEditDialog;
    /**
     * Starting color for the picker, white until the picker's Ok stores a choice.
     */
    int selectedColor = Color.WHITE;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    RelativeLayout actionBarLayout;
    LinearLayout editPanel;
    FontItem currentFontItem;
    String savedFolderPath;
    /**
     * Static, so the last saved name outlives this screen; saveImage overwrites it on each save.
     */
    public static String savedFileName;
    ListView fontList;


    // Lets the media scanner index the saved image
    private void scanSavedFile(File f) {

        // Passes no MIME type and ignores completion, so nothing waits on the scan; saveImage
        // calls this only after the stream is closed.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{f.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });
    }

    /**
     * Clears the edit state on the old selection before marking the new one, so at most one
     * sticker shows its edit handles; reselecting the same sticker turns it off and then on again.
     */
    private void selectSticker(TextStickerView textSticker) {
        if (this.previousSticker != null) {
            this.previousSticker.setInEdit(false);
        }
        if (this.selectedSticker != null) {
            this.selectedSticker.setInEdit(false);
        }
        this.selectedSticker = textSticker;
        this.selectedSticker.setInEdit(true);
    }


    /**
     * Runs on every onResume. Nothing happens when REMOVE_ADS is set or the network is down; EEA
     * users whose consent is not yet set go through the consent setup, and everyone else gets a
     * fresh interstitial request.
     */
    private void showAdsIfAllowed() {

        boolean removeAds = AppSettings.getInstance().getBoolean("REMOVE_ADS");
        if (!removeAds && AdsConsentManager.checkNetworkAvailable(this)) {

            if (AppSettings.getInstance().getBoolean("EEA_USER") && !(AppSettings.getInstance().getBoolean("ADS_CONSENT_SET"))) {
                AdsConsentManager.setUpBillingAndConsent(this, activityInstance);
            } else {
                loadInterstitialAd();
            }
        }
    }

    /**
     * Back never finishes the activity here: it only opens the save dialog, whose No button just
     * dismisses it.
     */
    private void handleBackPress() {
        showSaveDialog();
    }


    private void loadInterstitialAd() {

        try {
            // The npa=1 extra asks AdMob for non-personalized ads; the bundle is attached only
            // when SHOW_NON_PERSONALIZE_ADS is set.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            boolean showNonPersonalizeAds = AppSettings.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS");
            if (showNonPersonalizeAds) {
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            } else {
                adRequest = new AdRequest.Builder().build();

            }

            // Each call replaces the previous ad object; showInterstitialOrShare shows it only
            // once isLoaded reports true, otherwise the share screen opens at once.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdConfig.adMobInterstitialId);
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                // Closing the ad carries the save flow on to the share screen, the same place
                // reached when no ad is shown.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    openShareScreen();
                }
            });


        } catch (Exception e) {
            // A failure here is only logged; without a loaded ad the save flow still reaches the
            // share screen directly.
            e.printStackTrace();
        }

    }

    private void openShareScreen() {
        startActivity(new Intent(this, ShareDoneActivity.class));
    }


    /**
     * Callers open this only when selectedSticker is non-null, because the Ok handler writes to it
     * without a check. The picker starts from the last chosen color, white at first.
     */
    private void showColorPicker() {

        e.c.a.k.b dialogBuilder = e.c.a.k.b
                .a(this);
        dialogBuilder.a("Select Color");
        dialogBuilder.b(selectedColor);
        dialogBuilder.a(e.c.a.c_2.c_3.FLOWER);
        dialogBuilder.a(15);

        dialogBuilder.a("Ok", new e.c.a.k.a() {

            @Override
            public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                // The parameter selectedColor shadows the field here; the next line writes the
                // field through TextActivity.this so the picker reopens on this color.
                selectedSticker.setTextColor(selectedColor);

                TextActivity.this.selectedColor = selectedColor;
            }
        });

        dialogBuilder.a("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialogBuilder.a().show();
    }


    private void initViews() {
        // Must come first: every findViewById below looks in this layout and would return null
        // before it is set.
        setContentView(R.layout.activity_textv_editor_page);

        activityInstance = this;

        // Used only for the texts and buttons of the save dialog.
        typeface = Typeface.createFromAsset(getAssets(), FriendApp.fontPath);

        saveButton = (ImageView) findViewById(R.id.saveee);
        editPanel = (LinearLayout) findViewById(R.id.edittext_edit);
        addButton = (ImageView) findViewById(R.id.add_text);
        textSizeButton = (ImageView) findViewById(R.id.edit_textsize);
        textStyleButton = (ImageView) findViewById(R.id.edit_textstyle);
        textShadowButton = (ImageView) findViewById(R.id.edit_textshadow);
        textColorButton = (ImageView) findViewById(R.id.edit_textcolor);
        actionBarLayout = (RelativeLayout) findViewById(R.id.actionbar);
        // Keeps the action bar drawn above the canvas and the panels in the same parent.
        actionBarLayout.bringToFront();
        canvasLayout = (RelativeLayout) findViewById(R.id.edittext_image_layout);
        canvasImage = (ImageView) findViewById(R.id.edittext_img_frame1);

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });

        addButtonLayout = (RelativeLayout) findViewById(R.id.edittext_rel_add);
        sizeButtonLayout = (RelativeLayout) findViewById(R.id.edittext_rel_size);
        styleButtonLayout = (RelativeLayout) findViewById(R.id.edittext_rel_style);
        shadowButtonLayout = (RelativeLayout) findViewById(R.id.edittext_rel_shadow);
        colorButtonLayout = (RelativeLayout) findViewById(R.id.edittext_rel_color);
        sizePanel = (RelativeLayout) findViewById(R.id.edittext_inner_rel_size);
        stylePanel = (RelativeLayout) findViewById(R.id.edittext_inner_rel_style);
        shadowPanel = (RelativeLayout) findViewById(R.id.edittext_inner_rel_shadow);


        // The picture comes from the shared FriendApp.savedBitmap; when that is null the image
        // view keeps what the layout gives it.
        if (FriendApp.savedBitmap != null) {
            canvasImage.setImageBitmap(FriendApp.savedBitmap);
        }

        textEditDialog = new TextEditDialog(this);
        // The dialog hands back the sticker set on it in onEdit, so the view here is always a
        // TextStickerView for this cast.
        textEditDialog.setOnTextEnteredListener(new TextEditDialog.OnTextEnteredListener() {

            @Override
            public void onTextEntered(View stickerView, String text) {
                ((TextStickerView) stickerView).setText(text);
            }
        });

        fontCloseLayout = (RelativeLayout) findViewById(R.id.font_style_rel_close);
        fontCloseButton = (ImageView) findViewById(R.id.font_style_rel_closeeee);
        fontList = (ListView) findViewById(R.id.font_style_list);
        loadFontList();
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Picking a font with no selection only shows a hint. Example: with fontCount 3
                // the list holds Default and the names built for files 2 and 3, so position 2
                // loads fontFolder plus the name for file 3.
                if (selectedSticker != null) {
                    // The font path is the font folder plus the trimmed list name; the entry
                    // labelled "Default" is the first font.
                    String fontPath = position == 0 ? FriendApp.fontPath : FriendApp.fontFolder
                            + fontItems.get(position).name.trim();
                    selectedSticker.setTextTypeface(fontPath);

                } else {
                    DateRateUtils.showToast(TextActivity.this, "Please add text first...");
                }
            }

        });

        fontCloseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stylePanel.setVisibility(View.GONE);
            }
        });

        fontCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stylePanel.setVisibility(View.GONE);
            }
        });

        fontSizeCloseLayout = (RelativeLayout) findViewById(R.id.font_size_rel_close);
        fontSizeCloseButton = (ImageView) findViewById(R.id.font_size_rel_closeeee);
        fontSizeSeekBar = (SeekBar) findViewById(R.id.font_size_seek_size);
        // Starts at 60 without reading the selected sticker's size; the bars keep their positions
        // when another sticker is selected.
        fontSizeSeekBar.setProgress(60);

        fontSizeSeekBar
                .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // Progress below 20 is ignored, so 20 is the smallest size applied:
                        // dragging down to 10 leaves the sticker at the last size it received at
                        // or above 20.
                        if (progress >= 20 && selectedSticker != null) {
                            selectedSticker.setFontSize(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The hint comes once per drag, on release, rather than on every progress
                        // change.
                        if (selectedSticker == null) {
                            DateRateUtils.showToast(TextActivity.this, "Please add text first...");
                        }
                    }
                });


        fontSizeCloseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sizePanel.setVisibility(View.GONE);
            }
        });

        fontSizeCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sizePanel.setVisibility(View.GONE);
            }
        });

        shadowCloseLayout = (RelativeLayout) findViewById(R.id.font_shadow_rel_close);
        shadowCloseButton = (ImageView) findViewById(R.id.font_shadow_rel_closeeee);
        shadowRadiusSeekBar = (SeekBar) findViewById(R.id.font_shadow_seekRadius);
        shadowXSeekBar = (SeekBar) findViewById(R.id.font_shadow_seekX);
        shadowYSeekBar = (SeekBar) findViewById(R.id.font_shadow_seekY);
        // The three shadow bars start at 1 and pass their progress to the sticker unchanged, with
        // no lower bound like the size bar's.
        shadowRadiusSeekBar.setProgress(1);
        shadowXSeekBar.setProgress(1);
        shadowYSeekBar.setProgress(1);


        shadowRadiusSeekBar
                .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        if (selectedSticker != null) {
                            selectedSticker.setShadowRadius(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (selectedSticker == null) {
                            DateRateUtils.showToast(TextActivity.this, "Please add text first...");
                        }
                    }
                });


        shadowXSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (selectedSticker != null) {
                    selectedSticker.setShadowX(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (selectedSticker == null) {
                    DateRateUtils.showToast(TextActivity.this, "Please add text first...");
                }
            }
        });


        shadowYSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (selectedSticker != null) {
                    selectedSticker.setShadowY(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (selectedSticker == null) {
                    DateRateUtils.showToast(TextActivity.this, "Please add text first...");
                }
            }
        });

        shadowCloseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shadowPanel.setVisibility(View.GONE);
            }
        });

        shadowCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shadowPanel.setVisibility(View.GONE);
            }
        });

        // The add area and its icon both run addTextSticker, as each tool below does with its own
        // area and icon.
        addButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addTextSticker();
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addTextSticker();
            }
        });


        sizeButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSizePanel();
            }
        });


        textSizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSizePanel();
            }
        });

        styleButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleStylePanel();
            }
        });


        textStyleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleStylePanel();
            }
        });


        shadowButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleShadowPanel();
            }
        });

        textShadowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleShadowPanel();
            }
        });

        colorButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guarded here because showColorPicker's Ok handler uses selectedSticker without a
                // check.
                if (selectedSticker != null) {
                    showColorPicker();
                } else {
                    DateRateUtils.showToast(TextActivity.this, "Please First click Edit Button ");
                }
            }
        });


        textColorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedSticker != null) {
                    showColorPicker();
                } else {
                    DateRateUtils.showToast(TextActivity.this, "Please First click Edit Button ");
                }
            }
        });
    }


    /**
     * Builds a new dialog and its views on each call and stores them in the fields, replacing any
     * from an earlier call.
     */
    public void showSaveDialog() {

        // Initialize a new dialog instance
        saveDialog = new Dialog(this, R.style.TransparentBackground);

        // Dialog : Remove the window title
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Dialog(main window) layout
        saveDialog.setContentView(R.layout.activity_text_co_clear);

        // Set the UI components of the dialog
        saveYesButton = (Button) saveDialog.findViewById(R.id.dialog_clear_btn_yes);
        saveNoButton = (Button) saveDialog.findViewById(R.id.dialog_clear_btn_no);
        saveHeaderText = (TextView) saveDialog.findViewById(R.id.dialog_clear_txt_header);
        saveMessageText = (TextView) saveDialog.findViewById(R.id.dialog_clear_txt_message);


        // Set font family for texts
        saveYesButton.setTypeface(typeface);
        saveNoButton.setTypeface(typeface);
        saveHeaderText.setTypeface(typeface);
        saveMessageText.setTypeface(typeface);

        saveHeader = "Save";

        saveMessage = "Would you like to save your work?";


        // Set text for texts
        saveHeaderText.setText(saveHeader);
        saveMessageText.setText(saveMessage);


        // Set click listener for Yes button
        saveYesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Capture the canvas and save it
                captureCanvas();
                // saveImage reads FriendApp.finalBitmap, so it must follow captureCanvas; with no
                // capture yet the bitmap is null and the save ends in the failure toast.
                saveImage();

                // Dismiss the dialog
                saveDialog.dismiss();
            }
        });

        // Set click listener for No button
        saveNoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });

        saveDialog.show();
    }


    /**
     * Counts from 1 to fontCount inclusive, so the item for file number i sits at index i - 1; a
     * count of 0 or less leaves the list empty. Every typeface is loaded from assets up front for
     * the adapter.
     */
    protected void loadFontList() {
        this.fontItems.clear();
        for (int i = 1; i <= FriendApp.fontCount; i++) {
            String fontname;
            FontItem fontItem = new FontItem();
            this.currentFontItem = fontItem;
            // The first file is labelled Default; picking it loads FriendApp.fontPath rather than
            // the name built here.
            if (i == 1) {
                fontname = FriendApp.fontFolder.trim() + FriendApp.fontPrefix.trim() + i
                        + FriendApp.fontExtension.trim();
                fontItem.typeface = Typeface.createFromAsset(getAssets(), fontname);
                fontItem.name = "Default";
            } else {
                // The list keeps the bare file name; the folder is prefixed when a font is picked
                String fileName = FriendApp.fontPrefix.trim() + i + FriendApp.fontExtension.trim();
                fontname = FriendApp.fontFolder.trim() + FriendApp.fontPrefix.trim() + i
                        + FriendApp.fontExtension.trim();
                fontItem.typeface = Typeface.createFromAsset(getAssets(), fontname);
                fontItem.name = fileName;
            }
            this.fontItems.add(fontItem);
        }
        FontListAdapter adapter = new FontListAdapter(this, R.layout.row_item,
                this.fontItems);
        this.fontList.setAdapter(adapter);
        this.fontList.setItemsCanFocus(false);
    }

    /**
     * Hides the edit handles, action bar and edit panel so they are not in the captured image,
     * then shows the action bar and edit panel again.
     */
    protected void captureCanvas() {

        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }

        actionBarLayout.setVisibility(View.GONE);
        editPanel.setVisibility(View.GONE);

        if (canvasLayout != null) {
            // Turning the cache off and on again drops any earlier cache, so getDrawingCache
            // rebuilds from the current view with the edit handles hidden.
            canvasLayout.buildDrawingCache(false);
            canvasLayout.setDrawingCacheEnabled(false);
            canvasLayout.setDrawingCacheEnabled(true);
            canvasLayout.buildDrawingCache(true);
            // Stores the view's own cache bitmap in FriendApp.finalBitmap for saveImage to write.
            FriendApp.finalBitmap = canvasLayout.getDrawingCache();
        }

        // Restored right after the capture; the selected sticker's handles stay hidden until a
        // sticker is selected again.
        actionBarLayout.setVisibility(View.VISIBLE);
        editPanel.setVisibility(View.VISIBLE);
    }


    protected void showInterstitialOrShare() {

        // Both paths end at ShareDoneActivity, since closing the ad opens it in onAdClosed.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openShareScreen();
        }
    }


    /**
     * Writes to <external storage>/<app name>/<prefix>_<time><extension> and publishes the path
     * through FriendApp.savedImagePath once the file is written. Any exception, including a
     * missing bitmap, stops the save with a toast.
     */
    protected void saveImage() {

        try {
            Bitmap bitmap = FriendApp.finalBitmap;

            String timeStamp = DateRateUtils.formatCurrentTime();

            // Example: imagePrefix "frame" and imageExtension ".jpg" with time stamp T give
            // frame_T.jpg; both parts are trimmed first.
            savedFileName = FriendApp.imagePrefix.trim() + "_" + timeStamp + FriendApp.imageExtension.trim();

            // The folder is the external storage root plus the app_name string, created on the
            // first save.
            savedFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);

            File file = new File(savedFolderPath);

            // If the folder cannot be created, opening the stream below throws and the catch shows
            // the failure toast.
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(file, savedFileName);

            savedFilePath = file.toString();

            // try-with-resources closes the stream even when compress throws.
            try (FileOutputStream stream = new FileOutputStream(file)) {

                // Always encoded as JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                stream.flush();
            }

            // Set only after the stream is closed, so the published path points at a complete
            // file.
            FriendApp.savedImagePath = savedFilePath.trim();

            DateRateUtils.showToast(this, "Image Saved successfully to SD Card...");

            // Leaves for the ad or the share screen before the scan request; the scan runs
            // asynchronously and does not hold this up.
            showInterstitialOrShare();

            scanSavedFile(file);

        } catch (Exception e) {
            e.printStackTrace();
            DateRateUtils.showToast(this, "Image could not be saved...");
        }
    }


    /**
     * Hides the size and style panels first, so at most one of the three panels is open;
     * bringToFront raises the opened panel above its siblings.
     */
    protected void toggleShadowPanel() {

        stylePanel.setVisibility(View.GONE);
        sizePanel.setVisibility(View.GONE);

        if (shadowPanel.getVisibility() == View.VISIBLE) {
            shadowPanel.setVisibility(View.GONE);
        } else {
            shadowPanel.setVisibility(View.VISIBLE);
            shadowPanel.bringToFront();
        }
    }


    /**
     * Same scheme as toggleShadowPanel, for the size panel.
     */
    protected void toggleSizePanel() {

        shadowPanel.setVisibility(View.GONE);
        stylePanel.setVisibility(View.GONE);
        if (sizePanel.getVisibility() == View.VISIBLE) {
            sizePanel.setVisibility(View.GONE);
        } else {
            sizePanel.setVisibility(View.VISIBLE);
            sizePanel.bringToFront();
        }
    }


    /**
     * Same scheme again, for the font list panel.
     */
    protected void toggleStylePanel() {

        shadowPanel.setVisibility(View.GONE);
        sizePanel.setVisibility(View.GONE);
        if (stylePanel.getVisibility() == View.VISIBLE) {
            stylePanel.setVisibility(View.GONE);
        } else {
            stylePanel.setVisibility(View.VISIBLE);
            stylePanel.bringToFront();
        }
    }


    protected void addTextSticker() {

        try {
            TextStickerView textSticker = new TextStickerView(this, -1, 0L);
            textSticker.setImageResource(R.drawable.efaerf);
            textSticker
                    .setOperationListener(new TextStickerView.OperationListener() {


                        @Override
                        public void onDelete() {
                            // Removes the sticker from both the list and the canvas, so the two
                            // stay in step, and from the selection, so the tools hint again.
                            TextActivity.this.stickers.remove(textSticker);
                            TextActivity.this.canvasLayout.removeView(textSticker);
                            if (selectedSticker == textSticker) {
                                selectedSticker = null;
                            }
                        }

                        @Override
                        public void onEdit(TextStickerView textSticker) {
                            TextActivity.this.textEditDialog.setTargetSticker(textSticker);
                            TextActivity.this.textEditDialog.show();
                        }

                        @Override
                        public void onBringToFront(TextStickerView sticker) {
                            // Moves the sticker to the end of stickers: A, B, C with A brought
                            // forward becomes B, C, A; a sticker already last returns early.
                            int position = stickers.indexOf(sticker);
                            if (position == stickers.size() - 1) {
                                return;
                            }
                            TextStickerView last = (TextStickerView) stickers.remove(position);
                            stickers.add(stickers.size(), last);
                        }

                        @Override
                        public void onSelect(TextStickerView textSticker) {
                            // selectSticker copes with no selection, as after a delete.
                            selectSticker(textSticker);
                        }
                    });

            // Each sticker is laid out over the whole canvas layout, and a later addView is drawn
            // over earlier ones.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            TextActivity.this.canvasLayout.addView(textSticker, params);
            TextActivity.this.stickers.add(textSticker);
            // The new sticker is selected at once, so the tools act on it without a tap.
            selectSticker(textSticker);

        } catch (Exception e) {
            // Any failure while building or adding the sticker is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views and listeners are set up here, before onResume first triggers the ad check.
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen requests a new ad through showAdsIfAllowed.
        showAdsIfAllowed();
    }
}
