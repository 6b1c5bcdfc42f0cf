// Stands in for the obfuscated refresh-layout interface com.scwang.smartrefresh.layout.a.k: o() ends a refresh, n() ends a load-more.
package com.scwang.smartrefresh.layout.a;

public interface k {

    void n();

    void o();
}
