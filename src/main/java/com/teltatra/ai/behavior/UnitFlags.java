/*
 * Wraps one int of per-unit state bits and the shared static bit values that name them. initFlags
 * assigns each flag 1 << N and a matching name at index N, and must run before any query. Until
 * then every flag is 0, and each check such as isDead compares 0 with flags & 0 and returns true.
 * setFlags replaces the whole int, addFlags ORs bits in and removeFlags clears them. The alias
 * queries read the same bits under other names.
 */
package com.teltatra.ai.behavior;

/**
 * Bit flags that describe transient unit state (en-route, dead, at-dest, etc.).
 */
public class UnitFlags {

	/**
	 * Holds only the bits defined below; new instances start at 0.
	 */
	public int flags;

	public static UnitFlags create() { return new UnitFlags().init();}

	/**
	 * Flag bits, assigned by {@link #initFlags()}.
	 */
	static public int
	hasTargetFlag,
	enRouteFlag,
	atDestFlag,
	idleFlag,
	attackingFlag,
	deadFlag,
	attackerFlag,
	defenderFlag,
	bringItOnFlag,
	battleFlag,
	rangeAttackerFlag,
	underAttackFlag,
	staticFlag,
	brainSearchingFlag,
	noEnemiesFlag,
	villagerFlag,
	airUnitFlag,
	groundUnitFlag,
	waitForPathFlag,
	reassessingFlag,
	hidingFlag,
	builderFlag,
	explodingFlag,
	wallFlag
	;

	/**
	 * Spawn flags under the names the deploy code uses: a deployed troop is an attacker, and an
	 * elite one is also a range attacker, as initFromUnit marks elite configs. Set by initFlags.
	 */
	static public int DEFAULT, ELITE;

	// flag names in bit order
	public static String[] flagNames;
	
	/**
	 * Assigns each flag its {@code 1 << N} bit and builds {@link #flagNames}.
	 */
	public static void initFlags() {
		// Each value is 1 << N, with N its index in flagNames: hidingFlag is 1048576 = 1 << 20,
		// and flagNames[20] is "HIDING".
		UnitFlags.hasTargetFlag = 1;
		UnitFlags.enRouteFlag = 2;
		UnitFlags.atDestFlag = 4;
		UnitFlags.idleFlag = 8;
		UnitFlags.attackingFlag = 16;
		UnitFlags.deadFlag = 32;
		UnitFlags.attackerFlag = 64;
		UnitFlags.defenderFlag = 128;
		UnitFlags.bringItOnFlag = 256;
		UnitFlags.battleFlag = 512;
		UnitFlags.rangeAttackerFlag = 1024;
		UnitFlags.underAttackFlag = 2048;
		UnitFlags.staticFlag = 4096;
		UnitFlags.brainSearchingFlag = 8192;
		UnitFlags.noEnemiesFlag = 16384;
		UnitFlags.villagerFlag = 32768;
		UnitFlags.airUnitFlag = 65536;
		UnitFlags.groundUnitFlag = 131072;
		UnitFlags.waitForPathFlag = 262144;
		UnitFlags.reassessingFlag = 524288;
		UnitFlags.hidingFlag = 1048576;
		UnitFlags.builderFlag = 2097152;
		UnitFlags.explodingFlag = 4194304;
		UnitFlags.wallFlag = 8388608;
		UnitFlags.DEFAULT = UnitFlags.attackerFlag;
		// ELITE is only the range-attacker bit, so a troop that should carry both bits needs ELITE
		// ORed with DEFAULT.
		UnitFlags.ELITE = UnitFlags.rangeAttackerFlag;
		
		// Twenty-four names indexed by bit position; a new flag needs its bit and its name added
		// at the same index.
		UnitFlags.flagNames = new String[] {
			"HASTARGET",
			"ENROUTE",
			"ATDEST",
			"IDLE",
			"ATTACKING",
			"DEAD",
			"ATTACKER",
			"DEFENDER",
			"BRINGITON",
			"BATTLE",
			"RANGEATTACKER",
			"UNDERATTACK",
			"STATIC",
			"BRAINFLAG_SEARCHING",
			"NO_ENEMIES",
			"VILLAGER",
			"AIRUNIT",
			"GROUNDUNIT",
			"WAIT_FOR_PATH",
			"REASSESSING",
			"HIDING",
			"BUILDER",
			"EXPLODING",
			"WALL",
		
		};
	};
	
	/**
	 * Each flag is a single bit, so this mask equality is the same as testing that the bit is
	 * nonzero.
	 */
	public final boolean isStatic() { return UnitFlags.staticFlag == (flags & (UnitFlags.staticFlag)); };
	public final boolean hasNoEnemies() { return UnitFlags.noEnemiesFlag == (flags & (UnitFlags.noEnemiesFlag)); };
	public final boolean isVillager() { return UnitFlags.villagerFlag == (flags & (UnitFlags.villagerFlag)); };
	public final boolean isBuilder() { return UnitFlags.builderFlag == (flags & (UnitFlags.builderFlag)); };
	public final boolean isGroundUnit() { return UnitFlags.groundUnitFlag == (flags & (UnitFlags.groundUnitFlag)); };
	public final boolean isWaitingForPath() { return UnitFlags.waitForPathFlag == (flags & (UnitFlags.waitForPathFlag)); };
	public final boolean isReassessing() { return UnitFlags.reassessingFlag == (flags & (UnitFlags.reassessingFlag));};
	public final boolean isHiding() { return UnitFlags.hidingFlag == (flags & (UnitFlags.hidingFlag)); };
	public final boolean isExploding() { return UnitFlags.explodingFlag == (flags & (UnitFlags.explodingFlag)); };
	
	public final UnitFlags init() { return this; }
	public final boolean isFlying() { return UnitFlags.airUnitFlag == (flags & (UnitFlags.airUnitFlag)); };
	public final boolean isHidden() { return isHiding(); };
	public final boolean isMoving() { return isEnRoute(); };
	public final boolean isAtWaypoint() { return isWaitingForPath(); };
	// Worm's debug labels name these by their flag: I idle, AD at dest, S searching, HD hiding,
	// RA range attacker, B battle, WP wait for path. Launched is the exploding knock-back flight.
	public final boolean isLaunched() { return isExploding(); };
	/**
	 * These aliases read the bit of the method they call, not one matching their own name:
	 * isBlocked is true exactly when battleFlag is set.
	 */
	public final boolean isInteracting() { return isIdle(); };
	public final boolean isAttackDelayed() { return isAtDest(); };
	public final boolean isStanding() { return isBrainSearching(); };
	public final boolean isHolding() { return isHiding(); };
	public final boolean isReadyToAttack() { return isRangeAttacker(); };
	public final boolean isBlocked() { return isBattle(); };

	public final boolean isBrainSearching() { return UnitFlags.brainSearchingFlag == (flags & (UnitFlags.brainSearchingFlag)); };
	public final boolean isUnderAttack() { return UnitFlags.underAttackFlag == (flags & (UnitFlags.underAttackFlag)); };
	public final boolean isAttacker() { return UnitFlags.attackerFlag == (flags & (UnitFlags.attackerFlag)); };
	public final boolean isDefender() { return UnitFlags.defenderFlag == (flags & (UnitFlags.defenderFlag)); };
	public final boolean isIdle() { return UnitFlags.idleFlag == (flags & (UnitFlags.idleFlag)); };
	public final boolean isEnRoute() { return UnitFlags.enRouteFlag == (flags & (UnitFlags.enRouteFlag)); };
	public final boolean isAtDest() { return UnitFlags.atDestFlag == (flags & (UnitFlags.atDestFlag)); };
	public final boolean isAttacking() { return UnitFlags.attackingFlag == (flags & (UnitFlags.attackingFlag)); };
	public final boolean isDead() { return UnitFlags.deadFlag == (flags & (UnitFlags.deadFlag)); };
	public final boolean hasTarget() { return UnitFlags.hasTargetFlag == (flags & (UnitFlags.hasTargetFlag)); };
	public final boolean isBringItOn() { return UnitFlags.bringItOnFlag == (flags & (UnitFlags.bringItOnFlag)); };
	public final boolean isBattle() { return UnitFlags.battleFlag == (flags & (UnitFlags.battleFlag)); };
	public final boolean isRangeAttacker() { return UnitFlags.rangeAttackerFlag == (flags & (UnitFlags.rangeAttackerFlag)); };

	/**
	 * setFlags overwrites every bit. addFlags and removeFlags take a combined mask: removing
	 * idleFlag | hidingFlag from 8 | 1048576 | 1 leaves 1. Each of them returns the new value.
	 */
	public final int setFlags(int f) { flags = f; return flags; };
	public final int addFlags(int f) { flags |= f; return flags; };
	public final int removeFlags(int f) { flags &= ~f; return flags; };
	
}
