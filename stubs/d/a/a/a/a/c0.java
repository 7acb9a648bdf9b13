// Stand-in for the GPUImage renderer (not rebuilt): it draws on the CPU through a filter's colour matrix, no GL.
package d.a.a.a.a;

import android.graphics.ColorMatrix;

/** A filter. The image is drawn through the colour matrix that a() gives; with none it passes unchanged. */
public class c0 {
    public ColorMatrix a() {
        return null;
    }
}
