package com.jd.globle.photowithgirl;

import java.util.ArrayList;

public class TapToStartActivity
{
    /**
     * Holds one advertised app's description, icon, name and package; every field starts empty.
     */
    public static class AdData
    {
        /**
         * Shared list kept for the whole process; setArrAdData swaps the reference instead of
         * copying entries.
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
		 * A second shared list, set through setArrAdDataExit without copying.
		 */
		public static ArrayList<AdData> arrAdDataExit = new ArrayList<TapToStartActivity.AdData>();
    }
    
}
