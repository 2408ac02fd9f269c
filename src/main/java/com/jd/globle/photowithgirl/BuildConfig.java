package com.jd.globle.photowithgirl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
