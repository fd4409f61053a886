// Stand-in for the colour-picker library's ColorPickerClickListener (not served): the positive
// button hands it the chosen colour.
package com.c.a.a;

import android.content.DialogInterface;

public interface a {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
