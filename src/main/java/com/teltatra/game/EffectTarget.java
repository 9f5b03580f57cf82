package com.teltatra.game;

import com.teltatra.motion.Frame;

/**
 * A unit view that shows particle effects started on it.
 */
public interface EffectTarget
{
	void addEffect(Frame effect);
}
