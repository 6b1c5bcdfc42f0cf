// Stands in for the obfuscated load-more listener com.scwang.smartrefresh.layout.a.e.
package com.scwang.smartrefresh.layout.a;

public interface e {

    void a(k refreshLayout);
}
