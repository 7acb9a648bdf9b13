/*
 * Touch listener used by StickerView and TextStickerView; each view gets its own instance, which
 * keeps lastX and lastY between events.
 */
package c.photo.app.text.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Drags the touched view by its translation. A touch down and up are told to the callback, and every
// event is handed on to the gesture detector, when they are set.
public class StickerTouchListener implements View.OnTouchListener {

    public interface TouchCallback {
        void onTouchCallback(View v);

        void onTouchUpCallback(View v);
    }

    public TouchCallback callback;
    public GestureDetector gestureDetector;
    private float lastX, lastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            // Fed before the drag logic, so double taps are seen on the same events that move the
            // view.
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses raw screen coordinates because the view itself moves, and positions
                // relative to it would shift with every translation.
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (callback != null) {
                    callback.onTouchCallback(v);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a down at raw x 100 and a move to 130 add 30 to translationX, and lastX
                // becomes 130 for the next step.
                v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    callback.onTouchUpCallback(v);
                }
                break;
        }
        // Returning true claims the gesture; otherwise no further MOVE or UP events would arrive.
        return true;
    }
}
