package com.cyrevan.sdk.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

import com.cyrevan.ads.InstallHandler;
import com.cyrevan.sdk.AdManager;

import java.io.File;

/**
 * Hands a downloaded package to the system installer and waits for it to be added: the
 * receiver reports the install, launches the app and has the handler unregister it.
 */
public final class InstallHost {

  public final Context context;
  public BroadcastReceiver receiver = null;
  /**
   * Built in the field initializer, so it binds to the looper of the thread that creates this
   * host.
   */
  public final Handler handler = new InstallHandler(this);

  public InstallHost(Context context) {
    this.context = context;
  }

  public final void onFileDownloaded(String path, int cid, int id, int productType, AdManager adManager,
      int userDownload) {
    // Only one receiver is kept. A new download drops the earlier one, and that earlier install is
    // then no longer reported.
    if (this.receiver != null) {
      this.context.unregisterReceiver(this.receiver);
    }
    this.receiver = new InstalledBroadcastReceiver(this, cid, id, productType, adManager, userDownload);
    final IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    // PACKAGE_ADDED carries a "package:" URI. Without this scheme, the filter matches none of
    // those broadcasts.
    filter.addDataScheme("package");
    // Registered before the installer starts, so an install that finishes quickly is still seen.
    this.context.registerReceiver(this.receiver, filter);

    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
    // Needed because context need not be an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.context.startActivity(intent);
  }
}
