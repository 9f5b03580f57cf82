/*
 * Holds one bone's 2D transform and folds a parent's transform into it. init stores the given Vec2
 * objects without copying, then applyParent rewrites them in place, so the caller's vectors change
 * too. save and restore snapshot rotation, position and scale into separate vectors; shear, alpha
 * and blend mode are not saved.
 */
package com.teltatra.animation;

import com.teltatra.rfnative.rflib.MathUtil;

public class Bone{
	public float rotation;
	public int zOrder;
	public Vec2 position;
	public Vec2 scale;
	public Vec2 shear;
	public float alpha;
	public int blendMode;
	public Bone parent;
	public SpriteRenderer listener;

	/**
	 * The saved vectors are separate objects, so save copies values rather than sharing position
	 * or scale.
	 */
	public float savedRotation = 0.0f;
	public Vec2 savedPosition = Vec2.of(0.0f, 0.0f);
	public Vec2 savedScale = Vec2.of(0.0f, 0.0f);

   static public Bone create(Bone parent, float rotation, Vec2 position, Vec2 scale, Vec2 shear, int blendMode, int zOrder)
   {
      return new Bone().init(parent, rotation, position, scale, shear, blendMode, zOrder);
   }

   public final Bone init(Bone parent, float rotation, Vec2 position, Vec2 scale, Vec2 shear, int blendMode, int zOrder)
	{
		this.rotation = rotation;
		this.position = position;
		this.scale = scale;
		this.shear = shear;
		this.blendMode = blendMode;
		this.zOrder = zOrder;
		applyParent(parent);
		return this;
	}

	// Moves this bone's position, rotation and scale into the parent's space.
	public final void applyParent(Bone parent)
	{
		// With no parent nothing changes. Example with parent rotation 0: parent position (5, 5),
		// scale (2, 1) and child position (3, 4) give (11, 9). Each call applies the parent again.
		if (parent != null) {
			// A parent scale with exactly one negative axis mirrors, so the child's rotation
			// becomes 1 minus itself before the parent's is added.
			boolean flip = parent.scale.coordX * parent.scale.coordY < 0.0f;
			double scaledY;
			double scaledX = position.coordX * parent.scale.coordX;
			scaledY = position.coordY * parent.scale.coordY;
			float parentRotation = parent.rotation;
			double parentX = (double) parent.position.coordX;
			double parentY = (double) parent.position.coordY;
			double newX;
			double newY;
			if (parentRotation != 0.0f) {
				double sin = MathUtil.sinTurnsFloat(parentRotation);
				double cos = MathUtil.cosTurnsFloat(parentRotation);
				newX = parentX + (scaledX * cos - scaledY * sin);
				newY = scaledX * sin + scaledY * cos + parentY;
			}
			else {
				newX = scaledX + parentX;
				newY = scaledY + parentY;
			}
			position.set((float) newX, (float) newY);
			if (flip) {
            rotation = 1.0f - rotation;
         }
			rotation += parentRotation;

			scale.coordX *= parent.scale.coordX;
			scale.coordY *= parent.scale.coordY;

			// Blend mode 0 inherits the parent's.
			if (blendMode == 0)
				blendMode = parent.blendMode;
		}
	}

	public final void save()
	{
		savedRotation = rotation;
		savedPosition.coordX = position.coordX;
		savedPosition.coordY = position.coordY;
		savedScale.coordX = scale.coordX;
		savedScale.coordY = scale.coordY;
	}

	public final void restore()
	{
		rotation = savedRotation;

		position.coordX = savedPosition.coordX;
		position.coordY = savedPosition.coordY;

		scale.coordX = savedScale.coordX;
		scale.coordY = savedScale.coordY;
	}
}
