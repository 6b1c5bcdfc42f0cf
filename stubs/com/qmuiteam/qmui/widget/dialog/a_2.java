// Stands in for the obfuscated message dialog com.qmuiteam.qmui.widget.dialog.a_2 (an AlertDialog) and its builder a_2.a_3.
package com.qmuiteam.qmui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends AlertDialog {

    a_2(Context context) {
        super(context);
    }

    public static class a_3 {

        /** Buttons in the order added: the first on the left. */
        private static final int[] WHICH = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEUTRAL};
        private final Context context;
        private String title;
        private CharSequence message;
        private final List<String> labels = new ArrayList<>();
        private final List<b_2.a_2> listeners = new ArrayList<>();

        public a_3(Context context) {
            this.context = context;
        }

        public a_3 a(String title) {
            this.title = title;
            return this;
        }

        public a_3 a(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Adds a button; its tap calls the listener, which closes the dialog itself. */
        public a_3 a(String label, b_2.a_2 listener) {
            labels.add(label);
            listeners.add(listener);
            return this;
        }

        public a_2 c() {
            final a_2 dialog = new a_2(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The fourth button added here overflows WHICH and throws
            // ArrayIndexOutOfBoundsException, while QMUI's dialog builder accepts any number of
            // actions.
            for (int i = 0; i < labels.size(); i++) {
                dialog.setButton(WHICH[i], labels.get(i), (DialogInterface.OnClickListener) null);
            }
            dialog.show();
            for (int i = 0; i < labels.size(); i++) {
                final int index = i;
                dialog.getButton(WHICH[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listeners.get(index).a(dialog, index);
                    }
                });
            }
            return dialog;
        }
    }
}
