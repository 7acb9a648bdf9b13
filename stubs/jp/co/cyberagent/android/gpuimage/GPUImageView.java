// Stand-in for the GPUImage renderer (not rebuilt): it draws on the CPU through a filter's colour matrix, no GL.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Shows an image through a filter, drawn on its surface view. */
public class GPUImageView extends FrameLayout {
    private final Surface surfaceView;
    private final GPUImage renderer;
    private Bitmap image;
    private float ratio;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new GPUImage(context);
        surfaceView = new Surface(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        renderer.setFilter(filter);
        requestRender();
    }

    public void requestRender() {
        surfaceView.requestRender();
    }

    /** The shown image with its filter. */
    public Bitmap capture() throws InterruptedException {
        // This renders the stored image again, where the real capture reads back the pixels drawn
        // on the GL surface.
        return renderer.getBitmapWithFilterApplied(image);
    }

    public class Surface extends ImageView {
        public Surface(Context context) {
            super(context);
        }

        /**
         * This draws at once into an ImageView, where the real view has its GL surface redraw on
         * its render thread.
         */
        public void requestRender() {
            if (image != null) {
                setImageBitmap(renderer.getBitmapWithFilterApplied(image));
            }
        }
    }
}
