/*
 * Lets the user preview GPU effects on an incoming image and hand back one rendered result.
 * onCreate wires twenty-five effect buttons. Each button builds a filter through FilterTools and
 * passes it to the static applyFilter, which swaps the filter on the GPUImageView, rebuilds the
 * FilterTuner and resets the slider. A separate GPUImage inside ThumbnailTask renders the button
 * thumbnails away from the on-screen view, so the preview's filter is not disturbed. The image
 * enters through the static PhotoEditor.currentBitmap, read once into sourceBitmap, and in this
 * code only the done button writes it back.
 */
package com.belvalor.bridalmackupphoto.editormodule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import c.d.b.b.FilterTools;
import c.f.a.f0.FilterTuner;
import c.f.a.f0.FilterType;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belvalor.bridalmackupphoto.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Applies one GPU filter at a time to the image passed in through PhotoEditor.currentBitmap.
 * Each effect button shows a thumbnail of its effect. The slider tunes the active filter when it
 * has an adjustable value. Holding compare shows the original, and done writes the rendered image
 * back to PhotoEditor.currentBitmap.
 */
public class EffectsActivity extends Activity {
    /**
     * Offscreen GPUImage created in ThumbnailTask.onPreExecute and used only by that task. It
     * holds one filter at a time, separate from gpuImageView, so cycling thumbnail filters does
     * not change the preview on screen.
     */
    public GPUImage filterProcessor;
    public RelativeLayout footerLayout;
    public Typeface titleTypeface;
    /**
     * Drives the adjuster of the active filter. applyFilter resets it to 50 on every new filter
     * and hides it entirely when the filter's tuner has no adjuster.
     */
    public SeekBar intensitySeekBar;
    public Animation slideUpAnimation;
    public TextView headerText;
    /**
     * Stays null until the first applyFilter call reaches the tuner step, and the seek listener
     * checks for that null. Each accepted filter replaces it, so the slider only ever drives the
     * newest filter.
     */
    public FilterTuner filterTuner;
    /**
     * Last filter handed to gpuImageView. applyFilter compares its class with the incoming
     * filter's class to ignore a repeated tap on the same effect.
     */
    public GPUImageFilter currentFilter;
    /**
     * Set to sourceBitmap in onCreate and never to a filtered image, so showing it while compare
     * is held always reveals the unedited picture.
     */
    public ImageView previewImage;
    public GPUImageView gpuImageView;
    /**
     * Each effectButtonN is bound to layout id eN, gets one filter type in onCreate and the
     * thumbnail of that same type in onPostExecute. Those two places must list the types in the
     * same order, or a button's picture will not match its effect.
     */
    public Button effectButton1;
    public Button effectButton4;
    public Button compareButton;
    public Button effectButton13;
    public Button effectButton14;
    public Button effectButton15;
    public Button effectButton16;
    public Button effectButton17;
    public Button effectButton18;
    public Button effectButton2;
    public Button effectButton19;
    public Button effectButton20;
    public Button effectButton21;
    public Button effectButton22;
    public Button effectButton23;
    public Button effectButton24;
    public Button effectButton25;
    public Button effectButton3;
    public Button effectButton5;
    public Button effectButton6;
    public Button effectButton7;
    public Button effectButton8;
    public Button effectButton9;
    public Button effectButton10;
    public Button effectButton11;
    public Button effectButton12;
    public Button doneButton;
    /**
     * Keeps the reference read at creation. The done button replaces PhotoEditor.currentBitmap but
     * not this field, so the compare image and thumbnails keep showing the image as it arrived.
     */
    public Bitmap sourceBitmap;
    /**
     * Bound to R.id.ad_view. It is made visible only from onAdLoaded.
     */
    public AdView adView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before every findViewById call below, which would otherwise find nothing to
        // bind.
        setContentView(R.layout.activity_effects);
        this.footerLayout = (RelativeLayout) findViewById(R.id.footer);
        this.footerLayout.setVisibility(View.INVISIBLE);
        this.gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        this.doneButton = (Button) findViewById(R.id.done);
        this.intensitySeekBar = (SeekBar) findViewById(R.id.seek);
        // Starting at 50 matches the value applyFilter resets to, so the slider sits in the same
        // spot before and after the first effect is chosen.
        this.intensitySeekBar.setProgress(50);
        this.headerText = (TextView) findViewById(R.id.headertext);
        this.compareButton = (Button) findViewById(R.id.compare);
        this.previewImage = (ImageView) findViewById(R.id.image1);
        this.effectButton1 = (Button) findViewById(R.id.e1);
        this.effectButton2 = (Button) findViewById(R.id.e2);
        this.effectButton3 = (Button) findViewById(R.id.e3);
        this.effectButton4 = (Button) findViewById(R.id.e4);
        this.effectButton5 = (Button) findViewById(R.id.e5);
        this.effectButton6 = (Button) findViewById(R.id.e6);
        this.effectButton7 = (Button) findViewById(R.id.e7);
        this.effectButton8 = (Button) findViewById(R.id.e8);
        this.effectButton9 = (Button) findViewById(R.id.e9);
        this.effectButton10 = (Button) findViewById(R.id.e10);
        this.effectButton11 = (Button) findViewById(R.id.e11);
        this.effectButton12 = (Button) findViewById(R.id.e12);
        this.effectButton13 = (Button) findViewById(R.id.e13);
        this.effectButton14 = (Button) findViewById(R.id.e14);
        this.effectButton15 = (Button) findViewById(R.id.e15);
        this.effectButton16 = (Button) findViewById(R.id.e16);
        this.effectButton17 = (Button) findViewById(R.id.e17);
        this.effectButton18 = (Button) findViewById(R.id.e18);
        this.effectButton19 = (Button) findViewById(R.id.e19);
        this.effectButton20 = (Button) findViewById(R.id.e20);
        this.effectButton21 = (Button) findViewById(R.id.e21);
        this.effectButton22 = (Button) findViewById(R.id.e22);
        this.effectButton23 = (Button) findViewById(R.id.e23);
        this.effectButton24 = (Button) findViewById(R.id.e24);
        this.effectButton25 = (Button) findViewById(R.id.e25);
        // The footer is made visible just before the slide-up animation starts, so the animation
        // plays on a shown view.
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.editor_bottom_up);
        this.footerLayout.setVisibility(View.VISIBLE);
        this.footerLayout.startAnimation(this.slideUpAnimation);
        // PhotoEditor.currentBitmap must be non-null before this activity starts, because width,
        // height, the GPU view and the thumbnail task all read it unguarded.
        this.sourceBitmap = PhotoEditor.currentBitmap;
        // The float cast avoids integer division. For a 1200x800 image the ratio is 1.5, whereas
        // 1200 / 800 in ints would give 1 and squash the view to a square.
        this.gpuImageView.setRatio((float) this.sourceBitmap.getWidth() / this.sourceBitmap.getHeight());
        // No filter is set here, so currentFilter stays null and the first effect tap always
        // passes applyFilter's repeat check.
        this.gpuImageView.setImage(this.sourceBitmap);
        this.previewImage.setImageBitmap(this.sourceBitmap);
        // Hidden until compare is pressed. The GPU view, not this image, is what the user normally
        // sees.
        this.previewImage.setVisibility(View.INVISIBLE);
        this.titleTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        this.headerText.setTypeface(this.titleTypeface);
        this.compareButton.setTypeface(this.titleTypeface);
        // Started before the click listeners are attached. The task only changes button
        // backgrounds, so effects can be applied while thumbnails are still rendering.
        new ThumbnailTask().execute();
        findViewById(R.id.btn_bck).setOnClickListener(new BackClickListener());
        // Buttons 1 to 8 use named inner classes and buttons 9 to 25 use anonymous ones. Both
        // kinds follow the same steps: build a filter, pass it to applyFilter, then request a
        // render.
        this.effectButton1.setOnClickListener(new SepiaClickListener());
        this.effectButton2.setOnClickListener(new HueClickListener());
        this.effectButton3.setOnClickListener(new PixelationClickListener());
        this.effectButton4.setOnClickListener(new GrayscaleClickListener());
        this.effectButton5.setOnClickListener(new GammaClickListener());
        this.effectButton6.setOnClickListener(new PosterizeClickListener());
        this.effectButton7.setOnClickListener(new EmbossClickListener());
        this.effectButton8.setOnClickListener(new HighlightShadowClickListener());
        this.effectButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // If RGB is already the active filter, applyFilter returns without changing
                // anything, but the render request below still runs.
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.RGB));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.MONOCHROME));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.WHITE_BALANCE));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.VIGNETTE));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.TONE_CURVE));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The lookup filter is built through FilterTools with the activity as context, the
                // same as every other effect here.
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.LOOKUP_AMATORKA));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.GAUSSIAN_BLUR));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.DILATION));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.KUWAHARA));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.RGB_DILATION));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.TOON));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.BULGE_DISTORTION));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.EXPOSURE));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.SWIRL));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.FALSE_COLOR));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.COLOR_BALANCE));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        this.effectButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This is the last button in the chain. Its thumbnail is levelsThumb, set on
                // effectButton25 at the end of onPostExecute.
                EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.LEVELS_FILTER_MIN));
                EffectsActivity.this.gpuImageView.requestRender();
            }
        });
        // onProgressChanged ignores fromUser. It therefore runs both for user drags and for the
        // setProgress(50) inside applyFilter whenever that call changes the value.
        this.intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // filterTuner is null until the first filter is applied, and its adjuster may be
                // null for filters without an adjustable value. Either way, only the render request
                // runs.
                if (EffectsActivity.this.filterTuner != null) {
                    FilterTuner.Adjuster adjuster = EffectsActivity.this.filterTuner.adjuster;
                    if (adjuster != null) {
                        // Receives the raw slider progress. Any mapping to the filter's own
                        // parameter range happens inside the adjuster.
                        adjuster.adjust(progress);
                    }
                }
                // Runs even when nothing was adjusted, so a progress change with no tuner still
                // causes a redraw.
                EffectsActivity.this.gpuImageView.requestRender();
            }

            // Only the progress value matters here, so the start and end of a drag need no action.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // The rendered result goes back to the caller by overwriting the shared
                    // PhotoEditor.currentBitmap. The activity finishes only after that assignment
                    // succeeds. An InterruptedException leaves both the image and this screen as they
                    // were.
                    PhotoEditor.currentBitmap = EffectsActivity.this.gpuImageView.capture();
                    EffectsActivity.this.finish();
                } catch (InterruptedException interruptedException) {
                    // Only logged. PhotoEditor.currentBitmap is unchanged and the activity stays
                    // open, so done can be pressed again.
                    interruptedException.printStackTrace();
                }
            }
        });
        // Shows the unfiltered image while the compare button is held down.
        this.compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Returning true for every action,
                // including DOWN, keeps this view receiving the rest of the gesture, so the UP
                // that hides the original arrives.
                int action = motionEvent.getAction();
                // DOWN shows the original and UP hides it. Every other action, such as MOVE or
                // CANCEL, returns true without changing visibility.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        return true;
                    }
                    EffectsActivity.this.previewImage.setVisibility(View.INVISIBLE);
                    return true;
                }
                EffectsActivity.this.previewImage.setVisibility(View.VISIBLE);
                return true;
            }
        });
        this.adView = (AdView) findViewById(R.id.ad_view);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Builds a request from a builder with nothing set on it, then starts the load.
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        this.adView.loadAd(adRequest);
        // The listener is attached after loadAd. Only onAdLoaded changes visibility, so a failed
        // load leaves the view at whatever visibility the layout gives it.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                EffectsActivity.this.adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    /**
     * Central switch for the on-screen effect, called by every effect button with the activity
     * passed explicitly because the method is static. It assigns currentFilter, sets the filter on
     * the view, builds a FilterTuner for it, shows or hides the slider, resets the slider to 50,
     * applies that value through the tuner and requests a render.
     */
    public static void applyFilter(EffectsActivity activity, GPUImageFilter filter) {
        GPUImageFilter current = activity.currentFilter;
        // A null currentFilter always lets the call proceed. Once a filter is set, a null filter
        // or one of the same class is ignored. For example, tap sepia, drag the slider to 80, then
        // tap sepia again: the new filter has the same class, so the method returns and the slider
        // stays at 80.
        if (current != null && (filter == null || current.getClass().equals(filter.getClass()))) {
            return;
        }
        try {
            // currentFilter is assigned first, and the tuner is then built from that field, so
            // both always describe the same filter when the steps complete.
            activity.currentFilter = filter;
            activity.gpuImageView.setFilter(filter);
            activity.filterTuner = new FilterTuner(activity.currentFilter);
            // The slider is VISIBLE only when the tuner built for this filter has an adjuster.
            // Otherwise it is GONE, and progress changes have nothing to drive.
            activity.intensitySeekBar.setVisibility(activity.filterTuner.adjuster != null ? View.VISIBLE : View.GONE);
            // If progress was not already 50, this fires onProgressChanged, which now reaches the
            // new tuner's adjuster. If it was already 50, no callback fires, so the explicit
            // adjust on the next line makes sure the new filter receives 50 either way.
            activity.intensitySeekBar.setProgress(50);
            activity.filterTuner.adjust(activity.intensitySeekBar.getProgress());
            activity.gpuImageView.requestRender();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
    }

    // Returns a copy of the bitmap padded on every side with a solid border of the given color.
    public static Bitmap addBorder(EffectsActivity activity, Bitmap bmp, int borderSize, int borderColor) {
        // Worked example: a 200x200 bitmap with borderSize 3 gives a 206x206 bitmap, because the
        // border is added on both sides of each axis. It is created with the same config as the
        // input.
        int width = bmp.getWidth();
        int border = borderSize * 2;
        Bitmap bmpWithBorder = Bitmap.createBitmap(width + border, bmp.getHeight() + border, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        // The whole new bitmap is filled with the border color first. The image drawn next covers
        // all but the outer borderSize pixels.
        canvas.drawColor(borderColor);
        float offset = borderSize;
        // Drawn at offset (borderSize, borderSize) with no Paint and no scaling, so a 3-pixel
        // frame is left on every side.
        canvas.drawBitmap(bmp, offset, offset, null);
        return bmpWithBorder;
    }

    /**
     * Each tap creates a new sepia filter through FilterTools. applyFilter's class check, not
     * object identity, is what detects that sepia is already active.
     */
    public class SepiaClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.SEPIA));
            EffectsActivity.this.gpuImageView.requestRender();
        }
    }

    public class HueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.HUE));
            EffectsActivity.this.gpuImageView.requestRender();
        }
    }

    /**
     * Same tap path as the other effect listeners, using the pixelation filter type.
     */
    public class PixelationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.PIXELATION));
            EffectsActivity.this.gpuImageView.requestRender();
        }
    }

    public class GrayscaleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.GRAYSCALE));
            EffectsActivity.this.gpuImageView.requestRender();
        }
    }

    public class GammaClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.GAMMA));
            EffectsActivity.this.gpuImageView.requestRender();
        }
    }

    public class PosterizeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.POSTERIZE));
            EffectsActivity.this.gpuImageView.requestRender();
        }
    }

    public class EmbossClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.EMBOSS));
            EffectsActivity.this.gpuImageView.requestRender();
        }
    }

    /**
     * Same tap path as the other effect listeners, using the highlight and shadow filter type.
     */
    public class HighlightShadowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            EffectsActivity.applyFilter(EffectsActivity.this, FilterTools.createFilter(EffectsActivity.this, FilterType.HIGHLIGHT_SHADOW));
            EffectsActivity.this.gpuImageView.requestRender();
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            // Finishes without touching PhotoEditor.currentBitmap, so the caller keeps the image it
            // passed in.
            EffectsActivity.this.finish();
        }
    }

    // Renders a bordered, filtered preview thumbnail for each effect button.
    public class ThumbnailTask extends AsyncTask<Void, Void, Void> {
        /**
         * All twenty-five fields start as the same scaled bitmap. doInBackground replaces each
         * with its filtered, bordered version, and onPostExecute reads them.
         */
        public Bitmap dilationThumb;
        public Bitmap embossThumb;
        public Bitmap exposureThumb;
        public Bitmap falseColorThumb;
        public Bitmap gammaThumb;
        public Bitmap gaussianBlurThumb;
        public Bitmap grayscaleThumb;
        public Bitmap highlightShadowThumb;
        public Bitmap whiteBalanceThumb;
        public Bitmap vignetteThumb;
        public Bitmap hueThumb;
        public Bitmap kuwaharaThumb;
        public Bitmap levelsThumb;
        public Bitmap lookupAmatorkaThumb;
        public Bitmap monochromeThumb;
        public Bitmap posterizeThumb;
        public Bitmap pixelationThumb;
        public Bitmap rgbDilationThumb;
        public Bitmap bulgeDistortionThumb;
        public Bitmap toonThumb;
        public Bitmap toneCurveThumb;
        public Bitmap colorBalanceThumb;
        public Bitmap rgbThumb;
        public Bitmap sepiaThumb;
        public Bitmap swirlThumb;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Scaled to a fixed 200x200 regardless of aspect ratio, with filtering off. For a
            // 1000x500 source, width shrinks by 0.2 and height by 0.4, so thumbnails of wide
            // images look horizontally squeezed.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(EffectsActivity.this.sourceBitmap, 200, 200, false);
            // Every field references this one bitmap, and each render step reads its field before
            // reassigning it with the result.
            this.swirlThumb = scaledBitmap;
            this.exposureThumb = scaledBitmap;
            this.bulgeDistortionThumb = scaledBitmap;
            this.rgbDilationThumb = scaledBitmap;
            this.kuwaharaThumb = scaledBitmap;
            this.dilationThumb = scaledBitmap;
            this.gaussianBlurThumb = scaledBitmap;
            this.lookupAmatorkaThumb = scaledBitmap;
            this.vignetteThumb = scaledBitmap;
            this.monochromeThumb = scaledBitmap;
            this.rgbThumb = scaledBitmap;
            this.highlightShadowThumb = scaledBitmap;
            this.embossThumb = scaledBitmap;
            this.posterizeThumb = scaledBitmap;
            this.gammaThumb = scaledBitmap;
            this.grayscaleThumb = scaledBitmap;
            this.pixelationThumb = scaledBitmap;
            this.sepiaThumb = scaledBitmap;
            this.falseColorThumb = scaledBitmap;
            this.hueThumb = scaledBitmap;
            this.whiteBalanceThumb = scaledBitmap;
            this.toonThumb = scaledBitmap;
            this.toneCurveThumb = scaledBitmap;
            this.colorBalanceThumb = scaledBitmap;
            this.levelsThumb = scaledBitmap;
            // Created here, before doInBackground starts, because every render step in the
            // background depends on this processor.
            EffectsActivity.this.filterProcessor = new GPUImage(EffectsActivity.this.getApplicationContext());
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Each thumbnail takes three steps in a fixed order: set the filter on the shared
            // processor, render the field's bitmap with it, then add the border. The filter must
            // be set before rendering, because the processor holds only the last filter set.
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.SEPIA));
            this.sepiaThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.sepiaThumb);
            // A border of 3 in the color -1 turns each 200x200 render into a 206x206 thumbnail.
            this.sepiaThumb = EffectsActivity.addBorder(EffectsActivity.this, this.sepiaThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.HUE));
            this.hueThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.hueThumb);
            this.hueThumb = EffectsActivity.addBorder(EffectsActivity.this, this.hueThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.PIXELATION));
            this.pixelationThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.pixelationThumb);
            this.pixelationThumb = EffectsActivity.addBorder(EffectsActivity.this, this.pixelationThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.GRAYSCALE));
            this.grayscaleThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.grayscaleThumb);
            this.grayscaleThumb = EffectsActivity.addBorder(EffectsActivity.this, this.grayscaleThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.GAMMA));
            this.gammaThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.gammaThumb);
            this.gammaThumb = EffectsActivity.addBorder(EffectsActivity.this, this.gammaThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.POSTERIZE));
            this.posterizeThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.posterizeThumb);
            this.posterizeThumb = EffectsActivity.addBorder(EffectsActivity.this, this.posterizeThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.EMBOSS));
            this.embossThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.embossThumb);
            this.embossThumb = EffectsActivity.addBorder(EffectsActivity.this, this.embossThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.HIGHLIGHT_SHADOW));
            this.highlightShadowThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.highlightShadowThumb);
            this.highlightShadowThumb = EffectsActivity.addBorder(EffectsActivity.this, this.highlightShadowThumb, 3, -1);
            // The RGB thumbnail is rendered here and shown on effectButton9, matching that
            // button's listener in onCreate.
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.RGB));
            this.rgbThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.rgbThumb);
            this.rgbThumb = EffectsActivity.addBorder(EffectsActivity.this, this.rgbThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.MONOCHROME));
            this.monochromeThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.monochromeThumb);
            this.monochromeThumb = EffectsActivity.addBorder(EffectsActivity.this, this.monochromeThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.WHITE_BALANCE));
            this.whiteBalanceThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.whiteBalanceThumb);
            this.whiteBalanceThumb = EffectsActivity.addBorder(EffectsActivity.this, this.whiteBalanceThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.VIGNETTE));
            this.vignetteThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.vignetteThumb);
            this.vignetteThumb = EffectsActivity.addBorder(EffectsActivity.this, this.vignetteThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.TONE_CURVE));
            this.toneCurveThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.toneCurveThumb);
            this.toneCurveThumb = EffectsActivity.addBorder(EffectsActivity.this, this.toneCurveThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.LOOKUP_AMATORKA));
            this.lookupAmatorkaThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.lookupAmatorkaThumb);
            this.lookupAmatorkaThumb = EffectsActivity.addBorder(EffectsActivity.this, this.lookupAmatorkaThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.GAUSSIAN_BLUR));
            this.gaussianBlurThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.gaussianBlurThumb);
            this.gaussianBlurThumb = EffectsActivity.addBorder(EffectsActivity.this, this.gaussianBlurThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.DILATION));
            this.dilationThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.dilationThumb);
            this.dilationThumb = EffectsActivity.addBorder(EffectsActivity.this, this.dilationThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.KUWAHARA));
            this.kuwaharaThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.kuwaharaThumb);
            this.kuwaharaThumb = EffectsActivity.addBorder(EffectsActivity.this, this.kuwaharaThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.RGB_DILATION));
            this.rgbDilationThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.rgbDilationThumb);
            this.rgbDilationThumb = EffectsActivity.addBorder(EffectsActivity.this, this.rgbDilationThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.TOON));
            this.toonThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.toonThumb);
            this.toonThumb = EffectsActivity.addBorder(EffectsActivity.this, this.toonThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.BULGE_DISTORTION));
            this.bulgeDistortionThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.bulgeDistortionThumb);
            this.bulgeDistortionThumb = EffectsActivity.addBorder(EffectsActivity.this, this.bulgeDistortionThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.EXPOSURE));
            this.exposureThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.exposureThumb);
            this.exposureThumb = EffectsActivity.addBorder(EffectsActivity.this, this.exposureThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.SWIRL));
            this.swirlThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.swirlThumb);
            this.swirlThumb = EffectsActivity.addBorder(EffectsActivity.this, this.swirlThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.FALSE_COLOR));
            this.falseColorThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.falseColorThumb);
            this.falseColorThumb = EffectsActivity.addBorder(EffectsActivity.this, this.falseColorThumb, 3, -1);
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.COLOR_BALANCE));
            this.colorBalanceThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.colorBalanceThumb);
            this.colorBalanceThumb = EffectsActivity.addBorder(EffectsActivity.this, this.colorBalanceThumb, 3, -1);
            // The last render in the sequence. Its result goes to effectButton25 in onPostExecute.
            EffectsActivity.this.filterProcessor.setFilter(FilterTools.createFilter(EffectsActivity.this, FilterType.LEVELS_FILTER_MIN));
            this.levelsThumb = EffectsActivity.this.filterProcessor.getBitmapWithFilterApplied(this.levelsThumb);
            this.levelsThumb = EffectsActivity.addBorder(EffectsActivity.this, this.levelsThumb, 3, -1);
            // Nothing is returned. The results reach onPostExecute through this task's fields.
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
            // Each thumbnail is wrapped in a BitmapDrawable built with the activity's resources
            // and set as the background of the button whose listener applies the same filter type.
            EffectsActivity.this.effectButton1.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.sepiaThumb));
            EffectsActivity.this.effectButton2.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.hueThumb));
            EffectsActivity.this.effectButton3.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.pixelationThumb));
            EffectsActivity.this.effectButton4.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.grayscaleThumb));
            EffectsActivity.this.effectButton5.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.gammaThumb));
            EffectsActivity.this.effectButton6.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.posterizeThumb));
            EffectsActivity.this.effectButton7.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.embossThumb));
            EffectsActivity.this.effectButton8.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.highlightShadowThumb));
            EffectsActivity.this.effectButton9.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.rgbThumb));
            EffectsActivity.this.effectButton10.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.monochromeThumb));
            EffectsActivity.this.effectButton11.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.whiteBalanceThumb));
            EffectsActivity.this.effectButton12.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.vignetteThumb));
            EffectsActivity.this.effectButton13.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.toneCurveThumb));
            EffectsActivity.this.effectButton14.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.lookupAmatorkaThumb));
            EffectsActivity.this.effectButton15.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.gaussianBlurThumb));
            EffectsActivity.this.effectButton16.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.dilationThumb));
            EffectsActivity.this.effectButton17.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.kuwaharaThumb));
            EffectsActivity.this.effectButton18.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.rgbDilationThumb));
            EffectsActivity.this.effectButton19.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.toonThumb));
            EffectsActivity.this.effectButton20.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.bulgeDistortionThumb));
            EffectsActivity.this.effectButton21.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.exposureThumb));
            EffectsActivity.this.effectButton22.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.swirlThumb));
            EffectsActivity.this.effectButton23.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.falseColorThumb));
            EffectsActivity.this.effectButton24.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.colorBalanceThumb));
            // Last assignment. Buttons keep their layout backgrounds until this method runs, and
            // none are changed if the task never completes.
            EffectsActivity.this.effectButton25.setBackground(new BitmapDrawable(EffectsActivity.this.getResources(), this.levelsThumb));
        }
    }
}
