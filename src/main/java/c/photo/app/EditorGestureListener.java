/*
 * Gesture listener that keeps every SimpleOnGestureListener default; the editor argument is
 * accepted but not stored.
 */
package c.photo.app;

import android.view.GestureDetector;

import com.belvalor.bridalmackupphoto.CrownEditor;

// The gesture detector of the editor's tag labels. StickerTouchListener drags the labels itself, so
// no gesture has an action of its own.
public class EditorGestureListener extends GestureDetector.SimpleOnGestureListener {

    public EditorGestureListener(CrownEditor editor) {
    }
}
