/*
 * Edits one string for its caller: the incoming "text" extra fills the field, and done sends back
 * the whole incoming extras bundle with only "text" changed, so every other extra the caller set
 * returns to it unchanged.
 */
package com.belvalor.bridalmackupphoto.textmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvalor.bridalmackupphoto.R;

/**
 * Text entry for CrownEditor. It shows the text it was given; done returns the same extras with
 * "text" replaced by what was typed, and back cancels.
 */
public class TextActivity extends Activity {
    public EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        textInput = findViewById(R.id.text_input);
        // A missing "text" extra gives null, which shows as an empty field.
        textInput.setText(getIntent().getStringExtra("text"));
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying all incoming extras first carries them back to the caller; the put that
                // follows overwrites the old text.
                Intent result = new Intent().putExtras(getIntent());
                result.putExtra("text", textInput.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no setResult, the caller gets RESULT_CANCELED and no data.
                finish();
            }
        });
    }
}
