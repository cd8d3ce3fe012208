package com.cyrevan.ads;

import java.util.TimerTask;

/**
 * @(#) LocationTimeoutTask
 * @Description Stops the location updates when the lookup times out.
 *
 */

final class LocationTimeoutTask extends TimerTask {
  LocationTimeoutTask() {
  }

  /**
   * Does nothing if no manager was obtained, and the stored location is left as it is.
   */
  @Override
  public final void run() {
    if (LocationHelper.locationManager != null) {
      LocationHelper.locationManager.removeUpdates(LocationHelper.locationListener);
    }
  }
}
