package com.meltania.shimao.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.frontia.FrontiaApplication;
import com.meltania.shimao.R;
import com.meltania.shimao.service.MainService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Application object that starts MainService on creation and stops it in exit, sets up the global
 * image loader, and keeps named boolean flags. The constructor seeds four flags as true. setFlag
 * and getFlag lock on the map itself, and resetFlags sets every stored key back to true. Screens
 * such as the carousel handler read isRefreshing and isLocked to decide whether to keep cycling.
 */
public class MyApplication extends FrontiaApplication {

	private DisplayImageOptions displayOptions;
	public boolean isLocked;
	public boolean isRefreshing;
	public ArrayList<Activity> activities;

	/**
	 * getFlag needs a key that is already in the map; an absent key yields null, which throws
	 * NullPointerException when unboxed to boolean.
	 */
	private Map<String, Boolean> cacheFlags = new HashMap<String, Boolean>();

	public MyApplication() {
		cacheFlags.put("account", true);
		cacheFlags.put("Consignees", true);
		cacheFlags.put("userInfo", true);
		cacheFlags.put("messageCount", true);
	}

	// 重置所有标识为true
	public void resetFlags() {
		Iterator<String> iterator = cacheFlags.keySet().iterator();
		// Putting a key that already exists does not change the key set's structure, so updating
		// values during this iteration does not break the iterator.
		while (iterator.hasNext()) {
			cacheFlags.put(iterator.next(), true);
		}
	}

	// 退出应用：停止后台服务，重置所有标识
	public void exit() {
		stopService(new Intent(this, MainService.class));
		resetFlags();
	}

	public void initImageLoader(Context context) {
		// 这里主要是进行图片存储内容、大小等的配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(4).denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(displayOptions).build();
		ImageLoader.getInstance().init(config);
	}

	// 设置标识
	public void setFlag(String key, boolean value) {
		synchronized (cacheFlags) {
			cacheFlags.put(key, value);
		}
	}

	// 读取标识
	public synchronized boolean getFlag(String key) {
		synchronized (cacheFlags) {
			return cacheFlags.get(key);
		}
	}

	@Override
	public void onCreate() {
		activities = new ArrayList<Activity>();
		startService(new Intent(this, MainService.class));
		// The options must be built before initImageLoader, which reads displayOptions as the
		// loader's default display options.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_icon)
				.showImageForEmptyUri(R.drawable.app_icon).showImageOnFail(R.drawable.app_icon).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		initImageLoader(this);
		super.onCreate();
	}
}
