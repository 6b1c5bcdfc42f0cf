// Stands in for the obfuscated dialog action com.qmuiteam.qmui.widget.dialog.b_2 and its listener b_2.a_2.
package com.qmuiteam.qmui.widget.dialog;

public class b_2 {

    public interface a_2 {
        void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index);
    }
}
