// Stand-in for the shrunk name of Volley's StringRequest, whose l() is getParams(); the real request does the work.
package com.a.a.a;

import com.a.a.n;
import com.a.a.s;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class k extends StringRequest {
    public k(int method, String url, final n.b<String> listener, final n.a errorListener) {
        super(method, url, listener::a, error -> errorListener.a(new s(error)));
    }

    protected Map<String, String> l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }
}
