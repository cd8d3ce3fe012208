package com.cyrevan.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cyrevan.sdk.AdManager;

/**
 * The phone's values that go into ad requests and reports.
 */
public final class DeviceInfo {

  /**
   * The order matches densityLevel and the density index of AdConfig.adSizeTable.
   */
  private static final String[] densityNames = { "ldpi", "mdpi", "hdpi", "xhdpi" };

  public String phoneNumber = "";
  public String deviceId = "";
  public String subscriberId = "";
  public String simSerial = "";
  public String model = Build.MODEL;
  public String networkType = "unknown";
  /** The location, as "latitude-longitude", sent as the request's location. */
  public String location;
  public int screenWidth;
  public int screenHeight;
  public String screenDensityName;
  /** Index of screenDensityName in ldpi, mdpi, hdpi, xhdpi. */
  public int densityLevel;
  /** The host app's version code, -1 when unknown. */
  public int currentVersion = -1;
  /** False on an emulator: it has no device id, or one of zeros. No report is sent then. */
  public boolean isRealDevice;

  public DeviceInfo(AdManager manager, Context context) {
    // Without READ_PHONE_STATE, all four ids stay "", so isRealDevice is false.
    if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE")
        == PackageManager.PERMISSION_GRANTED) {
      final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // Telephony getters can return null; valueOf maps null to "".
      this.phoneNumber = valueOf(tm.getLine1Number());
      this.deviceId = valueOf(tm.getDeviceId());
      this.subscriberId = valueOf(tm.getSubscriberId());
      this.simSerial = valueOf(tm.getSimSerialNumber());
    }
    // "0+" must match the whole id. For example, "000000000000000" counts as not real, while
    // "350000000000001" counts as real.
    this.isRealDevice = this.deviceId.length() > 0 && !this.deviceId.matches("0+");
    // Without ACCESS_NETWORK_STATE, or with no active network, networkType stays "unknown".
    if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
        == PackageManager.PERMISSION_GRANTED) {
      final NetworkInfo info = ((ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      if (info != null) {
        // getTypeName gives names such as "WIFI" or "MOBILE".
        this.networkType = info.getTypeName();
      }
    }
    this.location = LocationHelper.getLocationString(context);

    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // These are pixels in the current orientation, so width and height swap when the screen turns.
    this.screenWidth = metrics.widthPixels;
    this.screenHeight = metrics.heightPixels;
    // Bands: up to 120 dpi is 0, up to 160 is 1, up to 240 is 2. Anything higher is 3, so 320 and
    // 480 dpi share level 3.
    if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
      this.densityLevel = 0;
    } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
      this.densityLevel = 1;
    } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
      this.densityLevel = 2;
    } else {
      this.densityLevel = 3;
    }
    this.screenDensityName = densityNames[this.densityLevel];

    try {
      this.currentVersion = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      this.currentVersion = -1;
    }
  }

  private static String valueOf(String value) {
    return value == null ? "" : value;
  }
}
