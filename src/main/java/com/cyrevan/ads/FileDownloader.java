package com.cyrevan.ads;

import android.app.PendingIntent;

import com.cyrevan.sdk.AdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * @(#) FileDownloader
 * @Description This class is used to download files from network.
 * <p> Files are downloaded to the given folder while a download notification shows the progress.
 *
 */

public final class FileDownloader {

  /**
   * Keys of running downloads. A second start with the same key returns null at once.
   */
  private static Hashtable pending = new Hashtable();
  private volatile boolean cancelled = false;

  /** start and cancel find a download under this key. */
  private static String pendingKey(String name, int cid, int id) {
    return name + cid + id;
  }

  /**
   * Blocks the calling thread until the file is fetched, then returns its path or null.
   */
  public static String start(String name, int cid, int id, String url, String folder) {
    final String key = pendingKey(name, cid, id);
    if (pending.containsKey(key)) {
      return null;
    }
    else {
      final FileDownloader downloader = new FileDownloader();
      // Registered before fetching, so cancel can find this downloader while bytes are being read.
      pending.put(key, downloader);
      final String path = downloader.fetch(name, url, folder);
      // finished, failed or cancelled: the same file may be downloaded again
      pending.remove(key);
      return path;
    }
  }

  /**
   * Downloads res into the "download" folder below the given folder.
   *
   * @return the absolute path of the file, or null on failure or cancel
   */
  private String fetch(String name, String res, String folder) {
    URL url;
    try {
      url = new URL(res);
    }
    catch (MalformedURLException e1) {
      return null;
    }
    String fileName = url.getPath();
    final int idx = fileName.lastIndexOf('/');
    if (idx >= 0) {
      fileName = fileName.substring(idx + 1);
    }
    if (fileName == null) {
      return null;
    }
    File folderFile = new File(folder);
    if (!folderFile.exists() && !folderFile.mkdirs()) {
      return null;
    }
    // Files go to folder/download, and an existing file of the same name is deleted first.
    String tmpFolder = folderFile + "/download";
    File tmpFolderFile = new File(tmpFolder);
    if (!tmpFolderFile.exists() && !tmpFolderFile.mkdirs()) {
      return null;
    }
    String filePath = tmpFolder + "/" + fileName;
    File theFile = new File(filePath);
    if (theFile.exists() && !theFile.delete()) {
      return null;
    }
    try {
      final URLConnection conn = url.openConnection();
      final int len = conn.getContentLength();
      //判断物料的大小当前提示：
      String unit = "MB";
      // Example: 1572864 bytes gives "1.50 MB", 2048 gives "2.00 KB", 500 gives "500.00 B".
      double fileSize = (double) len / 1024 / 1024;
      if (fileSize < 1) {
        fileSize = (double) len / 1024;
        unit = "KB";
        if (fileSize < 1) {
          fileSize = len;
          unit = "B";
        }
      }
      final String showSize = String.format("%.2f %s", fileSize, unit);
      final InputStream is = conn.getInputStream();
      if (is != null) {
        int done = 0;
        int read = 0;
        int percent = 0;
        final byte[] buffer = new byte[4096];
        PendingIntent pendingIntent = AdManager.getInstance().updateDownloadNotification(null, name, 0, showSize);
        final FileOutputStream fos = new FileOutputStream(theFile);
        do {
          // cancelled is volatile, so a cancel from another thread is seen before the next read.
          if (this.cancelled) {
            break; // user cancelled
          }
          read = is.read(buffer);
          if (read > 0) {
            fos.write(buffer, 0, read);
            done += read;
            // Long math keeps done * 100 from overflowing an int on files over about 21 MB.
            int newPercent = (int) (done * 100L / len);
            if (percent != newPercent) {
              percent = newPercent;
              AdManager.getInstance().updateDownloadNotification(pendingIntent, name, percent, showSize);
            }
          }
        }
        while (read > 0);
        is.close();
        fos.close();
        if (this.cancelled) {
          // an update made while cancel ran may have brought the notification back
          AdManager.getInstance().cancelNotification(name);
        }
        // A cancelled download returns null, and the partial file stays on disk.
        return this.cancelled ? null : theFile.getAbsolutePath();
      }
      else {
        return null;
      }
    }
    catch (IOException e) {
      return null;
    }
  }

  /**
   * The running download stops before its next read. Removing the key lets a new start begin right
   * away.
   */
  public static void cancel(String name, int cid, int id) {
    final String key = pendingKey(name, cid, id);
    final FileDownloader downloader = (FileDownloader) pending.get(key);
    if (downloader != null) {
      downloader.cancelled = true;
      pending.remove(key);
      AdManager.getInstance().cancelNotification(name);
    }
  }

}
