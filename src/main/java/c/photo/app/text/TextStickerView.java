/*
 * Custom View that draws a text from a TextInfo. setTextInfo places and styles it inside a
 * RelativeLayout, and onDraw paints the background, the centred text and the selection frame. Its
 * StickerTouchListener drags it, reports down and up to the editor, and turns a double tap into
 * edit. setTextInfo must run before the first draw, and editor must be set before a double tap.
 */
package c.photo.app.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import c.photo.app.sticker.view.StickerView;
import c.photo.app.text.touch.StickerTouchListener;

import com.belvalor.bridalmackupphoto.CrownEditor;
import com.belvalor.bridalmackupphoto.textmodule.TextActivity;

// A text on the photo, drawn from its TextInfo: dragged by touch, framed while selected, and edited
// again in TextActivity on a double tap.
public class TextStickerView extends View {

    public interface TouchCallback {
        void onTouchDown(View v);

        void onTouchUp(View v);
    }

    public CrownEditor editor;
    public TextInfo textInfo;
    private boolean borderVisible;
    /**
     * Reused across draws: setTextInfo sets its colour, alpha and shadow, and the constructor sets
     * its size.
     */
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    public TextStickerView(Context context) {
        super(context);
        // 24 sp: scaledDensity includes the user's font scale, so density 2 with scale 1 gives 48
        // px.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 24);
        StickerTouchListener touchListener = new StickerTouchListener();
        touchListener.callback = new StickerTouchListener.TouchCallback() {
            @Override
            public void onTouchCallback(View v) {
                if (editor != null) {
                    editor.onTouchDown(v);
                }
                setBorderVisibility(true);
            }

            @Override
            public void onTouchUpCallback(View v) {
                if (editor != null) {
                    editor.onTouchUp(v);
                }
            }
        };
        // The listener hands every event to this detector first, so a double tap is caught even
        // though the same touches also drag the view.
        touchListener.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                edit();
                return true;
            }
        });
        setOnTouchListener(touchListener);
    }

    public void setTextInfo(TextInfo textInfo) {
        this.textInfo = textInfo;
        // These are RelativeLayout parameters, so the parent must be a RelativeLayout for the
        // margins to position the text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(textInfo.width, textInfo.height);
        params.leftMargin = textInfo.x;
        params.topMargin = textInfo.y;
        setLayoutParams(params);
        setRotation(textInfo.rotation);
        paint.setColor(textInfo.textColor);
        // Text alpha arrives as 0 to 100; integer math maps 100 to 255 and 50 to 127.
        paint.setAlpha(textInfo.textAlpha * 255 / 100);
        paint.setShadowLayer(textInfo.shadowProgress, 0, 0, textInfo.shadowColor);
        invalidate();
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bgAlpha becomes the top byte over bgColor's RGB; bgAlpha 128 with 0xFF0000 gives
        // 0x80FF0000, a semi-transparent red.
        canvas.drawColor((textInfo.bgAlpha << 24) | (textInfo.bgColor & 0xFFFFFF));
        // Rebuilt on each draw at the view's current width, with every line centred.
        StaticLayout layout = new StaticLayout(textInfo.text, paint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        canvas.save();
        // Centres the block vertically: a 200 px view with a 60 px layout shifts down 70 px.
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
        if (borderVisible) {
            StickerView.drawBorder(this, canvas);
        }
    }

    // Brings this text to the top of its layout, where CrownEditor looks for the text that
    // pendingTextEdit names, and reopens TextActivity with it.
    public void edit() {
        bringToFront();
        editor.pendingTextEdit = true;
        Intent intent = new Intent(editor, TextActivity.class);
        intent.putExtra("X", textInfo.x);
        intent.putExtra("Y", textInfo.y);
        intent.putExtra("wi", textInfo.width);
        intent.putExtra("he", textInfo.height);
        intent.putExtra("text", textInfo.text);
        intent.putExtra("fontName", textInfo.fontName);
        intent.putExtra("tColor", textInfo.textColor);
        intent.putExtra("tAlpha", textInfo.textAlpha);
        intent.putExtra("shadowColor", textInfo.shadowColor);
        intent.putExtra("shadowProg", textInfo.shadowProgress);
        intent.putExtra("bgDrawable", textInfo.bgDrawable);
        intent.putExtra("bgColor", textInfo.bgColor);
        intent.putExtra("bgAlpha", textInfo.bgAlpha);
        intent.putExtra("rotation", textInfo.rotation);
        // The extras carry every TextInfo field, and the result returns to the editor's
        // onActivityResult under TEXT_LIBRARY_REQUEST.
        editor.startActivityForResult(intent, CrownEditor.TEXT_LIBRARY_REQUEST);
    }
}
