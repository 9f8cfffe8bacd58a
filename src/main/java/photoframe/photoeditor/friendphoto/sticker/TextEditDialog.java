package photoframe.photoeditor.friendphoto.sticker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import photoframe.photoeditor.friendphoto.R;

/**
 * Asks for a sticker's text. OK hands the target sticker and the typed text to the listener.
 */
public class TextEditDialog extends Dialog {
    private final EditText input;
    private View targetSticker;
    private OnTextEnteredListener onTextEnteredListener;

    public TextEditDialog(Context context) {
        super(context, R.style.TransparentBackground);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.text_edit_dialog);
        this.input = (EditText) findViewById(R.id.text_edit_input);
        findViewById(R.id.text_edit_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextEnteredListener.onTextEntered(targetSticker, input.getText().toString());
                dismiss();
            }
        });
    }

    public void setTargetSticker(View targetSticker) {
        this.targetSticker = targetSticker;
    }

    public void setOnTextEnteredListener(OnTextEnteredListener onTextEnteredListener) {
        this.onTextEnteredListener = onTextEnteredListener;
    }

    public interface OnTextEnteredListener {
        void onTextEntered(View sticker, String text);
    }
}
