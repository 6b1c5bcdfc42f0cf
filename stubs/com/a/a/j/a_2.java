// Stands in for the obfuscated POST request com.a.a.j.a_2: a(callback) runs it (answers on the main thread).
package com.a.a.j;

import com.a.a.i.d_2;
import com.net.http.Engine;

public class a_2 extends com.a.a.j.a.c_2<String, a_2> {

    public a_2(String url) {
        super(url);
    }

    public void a(final com.a.a.c.c_2 callback) {
        callback.a(this);
        Engine.send(url, params, callback, new Engine.Callback() {
            @Override
            public void ok(String body, String message) {
                callback.c(new d_2<>(body));
            }

            @Override
            public void fail(String body, String message) {
            }
        });
    }
}
