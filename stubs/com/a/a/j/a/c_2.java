// Stands in for the obfuscated request base com.a.a.j.a.c_2: a URL with its form parameters.
package com.a.a.j.a;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class c_2<T, R extends c_2> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected c_2(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R a(Map<String, String> map) {
        params.putAll(map);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R a(String key, String value, boolean... replace) {
        params.put(key, value);
        return (R) this;
    }
}
