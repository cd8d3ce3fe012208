package com.cyrevan.ads;

import android.os.Environment;

import java.io.File;

/**
 * @(#) StorageConfig
 * @Description This class is used to determine the root directory and the cache directory of the ad.
 *
 */

public final class StorageConfig {
  public int uid;
  public int appId;
  public boolean usable;
  public String rootDir;
  public long delayTable[];

  public String cacheDir;

  public StorageConfig() {
  }

  /**
   * uid and appId are the high and low 32 bits of the descrambled code dc. Example:
   * 0x0000000100000002 gives uid 1 and appId 2.
   */
  public StorageConfig(String dc) {
    this.uid = 0;
    this.appId = 0;
    this.usable = false;
    this.rootDir = "/.adsdk";
    this.delayTable = AdConfig.delayTable;
    final long tc = CharScrambler.pack(new CharScrambler(AdConfig.scrambledChars).descramble(CharScrambler.fromHex(dc)));
    this.uid = (int) (((tc >> 32) & 0xFFFFFFFFL));
    this.appId = (int) ((tc) & 0xFFFFFFFFL);
    // 获取Temp目录
    final String tmpDir = System.getProperty("java.io.tmpdir") + "/";
    final File cachedir = Environment.getDownloadCacheDirectory();
    // The cache goes to the download cache directory when writable, else the temp directory. Both
    // end with "/".
    if (cachedir.canWrite()) {
      this.cacheDir = cachedir.getAbsolutePath() + "/";
    }
    else {
      this.cacheDir = tmpDir;
    }
    // Pick the base directory for the root directory
    String path = null;
    // If external storage is mounted but not readable and writable, path stays null. rootDir then
    // keeps "/.adsdk" and usable stays false.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      final File dir = Environment.getExternalStorageDirectory();
      // 是否可以读写外存
      if (dir.canWrite() && dir.canRead()) {
        path = dir.getPath();
      }
    }
    else { // No external storage, use internal storage as default.
      final File dir = Environment.getDataDirectory();
      if (dir.canWrite()) {
        path = dir.getPath();
      }
      else {
        path = tmpDir;
      }
    }
    // usable is true only when the root folder exists or was made, and is readable and writable.
    if (path != null) {
      this.usable = false;
      this.rootDir = path + "/.adsdk";
      // File or folder details
      final File fdetail = new File(this.rootDir);
      if (!fdetail.exists()) {
        fdetail.mkdirs(); // build DIR
      }
      if (fdetail.isDirectory() && fdetail.canWrite() && fdetail.canRead()) {
        this.usable = true;
      }
    }
  }
}
