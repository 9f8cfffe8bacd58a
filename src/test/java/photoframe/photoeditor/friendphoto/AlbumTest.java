/*
 * Drives the album screen and its preview in Robolectric. Pictures are written as solid-colour
 * JPEGs into the app-named folder under external storage. The album activity is built only after
 * they exist. A tap on a grid item yields an intent, which is replayed into a new preview
 * activity. The tests check the newest-first order, the empty view, sharing, two-step deletion and
 * the home button, which must close both screens.
 */
package photoframe.photoeditor.friendphoto;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Indexed like files: picture i is painted COLORS[i], so index 0 is red and oldest and index 2
     * is blue and newest.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Filled by savePictures and kept so that tests can check which file a share or delete acted
     * on.
     */
    private final File[] files = new File[3];
    /**
     * Built in savePictures or directly by the empty-folder test; the tests read its grid and its
     * finishing state.
     */
    private AlbumeFolderActivity album;

    @Before
    public void mountStorage() {
        // Runs before each test, ahead of any file writing or activity setup, so both see storage
        // as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Three pictures: the red one oldest, the blue one newest. */
    private void savePictures() throws Exception {
        // The folder is named by the app_name string, the same folder the editor tests read saved
        // JPEGs from.
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        for (int i = 0; i < 3; i++) {
            files[i] = TestSupport.writeJpeg(new File(folder, "picture" + i + ".jpg"), COLORS[i]);
            // Times step by 60,000 ms, one minute, so picture0 is the oldest and picture2 the
            // newest.
            files[i].setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        // Built after the files are on disk, so the grid is filled from these three pictures.
        album = Robolectric.buildActivity(AlbumeFolderActivity.class).setup().get();
    }

    private static int shownColor(ImageView image) {
        // Assumes the image holds a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // One centre pixel is enough because every test picture is a single solid colour.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Taps the second newest picture, the green one, and opens its preview. */
    private FolderPreviewActivity openSecond() throws Exception {
        savePictures();
        GridView grid = album.findViewById(R.id.gridviewimage);
        // In newest-first order, position 1 is files[1], the green picture.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Robolectric records started activities instead of launching them, so the captured intent
        // is used to build the preview by hand.
        Intent preview = shadowOf(album).getNextStartedActivity();
        return Robolectric.buildActivity(FolderPreviewActivity.class, preview).setup().get();
    }

    @Test
    public void listsNewestFirstAndPreviewsTheTappedPicture() throws Exception {
        FolderPreviewActivity preview = openSecond();

        GridView grid = album.findViewById(R.id.gridviewimage);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            // Row i must show COLORS[2 - i]: i = 0 gives blue (newest) and i = 2 gives red
            // (oldest).
            assertTrue(TestSupport.near(shownColor(row.findViewById(R.id.mywork_row_image)), COLORS[2 - i]));
        }
        // With pictures present, the ll_nofav empty view stays hidden.
        assertEquals(View.GONE, album.findViewById(R.id.ll_nofav).getVisibility());
        assertTrue(TestSupport.near(shownColor(preview.findViewById(R.id.imageView1)), Color.GREEN));
    }

    @Test
    public void shareSendsTheTappedPicture() throws Exception {
        FolderPreviewActivity preview = openSecond();
        preview.findViewById(R.id.share).performClick();

        // The share goes through a chooser, and the real ACTION_SEND intent is carried as its
        // EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be the file URI of the tapped picture, files[1], not the first or the
        // newest one.
        assertEquals(Uri.fromFile(files[1]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheTappedPictureOnlyAfterYes() throws Exception {
        FolderPreviewActivity preview = openSecond();
        preview.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking btnooo must leave files[1] on disk and the preview open.
        dialog.findViewById(R.id.btnooo).performClick();
        assertTrue(files[1].exists());
        assertFalse(preview.isFinishing());

        // A second delete click opens a fresh dialog; btyesss then removes only files[1] and
        // finishes the preview.
        preview.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btyesss).performClick();
        assertFalse(files[1].exists());
        assertTrue(files[0].exists() && files[2].exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void homeClosesPreviewAndAlbum() throws Exception {
        FolderPreviewActivity preview = openSecond();
        preview.findViewById(R.id.home).performClick();

        assertTrue(preview.isFinishing());
        // Home must finish the album as well, not only the preview on top of it.
        assertTrue(album.isFinishing());
    }

    @Test
    public void emptyFolderShowsEmptyView() {
        // savePictures is not called, so no pictures are written before the album is built.
        album = Robolectric.buildActivity(AlbumeFolderActivity.class).setup().get();

        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_nofav).getVisibility());
        assertEquals(0, ((GridView) album.findViewById(R.id.gridviewimage)).getAdapter().getCount());
    }
}
