package com.teltatra.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.collections.FrameArrayList;
import com.teltatra.collections.JobArrayList;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.math2.Vector3;
import com.teltatra.motion.modifier.BounceModifier;
import com.teltatra.motion.modifier.Modifier;
import com.teltatra.particle.emitter.Emitter;
import com.teltatra.particle.spawn.SpawnerParticle;

public class SimulationTest {

	@Before
	public void setUp() {
		// The calls Bootstrap.initAll makes for the particle classes; Engine seeds the random source.
		Vector3.initInstance();
		LaggedFibonacciRandom.seedDefault();
		JobArrayList.initEmpty();
		FrameArrayList.initEmpty();
		CopyContext.init();
		Simulation.resetUpdateCount();
		Element.resetStatics();
		Frame.init();
	}

	@Test
	public void anEffectEmitsAdvancesAndIsDroppedOnceItsLastParticleDies() {
		Element spark = Element.create();
		spark.lifetime = 0.25f;
		spark.velocity = spark.velocity.set(Vector3.of(1f, 0f, 0f));
		SpawnerParticle source = SpawnerParticle.create();
		source.lifetime = 0.25f;
		source.emitRate = 20f;
		source.childTypes = new Element[] { spark };
		// Interpolator.collect prepares each loaded prototype and files it under its effect id.
		source.prepare();
		Interpolator library = Interpolator.create();
		library.prototypes.put_return_value(Handle.create(source), 42);
		Frame effect = library.create(42, null);
		Simulation simulation = Simulation.create();
		simulation.add(effect);
		simulation.add(effect); // already running: kept once

		// A long frame counts as 0.1 s: the first spark has moved 0.1, not 0.5.
		simulation.update(0.5f);
		SpawnerParticle running = (SpawnerParticle) effect.children.get(0);
		Element first = running.children.get(0);
		assertEquals(0.1f, first.position.x, 1e-6f);
		simulation.update(0.5f);
		assertEquals(3, effect.getParticleCount());
		assertEquals(0, effect.expiredCount);

		// The effect's time and the source's lifetime run out: the source and its children are told
		// once, the source dies, its sparks stay in the system and the oldest one dies too.
		simulation.update(0.1f);
		assertEquals(3, effect.expiredCount);
		assertTrue(first.isDead());
		assertEquals(0.3f, first.position.x, 1e-6f);
		assertEquals(2, effect.getParticleCount());
		assertEquals(1, simulation.elements.getSize());

		simulation.update(0.1f);
		assertEquals(1, effect.getParticleCount());
		simulation.update(0.1f);
		assertTrue(effect.isDone());
		assertEquals(0, simulation.elements.getSize());
		assertEquals(0, Element.nextId);
	}

	@Test
	public void aCopyKeepsItsPreparedStateAndAnEffectWithAPlainModifierEndsWithItsTime() {
		Emitter spark = Emitter.create();
		spark.lifetime = 0.2f;
		spark.texture = com.teltatra.math.Vector3.of(0.5f, 0.25f, 1f);
		spark.prepare();
		Modifier modifier = Modifier.create(); // no ids or tags: acts on category 1, is not category 1 itself
		modifier.prepare();
		Interpolator library = Interpolator.create();
		library.prototypes.put_return_value(Handle.create(spark), 7);
		Frame effect = library.create(7, null);
		effect.spawn(modifier);
		Simulation simulation = Simulation.create();
		simulation.add(effect);

		// The copy draws with the start colour its prototype was prepared with (the copy has no texture).
		Emitter running = (Emitter) effect.children.get(0);
		Vector3 start = running.getStartColor();
		assertEquals(0.5f, start.x, 1e-6f);
		assertEquals(0.25f, start.y, 1e-6f);
		assertEquals(1f, start.z, 1e-6f);

		// The modifier acts on the spark; once the 0.2 s run out and the spark dies it matches
		// nothing, releases itself, and the empty effect is dropped.
		simulation.update(0.1f);
		assertEquals(2, effect.getParticleCount());
		simulation.update(0.1f);
		assertTrue(effect.isDone());
		assertEquals(0, simulation.elements.getSize());
	}

	@Test
	public void aBounceModifierPushesAnElementWithinItsDistanceAway() {
		BounceModifier bounce = BounceModifier.createBounce();
		bounce.minDistance = 10f;
		bounce.bounce = 5f;
		bounce.refresh(); // default weights {1, 0}
		Element spark = Element.create();
		spark.position = spark.position.set(Vector3.of(2f, 0f, 0f));

		// At 2 of 10 the curve gives 0.8, times 5: the spark gains 4 away from the modifier at 0,0,0.
		bounce.applyEffect(0f, spark);
		assertEquals(4f, spark.velocity.x, 1e-5f);
	}
}
