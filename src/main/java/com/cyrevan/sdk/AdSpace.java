/*
 * Shows a rotating ad banner and a logo inside a RelativeLayout that starts invisible and is set
 * up either from code or from XML attributes in the app's own resource namespace. On attach it
 * reads the app key from AdActivity's manifest meta-data, creates the AdManager singleton if
 * needed, slides itself in, and hands itself to AdManager.layoutAdSpace. It also registers a
 * connectivity receiver, which it unregisters on detach. Helper classes reach its private banner,
 * logo, listener and loaded flag through static accessors and build its children through
 * initBanner and initLogo. Its size follows fixedSize or normalSize, depending on orientation and
 * AdManager.enabled.
 */
package com.cyrevan.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrevan.ads.AdConfig;
import com.cyrevan.ads.AdDataHandler;
import com.cyrevan.ads.AdFlipper;
import com.cyrevan.ads.AdLaunchHandler;
import com.cyrevan.ads.AdSpaceCallback;
import com.cyrevan.ads.PollTimerTask;
import com.cyrevan.ads.RequestTask;
import com.cyrevan.ads.WebsiteLinkListener;

import java.util.Timer;

public final class AdSpace extends RelativeLayout {
	public Context context;
	public boolean flipEnabled = false;
    public int backgroundColor;
    /**
     * Changed only through setInterval, which accepts values from 31 to 59, so the value always
     * lies in 30..59.
     */
    public int interval = 30;
    public int borderColor;
    protected int type = 0;
    protected String keywords = "";
    private AdSpaceCallback listener = null;
    /**
     * Each size array holds {width, height}; both arrays start as zeros until their setters run.
     * onSizeChanged copies one of them into the layout params.
     */
    public int[] fixedSize = new int[2];
    public int[] normalSize = new int[2];
    public Handler handler = new AdDataHandler(this);
    private Handler refreshHandler = new AdLaunchHandler(this);
    public boolean autoRefresh = true;
    private AdFlipper bannerView;
    private ImageView logoView;
    private RequestTask requestTask = null;
    /**
     * Starts false and can only ever become true, through setLoaded.
     */
    private boolean loaded = false;
    private NetWorkLisnter networkReceiver = null;

    public AdSpace(Context context) {
    	super(context);
    	this.context = context;
    	setVisibility(View.INVISIBLE);
    }

    public AdSpace(Context context, AttributeSet attrs) {
    	super(context, attrs);
        this.context = context;
        setVisibility(View.INVISIBLE);
        if (attrs != null) {
        	// Attributes are looked up in a namespace built from the host app's package name, not
        	// in the Android namespace.
        	String namespace = "http://schemas.android.com/apk/res/" + context.getPackageName();
        	
        	// opaque colours are negative ints; 0 is no colour set
        	int bgColor = attrs.getAttributeUnsignedIntValue(namespace, "bgColor", 0);
        	if (bgColor != 0) {
        		this.backgroundColor = bgColor;
        	}
        	
        	attrs.getAttributeUnsignedIntValue(namespace, "textColor", Color.BLACK);

        	int borderColor = attrs.getAttributeUnsignedIntValue(namespace, "borderColor", 0);
        	if (borderColor != 0) {
        		this.borderColor = borderColor;
        	}

        	// Goes through setInterval, so an XML value outside 31..59 leaves the interval at 30.
        	int interval = attrs.getAttributeUnsignedIntValue(namespace, "interval", 30);
        	setInterval(interval);
        	
        	attrs.getAttributeBooleanValue(namespace, "flipper", true);
        	
        	int type = attrs.getAttributeUnsignedIntValue(namespace, "type", 0);
        	this.type = type;
        	
        	// When the attribute is missing this yields null, which replaces the empty-string
        	// default.
        	String keywords = attrs.getAttributeValue(namespace, "keywords");
        	this.keywords = keywords;
        }
    }

    // 获取key
    private String getAppKey() {
    	// Returns null when AdActivity is not declared or has no key meta-data. The length and
    	// "KEY" checks only print a message and never reject the key. A "KEY" prefix at position 0
    	// is stripped, so a 19-character key becomes 16 characters; a "KEY" found anywhere else is
    	// left in place.
    	String key = null;
		ActivityInfo ai = null;
		try {
			ai = getContext().getPackageManager().getActivityInfo(new ComponentName(getContext(), AdActivity.class), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return key;
		}
		key = ai.metaData == null ? null : ai.metaData.getString("com.cyrevan.sdk.keycode");
		if (key == null) {
			return key;
		}
		if (key.length() != 19) {
			System.out.printf("APPKEY输入有误！！！");
		}
		if (key.indexOf("KEY") == -1) {
			System.out.printf("APPKEY输入有误！！！");
		}
		if (key.indexOf("KEY") == 0) {
			key = key.substring(3);
		}
		return key;
    }
    
    public static boolean isLoaded(AdSpace adSpace) {
    	return adSpace.loaded;
    }
    
    public static void setLoaded(AdSpace adSpace) {
    	adSpace.loaded = true;
    }
    
    /**
     * The banner fills the whole space. When AdConfig.adEnabled is true, a new Timer runs
     * PollTimerTask once, 10000 ms later, on the timer's own thread.
     */
    public static void initBanner(AdSpace adSpace) {
    	adSpace.bannerView = new AdFlipper(adSpace, adSpace.getContext());
    	adSpace.bannerView.setId(213201);
    	
    	RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	l.addRule(RelativeLayout.CENTER_IN_PARENT);
    	adSpace.addView(adSpace.bannerView, l);
    	
    	if (AdConfig.adEnabled == true) {
    		Timer timer = new Timer();// 设置延时操作
    		timer.schedule(new PollTimerTask(adSpace), 10000);
    	}
    }
    
    /**
     * The logo starts invisible and is aligned to the top-right. Clicks on it go to
     * WebsiteLinkListener.
     */
    public static void initLogo(AdSpace adSpace) {
    	adSpace.logoView = new ImageView(adSpace.getContext());
    	adSpace.logoView.setVisibility(View.INVISIBLE);
    	adSpace.logoView.setImageDrawable(AdManager.getInstance().loadIcon("logo"));
    	
    	RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    	l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	l.addRule(RelativeLayout.BELOW, adSpace.logoView.getId());
    	adSpace.addView(adSpace.logoView, l);
    	
    	adSpace.logoView.setOnClickListener(new WebsiteLinkListener());
    }
    
    public static AdFlipper getBannerView(AdSpace adSpace) {
    	return adSpace.bannerView;
    }
    
    public static ImageView getLogoView(AdSpace adSpace) {
    	return adSpace.logoView;
    }
    
    public static AdSpaceCallback getListener(AdSpace adSpace) {
    	return adSpace.listener;
    }
    
    public static void clearListener(AdSpace adSpace) {
    	adSpace.listener = null;
    }
    
    public static Handler getRefreshHandler(AdSpace adSpace) {
    	return adSpace.refreshHandler;
    }
    
    /**
     * Both bounds are exclusive: 30 and 60 are ignored, while 31 and 59 are stored.
     */
    public final void setInterval(int interval) {
    	if (interval > 30 && interval < 60) {
    		this.interval = interval;
    	}
    }

    protected final void setFixedSize(int width, int height) {
    	this.fixedSize[0] = width;
    	this.fixedSize[1] = height;
    }
    
    // 设置监听实例
    public final void setListener(AdSpaceCallback listener) {
    	this.listener = listener;
    }

    // 手动设置广告默认类型
    public final void setType(int type) {
    	this.type = type;
    }

    protected final void setNormalSize(int width, int height) {
    	this.normalSize[0] = width;
    	this.normalSize[1] = height;
    }

    @Override
    protected final void onAttachedToWindow() {
    	// Without a key, or if the manager cannot be created, it returns early. The view then
    	// stays invisible and no receiver is registered, so onDetachedFromWindow has nothing to
    	// unregister.
    	String key = getAppKey();
    	if (key == null || "".equals(key)) {
    		return;
    	}
    	
    	if (AdManager.getInstance() == null) {
        	AdManager.init(getContext(), key);
        	if (AdManager.getInstance() == null) {
        		return;
        	}
    	}
    	
    	// Slides up from one parent height below its place over 200 ms.
    	Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
    	animation.setDuration(200);
    	animation.setInterpolator(new DecelerateInterpolator());
    	this.setAnimation(animation);
    	
        AdManager.getInstance().layoutAdSpace(this);
        
        // The receiver is registered on the stored context at every attach and released at detach,
        // so only one is registered at a time.
        IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		networkReceiver = new NetWorkLisnter();
		context.registerReceiver(networkReceiver, filter);
    }

    @Override
    protected final void onDetachedFromWindow() {
    	if (networkReceiver != null) {
    		context.unregisterReceiver(networkReceiver);
    		networkReceiver = null;
    	}
    	super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    	// In portrait it uses fixedSize. In landscape it uses fixedSize when AdManager.enabled is
    	// true and normalSize otherwise. For example, with fixedSize {320, 50}, portrait sets the
    	// layout to 320 by 50. setLayoutParams then asks for a new layout pass.
    	super.onSizeChanged(width, height, oldWidth, oldHeight);
    	ViewGroup.LayoutParams l = this.getLayoutParams();
    	// without a key there is no manager and no ad to size for
    	if (AdManager.getInstance() == null) {
    		return;
    	}
    	
    	if (AdManager.getInstance().isPortrait()) {
    		l.width = fixedSize[0];
    		l.height = fixedSize[1];
    	} else {
    		if (AdManager.enabled == true) {
        		l.width = fixedSize[0];
        		l.height = fixedSize[1];
    		} else {
    			l.width = normalSize[0];
        		l.height = normalSize[1];
    		}
    	}
    	
    	setLayoutParams(l);
    }
    
}
