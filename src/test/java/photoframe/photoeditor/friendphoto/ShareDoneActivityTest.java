/*
 * Writes a green JPEG and publishes its path through the static FriendApp.savedImagePath, then
 * builds the share-done screen. The test checks the picture shown, the share chooser and the home
 * button.
 */
package photoframe.photoeditor.friendphoto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDoneActivityTest {

    @Test
    public void showsSavedPictureSharesItAndGoesHome() throws Exception {
        File saved = TestSupport.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg"), Color.GREEN);
        // Set before setup, since the screen is expected to show the picture at this path as soon
        // as it is built.
        FriendApp.savedImagePath = saved.getPath();
        ShareDoneActivity activity = Robolectric.buildActivity(ShareDoneActivity.class).setup().get();

        ImageView image = activity.findViewById(R.id.share_done_image);
        // (30, 20) is the centre of the 60x40 test picture.
        assertTrue(TestSupport.near(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(30, 20), Color.GREEN));

        activity.findViewById(R.id.share_done_btn_share).performClick();
        // The share chooser carries the ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.share_done_btn_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
