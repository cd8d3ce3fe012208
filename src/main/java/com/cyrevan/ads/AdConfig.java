package com.cyrevan.ads;

/**
 * The SDK's settings. The ad-space reply (AdSpaceDataHandler) sets the ones the server decides
 * and then configLoaded; the rest are fixed here.
 */
public final class AdConfig {

  /** 0: the server has not allowed reports yet. */
  public static int state = 0;
  /**
   * Only adenabled="1" in the reply sets this; any other number clears it.
   */
  public static boolean adEnabled = false;
  /**
   * Set only after a whole reply has parsed without error.
   */
  public static boolean configLoaded = false;
  /** How an "install" ad is fetched: 1 ask, 2 detail page, 3 overlay button, 4 at once. */
  public static int downloadMode = 1;
  /**
   * Kept when the reply's config has no downloadbutton attribute.
   */
  public static String downloadButtonText = "下载";
  /** Seconds between push polls; 0 turns the timer off. */
  public static int refreshInterval = 300;
  /** 1: poll push.ashx. */
  public static int pushMode = 1;
  /**
   * -1 until a config element carries upgradeversion.
   */
  public static int upgradeVersion = -1;
  public static String upgradeInfo = "";
  public static String upgradeLink = "";

  /** Product type of banner ads. */
  public static final int defaultProductType = 0;
  /** Product type of push ads. */
  public static final int pushProductType = 138;

  /** Seconds a loaded reply of each request type stays cached; 0 never caches. */
  public static final long[] delayTable = { 0, 0, 0, 0 };

  /** Key-scrambling table read by StorageConfig. */
  public static final char[] scrambledChars = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef".toCharArray();

  /**
   * Sizes by ad-space type, then [0] fixed and [1] normal size, then density level
   * (ldpi, mdpi, hdpi, xhdpi), as {width, height}. Types 0 and 2 span the screen and keep only the
   * ratio; the others are pixels.
   */
  public static final float[][][][] adSizeTable = {
      { { { 320, 50 }, { 320, 50 }, { 320, 50 }, { 320, 50 } },
        { { 480, 50 }, { 480, 50 }, { 480, 50 }, { 480, 50 } } },
      { { { 225, 188 }, { 300, 250 }, { 450, 375 }, { 600, 500 } },
        { { 225, 188 }, { 300, 250 }, { 450, 375 }, { 600, 500 } } },
      { { { 300, 250 }, { 300, 250 }, { 300, 250 }, { 300, 250 } },
        { { 480, 250 }, { 480, 250 }, { 480, 250 }, { 480, 250 } } },
  };
}
