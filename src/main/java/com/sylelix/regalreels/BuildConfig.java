package com.sylelix.regalreels;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
