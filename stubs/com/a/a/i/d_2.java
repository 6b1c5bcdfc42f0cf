// Stands in for the obfuscated response com.a.a.i.d_2: b() is the body.
package com.a.a.i;

public class d_2<T> {

    private final T body;

    public d_2(T body) {
        this.body = body;
    }

    public T b() {
        return body;
    }
}
