package photoframe.photoeditor.friendphoto.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * A text sticker. It fills the canvas it is added to and draws its text at its own place, over
 * its image. The box round the text takes touches: a tap selects the sticker and a drag moves it.
 * In edit, the delete handle sits on the box's top left corner and the edit handle on its top
 * right.
 */
public class TextStickerView extends StickerView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float density;
    private String text = "Text";
    private float centerX = -1;
    private float centerY;
    private float lastX;
    private float lastY;
    private int shadowRadius;
    private int shadowX;
    private int shadowY;
    private OperationListener operationListener;

    /**
     * @param textColor the colour of the text, as an Android colour int (-1 is opaque white)
     * @param id        the caller's number for the sticker; the sticker itself does not use it
     */
    public TextStickerView(Context context, int textColor, long id) {
        super(context);
        this.density = context.getResources().getDisplayMetrics().density;
        this.textPaint.setColor(textColor);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        setFontSize(40);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setFontSize(int size) {
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setTextColor(int color) {
        this.textPaint.setColor(color);
        invalidate();
    }

    /** A path that is no asset gives the default typeface. */
    public void setTextTypeface(String assetPath) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
        } catch (RuntimeException e) {
            typeface = Typeface.DEFAULT;
        }
        this.textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setShadowRadius(int radius) {
        this.shadowRadius = radius;
        updateShadow();
    }

    public void setShadowX(int x) {
        this.shadowX = x;
        updateShadow();
    }

    public void setShadowY(int y) {
        this.shadowY = y;
        updateShadow();
    }

    private void updateShadow() {
        this.textPaint.setShadowLayer(this.shadowRadius, this.shadowX, this.shadowY, Color.BLACK);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new sticker starts in the middle of the canvas.
        if (this.centerX < 0) {
            this.centerX = w / 2f;
            this.centerY = h / 2f;
        }
    }

    private void updateBox() {
        float halfWidth = this.textPaint.measureText(this.text) / 2f;
        Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
        float padding = 8 * this.density;
        this.box.set(this.centerX - halfWidth - padding, this.centerY + metrics.ascent - padding,
                this.centerX + halfWidth + padding, this.centerY + metrics.descent + padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateBox();
        Drawable image = getDrawable();
        if (image != null) {
            image.setBounds((int) this.box.left, (int) this.box.top, (int) this.box.right, (int) this.box.bottom);
            image.draw(canvas);
        }
        canvas.drawText(this.text, this.centerX, this.centerY, this.textPaint);
        if (this.inEdit) {
            this.handlePaint.setStyle(Paint.Style.STROKE);
            this.handlePaint.setStrokeWidth(2 * this.density);
            this.handlePaint.setColor(Color.WHITE);
            canvas.drawRect(this.box, this.handlePaint);
            this.handlePaint.setStyle(Paint.Style.FILL);
            this.handlePaint.setColor(Color.RED);
            canvas.drawCircle(this.box.left, this.box.top, handleRadius(), this.handlePaint);
            this.handlePaint.setColor(Color.BLUE);
            canvas.drawCircle(this.box.right, this.box.top, handleRadius(), this.handlePaint);
        }
    }

    private float handleRadius() {
        return 12 * this.density;
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return this.inEdit && Math.hypot(x - handleX, y - handleY) <= handleRadius();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            updateBox();
            if (onHandle(x, y, this.box.left, this.box.top)) {
                this.operationListener.onDelete();
            } else if (onHandle(x, y, this.box.right, this.box.top)) {
                this.operationListener.onEdit(this);
            } else if (this.box.contains(x, y)) {
                bringToFront();
                this.operationListener.onSelect(this);
                this.operationListener.onBringToFront(this);
            } else {
                // Left to the views below.
                return false;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            this.centerX += x - this.lastX;
            this.centerY += y - this.lastY;
            invalidate();
        }
        this.lastX = x;
        this.lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDelete();

        void onEdit(TextStickerView sticker);

        void onSelect(TextStickerView sticker);

        void onBringToFront(TextStickerView sticker);
    }
}
