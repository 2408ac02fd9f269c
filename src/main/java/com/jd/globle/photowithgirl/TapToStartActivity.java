/*
 * Start screen that applies fonts to the title and buttons and sends each button to the next step.
 * The gallery button starts a system image picker. onActivityResult decodes the chosen image into
 * the shared Constant.startBmp and opens CropActivity. The camera and folder buttons open their
 * own activities. The rate and more buttons open ACTION_VIEW intents on URLs built from AppHelper
 * strings. AdData is a plain holder for app entries, kept in two static lists.
 */
package com.jd.globle.photowithgirl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

public class TapToStartActivity extends Activity
{
    /**
     * Request code that onActivityResult checks to recognize the picker's answer.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);
        ViewGroup buttons = (ViewGroup) findViewById(R.id.buttons);
        Typeface roboto = Typeface.createFromAsset(getAssets(), AppHelper.roboto_font_path);
        // Every direct child of the buttons group is cast to TextView, so that group must hold
        // only TextView children or the cast throws.
        for (int i = 0; i < buttons.getChildCount(); i++)
        {
            ((TextView) buttons.getChildAt(i)).setTypeface(roboto);
        }
        ((TextView) findViewById(R.id.txttitle)).setTypeface(Typeface.createFromAsset(getAssets(), AppHelper.font_path));
    }

    public void onGallery(View v)
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    public void onCamera(View v)
    {
        startActivity(new Intent(this, CameraPreviewSampleActivity.class));
    }

    public void onMyPhotos(View v)
    {
        startActivity(new Intent(this, FolderGridActivity.class));
    }

    public void onRate(View v)
    {
        // The app's own package name is appended to rate_url, so the URL ends with this app's id.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppHelper.rate_url + getPackageName())));
    }

    public void onMore(View v)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppHelper.more_url)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers to other requests and cancelled picks are ignored.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK)
        {
            return;
        }
        try
        {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream returns null when the content cannot be decoded as an image, and that
            // null is what Constant.startBmp then holds when CropActivity starts.
            Constant.startBmp = BitmapFactory.decodeStream(in);
            in.close();
            startActivity(new Intent(this, CropActivity.class));
        }
        catch (Exception e)
        {
            // Any failure, such as the content not opening, is only printed, and the user stays on
            // this screen.
            e.printStackTrace();
        }
    }
    public static class AdData
    {
        /**
         * Shared static list. The getter returns this same list, and the setter replaces the
         * reference outright.
         */
        public static ArrayList<TapToStartActivity.AdData> arrAdData = new ArrayList<TapToStartActivity.AdData>();
        
        String app_desc = "";
        String app_icon = "";
        String app_name = "";
        String package_name = "";
        
        public static ArrayList<AdData> getArrAdData()
        {
            return arrAdData;
        }
        
        public static void setArrAdData(ArrayList<AdData> arrAdData)
        {
            AdData.arrAdData = arrAdData;
        }
        
        public String getApp_desc()
        {
            return app_desc;
        }
        
        public void setApp_desc(String app_desc)
        {
            this.app_desc = app_desc;
        }
        
        public String getApp_icon()
        {
            return app_icon;
        }
        
        public void setApp_icon(String app_icon)
        {
            this.app_icon = app_icon;
        }
        
        public String getApp_name()
        {
            return app_name;
        }
        
        public void setApp_name(String app_name)
        {
            this.app_name = app_name;
        }
        
        public String getPackage_name()
        {
            return package_name;
        }
        
        public void setPackage_name(String package_name)
        {
            this.package_name = package_name;
        }

		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}

		public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
			AdData.arrAdDataExit = arrAdDataExit;
		}

		/**
		 * Second static list, handled the same way as arrAdData through its own getter and setter.
		 */
		public static ArrayList<AdData> arrAdDataExit = new ArrayList<TapToStartActivity.AdData>();
    }
    
}
