/*
 * On-screen view of an Entity on an isometric grid: tile coordinates pass through SceneRenderer's
 * static axis values and the engine camera to give screen positions, bounds, centre and depth.
 * Three Frame effect slots (primary, secondary, tertiary) are registered with the Simulation when
 * set, re-centred on the sprite each time they draw, and dropped by update once finished. The sort
 * key, from position plus half the size, is set at init or by computeSortKey and read by
 * SceneRenderer when bucketing; render passes there walk elements through next.
 */
package com.teltatra.engine;

import com.teltatra.game.EffectTarget;
import com.teltatra.math2.Vector3;
import com.teltatra.a.j.nodelist.NodeList;
import com.teltatra.motion.Frame;
import com.teltatra.motion.Simulation;
import com.teltatra.unit.Entity;
import com.teltatra.rfnative.rflib.RefHolder;
import com.teltatra.rfnative.rflib.Screen;

public class SceneElement extends UnitSprite implements EffectTarget
{

	public static SceneElement create(Entity inst, SceneRenderer engine) {
		return new SceneElement().init(inst, engine);
	}

	public RefHolder childHolder = RefHolder.create();
	/**
	 * Holds the NodeList cell this element sits in; destroy leaves it, and
	 * SceneRenderer.sortIntoCells compares its kind with the target cell.
	 */
	public RefHolder effectHolder = RefHolder.create();
	public int depth;
	public SceneElement next;
	public Frame primaryShape;
	public Frame secondaryShape;
	public Frame tertiaryShape;
	public float sortKey = 0;

	public final float getScreenX() {
		Entity inst = getSprite();
		return screenX(inst.x, inst.y);
	}

	/**
	 * Projects the far corner (x plus width, y plus height), whereas getScreenX projects the
	 * origin corner.
	 */
	public final float getScreenY() {
		Entity inst = getSprite();
		return screenY(inst.x + inst.getScaleX(), inst.y + inst.getScaleY());
	}

	/**
	 * Both centre getters project the footprint midpoint; e.g. x=4, y=2 with scale 2 by 2 gives
	 * tile point (5, 3).
	 */
	public final float getCenterX() {
		Entity inst = getSprite();
		return screenX(inst.x + inst.getScaleX() * 0.5f, inst.y + inst.getScaleY()*0.5f);
	}

	public final float getCenterY() {
		Entity inst = getSprite();
		return screenY(inst.x + inst.getScaleX() * 0.5f, inst.y + inst.getScaleY()*0.5f);
	}


	public float computeSortKey() {
		// Sizes are truncated to int before the halving shift, so x=4, y=2 with scale 3 by 2 gives
		// 4 + 1 + 2 + 1 = 8.
		sortKey = getSprite().x + ((int)getSprite().getScaleX() >> 1)  + getSprite().y + ((int)getSprite().getScaleY() >> 1);
		return sortKey;
	}

	public float getSortKey() {
		return sortKey;
	}

	/**
	 * Both toWorld methods project a tile-space vector by the axes and zoom without any camera
	 * offset, so they suit extents rather than positions.
	 */
	public static float toWorldY(float zoom, float fx, float fy)
	{
		return zoom * (SceneRenderer.axisXy * fx + SceneRenderer.axisYy * fy);
	}

	public static float toWorldX(float zoom, float fx, float fy)
	{
		return zoom * (SceneRenderer.axisXx * fx + SceneRenderer.axisYx * fy);
	}

	public final SceneElement init( Entity inst, SceneRenderer engine )
	{
		super.init(inst, engine);
		// A null entity leaves sortKey untouched.
		if (inst != null)
			sortKey = inst.x + ((int)inst.getScaleX() >> 1)  + inst.y + ((int)inst.getScaleY() >> 1);

		return this;
	}
	public final NodeList attachEffect(NodeList group) {
		effectHolder.set(group);
		return group;
	}

	public final void setSecondaryShape(Frame body) {
		// The previous effect is destroyed in the Simulation before the new one is stored and
		// added, so the slot's old and new effects are not both registered; setPrimaryShape and
		// setTertiaryShape follow the same steps.
		if (secondaryShape != null) {
			Simulation.getInstance().destroy(secondaryShape);
		}
		if (body != null) {
			secondaryShape = body;
			Simulation.getInstance().add(body);
		}
	}

	public final void setColor(int color) {
		// Sets Screen's colour first so the outline drawn next uses it.
		Screen.setColor(color);
		drawRect(getSprite().x, getSprite().y, getSprite().getScaleX(), getSprite().getScaleY());
	}

	public final void setPrimaryShape(Frame body) {
		if (primaryShape != null) {
			Simulation.getInstance().destroy(primaryShape);
		}
		if (body != null) {
			primaryShape = body;
			Simulation.getInstance().add(body);
		}
	}

	public final SceneElement attachChild(SceneElement shape) {
		childHolder.set(shape);
		return shape;
	}

	public final void setTertiaryShape(Frame body) {
		if (tertiaryShape != null) {
			Simulation.getInstance().destroy(tertiaryShape);
		}
		if (body != null) {
			tertiaryShape = body;
			Simulation.getInstance().add(body);
		}
	}

	/**
	 * Projects each corner separately, so under the isometric axes the tile-space box is drawn as
	 * a rhombus.
	 */
	public final void drawRect(float x, float y, float width, float height) {
	 	Screen.drawLine(
				screenX(x, y),
				screenY(x, y),
				screenX(x + width, y),
				screenY(x + width, y));
	 	Screen.drawLine(
				screenX(x + width, y),
				screenY(x + width, y),
				screenX(x + width, y + height),
				screenY(x + width, y + height));
	 	Screen.drawLine(
				screenX(x + width, y + height),
				screenY(x + width, y + height),
				screenX(x, y + height),
				screenY(x, y + height));
	 	Screen.drawLine(
				screenX(x, y + height),
				screenY(x, y + height),
				screenX(x, y),
				screenY(x, y));
	}

	@Override
	public void destroy() {
		// Leaves its cell list before the superclass teardown, so SceneRenderer's cell walks no
		// longer reach it.
		if (getEffectHolder() != null) {
			getEffectHolder().remove(this);
		}
		super.destroy();
	}

	public void preUpdate() {
	}

	public void update(float dt) {
		// Depth is recomputed every update from the current camera.
		depth = computeDepth();

		// Finished effects are only unreferenced here, not destroyed in the Simulation; the draw
		// methods skip empty slots.
		if (secondaryShape != null && secondaryShape.isDone()) {
			secondaryShape = null;
		}
		if (tertiaryShape != null && tertiaryShape.isDone()) {
			tertiaryShape = null;
		}
		if (primaryShape != null && primaryShape.isDone()) {
			primaryShape = null;
		}
	}
	
	public final float screenX(float fx, float fy) {
		SceneRenderer eng = getEngine();
		// e.g. axisXx 32, axisYx -32, zoom 1, camera x 100 and tile (2, 1) give 100 + 64 - 32 =
		// 132.
		return toScreenX(eng.camera.zoom, eng.camera.getX(), fx, fy);
	}

	public final float screenY(float fx, float fy) {
		SceneRenderer eng = getEngine();
		return toScreenY(eng.camera.zoom, eng.camera.getY(), fx, fy);
	}

	public void renderSecondary() {
		if (secondaryShape != null) {
			// Each draw moves the effect's offset to the element's screen centre, so it follows
			// the entity and the camera.
			secondaryShape.offset = secondaryShape.offset.set(Vector3.of(getCenterX(), getCenterY(), 0));
			secondaryShape.render();
		}
	}

	public void postUpdate() {
	}

	public void renderPrimary() {
		if (primaryShape != null) {
			primaryShape.offset = primaryShape.offset.set(Vector3.of(getCenterX(), getCenterY(), 0));
			primaryShape.render();
		}
	}

	/**
	 * Draws the tertiary slot, which addEffect fills.
	 */
	public void render() {
		if (tertiaryShape != null) {
			tertiaryShape.offset = tertiaryShape.offset.set(Vector3.of(getCenterX(), getCenterY(), 0));
			tertiaryShape.render();
		}
	}

	@Override
	public float getWidth() {
		Entity inst = getSprite();
		// Passing -scaleY makes both x contributions add: with axisXx 32, axisYx -32, zoom 1 and
		// scale 2 by 1, width is 64 + 32 = 96.
		return toWorldX(getEngine().camera.zoom, inst.getScaleX(), -inst.getScaleY());
	}

	@Override
	public float getHeight() {
		Entity inst = getSprite();
		return toWorldY(getEngine().camera.zoom, inst.getScaleX(), inst.getScaleY());
	}

	@Override
	public float getTop() {
		SceneRenderer eng = getEngine();
		Entity inst = getSprite();
		return toScreenY(eng.camera.zoom, eng.camera.getY(), inst.x, inst.y);
	}

	@Override
	public float getLeft() {
		SceneRenderer eng = getEngine();
		Entity inst = getSprite();
		return toScreenX(eng.camera.zoom, eng.camera.getX(), inst.x, inst.y + inst.getScaleY());
	}

	@Override
	public float getRight() {
		SceneRenderer eng = getEngine();
		Entity inst = getSprite();
		return toScreenX(eng.camera.zoom, eng.camera.getX(), inst.x + inst.getScaleX(), inst.y);
	}

	@Override
	public float getBottom() {
		SceneRenderer eng = getEngine();
		Entity inst = getSprite();
		return toScreenY(eng.camera.zoom, eng.camera.getY(), inst.x + inst.getScaleX() , inst.y + inst.getScaleY());
	}

	public static float toScreenY(float zoom, float cameraY, float fx, float fy)
	{
		float screenY = cameraY + zoom *
				(SceneRenderer.axisXy * fx +
				 SceneRenderer.axisYy * fy);
		return screenY;
	}

	public static float toScreenX(float zoom, float cameraX, float fx, float fy)
	{
		float screenX = cameraX + zoom *
				(SceneRenderer.axisXx * fx +
				 SceneRenderer.axisYx * fy);
		return screenX;
	}

	public final SceneElement getChildHolder() {
		return (SceneElement)childHolder.get();
	}

	public int computeDepth() {
		// A hovered element takes Integer.MAX_VALUE, above any unhovered depth; the result is also
		// stored in depth.
		depth = (hovered ? Integer.MAX_VALUE : (int)this.getCenterY());
		return depth;
	}

	public final NodeList getEffectHolder() {
		return (NodeList) effectHolder.get();
	}

	public final SceneRenderer getEngine() {
		return (SceneRenderer)getNode();
	}

	public final Frame getPrimaryShape() {
		return primaryShape;
	}

	public final boolean hasSecondaryShape() {
		return secondaryShape != null;
	}

	public final boolean hasPrimaryShape() {
		return primaryShape != null;
	}

	/**
	 * The effect a damage report starts on a building's view (DamageReportFeedback) takes the
	 * slot that a hit building's effect takes (BombShot.onReset).
	 */
	@Override
	public void addEffect(Frame effect) {
		setTertiaryShape(effect);
	}

	public final boolean hasTertiaryShape() {
		return tertiaryShape != null;
	}

	public final void highlight() {
		setColor(0xFFFF00);
	}

}
