/*
 * Hosts a photo-decoration screen: an image from the launching intent, the camera or the gallery
 * is decoded on a background thread, fitted to a screen-sized box and shown in mainImage, while
 * crown, sticker, text and tag overlays are added as children of textStickerLayout above it.
 * onClick toggles the crown, sticker and tag panels and launches TextActivity or PhotoEditor for
 * results, and the done button renders mainLayout plus a logo into one bitmap handed to a save
 * thread. Results return through onActivityResult by request code, and overlay touches return
 * through the TouchCallback methods, which keep selectedView and the alpha seek bar in step.
 * editedBitmap is the shared base image: loadImage and the editor result replace it, and the text
 * and editor buttons read it, so both expect an image to have loaded. cameraUri survives
 * recreation through the saved instance state.
 */
package com.belvalor.bridalmackupphoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.common.ui.tabs.TabUtils;
import c.photo.app.BitmapUtils;
import c.photo.app.CrownPanelAnimListener;
import c.photo.app.CrownTabClickListener;
import c.photo.app.EditorGestureListener;
import c.photo.app.ImageSaveTask;
import c.photo.app.LocationTagListener;
import c.photo.app.MainTabClickListener;
import c.photo.app.MessageTagListener;
import c.photo.app.SaveDoneListener;
import c.photo.app.StickerAdapter;
import c.photo.app.StickerPanelAnimListener;
import c.photo.app.TagNameCancelListener;
import c.photo.app.TagNameConfirmListener;
import c.photo.app.TagNameWatcher;
import c.photo.app.sticker.view.StickerView;
import c.photo.app.text.StickerLabelView;
import c.photo.app.text.TextInfo;
import c.photo.app.text.TextStickerView;
import c.photo.app.text.touch.StickerTouchListener;

import com.belvalor.bridalmackupphoto.demo.view.TabHost;
import com.belvalor.bridalmackupphoto.editormodule.PhotoEditor;
import com.belvalor.bridalmackupphoto.textmodule.TextActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class CrownEditor extends Activity implements View.OnClickListener, TextStickerView.TouchCallback, StickerView.TouchCallback, StickerTouchListener.TouchCallback {

    // Width of the box every loaded or edited image is fitted into; onCreate sets it to the screen
    // width minus 4 dp, and the done branch declares a local of the same name that hides this
    // field there.
    public int maxWidth;
    // Static, so it is not tied to one activity instance; the done branch sets it to the plain
    // render of mainLayout, before the logo is stamped on.
    public static Bitmap finalBitmap;
    // Height of the fitting box; onCreate sets it to the screen height minus 104 dp.
    public int maxHeight;
    // Holds the render of mainLayout and, once the logo is drawn in, the combined image that
    // exists when the save thread starts; it is null when rendering failed.
    public Bitmap resultBitmap;
    public RelativeLayout mainLayout, textStickerLayout, crownContainer, stickerContainer, cameraButton, crownButton, stickerButton, tagsContainer, labelLayout, tagsButtonLayout;
    // sourceUri is the Uri of the latest loadImage call, cameraUri the capture target written
    // before the camera is launched, and pickedUri the Uri returned by the gallery picker.
    public Uri sourceUri, cameraUri, pickedUri;
    public ImageView mainImage, addTagButton;
    public SeekBar alphaSeekBar;
    // Every tag label lives in its own RelativeLayout, and RIGHT_OF rules resolve among siblings,
    // so the same id can serve in each label layout; this class only reads the value.
    public int nextViewId = 1;   //id of the blinking dot that a tag label is placed next to
    // The overlay touched last; onTouchDown and onTouchCallback replace it, and AlphaSeekListener
    // applies seek bar changes to it only when it is a StickerView.
    public View selectedView;
    public RecyclerView crownRecycler, stickerRecycler; //recyclers for crown and sticker items
    public Animation blinkAnimation, slideUpAnimation, slideDownAnimation, zoomOutAnimation, zoomInAnimation;   //blink and zoom animations for the tag labels and slide animations for the crown and sticker panels
    public LinearLayout seekBarContainer, logoLayout;   //container of the seekbar for sticker transparency, and the logo layout
    public TabHost crownTabs, mainTabs;
    // Each adapter wraps one of the drawable id arrays below; onCreate gives all of them the same
    // ChoiceListener, so a tap in any list adds a sticker in the same way.
    public StickerAdapter crownAdapter, flowerAdapter, heartAdapter, bandAdapter, chainAdapter, earringAdapter, sunglassAdapter, flowerAltAdapter, foodAdapter, stickerAdapter, faceAdapter, fallAdapter;   //Adapters for crown and sticker layers
    public Typeface headerTypeface, labelTypeface;   //fonts for headers and labels
    public InterstitialAd interstitialAd;

    // Request codes that onActivityResult branches on; CAMERA_IMAGE also serves as the request
    // code of the camera permission request.
    public final static int CAMERA_IMAGE = 906, PICK_FROM_GALLERY = 907, TEXT_LIBRARY_REQUEST = 9082;
    // Request code for the PhotoEditor round trip, which exchanges bitmaps through PhotoEditor's
    // static fields rather than through the intent.
    private final static int EDITOR_REQUEST = 9095;

    // Written by the import thread in loadImage and read by the dialog's dismiss listener, which
    // decides between showing the image and closing the activity.
    public boolean importFailed = false;
    // When true, the next successful text result updates the last child of textStickerLayout
    // instead of adding a new text view; both a successful and a cancelled text result clear it.
    public boolean pendingTextEdit = false;

    // Drawable ids backing crownAdapter, in the order the list shows them, so a list position
    // indexes this array.
    public final int[] crownIds = {R.drawable.crown1, R.drawable.crown2, R.drawable.crown3, R.drawable.crown4, R.drawable.crown5, R.drawable.crown6, R.drawable.crown7,
            R.drawable.crown8, R.drawable.crown9, R.drawable.crown10, R.drawable.crown11, R.drawable.crown13, R.drawable.crown14, R.drawable.crown15,
            R.drawable.crown16, R.drawable.crown17, R.drawable.crown18, R.drawable.crown19, R.drawable.crown20, R.drawable.crown21, R.drawable.crown22, R.drawable.crown23,
            R.drawable.crown24, R.drawable.crown25, R.drawable.crown26, R.drawable.crown27, R.drawable.crown28, R.drawable.crown29, R.drawable.crown30, R.drawable.crown31,
            R.drawable.crown32, R.drawable.crown33, R.drawable.crown34, R.drawable.crown35, R.drawable.crown36, R.drawable.crown37, R.drawable.crown38, R.drawable.crown39,
            R.drawable.crown40, R.drawable.crown41, R.drawable.crown42, R.drawable.crown43, R.drawable.crown44, R.drawable.crown45, R.drawable.crown46, R.drawable.crown47,
            R.drawable.crown48, R.drawable.crown49, R.drawable.crown50};

    // Drawable ids backing earringAdapter.
    public final int[] earringIds = {R.drawable.earing1, R.drawable.earing2, R.drawable.earing3, R.drawable.earing4, R.drawable.earing5, R.drawable.earing6, R.drawable.earing7,
            R.drawable.earing8, R.drawable.earing9, R.drawable.earing10, R.drawable.earing11, R.drawable.earing12, R.drawable.earing13, R.drawable.earing14, R.drawable.earing15,
            R.drawable.earing16, R.drawable.earing17, R.drawable.earing18, R.drawable.earing19, R.drawable.earing20, R.drawable.earing21, R.drawable.earing22, R.drawable.earing23,
            R.drawable.earing24, R.drawable.earing25, R.drawable.earing26, R.drawable.earing27, R.drawable.earing28, R.drawable.earing29, R.drawable.earing30};

    // Drawable ids backing faceAdapter.
    public final int[] faceIds = {R.drawable.face1, R.drawable.face2, R.drawable.face3, R.drawable.face4, R.drawable.face5, R.drawable.face6, R.drawable.face7,
            R.drawable.face8, R.drawable.face9, R.drawable.face10, R.drawable.face11, R.drawable.face12, R.drawable.face13, R.drawable.face14, R.drawable.face15,
            R.drawable.face16, R.drawable.face17, R.drawable.face18, R.drawable.face19, R.drawable.face20, R.drawable.face21, R.drawable.face22, R.drawable.face23,
            R.drawable.face24, R.drawable.face25, R.drawable.face26, R.drawable.face27, R.drawable.face28, R.drawable.face29, R.drawable.face30, R.drawable.face31,
            R.drawable.face32, R.drawable.face33, R.drawable.face34, R.drawable.face35, R.drawable.face36, R.drawable.face37, R.drawable.face38, R.drawable.face39,
            R.drawable.face40, R.drawable.face41, R.drawable.face42, R.drawable.face43, R.drawable.face44, R.drawable.face45, R.drawable.face46, R.drawable.face47,
            R.drawable.face48, R.drawable.face49, R.drawable.face50, R.drawable.face51, R.drawable.face52, R.drawable.face53, R.drawable.face54, R.drawable.face55,
            R.drawable.face56, R.drawable.face57, R.drawable.face58, R.drawable.face59, R.drawable.face60, R.drawable.face61, R.drawable.face62, R.drawable.face63,
            R.drawable.face64, R.drawable.face65, R.drawable.face66, R.drawable.face67, R.drawable.face68, R.drawable.face69, R.drawable.face70, R.drawable.face71,
            R.drawable.face72, R.drawable.face73, R.drawable.face74};

    // Drawable ids backing fallAdapter.
    public final int[] fallIds = {R.drawable.fall_1, R.drawable.fall_2, R.drawable.fall_3, R.drawable.fall_4, R.drawable.fall_5, R.drawable.fall_6, R.drawable.fall_7, R.drawable.fall_8,
            R.drawable.fall_9, R.drawable.fall_10, R.drawable.fall_11, R.drawable.fall_12, R.drawable.fall_13, R.drawable.fall_14, R.drawable.fall_15};

    // Drawable ids backing flowerAdapter.
    public final int[] flowerIds = {R.drawable.flower1, R.drawable.flower2, R.drawable.flower3, R.drawable.flower4, R.drawable.flower5, R.drawable.flower6, R.drawable.flower7,
            R.drawable.flower8, R.drawable.flower9, R.drawable.flower10, R.drawable.flower11, R.drawable.flower12, R.drawable.flower13, R.drawable.flower14, R.drawable.flower15,
            R.drawable.flower16, R.drawable.flower17, R.drawable.flower18, R.drawable.flower19, R.drawable.flower20, R.drawable.flower21, R.drawable.flower22, R.drawable.flower23,
            R.drawable.flower24, R.drawable.flower25, R.drawable.flower26, R.drawable.flower27, R.drawable.flower28, R.drawable.flower29, R.drawable.flower30, R.drawable.flower31,
            R.drawable.flower32, R.drawable.flower33, R.drawable.flower34, R.drawable.flower35, R.drawable.flower36, R.drawable.flower37, R.drawable.flower38, R.drawable.flower39,
            R.drawable.flower40, R.drawable.flower41, R.drawable.flower42, R.drawable.flower43, R.drawable.flower44, R.drawable.flower45, R.drawable.flower46, R.drawable.flower47,
            R.drawable.flower48, R.drawable.flower49, R.drawable.flower50};

    // Drawable ids backing flowerAltAdapter.
    public final int[] flowerAltIds = {R.drawable.flower_1, R.drawable.flower_2, R.drawable.flower_3, R.drawable.flower_4, R.drawable.flower_5, R.drawable.flower_6, R.drawable.flower_7,
            R.drawable.flower_8, R.drawable.flower_9, R.drawable.flower_10, R.drawable.flower_11, R.drawable.flower_12, R.drawable.flower_13, R.drawable.flower_14, R.drawable.flower_15,
            R.drawable.flower_16, R.drawable.flower_17, R.drawable.flower_18, R.drawable.flower_19, R.drawable.flower_20};

    // Drawable ids backing foodAdapter.
    public final int[] foodIds = {R.drawable.food_1, R.drawable.food_2, R.drawable.food_3, R.drawable.food_4, R.drawable.food_5, R.drawable.food_6, R.drawable.food_7,
            R.drawable.food_8, R.drawable.food_9, R.drawable.food_10, R.drawable.food_11, R.drawable.food_12, R.drawable.food_13, R.drawable.food_14, R.drawable.food_15};

    // Drawable ids backing sunglassAdapter.
    public final int[] sunglassIds = {R.drawable.sun1, R.drawable.sun2, R.drawable.sun3, R.drawable.sun4, R.drawable.sun5, R.drawable.sun6, R.drawable.sun7,
            R.drawable.sun8, R.drawable.sun9, R.drawable.sun10, R.drawable.sun11, R.drawable.sun12, R.drawable.sun13, R.drawable.sun14, R.drawable.sun15};

    // Drawable ids backing stickerAdapter.
    public final int[] stickerIds = {R.drawable.stickers_1, R.drawable.stickers_2, R.drawable.stickers_3, R.drawable.stickers_4, R.drawable.stickers_5, R.drawable.stickers_6,
            R.drawable.stickers_7, R.drawable.stickers_8, R.drawable.stickers_9, R.drawable.stickers_10, R.drawable.stickers_11, R.drawable.stickers_12, R.drawable.stickers_13,
            R.drawable.stickers_14, R.drawable.stickers_15, R.drawable.stickers_16, R.drawable.stickers_17, R.drawable.stickers_18, R.drawable.stickers_19, R.drawable.stickers_20,
            R.drawable.stickers_21, R.drawable.stickers_22, R.drawable.stickers_23, R.drawable.stickers_24, R.drawable.stickers_25, R.drawable.stickers_26, R.drawable.stickers_27,
            R.drawable.stickers_28, R.drawable.stickers_29, R.drawable.stickers_30, R.drawable.stickers_31, R.drawable.stickers_32, R.drawable.stickers_33, R.drawable.stickers_34};

    // Drawable ids backing heartAdapter.
    public final int[] heartCrownIds = {R.drawable.heart_crown1, R.drawable.heart_crown2, R.drawable.heart_crown3, R.drawable.heart_crown4, R.drawable.heart_crown5,
            R.drawable.heart_crown6, R.drawable.heart_crown7, R.drawable.heart_crown8, R.drawable.heart_crown9, R.drawable.heart_crown10};

    // Drawable ids backing chainAdapter, the adapter the sticker recycler shows each time the
    // sticker panel opens.
    public final int[] chainIds = {R.drawable.chain1, R.drawable.chain2, R.drawable.chain3, R.drawable.chain4, R.drawable.chain5, R.drawable.chain6, R.drawable.chain7,
            R.drawable.chain8, R.drawable.chain9, R.drawable.chain10, R.drawable.chain11, R.drawable.chain12, R.drawable.chain13, R.drawable.chain14, R.drawable.chain15,
            R.drawable.chain16, R.drawable.chain17, R.drawable.chain18, R.drawable.chain19, R.drawable.chain20};

    // Drawable ids backing bandAdapter.
    public final int[] bandIds = {R.drawable.band1, R.drawable.band2, R.drawable.band3, R.drawable.band4, R.drawable.band5, R.drawable.band6, R.drawable.band7,
            R.drawable.band8, R.drawable.band9, R.drawable.band10, R.drawable.band11, R.drawable.band12, R.drawable.band13, R.drawable.band14, R.drawable.band15, R.drawable.band16};

    // Current base image shown in mainImage; loadImage and the editor result replace it, and the
    // text and editor buttons read its size and pixels.
    public Bitmap editedBitmap = null;
    // Only assigned in onDestroy, where it names the file to delete.
    public File tempFile = null;
    // Built in onCreate with an EditorGestureListener and handed to the touch listener of each tag
    // label, so it must exist before addTagLabel runs.
    public GestureDetector gestureDetector = null;

    @Override
    public void onDestroy() {
        // Deletes tempimage.jpg at the root of external storage, if present, before the activity
        // is torn down.
        tempFile = new File(Environment.getExternalStorageDirectory(), "tempimage.jpg");
        if (tempFile != null) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        super.onDestroy();
    }

    // Builds the tag-name dialog from dialog_tagname, applies the editor's header font, and wires
    // the text field to a TagNameWatcher and the two buttons to confirm and cancel listeners that
    // receive the dialog so they can close it; tagType is only forwarded to the confirm listener.
    public static void showTagNameDialog(final CrownEditor editor, final String tagType) {

        AlertDialog.Builder adb = new AlertDialog.Builder(editor);
        View v = editor.getLayoutInflater().inflate(R.layout.dialog_tagname, null);
        adb.setView(v);
        final AlertDialog ad = adb.create();

        final TextView headerText = v.findViewById(R.id.headertext);
        headerText.setTypeface(editor.headerTypeface);

        TextView convertCancel = v.findViewById(R.id.cancel_palette);
        convertCancel.setTypeface(editor.headerTypeface);
        TextView convertSave = v.findViewById(R.id.ok_palette);
        convertSave.setTypeface(editor.headerTypeface);

        EditText tagEditText = v.findViewById(R.id.tag_name);
        tagEditText.setTypeface(editor.headerTypeface);
        // The watcher is attached before the dialog is shown, so it sees every edit made in it.
        tagEditText.addTextChangedListener(new TagNameWatcher(editor, tagEditText));

        convertSave.setOnClickListener(new TagNameConfirmListener(editor, tagEditText, tagType, ad));
        convertCancel.setOnClickListener(new TagNameCancelListener(editor, ad));
        ad.show();
    }

    // Builds one tag: a RelativeLayout holding a blinking dot on the left and a text label
    // anchored to its right, adds it to textStickerLayout with a zoom animation and a touch
    // listener, and leaves the labelLayout field pointing at this newest tag.
    @SuppressLint("NewApi")
    public void addTagLabel(String message) {
        final StickerLabelView label = new StickerLabelView(this);
        labelLayout = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayoutParams.addRule(RelativeLayout.END_OF);
        labelLayout.setLayoutParams(relativeLayoutParams);
        ImageView imgView = new ImageView(this);
        Drawable drawImage = getResources().getDrawable(R.drawable.circle_message);
        imgView.setImageDrawable(drawImage);
        // The dot needs its id before the label's RIGHT_OF rule refers to it.
        imgView.setId(nextViewId);
        label.setText(message);
        label.setTypeface(headerTypeface);
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        label.setPadding(15, 0, 5, 0);
        label.setTextColor(getResources().getColor(R.color.color_white));
        label.setBackground(getResources().getDrawable(R.drawable.message_bg));
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(BitmapUtils.dpToPx(this, 15), BitmapUtils.dpToPx(this, 15));
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgView.setLayoutParams(imgParams);
        // All dots share the one blinkAnimation loaded in onCreate, so it must be loaded before
        // any tag is added.
        imgView.startAnimation(blinkAnimation);
        // Fixed 80 by 30 dp box, so long messages are confined to that size.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(BitmapUtils.dpToPx(this, 80), BitmapUtils.dpToPx(this, 30));
        // Places the label immediately right of the dot with nextViewId inside this tag's own
        // layout.
        labelParams.addRule(RelativeLayout.RIGHT_OF, nextViewId);

        label.setLayoutParams(labelParams);
        labelLayout.addView(imgView, imgParams);
        labelLayout.addView(label, labelParams);
        textStickerLayout.addView(labelLayout);
        labelLayout.startAnimation(zoomOutAnimation);
        // The listener reports touches back through this activity's onTouchCallback and shares the
        // activity's gesture detector, so drags and gestures on a tag are handled the same way for
        // every tag.
        StickerTouchListener touchListener = new StickerTouchListener();
        touchListener.callback = this;
        touchListener.gestureDetector = gestureDetector;
        labelLayout.setOnTouchListener(touchListener);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_FROM_GALLERY) {
                // The gallery result carries the chosen image Uri in the intent data, which
                // loadImage decodes.
                pickedUri = data.getData();
                loadImage(pickedUri);
            }
            if (requestCode == CAMERA_IMAGE) {
                // cameraUri is set when the camera is launched and kept in the saved state until
                // the result arrives.
                getContentResolver().notifyChange(cameraUri, null);
                loadImage(cameraUri);
            }
            // Rebuilds a TextInfo from the extras TextActivity returns, using the same keys the
            // text button sends; each getter's second argument is the default used when a key is
            // missing.
            if (requestCode == TEXT_LIBRARY_REQUEST) {

                Bundle bb = data.getExtras();
                TextInfo textInfo = new TextInfo();
                textInfo.x = bb.getInt("X", 0);
                textInfo.y = bb.getInt("Y", 0);
                textInfo.width = bb.getInt("wi", BitmapUtils.dpToPx(this, 200));
                textInfo.height = bb.getInt("he", BitmapUtils.dpToPx(this, 200));
                textInfo.text = bb.getString("text", "");
                textInfo.fontName = bb.getString("fontName", "");
                textInfo.textColor = bb.getInt("tColor", Color.parseColor("#4149b6"));
                textInfo.textAlpha = bb.getInt("tAlpha", 100);
                textInfo.shadowColor = bb.getInt("shadowColor", Color.parseColor("#7641b6"));
                textInfo.shadowProgress = bb.getInt("shadowProg", 5);
                textInfo.bgColor = bb.getInt("bgColor", 0);
                textInfo.bgDrawable = bb.getString("bgDrawable", "0");
                textInfo.bgAlpha = bb.getInt("bgAlpha", 255);
                textInfo.rotation = bb.getFloat("rotation", 0);

                // The last child of textStickerLayout is cast to TextStickerView, so the view
                // being edited must still be the last one added.
                if (pendingTextEdit) {

                    TextStickerView textViewToEdit = (TextStickerView) textStickerLayout
                            .getChildAt(textStickerLayout.getChildCount() - 1);
                    textViewToEdit.setTextInfo(textInfo);
                    pendingTextEdit = false;

                } else {
                    // Existing borders are cleared so only the new text view can show a selection
                    // border.
                    clearSelectionBorders();
                    TextStickerView textView = new TextStickerView(this);
                    textStickerLayout.addView(textView);
                    textView.setTextInfo(textInfo);
                    // The back-reference lets the text view call into this activity.
                    textView.editor = this;
                }
            }

            if (requestCode == EDITOR_REQUEST) {
                // Takes a mutable copy of the editor's static output and recycles the original, so
                // after this the static field holds a recycled bitmap and editedBitmap is the only
                // usable copy.
                editedBitmap = PhotoEditor.outputBitmap.copy(PhotoEditor.outputBitmap.getConfig(), true);
                PhotoEditor.outputBitmap.recycle();
                // Scales when either side exceeds the box, or when both sides are smaller; an
                // image that fits with one side exactly equal is kept. With a 1072 by 1712 box,
                // 2000 by 1000 and 500 by 800 are scaled, while 1072 by 900 is kept as is.
                if (editedBitmap.getWidth() > maxWidth || editedBitmap.getHeight() > maxHeight || (editedBitmap.getWidth() < maxWidth && editedBitmap.getHeight() < maxHeight)) {
                    editedBitmap = BitmapUtils.scaleBitmap(editedBitmap, maxWidth, maxHeight);
                }
                mainImage.setImageBitmap(editedBitmap);
                // mainLayout is sized to the bitmap so the overlay area and the later render match
                // the image exactly; requestLayout applies the new size.
                mainLayout.getLayoutParams().width = editedBitmap.getWidth();
                mainLayout.getLayoutParams().height = editedBitmap.getHeight();
                mainLayout.postInvalidate();
                mainLayout.requestLayout();
            }
        } else if (requestCode == TEXT_LIBRARY_REQUEST) {
            // A cancelled text request drops any pending edit, so a later new-text result is not
            // applied to an existing view.
            pendingTextEdit = false;
        } else if (requestCode == CAMERA_IMAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A cancelled capture leaves the row inserted for it empty.
            getContentResolver().delete(cameraUri, null, null);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_crown:
                // Toggle: a hidden crown panel is opened through showCrownPanel, a visible one is
                // closed by the slide-down animation.
                if (crownContainer.getVisibility() != View.VISIBLE) {
                    crownButton.setBackgroundResource(R.drawable.crop_buttons1);
                    cameraButton.setBackgroundResource(0);
                    tagsButtonLayout.setBackgroundResource(0);
                    stickerButton.setBackgroundResource(0);
                    showCrownPanel();

                } else {
                    crownButton.setBackgroundResource(0);
                    // Closing only starts the slide-down; the listener installed on the shared
                    // slideDownAnimation reacts to its end, and it is replaced each time a panel
                    // is closed this way.
                    slideDownAnimation.setAnimationListener(new CrownPanelAnimListener(this));
                    crownContainer.startAnimation(slideDownAnimation);
                }
                break;

            case R.id.btn_sticker:
                if (stickerContainer.getVisibility() != View.VISIBLE) {
                    stickerButton.setBackgroundResource(R.drawable.crop_buttons1);
                    crownButton.setBackgroundResource(0);
                    tagsButtonLayout.setBackgroundResource(0);
                    cameraButton.setBackgroundResource(0);
                    // Each opening resets the sticker panel to the first tab and chainAdapter,
                    // whatever was shown before.
                    mainTabs.setTabSelected(0);
                    stickerRecycler.setAdapter(chainAdapter);
                    crownContainer.setVisibility(View.GONE);
                    seekBarContainer.setVisibility(View.GONE);
                    tagsContainer.setVisibility(View.GONE);
                    stickerContainer.setVisibility(View.VISIBLE);
                    stickerContainer.startAnimation(slideUpAnimation);
                } else {
                    stickerButton.setBackgroundResource(0);
                    slideDownAnimation.setAnimationListener(new StickerPanelAnimListener(this));
                    stickerContainer.startAnimation(slideDownAnimation);
                }

                break;
            case R.id.btn_camgal:
                // Opens a no-title dialog offering camera or gallery; the camera highlight stays
                // until that dialog is dismissed.
                cameraButton.setBackgroundResource(R.drawable.crop_buttons1);
                crownContainer.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                seekBarContainer.setVisibility(View.GONE);
                crownButton.setBackgroundResource(0);
                stickerButton.setBackgroundResource(0);
                final Dialog dialog = new Dialog(CrownEditor.this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.camgal_dialog);
                final TextView headerText = dialog.findViewById(R.id.headertext);
                headerText.setTypeface(headerTypeface);
                Button cam = dialog.findViewById(R.id.cam),
                        gal = dialog.findViewById(R.id.gal);
                cam.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // The camera is launched only when both camera and storage read permission
                        // are granted; otherwise the permissions are requested and the dialog
                        // still closes, and nothing here relaunches the camera after the grant.
                        if (ContextCompat.checkSelfPermission(CrownEditor.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(CrownEditor.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CrownEditor.this,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_IMAGE);

                        } else {
                            Intent intent;
                            Uri outputUri;
                            // From Android N, apps targeting it may not pass file Uris to other
                            // apps, so an empty MediaStore image row is inserted and its content
                            // Uri handed to the camera with read and write grants; older versions
                            // get a file Uri for MyPhoto.jpg at the external storage root.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                final ContentValues values = new ContentValues(1);
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                cameraUri = getContentResolver().insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                outputUri = cameraUri;
                            } else {
                                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                outputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg"));
                                // cameraUri is stored in both branches, so onActivityResult and
                                // the saved state find the capture target.
                                cameraUri = outputUri;
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                            startActivityForResult(intent, CAMERA_IMAGE);
                        }
                        // Runs on both the permission path and the launch path, so the dialog
                        // never stays open after the camera button.
                        dialog.dismiss();
                    }
                });

                gal.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        photobtnClicked();
                        dialog.dismiss();
                    }
                });
                // The window animation is set before show so the opening uses it.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                dialog.show();
                // Clears the camera highlight however the dialog closes, including after a camera
                // or gallery choice.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        cameraButton.setBackgroundResource(0);
                    }
                });
                break;

            case R.id.btn_tags:
                // Toggle: opening hides the other panels and clears all sticker borders first;
                // closing only starts the slide-down animation on the tags container.
                if (tagsContainer.getVisibility() != View.VISIBLE) {
                    clearSelectionBorders();
                    tagsButtonLayout.setBackgroundResource(R.drawable.crop_buttons1);
                    crownContainer.setVisibility(View.GONE);
                    stickerContainer.setVisibility(View.GONE);
                    tagsContainer.setVisibility(View.VISIBLE);
                    seekBarContainer.setVisibility(View.GONE);
                    tagsContainer.startAnimation(slideUpAnimation);
                    crownButton.setBackgroundResource(0);
                    stickerButton.setBackgroundResource(0);
                    cameraButton.setBackgroundResource(0);
                } else {
                    tagsButtonLayout.setBackgroundResource(0);
                    tagsContainer.startAnimation(slideDownAnimation);
                }
                break;

            case R.id.btn_text:
                crownButton.setBackgroundResource(0);
                stickerButton.setBackgroundResource(0);
                tagsButtonLayout.setBackgroundResource(0);
                cameraButton.setBackgroundResource(0);
                crownContainer.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                seekBarContainer.setVisibility(View.GONE);
                // Opens TextActivity with a 200 dp square centred on the image: X is half the
                // image width minus 100 dp. With a 1000 px wide image and 100 dp converting to 200
                // px, X = 500 - 200 = 300. editedBitmap must already be loaded here.
                Intent in = new Intent(this, TextActivity.class);
                Bundle bb = new Bundle();
                bb.putInt("X", ((editedBitmap.getWidth() / 2) - BitmapUtils.dpToPx(this, 100)));
                bb.putInt("Y", ((editedBitmap.getHeight() / 2) - BitmapUtils.dpToPx(this, 100)));
                bb.putInt("wi", BitmapUtils.dpToPx(this, 200));
                bb.putInt("he", BitmapUtils.dpToPx(this, 200));
                bb.putString("text", "");
                bb.putString("fontName", "");
                bb.putInt("tColor", Color.WHITE);
                bb.putInt("tAlpha", 100);
                bb.putInt("shadowColor", Color.BLACK);
                bb.putInt("shadowProg", 5);
                bb.putInt("bgDrawable", 0);
                bb.putInt("bgColor", Color.BLACK);
                bb.putInt("bgAlpha", 125);
                bb.putFloat("rotation", 0);
                in.putExtras(bb);
                // The result comes back under TEXT_LIBRARY_REQUEST, where the returned extras
                // become a new or updated text view.
                startActivityForResult(in, TEXT_LIBRARY_REQUEST);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;

            case R.id.btn_back:
                this.finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;

            // Hands a mutable copy to PhotoEditor through its static inputBitmap, so whatever the
            // editor does to it leaves editedBitmap untouched until the result arrives.
            case R.id.btn_editor:
                crownButton.setBackgroundResource(0);
                stickerButton.setBackgroundResource(0);
                cameraButton.setBackgroundResource(0);
                tagsButtonLayout.setBackgroundResource(0);
                crownContainer.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                seekBarContainer.setVisibility(View.GONE);
                PhotoEditor.inputBitmap = editedBitmap.copy(editedBitmap.getConfig(), true);
                Intent intent = new Intent(this, PhotoEditor.class);
                intent.setAction(Intent.ACTION_MAIN);
                startActivityForResult(intent, EDITOR_REQUEST);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;

            case R.id.btn_done:
                // Borders are cleared first so selection frames are not drawn into the saved
                // image.
                clearSelectionBorders();
                try {
                    // The render uses mainLayout's current size, which loadImage and the editor
                    // result set to the bitmap size; an OutOfMemoryError or any exception leaves
                    // resultBitmap null and leads to the error toast.
                    resultBitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(resultBitmap);
                    mainLayout.draw(canvas);
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                    resultBitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    resultBitmap = null;
                }

                if (resultBitmap != null) {

                    // The logo layout is made visible only long enough to capture its drawing
                    // cache into a bitmap, then hidden again, so the logo appears in the saved
                    // image but not on screen.
                    logoLayout.setVisibility(View.VISIBLE);
                    logoLayout.setDrawingCacheEnabled(true);
                    Bitmap bmLogo = Bitmap.createBitmap(logoLayout.getDrawingCache());
                    logoLayout.setDrawingCacheEnabled(false);
                    logoLayout.setVisibility(View.INVISIBLE);

                    finalBitmap = resultBitmap;
                    Bitmap resultFinal = Bitmap.createBitmap(finalBitmap.getWidth(), finalBitmap.getHeight(), finalBitmap.getConfig());
                    int bw = finalBitmap.getWidth();
                    int bh = finalBitmap.getHeight();

                    int logoWidth = bmLogo.getWidth();
                    int logoHeight = bmLogo.getHeight();
                    // Aspect ratios keep the logo's shape when it is shrunk to fit the image: a
                    // 600 by 200 logo on a 400 px wide render becomes 400 by 133.
                    float wRatio = (float) logoWidth / logoHeight;
                    float hRatio = (float) logoHeight / logoWidth;

                    // These locals hide the fields of the same name and hold the render's size,
                    // not the fitting box.
                    float maxWidth = bw;
                    float maxHeight = bh;
                    // Only one side is fitted: a too-wide logo is scaled by width, and height is
                    // checked only when the width already fits.
                    if (logoWidth > maxWidth) {
                        logoWidth = (int) maxWidth;
                        logoHeight = (int) (logoWidth * hRatio);
                        bmLogo = Bitmap.createScaledBitmap(bmLogo, logoWidth, logoHeight, false);
                    } else if (logoHeight > maxHeight) {
                        logoHeight = (int) maxHeight;
                        logoWidth = (int) (wRatio * logoHeight);
                        bmLogo = Bitmap.createScaledBitmap(bmLogo, logoWidth, logoHeight, false);
                    }

                    Canvas comboImage = new Canvas(resultFinal);
                    comboImage.drawBitmap(finalBitmap, 0f, 0f, null);
                    // Placing the logo at image size minus logo size puts its bottom-right corner
                    // on the image's bottom-right corner.
                    comboImage.drawBitmap(bmLogo, finalBitmap.getWidth() - bmLogo.getWidth(), finalBitmap.getHeight() - bmLogo.getHeight(), null);

                    // resultBitmap now holds the logo-stamped image, while finalBitmap still holds
                    // the render without the logo.
                    resultBitmap = resultFinal;
                    // A non-cancellable progress dialog stays up while ImageSaveTask runs on its
                    // own thread with this activity and the dialog; SaveDoneListener reacts to the
                    // dialog's dismissal.
                    final ProgressDialog pd = ProgressDialog.show(CrownEditor.this, "", getResources().getString(R.string.save_image_), true);
                    pd.setCancelable(false);
                    new Thread(new ImageSaveTask(this, false, pd)).start();
                    pd.setOnDismissListener(new SaveDoneListener(this));
                } else {
                    Toast.makeText(CrownEditor.this, getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT)
                            .show();
                }

                break;

            // Each of the six preset buttons adds a tag label with its own fixed string resource.
            case R.id.label1:

                addTagLabel(getResources().getString(R.string.tag1));

                break;

            case R.id.label2:

                addTagLabel(getResources().getString(R.string.tag2));

                break;

            case R.id.label3:

                addTagLabel(getResources().getString(R.string.tag3));

                break;

            case R.id.label4:

                addTagLabel(getResources().getString(R.string.tag4));

                break;

            case R.id.label5:

                addTagLabel(getResources().getString(R.string.tag5));

                break;

            case R.id.label6:

                addTagLabel(getResources().getString(R.string.tag6));

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crown);
        // Restores the capture target when the activity is recreated while the camera app is in
        // front.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }

        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.textlib_scale_zoom_out);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.textlib_scale_zoom_in);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Fitting box for all images: on a 1080 by 1920 screen where 4 dp is 8 px and 104 dp is
        // 208 px, the box is 1072 by 1712.
        maxWidth = width - BitmapUtils.dpToPx(this, 4);
        maxHeight = height - BitmapUtils.dpToPx(this, 104);

        logoLayout = findViewById(R.id.logo_ll);
        crownContainer = findViewById(R.id.crown_container);
        stickerContainer = findViewById(R.id.sticker_container);
        tagsContainer = findViewById(R.id.tags_container);
        tagsButtonLayout = findViewById(R.id.tags_rel);
        mainLayout = findViewById(R.id.main_rel);
        textStickerLayout = findViewById(R.id.txt_stkr_rel);
        mainImage = findViewById(R.id.main_image);
        crownButton = findViewById(R.id.crown_rel);
        stickerButton = findViewById(R.id.sticker_rel);
        cameraButton = findViewById(R.id.camrel);
        seekBarContainer = findViewById(R.id.seekbar_container);
        alphaSeekBar = findViewById(R.id.alpha_seekBar);
        addTagButton = findViewById(R.id.add_tag);

        crownRecycler = findViewById(R.id.crownrecyclerview);
        crownRecycler.setHasFixedSize(true);
        // The manager is built vertical and then switched to horizontal, so both lists scroll
        // sideways.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.HORIZONTAL);
        crownRecycler.setLayoutManager(mLayoutManager);

        stickerRecycler = findViewById(R.id.stickerrecyclerview);
        stickerRecycler.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.HORIZONTAL);
        stickerRecycler.setLayoutManager(mLayoutManager);

        crownAdapter = new StickerAdapter(this, crownIds);
        flowerAdapter = new StickerAdapter(this, flowerIds);
        heartAdapter = new StickerAdapter(this, heartCrownIds);
        bandAdapter = new StickerAdapter(this, bandIds);
        chainAdapter = new StickerAdapter(this, chainIds);
        earringAdapter = new StickerAdapter(this, earringIds);
        sunglassAdapter = new StickerAdapter(this, sunglassIds);
        flowerAltAdapter = new StickerAdapter(this, flowerAltIds);
        foodAdapter = new StickerAdapter(this, foodIds);
        stickerAdapter = new StickerAdapter(this, stickerIds);
        faceAdapter = new StickerAdapter(this, faceIds);
        fallAdapter = new StickerAdapter(this, fallIds);

        // Loaded with the application context and shared by the dot of every tag label.
        blinkAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.editor_blink);

        // A touch on the base image clears all sticker borders and hides the seek bar, and still
        // lets the touch through.
        mainImage.setOnTouchListener(new TouchDeselectListener());

        // One ChoiceListener serves every adapter, so choosing from any list adds a StickerView to
        // textStickerLayout.
        ChoiceListener choiceListener = new ChoiceListener();
        crownAdapter.listener = choiceListener;
        flowerAdapter.listener = choiceListener;
        heartAdapter.listener = choiceListener;
        bandAdapter.listener = choiceListener;
        chainAdapter.listener = choiceListener;
        earringAdapter.listener = choiceListener;
        sunglassAdapter.listener = choiceListener;
        flowerAltAdapter.listener = choiceListener;
        foodAdapter.listener = choiceListener;
        stickerAdapter.listener = choiceListener;
        faceAdapter.listener = choiceListener;
        fallAdapter.listener = choiceListener;

        crownTabs = findViewById(R.id.tabhost_crown);

        mainTabs = findViewById(R.id.tabhost);

        // crownTabs gets four tabs and mainTabs eight; CrownTabClickListener and
        // MainTabClickListener, set below, react to taps on them.
        TabUtils.addTab(this, R.string.crowns, crownTabs);
        TabUtils.addTab(this, R.string.flower, crownTabs);
        TabUtils.addTab(this, R.string.heart, crownTabs);
        TabUtils.addTab(this, R.string.bands, crownTabs);

        TabUtils.addTab(this, R.string.face_mask, mainTabs);
        TabUtils.addTab(this, R.string.earrings, mainTabs);
        TabUtils.addTab(this, R.string.sunglass, mainTabs);
        TabUtils.addTab(this, R.string.flower, mainTabs);
        TabUtils.addTab(this, R.string.food, mainTabs);
        TabUtils.addTab(this, R.string.love, mainTabs);
        TabUtils.addTab(this, R.string.faces, mainTabs);
        TabUtils.addTab(this, R.string.fall, mainTabs);

        alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener());
        crownTabs.setOnTabClickListener(new CrownTabClickListener(this));
        mainTabs.setOnTabClickListener(new MainTabClickListener(this));

        // The crown panel is open when the screen first appears.
        showCrownPanel();

        gestureDetector = new GestureDetector(this, new EditorGestureListener(this));
        // Imports the image given by the launching intent; if it fails, the dismiss listener in
        // loadImage closes the activity.
        loadImage(getIntent().getData());
        crownRecycler.setAdapter(crownAdapter);
        stickerRecycler.setAdapter(chainAdapter);
        // Loaded here and applied to the toolbar and preset labels below; the dialogs opened later
        // also use headerTypeface.
        headerTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        labelTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");

        final TextView headerText = findViewById(R.id.headertext);
        headerText.setTypeface(headerTypeface);

        final TextView camGalText = findViewById(R.id.txt_camgal);
        camGalText.setTypeface(labelTypeface);
        final TextView editorText = findViewById(R.id.txt_editor);
        editorText.setTypeface(labelTypeface);
        final TextView stickerText = findViewById(R.id.txt_sticker);
        stickerText.setTypeface(labelTypeface);
        final TextView crownText = findViewById(R.id.txt_crown);
        crownText.setTypeface(labelTypeface);
        final TextView txtText = findViewById(R.id.txt_text);
        txtText.setTypeface(labelTypeface);
        final TextView txtTags = findViewById(R.id.txt_tags);
        txtTags.setTypeface(labelTypeface);

        TextView labelMessage = findViewById(R.id.label1);
        labelMessage.setTypeface(headerTypeface);
        labelMessage = findViewById(R.id.label2);
        labelMessage.setTypeface(headerTypeface);
        labelMessage = findViewById(R.id.label3);
        labelMessage.setTypeface(headerTypeface);
        labelMessage = findViewById(R.id.label4);
        labelMessage.setTypeface(headerTypeface);
        labelMessage = findViewById(R.id.label5);
        labelMessage.setTypeface(headerTypeface);
        labelMessage = findViewById(R.id.label6);
        labelMessage.setTypeface(headerTypeface);


        addTagButton.setOnClickListener(new TagTypeClickListener());

        // Creates the interstitial ad with the unit id from resources and starts a load only when
        // none is loaded or loading; closing the ad runs an empty callback.
        interstitialAd = new InterstitialAd(CrownEditor.this);
        interstitialAd.setAdUnitId(CrownEditor.this.getString(R.string.ad_id_interstitial));


        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });

        if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            requestNewInterstitial();
        }
    }

    // cameraUri must outlive a recreation while the camera app is in front.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key matches the one read back in onCreate.
        outState.putParcelable("cameraUri", cameraUri);
    }

    // Back first closes an open crown or sticker panel; with none open it leaves the editor.
    @Override
    public void onBackPressed() {
        if (crownContainer.getVisibility() == View.VISIBLE) {
            crownButton.setBackgroundResource(0);
            crownContainer.setVisibility(View.GONE);
            return;
        } else if (stickerContainer.getVisibility() != View.VISIBLE) {
            try {
                super.onBackPressed();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Closes a visible sticker panel; after a failed default back with no panel open, the
        // default handling is tried once more.
        if (stickerContainer.getVisibility() == View.VISIBLE) {
            stickerButton.setBackgroundResource(0);
            stickerContainer.setVisibility(View.GONE);
        } else {
            try {
                super.onBackPressed();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Reached after closing the sticker panel or after both tries failed; leaves all panels
        // hidden and the camera and crown highlights off.
        cameraButton.setBackgroundResource(0);
        crownButton.setBackgroundResource(0);
        crownContainer.setVisibility(View.GONE);
        stickerContainer.setVisibility(View.GONE);
        seekBarContainer.setVisibility(View.GONE);
    }

    // Opens a chooser for any app that can pick an image; the result returns under
    // PICK_FROM_GALLERY.
    private void photobtnClicked() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)),
                PICK_FROM_GALLERY);
    }

    // Shows a non-cancellable progress dialog, decodes and fits the image on a background thread,
    // and leaves all view updates to the dialog's dismiss listener, which runs on the main thread.
    public final void loadImage(Uri sourceUri) {

        this.sourceUri = sourceUri;

        importFailed = false;
        final ProgressDialog importDialog = ProgressDialog.show(this, "",
                getResources().getString(R.string.importing_image), true);
        importDialog.setCancelable(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The decode target is the longer side of the fitting box, and the result then
                    // goes through the same fit rule as the editor result.
                    Bitmap bitmap = BitmapUtils.decodeUri(sourceUri, CrownEditor.this,
                            maxWidth > maxHeight ? maxWidth : maxHeight);
                    Log.i("texting", "" + bitmap.getWidth() + " " + maxWidth + " Resizing Image  " + bitmap.getHeight() + " " + maxHeight);
                    if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight || (bitmap.getWidth() < maxWidth && bitmap.getHeight() < maxHeight)) {
                        bitmap = BitmapUtils.scaleBitmap(bitmap, maxWidth, maxHeight);
                    }
                    // A null bitmap marks the import as failed and editedBitmap keeps its previous
                    // value.
                    if (bitmap == null) {
                        importFailed = true;
                    } else {
                        // Keeps a mutable copy and recycles the decoded bitmap.
                        editedBitmap = bitmap.copy(bitmap.getConfig(), true);
                        bitmap.recycle();
                    }
                    // Adds a fixed one-second delay before the dialog closes.
                    Thread.sleep(1000);
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                    importFailed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    importFailed = true;
                }
                // Each path, including both catch blocks, reaches this dismiss, so the dismiss
                // listener always runs once the thread ends.
                importDialog.dismiss();
            }
        }).start();

        importDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A failed import shows a toast and finishes the activity; success shows the
                // bitmap and sizes mainLayout to it.
                if (importFailed) {
                    Toast.makeText(CrownEditor.this, getResources().getString(R.string.import_error),
                            Toast.LENGTH_SHORT).show();
                    CrownEditor.this.finish();
                } else {
                    cameraButton.setBackgroundResource(0);
                    mainImage.setImageBitmap(editedBitmap);
                    mainLayout.getLayoutParams().width = editedBitmap.getWidth();
                    mainLayout.getLayoutParams().height = editedBitmap.getHeight();
                    mainLayout.postInvalidate();
                    mainLayout.requestLayout();
                }
            }
        });
    }

    @Override
    public void onTouchDown(View v) {
        if (v != selectedView) {
            clearSelectionBorders();
            selectedView = v;

            if (selectedView instanceof StickerView) {
                StickerView view2 = (StickerView) selectedView;
                int alphaProg = view2.getAlphaProg();
                // setProgress also fires AlphaSeekListener, which writes the same value back to
                // the sticker.
                alphaSeekBar.setProgress(alphaProg);
            } else {
                seekBarContainer.setVisibility(View.GONE);
            }

        }
        if (selectedView instanceof StickerView) {
            cameraButton.setBackgroundResource(0);
            stickerButton.setBackgroundResource(0);
            crownButton.setBackgroundResource(0);
            tagsButtonLayout.setBackgroundResource(0);
            crownContainer.setVisibility(View.GONE);
            stickerContainer.setVisibility(View.GONE);
            seekBarContainer.setVisibility(View.GONE);
            tagsContainer.setVisibility(View.GONE);
            // The seek bar is set GONE and then VISIBLE, so it ends up shown.
            seekBarContainer.setVisibility(View.VISIBLE);
        } else {
            seekBarContainer.setVisibility(View.GONE);
        }

        Log.i("onDown", "onTouchDown");

    }

    @Override
    public void onTouchUp(View v) {
        // Do nothing
    }

    @Override
    public void onTouchCallback(View v) {
        if (v != selectedView) {
            selectedView = v;
            clearSelectionBorders();
        }
    }

    @Override
    public void onTouchUpCallback(View v) {
        //do nothing
    }

    // Hides the seek bar and turns off the border of every text and image sticker in
    // textStickerLayout; tag label layouts are neither view type, so they are skipped.
    public void clearSelectionBorders() {
        seekBarContainer.setVisibility(View.GONE);
        for (int i = 0; i < textStickerLayout.getChildCount(); i++) {
            View v = textStickerLayout.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) v;
                sticker.setBorderVisibility(false);
            }
            if (v instanceof StickerView) {
                StickerView sticker = (StickerView) v;
                sticker.setBorderVisibility(false);
            }
        }
    }

    // Opens the crown panel on its first tab with crownAdapter, hides the seek bar, tags and
    // sticker panels, and slides the crown panel up.
    public final void showCrownPanel() {
        crownTabs.setTabSelected(0);

        crownRecycler.setAdapter(crownAdapter);
        seekBarContainer.setVisibility(View.GONE);
        tagsContainer.setVisibility(View.GONE);
        stickerContainer.setVisibility(View.GONE);
        crownContainer.setVisibility(View.VISIBLE);
        crownContainer.startAnimation(slideUpAnimation);
    }

    // Passes seek bar progress to the selected sticker's alpha; progress changes are ignored while
    // no StickerView is selected.
    public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (selectedView instanceof StickerView) {
                StickerView selectedSticker = (StickerView) selectedView;
                selectedSticker.setAlphaProg(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    }

    // Adds a new StickerView for the chosen drawable on top of the existing overlays and routes
    // its touches to this activity's onTouchDown.
    public class ChoiceListener implements StickerAdapter.StickerAdapterListener {

        @Override
        public void onStickerChosen(int drawableId) {
            StickerView sticker = new StickerView(CrownEditor.this);
            sticker.setImageResource(drawableId);
            sticker.callback = CrownEditor.this;
            textStickerLayout.addView(sticker);
        }
    }

    // Opens the tag-type dialog; the message and location listeners receive the dialog so they can
    // dismiss it.
    public class TagTypeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            final Dialog dialog = new Dialog(CrownEditor.this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.select_tag_type);

            final TextView headerText = dialog.findViewById(R.id.headertext);
            headerText.setTypeface(headerTypeface);

            Button message = dialog.findViewById(R.id.message),
                    location = dialog.findViewById(R.id.location);

            message.setOnClickListener(new MessageTagListener(CrownEditor.this, dialog));

            location.setOnClickListener(new LocationTagListener(CrownEditor.this, dialog));

            // The window animation is set before show so the opening uses it.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
            dialog.show();
        }
    }

    // Clears sticker borders when a touch starts on the base image.
    public class TouchDeselectListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearSelectionBorders();

            }
            // Returning false leaves the touch unconsumed, so other handlers still receive the
            // event.
            return false;
        }
    }

    // Builds an ad request and starts loading it into the interstitial created in onCreate.
    private void requestNewInterstitial() {

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        interstitialAd.loadAd(adRequest);
    }

}
