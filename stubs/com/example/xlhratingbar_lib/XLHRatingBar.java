// Stands in for the rating bar view XLHRatingBar: setCountNum(n) shows n stars.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class XLHRatingBar extends TextView {

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFA000);
    }

    public void setCountNum(int count) {
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < count; i++) {
            stars.append('★');
        }
        setText(stars);
    }
}
