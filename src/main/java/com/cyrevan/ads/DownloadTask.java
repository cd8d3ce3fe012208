/*
 * Runs one download on the calling thread through FileDownloader.start and hands the resulting
 * path to the manager's installHost. A task with both cid and id zero always uses the singleton's
 * root directory and reports zero ids and product type, even when the path is null. Otherwise the
 * root directory comes from adManager when it is set. In that case a null path, which start
 * returns for a download already pending or one that failed or was cancelled, is not reported.
 */
package com.cyrevan.ads;

import com.cyrevan.sdk.AdManager;

/**
 * @(#) DownloadTask
 * @Description Downloads a file and hands its path to the manager's install host.
 *
 */

public final class DownloadTask implements Runnable {
  private AdManager manager;
  private final int cid;
  private final int id;
  private final String name;
  private final String url;
  /**
   * adManager may be null; it only chooses the root directory and is passed on to
   * onFileDownloaded, while manager receives the result.
   */
  private final AdManager adManager;
  private final int productType;
  private final int userDownload;

  public DownloadTask(AdManager manager, int cid, int id, String name, String url,
      AdManager adManager, int userDownload, int productType) {
    this.manager = manager;
    this.cid = cid;
    this.id = id;
    this.name = name;
    this.url = url;
    this.adManager = adManager;
    this.productType = productType;
    this.userDownload = userDownload;
  }

  @Override
  public final void run() {
    if (this.cid == 0 && this.id == 0) {
      String path = FileDownloader.start(this.name, 0, 0, this.url, AdManager.getInstance().appConfig.rootDir);
      this.manager.installHost.onFileDownloaded(path, 0, 0, 0, this.adManager, this.userDownload);
    }
    else {
      String path;
      if (this.adManager == null)
        path = FileDownloader.start(this.name, this.cid, this.id, this.url, AdManager.getInstance().appConfig.rootDir);
      else
        path = FileDownloader.start(this.name, this.cid, this.id, this.url, this.adManager.appConfig.rootDir);
      if (path != null) {
        this.manager.installHost.onFileDownloaded(path, this.cid, this.id, this.productType, this.adManager, this.userDownload);
      }
    }
  }

}
