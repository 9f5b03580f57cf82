package com.teltatra.ai.behavior;

import com.teltatra.engine.Vec22;
import com.teltatra.rfnative.rflib.MathUtil;

/**
 * Projectile arc math.
 */
public class Ballistics {
	/**
	 * gravity stays 0 until this is called. Every method below divides by it.
	 */
	static public void initGravity() {
		gravity = 9.8f;
	}

	/**
	 * Writes the offset reached after {@code dt} on an arc launched at angle {@code turns} with speed {@code arc}.
	 */
	static public void stepPosition(float turns, float arc, float dt, Vec22 out) {
		float x = MathUtil.cosTurnsFloat(turns) * arc * dt;
		float y = ((MathUtil.sinTurnsFloat(turns) * arc) + (0.5f * -gravity * dt)) * dt;

		out.assignXY(x, y);
	}

	/**
	 * Solves the launch speed needed to cover the distance between the two points at the given angle.
	 */
	static public float launchRange(Vec22 targetA, Vec22 targetB, float turns) {
		Vec22 offset = Vec22.copyOf(targetB);
		offset.subtractInPlace(targetA);

		// v = sqrt(d·g / sin(2θ)). With d = 9.8 and θ = 1/8 turn, sin is 1 and v = 9.8. At θ = 0
		// or 1/2 the divisor is zero.
		float value = (offset.length() * gravity) / MathUtil.sinTurnsFloat(2.f * turns);

		return MathUtil.sqrtFloat(value);
	}

	/**
	 * Solves the launch angle needed to reach {@code targetB} from {@code targetA} at the given speed,
	 * or 0 when it is out of reach.
	 */
	static public float launchAngle(Vec22 targetA, Vec22 targetB, float arc) {
		Vec22 offset = Vec22.copyOf(targetB);
		offset.subtractInPlace(targetA);

		float dx = MathUtil.absFloat(offset.x);
		float dy = targetB.y - targetA.y;

		float v0 = arc;
		float v2 = v0 * v0;
		float v4 = v0 * v0 * v0 * v0;

		float g = gravity;
		// This is the discriminant; below zero the target is out of reach at this speed. Taking
		// the + root gives the steeper of the two angles.
		float vy = v4 - g * (g * (dx * dx) + 2.f * dy * v2);

		if (vy < 0.f) {
			return 0.f;
		}

		float vx = g * dx;
		float v = v2 + MathUtil.sqrtFloat(vy);
		float fx = v / vx;
		float theta = MathUtil.atanTurnsFloat(fx);

		return theta;
	}

	/**
	 * Same offset as {@link #stepPosition}, returned as a new vector.
	 */
	static public Vec22 velocityAt(float turns, float arc, float halfTime) {
		float y = ((MathUtil.sinTurnsFloat(turns) * arc) + (0.5f * -gravity * halfTime)) * halfTime;
		float x = (MathUtil.cosTurnsFloat(turns) * arc) * halfTime;

		return Vec22.of(x, y);
	}

	static public float rangeOf(float arc, float turns) {
		return MathUtil.absFloat(MathUtil.sinTurnsFloat(turns) * arc / gravity * 2.f);
	}

	public static float gravity;
}
