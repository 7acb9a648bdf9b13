/*
 * Fills a vertical list with every file in ImageSaveTask's save directory, newest first, each
 * decoded as a bitmap sized to the screen width. The directory is read once in onCreate, so images
 * saved later appear only when the activity is created again.
 */
package com.belvalor.bridalmackupphoto;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import c.photo.app.BitmapUtils;
import c.photo.app.ImageSaveTask;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/** "My pics": the images that CrownEditor saved, newest first. */
public class GalleryActivity extends Activity {
    public LinearLayout galleryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        galleryList = findViewById(R.id.gallery_list);
        // listFiles returns null when the directory is missing or is not a directory, and the list
        // then stays empty.
        File[] files = ImageSaveTask.saveDir(this).listFiles();
        if (files == null) {
            return;
        }
        // The names carry the save time, so the reverse name order puts the newest first.
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            try {
                // The screen width in pixels is the decode target; when decoding throws, the
                // ImageView is still added, just without a bitmap.
                image.setImageBitmap(BitmapUtils.decodeUri(Uri.fromFile(file), this, getResources().getDisplayMetrics().widthPixels));
            } catch (IOException e) {
                e.printStackTrace();
            }
            galleryList.addView(image);
        }
    }
}
