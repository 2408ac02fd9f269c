/*
 * Plain holder for an app's name, package name and icon URL, each defaulting to empty.
 */
package com.jd.globle.photowithgirl;

public class HomeHeaderAppClass {
	public String app_name = "";
	public String app_pakage_name = "";
	public String app_icon_url = "";
}
