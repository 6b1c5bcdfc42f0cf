// Stands in for the obfuscated string callback com.a.a.c.c_2: a(request) before the call, c(response) with the answer.
package com.a.a.c;

import com.a.a.i.d_2;

public abstract class c_2 {

    public abstract void c(d_2<String> response);

    public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
    }
}
