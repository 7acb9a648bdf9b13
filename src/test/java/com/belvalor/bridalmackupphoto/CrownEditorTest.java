/*
 * Robolectric tests that drive CrownEditor through the EditorTests helpers: importing and scaling
 * the photo, the crown, sticker and tag panels, replacing the photo from camera or gallery, saving
 * with the logo, and back handling. Each test opens a fresh editor on a one-colour PNG, waits for
 * the import dialog to close, then checks fields, visibility and drawn pixels. Every expected size
 * follows from fitting the image into 316 x 366 bounds by a single scale factor.
 */
package com.belvalor.bridalmackupphoto;

import static com.belvalor.bridalmackupphoto.EditorTests.click;
import static com.belvalor.bridalmackupphoto.EditorTests.image;
import static com.belvalor.bridalmackupphoto.EditorTests.open;
import static com.belvalor.bridalmackupphoto.EditorTests.pixel;
import static com.belvalor.bridalmackupphoto.EditorTests.settle;
import static com.belvalor.bridalmackupphoto.EditorTests.touch;
import static com.belvalor.bridalmackupphoto.EditorTests.waitForDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import c.photo.app.ImageSaveTask;
import c.photo.app.StickerAdapter;
import c.photo.app.sticker.view.StickerView;
import c.photo.app.text.StickerLabelView;

import com.belvalor.bridalmackupphoto.demo.view.TabHost;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrownEditorTest {
    /**
     * PHOTO fills every test image, so any other colour in the editor's output was drawn over the
     * photo.
     */
    private static final int PHOTO = Color.rgb(30, 120, 200);
    /**
     * LOGO is the colour the save tests expect where the logo is drawn on the saved image.
     */
    private static final int LOGO = Color.rgb(173, 20, 87);

    // The screen is 320x470 px: the bounds are 316 x 366.
    @Test
    public void importScalesTheImageIntoTheScreenBoundsAndSizesTheLayout() throws Exception {
        // The scale is the smaller of 316/width and 366/height: 632 x 300 gives min(0.5, 1.22) =
        // 0.5, so 316 x 150, and the layout takes exactly the bitmap's size.
        CrownEditor editor = open(image("big.png", 632, 300, PHOTO));
        assertEquals(316, editor.editedBitmap.getWidth());
        assertEquals(150, editor.editedBitmap.getHeight());
        assertEquals(316, editor.mainLayout.getWidth());
        assertEquals(150, editor.mainLayout.getHeight());

        // Small images are scaled up as well: 50 x 100 gives min(6.32, 3.66) = 3.66, so 183 x 366
        // with the width truncated.
        editor = open(image("small.png", 50, 100, PHOTO));
        assertEquals(183, editor.editedBitmap.getWidth());
        assertEquals(366, editor.editedBitmap.getHeight());
    }

    @Test
    public void unreadableImageShowsImportErrorAndClosesTheEditor() throws Exception {
        // A file that does not exist can't be decoded, so the editor shows the import error toast
        // and finishes instead of showing an empty layout.
        CrownEditor editor = open(Uri.fromFile(new File("/nonexistent.png")));
        assertEquals(editor.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    private static void chooseItem(RecyclerView recycler, int position) {
        // Settling before the click lets the RecyclerView lay out so the view holder exists;
        // settling after runs whatever the click posted.
        settle();
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static StickerView lastSticker(CrownEditor editor) {
        // The last child of textStickerLayout is taken as the most recently added sticker.
        return (StickerView) editor.textStickerLayout.getChildAt(editor.textStickerLayout.getChildCount() - 1);
    }

    @Test
    public void crownPanelTogglesItsTabsSwitchTheListAndAnItemGoesOnThePhoto() throws Exception {
        CrownEditor editor = open(image("photo.png", 316, 366, PHOTO));
        assertEquals(View.VISIBLE, editor.crownContainer.getVisibility());
        click(editor, R.id.btn_crown);
        // The looper is advanced a full second before the check, so work the click schedules with
        // a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, editor.crownContainer.getVisibility());
        click(editor, R.id.btn_crown);
        assertEquals(View.VISIBLE, editor.crownContainer.getVisibility());

        // Tabs map in this order to the four crown adapters; iterating backwards ends on tab 0, so
        // the list is on crownAdapter again when item 3 is chosen.
        StickerAdapter[] order = {editor.crownAdapter, editor.flowerAdapter, editor.heartAdapter, editor.bandAdapter};
        for (int tab = order.length - 1; tab >= 0; tab--) {
            editor.crownTabs.getChildAt(tab).performClick();
            assertSame(order[tab], editor.crownRecycler.getAdapter());
            assertTrue(editor.crownTabs.getChildAt(tab).isSelected());
        }
        chooseItem(editor.crownRecycler, 3);
        assertEquals(1, editor.textStickerLayout.getChildCount());
        // Item 3 of crownAdapter is expected to draw this gold colour at the sticker's (32, 32).
        assertEquals(Color.rgb(230, 184, 0), pixel(lastSticker(editor), 32, 32));
    }

    @Test
    public void stickersAreAddedSelectedFadedDraggedAndDeselected() throws Exception {
        CrownEditor editor = open(image("photo.png", 316, 366, PHOTO));
        // Tab 2 is chosen before the panel opens, which shows that opening the sticker panel
        // resets it to tab 0 and chainAdapter.
        editor.mainTabs.getChildAt(2).performClick();
        click(editor, R.id.btn_sticker);
        assertEquals(View.VISIBLE, editor.stickerContainer.getVisibility());
        assertSame(editor.chainAdapter, editor.stickerRecycler.getAdapter());
        assertTrue(editor.mainTabs.getChildAt(0).isSelected());
        StickerAdapter[] order = {editor.chainAdapter, editor.earringAdapter, editor.sunglassAdapter, editor.flowerAltAdapter,
                editor.foodAdapter, editor.stickerAdapter, editor.faceAdapter, editor.fallAdapter};
        for (int tab = order.length - 1; tab >= 0; tab--) {
            editor.mainTabs.getChildAt(tab).performClick();
            assertSame(order[tab], editor.stickerRecycler.getAdapter());
        }
        // The first sticker comes from chainAdapter, left on tab 0 by the loop; the second comes
        // from stickerAdapter on tab 5, whose item 0 draws green at its centre.
        chooseItem(editor.stickerRecycler, 0);
        StickerView first = lastSticker(editor);
        editor.mainTabs.getChildAt(5).performClick();
        chooseItem(editor.stickerRecycler, 0);
        StickerView second = lastSticker(editor);
        assertEquals(Color.rgb(76, 175, 80), pixel(second, 32, 32));

        // Touching a sticker selects it: the alpha seek bar replaces the sticker panel and a
        // selection border appears at (1, 1).
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, editor.seekBarContainer.getVisibility());
        assertEquals(View.GONE, editor.stickerContainer.getVisibility());
        assertEquals(Color.rgb(255, 193, 7), pixel(first, 1, 1));
        editor.alphaSeekBar.setProgress(100);
        assertEquals(100, first.getImageAlpha());
        // Dragging from (10, 10) to (30, 25) moves the sticker by the difference, 20 by 15.
        touch(first, MotionEvent.ACTION_MOVE, 30, 25);
        touch(first, MotionEvent.ACTION_UP, 30, 25);
        assertEquals(20, first.getTranslationX(), 0);
        assertEquals(15, first.getTranslationY(), 0);

        // Selecting another sticker loads its own alpha, still 255, into the seek bar without
        // changing the first sticker's 100, and removes the first one's border.
        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(255, editor.alphaSeekBar.getProgress());
        assertEquals(100, first.getImageAlpha());
        assertEquals(Color.TRANSPARENT, pixel(first, 1, 1));

        // A touch on the photo clears the selection: the seek bar hides and the second sticker
        // loses its border.
        touch(editor.mainImage, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.GONE, editor.seekBarContainer.getVisibility());
        assertEquals(Color.TRANSPARENT, pixel(second, 1, 1));
    }

    @Test
    public void tagsAreAddedFromPresetsAndFromTheNameDialog() throws Exception {
        CrownEditor editor = open(image("photo.png", 316, 366, PHOTO));
        click(editor, R.id.btn_tags);
        assertEquals(View.VISIBLE, editor.tagsContainer.getVisibility());
        // A preset label adds a tag at once, with the matching string resource as its text.
        click(editor, R.id.label2);
        assertEquals(editor.getString(R.string.tag2), tagText(editor, 0));

        // addTagButton opens an option dialog; its message option opens the name dialog, where ok
        // with an empty name keeps the dialog open and sets an error on the field.
        editor.addTagButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        nameDialog.findViewById(R.id.ok_palette).performClick();
        assertTrue(nameDialog.isShowing());
        assertNotNull(((EditText) nameDialog.findViewById(R.id.tag_name)).getError());
        ((EditText) nameDialog.findViewById(R.id.tag_name)).setText("Our day");
        nameDialog.findViewById(R.id.ok_palette).performClick();
        assertFalse(nameDialog.isShowing());
        assertEquals("Our day", tagText(editor, 1));

        editor.addTagButton.performClick();
        // The location option opens the same kind of name dialog; cancel closes it without adding
        // a tag, so the count stays at two.
        ShadowDialog.getLatestDialog().findViewById(R.id.location).performClick();
        nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        nameDialog.findViewById(R.id.cancel_palette).performClick();
        assertFalse(nameDialog.isShowing());
        assertEquals(2, editor.textStickerLayout.getChildCount());
    }

    private static String tagText(CrownEditor editor, int index) {
        // Each tag is a ViewGroup whose second child is the StickerLabelView holding its text.
        View group = editor.textStickerLayout.getChildAt(index);
        return ((StickerLabelView) ((android.view.ViewGroup) group).getChildAt(1)).getText().toString();
    }

    @Test
    public void photoIsReplacedFromTheCameraOrTheGallery() throws Exception {
        // The controller is kept so the same editor can be recreated later in the test.
        ActivityController<CrownEditor> controller = Robolectric.buildActivity(CrownEditor.class,
                new Intent().setData(image("photo.png", 316, 366, PHOTO))).setup();
        CrownEditor editor = controller.get();
        waitForDialog();
        click(editor, R.id.btn_camgal);
        ShadowDialog.getLatestDialog().findViewById(R.id.cam).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // Without the permissions, the camera option asks for camera and storage read under
        // request code 906 instead of opening the camera.
        assertEquals(906, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(editor, R.id.btn_camgal);
        ShadowDialog.getLatestDialog().findViewById(R.id.cam).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        // Other activities may have been started for result before the capture, so those are
        // skipped until the one with request code 906.
        while (capture.requestCode != 906) {
            capture = shadowOf(editor).getNextStartedActivityForResult();
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);

        // The editor may be recreated while the camera app is in front.
        editor = controller.recreate().get();
        waitForDialog();
        byte[] shot = Files.readAllBytes(new File(image("shot.png", 100, 50, PHOTO).getPath()).toPath());
        // The shot is served at the output URI from the first capture; since onActivityResult gets
        // null data, the recreated editor must still hold that URI to read it.
        shadowOf(editor.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(shot));
        editor.onActivityResult(906, Activity.RESULT_OK, null);
        waitForDialog();
        // A 100 x 50 shot scales by min(3.16, 7.32) = 3.16, so its height is 158.
        assertEquals(158, editor.editedBitmap.getHeight());

        click(editor, R.id.btn_camgal);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.gal).performClick();
        // Choosing the gallery dismisses the chooser dialog and starts a chooser intent under
        // request code 907.
        assertFalse(chooser.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(907, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image("new.png", 200, 400, PHOTO)));
        waitForDialog();
        // 200 x 400 scales by min(1.58, 0.915) to 183 x 366, and the layout follows the new
        // height.
        assertEquals(183, editor.editedBitmap.getWidth());
        assertEquals(366, editor.mainLayout.getHeight());
    }

    @Test
    public void doneSavesThePhotoWithItsStickersAndTheLogoWhereMyPicsFindsIt() throws Exception {
        // 300 x 200 scales by min(1.053, 1.83) to 316 x 210, so (315, 209) is the bottom-right
        // pixel where the logo sits, (2, 2) is plain photo, and the centre (158, 105) is expected
        // to be covered by the label1 tag.
        CrownEditor editor = open(image("photo.png", 300, 200, PHOTO));
        click(editor, R.id.label1);
        click(editor, R.id.btn_done);
        waitForDialog();
        File[] saved = ImageSaveTask.saveDir(editor).listFiles();
        assertEquals(1, saved.length);
        // The toast names the path of the single file in the save directory, the same directory
        // GalleryActivity lists.
        assertEquals(editor.getString(R.string.saved_to, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
        assertEquals(316, editor.resultBitmap.getWidth());
        assertEquals(PHOTO, editor.resultBitmap.getPixel(2, 2));
        assertEquals(LOGO, editor.resultBitmap.getPixel(315, 209));
        assertNotEquals(PHOTO, editor.resultBitmap.getPixel(158, 105));
    }

    // The 48 px logo is shrunk to the width of a narrower capture, keeping its square shape.
    @Test
    public void theLogoIsShrunkToFitANarrowCapture() throws Exception {
        // 10 x 400 scales by min(31.6, 0.915) to 9 x 366, narrower than the 48 px logo.
        CrownEditor editor = open(image("narrow.png", 10, 400, PHOTO));
        int width = editor.mainLayout.getWidth(), height = editor.mainLayout.getHeight();
        assertTrue(width < 48);
        click(editor, R.id.btn_done);
        waitForDialog();
        // A logo shrunk to a square of side width has its top row at height - width; two rows
        // above it the photo shows.
        assertEquals(LOGO, editor.resultBitmap.getPixel(width - 1, height - width));
        assertEquals(PHOTO, editor.resultBitmap.getPixel(width - 1, height - width - 2));
    }

    @Test
    public void aFailedCaptureOrWriteSaysErrorWhileSaving() throws Exception {
        CrownEditor editor = open(image("photo.png", 300, 200, PHOTO));
        File dir = ImageSaveTask.saveDir(editor);
        // Replacing the save directory with a plain file makes the write fail, and the editor
        // reports that once its save dialog closes.
        assertTrue(dir.delete() && dir.createNewFile());
        click(editor, R.id.btn_done);
        waitForDialog();
        assertEquals(editor.getString(R.string.error_while_saving), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A zero-width layout can't be captured into a bitmap, so the error comes straight from
        // the click and the toast is checked without waiting for a dialog.
        editor.mainLayout.getLayoutParams().width = 0;
        editor.mainLayout.requestLayout();
        settle();
        click(editor, R.id.btn_done);
        assertEquals(editor.getString(R.string.error_while_saving), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonClosesTheEditorAndBackKeyFirstClosesTheOpenPanel() throws Exception {
        CrownEditor editor = open(image("photo.png", 316, 366, PHOTO));
        click(editor, R.id.btn_back);
        assertTrue(editor.isFinishing());
        editor = open(image("photo.png", 316, 366, PHOTO));
        // The crown panel is open after import, so the first back only hides it, the second only
        // hides the sticker panel, and the third finishes.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.crownContainer.getVisibility());
        click(editor, R.id.btn_sticker);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.stickerContainer.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
