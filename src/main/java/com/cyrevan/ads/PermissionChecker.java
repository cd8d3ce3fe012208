package com.cyrevan.ads;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What the host app lets the SDK do.
 */
public final class PermissionChecker {

  /** CALL_PHONE granted: a "call" ad dials at once instead of opening the dialer. */
  public final boolean canCall;

  /**
   * Read once, at construction. A grant made later is not seen by this instance.
   */
  public PermissionChecker(Context context) {
    this.canCall = context.checkCallingOrSelfPermission("android.permission.CALL_PHONE")
        == PackageManager.PERMISSION_GRANTED;
  }
}
