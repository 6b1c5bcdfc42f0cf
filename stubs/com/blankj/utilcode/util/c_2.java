// Stands in for the obfuscated toast utility com.blankj.utilcode.util.c_2: a(text) shows a short toast in the running application.
package com.blankj.utilcode.util;

import android.content.Context;
import android.widget.Toast;

public class c_2 {

    public static void a(CharSequence text) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }
}
