/*
 * Robolectric tests for MainActivity: the storage permission check at start, the camera and
 * gallery paths into CrownEditor, My pics, rating, sharing, the store menu items and the exit
 * dialog. start grants the given permissions before the activity is built so its startup checks
 * see them, and every helper idles the main looper after a click so dialogs and started intents
 * are in place. Started activities are read back one at a time from the shadow's queues with next
 * and nextForResult.
 */
package com.belvalor.bridalmackupphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import c.photo.app.ImageSaveTask;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every store action and the share text are checked against this one constant.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.belvalor.bridalmackupphoto";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private ShadowActivity.IntentForResult nextForResult() {
        // A start for result is recorded both as a plain started activity and as a result request,
        // so the plain record is popped first; otherwise a later next() would return the same
        // intent again.
        next();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void homeScreenOpensWithItsBarAndHidesTheUnfilledNativeAd() {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNotNull(activity.getSupportActionBar());
        // The action bar exists, but its show-title display flag is cleared.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertEquals(View.GONE, activity.cardView.getVisibility());
        assertEquals(View.GONE, activity.adView.getVisibility());
        // No ad loads here, so nativeAd stays null and both its card and the ad view stay hidden.
        assertNull(activity.nativeAd);
    }

    @Test
    public void missingStoragePermissionIsRequested() {
        start();
        // With no permission granted, start requests storage write under request code 922.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(922, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // A permanent denial answers at once and resumes the activity: no new request follows.
        activity.onRequestPermissionsResult(922, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // The same request object still being the last one shows that resuming did not ask again.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void rationaleDialogOkRequestsStorageAndCameraAndExitFinishes() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        start();
        // With a rationale due, start shows a dialog instead of requesting at once.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The dialog's positive button requests storage write and camera together, still under
        // 922.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(922, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                request.requestedPermissions);

        controller.pause().resume();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        // After resuming, the latest dialog's negative button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraCapturesIntoItsUriAndOpensTheEditorWithIt() {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.camera);
        ShadowActivity.IntentForResult capture = nextForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(906, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);

        // With RESULT_OK and no data, the editor is started on the output URI the activity chose,
        // not on anything from the result.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = next();
        assertEquals(CrownEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(output, editor.getData());

        // The activity may be recreated while the camera app is in front.
        click(R.id.camera);
        output = nextForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The second output URI must survive recreate, because the result again carries no data.
        activity = controller.recreate().get();
        activity.onActivityResult(906, Activity.RESULT_OK, null);
        assertEquals(output, next().getData());
    }

    @Test
    public void cameraWithoutPermissionsAsksForThem() {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.camera);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without camera and read permissions, the camera button asks for both under 906, the same
        // code the capture uses.
        assertEquals(906, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void galleryPickOpensTheEditorAndACancelledPickOpensNothing() {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.gallery);
        ShadowActivity.IntentForResult pick = nextForResult();
        // The pick is wrapped in a chooser; the inner ACTION_PICK intent limits the choice to
        // images.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
        assertEquals("image/*", inner.getType());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing, so the queue stays empty.
        assertNull(next());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = next();
        assertEquals(CrownEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getData());
    }

    @Test
    public void myPicsShowsTheSavedImages() throws Exception {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.btn_mypics);
        Intent gallery = next();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());

        // The file is written after the button starts GalleryActivity but before that activity is
        // built, because the list is read only in its onCreate.
        try (FileOutputStream out = new FileOutputStream(new File(ImageSaveTask.saveDir(activity), "IMG_1.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryActivity pics = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        assertEquals(1, pics.galleryList.getChildCount());
    }

    @Test
    public void rateDialogYesOpensTheStoreAndNoAsksForSuggestions() {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.btn_rate);
        // Yes on the rate dialog opens the store page.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse(STORE), next().getData());

        click(R.id.btn_rate);
        // No opens a suggestions dialog whose positive button also goes to the store; further
        // down, a second no closes it without starting anything.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog suggestions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sugg_msg), shadowOf(suggestions).getMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse(STORE), next().getData());

        click(R.id.btn_rate);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(next());
    }

    @Test
    public void shareButtonAndMenuSendTheStoreLink() {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.shareapp);
        shadowOf(activity).clickMenuItem(R.id.share_app);
        // The share button and the share menu item each start a text/plain ACTION_SEND whose text
        // ends with the store constant, and the loop reads both.
        for (int i = 0; i < 2; i++) {
            Intent share = next();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        }
    }

    @Test
    public void menuOpensTheStorePagesOrSaysNothingCanOpenThem() {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.rate_us);
        assertEquals(Uri.parse(STORE), next().getData());
        shadowOf(activity).clickMenuItem(R.id.moreapp);
        // The more-apps item opens a developer page on the store.
        assertTrue(next().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // checkActivities(true) makes startActivity fail when no activity can handle the intent,
        // and the activity answers with a toast and no started intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.moreapp);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void backShowsTheExitDialogWhoseExitFinishes() {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Back shows the exit dialog instead of finishing; its negative button is the one that
        // exits.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
