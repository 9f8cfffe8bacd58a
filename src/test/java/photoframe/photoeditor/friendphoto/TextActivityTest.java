/*
 * Tests the text screen reached from the editor. The intent the editor starts is replayed into
 * TextActivity, whose canvas layout holds the picture with text stickers added over it. Stickers
 * are found by rendering them and locating their red delete and blue edit handles, and taps and
 * drags are sent to the canvas at those points. The tests cover adding and editing stickers, the
 * size, font, shadow and colour tools, panels that open one at a time, and hints when no sticker
 * exists. They also cover saving into the app-named folder and the prompt on back.
 */
package photoframe.photoeditor.friendphoto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import photoframe.photoeditor.friendphoto.sticker.TextEditDialog;
import photoframe.photoeditor.friendphoto.sticker.TextStickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private TextActivity activity;
    private ViewGroup canvas;

    @Before
    public void openFromEditor() {
        // The editor is opened first so that FriendApp holds the red picture the text screen is
        // expected to show.
        EditorActivity editor = TestSupport.openEditor();
        editor.findViewById(R.id.editor_rel_text_layout).performClick();
        // Building TextActivity from the captured intent reproduces the editor's real hand-off,
        // extras included.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        activity = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        canvas = activity.findViewById(R.id.edittext_image_layout);
    }

    private TextStickerView addSticker() {
        activity.findViewById(R.id.edittext_rel_add).performClick();
        // Drains the main looper so that work posted by the add click has run before the canvas is
        // read.
        ShadowLooper.idleMainLooper();
        // The newest sticker is taken to be the canvas's last child.
        return (TextStickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /** Where the sticker draws its delete (red) or edit (blue) handle, in the canvas. */
    private static Point handle(TextStickerView sticker, int color) {
        // Null when no pixel has exactly that colour, which the tests use to tell that a sticker
        // is not selected.
        return TestSupport.find(TestSupport.render(sticker), color);
    }

    private void typeText(TextStickerView sticker, String text) {
        // Tapping the blue edit handle opens the text dialog; the sticker must be selected, or
        // handle returns null and the tap throws.
        TestSupport.tap(canvas, handle(sticker, Color.BLUE));
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.text_edit_input)).setText(text);
        dialog.findViewById(R.id.text_edit_btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void canvasShowsTheEditorsPicture() {
        ImageView image = activity.findViewById(R.id.edittext_img_frame1);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The canvas shows the very FriendApp.savedBitmap instance, not a copy.
        assertSame(FriendApp.savedBitmap, shown);
        assertTrue(TestSupport.near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), Color.RED));
    }

    @Test
    public void addedStickerIsSelectedAndShowsTypedTexts() {
        int views = canvas.getChildCount();
        TextStickerView sticker = addSticker();
        assertEquals(views + 1, canvas.getChildCount());
        assertSame(sticker, activity.selectedSticker);
        // A freshly added sticker is selected, so its delete handle is drawn.
        assertNotNull(handle(sticker, Color.RED));

        typeText(sticker, "Hi");
        Bitmap shortText = TestSupport.render(sticker);
        typeText(sticker, "A much longer text");
        Bitmap longText = TestSupport.render(sticker);
        // White is counted as the text colour: 18 characters must draw more than twice the white
        // pixels of 2.
        assertTrue(TestSupport.count(longText, Color.WHITE) > 2 * TestSupport.count(shortText, Color.WHITE));
    }

    @Test
    public void toolsChangeHowTheSelectedStickerDraws() {
        TextStickerView sticker = addSticker();
        Bitmap plain = TestSupport.render(sticker);
        SeekBar size = activity.findViewById(R.id.font_size_seek_size);
        size.setProgress(80);
        Bitmap big = TestSupport.render(sticker);
        assertTrue(TestSupport.count(big, Color.WHITE) > TestSupport.count(plain, Color.WHITE));
        size.setProgress(10);
        assertTrue(TestSupport.render(sticker).sameAs(big));

        ListView fonts = activity.findViewById(R.id.font_style_list);
        // The list has one row per font, FriendApp.fontCount rows in all, and row 1 is labelled
        // font2.ttf.
        assertEquals(FriendApp.fontCount, fonts.getAdapter().getCount());
        TextView row = (TextView) fonts.getAdapter().getView(1, null, fonts);
        assertEquals("font2.ttf", row.getText().toString());
        fonts.performItemClick(row, 1, 1);
        Bitmap serif = TestSupport.render(sticker);
        assertFalse(serif.sameAs(big));
        fonts.performItemClick(fonts.getAdapter().getView(0, null, fonts), 0, 0);
        Bitmap firstFont = TestSupport.render(sticker);
        assertFalse(firstFont.sameAs(serif));
        // Setting FriendApp.fontPath directly draws the same as picking row 0, which ties row 0 to
        // that path.
        sticker.setTextTypeface(FriendApp.fontPath);
        assertTrue(TestSupport.render(sticker).sameAs(firstFont));

        ((SeekBar) activity.findViewById(R.id.font_shadow_seekRadius)).setProgress(6);
        ((SeekBar) activity.findViewById(R.id.font_shadow_seekX)).setProgress(8);
        ((SeekBar) activity.findViewById(R.id.font_shadow_seekY)).setProgress(8);
        // A radius of 6 and offsets of 8 add a shadow, so the drawing must differ from the
        // unshadowed one.
        Bitmap shadowed = TestSupport.render(sticker);
        assertFalse(shadowed.sameAs(big));

        activity.findViewById(R.id.edittext_rel_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        GridLayout swatches = (GridLayout) shadowOf(picker).getView();
        // The colour picker is a grid of 16 swatches, and swatch 1 is expected to give red.
        assertEquals(16, swatches.getChildCount());
        swatches.getChildAt(1).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drained so that work posted by the positive button has run before the colour is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, activity.selectedColor);
        // Editing is switched off so the red delete handle is not drawn and cannot account for the
        // red count.
        sticker.setInEdit(false);
        assertTrue(TestSupport.count(TestSupport.render(sticker), Color.RED) > 50);
    }

    @Test
    public void stickersAreSelectedMovedBroughtToFrontAndDeleted() {
        TextStickerView first = addSticker();
        TextStickerView second = addSticker();
        assertSame(second, activity.selectedSticker);
        Point middle = new Point(canvas.getWidth() / 2, canvas.getHeight() / 2);
        Point deleteHandle = handle(second, Color.RED);
        // Dragging from the middle moves the selected second sticker down, and its delete handle
        // must move by exactly 100 pixels.
        TestSupport.touch(canvas, MotionEvent.ACTION_DOWN, middle.x, middle.y);
        TestSupport.touch(canvas, MotionEvent.ACTION_MOVE, middle.x, middle.y + 100);
        TestSupport.touch(canvas, MotionEvent.ACTION_UP, middle.x, middle.y + 100);
        assertEquals(deleteHandle.y + 100, handle(second, Color.RED).y);

        // The second sticker lies lower now: a tap in the middle goes past it to the first.
        TestSupport.tap(canvas, middle);
        // The tapped first sticker becomes selected and moves to the top of the canvas's children,
        // and the second loses its handles.
        assertSame(first, activity.selectedSticker);
        assertNull(handle(second, Color.RED));
        assertEquals(canvas.getChildCount() - 1, canvas.indexOfChild(first));

        // Tapping the delete handle removes only that sticker from the canvas.
        TestSupport.tap(canvas, handle(first, Color.RED));
        assertEquals(-1, canvas.indexOfChild(first));
        assertNotEquals(-1, canvas.indexOfChild(second));
    }

    @Test
    public void toolPanelsOpenOneAtATime() {
        View size = activity.findViewById(R.id.edittext_inner_rel_size);
        View style = activity.findViewById(R.id.edittext_inner_rel_style);
        View shadow = activity.findViewById(R.id.edittext_inner_rel_shadow);
        activity.findViewById(R.id.edittext_rel_size).performClick();
        assertEquals(View.VISIBLE, size.getVisibility());
        // Opening one tool panel hides the one that was open before.
        activity.findViewById(R.id.edit_textstyle).performClick();
        assertEquals(View.VISIBLE, style.getVisibility());
        assertEquals(View.GONE, size.getVisibility());
        activity.findViewById(R.id.edittext_rel_shadow).performClick();
        assertEquals(View.VISIBLE, shadow.getVisibility());
        assertEquals(View.GONE, style.getVisibility());
        // A click on edit_textshadow closes the open shadow panel.
        activity.findViewById(R.id.edit_textshadow).performClick();
        assertEquals(View.GONE, shadow.getVisibility());
        activity.findViewById(R.id.edittext_rel_style).performClick();
        // The style panel's own close button hides it.
        activity.findViewById(R.id.font_style_rel_close).performClick();
        assertEquals(View.GONE, style.getVisibility());
    }

    @Test
    public void toolsWithoutStickerGiveHints() {
        activity.findViewById(R.id.edittext_rel_color).performClick();
        // With no sticker, the colour tool only shows a hint and opens no picker.
        assertEquals("Please First click Edit Button ", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SeekBar size = activity.findViewById(R.id.font_size_seek_size);
        // Called directly because setProgress reports only progress changes, never the end of a
        // touch.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals("Please add text first...", ShadowToast.getTextOfLatestToast());
        // Reset so that the next check sees the toast from the font click, not the one the size
        // bar left.
        ShadowToast.reset();
        ListView fonts = activity.findViewById(R.id.font_style_list);
        fonts.performItemClick(fonts.getAdapter().getView(2, null, fonts), 2, 2);
        assertEquals("Please add text first...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesPictureWithTextAndOpensShareScreen() {
        // Green text tells the sticker apart from the red picture in the saved file.
        addSticker().setTextColor(Color.GREEN);
        activity.saveButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();

        File saved = new File(FriendApp.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(TestSupport.count(jpeg, Color.GREEN) > 50);
        // More than 1000 red pixels show that the picture itself, not only the text, went into the
        // file.
        assertTrue(TestSupport.count(jpeg, Color.RED) > 1000);
        assertEquals(ShareDoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back from the share screen finds the tools again.
        assertEquals(View.VISIBLE, activity.actionBarLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.editPanel.getVisibility());
    }

    @Test
    public void failedSaveSaysSoAndPublishesNoPath() throws Exception {
        TestSupport.blockAppFolder();
        activity.saveButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();

        TestSupport.assertSaveFailed(activity);
    }

    @Test
    public void backAsksToSave() {
        // Back does not leave at once: it opens the save dialog headed Save, and the activity
        // keeps running.
        activity.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Save", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
