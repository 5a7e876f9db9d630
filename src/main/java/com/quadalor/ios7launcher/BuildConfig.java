package com.quadalor.ios7launcher;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
