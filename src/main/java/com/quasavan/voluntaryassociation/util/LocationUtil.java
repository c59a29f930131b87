/*
 * Asks each enabled provider for its last known location and keeps the one with the smallest
 * accuracy radius, in meters, so a 5 m fix beats a 20 m one. When no provider has a fix, the
 * method throws IllegalStateException instead of returning null.
 */
package com.quasavan.voluntaryassociation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, from the most accurate provider that has one.
 */
public class LocationUtil {

    /**
     * The permission check is suppressed here, so callers must already hold location permission or
     * getLastKnownLocation throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    public static Location getLngAndLat(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        if (best == null) {
            throw new IllegalStateException("no location fix");
        }
        return best;
    }
}
