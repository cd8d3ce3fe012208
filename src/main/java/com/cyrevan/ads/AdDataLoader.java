/*
 * Fetches one ad resource on a worker thread and hands the stream to a DataLoader callback. It
 * reads through the manager's cache when the category has a positive delay, and otherwise reads
 * straight from the URL.
 */
package com.cyrevan.ads;

import android.util.Log;

import com.cyrevan.sdk.AdManager;

import java.io.InputStream;
import java.net.URL;

public final class AdDataLoader implements Runnable {

  private final int category;
  private final String url;
  private final DataLoader callback;

  public AdDataLoader(int category, String url, DataLoader callback) {
    this.category = category;
    this.url = url;
    this.callback = callback;
  }

  @Override public final void run() {
    AdManager manager = AdManager.getInstance();
    try {
      InputStream in = null;
      if (manager.appConfig.usable && manager.appConfig.delayTable[category] > 0) {
        in = manager.openCached(url, category);
      } else {
        URL uri = new URL(url);
        in = uri.openStream();
      }
      if (in != null) {
        callback.onLoaded(in);
        // Returns early only when a stream arrived and config is loaded; otherwise control falls
        // through and onFailure runs, even after onLoaded.
        if (AdConfig.configLoaded) {
          return;
        }
      }
    } catch (Exception e) {
      if (AdConfig.configLoaded) Log.e("AdLoader", "load data from '" + url + "' faild");
    }
    callback.onFailure();
  }
}
