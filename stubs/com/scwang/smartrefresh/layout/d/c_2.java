// Stands in for the obfuscated refresh listener com.scwang.smartrefresh.layout.d.c_2.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.k;

public interface c_2 {

    void a_(k refreshLayout);
}
