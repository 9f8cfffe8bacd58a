/*
 * Gives the tests shared helpers. They set up the editor with a known photo and write solid-colour
 * JPEGs. They render views into bitmaps and compare pixels within a tolerance, send synthetic
 * touches, and force and check a failed save. openEditor and blockAppFolder write static FriendApp
 * fields, so they must run before the activity that reads those fields is built or used.
 */
package photoframe.photoeditor.friendphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures, touches and the editor that the tests make and read. */
final class TestSupport {

    /** The editor, with storage mounted, no frame and a red 100x60 photo picked. */
    static EditorActivity openEditor() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These fields are static, so each call sets them afresh instead of relying on what
        // earlier tests left.
        FriendApp.frameIndex = 0;
        FriendApp.frameBitmap = null;
        FriendApp.pickedBitmap = solid(100, 60, Color.RED);
        return Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File writeJpeg(File file, int color) throws IOException {
        // mkdirs' result is ignored; a folder that cannot be made shows up as the stream failing
        // to open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always a 60x40 picture at quality 100, whatever the file name.
            solid(60, 40, color).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static Bitmap render(View view) {
        // Uses the view's current laid-out size, so the view must already be measured or
        // createBitmap gets a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether the colour is within 40 of the expected one in each channel (JPEG shifts colours). */
    static boolean near(int color, int expected) {
        // Each channel must differ by less than 40, and alpha is ignored: 0xFFEE1010 is near red
        // because its channel differences are 17, 16 and 16.
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    /**
     * Visits every pixel with getPixel and counts those near the colour.
     */
    static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (near(bitmap.getPixel(x, y), color)) {
                    found++;
                }
            }
        }
        return found;
    }

    /** The middle of the pixels of exactly this colour, or null when there are none. */
    static Point find(Bitmap bitmap, int color) {
        long sumX = 0;
        long sumY = 0;
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Exact match, unlike count, so only pixels of precisely this ARGB value take
                // part.
                if (bitmap.getPixel(x, y) == color) {
                    sumX += x;
                    sumY += y;
                    found++;
                }
            }
        }
        // Long sums hold large totals, and integer division rounds down: pixels at x 3 and 6 give
        // a middle x of 4.
        return found == 0 ? null : new Point((int) (sumX / found), (int) (sumY / found));
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event with zero times and no meta state; it is recycled after dispatch,
        // so the view must not keep it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // dispatchTouchEvent, not onTouchEvent, so a ViewGroup can pass the event on to its
        // children.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, Point point) {
        // A tap is DOWN then UP at the same point, with no MOVE in between.
        touch(view, MotionEvent.ACTION_DOWN, point.x, point.y);
        touch(view, MotionEvent.ACTION_UP, point.x, point.y);
    }

    /** Puts a plain file where the app's folder goes, so that a save there fails. */
    static void blockAppFolder() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // The crop subfolder is removed first because File.delete fails on a folder that is not
        // empty.
        new File(folder, ".Crop Folder").delete();
        // Both steps must succeed, and the plain file then stands where the save expects a folder.
        assertTrue(folder.delete() && folder.createNewFile());
        // Cleared so that assertSaveFailed can tell that no save set it.
        FriendApp.savedImagePath = null;
    }

    static void assertSaveFailed(Activity activity) {
        // A failed save must show this exact toast, publish no path and start no further activity.
        assertEquals("Image could not be saved...", ShadowToast.getTextOfLatestToast());
        assertNull(FriendApp.savedImagePath);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
