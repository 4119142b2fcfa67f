/*
 * Reads the cached last-known fix, trying GPS first and falling back to the network provider,
 * without requesting a new fix. With no cached fix, both getters return 0.
 */
package com.dorvozo.ui.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取LocationManager最近一次定位（先GPS后网络），没有时为0
 */
public class GetGPS {
    private LocationManager locationManager;

    public GetGPS(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location getLocation() {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    public double getLongitude() {
        // Each getter looks the location up again, so a latitude and longitude read one after the
        // other may come from different fixes.
        Location location = getLocation();
        return location == null ? 0 : location.getLongitude();
    }

    public double getLatitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLatitude();
    }
}
