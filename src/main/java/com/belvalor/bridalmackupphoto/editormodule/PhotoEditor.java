/*
 * The three bitmaps are static fields and the only channel between this activity, its caller and
 * EffectsActivity: the caller sets inputBitmap before starting it, EffectsActivity replaces
 * currentBitmap, and the caller reads outputBitmap after RESULT_OK.
 */
package com.belvalor.bridalmackupphoto.editormodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvalor.bridalmackupphoto.R;

/**
 * Shows the image being edited, currentBitmap, which starts as the inputBitmap that CrownEditor
 * hands in. Effects opens EffectsActivity on currentBitmap, and the shown image follows what it
 * writes back. Done hands currentBitmap back as outputBitmap with RESULT_OK; back cancels.
 */
public class PhotoEditor extends Activity {
    public static Bitmap inputBitmap, currentBitmap, outputBitmap;
    public ImageView editorImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        editorImage = findViewById(R.id.editor_image);
        // Starting from inputBitmap on every create discards whatever currentBitmap held from an
        // earlier session.
        currentBitmap = inputBitmap;
        findViewById(R.id.btn_effects).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhotoEditor.this, EffectsActivity.class));
            }
        });
        findViewById(R.id.editor_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // outputBitmap becomes the same object as currentBitmap, not a copy.
                outputBitmap = currentBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.editor_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and leaves
                // outputBitmap as it was.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on each resume is what shows the bitmap EffectsActivity stored in
        // currentBitmap once this activity is back in front.
        editorImage.setImageBitmap(currentBitmap);
    }
}
