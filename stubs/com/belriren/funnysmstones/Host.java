// Stand-in for the GPU and Android's GL thread: starts LiveWallpaper as Android does, hands the backend a GL
// that draws nothing (every call succeeds, ids and status queries answer 1), gives the surface its size and
// draws frames. Its show() is the README's run.
package com.belriren.funnysmstones;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService.AndroidWallpaperEngine;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class Host {
	public final LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
	public final SensorManager sensors = service.getSystemService(SensorManager.class);
	public final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	public MyWallpaperListener listener;
	AndroidGraphics graphics;
	GL10 gl = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL10.class, GL20.class },
			(proxy, method, args) -> {
				for (Object arg : args == null ? new Object[0] : args)
					if (arg instanceof IntBuffer) ((IntBuffer) arg).put(0, 1);
				Class<?> type = method.getReturnType();
				// In this code, boolean queries answer false, strings come back empty and other
				// object types null, whereas a real GL driver reports its actual state.
				return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : null;
			});

	public Host start(int width, int height) {
		shadowOf(sensors).addSensor(accelerometer);
		AndroidWallpaperEngine engine = (AndroidWallpaperEngine) service.onCreateEngine();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onResume();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20((GL20) gl);
		size(width, height);
		listener = (MyWallpaperListener) Gdx.app.getApplicationListener();
		return this;
	}

	public void size(int width, int height) {
		graphics.onSurfaceChanged(gl, width, height);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Each frame first runs main-looper tasks due within 40 ms and then draws on the
			// calling thread, whereas on a device the GL thread renders on its own.
			ShadowLooper.idleMainLooper(40, MILLISECONDS);
			graphics.onDrawFrame(gl);
		}
	}

	public Stage stage() {
		return listener.stage;
	}

	@Test
	public void show() {
		start(1080, 1920).frames(50);
		Actor bg = stage().getActors().first();
		System.out.printf("background %.0fx%.0f at (%.0f, %.0f), rotation %.0f; particles on stage: %b%n", bg.getWidth(),
				bg.getHeight(), bg.getX(), bg.getY(), bg.getRotation(), stage().getActors().contains(listener.myParticle, true));
	}
}
