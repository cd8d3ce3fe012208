package com.cyrevan.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.cyrevan.ads.AdConfig;
import com.cyrevan.ads.AdData;
import com.cyrevan.ads.AdActionRunnable;
import com.cyrevan.ads.AdDataLoader;
import com.cyrevan.ads.AdSpaceDataHandler;
import com.cyrevan.ads.DataLoader;
import com.cyrevan.ads.DeviceInfo;
import com.cyrevan.ads.DownloadTask;
import com.cyrevan.ads.FileDownloader;
import com.cyrevan.ads.NotifyMessage;
import com.cyrevan.ads.PingTask;
import com.cyrevan.ads.PermissionChecker;
import com.cyrevan.ads.PushTimerTask;
import com.cyrevan.ads.RequestTask;
import com.cyrevan.ads.SkipCountdownBanner;
import com.cyrevan.ads.StorageConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdManager {

    public Hashtable adSpaces;

    public DeviceInfo deviceInfo;

    public com.cyrevan.sdk.io.InstallHost installHost;

    public static Timer timer = null;

    public static boolean enabled = false;

    public StorageConfig appConfig;

    private static AdManager instance = null;

    private static RequestTask cachedRequest = null;

    private static AdSpace currentSpace = null;

    private ExecutorService executor = Executors.newFixedThreadPool(5);

    public Context context;

    public PermissionChecker permissionChecker;

    private NetWorkLisnter netReceiver = null;

    private AdManager(Context ctx, String key) {
        context = ctx;
        permissionChecker = new PermissionChecker(ctx);
        deviceInfo = new DeviceInfo(this, ctx);
        appConfig = new StorageConfig(key);
        adSpaces = new Hashtable();
        installHost = new com.cyrevan.sdk.io.InstallHost(ctx);
    }

    public static final AdManager getInstance() {
        return instance;
    }

    public final static void init(Context ctx, String key) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(ctx, key);
                }
            }
        }
    }

    private void execute(Runnable task) {
        executor.submit(task);
    }

    public static void cancelDownload(String name, int cid, int id) {
        FileDownloader.cancel(name, cid, id);
    }

    private static boolean isNetworkAvailable(Context ctx) {
        boolean hasNetworkState = ctx.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_DENIED;
        boolean hasWifiState = ctx.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") != PackageManager.PERMISSION_DENIED;

        if (hasWifiState || hasNetworkState) {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (hasNetworkState) {
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileInfo != null) {
                    NetworkInfo.State state = mobileInfo.getState();
                    if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state)
                        return true;
                }
            }
            if (hasWifiState && hasNetworkState) {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null) {
                    NetworkInfo.State state = wifiInfo.getState();
                    if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state)
                        return true;
                }
            }
        }
        return false;
    }

    public static void startTimer() {
        if (timer == null) {
            if (AdConfig.refreshInterval > 0) {
                timer = new Timer();
                if (AdConfig.pushMode == 1) {
                    timer.scheduleAtFixedRate(new PushTimerTask(), 1000L * 30,
                            AdConfig.refreshInterval * 1000);
                }
            }

        }
    }

    private static long checksum(String text) {
        long chk = 0;
        int len = text.length();
        for (int i = 0; i < len; ++i) {
            char ch = text.charAt(i);
            chk += (chk << 5) - 6 + ch;
        }
        return chk;
    }

    private static InputStream openResource(String path) {
        InputStream stream = null;
        URL url = AdManager.class.getClassLoader().getResource(path);
        if (url == null) {
            return null;
        }
        try {
            stream = url.openStream();
        } catch (IOException e) {
        }

        return stream;
    }

    public final PendingIntent updateDownloadNotification(PendingIntent pending, String fileName,
                                                          int percentage, String totalSize)
    {
        PendingIntent pi;
        NotificationManager nm;

        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (percentage == 100) {
            nm.cancel(fileName.hashCode());
            pi = null;
        }
        else {
            pi = pending;
            if (pi == null)
                pi = PendingIntent.getActivity(context, 0, new Intent(), 0);

            Notification notify = new Notification();
            notify.icon = android.R.drawable.stat_sys_download;
            notify.tickerText = fileName + "文件下载";
            notify.setLatestEventInfo(context, fileName + "文件下载",
                    "文件大小: " + totalSize + " 下载进度: " + percentage + "%", pi);
            nm.notify(fileName.hashCode(), notify);
        }

        return pi;
    }

    public final Drawable loadIcon(String name) {
        final String path = "com/cyrevan/sdk/res/" + deviceInfo.screenDensityName + "/" + name + ".png";
        InputStream stream = openResource(path);
        if (stream == null) {
            return null;
        }
        Drawable icon = Drawable.createFromStream(stream, path);
        try {
            stream.close();
        } catch (IOException e) {
        }
        return icon;
    }

    public final InputStream openCached(String path, int type) {
        File cache;
        int code;
        boolean valid;
        InputStream stream;

        code = path.hashCode();
        String cachePath = appConfig.cacheDir + SkipCountdownBanner.formatAdPath(code);
        cache = new File(cachePath);
        valid = cache.exists();
        if (valid) {
            if (System.currentTimeMillis() - cache.lastModified() < appConfig.delayTable[type] * 1000L) {
                try {
                    return new FileInputStream(cache);
                }
                catch (FileNotFoundException e) {
                }
            }
            else {
                cache.delete();
            }
        }
        else {
            File dir = new File(cachePath.substring(0, cachePath.lastIndexOf('/')));
            dir.mkdirs();
            if (!dir.isDirectory() || !dir.canWrite()) {
                Log.e("FileCache", "Make cache dir '" + cache.getAbsolutePath() + "' failure");
                valid = false;
            }
            else {
                valid = true;
            }
        }

        try {
            cache.createNewFile();
        }
        catch (IOException e) {
            valid = false;
        }
        stream = null;
        try {
            stream = (new URL(path)).openStream();
        }
        catch (MalformedURLException e) {
            stream = null;
        }
        catch (IOException e) {
            stream = null;
        }
        if (stream == null) {
            cache.delete();
            stream = null;
        }
        else if (valid) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(cache);
                byte buff[] = new byte[0x1000];
                int count;
                while ((count = stream.read(buff, 0, 0x1000)) > 0) {
                    out.write(buff, 0, count);
                }
                out.close();
                stream.close();
            }
            catch (IOException e) {
                Log.e("FileCache", "Write cache file '" + cache.getAbsolutePath() + "' failure");
                try {
                    if (out != null)
                        out.close();
                    stream.close();
                } catch (IOException e2) {
                }
                cache.delete();
                return null;
            }

            try {

                stream = new FileInputStream(cachePath);

            } catch (FileNotFoundException e) {

                e.printStackTrace();
                stream = null;
            }

        }
        return stream;
    }

    public final String buildRequestParams(int type, String keywords, int productType) {
        String adrequest = String.format("type=%d&number=%s&uid=%d&appid=%d&network=%s&telmodel=%s&os=android&location=%s&ssn=%s&imei=%s&imsi=%s&keywords=%s",
                type, deviceInfo.phoneNumber,
                appConfig.uid, appConfig.appId, deviceInfo.networkType, deviceInfo.model,
                deviceInfo.location, deviceInfo.simSerial, deviceInfo.deviceId,
                deviceInfo.subscriberId, Uri.encode(keywords));
        adrequest = adrequest + "&checksum=" + checksum(adrequest);
        if(productType == AdConfig.pushProductType)
        {
            adrequest = adrequest + "&producttype=" + productType;
        }

        return adrequest;
    }



    public static String buildAdUrl(AdManager manager, String url, String name, int cid, int adId)
    {
        if (url.indexOf("://d.adservice.example") >= 0)
            url = url + "?" + manager.buildQuery(name, cid, adId, 0, AdConfig.defaultProductType);
        return url;
    }

    private String buildQuery(String type, int cid, int adId, int time, int productType)
    {
        String str = String.format("type=%s&adid=%d&uid=%d&cid=%d&appid=%d&number=%s&ssn=%s&imei=%s&imsi=%s&time=%d&display=%dx%d&current=%d", type, adId, this.appConfig.uid, cid, this.appConfig.appId, this.deviceInfo.phoneNumber, this.deviceInfo.simSerial, this.deviceInfo.deviceId, this.deviceInfo.subscriberId, time, this.deviceInfo.screenWidth, this.deviceInfo.screenHeight, System.currentTimeMillis());
        str = str + "&checksum=" + checksum(str);
        str = str + "&os=android&producttype=" + productType;
        return str;
    }

    /**
     *  @param action
     *	1:显示
     *	2: 点击
     *  3：安装完成
     *  4: 点击URL  ( 如果有二级页面,点击广告的时候 )
     *  5：下载
     *  -1: 消息 下载
     *  -2: 消息 安装完成
     *  -3: 消息 点击
     *  @param type (ad type)
     *  @param cid  (ad cid)
     *  @param adId  (ad id)
     *  @param time (time value sent with the report)
     *  @param async (report asynchronously or not)
     *  */
    private void reportAd(int action, String type, int cid, int adId,
                          int time, boolean async, int productType)
    {
        if ((this.deviceInfo.isRealDevice) && (AdConfig.state != 0))
        {
            String str = null;
            if (action == 1)
                str ="http://api.adservice.example/show.ashx?"+buildQuery(type, cid, adId, time,productType);
            else if (action == 2)
                str = "http://api.adservice.example/click.ashx?"+buildQuery(type, cid, adId, time,productType);
            else if(action == 4)
                str = "http://api.adservice.example/secondclick.ashx?"+buildQuery(type, cid, adId, time,productType);
            else if (action == 5)
            {
                str = "http://api.adservice.example/down.ashx?"+buildQuery(type, cid, adId, time,productType);
                Log.e("down", str.substring(0, str.indexOf('?')));
            }
            else if (action == 3)
            {
                str = "http://api.adservice.example/install.ashx?"+buildQuery(type, cid, adId, time,productType);
                Log.e("install", str.substring(0, str.indexOf('?')));
            }

            else if (action == -1)
            {   str = "http://api.adservice.example/adpush/down.ashx?"+buildQuery(type, cid, adId, time,productType);
                Log.e("url", str.substring(0, str.indexOf('?')));
            }

            else if (action == -2){
                str = "http://api.adservice.example/adpush/install.ashx?"+buildQuery(type, cid, adId, time,productType);
            }
            else if (action == -3){
                str = "http://api.adservice.example/adpush/click.ashx?"+buildQuery(type, cid, adId, time,productType);
                Log.e("click", str.substring(0, str.indexOf('?')));
            }

            else
                return;


            try
            {
                URL reportUrl = new URL(str);
                if (async){
                    execute(new PingTask(reportUrl));
                }

                else{
                    reportUrl.openStream().close();
                }


            }
            catch (Exception e)
            {
            }
        }
    }

    public final void reportEvent(int action, String type, int cid, int adId, int time)
    {
        reportEventWithTime(action, type, cid, adId, time, AdConfig.defaultProductType);
    }

    public final void reportEventWithTime(int action, String type, int cid, int adId, int time, int productType)
    {
        reportAd(action, type, cid, adId, time, true, productType);
    }

    public final void reportEventWithFlag(int action, String type, int cid, int adId, int time, boolean async)
    {
        reportAd(action, type, cid, adId, time, async, AdConfig.defaultProductType);
    }


    public final void showPushNotification(NotifyMessage pushAd)
    {
        Intent intent = new Intent();
        if ((pushAd.method.equals("sdkbrowser")) || (pushAd.method.equals("sdkwapbrowser")))
        {
            intent.setClass(this.context, AdActivity.class);
            Bundle bundle = new Bundle();
            if (pushAd.method.equals("sdkbrowser"))
                bundle.putInt("pushtype", 0);
            else
                bundle.putInt("pushtype", 1);
            bundle.putInt("userdownload", AdConfig.downloadMode);
            bundle.putString("Name", pushAd.title);
            bundle.putInt("Cid", pushAd.cid);
            bundle.putInt("Id", pushAd.id);
            bundle.putString("Type", pushAd.type);
            bundle.putString("Link", pushAd.link);
            bundle.putString("content", pushAd.content);

            bundle.putInt("ProductType", AdConfig.pushProductType);
            if (pushAd.type.equals("notifyinstall"))
            {
                bundle.putInt("Action", -1);
                intent.putExtras(bundle);
            }
            else if(pushAd.type.equals("notifyopen")){
                intent = new Intent(this.context, AdActivity.class);
                Bundle openBundle = new Bundle();
                openBundle.putInt("Action", 0);
                openBundle.putString("Name", pushAd.title);
                openBundle.putInt("Cid", pushAd.cid);
                openBundle.putInt("Id", pushAd.id);
                openBundle.putString("Type", pushAd.type);
                openBundle.putString("Link", pushAd.link);
                openBundle.putString("content", pushAd.content);
                openBundle.putInt("ProductType", AdConfig.pushProductType);
                openBundle.putInt("create", 0);
                openBundle.putInt("isPush", -1);
                intent.putExtras(openBundle);

            }else
                return;
        }
        else
        {
            String str = pushAd.link.replace("http://api.adservice.example/adpush/click.ashx", "").replace("#appid", Integer.toString(appConfig.appId)).replace("#uid", Integer.toString(appConfig.uid)).replace("#imei", this.deviceInfo.deviceId).replace("#imsi", this.deviceInfo.subscriberId).replace("#ssn", this.deviceInfo.simSerial);
            Uri uri = Uri.parse("http://api.adservice.example/adpush/click.ashx" + str + "&checksum=" + checksum(str));
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, pushAd.id, intent, 0);
        NotificationManager notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.tickerText = pushAd.content;
        notification.icon = android.R.drawable.ic_menu_send;
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
        notification.setLatestEventInfo(this.context, pushAd.title, pushAd.content, pendingIntent);
        notificationManager.notify(pushAd.id, notification);
    }


    public final void requestAsync(AdData task) {
        execute(new AdActionRunnable(this, task));
    }

    public final void layoutAdSpace(AdSpace adSpace) {
        if ((AdConfig.adSizeTable.length > adSpace.type)
                && (AdConfig.adSizeTable[adSpace.type].length >= 2)
                && (AdConfig.adSizeTable[adSpace.type][0].length > this.deviceInfo.densityLevel)
                && (AdConfig.adSizeTable[adSpace.type][1].length > this.deviceInfo.densityLevel)) {
            float[] fSizes = AdConfig.adSizeTable[adSpace.type][0][this.deviceInfo.densityLevel];
            float[] iSizes = AdConfig.adSizeTable[adSpace.type][1][this.deviceInfo.densityLevel];
            if ((adSpace.type == 0) || (adSpace.type == 2)) {
                int fx = this.deviceInfo.screenWidth;
                int fy = this.deviceInfo.screenHeight;
                if (adSpace.type == 2) {
                    fx -= 20;
                    fy -= 20;
                }
                adSpace.setFixedSize(fx, (int) (fx * fSizes[1] / fSizes[0]));

                adSpace.setNormalSize(fy, (int) (fy * iSizes[1] / iSizes[0]));
            } else {

                adSpace.setFixedSize((int) fSizes[0], (int) fSizes[1]);
                adSpace.setNormalSize((int) iSizes[0], (int) iSizes[1]);
            }
            // network not connect
            if (!isNetworkAvailable(this.context))
                return;
            requestAd("http://api.adservice.example/getadspace.ashx?" + buildRequestParams(adSpace.type, adSpace.keywords, 0),
                    0, new AdSpaceDataHandler(adSpace));
            this.adSpaces.put(adSpace.getId(), adSpace);
        }
    }

    public final void requestAd(String url, int type, DataLoader loader) {
        if (isNetworkAvailable(this.context))
            execute(new AdDataLoader(type, url, loader));
    }

    public final void downloadFile(String name, String url, int cid, int id, int productType,
                                   AdManager adManager, int userDownload) {
        execute(new DownloadTask(this, cid, id, name, url, adManager, userDownload, productType));
    }

    public final void cancelNotification(String packname) {
        NotificationManager mNM = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(packname.hashCode());
    }

    public final String getScreenDensityName() {
        return deviceInfo.screenDensityName;
    }

    public final boolean isPortrait() {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth() < windowManager
                .getDefaultDisplay().getHeight();
    }

}
