package e.c.a.k;

import android.content.DialogInterface;

/**
 * Stand-in for the colour picker library's positive-button listener, under its obfuscated name:
 * it receives the selected colour and all the swatches.
 */
public interface a {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
