/*
 * Serves as the home screen: the user takes a photo or picks one from the gallery, and the chosen
 * image's Uri is passed to CrownEditor. Rating, sharing and feedback dialogs are also offered. The
 * camera and gallery intents start with request codes 906 and 907, and onActivityResult routes
 * each result by that code. cameraUri is set before a capture starts, survives recreation through
 * onSaveInstanceState and onCreate, and is read back when the result arrives. Storage permission
 * is checked on each resume from Marshmallow on, and a native ad and a banner ad are requested in
 * onCreate.
 */
package com.belvalor.bridalmackupphoto;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.main.listeners.ExitClickListener;
import app.main.listeners.NativeAdEventListener;
import app.main.listeners.NativeAdLoadedListener;

import c.d.b.a.a.x.b.o0;
import c.d.b.a.e.a.bk2;
import c.d.b.a.e.a.ej2;
import c.d.b.a.e.a.f5;
import c.d.b.a.e.a.ki2;
import c.d.b.a.e.a.kj2;
import c.d.b.a.e.a.na;
import c.d.b.a.e.a.nj2;
import c.d.b.a.e.a.si2;
import c.d.b.a.e.a.tl2;
import c.d.b.a.e.a.wl2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;

public class MainActivity extends AppCompatActivity implements View.OnClickListener  {

    public CardView cardView;
    public LinearLayout nativeAdLayout;
    /**
     * galleryUri holds the last picked image. cameraUri is the capture target: it is set in
     * onClick before the camera opens and read in onActivityResult.
     */
    public Uri galleryUri,cameraUri;
    // A denied request returns at once and resumes the activity, so it is made once per instance.
    public boolean storageRequested;
    /**
     * Destroyed in onDestroy when not null; nothing in this class assigns it.
     */
    public UnifiedNativeAd nativeAd;
    public SharedPreferences preferences;
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null bundle means the activity is being recreated. Restoring cameraUri lets a
        // capture result that arrives after the restart still find where the photo was written.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        // Opened from a private file; only the isDataStored flag is read, and it defaults to false
        // when the key is absent.
        preferences = getSharedPreferences("SixpacksPref", MODE_PRIVATE);
        boolean isOldUser = preferences.getBoolean("isDataStored", false);


        Typeface mFont = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");




        SpannableString content = new SpannableString(getResources().getString (R.string.privacy_policy));
        // The span runs from 0 to the string's length, so the whole text is underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Medium.ttf"));
        setSupportActionBar(toolbar);
        // The title is both set to null and hidden from display, so only the custom toolbar_title
        // view shows text.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        // Elevation is only set from Lollipop on; older versions keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25);
        }
        cardView = findViewById(R.id.card);
        ImageView previewView = findViewById(R.id.PreviewImagView);
        nativeAdLayout = findViewById(R.id.llnative);


        // Build the native ad loader with its listeners and request an ad.
        String adUnitId = getString(R.string.Native);
        o0.g(this, "context cannot be null");
        ej2 clientFactory = nj2.j.b;
        na adapterCreator = new na();
        bk2 loaderBuilder = (bk2) new kj2(clientFactory, this, adUnitId, adapterCreator).b(this, false);
        NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(this);
        // Each builder step sits in its own try, so a RemoteException is only logged and the
        // following steps still run.
        try {
            loaderBuilder.r5(new f5(loadedListener));
        } catch (RemoteException e) {
            c.d.b.a.a.w.a_2.N1("Failed to add google native ad listener", e);
        }
        NativeAdEventListener eventListener = new NativeAdEventListener(this);
        try {
            loaderBuilder.O4(new ki2(eventListener));
        } catch (RemoteException e) {
            c.d.b.a.a.w.a_2.N1("Failed to set AdListener.", e);
        }
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, loaderBuilder.z5());
        } catch (RemoteException e) {
            c.d.b.a.a.w.a_2.J1("Failed to build AdLoader.", e);
        }
        wl2 requestBuilder = new wl2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        tl2 nativeRequest = new tl2(requestBuilder);
        try {
            adLoader.b.p5(si2.a(adLoader.a, nativeRequest));
        } catch (RemoteException e) {
            c.d.b.a.a.w.a_2.J1("Failed to load ad.", e);
        }
        // The banner view comes from the layout; its request below carries no extra options.
        adView = findViewById(R.id.ad_view);


        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // The banner keeps its layout visibility until onAdLoaded makes it visible. onAdFailedToLoad
        // ignores the error code and leaves the view as it is.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

    }

    // cameraUri must outlive a recreation while the camera app is in front.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Calling super first keeps the platform's saved view state alongside the stored Uri.
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below Marshmallow permissions are granted at install time, so the check counts as
        // granted and no dialog or request follows.
        int permissionCheck = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                PackageManager.PERMISSION_GRANTED: checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs on every resume, so the rationale dialog keeps coming back until storage is
            // granted. It cannot be cancelled: the user must pick OK, which requests permission,
            // or Exit.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // OK is handled by PermissionClickListener, which asks for camera as well as
                // storage; Exit goes to ExitClickListener.
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this,android.R.style.Theme_DeviceDefault_Dialog).setTitle(getResources().getString(R.string.permission_request)).setMessage(getResources().getString(R.string.request_read_write_permission)).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new PermissionClickListener()).setNegativeButton(getResources().getString(R.string.exit), new ExitClickListener(this, MainActivity.this)).create();
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                alertDialog.show();
            } else {
                // The flag lives only in this instance, so a recreated activity starts with it
                // false and can ask again.
                if (!storageRequested) {
                    storageRequested = true;
                    MainActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},922);
                }



            }
        }

    }
    /**
     * Handles OK in the rationale dialog by asking for storage and camera together under code 922;
     * the button index is ignored.
     */
    public class PermissionClickListener implements DialogInterface.OnClickListener{
        @Override

        @TargetApi(Build.VERSION_CODES.M)
        public void onClick(DialogInterface dialog, int which) {
            // Only reached from onResume's Marshmallow-and-up branch, which is why the API-level
            // annotation is enough here.
            MainActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 922);
        }
    }
    /**
     * Dispatches clicks on the home screen's buttons by view id; any other id falls through with
     * no action.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_mypics:
                startActivity(new Intent(MainActivity.this,GalleryActivity.class));
                break;
            case R.id.btn_rate:
                // Rate dialog: Yes opens the store page, and No leads to a second prompt asking
                // for feedback.
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this,android.R.style.Theme_DeviceDefault_Dialog).create();
                alertDialog.setTitle(getResources().getString(R.string.rate_us));
                alertDialog.setIcon(R.mipmap.logo_bridalmackup);
                alertDialog.setMessage(getResources().getString(R.string.rate_msg));
                alertDialog.setButton(getResources().getString(R.string.yes1), new RateClickListener());
                alertDialog.setButton2(getResources().getString(R.string.no1), new FeedbackClickListener());
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                alertDialog.show();
                break;

            case R.id.camera:
                // Capture only proceeds when both camera and read-storage are granted. Otherwise
                // both are requested under 906, the same code the capture uses, and the user must
                // tap again once they are granted.
                if(ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    String fileName;
                    Intent intent;
                    // From Nougat, file Uris can't be handed to another app, so the output is a
                    // new MediaStore row. Its content Uri is shared with read and write grant
                    // flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Capacity of one, for the single MIME type entry.
                        ContentValues newImage = new ContentValues(1);
                        newImage.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                        cameraUri = getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        newImage);

                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    } else {
                        // Before Nougat a plain file Uri on external storage is passed. The fixed
                        // name means each capture overwrites the previous MyPhoto.jpg.
                        fileName = "MyPhoto.jpg";
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraUri = Uri.fromFile(
                                new File(Environment.getExternalStorageDirectory()
                                        , fileName));

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    }

                    // The result comes back to onActivityResult under 906, which reads cameraUri
                    // rather than the returned intent.
                    startActivityForResult(intent, 906);
                }
                else {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},906);
                }

                break;
            case R.id.gallery:
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), 907);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.shareapp:
                // Any failure, such as having no app to receive text, is only logged.
                try {
                    String shareMessage= "Hey! Check Out Bridal Photo Editor;You Makeup, makeup photo editor pro & face editor with many amazing makeup effects."
                            +"https://play.google.com/store/apps/details?id=com.belvalor.bridalmackupphoto";
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    startActivity(sharingIntent);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Yes in the rate dialog opens this package's store page, built from getPackageName, then
     * closes the dialog.
     */
    public class RateClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String str = "https://play.google.com/store/apps/details?id="+getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            startActivity(intent);
            dialog.cancel();
        }
    }

    /**
     * No in the rate dialog replaces it with a suggestion prompt whose buttons either open the
     * store page or just close.
     */
    public class FeedbackClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this,android.R.style.Theme_DeviceDefault_Dialog).create();
            alertDialog.setMessage(getResources().getString(R.string.sugg_msg));
            alertDialog.setButton(getResources().getString(R.string.yes1), new OpenStoreClickListener());
            alertDialog.setButton2(getResources().getString(R.string.no1), new CancelClickListener());
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
            alertDialog.show();
            // The first dialog is cancelled after the new one is shown, so only the feedback
            // prompt stays on screen.
            dialog.cancel();

        }
        public class OpenStoreClickListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belvalor.bridalmackupphoto"));
                    startActivity(browserIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                dialog.cancel();
            }
        }

        public class CancelClickListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The platform delivers an empty result array when a request is interrupted, and that case
        // is skipped. Only the first permission is logged, when it is granted. Nothing is
        // retried, so camera or gallery must be tapped again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("testing", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than RESULT_OK skips the editor; only a cancelled capture on Nougat and
        // up needs the cleanup below.
        if(resultCode == RESULT_OK)
        {
            if(requestCode == 907)
            {
                try
                {
                    // The picked image's content Uri. If the data intent is null, the
                    // NullPointerException is caught below.
                    galleryUri = data.getData();


                    // CrownEditor receives the image as the intent's data Uri, in the same way for
                    // gallery and camera results.
                    Intent cropIntent=new Intent(this,CrownEditor.class);
                    cropIntent.setData(galleryUri);
                    startActivity(cropIntent);
                }
                catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            if(requestCode==906){
                // The capture wrote to the location given as EXTRA_OUTPUT, so that saved Uri is
                // used instead of the returned intent.
                Uri uri = cameraUri;
                // Tells observers of this Uri that its content has changed now that the camera has
                // written it.
                getContentResolver().notifyChange(uri, null);
                Intent cropIntent=new Intent(this,CrownEditor.class);
                cropIntent.setData(uri);
                startActivity(cropIntent);


            }

        }
        else if (requestCode == 906 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // A cancelled capture leaves the row inserted for it empty.
            getContentResolver().delete(cameraUri, null, null);
        }
    }

    /**
     * Back shows a dialog instead of closing. Super is not called, so the activity only ends
     * through Exit's finish().
     */
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ");
        alertDialog.setIcon(R.mipmap.logo_bridalmackup);
        alertDialog.setPositiveButton("Rate App Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the store listing; the thank-you toast shows right after, whether or not
                // the user rates.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belvalor.bridalmackupphoto"));
                MainActivity.this.startActivity(intent);
                Toast.makeText(MainActivity.this, "Thank you for your Rating", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        alertDialog.show();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Each menu id is tested in turn. After handling, control falls through to super, whose
        // result is returned.
        int id = item.getItemId();

        if (id == R.id.rate_us) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.belvalor.bridalmackupphoto");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app",
                        Toast.LENGTH_LONG).show();
            }
        }
        // Opens the developer's store page; a missing store app only raises a toast, as with
        // rate_us.
        if (id == R.id.moreapp) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app",
                            Toast.LENGTH_LONG).show();
                }
        }
        // Sends the same message and intent as the shareapp button.
        if(id== R.id.share_app)
        {
            String shareMessage= "Hey! Check Out Bridal Photo Editor;You Makeup, makeup photo editor pro & face editor with many amazing makeup effects."
                    +"https://play.google.com/store/apps/details?id=com.belvalor.bridalmackupphoto";
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
            startActivity(sharingIntent);
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the slide-left animation applies to whichever transition
        // follows, including opening other screens.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
