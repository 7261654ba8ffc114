// Stand-in for the device's EGL check: Robolectric has no OpenGL ES, so the backend is told that GL ES 2.0 is there.
package com.belriren.funnysmstones;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowGraphics {
	@Implementation
	protected boolean checkGL20() {
		// This is always true here, without the EGL query the real check makes.
		return true;
	}
}
