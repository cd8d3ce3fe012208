/*
 * Hosts several ad screens, chosen by the integer "Action" extra of the launching intent: an
 * upgrade prompt, a push offer shown as a dialog or a detail panel, an in-app browser with a
 * toolbar, an APK download flow, a stop-download prompt, and a dimmed overlay holding an AdSpace
 * with a countdown banner. onCreate copies name, type, cid, id and link from the extras into
 * fields and then dispatches on the action. Listener classes in the ads package reach back into
 * the activity through the static accessors, such as getWebView, getUrl and startDownload. When no
 * AdManager singleton exists yet, several paths first create it from the manifest meta-data key,
 * with its first three characters dropped, and then report events through it.
 */
package com.cyrevan.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevan.ads.AdConfig;
import com.cyrevan.ads.AdData;
import com.cyrevan.ads.AdWebView;
import com.cyrevan.ads.BackClickListener;
import com.cyrevan.ads.BackKeyExitListener;
import com.cyrevan.ads.CancelClickListener;
import com.cyrevan.ads.CancelDownloadListener;
import com.cyrevan.ads.ShareClickListener;
import com.cyrevan.ads.DetailPageClient;
import com.cyrevan.ads.DismissOnBackListener;
import com.cyrevan.ads.DownloadConfirmListener;
import com.cyrevan.ads.DownloadDialogClickListener;
import com.cyrevan.ads.ExitDialogClickListener;
import com.cyrevan.ads.ExitOnBackKeyListener;
import com.cyrevan.ads.FinishClickListener;
import com.cyrevan.ads.ForwardClickListener;
import com.cyrevan.ads.LoadDetailRunnable;
import com.cyrevan.ads.ReloadClickListener;
import com.cyrevan.ads.ReportClickListener;
import com.cyrevan.ads.SkipCountdownBanner;
import com.cyrevan.ads.StopDownloadListener;
import com.cyrevan.ads.ToolbarButton;
import com.cyrevan.ads.UpdateDialogListener;

public class AdActivity extends Activity {
    /**
     * Mode taken from the "Action" extra. It stays 0 when the intent has no extras, and 0 is also
     * the only mode in which the options menu is filled and handled.
     */
    private int action = 0;
    /**
     * Set only by the startDownload paths that create AdManager themselves. While it is null,
     * reportAction falls back to AdManager.getInstance().
     */
    private AdManager manager = null;
    private ProgressBar progressBar;
    private AdWebView webView;
    /**
     * A positive value switches onKeyDown into overlay handling. Case 3 of onCreate sets it to 5,
     * and setCurrentProgress lets listener classes change it.
     */
    private int progress = 0;
    private String name;
    private String url;
    private String type;
    private int cid;
    private int id;

    /**
     * Like the other static accessors below, this reads or writes one private field of the given
     * activity so that helper classes outside it can use that state.
     */
    public static String getType(AdActivity activity) {
        return activity.type;
    }

    public static void setCurrentProgress(AdActivity activity, int progress) {
        activity.progress = progress;
    }

    public static void reportAction(AdActivity activity, String type, int cid, int id, int productType) {
        activity.reportAction(type, cid, id, productType);
    }

    public static void startDownload(AdActivity activity, String type, String name, String url, int cid, int id, int productType, int userDownload) {
        activity.startDownload(type, name, url, cid, id, productType, userDownload);
    }

    /**
     * Picks the event code from the product type: -1 for push products and 5 for all others, with
     * the fifth argument fixed at 0. It uses the stored manager when one is set, otherwise the
     * singleton. Only the stored-manager push branch also sets AdConfig.state to 1.
     */
    private void reportAction(String type, int cid, int id, int productType) {
    	if (this.manager == null) {
    		if (productType == AdConfig.pushProductType) {
        		AdManager.getInstance().reportEventWithTime(-1, type, cid, id, 0, productType);
        	} else {
        		AdManager.getInstance().reportEventWithTime(5, type, cid, id, 0, productType);
        	}
    	} else {
    		if (productType == AdConfig.pushProductType) {
    			AdConfig.state = 1;
    			this.manager.reportEventWithTime(-1, type, cid, id, 0, productType);
    		} else {
    			this.manager.reportEventWithTime(5, type, cid, id, 0, productType);
    		}
    	}
    }

    /**
     * Builds the in-app browser: a vertical layout with the AdWebView taking all spare height
     * (weight 1) and a toolbar below it. Because it calls requestWindowFeature, it must run before
     * any content view is set; Android rejects window features requested after content exists.
     */
    private void openPage(String name, String url) {
        this.url = url;
        this.name = name;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        webView = new AdWebView(this);
        // Loading starts before the view is attached, so the page fetch overlaps with building the
        // layout.
        webView.loadUrl(url);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setBackgroundDrawable(AdManager.getInstance().loadIcon("background"));
        linearLayout2.setPadding(5, 0, 0, 0);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setPadding(5, 0, 0, 0);
        // Back, next, reload and share sit in a horizontal row. The close button is added to the
        // outer bar first, so it appears to the left of that row.
        ToolbarButton toolbarButton = new ToolbarButton(this, "back");
        toolbarButton.setOnClickListener(new BackClickListener(this));
        linearLayout3.addView(toolbarButton);
        ToolbarButton toolbarButton2 = new ToolbarButton(this, "next");
        toolbarButton2.setOnClickListener(new ForwardClickListener(this));
        linearLayout3.addView(toolbarButton2);
        toolbarButton2 = new ToolbarButton(this, "reload");
        toolbarButton2.setOnClickListener(new ReloadClickListener(this));
        linearLayout3.addView(toolbarButton2);
        toolbarButton2 = new ToolbarButton(this, "share");
        toolbarButton2.setOnClickListener(new ShareClickListener(this));
        linearLayout3.addView(toolbarButton2);
        ToolbarButton toolbarButton3 = new ToolbarButton(this, "close");
        toolbarButton3.setOnClickListener(new FinishClickListener(this));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout2.addView(toolbarButton3, layoutParams);
        linearLayout2.addView(linearLayout3);
        linearLayout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Slides the whole page up from one parent height below its place to its final position
        // over 800 ms, slowing as it arrives.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(800);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        linearLayout.setAnimation(translateAnimation);
        setContentView(linearLayout);
    }

    /**
     * Acts only when the url contains ".apk"; any other url does nothing and leaves the activity
     * open. The fragment suffix added in onCreate does not stop this check from matching.
     * userDownload picks the flow: 3 reports and downloads at once, 1 asks first, 2 shows the link
     * in the browser, and 4 downloads, reporting only for push products. Any other value shows
     * nothing.
     */
    private void startDownload(String type, String name, String url, int cid, int id, int productType, int userDownload) {
        if (url.contains(".apk")) {
            // cid and id both 0 mean a plain download: nothing is reported, no manager is passed,
            // and the activity closes.
            if (cid == 0 && id == 0) {
                AdManager.getInstance().downloadFile(name, url, cid, id, productType, null, userDownload);
                finish();
                return;
            }
            // Creates the singleton from the manifest key, then reports the -3 event followed by
            // reportAction's -1 or 5 event. The download receives the manager as an argument,
            // which is unlike the other branches, where null is passed.
            if (AdManager.getInstance() == null) {
                ActivityInfo activityInfo;
                try {
                    activityInfo = getPackageManager().getActivityInfo(new ComponentName(this, AdActivity.class), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                // Drops the first three characters of the key, which is the same prefix length
                // that AdSpace.getAppKey strips.
                AdManager.init(this, activityInfo.metaData.getString("com.cyrevan.sdk.keycode").substring(3));
                if (AdManager.getInstance() != null) {
                    this.manager = AdManager.getInstance();
                }
                this.manager.reportEventWithTime(-3, type, cid, id, 0, productType);
                reportAction(type, cid, id, productType);
                this.manager.downloadFile(name, url, cid, id, productType, this.manager, userDownload);
                finish();
                return;
            }
            AlertDialog.Builder builder;
            // The checks are separate ifs rather than else-ifs, but each tests a different value,
            // so at most one of them runs for a given call.
            if (userDownload == 3) {
                reportAction(type, cid, id, productType);
                AdManager.getInstance().downloadFile(name, url, cid, id, productType, null, userDownload);
                finish();
            }
            // Makes sure a manager exists, then asks with a yes/no dialog. The positive listener
            // gets every download argument so it can start the download after confirmation, and
            // the activity stays open while the dialog is up.
            if (userDownload == 1) {
                if (AdManager.getInstance() == null) {
                    ActivityInfo activityInfo2;
                    try {
                        activityInfo2 = getPackageManager().getActivityInfo(new ComponentName(this, AdActivity.class), PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e2) {
                        return;
                    }
                    AdManager.init(this, activityInfo2.metaData.getString("com.cyrevan.sdk.keycode").substring(3));
                    this.manager = AdManager.getInstance();
                    if (AdManager.getInstance() == null) {
                        return;
                    }
                }
                builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle("是否下载安装" + name + "？");
                builder.setPositiveButton("是", new ReportClickListener(this, type, cid, id, productType, name, url, userDownload));
                builder.setNegativeButton("否", new CancelClickListener(this));
                builder.show();
            }
            // Mode 2 opens the APK link in the browser page instead of downloading it.
            if (userDownload == 2) {
                openPage(name, url);
            }
            // Mode 4 downloads without asking and reports only when the product is a push product.
            if (userDownload == 4) {
                if (productType == AdConfig.pushProductType) {
                    reportAction(type, cid, id, productType);
                }
                AdManager.getInstance().downloadFile(name, url, cid, id, productType, null, userDownload);
                finish();
            }
        }
    }

    public static String getName(AdActivity activity) {
        return activity.name;
    }

    public static String getUrl(AdActivity activity) {
        return activity.url;
    }

    public static int getCid(AdActivity activity) {
        return activity.cid;
    }

    public static int getId(AdActivity activity) {
        return activity.id;
    }

    public static AdManager getManager(AdActivity activity) {
        return activity.manager;
    }

    public static AdWebView getWebView(AdActivity activity) {
        return activity.webView;
    }

    public static ProgressBar getProgressBar(AdActivity activity) {
        return activity.progressBar;
    }

    public static int getCurrentProgress(AdActivity activity) {
        return activity.progress;
    }

    /**
     * Needs webView, so it only works after openPage has run. An empty page title is not null, so
     * it skips the name and goes straight to the fixed prefix: a title of "" with name "X" yields
     * the prefix, not "X".
     */
    public final void share() {
        String title = this.webView.getTitle();
        if (title == null) {
            title = this.name;
        }
        if (title == null || title.equals("")) {
            title = "推荐：";
        }
        // Cuts the url at its first "?". Since the "#cid|id|type" suffix comes after any query,
        // "L?a=1#7|9|b" becomes "L". A url without "?" keeps its suffix.
        String link = this.url;
        if (this.url != null && this.url.contains("?")) {
            link = this.url.substring(0, this.url.indexOf("?"));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags and the no-title feature are applied only when the app's theme is
        // exactly the translucent fullscreen theme. The feature request has to come before any
        // content view is set.
        if (getApplicationInfo().theme == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Without extras, nothing is set up and the activity shows an empty window.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.action = extras.getInt("Action", 0);
            this.name = extras.getString("Name");
            this.type = extras.getString("Type");
            this.cid = extras.getInt("Cid", 0);
            this.id = extras.getInt("Id", 0);
            // Appends "#cid|id|type" to the link. For example, link "L" with cid 7, id 9 and type
            // "b" becomes "L#7|9|b". A missing "Link" extra becomes the text "null" followed by
            // that suffix.
            this.url = extras.getString("Link") + "#" + this.cid + "|" + this.id + "|" + this.type;
            // Defaults to 0 when the extra is absent.
            int productType = extras.getInt("ProductType");
            String key;
            ActivityInfo activityInfo;
            switch (this.action) {
                // Upgrade prompt: both the button listener and the key listener receive the dialog
                // so they can act on it.
                case -2:
                    AlertDialog upgradeDialog = new AlertDialog.Builder(this).create();
                    upgradeDialog.setTitle("更新提示");
                    upgradeDialog.setMessage(AdConfig.upgradeInfo);
                    upgradeDialog.setButton("下载更新", new UpdateDialogListener(this, upgradeDialog));
                    upgradeDialog.setOnKeyListener(new ExitOnBackKeyListener(this, upgradeDialog));
                    upgradeDialog.show();
                    break;
                // Push entry: if no manager exists yet, it sets AdConfig.state to 1 and creates
                // the manager from the manifest key, then reports the -3 event before anything is
                // shown.
                case -1:
                    AlertDialog pushDialog = new AlertDialog.Builder(this).create();
                    int pushType = extras.getInt("pushtype");
                    if (AdManager.getInstance() == null) {
                        AdConfig.state = 1;
                        ActivityInfo activityInfo2 = null;
                        try {
                            activityInfo2 = getPackageManager().getActivityInfo(new ComponentName(this, AdActivity.class), PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        // This relies on the meta-data lookup succeeding, because activityInfo2
                        // stays null when the lookup throws.
                        key = activityInfo2.metaData.getString("com.cyrevan.sdk.keycode");
                        key = key.substring(3, key.length());
                        if (AdManager.getInstance() == null) {
                            AdManager.init(this, key);
                        }
                    }
                    AdManager.getInstance().reportEventWithTime(-3, this.type, this.cid, this.id, 0, productType);
                    // pushType 0 shows a simple dialog, 1 builds a detail panel, and any other
                    // value returns with nothing shown.
                    if (pushType == 0) {
                        pushDialog.setTitle("是否下载");
                        pushDialog.setMessage(this.name);
                        pushDialog.setButton("下载并安装", new DownloadConfirmListener(this, pushDialog));
                        pushDialog.show();
                        pushDialog.setOnKeyListener(new BackKeyExitListener(this, pushDialog));
                        return;
                    } else if (pushType == 1) {
                        // The panel has three parts stacked vertically: a title bar with the name
                        // centred and a back button, a black-framed WebView, and a bottom bar with
                        // the download button.
                        LinearLayout linearLayout = new LinearLayout(this);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setPadding(0, 0, 0, 0);
                        linearLayout.setBackgroundColor(Color.WHITE);
                        RelativeLayout relativeLayout2 = new RelativeLayout(this);
                        relativeLayout2.setBackgroundDrawable(AdManager.getInstance().loadIcon("background"));
                        relativeLayout2.setPadding(10, 10, 0, 10);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        TextView textView = new TextView(this);
                        textView.setText(this.name);
                        textView.setTextSize(20.0f);
                        textView.setTextColor(Color.BLACK);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        textView.setLayoutParams(layoutParams);
                        Button button = new Button(this);
                        button.setText("返 回");
                        button.setBackgroundDrawable(AdManager.getInstance().loadIcon("title_back_button"));
                        button.setTextSize(15.0f);
                        button.setTextColor(Color.WHITE);
                        button.setPadding(0, 0, 0, 0);
                        button.setOnClickListener(new ExitDialogClickListener(this, pushDialog));
                        relativeLayout2.addView(textView);
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                        relativeLayout2.addView(button, layoutParams2);
                        WebView webView = new WebView(this);
                        // The WebView height is the display height divided by 1.8, truncated; for
                        // example, 1280 px gives 711 px.
                        webView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (getWindowManager().getDefaultDisplay().getHeight() / 1.8d)));
                        webView.setHorizontalScrollBarEnabled(true);
                        webView.setBackgroundColor(Color.WHITE);
                        Button button2 = new Button(this);
                        button2.setText("下载安装");
                        button2.setTextColor(Color.WHITE);
                        button2.setPadding(0, 0, 0, 0);
                        button2.setTextSize(16.0f);
                        button2.setBackgroundDrawable(AdManager.getInstance().loadIcon("download_button"));
                        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        button2.setLayoutParams(layoutParams);
                        button2.setOnClickListener(new DownloadDialogClickListener(this, pushDialog));
                        // The panel is assembled only when a network is active. The page loads on
                        // a background thread, and the root layout is handed to DetailPageClient
                        // rather than set as this activity's content. With no network, the
                        // activity closes at once.
                        if (((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
                            new Thread(new LoadDetailRunnable(this, webView)).start();
                            webView.setWebViewClient(new DetailPageClient(pushDialog, linearLayout));
                            pushDialog.setOnKeyListener(new DismissOnBackListener());
                            linearLayout.addView(relativeLayout2);
                            LinearLayout linearLayout2 = new LinearLayout(this);
                            linearLayout2.setPadding(2, 1, 2, 1);
                            linearLayout2.setBackgroundColor(Color.BLACK);
                            linearLayout2.addView(webView);
                            linearLayout.addView(linearLayout2);
                            RelativeLayout relativeLayout = new RelativeLayout(this);
                            relativeLayout.setBackgroundDrawable(AdManager.getInstance().loadIcon("background"));
                            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            relativeLayout.setPadding(0, 10, 0, 7);
                            relativeLayout.addView(button2);
                            linearLayout.addView(relativeLayout);
                            return;
                        }
                        finish();
                        return;
                    } else {
                        return;
                    }
                // Browser mode has three entries. When "create" is 1, name and link come from the
                // serialized AdData, without the fragment suffix. When "isPush" is -1, a manager
                // is ensured and the -3 event is reported first. Otherwise the suffixed url opens
                // directly.
                case 0:
                    if (extras.getInt("create") == 1) {
                        AdData adData = (AdData) extras.getSerializable("adData");
                        openPage(adData.getName(), adData.getLink());
                        return;
                    } else if (extras.getInt("isPush") == -1) {
                        if (AdManager.getInstance() == null) {
                            AdConfig.state = 1;
                            try {
                                activityInfo = getPackageManager().getActivityInfo(new ComponentName(this, AdActivity.class), PackageManager.GET_META_DATA);
                            } catch (PackageManager.NameNotFoundException e2) {
                                activityInfo = null;
                            }
                            key = activityInfo.metaData.getString("com.cyrevan.sdk.keycode");
                            key = key.substring(3, key.length());
                            if (AdManager.getInstance() == null) {
                                AdManager.init(this, key);
                            }
                        }
                        AdManager.getInstance().reportEventWithTime(-3, this.type, this.cid, this.id, 0, productType);
                        openPage(this.name, this.url);
                        return;
                    } else {
                        openPage(this.name, this.url);
                        return;
                    }
                // A missing "userdownload" extra reads as 0, which matches none of startDownload's
                // modes unless cid and id are both 0.
                case 1:
                    startDownload(this.type, this.name, this.url, this.cid, this.id, productType, extras.getInt("userdownload"));
                    return;
                // Stop-download prompt: the positive listener gets type, ids, product type, name
                // and url.
                case 2:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle("停止下载" + this.name + "？");
                    builder.setPositiveButton("是", new StopDownloadListener(this, this.type, this.cid, this.id, productType, this.name, this.url));
                    builder.setNegativeButton("否", new CancelDownloadListener(this));
                    builder.show();
                    break;
                // Overlay mode: the countdown defaults to 5 seconds and the space type to 1.
                // Setting progress to 5 makes onKeyDown take over Back.
                case 3:
                    int seconds = extras.getInt("Time", 5);
                    int spaceType = extras.getInt("Space", 1);
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                    this.progress = 5;
                    RelativeLayout relativeLayout3 = new RelativeLayout(this);
                    // The ARGB value has alpha 0x7F, so the background is roughly half-transparent
                    // black.
                    relativeLayout3.setBackgroundColor(Color.parseColor("#7F000000"));
                    this.progressBar = new ProgressBar(this);
                    this.progressBar.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    relativeLayout3.addView(this.progressBar, layoutParams);
                    // The countdown banner becomes the AdSpace's listener. The AdSpace is added
                    // after the progress bar with the same centring, so it draws on top of it.
                    SkipCountdownBanner countdownBanner = new SkipCountdownBanner(this, seconds);
                    AdSpace adSpace = new AdSpace(this);
                    adSpace.setId(768123);
                    // setInterval only stores values from 31 to 59, so 30 leaves the default of 30
                    // in place.
                    adSpace.setInterval(30);
                    adSpace.setType(spaceType);
                    adSpace.setListener(countdownBanner);
                    layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    relativeLayout3.addView(adSpace, layoutParams);
                    setContentView(relativeLayout3);
                // Case 3 falls through into default, which does nothing.
                default:
            }
        }
    }

    /**
     * Adds forward, back, reload, share, close and about items to group 1192444 only in browser
     * mode. Their ids match the cases in onOptionsItemSelected. In other modes it returns false,
     * so no menu is shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (this.action == 0) {
            menu.add(1192444, 1192193, 1, "前进");
            menu.add(1192444, 1192194, 2, "后退");
            menu.add(1192444, 1192195, 3, "刷新");
            menu.add(1192444, 1192196, 4, "分享");
            menu.add(1192444, 1192197, 5, "关闭");
            menu.add(1192444, 1192198, 6, "关于");
            return true;
        }
        return false;
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is handled here only while progress is positive. It finishes the activity only when the
     * progress bar is visible. Either way super is skipped, so the default Back handling is not
     * started from here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || this.progress <= 0) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            finish();
        }
        return false;
    }

    /**
     * Maps each menu id to a WebView action, to share, or to finish. The last item loads a fixed
     * vendor page. Outside browser mode, it returns false without acting.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.action == 0) {
            switch (item.getItemId()) {
                case 1192193:
                    this.webView.goForward();
                    break;
                case 1192194:
                    this.webView.goBack();
                    break;
                case 1192195:
                    this.webView.reload();
                    break;
                case 1192196:
                    share();
                    break;
                case 1192197:
                    finish();
                    break;
                case 1192198:
                    this.webView.loadUrl("http://www.sdkvendor.example/");
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Re-shows the menu group in browser mode. It always returns true, but in other modes the menu
     * has no items.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.action == 0) {
            menu.setGroupVisible(1192444, true);
        }
        return true;
    }
}
