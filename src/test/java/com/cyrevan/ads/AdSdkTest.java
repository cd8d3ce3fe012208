package com.cyrevan.ads;

import static com.cydalor.query.QueryAppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;
import com.cyrevan.sdk.AdSpace;
import com.cyrevan.sdk.NetWorkLisnter;
import com.cyrevan.sdk.NetworkChangedPush;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Banner tests. AdDownloadTest also uses this class's static helpers and its server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

  /**
   * One server for the whole JVM, shared by every test and both classes. Reports pile up, so tests
   * compare with counts taken beforehand.
   */
  static AdServer server;

  /** The stand-in ad server, reached through the proxy settings as the SDK's URLs stay. */
  static AdServer server() throws Exception {
    // Created only once. Port 0 lets the system pick a free port.
    if (server == null) {
      server = new AdServer(0, new File("stubs/adserver.xml"));
      // The proxy properties send every plain http URL of the JVM to this server, so the SDK's own
      // hosts stay as written. https URLs would not use them.
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }
    return server;
  }

  /** The host's part: the manifest's permissions granted, and a phone with this device id. */
  static void host(String deviceId) throws Exception {
    final Application app = RuntimeEnvironment.getApplication();
    // Grants every permission that the manifest requests, so the SDK's permission checks pass.
    shadowOf(app).grantPermissions(app.getPackageManager()
        .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
        .requestedPermissions);
    shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
  }

  /** Puts an AdSpace of the type in an activity's layout and waits for its ads. */
  static AdSpace attach(int type, int ads) throws Exception {
    // setup() takes the activity to resumed, so the AdSpace is attached to a running activity.
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final AdSpace space = new AdSpace(activity);
    // The server answers with the ads whose space matches the request's type.
    space.setType(type);
    activity.setContentView(space, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // Waits until the banner holds exactly this many ads.
    waitFor(() -> AdSpace.getBannerView(space) != null
        && AdSpace.getBannerView(space).getChildCount() == ads);
    return space;
  }

  static AdWebView2 ad(AdSpace space, int index) {
    // Throws ClassCastException if the child at this index is not an AdWebView2.
    return (AdWebView2) AdSpace.getBannerView(space).getChildAt(index);
  }

  /** Robolectric draws no frames: steps the banner's animations and draws its ad, as the screen would. */
  static void frame(AdSpace space) {
    final AdFlipper flipper = AdSpace.getBannerView(space);
    final long now = AnimationUtils.currentAnimationTimeMillis();
    flipper.getOutAnimation().getTransformation(now, new Transformation());
    flipper.getInAnimation().getTransformation(now, new Transformation());
    // The bitmap's size does not matter: only the ad's drawing code needs to run.
    flipper.getCurrentView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
  }

  static void click(View view) {
    // A lone ACTION_UP at (1,1), with no DOWN before it, is what these tests treat as a click.
    view.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
  }

  static Intent nextStarted() throws Exception {
    final Application app = RuntimeEnvironment.getApplication();
    // The array lets the lambda keep the intent. getNextStartedActivity consumes it, so each call
    // returns the next start in order.
    final Intent[] started = new Intent[1];
    waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    return started[0];
  }

  /** Each test starts a new app process: no AdManager, no push timer and no settings yet. */
  @Before
  public void newProcessOnARealPhone() throws Exception {
    newProcess();
    host("860000000000001");
  }

  static void newProcess() throws Exception {
    server();
    // The field is private, hence the reflection. Nulling it makes the next getInstance() start
    // from nothing.
    final Field instance = AdManager.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    if (AdManager.timer != null) {
      // Cancelled so that no push task from an earlier test fires during the next one.
      AdManager.timer.cancel();
      AdManager.timer = null;
    }
    AdConfig.state = 0;
    AdConfig.configLoaded = false;
    AdConfig.upgradeVersion = -1;
  }

  @Test
  public void bannerShowsTheServersAdsAndFlipsToTheSecond() throws Exception {
    final AdSpace space = attach(0, 2);
    assertEquals(View.VISIBLE, space.getVisibility());
    assertEquals(101, ad(space, 0).getAdData().getId());
    assertEquals("Taxi hotline", ad(space, 1).getAdData().getName());
    // AdManager.isPortrait() holds on this upright screen: the vertical text shows
    assertEquals("Taxi 400 800 1234", shadowOf(ad(space, 1)).getLastLoadDataWithBaseURL().data);
    final int width = AdManager.getInstance().deviceInfo.screenWidth;
    assertEquals(width, space.fixedSize[0]);
    // The height keeps a 320:50 ratio to the screen width; for example, a width of 480 gives 75.
    assertEquals(width * 50 / 320, space.fixedSize[1]);
    assertTrue(AdConfig.configLoaded);

    frame(space);
    assertEquals(View.VISIBLE, AdSpace.getLogoView(space).getVisibility());
    // An AdWebView2 without ad data must draw without throwing.
    new AdWebView2(space, null).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

    // An interval of 1 makes the banner flip quickly. Setting it back to 1000 stops the flipping
    // before frame() steps the animation.
    space.interval = 1;
    waitFor(() -> AdSpace.getBannerView(space).getDisplayedChild() == 1);
    // the first flip is not animated; the flip back is, and reports the ad that flips out as shown
    waitFor(() -> AdSpace.getBannerView(space).getDisplayedChild() == 0);
    space.interval = 1000;
    frame(space);
    waitFor(() -> server.reports("/show.ashx").stream().anyMatch(q -> q.startsWith("type=call&adid=102&")));
  }

  @Test
  public void clickOnAnOpenAdReportsAndOpensItsPage() throws Exception {
    // Counted before attach, since showing the ad adds a show report.
    final int shows = server.reports("/show.ashx").size();
    final int clicks = server.reports("/click.ashx").size();
    final AdSpace space = attach(0, 2);
    click(ad(space, 0));
    final Intent intent = nextStarted();
    assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(0, intent.getIntExtra("Action", -9));
    assertEquals("http://www.shop.example/sale?ad=101", intent.getStringExtra("Link"));

    waitFor(() -> server.reports("/click.ashx").size() == clicks + 1
        && server.reports("/show.ashx").size() == shows + 1);
    assertTrue(server.reports("/click.ashx").get(clicks).startsWith("type=open&adid=101&"));
    // rejected() counts over all tests, so 0 means that no request so far has carried a bad
    // checksum.
    assertEquals(0, server.rejected());
  }

  @Test
  public void adPageHasAWorkingToolbarMenuAndLogo() throws Exception {
    final AdSpace space = attach(0, 2);
    click(ad(space, 0));
    final AdActivity page = Robolectric.buildActivity(AdActivity.class, nextStarted()).setup().get();
    final AdWebView web = AdActivity.getWebView(page);
    assertEquals("http://www.shop.example/sale?ad=101#11|101|open", shadowOf(web).getLastLoadedUrl());
    final int seconds = server.reports("/secondclick.ashx").size();
    // A further link inside the page is reported as a second click, with its URL encoded.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.shop.example/tea?x=1");
    waitFor(() -> server.reports("/secondclick.ashx").size() == seconds + 1);
    assertTrue(server.reports("/secondclick.ashx").get(seconds)
        .startsWith("type=open&clicknum=1&url=http%3A%2F%2Fwww.shop.example%2Ftea%3Fx%3D1&adid=101&"));

    // The toolbar's child 0 closes the page and child 1 holds the buttons: back, forward, reload
    // and share, in that order.
    final ViewGroup bar = (ViewGroup) ((ViewGroup) web.getParent()).getChildAt(1);
    final ViewGroup buttons = (ViewGroup) bar.getChildAt(1);
    // Two history entries let back and then forward take effect.
    shadowOf(web).pushEntryToHistory("http://www.shop.example/sale");
    shadowOf(web).pushEntryToHistory("http://www.shop.example/sale/tea");
    buttons.getChildAt(0).performClick();
    buttons.getChildAt(1).performClick();
    buttons.getChildAt(2).performClick();
    assertEquals(1, shadowOf(web).getGoBackInvocations());
    assertEquals(1, shadowOf(web).getGoForwardInvocations());
    assertEquals(1, shadowOf(web).getReloadInvocations());
    buttons.getChildAt(3).performClick();
    final Intent share = shadowOf(page).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
        .endsWith("\nhttp://www.shop.example/sale"));

    assertTrue(shadowOf(page).clickMenuItem(1192198));
    assertEquals("http://www.sdkvendor.example/", shadowOf(web).getLastLoadedUrl());
    bar.getChildAt(0).performClick();
    assertTrue(page.isFinishing());

    AdSpace.getLogoView(space).performClick();
    assertEquals(Uri.parse("http://www.sdkvendor.example/"), nextStarted().getData());
  }

  @Test
  public void clickOnACallAdDials() throws Exception {
    final AdSpace space = attach(0, 2);
    click(ad(space, 1));
    final Intent intent = nextStarted();
    assertEquals(Intent.ACTION_CALL, intent.getAction());
    assertEquals("tel://4008001234", intent.getDataString());
  }

  @Test
  public void bannerHidesWhileTheNetworkIsGone() throws Exception {
    final AdSpace space = attach(0, 2);
    final Application app = RuntimeEnvironment.getApplication();
    final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    final NetworkInfo network = cm.getActiveNetworkInfo();
    // A null active network is how the tests model being offline.
    shadowOf(cm).setActiveNetworkInfo(null);
    space.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, space.getVisibility());

    shadowOf(cm).setActiveNetworkInfo(network);
    space.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, space.getVisibility());

    ((ViewGroup) space.getParent()).removeView(space);
    // Removing the AdSpace must also unregister its network receiver.
    assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof NetWorkLisnter));
  }

  @Test
  public void withoutItsKeyTheSdkStaysIdle() throws Exception {
    final Application app = RuntimeEnvironment.getApplication();
    final ComponentName adActivity = new ComponentName(app, AdActivity.class);
    final ActivityInfo info = app.getPackageManager().getActivityInfo(adActivity, PackageManager.GET_META_DATA);
    // Without the activity's meta-data the SDK has no key.
    info.metaData = null;
    shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setContentView(new AdSpace(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    shadowOf(Looper.getMainLooper()).idle();
    new NetworkChangedPush().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    // The SDK must also stay idle once AdActivity is missing from the package.
    shadowOf(app.getPackageManager()).removeActivity(adActivity);
    new NetworkChangedPush().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    assertNull(AdManager.getInstance());
    assertNull(AdManager.timer);
  }

  @Test
  public void noReportLeavesAnEmulatorNorAPhoneTheServerSilenced() throws Exception {
    final int clicks = server.reports("/click.ashx").size();
    // A state of "0" from the server silences click reports. The finally restores "1" for later
    // tests.
    server.settings.put("state", "0");
    try {
      click(ad(attach(0, 2), 0));
      nextStarted();
    } finally {
      server.settings.put("state", "1");
    }
    newProcess();
    // A second case: with this device id no click report may arrive either.
    host("000000000000000");
    click(ad(attach(0, 2), 0));
    nextStarted();
    // An absent report cannot be waited for, so this waits 300 ms before counting.
    Thread.sleep(300);
    assertEquals(clicks, server.reports("/click.ashx").size());
  }
}
