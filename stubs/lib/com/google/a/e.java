// Stand-in for the shrunk name of Gson; hands on to the real library.
package com.google.a;

import com.google.gson.Gson;

public class e {
    private final Gson gson = new Gson();

    public String a(Object src) {
        return gson.toJson(src);
    }

    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
