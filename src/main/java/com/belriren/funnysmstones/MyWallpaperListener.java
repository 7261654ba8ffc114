/*
 * Runs a libGDX live wallpaper that draws a background image on a Stage, optionally with a
 * MyParticle actor on top, using settings read from Preferences on create and again on every
 * resize. When background movement is enabled, setPIC starts a repeating MoveToAction and an
 * Android Handler chain: each message samples the accelerometer, then posts BgMove to the GL
 * thread, which retargets that action and schedules the next message. The Handler and BgMove share
 * the samples, their deltas, the base position Bgx/Bgy and moveToAction, so setPIC must run before
 * the first message arrives.
 */
package com.belriren.funnysmstones;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import modle.MyParticle;

@SuppressLint("HandlerLeak")
public class MyWallpaperListener extends ApplicationAdapter {
	static public String isHaveParS = "isHaveParS";
	static public String bgIndexS = "bgIndexS";
	static public String isBgMoveS = "isBgMoveS";

	Stage stage;
	Texture texture;
	TextureRegion region;
	int w, w1, h;
	float transx, transy;
	MyParticle myParticle;

	String[] VbgIndexName = { "a.jpg", "f.jpg", "g.jpg", "b.jpg", "c.jpg",
			"d.jpg", "e.jpg", "h.jpg" };
	String[] HbgIndexName = { "ha.jpg", "hf.jpg", "hg.jpg", "hb.jpg",
			"hc.jpg", "hd.jpg", "he.jpg", "hh.jpg" };

	private Image backgroundImage;
	private MoveToAction moveToAction;
	Preferences preferences;
	boolean isHavePar, isHavePar1, isBgMove, isBgMove1;
	int bgIndex, bgIndex1;
	float Sx1, Sy1;
	float Sx, Sy;
	float Bgx, Bgy, Bgw, Bgh;
	/**
	 * Keeps the previous sample in Sx1/Sy1 so transx/transy hold the absolute change since the
	 * last poll; the chain continues only because BgMove schedules the next message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Sx1 = Sx;
			Sy1 = Sy;
			Sx = Gdx.input.getAccelerometerX();
			Sy = Gdx.input.getAccelerometerY();
			transx = Math.abs(Sx - Sx1);
			transy = Math.abs(Sy - Sy1);
			// The move action is changed on the GL thread, which acts the stage.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					BgMove();
				}
			});
		}
	};

	@Override
	public void create() {
		System.out.println("LWPcreate");

		// 获取手机屏幕大小
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		// 获取设置
		preferences = Gdx.app.getPreferences("");

		// Settings must be loaded before CheckBg, because setPIC reads isBgMove to size and
		// animate the image.
		CheckPrefence();
		// 创建舞台
		stage = new Stage();
		// 添加背景
		CheckBg();
		stage.addActor(backgroundImage);
		// 添加动态粒子效果
		CheckIsHavePar();

	}

	@Override
	public void resize(int width, int height) {
		System.out.println("resize0");

		// The old width is kept so that a width change, meaning an orientation switch, can be
		// detected below.
		w1 = w;
		w = width;
		h = height;
		// 获取设置
		CheckPrefence();

		// 更换背景
		CheckBg();
		stage.clear();
		stage.addActor(backgroundImage);
		// 添加动态粒子效果
		CheckIsHavePar();
		if (w != w1) {// 横竖屏切换
			CheckBg();
			stage.dispose();
			stage=null;
			stage = new Stage();
			stage.addActor(backgroundImage);
			CheckIsHavePar();
		}
		// 根据设置修改背景位置及大小
		if (isBgMove != isBgMove1) {
			setPIC();
		}
		// 根据设置添加或者删除动态粒子效果
		if (isHavePar1 != isHavePar) {
			CheckIsHavePar();
		} else {
			// 根据设置调整动态粒子效果
			if (isHavePar && myParticle != null) {
				myParticle.CheckParticleAttributes();
			}
		}
	}

	@Override
	public void render() {
		// Clears to transparent black before the stage acts and draws.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act();
		stage.draw();
	}

	// 获取设置参数
	void CheckPrefence() {
		// Snapshots the current values before reloading; defaults are no movement, index 0 and
		// particles on.
		bgIndex1 = bgIndex;
		isBgMove1 = isBgMove;
		isHavePar1 = isHavePar;
		isBgMove = preferences.getBoolean(isBgMoveS, false);
		bgIndex = preferences.getInteger(bgIndexS, 0);
		isHavePar = preferences.getBoolean(isHaveParS, true);
	}

	/**
	 * Disposes the previous texture before loading a new one from the path in MyRingInfo.index,
	 * then rebuilds the image and its layout.
	 */
	void CheckBg() {
		// 创建背景

			if (backgroundImage != null) {
				backgroundImage = null;
				region = null;
				texture.dispose();
				texture = null;
			}

				texture = new Texture(Gdx.files.internal(MyRingInfo.index));
		// 定义一个区域
		region = new TextureRegion(texture);
		// 定义一个缩放图像
		backgroundImage = new Image(region);
		setPIC();
	}

	/**
	 * Portrait with movement, w=1080, h=1920 and a 0.5625 region aspect gives Bgh=2438.4,
	 * Bgw=1371.6, Bgx=-145.8, Bgy=-259.2: an oversized, centred image leaving room to slide.
	 */
	void setPIC() {
		if (w < h) {

			if (isBgMove) {
				Bgh = 1.27f * h;
				Bgw = Bgh * ((float) region.getRegionWidth() / region
						.getRegionHeight());
				Bgx = -(Bgw - w) / 2;
				Bgy = -(Bgh - h) / 2;
			} else {
				Bgh = h;
				Bgw = w;
				Bgx = 0;
				Bgy = 0;
			}

		} else {
			if (isBgMove) {

				Bgh = 1.27f * w;
				Bgw = Bgh * ((float) region.getRegionWidth() / region
						.getRegionHeight());
				Bgx = -(Bgh - w) / 2;
				Bgy = -(Bgw - h) / 2;
			} else {
				Bgh = w;
				Bgw = h;
				Bgx = 0;
				Bgy = 0;
			}
			// 横屏时旋转背景
			backgroundImage.setOrigin(Bgh / 2, Bgh / 2);
			backgroundImage.setRotation(90);

		}
		backgroundImage.setPosition(Bgx, Bgy);
		backgroundImage.setSize(Bgw, Bgh);

		// 调整背景
		if (isBgMove) {
			// 启动背景移动动画
			backgroundImage.clearActions();
			// Clearing old actions and pending messages keeps a single polling chain; the first
			// sample comes 1.5 s later.
			handler.removeMessages(0);
			moveToAction = Actions.moveTo(Bgx, Bgy, 1.2f);
			RepeatAction repeatAction = Actions.forever(Actions.repeat(1,
					moveToAction));
			backgroundImage.addAction(repeatAction);
			handler.sendEmptyMessageDelayed(0, 1500);
		} else {
			backgroundImage.clearActions();
		}
	}

	// 添加动态粒子效果
	void CheckIsHavePar() {

		// 添加或者删除动态粒子
		if (isHavePar) {
			// An existing particle actor is reused and only its attributes refreshed.
			if (myParticle == null) {
				myParticle = new MyParticle(preferences);
			}
			myParticle.CheckParticleAttributes();
			stage.addActor(myParticle);
		} else {
			// Removing particles clears the whole stage, so the background is added back.
			stage.clear();
			stage.addActor(backgroundImage);
			if (myParticle != null) {
				myParticle.dispos();
				myParticle = null;
			}
		}
	}

	/**
	 * Retargets an axis only when its change is at least 0.3, the sample below 10 and the change
	 * at most 8.5; for w=1080 in portrait, Sx=4 moves X to 4*10.8 + Bgx = Bgx + 43.2.
	 */
	void BgMove() {

		// 背景设置为移动是
		if (isBgMove) {
			// 有一个方向晃动及做调整

			if (transx >= 0.3f || transy >= 0.3f) {

				if ((transx >= 0.3f) && (Sx < 10) && (transx <= 8.5)) {
					if (w < h) {
						float zx = w * 0.1f;
						moveToAction.setX((Sx * (zx / 10)) + Bgx);
					} else {

						float zx = h * 0.07f;
						moveToAction.setY((Sx * (zx / 10)) + Bgy);
					}
				}
				if ((transy >= 0.3f) && (Sy < 10) && (transy <= 8.5)) {
					if (w < h) {
						float zy = h * 0.08f;
						moveToAction.setY((Sy * (zy / 10)) + Bgy);

					} else {

						float zy = w * 0.12f;
						moveToAction.setX((Sy * (zy / 10)) + Bgx);
					}
				}

				// Larger shakes get longer animations, and each branch polls again after a delay
				// equal to its duration.
				if ((transx <= 1.5f) && (transy <= 1.5f)) {
					moveToAction.setDuration(0.2f);
					moveToAction.restart();
					handler.sendEmptyMessageDelayed(0, 200);
				} else if (((transx > 1.5f) && (transx <= 5.0f))
						|| ((transy > 1.5f) && (transy <= 5.0f))) {
					moveToAction.setDuration(0.3f);
					moveToAction.restart();
					handler.sendEmptyMessageDelayed(0, 300);
				} else if (((transx > 5.0f) && (transx <= 8.5f))
						|| ((transy > 1.5f) && (transy <= 8.5f))) {
					moveToAction.setDuration(0.4f);
					moveToAction.restart();
					handler.sendEmptyMessageDelayed(0, 400);
				} else {
					moveToAction.setDuration(0.2f);
					moveToAction.restart();
					handler.sendEmptyMessageDelayed(0, 200);
				}
			} else {
				// Below the threshold nothing moves, but polling continues every 200 ms.
				handler.sendEmptyMessageDelayed(0, 200);
			}
		}
	}

	@Override
	public void resume() {
		System.out.println("LWPresume");
	}

	@Override
	public void dispose() {
		super.dispose();
		if (stage != null) {
			stage.dispose();
			stage = null;
		}
		if (backgroundImage != null) {
			backgroundImage = null;
			region = null;
			texture.dispose();
			texture = null;
		}
		if (myParticle != null) {
			myParticle.clearActions();
			myParticle.dispos();
			myParticle = null;
		}
		// Resetting the flag makes any BgMove still queued do nothing and schedule no further
		// message.
		isBgMove = false;

		System.out.println("LWPdispose");
	}

	@Override
	public void pause() {
		super.pause();
		System.out.println("LWPpause");
	}

}
