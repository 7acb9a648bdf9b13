/*
 * Watches the tag name field and removes its error mark after each edit that leaves trimmed text.
 * The confirm listener is what sets that error, so the mark stays only while the typed name is
 * blank.
 */
package c.photo.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Clears the empty-name error once a name is typed.
public class TagNameWatcher implements TextWatcher {
    private final EditText tagEditText;

    public TagNameWatcher(CrownEditor editor, EditText tagEditText) {
        this.tagEditText = tagEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means a name of only spaces, such as "   ", keeps the error. Emptying the field
        // does not set it again; only a confirm click does.
        if (s.toString().trim().length() > 0) {
            tagEditText.setError(null);
        }
    }
}
