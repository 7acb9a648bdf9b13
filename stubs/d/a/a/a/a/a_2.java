// Stand-in for the GPUImage renderer (not rebuilt): it draws on the CPU through a filter's colour matrix, no GL.
package d.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Renders images through one filter at a time. */
public class a_2 {
    private c0 filter = new c0();

    public a_2(Context context) {
    }

    public void c(c0 newFilter) {
        filter = newFilter;
    }

    /** Returns a copy of the image drawn through the filter. */
    public Bitmap a(Bitmap image) {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        ColorMatrix matrix = filter.a();
        if (matrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        new Canvas(result).drawBitmap(image, 0, 0, paint);
        return result;
    }
}
