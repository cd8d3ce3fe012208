package com.cyrevan.ads;

import static com.cydalor.query.QueryAppTest.waitFor;
import static com.cyrevan.ads.AdSdkTest.ad;
import static com.cyrevan.ads.AdSdkTest.attach;
import static com.cyrevan.ads.AdSdkTest.click;
import static com.cyrevan.ads.AdSdkTest.frame;
import static com.cyrevan.ads.AdSdkTest.nextStarted;
import static com.cyrevan.ads.AdSdkTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrevan.sdk.AdActivity;
import com.cyrevan.sdk.AdManager;
import com.cyrevan.sdk.AdSpace;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {

  @Before
  public void newProcessOnARealPhone() throws Exception {
    // This clears the AdManager instance, the push timer and the AdConfig statics. Without it,
    // state left by an earlier test in the same JVM would carry into this one.
    AdSdkTest.newProcess();
    AdSdkTest.host("860000000000001");
  }

  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** Waits for the system installer to be asked to install a downloaded file; returns the file. */
  static File installerOpened() throws Exception {
    // This waits for the next started activity, so any activity started before the installer makes
    // these asserts fail.
    final Intent intent = nextStarted();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("application/vnd.android.package-archive", intent.getType());
    // The data is a file URI, so its path is the downloaded file on this machine.
    return new File(intent.getData().getPath());
  }

  /** The installer's part: the package is added with a launcher activity, and the system says so. */
  static void installed(String pkg) {
    final ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = pkg;
    info.activityInfo.name = pkg + ".Main";
    // The launcher entry must exist before the broadcast. On PACKAGE_ADDED the SDK starts the
    // package's launcher activity, and askedDownloadInstallsReportsAndLaunches expects that start.
    shadowOf(app().getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info);
    added(pkg);
  }

  /** The system says that the package was added. */
  static void added(String pkg) {
    app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    // Runs the receivers of the broadcast before the caller asserts on them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static boolean installReceiverRegistered() {
    return shadowOf(app()).getRegisteredReceivers().stream()
        .anyMatch(w -> w.broadcastReceiver instanceof com.cyrevan.sdk.io.InstalledBroadcastReceiver);
  }

  static AdSpace installBanner(String downloadMode) throws Exception {
    // The settings go out with each ad-space reply, so the mode applies only to this attach. The
    // finally puts "1" back, because the server is shared by every later test.
    server.settings.put("downloadmode", downloadMode);
    try {
      return attach(2, 3);
    } finally {
      server.settings.put("downloadmode", "1");
    }
  }

  static void yes(AlertDialog dialog) {
    // Idling the main looper lets the click listener's posted work run before the caller checks
    // for finishing or a started activity.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void askedDownloadInstallsReportsAndLaunches() throws Exception {
    final AdSpace space = installBanner("1");
    click(ad(space, 0));
    final Intent open = nextStarted();
    // A default of -9 makes a missing extra fail, rather than pass as 0 or 1.
    assertEquals(1, open.getIntExtra("Action", -9));
    assertEquals(1, open.getIntExtra("userdownload", -9));
    // The server keeps reports from earlier tests, so only the increase is asserted.
    final int downs = server.reports("/down.ashx").size();
    final int installs = server.reports("/install.ashx").size();

    final AdActivity activity = Robolectric.buildActivity(AdActivity.class, open).setup().get();
    final AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("是否下载安装Puzzle game？", shadowOf(ask).getTitle().toString());
    yes(ask);
    // The activity finishes as soon as the user says yes; the download goes on without it.
    assertTrue(activity.isFinishing());

    final File apk = installerOpened();
    assertEquals("puzzle.apk", apk.getName());
    assertEquals(20480, apk.length());
    // The install receiver is registered only while the download waits for its package.
    assertTrue(installReceiverRegistered());
    installed("com.example.puzzle");
    assertEquals("com.example.puzzle", nextStarted().getComponent().getPackageName());
    assertFalse(installReceiverRegistered());
    // Reports are sent in the background, so this waits for them instead of asserting at once.
    waitFor(() -> server.reports("/down.ashx").size() == downs + 1
        && server.reports("/install.ashx").size() == installs + 1);
    // The install report's type carries the package from the PACKAGE_ADDED data.
    assertTrue(server.reports("/install.ashx").get(installs).startsWith("type=package:com.example.puzzle&adid=201&"));
    // No log line may carry the imei parameter.
    assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("imei=")));
  }

  @Test
  public void modeTwoOpensTheDetailPageWhoseLinkAsks() throws Exception {
    click(ad(installBanner("2"), 0));
    final Intent detail = nextStarted();
    // With "create" set, the ad opens its detail page instead of asking to download.
    assertEquals(1, detail.getIntExtra("create", 0));
    final AdActivity page = Robolectric.buildActivity(AdActivity.class, detail).setup().get();
    final AdWebView web = AdActivity.getWebView(page);
    final String url = shadowOf(web).getLastLoadedUrl();
    assertEquals("http://api.adsdk.example/ads/downdetail.aspx?&adid=201", url);

    // Read through the proxy properties, the same as the SDK's own requests.
    final String html = new String(readAll(new URL(url).openStream()), StandardCharsets.UTF_8);
    final Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
    assertTrue(link.find());
    // The page link ends in "#install|name|cid|id". The WebViewClient turns that into the ask
    // intent checked below.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
    final Intent ask = nextStarted();
    assertEquals(1, ask.getIntExtra("Action", -9));
    assertEquals(1, ask.getIntExtra("userdownload", -9));
    assertEquals("Puzzle game", ask.getStringExtra("Name"));
    assertEquals("http://d.adservice.example/files/puzzle.apk", ask.getStringExtra("Link"));
  }

  static byte[] readAll(InputStream in) throws Exception {
    try (InputStream stream = in) {
      return stream.readAllBytes();
    }
  }

  @Test
  public void overlayButtonOfModeThreeDownloads() throws Exception {
    final AdSpace space = installBanner("3");
    final AdWebView2 chess = ad(space, 1);
    click(chess);
    // The overlay is added on click as the ad view's last child.
    final ViewGroup overlay = (ViewGroup) chess.getChildAt(chess.getChildCount() - 1);
    final Button button = (Button) overlay.getChildAt(0);
    assertEquals("下载", button.getText().toString());
    button.performClick();
    // Pressing the button removes the overlay.
    assertEquals(overlay.getParent(), null);

    final Intent open = nextStarted();
    assertEquals(3, open.getIntExtra("userdownload", -9));
    final AdActivity activity = Robolectric.buildActivity(AdActivity.class, open).setup().get();
    // Mode 3 downloads without a dialog, so the activity finishes in setup.
    assertTrue(activity.isFinishing());
    assertEquals("chess.apk", installerOpened().getName());
  }

  @Test
  public void modeFourDownloadsAtOnceAndReportsWithTheInstall() throws Exception {
    final AdSpace space = installBanner("4");
    final int downs = server.reports("/down.ashx").size();
    click(ad(space, 2));
    final Intent go = nextStarted();
    // Setup alone starts the download; no dialog is shown.
    Robolectric.buildActivity(AdActivity.class, go).setup();
    assertEquals("go.apk", installerOpened().getName());
    // No down report is sent yet; in this mode it is sent only once the package is added.
    assertEquals(downs, server.reports("/down.ashx").size());
    added("com.example.go");
    waitFor(() -> server.reports("/down.ashx").size() == downs + 1);
    assertFalse(installReceiverRegistered());
    // the same ad downloads again
    Robolectric.buildActivity(AdActivity.class, go).setup();
    // A finished download does not keep the same ad from downloading again.
    assertEquals("go.apk", installerOpened().getName());
  }

  @Test
  public void downloadWithoutAdIdsStartsOnceAndReportsNothing() throws Exception {
    attach(0, 2);
    final int downs = server.reports("/down.ashx").size();
    // There is no Cid or Id extra, so there is no ad to report on.
    final Intent own = new Intent(app(), AdActivity.class).putExtra("Action", 1).putExtra("userdownload", 3)
        .putExtra("Name", "Update").putExtra("Link", "http://d.adservice.example/files/update.apk");
    assertTrue(Robolectric.buildActivity(AdActivity.class, own).setup().get().isFinishing());
    assertEquals("update.apk", installerOpened().getName());
    // An unrelated package being added still leaves no install receiver registered.
    added("com.example.widget");
    assertFalse(installReceiverRegistered());
    // An absent report cannot be waited for; 300 ms gives a late one time to arrive.
    Thread.sleep(300);
    assertEquals(downs, server.reports("/down.ashx").size());
  }

  @Test
  public void stoppingADownloadCancelsIt() throws Exception {
    attach(0, 2);
    // Read before newProcess, to check that AdActivity rebuilds AdManager with the same app id.
    final int appId = AdManager.getInstance().appConfig.appId;
    // the download starts in a new process
    AdSdkTest.newProcess();
    final Intent download = new Intent(app(), AdActivity.class).putExtra("Action", 1)
        .putExtra("userdownload", 3).putExtra("Name", "Big").putExtra("Type", "install")
        .putExtra("Cid", 5).putExtra("Id", 6).putExtra("Link", "http://d.adservice.example/files/big.apk");
    Robolectric.buildActivity(AdActivity.class, download).setup();
    assertEquals(appId, AdManager.getInstance().appConfig.appId);
    final NotificationManager nm = app().getSystemService(NotificationManager.class);
    // The download's notification id is the hash of its Name.
    waitFor(() -> shadowOf(nm).getNotification("Big".hashCode()) != null);

    // The same extras with Action 2 address the running download.
    final Intent stop = new Intent(download).putExtra("Action", 2);
    final AdActivity stopping = Robolectric.buildActivity(AdActivity.class, stop).setup().get();
    final AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("停止下载Big？", shadowOf(confirm).getTitle().toString());
    // The activity stays open until the stop is confirmed.
    assertFalse(stopping.isFinishing());
    yes(confirm);
    assertTrue(stopping.isFinishing());
    waitFor(() -> shadowOf(nm).getNotification("Big".hashCode()) == null);
    final File part = new File(AdManager.getInstance().appConfig.rootDir + "/download/big.apk");
    Thread.sleep(500);
    // Two lengths read 500 ms apart that match show that the file no longer grows.
    final long length = part.length();
    Thread.sleep(500);
    assertEquals(length, part.length());
    assertTrue(length < 409600);
    // A stopped download never opens the installer.
    assertNull(shadowOf(app()).getNextStartedActivity());
  }

  @Test
  public void upgradeDialogDownloadsTheNewVersion() throws Exception {
    // The upgrade version is sent only in this attach's reply; the finally restores -1 for the
    // shared server.
    server.settings.put("upgradeversion", "2");
    final AdSpace space;
    try {
      space = attach(0, 2);
    } finally {
      server.settings.put("upgradeversion", "-1");
    }
    try {
      // Runs the poll task directly instead of waiting for a timer.
      new PollTimerTask(space).run();
      shadowOf(Looper.getMainLooper()).idle();
      final Intent upgrade = nextStarted();
      // Action -2 is the upgrade prompt.
      assertEquals(-2, upgrade.getIntExtra("Action", -9));
      final AdActivity activity = Robolectric.buildActivity(AdActivity.class, upgrade).setup().get();
      final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("新版本已发布，修正了若干问题。", shadowOf(dialog).getMessage().toString());
      yes(dialog);
      assertTrue(activity.isFinishing());
      assertEquals("update.apk", installerOpened().getName());
    } finally {
      AdConfig.upgradeVersion = -1;
    }
  }

  @Test
  public void pushMessagesBecomeNotifications() throws Exception {
    // The connectivity broadcast starts the push timer; its task is then run directly below.
    new com.cyrevan.sdk.NetworkChangedPush().onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    assertTrue(AdManager.timer != null);
    new PushTimerTask().run();
    final NotificationManager nm = app().getSystemService(NotificationManager.class);
    // Each of the three messages gives a notification, keyed by its message id.
    waitFor(() -> shadowOf(nm).size() == 3);

    // getSavedIntent gives the intent inside the notification's PendingIntent.
    final Intent install = shadowOf(shadowOf(nm).getNotification(401).contentIntent).getSavedIntent();
    assertEquals(-1, install.getIntExtra("Action", -9));
    assertEquals(0, install.getIntExtra("pushtype", -9));
    final Intent open = shadowOf(shadowOf(nm).getNotification(402).contentIntent).getSavedIntent();
    assertEquals(0, open.getIntExtra("Action", -9));
    assertEquals("http://www.weather.example/today", open.getStringExtra("Link"));
    final Intent browser = shadowOf(shadowOf(nm).getNotification(403).contentIntent).getSavedIntent();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertTrue(browser.getDataString().startsWith(
        "http://api.adservice.example/adpush/click.ashx?appid=" + AdManager.getInstance().appConfig.appId));
    // a message without the optional cid takes none from the one before it
    new NotifyMessageHandler().onLoaded(new ByteArrayInputStream(("<messages>"
        + "<message id=\"404\" cid=\"44\" title=\"A\" method=\"sdkwapbrowser\" type=\"notifyopen\" link=\"http://a.example/\"/>"
        + "<message id=\"405\" title=\"B\" method=\"sdkwapbrowser\" type=\"notifyopen\" link=\"http://b.example/\"/>"
        + "</messages>").getBytes(StandardCharsets.UTF_8)));
    // Getting 0 against a default of -9 means Cid is present as 0, rather than 44 from message
    // 404.
    assertEquals(0, shadowOf(shadowOf(nm).getNotification(405).contentIntent).getSavedIntent().getIntExtra("Cid", -9));

    // the notification is tapped once the app's process has gone
    AdSdkTest.newProcess();
    final int downs = server.reports("/adpush/down.ashx").size();
    // Tapping the notification must still rebuild the SDK state and report to /adpush/down.ashx.
    Robolectric.buildActivity(AdActivity.class, install).setup();
    yes(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals("puzzle.apk", installerOpened().getName());
    waitFor(() -> server.reports("/adpush/down.ashx").size() == downs + 1);
  }

  @Test
  public void splashCountsDownThenSkips() throws Exception {
    final Intent splash = new Intent(app(), AdActivity.class).putExtra("Action", 3)
        .putExtra("Time", 2).putExtra("Space", 1);
    final AdActivity activity = Robolectric.buildActivity(AdActivity.class, splash).setup().get();
    final AdSpace space = (AdSpace) activity.findViewById(768123);
    waitFor(() -> AdSpace.getBannerView(space) != null && AdSpace.getBannerView(space).getChildCount() == 1);
    assertEquals(301, ad(space, 0).getAdData().getId());
    // Robolectric draws no frames, so the progress bar hides only after this draw.
    frame(space);
    assertEquals(View.INVISIBLE, AdActivity.getProgressBar(activity).getVisibility());
    final TextView label = (TextView) space.getChildAt(space.getChildCount() - 1);
    assertEquals("广告剩余时间5秒", label.getText().toString());
    // During the countdown a click does not close the splash.
    label.performClick();
    assertFalse(activity.isFinishing());
    waitFor(() -> label.getText().toString().equals("跳过广告"));
    label.performClick();
    assertTrue(activity.isFinishing());
    // Ticks still queued after finishing must leave the progress at 0.
    Thread.sleep(1200);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, AdActivity.getCurrentProgress(activity));
  }
}
