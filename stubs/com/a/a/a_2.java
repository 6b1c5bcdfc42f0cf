// Stands in for the obfuscated HTTP client entry com.a.a.a_2: a(url) starts a request, a().a(tag) cancels the calls made by tag.
package com.a.a;

import com.net.http.Engine;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static com.a.a.j.a_2 a(String url) {
        return new com.a.a.j.a_2(url);
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Object tag) {
        Engine.cancel(tag);
    }
}
