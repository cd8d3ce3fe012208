package com.cyrevan.ads;

import com.cyrevan.sdk.AdSpace;

/**
 * Told once, when an AdSpace first draws an ad.
 */
public interface AdSpaceCallback {

  /**
   * Gets the space that drew the ad.
   */
  void onAdSpaceReady(AdSpace adSpace);
}
