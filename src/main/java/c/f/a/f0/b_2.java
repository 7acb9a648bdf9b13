package c.f.a.f0;

import c.d.b.b.a_2.MatrixFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Tunes a filter from the slider. a is null for a filter with no adjustable value. */
public class b_2 {
    public final a_2 a;

    public b_2(GPUImageFilter filter) {
        a = filter instanceof MatrixFilter && ((MatrixFilter) filter).adjustable ? new a_2((MatrixFilter) filter) : null;
    }

    /** Passes the slider's progress on to the filter, when it has an adjustable value. */
    public void a(int progress) {
        if (a != null) {
            a.a(progress);
        }
    }

    /** Sets a filter's value from the slider's progress, 0 to 100. */
    public static class a_2 {
        private final MatrixFilter filter;

        a_2(MatrixFilter filter) {
            this.filter = filter;
        }

        public void a(int progress) {
            filter.value = progress / 100f;
        }
    }
}
