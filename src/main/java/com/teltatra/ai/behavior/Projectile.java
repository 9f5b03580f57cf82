/*
 * A shot that flies from a launch point to a target point along a ballistic arc. init chooses
 * visuals per shot type, creates trail and burst effects, and projects the endpoints. It then
 * solves the missing launch speed or angle with Ballistics, derives the flight and impact times,
 * and registers the shot with the game options list. advance moves elapsed time toward the end of
 * flight and writes the arc offset into gravityStep. draw turns that offset into a short trail of
 * points and draws the sprite at the tip. tick counts toward impactTime and then spawns the impact
 * effect; isFinished waits for all effects to clear.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.Camera;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.SceneRenderer;
import com.teltatra.engine.SelectionView;
import com.teltatra.engine.Vec22;
import com.teltatra.animation.Timeline;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.motion.Frame;
import com.teltatra.motion.OffsetProvider;
import com.teltatra.motion.Simulation;
import com.teltatra.particle.transform.Transform;
import com.teltatra.unit.EffectAction;
import com.teltatra.unit.Entity;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.collections.FloatList;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.Vec22List;
import com.teltatra.collections.SpriteManager;
import com.teltatra.math2.Vector3;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.RefHolder;
import com.teltatra.rfnative.rflib.Screen;

public class Projectile extends Entity
		implements OffsetProvider {
	/**
	 * Factory method.
	 */
	public static Projectile create(UnitController holder, UnitController origin, float speed, int mode, int faction, Vec22 a, Vec22 b, int action, int type) {
		return new Projectile().init(holder, origin, speed, mode, faction, a, b, action, type);
	}

	/**
	 * Holds the controller passed to init as holder; getTarget reads it back. The separate target
	 * field holds the origin controller.
	 */
	public RefHolder targetHolder		= RefHolder.create();

	public UnitController target;

	public final UnitController getTarget() {
		return (UnitController)targetHolder.get();
	}

	public final UnitController setTarget(UnitController ctrl) {
		targetHolder.set(ctrl);

		return ctrl;
	}

	/**
	 * Each advance grows the scale by step times dt, clamped to [0, 1]. For example, 0.5 with step
	 * 0.5 and dt 0.5 becomes 0.75.
	 */
	public float scaleX			= 1.f;
	public float scaleY			= 1.f;
	public float scaleXStep		= 1.f;
	public float scaleYStep		= 1.f;

	public int resId;
	public Timeline animation;

	public final boolean isLaunched() {
		return launched;
	}

	/**
	 * Applies the hit once, guarded by started. A positive targetId places the stored record as an
	 * effect action at targetStart. Otherwise the origin controller's unit takes damage credited
	 * to ownerId. Then one sound is chosen at random from sfxIds, if any.
	 */
	public final void launch() {
		if (!started) {
			if (targetId > 0) {
				ResourceRecord itemDef = PersistentDataScreen.getInstance().getSaveState().getRecord(targetId);

				EffectAction inn = HudScreen.getGame().getPanel().createAndPlace(itemDef);
				inn.setOffset(getTarget().getMoveFlags(), getTarget().getSearchFlags());
				inn.setPosition((int)targetStart.x, (int)targetStart.y);
			} else {
				if (target.getUnit() != null) {
					target.getUnit().applyDamage(getOwnerId());
				}
			}

			if (sfxIds != null) {
				HudScreen.getGame().getMenu().getSoundSystem().playSound(sfxIds[LaggedFibonacciRandom.nextIntInRange(0, sfxIds.length)], true);
			}

			started		= true;
		}
	}

	public int[] sfxIds;
	public int		ownerType;
	public int		shotType;
	/**
	 * Each effect id pairs with the frame after it; a zero id means init or onImpact creates no
	 * frame.
	 */
	public int impactFxId;
	public Frame impactEffect;
	public int trailFxId;
	public Frame trailEffect;
	public int burstFxId;
	public Frame burstEffect;
	/**
	 * Angles are in turns. The start pair describes startPos to endPos, and the end pair describes
	 * targetEnd to targetStart.
	 */
	public float endArc;
	public float startArc;
	public float endAngle;
	public float startAngle;

	public Vec22		velocity = Vec22.zero();

	public Vec22		startPos = Vec22.zero();

	public Vec22		endPos = Vec22.zero();

	public Vec22		targetStart = Vec22.zero();

	public Vec22		targetEnd = Vec22.zero();

	public Vec22		spareA = Vec22.zero();

	public Vec22		direction = Vec22.zero();

	/**
	 * Written by advance and read by draw: x is the distance along velocity, and y is the height
	 * on the arc.
	 */
	public Vec22		gravityStep = Vec22.zero();

	/**
	 * impactTime is compared with flightClock in tick, while flightTime times tickRate caps
	 * elapsed in advance.
	 */
	public float		impactTime;
	public float		flightTime;

	public final int getOwnerId() {
		return ownerId;
	}

	public float flightClock;
	public float elapsed;

	public final void advance(float dt) {
		elapsed += dt;

		// Once elapsed is capped, the arc position stops changing. The shake runs only on the
		// first capped call, because impacted is set right after it.
		if (elapsed > (flightTime * GameplayScene.tickRate)) {
			elapsed = (flightTime * GameplayScene.tickRate);

			if (!impacted) {
				switch (shotType) {
					case 1:
						Camera.shake(0.4f, 1.5f);
						break;

					case 2:
						Camera.shake(0.2f, 4.f);
						break;

					case 5:
						Camera.shake(0.2f, 1.3f);
						break;

					case 9:
						Camera.shake(0.1f, 2.f);
						break;

					default:
						break;
				}
			}

			impacted			= true;

			if (trailEffect != null) {
				trailEffect.destroy();
				trailEffect = null;
			}
		}

		// Offset along the launch arc at the elapsed time
		Ballistics.stepPosition(startAngle, startArc, elapsed, gravityStep);
		scaleX = MathUtil.clamp(scaleX + (scaleXStep * dt), 0.f, 1.f);
		scaleY = MathUtil.clamp(scaleY + (scaleYStep * dt), 0.f, 1.f);
	}

	public int ownerId;
	public int targetId;
	/**
	 * launched is set by onImpact, started by launch, and impacted by advance at the end of
	 * flight.
	 */
	public boolean launched;
	public boolean started;
	public boolean impacted;
	public float		angle = 0.f;

	public Vec22		tipPos = Vec22.zero();

	public Vec22		tipEnd = Vec22.zero();

	public Vec22		prevTip = Vec22.zero();

	/**
	 * retarget is the launch angle when mode is 0 and the launch speed when mode is 1.
	 */
	public final Projectile init(UnitController holder, UnitController origin, float retarget, int mode, int faction, Vec22 a, Vec22 b, int action, int type) {
		resetEntity();

		this.ownerId = faction;

		setTarget(holder);

		target			= origin;
		targetId		= action;
		ownerType		= mode;
		shotType		= type;

		// Types that do not set these fields get no impact effect and play no sound.
		impactFxId		= 0;

		sfxIds = null;

		// Each type picks an animation or a sprite resId plus effect ids. Types with neither
		// animation nor resId draw no sprite, and unlisted types keep their current values.
		switch (shotType) {
			case 0:
				animation		= ShotTypes.getInstance().flashAnim;

				this.scaleX		= 0.5f;
				this.scaleY		= 0.5f;

				this.scaleXStep	= 0.5f;
				this.scaleYStep	= 0.5f;
				break;

			case 1:
				resId			= ShotTypes.getInstance().typeSeedB;

				animation		= null;

				sfxIds			= new int[] { 1846153380 };

				impactFxId		= -480474158;
				trailFxId		= -95691911;
				burstFxId		= 641322765;
				break;

			case 2:
				animation		= ShotTypes.getInstance().burstAnim;

				impactFxId		= 587181916;
				burstFxId		= 941393138;
				break;

			case 4:
				resId			= 0;

				animation		= ShotTypes.getInstance().straightAnim;

				impactFxId		= 429482464;

				this.scaleX		= 0.5f;
				this.scaleY		= 0.25f;
				this.scaleXStep	= 0.5f;
				this.scaleYStep	= 0.5f;
				break;

			case 5:
				resId			= 0;

				burstFxId		= -1167959473;
				impactFxId		= 1455203624;
				sfxIds			= new int[] { -1186528734 };
				break;

			case 6:
				resId			= 0;

				animation		= ShotTypes.getInstance().heavyAnim;
				break;

			case 7:
				resId			= 0;

				animation		= ShotTypes.getInstance().splitAnim;

				trailFxId		= -725377578;
				break;

			case 8:
				resId			= 0;

				animation		= ShotTypes.getInstance().heavyAnim;

				burstFxId		= 1840607686;
				trailFxId		= -1596165678;
				impactFxId		= -2133035989;

				this.scaleX		= 0.25f;
				this.scaleY		= 0.25f;
				this.scaleXStep	= 0.5f;
				this.scaleYStep	= 0.5f;
				break;

			case 9:
				resId			= 0;
				animation		= null;

				impactFxId		= 514801521;
				burstFxId		= 941393138;
				break;

			default:
				break;
		}

		// The trail and burst start at the raw point a, before the camera conversion applied to
		// startPos below.
		if (trailFxId != 0) {
			trailEffect			= GameScreen.graphics.createEffect(trailFxId, (Transform)null);

			Simulation.getInstance().add(trailEffect);
			trailEffect.offset = trailEffect.offset.set(Vector3.of(a.x, a.y, 0.f));
			trailEffect.attach(0, this);
		}

		if (burstFxId != 0) {
			burstEffect			= GameScreen.graphics.createEffect(burstFxId, (Transform)null);

			Simulation.getInstance().add(burstEffect);
			burstEffect.offset = burstEffect.offset.set(Vector3.of(a.x, a.y, 0.f));
		}

		launched				= false;
		started					= false;

		impacted				= false;

		// Fresh lists each init, so a reused shot starts with an empty path.
		path = Vec22List.createWithCapacity(8);
		angles = FloatList.withCapacity(8);

		tipPos.assign(a);

		tipEnd.assign(a);

		direction.assign(b);
		direction.subtractInPlace(a);
		direction.normalize();

		// atan2 gives turns in [-0.5, 0.5], wrapped into [0, 1]. For example, direction (0, -1)
		// gives -0.25, which becomes 0.75.
		angle = MathUtil.atan2Turns(direction.y, direction.x);

		if (angle < 0.f) {
			angle += 1.f;
		}

		if (angle > 1.f) {
			angle -= 1.f;
		}

		SelectionView rend = HudScreen.getInstance().getSecondaryLayer();

		// All flight math below uses these camera-converted positions.
		startPos.assign(rend.applyCameraFlag(a, false));
		endPos.assign(rend.applyCameraFlag(b, false));

		// targetStart comes from the origin controller and targetEnd from the holder.
		targetStart.assign(target.getTargetPos());
		targetEnd.assign(getTarget().getTargetPos());

		// Unit direction from startPos to endPos; draw moves points along it while gravityStep.y
		// supplies height.
		velocity.assign(endPos);
		velocity.subtractInPlace(startPos);
		velocity.normalize();

		flightClock			= 0.f;

		elapsed				= 0.f;

		// Mode 0 takes the launch angle and solves the speed; mode 1 takes the speed and solves the angle
		if (mode == 0) {
			startAngle = retarget;
			startArc = Ballistics.launchRange(startPos, endPos, startAngle);

			endAngle = retarget;
			endArc = Ballistics.launchRange(targetEnd, targetStart, endAngle);
		} else if (mode == 1) {
			startArc			= retarget;
			startAngle			= Ballistics.launchAngle(startPos, endPos, startArc);

			endArc				= retarget;
			endAngle			= Ballistics.launchAngle(targetEnd, targetStart, endArc);
		}

		// flightTime uses the range unrounded, while impactTime rounds it up first. A range of 2.3
		// gives 2.3 × tickInterval and 3 × tickInterval.
		float v_range = Ballistics.rangeOf(startArc, startAngle);
		float launchRange = MathUtil.ceilFloat(Ballistics.rangeOf(startArc, startAngle));
		flightTime			= v_range * GameplayScene.tickInterval;

		float impactRange = Ballistics.rangeOf(endArc, endAngle);
		float impactRangeCeil = MathUtil.ceilFloat(Ballistics.rangeOf(endArc, endAngle));
		impactTime = MathUtil.ceilFloat(impactRange) * GameplayScene.tickInterval;

		if (getTarget() instanceof ShooterBehavior) {
		}

		// Registration here is undone by doDestroy.
		HudScreen.getGame().getOptions().addElement(this);

		return this;
	}

	@Override
	public void doDestroy() {
		parent = null;

		HudScreen.getGame().getOptions().removeElementInstance(this);
	}

	public Vec22List path;
	public FloatList angles;

	public final void draw() {
		float zoom = HudScreen.getGame().getOptions().camera.zoom * 1.6f;

		if (trailEffect != null) {
			trailEffect.offset = trailEffect.offset.set(Vector3.of(TileGeometry.projectX(startPos.x, startPos.y), TileGeometry.projectY(startPos.x, startPos.y), 0.f));

			trailEffect.draw();
		}

		Screen.setColor(0x00FFFFFF);

		// The new point is startPos plus velocity times the along-path distance. Its height is
		// stored negated and later added to the projected Y.
		float stp = gravityStep.x;
		float arc = gravityStep.y;

		Vec22 pti = Vec22.zero();
		pti.x = startPos.x + velocity.x * stp;
		pti.y = startPos.y + velocity.y * stp;

		// Keep only the most recent points of the flight path
		if (path.getSize() > 3) {
			path.removeAt(0);
			angles.removeAt(0);
		}

		path.add(pti);
		angles.add(-arc);

		// Only the oldest segment sets the tip, at its midpoint, and the heading. With a single
		// point the loop does not run, and tipPos keeps its last value, which init set to a.
		for (int i = 0; i < (path.getSize() - 1); ++i) {
			segmentStart.assignXY(TileGeometry.projectX(path.get(i).x, path.get(i).y), TileGeometry.projectY(path.get(i).x, path.get(i).y) + angles.get(i));
			segmentEnd.assignXY(TileGeometry.projectX(path.get(i + 1).x, path.get(i + 1).y), TileGeometry.projectY(path.get(i + 1).x, path.get(i + 1).y) + angles.get(i + 1));

			if (i == 0) {
				tipPos.assignXY(segmentStart.x + ((segmentEnd.x - segmentStart.x) * 0.5f), segmentStart.y + ((segmentEnd.y - segmentStart.y) * 0.5f));

				segmentEnd.subtractInPlace(segmentStart);

				angle = MathUtil.atan2Turns(segmentEnd.y, segmentEnd.x);

				if (angle < 0.f) {
					angle += 1.f;
				}

				if (angle > 1.f) {
					angle -= 1.f;
				}
			}
		}

		// The sprite is hidden once impacted; an animation takes precedence over resId.
		if (!impacted) {
			if (animation != null) {
				animation.draw(tipPos.x, tipPos.y, scaleX * zoom, scaleY, angle, false);
			} else if (resId != 0) {
				SpriteManager.drawSprite(resId, tipPos.x, tipPos.y, false, angle, scaleY, zoom * scaleX, zoom * scaleX);
			}
		}

		prevTip.assign(tipPos);

		if (impactEffect != null) {
			impactEffect.offset = impactEffect.offset.set(Vector3.of(tipPos.x, tipPos.y, 0.f));

			impactEffect.draw();
		}

		if (burstEffect != null) {
			burstEffect.offset = burstEffect.offset.set(Vector3.of(TileGeometry.projectX(startPos.x, startPos.y), TileGeometry.projectY(startPos.x, startPos.y), 0.f));

			burstEffect.draw();
		}
	}

	public Vec22 segmentStart		= Vec22.zero();
	public Vec22 segmentEnd			= Vec22.zero();

	/**
	 * Runs once, guarded by launched, and places the impact effect at the current tip.
	 */
	public final void onImpact() {
		if (!launched) {
			if (impactFxId != 0) {
				impactEffect = GameScreen.graphics.createEffect(impactFxId, (Transform)null);
				Simulation.getInstance().add(impactEffect);
				impactEffect.offset = impactEffect.offset.set(Vector3.of(tipPos.x, tipPos.y, 0.f));
			}

			launched = true;
		}
	}

	@Override
	public Vector3 getOffset() {
		SelectionView rend = HudScreen.getInstance().getSecondaryLayer();

		Vector3 retVal;

		if (rend != null) {
			Vec22 square = rend.applyCameraFlag(Vec22.of(tipPos.x, tipPos.y), false);

			retVal = Vector3.of((square.x - startPos.x) * SceneRenderer.axisXy, (square.y - startPos.y) * SceneRenderer.axisYy, 0.f);
		} else {
			retVal = Vector3.of(0.f, 0.f, 0.f);
		}

		return retVal;
	}

	/**
	 * Drops the impact and burst frames once they report done. The trail is cleared only by
	 * advance.
	 */
	public final boolean tick(float dt) {
		flightClock			+= dt;

		if (flightClock >= impactTime) {
			onImpact();
		}

		if (impactEffect != null) {
			if (impactEffect.isDone()) {
				impactEffect = null;
			}
		}

		if (burstEffect != null) {
			if (burstEffect.isDone()) {
				burstEffect = null;
			}
		}

		return launched;
	}

	/**
	 * For shots with a trail, this needs advance to have reached the end of flight, because only
	 * advance clears trailEffect.
	 */
	public final boolean isFinished() {
		return launched && impactEffect == null && burstEffect == null && trailEffect == null;
	}
}
