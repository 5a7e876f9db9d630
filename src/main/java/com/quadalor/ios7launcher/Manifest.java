/*
 * Declares the app's flashlight permission name as a constant string.
 */
package com.quadalor.ios7launcher;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
