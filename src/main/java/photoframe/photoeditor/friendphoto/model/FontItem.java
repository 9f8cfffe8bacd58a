package photoframe.photoeditor.friendphoto.model;

import android.graphics.Typeface;

/**
 * A font of the text editor's list.
 */
public class FontItem {
    public Typeface typeface;
    public String name;
}
