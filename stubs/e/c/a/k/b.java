package e.c.a.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import e.c.a.c_2.c_3;

/**
 * Stand-in for the colour picker library's dialog builder, under its obfuscated names (the library
 * is not served here). The dialog shows density swatches spread round the hue wheel, and the
 * initial colour; a tap selects one, and the positive button hands it to the listener.
 */
public class b {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int initialColor;
    private int density = 10;
    private String positiveText;
    private a positiveListener;
    private int selectedColor;

    private b(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(String title) {
        builder.setTitle(title);
        return this;
    }

    public b b(int color) {
        initialColor = color;
        return this;
    }

    /** FLOWER is the only wheel here. */
    public b a(c_3 wheelType) {
        // Ignores the wheel type, where the library's builder picks how the wheel is drawn from
        // it.
        return this;
    }

    public b a(int density) {
        this.density = density;
        return this;
    }

    public b a(String text, a listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Builds a flat grid of density evenly spaced full-saturation hues plus the initial colour,
     * four to a row, unlike the library's dialog, which draws a colour wheel; with density 10 that
     * is eleven swatches at hues 0, 36, 72 and so on.
     */
    public AlertDialog a() {
        final Integer[] colors = new Integer[density + 1];
        colors[0] = initialColor;
        for (int i = 0; i < density; i++) {
            colors[i + 1] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        selectedColor = initialColor;
        final GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        final int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (final Integer color : colors) {
            View swatch = new View(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedColor = color;
                    mark(grid, colors);
                }
            });
            grid.addView(swatch);
        }
        mark(grid, colors);
        builder.setView(grid);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positiveListener.a(dialog, selectedColor, colors);
            }
        });
        return builder.create();
    }

    /** The selected swatch gets a thick black border. */
    private void mark(GridLayout grid, Integer[] colors) {
        for (int i = 0; i < colors.length; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(colors[i]);
            shape.setStroke(colors[i] == selectedColor ? 6 : 1, Color.BLACK);
            grid.getChildAt(i).setBackground(shape);
        }
    }
}
