// Stand-in for the shrunk name of Volley's Volley class; hands on to the real one.
package com.a.a.a;

import android.content.Context;

import com.a.a.m;
import com.android.volley.toolbox.Volley;

public class l {
    public static m a(Context context) {
        return new m(Volley.newRequestQueue(context));
    }
}
