/*
 * Maps each FilterType to a GPUImageFilter. Most colour types return an anonymous MatrixFilter
 * whose set method turns a 0-to-1 value into an Android ColorMatrix. It does this either through
 * mix, which blends a 3x3 effect with the identity, or through scale, which applies a gain and
 * offset to each channel. getColorMatrix rebuilds the matrix from value on every call, so a
 * changed value shows at the next read. FilterTuner reads adjustable to decide whether the slider
 * may change value.
 */
package c.d.b.b;

import android.content.Context;
import android.graphics.ColorMatrix;

import c.f.a.f0.FilterType;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Filter tools: the filter for each filter type. */
public class FilterTools {
    /**
     * Row-major 3x3 effect: entry row*3+col is how much input channel col feeds output channel
     * row, in red, green, blue order, as mix reads it.
     */
    private static final float[] SEPIA = {0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f};
    /**
     * Every row has the same three weights, scaled by 0.6 for red, 0.45 for green and 0.3 for
     * blue, so each output channel is a fraction of one weighted grey.
     */
    private static final float[] MONOCHROME = {0.6f * 0.2125f, 0.6f * 0.7154f, 0.6f * 0.0721f,
            0.45f * 0.2125f, 0.45f * 0.7154f, 0.45f * 0.0721f, 0.3f * 0.2125f, 0.3f * 0.7154f, 0.3f * 0.0721f};
    // Maps luminance onto a gradient from dark blue (0, 0, 128) to red (255, 0, 0).
    private static final float[] FALSE_COLOR = {0.2125f, 0.7154f, 0.0721f, 0, 0, 0, 0, 0, 0, 0,
            -0.5f * 0.2125f, -0.5f * 0.7154f, -0.5f * 0.0721f, 0, 127.5f, 0, 0, 0, 1, 0};

    /**
     * A filter drawn through a colour matrix made from its value, 0 to 1. The slider sets the value
     * of an adjustable one.
     */
    public abstract static class MatrixFilter extends GPUImageFilter {
        /**
         * Fixed at construction; it is false for types whose set ignores v, so FilterTuner gives
         * them no Adjuster.
         */
        public final boolean adjustable;
        /**
         * Read on each getColorMatrix call; FilterTuner writes progress / 100 here, so a new
         * filter starts at the slider's middle.
         */
        public float value = 0.5f;

        MatrixFilter(boolean adjustable) {
            this.adjustable = adjustable;
        }

        abstract void set(ColorMatrix matrix, float v);

        @Override
        public ColorMatrix getColorMatrix() {
            ColorMatrix matrix = new ColorMatrix();
            set(matrix, value);
            return matrix;
        }
    }

    // Mixes a 3x3 colour effect with the identity: v = 0 keeps the image, v = 1 gives the effect.
    static void mix(ColorMatrix matrix, float[] effect, float v) {
        // ColorMatrix's 4x5 row-major layout: index row*5+col, with column 4 holding the offset;
        // untouched entries stay 0.
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Example with v = 0.5 and SEPIA: red from red is 0.5 + 0.393 * 0.5 = 0.6965, and
                // red from green is 0.769 * 0.5 = 0.3845.
                m[row * 5 + col] = (row == col ? 1 - v : 0) + effect[row * 3 + col] * v;
            }
        }
        // Keeps alpha; without it alpha would be multiplied by 0.
        m[18] = 1;
        matrix.set(m);
    }

    // Adds offset to every colour channel, scaled by scale: c * scale + offset.
    static void scale(ColorMatrix matrix, float scale, float offset) {
        // Example: scale 0.5 with offset 10 maps 200 to 110.
        matrix.set(new float[]{scale, 0, 0, 0, offset, 0, scale, 0, 0, offset, 0, 0, scale, 0, offset, 0, 0, 0, 1, 0});
    }

    /**
     * Each type gets a class of its own, so that EffectsActivity tells the filters apart. The effects
     * that a colour matrix cannot give pass the image through.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case SEPIA:
                return new MatrixFilter(true) {
                    void set(ColorMatrix matrix, float v) {
                        mix(matrix, SEPIA, v);
                    }
                };
            case MONOCHROME:
                return new MatrixFilter(true) {
                    void set(ColorMatrix matrix, float v) {
                        mix(matrix, MONOCHROME, v);
                    }
                };
            case GRAYSCALE:
                return new MatrixFilter(false) {
                    void set(ColorMatrix matrix, float v) {
                        matrix.setSaturation(0);
                    }
                };
            case HUE:
                // Rotates the hue by up to a full turn, keeping luminance.
                return new MatrixFilter(true) {
                    void set(ColorMatrix matrix, float v) {
                        // At v = 0, cos is 1 and sin is 0, so each row reduces to the identity.
                        // The result goes through mix at 1, which replaces the identity entirely.
                        float cos = (float) Math.cos(v * 2 * Math.PI), sin = (float) Math.sin(v * 2 * Math.PI);
                        mix(matrix, new float[]{
                                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f,
                                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f,
                                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f}, 1);
                    }
                };
            case GAMMA:
                // Gamma 0 to 3, as a straight line that is exact at mid-grey.
                return new MatrixFilter(true) {
                    void set(ColorMatrix matrix, float v) {
                        // Gain is 0.5 to the power 3v - 1: v = 0 gives 2, v = 1/3 gives 1, and v =
                        // 1 gives 0.25.
                        scale(matrix, (float) Math.pow(0.5, 3 * v - 1), 0);
                    }
                };
            case EXPOSURE:
                // Two stops down to two stops up.
                return new MatrixFilter(true) {
                    void set(ColorMatrix matrix, float v) {
                        // Gain is 2 to the power 4v - 2: v = 0 gives 0.25, the default 0.5 gives
                        // 1, and v = 1 gives 4.
                        scale(matrix, (float) Math.pow(2, 4 * v - 2), 0);
                    }
                };
            case LEVELS_FILTER_MIN:
                // Raises the black point up to mid-grey and stretches the rest.
                return new MatrixFilter(true) {
                    void set(ColorMatrix matrix, float v) {
                        // Example v = 1: min is 0.5, scale is 2 and offset is -255, so 127.5 maps
                        // to 0 and 255 stays 255; v = 0 is the identity.
                        float min = v / 2, scale = 1 / (1 - min);
                        scale(matrix, scale, -255 * min * scale);
                    }
                };
            case RGB:
                return new MatrixFilter(true) {
                    void set(ColorMatrix matrix, float v) {
                        // Scales red alone by v, so the default 0.5 halves red and v = 1 leaves
                        // the image unchanged.
                        matrix.setScale(v, 1, 1, 1);
                    }
                };
            case WHITE_BALANCE:
                // Cooler below the middle, warmer above.
                return new MatrixFilter(true) {
                    void set(ColorMatrix matrix, float v) {
                        // At v = 0, red is 0.8 and blue 1.2; at 0.5 both are 1; at 1, red is 1.2
                        // and blue 0.8.
                        matrix.setScale(0.8f + 0.4f * v, 1, 1.2f - 0.4f * v, 1);
                    }
                };
            case COLOR_BALANCE:
                // Shifts the colours towards red and away from blue.
                return new MatrixFilter(true) {
                    void set(ColorMatrix matrix, float v) {
                        // Offsets are in 0 to 255 channel units: v = 1 adds 64 to red and takes 64
                        // from blue, and the default 0.5 shifts by 32.
                        matrix.set(new float[]{1, 0, 0, 0, 64 * v, 0, 1, 0, 0, 0, 0, 0, 1, 0, -64 * v, 0, 0, 0, 1, 0});
                    }
                };
            case FALSE_COLOR:
                return new MatrixFilter(false) {
                    void set(ColorMatrix matrix, float v) {
                        matrix.set(FALSE_COLOR);
                    }
                };
            case PIXELATION:
                // This and the anonymous subclasses below add nothing to GPUImageFilter, and since
                // they are not MatrixFilters, FilterTuner gives them no Adjuster.
                return new GPUImageFilter() {
                };
            case POSTERIZE:
                return new GPUImageFilter() {
                };
            case EMBOSS:
                return new GPUImageFilter() {
                };
            case HIGHLIGHT_SHADOW:
                return new GPUImageFilter() {
                };
            case VIGNETTE:
                return new GPUImageFilter() {
                };
            case TONE_CURVE:
                return new GPUImageFilter() {
                };
            case LOOKUP_AMATORKA:
                return new GPUImageFilter() {
                };
            case GAUSSIAN_BLUR:
                return new GPUImageFilter() {
                };
            case DILATION:
                return new GPUImageFilter() {
                };
            case KUWAHARA:
                return new GPUImageFilter() {
                };
            case RGB_DILATION:
                return new GPUImageFilter() {
                };
            case TOON:
                return new GPUImageFilter() {
                };
            case BULGE_DISTORTION:
                return new GPUImageFilter() {
                };
            case SWIRL:
            default:
                return new GPUImageFilter() {
                };
        }
    }
}
