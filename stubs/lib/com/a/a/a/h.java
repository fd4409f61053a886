// Stand-in for the shrunk name of Volley's JsonObjectRequest; the real request does the work.
package com.a.a.a;

import com.a.a.n;
import com.a.a.s;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class h extends JsonObjectRequest {
    public h(int method, String url, JSONObject body, final n.b<JSONObject> listener, final n.a errorListener) {
        super(method, url, body, listener::a, error -> errorListener.a(new s(error)));
    }
}
