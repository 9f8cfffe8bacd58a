package photoframe.photoeditor.friendphoto.sticker;

import android.content.Context;
import android.widget.ImageView;

/**
 * A sticker on the text editor's canvas. While it is in edit, it shows its edit handles.
 */
public class StickerView extends ImageView {
    protected boolean inEdit;

    public StickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }
}
