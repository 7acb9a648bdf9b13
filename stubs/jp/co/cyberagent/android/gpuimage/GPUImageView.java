// Stand-in for the GPUImage renderer (not rebuilt): it draws on the CPU through a filter's colour matrix, no GL.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import d.a.a.a.a.a_2;
import d.a.a.a.a.c0;

/** Shows an image through a filter; b is the surface it is drawn on. */
public class GPUImageView extends FrameLayout {
    public final Surface b;
    private final a_2 renderer;
    private Bitmap image;
    private float ratio;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new a_2(context);
        b = new Surface(context);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Keeps the view at this width-to-height ratio inside the room it is given. */
    public void setRatio(float widthToHeight) {
        ratio = widthToHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        if (ratio > 0 && width > 0 && height > 0) {
            if (width / ratio > height) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        b.requestRender();
    }

    public void setFilter(c0 filter) {
        renderer.c(filter);
        b.requestRender();
    }

    /** The shown image with its filter. */
    public Bitmap a() throws InterruptedException {
        return renderer.a(image);
    }

    public class Surface extends ImageView {
        public Surface(Context context) {
            super(context);
        }

        public void requestRender() {
            if (image != null) {
                setImageBitmap(renderer.a(image));
            }
        }
    }
}
