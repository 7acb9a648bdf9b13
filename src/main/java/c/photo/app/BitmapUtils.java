/*
 * Image loading helpers: decodeUri decodes a content URI at a power-of-two reduction, scaleBitmap
 * then fits the result into a box, and dpToPx converts density-independent sizes.
 */
package c.photo.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    // Decodes the image at uri, halved as long as its longer side stays at least twice maxSide, so
    // that scaleBitmap still has the pixels to fit it. Returns null when the data is not an image.
    public static Bitmap decodeUri(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // This bounds-only pass fills outWidth and outHeight without allocating pixels; it
            // consumes the stream, so the second decode reopens the URI.
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Uses integer division. Example: 4000 px wide with maxSide 1000 stops at sample 2, since
        // 4000 / 2 = 2000 is no longer above 2000.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    // Scales the bitmap to the largest size that fits maxWidth x maxHeight with its aspect ratio.
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Example: 2000x1000 into 1000x1000 gives scale 0.5 and 1000x500. Math.max keeps each side
        // at least 1 pixel, and a small bitmap is scaled up.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static int dpToPx(Context context, int dp) {
        // Density 2 turns 24 dp into 48 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
