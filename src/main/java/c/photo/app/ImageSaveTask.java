/*
 * Runnable that does the whole save in run, on whatever thread the caller runs it. Its only
 * outputs are the file reference stored in the editor and the dialog dismissal.
 */
package c.photo.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.belvalor.bridalmackupphoto.CrownEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Writes the editor's resultBitmap as a JPEG into saveDir, where GalleryActivity finds it, or, when
// temporary, as the tempimage.jpg that CrownEditor removes when it closes. The written file is kept
// in the editor's tempFile, null when the write failed; then the progress dialog is dismissed.
public class ImageSaveTask implements Runnable {
    private final CrownEditor editor;
    private final boolean temporary;
    private final ProgressDialog dialog;

    public ImageSaveTask(CrownEditor editor, boolean temporary, ProgressDialog dialog) {
        this.editor = editor;
        this.temporary = temporary;
        this.dialog = dialog;
    }

    public static File saveDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Override
    public void run() {
        // The millisecond timestamp keeps saved names distinct, while the temporary name is fixed
        // and overwritten on each temporary save.
        File file = temporary ? new File(Environment.getExternalStorageDirectory(), "tempimage.jpg")
                : new File(saveDir(editor), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!editor.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("Image not written: " + file);
            }
            // Set only after compress succeeds. tempFile is written before dismiss, so a dismiss
            // listener such as SaveDoneListener reads this save's result.
            editor.tempFile = file;
        } catch (IOException e) {
            e.printStackTrace();
            editor.tempFile = null;
        }
        dialog.dismiss();
    }
}
