/*
 * A TextView subclass that adds nothing to TextView's own behaviour.
 */
package c.photo.app.text;

import android.content.Context;
import android.widget.TextView;

// The text of a tag label.
public class StickerLabelView extends TextView {

    public StickerLabelView(Context context) {
        super(context);
    }
}
