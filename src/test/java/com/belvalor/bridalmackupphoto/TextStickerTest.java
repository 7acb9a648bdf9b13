/*
 * Drives the text stickers of CrownEditor under Robolectric. A tap on the text button starts
 * TextActivity for a result. answerTextScreen builds that screen from the requested intent, types
 * a text or backs out, and hands the result back to the editor, which adds or edits a
 * TextStickerView in textStickerLayout. Each answerTextScreen call must follow exactly one click
 * or double tap that started the screen, since it takes the next pending request. The tests check
 * the stickers' text, order, placement and drawing, and that a cancelled edit leaves no edit
 * pending for the next text.
 */
package com.belvalor.bridalmackupphoto;

import static com.belvalor.bridalmackupphoto.EditorTests.click;
import static com.belvalor.bridalmackupphoto.EditorTests.image;
import static com.belvalor.bridalmackupphoto.EditorTests.open;
import static com.belvalor.bridalmackupphoto.EditorTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import c.photo.app.text.TextStickerView;

import com.belvalor.bridalmackupphoto.textmodule.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /** Answers the TextActivity that the editor opened last: types the text and taps done, or backs out. */
    private static void answerTextScreen(CrownEditor editor, String typed) {
        // The shadow hands out each started request only once, so a call with no new tap finds
        // none, and request.requestCode then throws.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(9082, request.requestCode);
        // setup() takes the screen through create, start and resume, so its views exist before
        // they are clicked.
        TextActivity screen = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        // A null text stands for backing out; any string is typed and confirmed.
        if (typed == null) {
            screen.findViewById(R.id.text_back).performClick();
        } else {
            screen.textInput.setText(typed);
            screen.findViewById(R.id.text_done).performClick();
        }
        // Passing the request's own intent lets the shadow match the result to request code 9082
        // before the editor's result handling runs.
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    private static void addTexts(CrownEditor editor, String... texts) {
        for (String typed : texts) {
            click(editor, R.id.btn_text);
            answerTextScreen(editor, typed);
        }
    }

    /**
     * The index follows the layout's child order, which an edit can change (see the in-place
     * test).
     */
    private static TextStickerView text(CrownEditor editor, int index) {
        return (TextStickerView) editor.textStickerLayout.getChildAt(index);
    }

    // The second tap comes 100 ms after the first, as a double tap needs.
    private static void doubleTap(TextStickerView view) {
        long start = SystemClock.uptimeMillis();
        for (int tap = 0; tap < 2; tap++) {
            // The taps go down at start and at start + 100 ms, each lifting 10 ms later, at (20,
            // 20) inside the view.
            long down = start + tap * 100;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, 20, 20, 0));
        }
        settle();
    }

    @Test
    public void typedTextsAreAddedAsStickers() throws Exception {
        CrownEditor editor = open(image("photo.png", 316, 366, Color.GRAY));
        addTexts(editor, "Forever", "Us two");
        assertEquals(2, editor.textStickerLayout.getChildCount());
        assertEquals("Forever", text(editor, 0).textInfo.text);
        assertEquals("Us two", text(editor, 1).textInfo.text);
        // The sticker is 200 wide and centred on the bitmap, so its left is half the width less
        // 100: a bitmap 316 wide would give 58.
        assertEquals(editor.editedBitmap.getWidth() / 2 - 100, text(editor, 1).getLeft());
        assertEquals(200, text(editor, 1).getWidth());
        assertTrue(drawsWhite(text(editor, 1)));
    }

    // Whether the view draws any white text pixel on its dark background.
    private static boolean drawsWhite(TextStickerView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // Only the middle row and the red channel are read, so any pixel there with red above
            // 200 counts as white text.
            if (Color.red(bitmap.getPixel(x, bitmap.getHeight() / 2)) > 200) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void doubleTapEditsThatTextInPlace() throws Exception {
        CrownEditor editor = open(image("photo.png", 316, 366, Color.GRAY));
        addTexts(editor, "Forever", "Us two");
        TextStickerView first = text(editor, 0);

        doubleTap(first);
        answerTextScreen(editor, "Always");
        assertEquals(2, editor.textStickerLayout.getChildCount());
        assertEquals("Always", first.textInfo.text);
        // With two children, first holding the new text and index 0 holding Us two, the edited
        // sticker has moved to the end of the child list.
        assertEquals("Us two", text(editor, 0).textInfo.text);
        assertFalse(editor.pendingTextEdit);
    }

    @Test
    public void cancelledTextScreenAddsNothingAndTheNextTextIsNew() throws Exception {
        CrownEditor editor = open(image("photo.png", 316, 366, Color.GRAY));
        click(editor, R.id.btn_text);
        answerTextScreen(editor, null);
        assertEquals(0, editor.textStickerLayout.getChildCount());

        addTexts(editor, "Forever");
        doubleTap(text(editor, 0));
        // Backing out of an edit has to clear the edit state; otherwise the next text would
        // replace Forever instead of adding a second sticker, which the asserts below rule out.
        answerTextScreen(editor, null);
        addTexts(editor, "Us two");
        assertEquals(2, editor.textStickerLayout.getChildCount());
        assertEquals("Forever", text(editor, 0).textInfo.text);
    }
}
