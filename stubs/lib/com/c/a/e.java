// Stand-in for the colour-picker library's OnColorSelectedListener (not served): called as the
// user picks a colour.
package com.c.a;

public interface e {
    void a(int selectedColor);
}
