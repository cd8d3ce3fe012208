/*
 * Keeps the latest device location in static fields shared with LocationUpdateListener and
 * LocationTimeoutTask. getLocationString first tries the last known location, from GPS when fine
 * location is granted or from the network provider when only coarse location is. If none is known,
 * it requests updates, schedules a timeout that removes them, and returns "0-0". Once a location
 * is stored, later calls reuse it without another lookup.
 */
package com.cyrevan.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.Timer;

/**
 * @(#) LocationHelper
 * @Description Looks up the location of the user device as a "latitude-longitude" string.
 *
 */

public final class LocationHelper {
  public static Location location = null;
  public static LocationManager locationManager = null;
  private static Timer timer = new Timer();
  public static LocationListener locationListener = new LocationUpdateListener();

  public static String getLocationString(Context context) {
    if (LocationHelper.location == null) {
      LocationHelper.lookupLastLocation(context);
    }
    if (LocationHelper.location == null) {
      // 6000 * 10 ms is 60 seconds; each call that still finds no location schedules another
      // timeout on the shared Timer.
      LocationHelper.timer.schedule(new LocationTimeoutTask(), 6000 * 10);
      return "0-0";
    }
    else {
      // Any updates requested earlier are stopped, since a location is now at hand.
      LocationHelper.locationManager.removeUpdates(LocationHelper.locationListener);
      final double lat = LocationHelper.location.getLatitude();
      final double lng = LocationHelper.location.getLongitude();
      // Example: latitude 31.2 and longitude 121.5 give "31.200000-121.500000"; the number format
      // follows the default locale.
      return String.format("%f-%f", lat, lng);
    }
  }

  private static Location lookupLastLocation(Context context) {
    if (context == null) {
      return null;
    }
    try {
      // The old value is cleared first, so a lookup that finds nothing leaves location null.
      LocationHelper.location = null;
      if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
        LocationHelper.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationHelper.location = LocationHelper.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      }
      else if (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
        LocationHelper.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationHelper.location = LocationHelper.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      }
      else {
        return null;
      }

      // Updates at most every 10 seconds or 1 metre are requested; LocationUpdateListener stores
      // the first fix for a later call to pick up.
      if (LocationHelper.location == null) {
        LocationHelper.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 1.0f,
            LocationHelper.locationListener);
      }
      return LocationHelper.location;
    }
    catch (Exception e) {
      return null;
    }
  }

}
