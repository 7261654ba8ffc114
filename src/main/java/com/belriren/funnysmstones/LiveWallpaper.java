/*
 * Android live-wallpaper service whose engine runs a libGDX application driven by
 * MyWallpaperListener, using default backend settings.
 */
package com.belriren.funnysmstones;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

// 动态壁纸服务
public class LiveWallpaper extends AndroidLiveWallpaperService {
	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		// Gdx.app later hands back this listener, which Host casts to MyWallpaperListener.
		initialize(new MyWallpaperListener(), new AndroidApplicationConfiguration());
	}
}
