/*
 * Exercises the editor screen in Robolectric, always starting from TestSupport.openEditor with no
 * frame and a red 100x60 photo. Results are checked by rendering views into bitmaps and reading
 * pixels at positions derived from the display metrics. The tests cover fitting the photo into the
 * photo area, dragging and pinch zoom, choosing a frame through the frames dialog, adding a photo
 * via chooser and crop, and saving through the confirmation dialog into the app-named folder. The
 * frame index, photo and saved path live in static FriendApp fields, so each test relies on
 * openEditor resetting them first.
 */
package photoframe.photoeditor.friendphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private EditorActivity activity;
    /**
     * The composite view of photo plus frame that the pixel checks render.
     */
    private View composition;

    @Before
    public void openEditor() {
        // Runs before each test, so the static FriendApp frame and photo fields start from the
        // same values every time.
        activity = TestSupport.openEditor();
        composition = activity.findViewById(R.id.editor_img_last);
    }

    private int frameColor(int number) {
        // number is 1-based while frameList is 0-based, so frame 3 reads frameList.get(2); its
        // pixel at (0, 0) serves as the frame's corner colour.
        return BitmapFactory.decodeResource(activity.getResources(), FriendApp.frameList.get(number - 1)).getPixel(0, 0);
    }

    private void chooseFrame(int number) {
        activity.findViewById(R.id.editor_rel_frames_layout).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_frames_grid);
        // The dialog must offer 22 frames every time, so any number from 1 to 22 is a valid
        // choice.
        assertEquals(22, grid.getAdapter().getCount());
        // Clicks position number - 1, which the frame test then expects to find in
        // FriendApp.frameIndex.
        grid.performItemClick(grid.getAdapter().getView(number - 1, null, grid), number - 1, number - 1);
    }

    private File[] savedFiles() {
        // Counts only .jpg files in the app-named folder, the one the album screen lists.
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name))
                .listFiles((dir, name) -> name.endsWith(".jpg"));
    }

    @Test
    public void opensWithPickedPhotoFittedInPhotoArea() {
        Bitmap shown = TestSupport.render(composition);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Frame 1's photo area is a third of the screen each way: 100x60 fits as a third wide.
        assertTrue(TestSupport.near(shown.getPixel(width / 2, height / 2), Color.RED));
        // A band width/3 wide centred at width/2 has its left edge at width/2 - width/6, so 3
        // pixels inside it are red and 3 pixels outside are white.
        assertTrue(TestSupport.near(shown.getPixel(width / 2 - width / 6 + 3, height / 2), Color.RED));
        assertTrue(TestSupport.near(shown.getPixel(width / 2 - width / 6 - 3, height / 2), Color.WHITE));
        // A 100x60 photo scaled to width/3 wide is width/5 tall, so its top edge lies width/10
        // above the centre, and 3 pixels higher must be white.
        assertTrue(TestSupport.near(shown.getPixel(width / 2, height / 2 - width / 10 - 3), Color.WHITE));
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoomThePhoto() {
        PhotoSorterView view = activity.findViewById(R.id.editor_img_main);
        // The red pixel count before any touch is the photo's drawn area, the baseline for both
        // gestures.
        int before = TestSupport.count(TestSupport.render(view), Color.RED);
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // A 60-pixel move to the left: the photo now covers width/2 - 60 and no longer reaches
        // width/2 + 40.
        TestSupport.touch(view, MotionEvent.ACTION_MOVE, 40, 100);
        TestSupport.touch(view, MotionEvent.ACTION_UP, 40, 100);
        Bitmap moved = TestSupport.render(view);
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        assertTrue(TestSupport.near(moved.getPixel(width / 2 - 60, height / 2), Color.RED));
        assertFalse(TestSupport.near(moved.getPixel(width / 2 + 40, height / 2), Color.RED));
        // Dragging must not scale the photo: its red area may change by at most 5%.
        assertEquals(before, TestSupport.count(moved, Color.RED), before / 20);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids default to 0, so the second finger needs id 1 to count as a separate
        // pointer.
        ids[1].id = 1;
        // ACTION_POINTER_DOWN with index 1 shifted into the action adds the second finger, 40
        // pixels from the first (half = 20).
        view.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 20));
        view.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, ids, 40));
        // The finger spacing doubles from 40 to 80, so a scale of 2 each way gives four times the
        // red area, within before/5 pixels.
        assertEquals(4 * before, TestSupport.count(TestSupport.render(view), Color.RED), before / 5);
    }

    private static MotionEvent twoFingers(int action, MotionEvent.PointerProperties[] ids, float half) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Places the fingers symmetrically around x = 100 on the line y = 235, so only their
        // spacing changes between calls.
        at[0].x = 100 - half;
        at[1].x = 100 + half;
        at[0].y = at[1].y = 235;
        // Two pointers with zero times and unit precision; the other zeros leave meta state,
        // buttons, device, edge flags, source and flags unset.
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pickedFrameLiesOverPhotoAndResizesPhotoArea() {
        chooseFrame(3);

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Frame 3 is stored as index 2, and the photo area becomes width/3 by height/3.8.
        assertEquals(2, FriendApp.frameIndex);
        assertEquals(width / 3.0f, EditorActivity.imageWidth, 0.01f);
        assertEquals(height / 3.8f, EditorActivity.imageHeight, 0.01f);
        // Picking a frame also closes the frames dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bitmap shown = TestSupport.render(composition);
        // Compared exactly, not with near, so the frame's own corner pixel must show unchanged
        // over the composition.
        assertEquals(frameColor(3), shown.getPixel(1, 1));
        // The photo still shows red at the centre, under the frame's opening.
        assertTrue(TestSupport.near(shown.getPixel(width / 2, height / 2), Color.RED));
    }

    @Test
    public void addedPhotoIsCroppedIntoTheEditor() throws Exception {
        activity.findViewById(R.id.editor_img_add_2).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The add button asks for the storage permission first; the grant result 0 passed next
        // lets the flow go on to the chooser.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadow.getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(786, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        // The chooser is expected under request code 105, the code the no-data test below sends
        // directly.
        assertEquals(105, chooser.requestCode);

        File photo = TestSupport.writeJpeg(new File(activity.getCacheDir(), "new.jpg"), Color.BLUE);
        // A blue 60x40 JPEG is returned as the chosen picture's URI.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // The crop screen is really built from its intent, and its stored result code and intent
        // are handed back to the editor unchanged.
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        // After cropping, both the shared photo bitmap and the composition centre are blue instead
        // of the starting red.
        assertTrue(TestSupport.near(FriendApp.photoBitmap.getPixel(10, 10), Color.BLUE));
        Bitmap shown = TestSupport.render(composition);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertTrue(TestSupport.near(shown.getPixel(width / 2, height / 2), Color.BLUE));
    }

    @Test
    public void chooserResultWithoutDataShowsToast() {
        // RESULT_OK with an intent that has no data must not crash and shows the cannot-retrieve
        // toast instead.
        activity.onActivityResult(105, Activity.RESULT_OK, new Intent());

        assertEquals(activity.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveYesWritesCompositionAndOpensShareScreen() {
        chooseFrame(5);
        activity.findViewById(R.id.editor_rel_save_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining with the no button must write nothing.
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertEquals(0, savedFiles().length);

        // With a network and no flags, the save waits for the interstitial to close.
        assertTrue(activity.interstitialAd.isLoaded());
        // This second click is on editor_rel_save rather than editor_rel_save_layout; both open
        // the confirmation dialog.
        activity.findViewById(R.id.editor_rel_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
        // After yes, the interstitial is no longer loaded, and the file must already be on disk
        // when it is listed below.
        assertFalse(activity.interstitialAd.isLoaded());

        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        // The published savedImagePath must name the single file that was written.
        assertEquals(FriendApp.savedImagePath, saved[0].getPath());
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved JPEG has the red photo at its centre and frame 5's corner colour at (2, 2).
        assertTrue(TestSupport.near(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2), Color.RED));
        assertTrue(TestSupport.near(jpeg.getPixel(2, 2), frameColor(5)));
        // A successful save goes on to the share screen.
        assertEquals(ShareDoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSaveSaysSoAndPublishesNoPath() throws Exception {
        // Replaces the folder with a plain file and clears savedImagePath, so a value left from
        // earlier cannot satisfy the check.
        TestSupport.blockAppFolder();
        activity.findViewById(R.id.editor_rel_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();

        TestSupport.assertSaveFailed(activity);
    }
}
