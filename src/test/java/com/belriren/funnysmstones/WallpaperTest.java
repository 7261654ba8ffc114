/*
 * Robolectric tests that boot the wallpaper through Host on a 1080x1920 surface and check the
 * first stage actor, the background, for position, size and rotation. They cover the still
 * portrait layout with particles, a moving background that shifts with accelerometer readings, a
 * landscape surface that turns the background, and a settings refresh on resize that drops the
 * particle actor.
 */
package com.belriren.funnysmstones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	Host host = new Host();

	Actor background() {
		return host.stage().getActors().first();
	}

	void assertBackground(float x, float y, float width, float height, float rotation) {
		Actor bg = background();
		assertEquals(x, bg.getX(), 0.5f);
		assertEquals(y, bg.getY(), 0.5f);
		assertEquals(width, bg.getWidth(), 0.5f);
		assertEquals(height, bg.getHeight(), 0.5f);
		// Rotation is compared exactly because only 0 or 90 is expected.
		assertEquals(rotation, bg.getRotation(), 0f);
	}

	@Test
	public void startsInPortraitWithParticles() {
		host.start(1080, 1920).frames(10);
		assertBackground(0, 0, 1080, 1920, 0);
		assertTrue(host.stage().getActors().contains(host.listener.myParticle, true));
		// Ten drawn frames give frame id 9, so the first frame counts as 0.
		assertEquals(9, host.graphics.getFrameId());
	}

	@Test
	public void movingBackgroundFollowsAccelerometer() {
		// The flag is committed before start, so the first layout already sees it.
		host.service.getSharedPreferences("", 0).edit().putBoolean(MyWallpaperListener.isBgMoveS, true).commit();
		host.start(1080, 1920).frames(5);
		// Worked numbers: bgh = 2438.4 and bgw = 1371.6, which keeps 540:960. The centring offsets
		// are bgx = -145.8 and bgy = -259.2.
		float bgh = 1.27f * 1920, bgw = bgh * 540 / 960, bgx = -(bgw - 1080) / 2, bgy = -(bgh - 1920) / 2;
		assertBackground(bgx, bgy, bgw, bgh, 0);
		tilt(2, 3);
		host.frames(60);
		// A reading of 2 moves x by 2*1080*0.01 = 21.6 to -124.2. A reading of 3 moves y by 46.08
		// to -213.12. Sixty frames let it settle.
		assertEquals(2 * 1080 * 0.01f + bgx, background().getX(), 0.5f);
		assertEquals(3 * 1920 * 0.008f + bgy, background().getY(), 0.5f);
		// readings of 10 or more are ignored
		tilt(10.5f, 3);
		host.frames(20);
		// The rejected 10.5 reading leaves x at -124.2.
		assertEquals(2 * 1080 * 0.01f + bgx, background().getX(), 0.5f);
	}

	void tilt(float x, float y) {
		// Values are x, y and z, with z fixed at 9.
		shadowOf(host.sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(host.accelerometer)
				.setValues(new float[] { x, y, 9 }).setTimestamp(1).build());
	}

	@Test
	public void rotationTurnsTheBackground() {
		host.start(1080, 1920).frames(2);
		host.size(1920, 1080);
		host.frames(2);
		// In landscape the background keeps its 1080x1920 portrait box and is turned 90 degrees.
		assertBackground(0, 0, 1080, 1920, 90);
		// a moving background is centred on the landscape screen too
		host.listener.preferences.putBoolean(MyWallpaperListener.isBgMoveS, true).flush();
		host.size(1920, 1080);
		float bgh = 1.27f * 1920, bgw = bgh * 540 / 960;
		// Because of the turn, the offsets swap: x = -(2438.4-1920)/2 = -259.2 and y =
		// -(1371.6-1080)/2 = -145.8.
		assertBackground(-(bgh - 1920) / 2, -(bgw - 1080) / 2, bgw, bgh, 90);
	}

	@Test
	public void settingsRefreshRemovesParticles() {
		host.start(1080, 1920).frames(2);
		host.listener.preferences.putBoolean(MyWallpaperListener.isHaveParS, false).flush();
		host.size(1080, 1920);
		host.frames(2);
		// After the resize refresh, only the background actor remains.
		assertEquals(1, host.stage().getActors().size);
		assertNull(host.listener.myParticle);
	}
}
