package c.photo.app;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.belvalor.bridalmackupphoto.CrownEditor;
import com.belvalor.bridalmackupphoto.R;

// Adds a tag with the typed name and closes the dialog; an empty name is refused and the dialog stays.
public class TagNameConfirmListener implements View.OnClickListener {
    private final CrownEditor editor;
    private final EditText tagEditText;
    private final AlertDialog dialog;

    public TagNameConfirmListener(CrownEditor editor, EditText tagEditText, String tagType, AlertDialog dialog) {
        this.editor = editor;
        this.tagEditText = tagEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = tagEditText.getText().toString().trim();
        if (name.isEmpty()) {
            tagEditText.setError(editor.getString(R.string.empty_tag));
            return;
        }
        editor.addTagLabel(name);
        dialog.dismiss();
    }
}
