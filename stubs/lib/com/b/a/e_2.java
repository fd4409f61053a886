// Stand-in for a shrunk image loader (with, load, placeholder, into); hands on to Glide.
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class e_2 {
    private final Context context;
    private String url;
    private int placeholder;

    private e_2(Context context) {
        this.context = context;
    }

    public static e_2 a(Context context) {
        return new e_2(context);
    }

    public e_2 a(String url) {
        this.url = url;
        return this;
    }

    public e_2 a(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public void a(ImageView view) {
        Glide.with(context).load(url).placeholder(placeholder).into(view);
    }
}
