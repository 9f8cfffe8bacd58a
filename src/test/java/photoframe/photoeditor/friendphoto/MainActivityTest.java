/*
 * Checks the start screen. The start button sends an any-image GET_CONTENT request through a
 * chooser for a result. The returned URI then either opens the editor with the decoded picture or,
 * when it is missing, shows a toast and a new chooser. The my-work button opens the album.
 */
package photoframe.photoeditor.friendphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * peek leaves the for-result intent queued, so callers can still take it with
     * getNextStartedActivityForResult when they deliver the result.
     */
    private ShadowActivity startAndPick(MainActivity activity) {
        activity.findViewById(R.id.main_btn_start).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.peekNextStartedActivityForResult().intent;
        // The actual pick request is wrapped as the chooser's EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        return shadow;
    }

    @Test
    public void pickedPhotoOpensTheEditorWithIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = startAndPick(activity);
        File photo = TestSupport.writeJpeg(new File(activity.getCacheDir(), "picked.jpg"), Color.RED);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        assertEquals(EditorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The 60x40 test JPEG is decoded at full size, so the width is 60 and (30, 20) is its
        // centre.
        assertEquals(60, FriendApp.pickedBitmap.getWidth());
        assertEquals(true, TestSupport.near(FriendApp.pickedBitmap.getPixel(30, 20), Color.RED));
    }

    @Test
    public void pickedResultWithoutDataShowsToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = startAndPick(activity);
        // RESULT_OK with an empty intent has no data URI.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        assertEquals(activity.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        // After the toast, the screen starts another chooser rather than the editor.
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void myWorkOpensTheAlbum() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_btn_mywork).performClick();

        assertEquals(AlbumeFolderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
