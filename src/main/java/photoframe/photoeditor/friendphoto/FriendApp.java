package photoframe.photoeditor.friendphoto;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;

import appsettings.prefs.data.store.AppSettings;

/**
 * The application. Its static fields carry the pictures and names that the screens hand on to
 * each other.
 */
public class FriendApp extends Application {
    /** The photo picked on the start screen; the editor opens with it. */
    public static Bitmap pickedBitmap;
    public static Bitmap photoBitmap;
    public static Bitmap currentPhotoBitmap;
    /** The chosen frame alone. */
    public static Bitmap frameBitmap;
    /** The editor's composition, captured before the text editor opens and before a save. */
    public static Bitmap savedBitmap;
    public static Bitmap shareBitmap;
    /** The text editor's canvas, captured for its save. */
    public static Bitmap finalBitmap;
    public static String savedImagePath;
    public static int frameIndex;
    /** Drawable ids of the frames, frameNamePrefix + 1 to 22 in order. */
    public static ArrayList<Integer> frameList = new ArrayList<>();
    public static String frameNamePrefix = "frame_";
    public static String fontFolder = "fonts/";
    public static String fontPrefix = "font";
    public static String fontExtension = ".ttf";
    public static int fontCount = 4;
    public static String fontPath = fontFolder + fontPrefix + "1" + fontExtension;
    /** Saved pictures are named imagePrefix + "_" + time + imageExtension. */
    public static String imagePrefix = "FriendPhoto";
    public static String imageExtension = ".jpg";

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.init(this);
        frameList.clear();
        for (int i = 1; i <= 22; i++) {
            frameList.add(getResources().getIdentifier(frameNamePrefix + i, "drawable", getPackageName()));
        }
    }
}
