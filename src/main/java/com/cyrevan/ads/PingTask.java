package com.cyrevan.ads;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * @(#) PingTask
 * @Description Opens the given URL and closes the stream right away.
 *
 */

public final class PingTask implements Runnable {
  /**
   * Opening the stream sends the request. The body is never read and errors are ignored.
   */
  private final URL url;

  public PingTask(URL url) {
    this.url = url;
  }

  @Override
  public final void run() {
    try {
      final InputStream istr = this.url.openStream();
      istr.close();
    }
    catch (IOException ioe) {
    }
  }

}
