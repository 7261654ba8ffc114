/*
 * A stage actor that plays the effect from particle.p, emitted along the top edge of the screen.
 * The constructor loads the effect and records its first emitter's built-in maximum count.
 * CheckParticleAttributes reads the stored count setting, stretches spawning to the current width
 * and restarts the effect. It reads the screen size at call time, so it has to be called again
 * after a resize. act advances the effect by the frame delta, draw renders it, and dispos frees
 * it.
 */
package modle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

// 动态粒子效果
public class MyParticle extends Actor {
	static public String parNumS = "parNumS";

	Preferences preferences;
	ParticleEffect effect;
	int parNum;

	public MyParticle(Preferences preferences) {
		this.preferences = preferences;
		effect = new ParticleEffect();
		// The image folder is the internal root, so images named inside particle.p load from the
		// top of the assets.
		effect.load(Gdx.files.internal("particle.p"), Gdx.files.internal(""));
		// 粒子文件自带的数目
		parNum = effect.getEmitters().first().getMaxParticleCount();
	}

	// 根据设置调整动态粒子效果
	public void CheckParticleAttributes() {
		// When nothing is saved under parNumS, the count from the particle file is used.
		int num = preferences.getInteger(parNumS, parNum);
		// 从屏幕顶边发射, 覆盖整个宽度
		effect.setPosition(0, Gdx.graphics.getHeight());
		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.getSpawnWidth().setHigh(Gdx.graphics.getWidth());
			if (emitter.getMaxParticleCount() != num) {
				emitter.setMaxParticleCount(num);
			}
		}
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}

	public void dispos() {
		effect.dispose();
	}
}
