// Stand-in for the shrunk name of Volley's RequestQueue; hands each request on to the real queue.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class m {
    private final RequestQueue queue;

    public m(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
