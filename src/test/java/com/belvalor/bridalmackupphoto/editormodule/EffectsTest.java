/*
 * Follows the photo through the editing screens under Robolectric. openPhotoEditor opens
 * CrownEditor on a 316x366 image of one colour, taps the editor button and builds PhotoEditor from
 * the request with code 9095. It keeps the editor, the request and the controller in fields for
 * tests that later hand a result back. openEffects then starts EffectsActivity from PhotoEditor
 * and waits for its thumbnails. PhotoEditor's static inputBitmap and currentBitmap carry the image
 * between screens, and the photo is a single colour, so its centre pixel alone tells which filter
 * was applied.
 */
package com.belvalor.bridalmackupphoto.editormodule;

import static com.belvalor.bridalmackupphoto.EditorTests.click;
import static com.belvalor.bridalmackupphoto.EditorTests.image;
import static com.belvalor.bridalmackupphoto.EditorTests.open;
import static com.belvalor.bridalmackupphoto.EditorTests.settle;
import static com.belvalor.bridalmackupphoto.EditorTests.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.belvalor.bridalmackupphoto.CrownEditor;
import com.belvalor.bridalmackupphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * Every pixel of the test photo has this colour, so the centre pixel of any result shows what
     * a filter did to it.
     */
    private static final int PHOTO = Color.rgb(200, 100, 50);
    /**
     * The colour the grayscale effect is expected to turn PHOTO into.
     */
    private static final int GREY = Color.rgb(118, 118, 118);

    /**
     * These are set by openPhotoEditor, which each test must call first; editorRequest is needed
     * later to hand PhotoEditor's result back to the editor.
     */
    private CrownEditor editor;
    private ShadowActivity.IntentForResult editorRequest;
    private ActivityController<PhotoEditor> photoEditorController;

    private PhotoEditor openPhotoEditor() throws Exception {
        editor = open(image("photo.png", 316, 366, PHOTO));
        click(editor, R.id.btn_editor);
        editorRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(9095, editorRequest.requestCode);
        // The controller is kept so a test can pause and resume the PhotoEditor later.
        photoEditorController = Robolectric.buildActivity(PhotoEditor.class, editorRequest.intent).setup();
        return photoEditorController.get();
    }

    private EffectsActivity openEffects(PhotoEditor photoEditor) throws Exception {
        photoEditor.findViewById(R.id.btn_effects).performClick();
        Intent intent = shadowOf(photoEditor).getNextStartedActivity();
        EffectsActivity effects = Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
        // Thumbnails arrive on the main looper later, so this idles the looper up to 500 times, 10
        // ms apart (about 5 s), until button 25 has a BitmapDrawable. If that never happens it
        // gives up without failing, and the casts in the tests then fail.
        for (int i = 0; i < 500 && !(effects.effectButton25.getBackground() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return effects;
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int shown(EffectsActivity effects) throws InterruptedException {
        return centre(effects.gpuImageView.capture());
    }

    @Test
    public void editorOpensPhotoEditorOnACopyOfThePhoto() throws Exception {
        PhotoEditor photoEditor = openPhotoEditor();
        // The photo editor gets a copy: a different object with the same pixels.
        assertNotSame(editor.editedBitmap, PhotoEditor.inputBitmap);
        assertTrue(editor.editedBitmap.sameAs(PhotoEditor.inputBitmap));
        assertSame(PhotoEditor.currentBitmap, ((BitmapDrawable) photoEditor.editorImage.getDrawable()).getBitmap());
    }

    // addBorder grows each 200x200 thumbnail to 206x206, in white.
    @Test
    public void effectButtonsGetBorderedThumbnailsOfTheirEffect() throws Exception {
        EffectsActivity effects = openEffects(openPhotoEditor());
        Bitmap sepia = ((BitmapDrawable) effects.effectButton1.getBackground()).getBitmap();
        Bitmap grayscale = ((BitmapDrawable) effects.effectButton4.getBackground()).getBitmap();
        Bitmap pixelation = ((BitmapDrawable) effects.effectButton3.getBackground()).getBitmap();
        assertEquals(206, sepia.getWidth());
        assertEquals(206, sepia.getHeight());
        // Pixel (1, 1) lies inside the 3-pixel border on each side, since 206 − 200 = 6.
        assertEquals(Color.WHITE, sepia.getPixel(1, 1));
        assertNotEquals(PHOTO, centre(sepia));
        assertEquals(GREY, centre(grayscale));
        // Pixelation leaves a one-colour image unchanged, as every block averages to the same
        // colour.
        assertEquals(PHOTO, centre(pixelation));
    }

    @Test
    public void aTapAppliesTheFilterAndTheSliderTunesOnlyAnAdjustableOne() throws Exception {
        EffectsActivity effects = openEffects(openPhotoEditor());
        effects.effectButton1.performClick();
        assertEquals(View.VISIBLE, effects.intensitySeekBar.getVisibility());
        assertEquals(50, effects.intensitySeekBar.getProgress());
        int halfSepia = shown(effects);
        assertNotEquals(PHOTO, halfSepia);
        effects.intensitySeekBar.setProgress(100);
        // Moving the slider to 100 re-renders, so the centre must differ from its value at 50.
        assertNotEquals(halfSepia, shown(effects));

        effects.effectButton4.performClick();
        assertEquals(View.GONE, effects.intensitySeekBar.getVisibility());
        assertEquals(GREY, shown(effects));
        effects.effectButton3.performClick();
        // Pixelation after grayscale shows PHOTO again, so each tap filters the original image
        // rather than the last result.
        assertEquals(PHOTO, shown(effects));
    }

    @Test
    public void theSameFilterTappedAgainKeepsTheSlider() throws Exception {
        EffectsActivity effects = openEffects(openPhotoEditor());
        effects.effectButton2.performClick();
        effects.intensitySeekBar.setProgress(80);
        int tuned = shown(effects);
        effects.effectButton2.performClick();
        // A second tap on the selected effect keeps the tuned value instead of resetting it to 50
        // and re-rendering.
        assertEquals(80, effects.intensitySeekBar.getProgress());
        assertEquals(tuned, shown(effects));
    }

    @Test
    public void holdingCompareShowsTheOriginal() throws Exception {
        EffectsActivity effects = openEffects(openPhotoEditor());
        touch(effects.compareButton, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, effects.previewImage.getVisibility());
        touch(effects.compareButton, MotionEvent.ACTION_UP, 5, 5);
        // Releasing hides the preview with INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, effects.previewImage.getVisibility());
    }

    @Test
    public void doneCarriesTheFilteredImageBackToTheEditorsPhoto() throws Exception {
        PhotoEditor photoEditor = openPhotoEditor();
        EffectsActivity effects = openEffects(photoEditor);
        effects.effectButton4.performClick();
        effects.doneButton.performClick();
        assertTrue(effects.isFinishing());
        // Done writes the filtered image into the static currentBitmap that PhotoEditor shares.
        assertEquals(GREY, centre(PhotoEditor.currentBitmap));

        // PhotoEditor is checked after a pause and resume, the point at which it is expected to
        // pick up the new currentBitmap.
        photoEditorController.pause().resume();
        assertEquals(GREY, centre(((BitmapDrawable) photoEditor.editorImage.getDrawable()).getBitmap()));
        photoEditor.findViewById(R.id.editor_done).performClick();
        // The result is passed back by hand, as Robolectric does not deliver results between
        // activities by itself.
        shadowOf(editor).receiveResult(editorRequest.intent, shadowOf(photoEditor).getResultCode(), shadowOf(photoEditor).getResultIntent());
        settle();
        assertEquals(GREY, centre(editor.editedBitmap));
        // The main image shows the editor's edited bitmap itself, not a copy.
        assertSame(editor.editedBitmap, ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap());
    }

    @Test
    public void backLeavesTheImageAsItWas() throws Exception {
        PhotoEditor photoEditor = openPhotoEditor();
        Bitmap original = PhotoEditor.currentBitmap;
        EffectsActivity effects = openEffects(photoEditor);
        effects.effectButton4.performClick();
        effects.findViewById(R.id.btn_bck).performClick();
        assertTrue(effects.isFinishing());
        // Back keeps the very same object, not just equal pixels, even after a grayscale tap.
        assertSame(original, PhotoEditor.currentBitmap);

        photoEditor.findViewById(R.id.editor_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photoEditor).getResultCode());
    }
}
