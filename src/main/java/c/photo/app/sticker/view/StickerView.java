/*
 * ImageView sticker that installs its own StickerTouchListener and relays touch down and up to the
 * public callback field; alphaProg holds the opacity set through setAlphaProg.
 */
package c.photo.app.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import c.photo.app.text.touch.StickerTouchListener;

// An image sticker on the photo: dragged by touch, framed while selected, its opacity set by the
// transparency bar (0 to 255).
public class StickerView extends ImageView {

    public interface TouchCallback {
        void onTouchDown(View v);

        void onTouchUp(View v);
    }

    public TouchCallback callback;
    private boolean borderVisible;
    private int alphaProg = 255;

    public StickerView(Context context) {
        super(context);
        // One listener per sticker, since each listener keeps the last touch position of its own
        // drag.
        StickerTouchListener touchListener = new StickerTouchListener();
        touchListener.callback = new StickerTouchListener.TouchCallback() {
            @Override
            public void onTouchCallback(View v) {
                if (callback != null) {
                    callback.onTouchDown(v);
                }
                // This class only turns the frame on; calling setBorderVisibility(false) from
                // outside hides it.
                setBorderVisibility(true);
            }

            @Override
            public void onTouchUpCallback(View v) {
                if (callback != null) {
                    callback.onTouchUp(v);
                }
            }
        };
        setOnTouchListener(touchListener);
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        // Kept beside the drawable alpha so getAlphaProg can hand the bar its last position; 0 is
        // invisible and 255 opaque.
        setImageAlpha(alphaProg);
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderVisible) {
            drawBorder(this, canvas);
        }
    }

    // The selection frame along the view's edges.
    public static void drawBorder(View view, Canvas canvas) {
        // Also used by TextStickerView. A 3 px stroke centred on a rectangle inset by 1 px keeps
        // most of the frame inside the view's bounds.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.rgb(255, 193, 7));
        canvas.drawRect(1, 1, view.getWidth() - 1, view.getHeight() - 1, paint);
    }
}
