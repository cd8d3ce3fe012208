package com.cyrevan.ads;

import java.io.InputStream;

/**
 * Takes the reply that AdDataLoader fetched, or hears that it could not be had.
 */
public interface DataLoader {

  /**
   * AdSpaceDataHandler parses this stream but does not close it.
   */
  void onLoaded(InputStream in);

  void onFailure();
}
