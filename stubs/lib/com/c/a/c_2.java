// Stand-in for the colour-picker library's view (not served); c_2.a names the wheel type.
package com.c.a;

public class c_2 {
    public enum a {
        /**
         * Only FLOWER here; the library's wheel-type enum also has CIRCLE.
         */
        FLOWER
    }
}
