// Stand-in for the GPUImage renderer (not rebuilt): it draws on the CPU through a filter's colour matrix, no GL.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

/** A filter. The image is drawn through the colour matrix that getColorMatrix() gives; with none it passes unchanged. */
public class GPUImageFilter {
    public ColorMatrix getColorMatrix() {
        return null;
    }
}
