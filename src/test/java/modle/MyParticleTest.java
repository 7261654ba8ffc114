/*
 * Checks that the particle actor, second on the stage, emits across the whole top edge. It also
 * checks that the actor takes a new count from its preferences on a resize and widens its spawn
 * area after a turn to landscape.
 */
package modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.belriren.funnysmstones.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyParticleTest {
	@Test
	public void emitsAlongTheTopEdgeAndFollowsSettingsAndRotation() {
		// A fixed seed makes the random particle spread repeat on every run.
		MathUtils.random.setSeed(1);
		Host host = new Host().start(1080, 1920);
		host.frames(75);
		MyParticle particle = (MyParticle) host.stage().getActors().get(1);
		ParticleEmitter emitter = particle.effect.getEmitters().first();
		BoundingBox box = emitter.getBoundingBox();
		assertTrue(emitter.getActiveCount() > 20);
		// The top of the particle cloud sits between 60 px below and 12 px above the top edge at
		// 1920.
		assertTrue(box.max.y > 1920 - 60 && box.max.y <= 1920 + 12);
		assertTrue(box.min.y < 1920 - 400);
		// 108 and 972 are 10% and 90% of 1080, so the particles span most of the width.
		assertTrue(box.min.x < 108 && box.max.x > 972);

		particle.preferences.putInteger(MyParticle.parNumS, 25).flush();
		host.size(1080, 1920);
		// The resize reruns the settings, which pushes 25 into the emitter.
		assertEquals(25, emitter.getMaxParticleCount());

		host.size(1920, 1080);
		host.frames(75);
		box = emitter.getBoundingBox();
		// 1728 is 90% of 1920, so spawning now covers the wider landscape edge.
		assertTrue(box.max.x > 1728 && box.max.y <= 1080 + 12);
	}
}
