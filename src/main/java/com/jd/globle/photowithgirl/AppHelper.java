/*
 * Holds app-wide static settings: font asset file names, the interstitial ad unit id, store links
 * and the web addresses of the app's home and app-list pages.
 */
package com.jd.globle.photowithgirl;

import android.app.Application;

public class AppHelper extends Application {

    public static String roboto_font_path="ROBOTO-MEDIUM.TTF";
    public static String font_path = "Aller_Rg.ttf";

    /**
     * CropActivity.LoadAd reads this when it creates its interstitial.
     */
    public static String admob_interstial_ad_unit = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Studio";

    public static String home_static_url = "http://apps.example/ExampleStudio/homestatic.php";
    public static String market_app_url = "http://apps.example/ExampleStudio/PhotoWithGirl/topapp_left.php";
    public static String home_top_right_url = "http://apps.example/ExampleStudio/PhotoWithGirl/topapp_right.php";
}
