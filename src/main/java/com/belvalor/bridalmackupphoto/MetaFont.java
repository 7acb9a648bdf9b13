/*
 * A text view that, when inflated with XML attributes, switches its typeface to Roboto Medium
 * loaded from the app's assets.
 */
package com.belvalor.bridalmackupphoto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MetaFont extends AppCompatTextView {
    /**
     * Attribute ids passed to obtainStyledAttributes in the constructor.
     */
    public static final int[] attrs = new int[]{
            android.R.attr.textSize,
            android.R.attr.text,
            android.R.attr.textColor
    };

    public MetaFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The typed array is recycled right away; the font does not depend on its values.
            TypedArray values = getContext().obtainStyledAttributes(attrs, MetaFont.attrs);
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Medium.ttf");
            setTypeface(font);
            values.recycle();
        }
    }
}
