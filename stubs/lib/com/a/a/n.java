// Stand-in for the shrunk names of Volley's Response.Listener (n.b) and Response.ErrorListener (n.a).
package com.a.a;

public class n {
    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(s error);
    }
}
