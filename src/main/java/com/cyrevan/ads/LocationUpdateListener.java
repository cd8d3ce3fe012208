/*
 * Receives the updates requested by LocationHelper. The first fix is stored in
 * LocationHelper.location, where getLocationString picks it up on its next call, and updates are
 * removed at once so only one fix is taken. The provider and status callbacks do nothing.
 */
package com.cyrevan.ads;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * @(#) LocationUpdateListener
 * @Description Stores the received location and stops further updates.
 *
 */

final class LocationUpdateListener implements LocationListener {
  LocationUpdateListener() {
  }

  @Override
  public final void onLocationChanged(Location location) {
    LocationHelper.location = location;
    LocationHelper.locationManager.removeUpdates(LocationHelper.locationListener);
  }

  @Override
  public final void onProviderDisabled(String s) {
  }

  @Override
  public final void onProviderEnabled(String s) {
  }

  @Override
  public final void onStatusChanged(String s, int i, Bundle bundle) {
  }
}
