/*
 * Service that keeps location updates registered from the GPS and network providers for as long as
 * it lives, using one shared listener, and removes them in onDestroy.
 */
package com.dorvozo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 定位服务：存活期间保持位置更新，GetGPS 读取最近的定位
 */
public class LocationService extends Service {
    /**
     * Hints to LocationManager: at least 5000 ms and 10 m between updates, applied to both
     * providers.
     */
    private static final long MIN_TIME = 5000;
    private static final float MIN_DISTANCE = 10;

    private LocationManager locationManager;

    /**
     * One listener instance is registered with both providers, so a single removeUpdates call
     * removes both.
     */
    private LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Providers are checked only here; a provider enabled later is not picked up until the
        // service is created again.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // requestLocationUpdates throws SecurityException if the app lacks location
            // permission.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, listener);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, listener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removes the listener from every provider it was registered with, including when neither
        // provider was enabled.
        locationManager.removeUpdates(listener);
        super.onDestroy();
    }
}
