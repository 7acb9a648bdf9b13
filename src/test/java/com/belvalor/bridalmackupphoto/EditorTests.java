/*
 * Helpers shared by the editor tests: image writes a one-colour PNG into the cache directory and
 * returns its file URI, open starts the editor on it, and the rest advance the main looper so
 * background work and posted UI work finish before any assertion.
 */
package com.belvalor.bridalmackupphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opens CrownEditor on an image as MainActivity does, and drives it as a user would. */
public final class EditorTests {

    /** A file holding a width x height image of one colour. */
    public static Uri image(String name, int width, int height, int color) throws IOException {
        // A fixed name means a later call with the same name replaces the earlier image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every decoded pixel is exactly the given colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static CrownEditor open(Uri uri) throws InterruptedException {
        CrownEditor editor = Robolectric.buildActivity(CrownEditor.class, new Intent().setData(uri)).setup().get();
        waitForDialog();
        return editor;
    }

    /** Waits until the latest dialog (the import or save progress) is dismissed, then lays out. */
    public static void waitForDialog() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Up to 500 polls of 10 ms give background work about five seconds; idling each time runs
        // what it posted back to the main thread, including the dismissal.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    public static void settle() {
        // Advancing the looper clock by 100 ms also runs callbacks posted with short delays, not
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now with no modifier keys, and x and y are in the
        // view's own coordinates.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The colour the view draws at (x, y). */
    public static int pixel(View view, int x, int y) {
        // The view must already be laid out with a non-zero size, since createBitmap rejects a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private EditorTests() {
    }
}
