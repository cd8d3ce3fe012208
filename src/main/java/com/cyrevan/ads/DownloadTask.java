package com.cyrevan.ads;

import com.cyrevan.sdk.AdManager;

/**
 * @(#) DownloadTask
 * @Description Downloads a file and hands its path to the manager's file cache.
 *
 */

public final class DownloadTask implements Runnable {
  private AdManager manager;
  private final int spaceId;
  private final int adId;
  private final String key;
  private final String res;
  private final AdManager source;
  private final int opt;
  private final int what;

  public DownloadTask(AdManager manager, int spaceId, int adId, String key, String res,
      AdManager source, int what, int opt) {
    this.manager = manager;
    this.spaceId = spaceId;
    this.adId = adId;
    this.key = key;
    this.res = res;
    this.source = source;
    this.opt = opt;
    this.what = what;
  }

  @Override
  public final void run() {
    if (this.spaceId == 0 && this.adId == 0) {
      String path = FileDownloader.start(this.key, 0, 0, this.res, AdManager.getInstance().appConfig.rootDir);
      this.manager.fileCache.onFileDownloaded(path, 0, 0, 0, this.source, this.what);
    }
    else {
      String path;
      if (this.source == null)
        path = FileDownloader.start(this.key, this.spaceId, this.adId, this.res, AdManager.getInstance().appConfig.rootDir);
      else
        path = FileDownloader.start(this.key, this.spaceId, this.adId, this.res, this.source.appConfig.rootDir);
      if (path != null) {
        this.manager.fileCache.onFileDownloaded(path, this.spaceId, this.adId, this.opt, this.source, this.what);
      }
    }
  }

}
