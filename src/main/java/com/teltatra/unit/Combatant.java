/*
 * Combatant is a RouteSprite that carries a fighting unit's state: health, armor, meter, attack
 * stats, a current target, and a list of timed particle effects. initFrom builds it from a Unit
 * record by copying stats, loading up to three spriter timelines, choosing a hit effect code and
 * writing physics tags. setupRenderer must then attach the UnitController, because tick, release
 * and refreshAnimation all go through it. Damage is buffered: applyDamage adds to pendingDamage,
 * and onReset applies it, caps health at maxHealth, and calls release when health crosses from
 * positive to zero or below. Health and juggle are serialized as short field ids written next to
 * the parent's fields.
 */
package com.teltatra.unit;

import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.ai.behavior.UnitController;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.animation.Timeline;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.RectList;
import com.teltatra.collections.ValueReader;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.TileMap;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.view.unit.Worm;

public class Combatant extends RouteSprite {
  /**
   * Only initStatics assigns these, so both read as 0 until it has run.
   */
  public static int sideLeft;
  public static int sideRight;

  public int tint = -47863478;

  /**
   * Stays -1 until release stores the frame count at which the unit died.
   */
  public int idleState = -1;
  public int juggle;
  public int health;
  public int prevHealth;
  /**
   * Damage gathered by applyDamage since the last onReset, already reduced by armor.
   */
  public int pendingDamage;
  public int maxHealth;
  /**
   * Fraction of each incoming hit that applyDamage removes; initFrom sets it to 0, so no reduction
   * by default.
   */
  public float armor;
  /**
   * Scales the bonus part of getDamage on top of the base attackDamage.
   */
  public float meter;
  public Combatant target;
  /**
   * tick copies target here after super.tick, so hasPrevTarget reports whether a target was set at
   * the last tick.
   */
  public Combatant prevTarget;
  /**
   * Particles owned by this unit; tick updates them and drops each one whose update returns true.
   */
  public RectList effects;
  public int moveKind = 0;
  public float attackRange;
  public float attackRangeInner;
  public float rateOfFire;
  public int attackDamage;
  public float fireInterval;
  public UnitController controller;
  /**
   * Filled by setHurtTypes; it stays null when no listener is present or the building type has no
   * entry.
   */
  public int[] hurtTypes;
  public int[] attackSoundIds;
  public int[] sfxIds;
  public int[] voiceIds;
  public Timeline sfxPrimary;
  public Timeline sfxSecondary;
  public Timeline sfxTertiary;
  public float renderTime;
  public int hitEffectType;
  public float pushX;
  public float pushY;
  public boolean canTargetAir;
  public boolean canTargetGround;
  public float gravityScale;
  public int attackPotionRecordId;

  /**
   * Must run before sideLeft or sideRight is read.
   */
  public static void initStatics() {
    sideLeft = 1;
    sideRight = 2;
  }

  public static Combatant createDefault() {
    return new Combatant().resetEmpty();
  }

  public static Combatant createFrom(Unit unit, GameplayScene scene, int targetType, TileMap tileMap) {
    // The result has no controller yet; setupRenderer has to run before tick, release or
    // refreshAnimation, which all dereference it.
    return new Combatant().initFrom(unit, scene, targetType, tileMap);
  }

  /**
   * Hook called by initFrom after stats and the hit effect are set and before setPhysics; it does
   * nothing here.
   */
  public void onSetup() {

  }

  @Override
  public void onReset() {
    // prevHealth keeps the health from before the damage, so the death check fires only on the
    // crossing: health 30 with 50 pending gives prevHealth 30 and health -20, and release runs; a
    // unit already at 0 that takes more damage is not released again.
    prevHealth = health;
    health -= pendingDamage;
    if (prevHealth > 0 && health <= 0) {
      release();
    } else if (health > maxHealth) {
      health = maxHealth;
    }
    // Cleared so that each buffered hit is applied once.
    pendingDamage = 0;
  }

  @Override
  public void tick(float dt) {
    super.tick(dt);
    prevTarget = target;
    // pathStep starts each tick at full pathSpeed; setRenderSpeed scales by the ratio of the two.
    pathStep = pathSpeed;
    // Walks backwards so that removeAt does not shift an unvisited particle into an index already
    // passed.
    for (int i = effects.getSize() - 1; i >= 0; i--) {
      if (effects.get(i).update(dt)) {
        effects.removeAt(i);
      }
    }
    // The controller updates the unit first and then its behavior, after the effects for this tick
    // have run.
    controller.updateUnit(dt);
    controller.updateBehavior(dt);
  }

  public final Combatant initFrom(Unit unit, GameplayScene scene, int targetType, TileMap tileMap) {
    super.init(unit, scene, tileMap);
    orientation = 0;
    pendingDamage = 0;
    armor = 0.0f;
    meter = 0.0f;
    // health and maxHealth both take the unit's speed value, so a new combatant starts at full
    // health.
    health = unit.speed;
    maxHealth = unit.speed;
    attackRange = unit.dodgeChance;
    attackRangeInner = unit.blockChance;
    rateOfFire = unit.magicResist;
    attackDamage = unit.upkeep;
    // This is float division, so a rateOfFire of 0 yields infinity instead of throwing.
    fireInterval = 1.0f / rateOfFire;
    attackPotionRecordId = unit.buildTime;
    canTargetAir = unit.canFly;
    canTargetGround = unit.canSwim;
    pushX = unit.meleeBonus;
    pushY = unit.rangedBonus;
    effects = RectList.createWithCapacity(8);
    HudScreen.getInstance().getState();
    // A targetType of -1 loads no timelines, 0 takes the ids from attackPower, moveSpeed and
    // accuracy, and any other value takes them from defense, morale and critChance; an id of 0
    // leaves that slot as it was.
    if (targetType != -1) {
      if (targetType == 0) {
        if (unit.attackPower != 0) sfxPrimary = SpriterCache.loadSpriter(unit.attackPower);
        if (unit.moveSpeed != 0) sfxSecondary = SpriterCache.loadSpriter(unit.moveSpeed);
        if (unit.accuracy != 0) sfxTertiary = SpriterCache.loadSpriter(unit.accuracy);
      } else {
        if (unit.defense != 0) sfxPrimary = SpriterCache.loadSpriter(unit.defense);
        if (unit.morale != 0) sfxSecondary = SpriterCache.loadSpriter(unit.morale);
        if (unit.critChance != 0) sfxTertiary = SpriterCache.loadSpriter(unit.critChance);
      }
    }
    // Stays 0 unless level2 is 1 or 5; then capacity 5, capacity 8 or 6, and every other capacity
    // each pick one of three fixed codes.
    hitEffectType = 0;
    if (unit.level2 == 1 || unit.level2 == 5) {
      if (unit.capacity == 5) {
        hitEffectType = -1213950242;
      } else if (unit.capacity == 8 || unit.capacity == 6) {
        hitEffectType = -1281415352;
      } else {
        hitEffectType = -2024764151;
      }
    }
    onSetup();
    setPhysics(unit);
    return this;
  }

  public void setupRenderer(int mode, PlacedUnit deployListener) {
    // With a scene attackType of 0, noEnemiesFlag and defenderFlag are ORed into the caller's mode
    // before the controller is created.
    int flags = mode;
    if (HudScreen.getInstance().getState().attackType == 0) {
      flags |= UnitFlags.noEnemiesFlag | UnitFlags.defenderFlag;
    }
    controller = UnitController.create(this, flags);
    controller.setEntity(deployListener);
    // Must follow the assignment of controller, since refreshAnimation reads it through
    // getController.
    refreshAnimation();
  }

  public final void addEffect(Particle particle) {
    // For types 2, 3 and 4, any unfinished effect of the same type is killed first, so the new
    // particle does not run alongside an older live one of its type.
    if (particle.type == 2 || particle.type == 3 || particle.type == 4) {
      for (int i = 0; i < effects.getSize(); i++) {
        if (effects.get(i).type == particle.type && !effects.get(i).finished) {
          effects.get(i).kill();
        }
      }
    }
    particle.setOwner(this);
    effects.add(particle);
  }

  @Override
  public void readField(ValueReader reader, short fieldId) {
    // The ids match those written in writeFields; any other id goes to the parent class.
    switch (fieldId) {
      case -4663 /* health */ -> health = reader.readInt();
      case 2196 /* juggle */ -> juggle = reader.readInt();
      default -> super.readField(reader, fieldId);
    }
  }

  @Override
  public void writeHeader(DataWriter writer) {
    // A fixed tag comes first, then the count from countFields, then the fields themselves, so
    // countFields and writeFields must agree on which fields are present.
    writer.writeInt(1519917982);
    writer.writeInt(countFields());
    writeFields(writer);
  }

  public final void updateRenderer(float t) {
    controller.setSpeedFromFactor(t);
  }

  public final void setRenderSpeed(float t) {
    float speed;
    // With pathSpeed 4, pathStep 2 and t 1 the controller gets 0.5; when pathSpeed is 0 or
    // negative, t is passed through unchanged and no division happens.
    speed = pathSpeed > 0.0f ? pathStep * t / pathSpeed : t;
    controller.lateUpdateActions(speed);
  }

  @Override
  public void release() {
    super.release();
    // Records the frame of death and forces health to 0 before the controller handles the death.
    idleState = GameplayScene.frameCount;
    health = 0;
    controller.handleDeath();
    Unit unitConfig = getConfig();
    // Capacities 13 and 14 skip both the cell's hitTile call and the death voice.
    if (unitConfig.capacity != 13 && unitConfig.capacity != 14) {
      Worm worm = (Worm) cell;
      if (worm != null) {
        worm.hitTile(hitEffectType);
      }
      // Picks a voice id through nextIntInRange over 0 to voiceIds.length; setAnimations fills
      // voiceIds with one element.
      getStage().soundSystem.play(voiceIds[LaggedFibonacciRandom.nextIntInRange(0, voiceIds.length)], true);
    }
    HudScreen.getInstance().getOptions().removeElementInstance(this);
    // Builders and villagers do not move the scene focus to the position where the unit died.
    if (!controller.getState().isBuilder() && !controller.getState().isVillager()) {
      HudScreen.getInstance().getState().focusAt(x, y);
    }
  }

  public final void refreshAnimation() {
    int side = HudScreen.getInstance().getState().viewMode;
    if (getController().getState().isAttacker()) {
      // Attackers get the opposite side: a viewMode of 0 gives an attacker side 1, and a viewMode
      // of 1 gives side 0.
      side = side ^ 1;
    }
    setAnimations(getConfig(), side);
    BattleScene entity = HudScreen.getInstance().getState();
    // The selection sound plays only for attackers, and only when the scene's attackType is
    // nonzero.
    if (entity.attackType != 0 && getController().getState().isAttacker()) {
      getStage().soundSystem.play(sfxIds[LaggedFibonacciRandom.nextIntInRange(0, sfxIds.length)], true);
    }
  }

  /**
   * The behavior is the unit's controller (ShooterBehavior for a turret).
   */
  public final UnitController getBehavior() {
    return getController();
  }

  /**
   * The same controller as getBehavior, under the name StaticUnit gives it.
   */
  public final UnitController getRenderState() {
    return getController();
  }

  public final UnitController getController() {
    return controller;
  }

  public final void clearTarget() {
    target = null;
  }

  /**
   * Drops the route the way advance does on reaching its end: progress back to 0, path cleared.
   */
  public final void resetMovement() {
    progress = 0f;
    lastProgress = 0f;
    getAnimator().clearPath();
  }

  public final Combatant getTarget() {
    return target;
  }

  public final boolean hasValidTarget() {
    // A target that is destroyed or waiting to be destroyed counts as no target.
    return target != null && !target.destroyed && !target.isDestroyRequested();
  }

  public final boolean hasPrevTarget() {
    return prevTarget != null;
  }

  public final int getDamage() {
    // The meter adds on top of a base of one attackDamage. With meter 0.5 and damage 40 this gives 20
    // + 40 = 60; with meter 0 it gives the damage itself.
    return (int) (meter * attackDamage) + attackDamage;
  }

  public final Unit getConfig() {
    // parent has to be a Unit, or the cast throws ClassCastException.
    return (Unit) parent;
  }

  public final GameplayScene getStage() {
    return (GameplayScene) getScene();
  }

  public final int getEffectCount() {
    return effects.getSize();
  }

  public final Combatant resetEmpty() {
    // Zeroes the two serialized fields, so a fresh instance writes none of its own fields.
    initEmpty();
    health = 0;
    juggle = 0;
    return this;
  }

  @Override
  public void writeFields(DataWriter writer) {
    super.writeFields(writer);
    // Only nonzero values are written, each as a short id followed by an int; a zero value adds
    // nothing to the stream.
    if (health != 0) {
      writer.writeShort((short) -4663 /* health */);
      writer.writeInt(health);
    }
    if (juggle != 0) {
      writer.writeShort((short) 2196 /* juggle */);
      writer.writeInt(juggle);
    }
  }

  public final void setAnimations(Unit unit, int side) {
    int attackSoundId;
    // Side 0 reads visionRange, reloadTime and splashRadius, and any other side reads stamina,
    // evasion and luck; each id starts as a one-element array.
    if (side == 0) {
      attackSoundId = unit.visionRange;
    } else {
      attackSoundId = unit.stamina;
    }
    int sfxId;
    if (side == 0) {
      sfxId = unit.reloadTime;
    } else {
      sfxId = unit.evasion;
    }
    int voiceId;
    if (side == 0) {
      voiceId = unit.splashRadius;
    } else {
      voiceId = unit.luck;
    }
    attackSoundIds = new int[]{attackSoundId};
    sfxIds = new int[]{sfxId};
    voiceIds = new int[]{voiceId};
    // Only amount 1 sets moveKind and gravityScale, and only for the capacities listed; capacity
    // 4, for example, gives moveKind 5 and gravity 1 and gives sfxIds three entries, while
    // attackSoundIds keeps one. voiceIds always keeps a single entry.
    switch (unit.amount) {
      case 1:
        switch (unit.capacity) {
          case 0:
            moveKind = 0;
            gravityScale = 2.0f;
            if (side == 0) {
              attackSoundIds = new int[]{attackSoundId, 1801351102, 475619112, -2109879669};
              sfxIds = new int[]{sfxId, -1711631943, -285368017};
            } else {
              attackSoundIds = new int[]{attackSoundId, -1061717212, -1213183054, 701816337};
              sfxIds = new int[]{sfxId, -1579986282, -690724352};
            }
            break;
          case 1:
            moveKind = 1;
            gravityScale = 1.0f;
            if (side == 0) {
              attackSoundIds = new int[]{attackSoundId, 1329602310, 944189328, -1507608013};
              sfxIds = new int[]{sfxId, 858361674, 1143914460};
            } else {
              attackSoundIds = new int[]{attackSoundId, 1597082696, 674675934, -1236129411};
              sfxIds = new int[]{sfxId, -1732207664, -272127162};
            }
            break;
          case 2:
            gravityScale = 1.0f;
            moveKind = 2;
            break;
          case 3:
            moveKind = 3;
            gravityScale = 2.0f;
            if (side == 0) {
              attackSoundIds = new int[]{attackSoundId, -1886498348, -125214398};
              sfxIds = new int[]{sfxId, 522446796, 1747244890};
            } else {
              attackSoundIds = new int[]{attackSoundId, -1610628454, -386338292};
              sfxIds = new int[]{sfxId, 257062018, 2018853908};
            }
            break;
          case 4:
            moveKind = 5;
            gravityScale = 1.0f;
            if (side == 0) {
              sfxIds = new int[]{sfxId, -1821686213, -462653779};
            } else {
              sfxIds = new int[]{sfxId, 948064929, 1334141495};
            }
            break;
          case 5:
            moveKind = 6;
            gravityScale = 1.0f;
            if (side == 0) {
              sfxIds = new int[]{sfxId, 1864806439, 404848817};
            } else {
              sfxIds = new int[]{sfxId, -993024835, -1278700501};
            }
            break;
          case 6:
            gravityScale = 1.0f;
            moveKind = 4;
            break;
          case 7:
            gravityScale = 1.0f;
            moveKind = 7;
            break;
          case 8:
            gravityScale = 1.0f;
            moveKind = 8;
            break;
          case 9:
            gravityScale = 3.0f;
            moveKind = 9;
            break;
          case 10:
            gravityScale = 3.0f;
            moveKind = 10;
            break;
          case 11:
            gravityScale = 1.0f;
            moveKind = 11;
            break;
          case 15:
            moveKind = 12;
            gravityScale = 2.0f;
            if (side == 0) {
              sfxIds = new int[]{sfxId, 1774796699, 516820749};
            } else {
              sfxIds = new int[]{sfxId, -960213265, -1312588167};
            }
            break;
          default:
            // With a nonzero sfx id, the attack sound id appears twice before it.
            if (sfxId != 0) {
              attackSoundIds = new int[]{attackSoundId, attackSoundId, sfxId};
            } else {
              attackSoundIds = new int[]{attackSoundId};
            }
            break;
        }
        break;
      case 2:
        // Without a listener the method returns early, and all three arrays stay as single ids.
        if (listener != null) {
          switch (listener.getDef().buildingType) {
            default:
              if (sfxId != 0) {
                attackSoundIds = new int[]{attackSoundId, attackSoundId, sfxId};
              } else {
                attackSoundIds = new int[]{attackSoundId};
              }
              break;
            case 19:
              if (side == 0) {
                attackSoundIds = new int[]{attackSoundId, 1329602310, 944189328, -1507608013};
              } else {
                attackSoundIds = new int[]{attackSoundId, 1597082696, 674675934, -1236129411};
              }
              break;
          }
        } else {
          return;
        }
        break;
      default:
        attackSoundIds = new int[]{attackSoundId};
        break;
    }
  }

  @Override
  public void doDestroy() {
    // The null check makes a second call do nothing, because the controller is cleared at the end;
    // it is destroyed only after the unit has been unregistered and the parent has run its own
    // teardown.
    if (controller != null) {
      HudScreen.getInstance().getMenu().unregister(this);
      super.doDestroy();
      controller.destroy();
      controller = null;
      target = null;
      prevTarget = null;
    }
  }

  public final void applyDamage(int amount) {
    // The armor share is truncated before it is subtracted: 40 with armor 0.25 adds 30, and 7 with
    // armor 0.5 subtracts 3 and adds 4.
    pendingDamage = amount - (int) (armor * amount) + pendingDamage;
  }

  public final Particle getEffect(int i) {
    return effects.get(i);
  }

  public final void setTarget(Combatant newTarget) {
    target = newTarget;
  }

  public final void setHurtTypes(Unit unit) {
    // Amount 1 chooses by capacity and any other amount by the listener's building type; for
    // capacity 5, juggle is read when this runs, so a later change to juggle does not alter
    // hurtTypes.
    switch (unit.amount) {
      case 1:
        switch (unit.capacity) {
          case 1:
          case 7:
          case 9:
          case 15:
            hurtTypes = new int[]{0, 21};
            break;
          case 5:
            if (juggle == 0) {
              hurtTypes = new int[]{0, 1, 9, 21};
            } else {
              hurtTypes = new int[]{0, 9, 21};
            }
            break;
          case 8:
            hurtTypes = new int[]{0, 9, 21};
            break;
          case 12:
            hurtTypes = new int[]{10, 21};
            break;
          default:
            hurtTypes = new int[]{21};
            break;
        }
        break;
      default:
        if (listener != null) {
          switch (listener.getDef().buildingType) {
            case 1:
              hurtTypes = new int[]{16, 11};
              break;
            case 3:
              hurtTypes = new int[]{0, 8};
              break;
            case 4:
              hurtTypes = new int[]{16, 17, 11, 15};
              break;
            case 7:
              hurtTypes = new int[]{15, 16, 17, 18};
              break;
            case 8:
              hurtTypes = new int[]{11};
              break;
            case 10:
              hurtTypes = new int[]{11, 12, 13, 14, 15};
              break;
            case 15:
            case 16:
            case 18:
              hurtTypes = new int[]{0};
              break;
            case 17:
              hurtTypes = new int[]{9, 0, 1, 2, 3, 4, 5, 6, 7, 16, 17, 18};
              break;
            case 19:
              hurtTypes = new int[]{0, 19, 20};
              break;
            case 20:
              hurtTypes = new int[]{11};
              break;
            default:
              hurtTypes = null;
              break;
          }
        } else {
          hurtTypes = null;
        }
        break;
    }
  }

  public final void setPhysics(Unit unit) {
    // Only amount 1 writes the tags, at keys 1, 8, 2, 4 and 16; capacities 5 and 8 also set layer
    // 1, and any other amount leaves tagMap untouched.
    switch (unit.amount) {
      case 1:
        switch (unit.capacity) {
          case 2:
            tagMap.put(1, 100000);
            tagMap.put(8, 100000);
            tagMap.put(2, 15);
            tagMap.put(4, 5);
            tagMap.put(16, 1);
            break;
          case 5, 8:
            tagMap.put(1, 100000);
            tagMap.put(8, 0);
            tagMap.put(2, 0);
            tagMap.put(4, 0);
            tagMap.put(16, 1);
            layer = 1;
            break;
          case 13, 14:
            tagMap.put(1, 100000);
            tagMap.put(8, 100000);
            tagMap.put(2, 15);
            tagMap.put(4, 3);
            tagMap.put(16, 1);
            break;
          default:
            tagMap.put(1, 100000);
            tagMap.put(8, 100000);
            tagMap.put(2, 15);
            tagMap.put(4, 7);
            tagMap.put(16, 0);
            break;
        }
      case 2:
        break;
    }
  }

  @Override
  public int computeSize() {
    int size = 0;
    // A value whose magnitude is over 100000 adds only its value shifted right by 4: health 160000
    // adds 10000, while health 50 adds 50.
    if (MathUtil.absInt(health) > 100000) {
      size += health >> 4;
    } else {
      size += health;
    }
    if (MathUtil.absInt(juggle) > 100000) {
      size += juggle >> 4;
    } else {
      size += juggle;
    }
    return size + super.computeSize();
  }

  @Override
  public int countFields() {
    // Counts exactly the nonzero fields that writeFields emits, on top of the parent's count.
    int count = super.countFields();
    if (health != 0) count++;
    if (juggle != 0) count++;
    return count;
  }
}
