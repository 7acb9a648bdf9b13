/*
 * Connects the slider to a filter: the constructor wraps an adjustable MatrixFilter in an
 * Adjuster, and adjust forwards progress to it, doing nothing for any other filter.
 */
package c.f.a.f0;

import c.d.b.b.FilterTools.MatrixFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Tunes a filter from the slider. adjuster is null for a filter with no adjustable value. */
public class FilterTuner {
    public final Adjuster adjuster;

    public FilterTuner(GPUImageFilter filter) {
        adjuster = filter instanceof MatrixFilter && ((MatrixFilter) filter).adjustable ? new Adjuster((MatrixFilter) filter) : null;
    }

    /** Passes the slider's progress on to the filter, when it has an adjustable value. */
    public void adjust(int progress) {
        if (adjuster != null) {
            adjuster.adjust(progress);
        }
    }

    /** Sets a filter's value from the slider's progress, 0 to 100. */
    public static class Adjuster {
        private final MatrixFilter filter;

        Adjuster(MatrixFilter filter) {
            this.filter = filter;
        }

        public void adjust(int progress) {
            // Example: progress 75 gives value 0.75, which the filter's next getColorMatrix call
            // uses.
            filter.value = progress / 100f;
        }
    }
}
