/*
 * Supplies drawables for img tags when HTML is rendered into a TextView. Each getDrawable call
 * returns an empty placeholder at once and asks Glide to load the image. When the bitmap arrives,
 * the callback fills the placeholder, gives it the bitmap's size and re-sets the TextView's text,
 * so the layout is rebuilt to make room for the image.
 */
package com.valnerix.wj.qhtzpt.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class HtmlImageGetter implements Html.ImageGetter {

    Context context;
    TextView textView;
    public HtmlImageGetter(TextView textView,Context context){
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Final so the anonymous Glide target can reach the same instance that the text span
        // holds.
        final CenteredBitmapDrawable drawable = new CenteredBitmapDrawable();
        if(context!=null) {
            Glide.with(context)
                    .asBitmap()
                    .load(source)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            drawable.setBitmap(resource);
                            // Until this runs the bounds stay empty, so the image takes no space
                            // in the text.
                            drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                            textView.invalidate();
                            // Setting the same text again makes the TextView lay out its spans
                            // again and pick up the new bounds; invalidate alone would only
                            // redraw.
                            textView.setText(textView.getText());
                        }
                    });
            return drawable;
        }else{
            // Without a context no load starts, and the tag gets no drawable.
            return null;
        }
    }

    private class CenteredBitmapDrawable extends BitmapDrawable {
        private Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                // 图片在画布中水平居中
                int textWidth = canvas.getWidth();
                int bitmapWidth = bitmap.getWidth();
                // For a 1080-pixel-wide canvas and a 600-pixel bitmap, left is (1080 - 600) / 2 =
                // 240. A bitmap wider than the canvas gives a negative left, so equal parts are
                // cut off on each side.
                int left = (textWidth - bitmapWidth) / 2;
                int top = 0;
                canvas.drawBitmap(bitmap, left, top, getPaint());
            }
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

}
