/*
 * Holds one unit-class definition as flat public fields and converts it between a tagged binary
 * stream, an XML fragment and a com.teltatra.unit.StaticUnitClass object. On the binary path,
 * writeHeader writes a fixed int, then the result of countFields, then writeFields. countFields
 * and writeFields skip the same default-valued fields, so the count matches the tags that follow,
 * and readField maps each tag back to its field. appendXml and handleResult do the same job with
 * named elements, and applyTo copies the values onto a target according to the types it is an
 * instance of. resetToDefaults restores the state in which no field of this class is written, and
 * computeSize folds the scalar values into one int.
 */
package com.teltatra.core.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.unit.ActionConfig;
import com.teltatra.unit.ItemCountList;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.Profile;
import com.teltatra.unit.Spec;
import com.teltatra.unit.StaticUnitClassVariant;
import com.teltatra.hugo.StaticUnitClassQuery;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.IntUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.Strings;

public class StaticUnitClass extends Record {
	/**
	 * resetToDefaults does not touch this value, and none of the methods below read or write it,
	 * so it keeps its initial value across resets and round trips.
	 */
	public int typeHash = -47863478;
	/**
	 * An int field counts as absent when it is 0. At that value countFields skips it and
	 * writeFields emits no tag, while appendXml still prints it and applyTo still copies the 0.
	 */
	public int buildingType;
	/**
	 * A boolean field is absent when false, so the binary stream only ever carries true for it;
	 * false is expressed by the tag being missing.
	 */
	public boolean canTargetAir;
	public boolean canTargetGround;
	/**
	 * classId and staticUnitClassId are separate fields with separate tags. applyTo sets the
	 * target's id from staticUnitClassId only.
	 */
	public int classId;
	/**
	 * The absent value is the empty string, tested with Strings.areEqual in countFields and
	 * writeFields; it is the only field passed through XmlEscaper on the XML path.
	 */
	public String debugName;
	public int defenseRating;
	public int embassyMaxStorage;
	public int fireDamage;
	public int firePotionRecordId;
	public int fireRange;
	public int fireRangeInner;
	public int gridHeight;
	public int gridWidth;
	public int health;
	/**
	 * The is*, manual* and showProduction fields are ints, not booleans. The binary and XML forms
	 * carry the raw int, and applyTo converts them with an exact comparison to 1.
	 */
	public int isBuildableFromBuildMenu;
	public int isInvisibleUnit;
	public int isUnlocked;
	public int isWallType;
	public int manualBuildStartRequired;
	public int manualCollectRequired;
	public int manualProductionStartRequired;
	public boolean movementLocked;
	public boolean obstacleOrganic;
	/**
	 * An array field is absent only when null. A zero-length array is not null, so it is still
	 * counted and written. Nothing in this class checks that an amounts array and its matching
	 * resources array have the same length.
	 */
	public int[] obstacleRemovalCostAmounts;
	public int[] obstacleRemovalCostResources;
	public boolean preventUpgrade;
	public int[] productionBoostCostAmounts;
	public int[] productionBoostCostResources;
	public int[] productionCostAmounts;
	public int[] productionCostResources;
	public int productionCycleTimeInSeconds;
	public int[] productionImmediateCosts;
	public int[] productionImmediateCostResources;
	public int[] productionProfitAmounts;
	public int[] productionProfitResources;
	public int[] productionUnitMaxQueuePostCostAmounts;
	public int[] productionUnitMaxQueuePostCostResources;
	public int productionUnitMaxQueueSize;
	/**
	 * A float field is tested with != 0, so 0.0f and -0.0f are both absent, while NaN compares
	 * unequal to 0 and is counted and written.
	 */
	public float rateOfFire;
	public int[] rearmCostAmounts;
	public int[] rearmCostResources;
	public int showProduction;
	public int sortOrder;
	public int staticUnitClassId;
	public int[] storageCapacities;
	public int[] storageInitials;
	public int[] storageResources;
	public int tileMapStampId;
	public int[] townHallBuildingTypeCounters;
	public int townHallMinimumLevel;
	public int trapAgentClassRecordId;
	/**
	 * trapDelay and rateOfFire are the two float fields; in computeSize both are truncated into
	 * the int sum instead of going through the magnitude test.
	 */
	public float trapDelay;
	public int trapPotionClassRecordId;
	public int trapTriggerRadius;
	public int unitType;
	public int[] upgradeCosts;
	public int[] upgradeCostResources;
	public int[] upgradeImmediateCosts;
	public int[] upgradeImmediateCostResources;
	public int upgradeTimeInSeconds;
	public int[] wallIds;
	public int xpContribution;
	/**
	 * The new record has already been through resetToDefaults, so none of its own fields pass the
	 * presence tests, and a binary write adds only what the superclass contributes.
	 */
	public static StaticUnitClass createDefault() {
		return new StaticUnitClass().resetToDefaults();
	}
	/**
	 * A static helper that passes its three ints to StaticUnitClassQuery.create in the same order
	 * and returns that result; it reads and changes no state of this class.
	 */
	public static StaticUnitClassQuery createCost(int amounts, int resources, int initials) {
		return StaticUnitClassQuery.create(amounts, resources, initials);
	}
	/**
	 * reset() runs first, so superclass state is cleared before this class's fields are set. Each
	 * value assigned here is the one countFields and writeFields treat as absent. A new field
	 * therefore needs a default here and the same test in both of those methods, or the written
	 * count will disagree with the tags. Returning this lets createDefault chain the call.
	 */
	public final StaticUnitClass resetToDefaults() {
		reset();
		buildingType = 0;
		canTargetAir = false;
		canTargetGround = false;
		classId = 0;
		// The default is the empty string, not null, which matches the Strings.areEqual test
		// against "" in countFields and writeFields.
		debugName = "";
		defenseRating = 0;
		embassyMaxStorage = 0;
		fireDamage = 0;
		firePotionRecordId = 0;
		fireRange = 0;
		fireRangeInner = 0;
		gridHeight = 0;
		gridWidth = 0;
		health = 0;
		isBuildableFromBuildMenu = 0;
		isInvisibleUnit = 0;
		isUnlocked = 0;
		isWallType = 0;
		manualBuildStartRequired = 0;
		manualCollectRequired = 0;
		manualProductionStartRequired = 0;
		movementLocked = false;
		obstacleOrganic = false;
		// Arrays reset to null rather than to empty arrays, because only null is treated as absent
		// by the presence tests.
		obstacleRemovalCostAmounts = null;
		obstacleRemovalCostResources = null;
		preventUpgrade = false;
		productionBoostCostAmounts = null;
		productionBoostCostResources = null;
		productionCostAmounts = null;
		productionCostResources = null;
		productionCycleTimeInSeconds = 0;
		productionImmediateCosts = null;
		productionImmediateCostResources = null;
		productionProfitAmounts = null;
		productionProfitResources = null;
		productionUnitMaxQueuePostCostAmounts = null;
		productionUnitMaxQueuePostCostResources = null;
		productionUnitMaxQueueSize = 0;
		rateOfFire = 0;
		rearmCostAmounts = null;
		rearmCostResources = null;
		showProduction = 0;
		sortOrder = 0;
		staticUnitClassId = 0;
		storageCapacities = null;
		storageInitials = null;
		storageResources = null;
		tileMapStampId = 0;
		townHallBuildingTypeCounters = null;
		townHallMinimumLevel = 0;
		trapAgentClassRecordId = 0;
		trapDelay = 0;
		trapPotionClassRecordId = 0;
		trapTriggerRadius = 0;
		unitType = 0;
		upgradeCosts = null;
		upgradeCostResources = null;
		upgradeImmediateCosts = null;
		upgradeImmediateCostResources = null;
		upgradeTimeInSeconds = 0;
		wallIds = null;
		xpContribution = 0;
		return this;
	}
	// Sums the scalar fields; values whose magnitude exceeds 100000 are shifted down by 4 bits first.
	@Override
	public int computeSize() {
		// Example with buildingType 7, health 150000 and all other scalars 0: 7 + (150000 >> 4) =
		// 7 + 9375 = 9382, then super.computeSize() is added. Booleans, arrays and debugName never
		// enter the sum. The additions are plain int arithmetic, so a large total wraps instead of
		// failing.
		int contentSize = 0;
		// The test is strict. 100000 is added unchanged, while 100001 becomes 100001 >> 4 = 6250.
		// The shift is arithmetic and keeps the sign, rounding toward negative infinity, so
		// -100001 becomes -6251.
		if (IntUtil.absInt(buildingType) > 100000) {
			contentSize += (buildingType >> 4);
		} else {
			contentSize += buildingType;
		}
		if (IntUtil.absInt(classId) > 100000) {
			contentSize += (classId >> 4);
		} else {
			contentSize += classId;
		}
		if (IntUtil.absInt(defenseRating) > 100000) {
			contentSize += (defenseRating >> 4);
		} else {
			contentSize += defenseRating;
		}
		if (IntUtil.absInt(embassyMaxStorage) > 100000) {
			contentSize += (embassyMaxStorage >> 4);
		} else {
			contentSize += embassyMaxStorage;
		}
		if (IntUtil.absInt(fireDamage) > 100000) {
			contentSize += (fireDamage >> 4);
		} else {
			contentSize += fireDamage;
		}
		if (IntUtil.absInt(firePotionRecordId) > 100000) {
			contentSize += (firePotionRecordId >> 4);
		} else {
			contentSize += firePotionRecordId;
		}
		if (IntUtil.absInt(fireRange) > 100000) {
			contentSize += (fireRange >> 4);
		} else {
			contentSize += fireRange;
		}
		if (IntUtil.absInt(fireRangeInner) > 100000) {
			contentSize += (fireRangeInner >> 4);
		} else {
			contentSize += fireRangeInner;
		}
		if (IntUtil.absInt(gridHeight) > 100000) {
			contentSize += (gridHeight >> 4);
		} else {
			contentSize += gridHeight;
		}
		if (IntUtil.absInt(gridWidth) > 100000) {
			contentSize += (gridWidth >> 4);
		} else {
			contentSize += gridWidth;
		}
		if (IntUtil.absInt(health) > 100000) {
			contentSize += (health >> 4);
		} else {
			contentSize += health;
		}
		if (IntUtil.absInt(isBuildableFromBuildMenu) > 100000) {
			contentSize += (isBuildableFromBuildMenu >> 4);
		} else {
			contentSize += isBuildableFromBuildMenu;
		}
		if (IntUtil.absInt(isInvisibleUnit) > 100000) {
			contentSize += (isInvisibleUnit >> 4);
		} else {
			contentSize += isInvisibleUnit;
		}
		if (IntUtil.absInt(isUnlocked) > 100000) {
			contentSize += (isUnlocked >> 4);
		} else {
			contentSize += isUnlocked;
		}
		if (IntUtil.absInt(isWallType) > 100000) {
			contentSize += (isWallType >> 4);
		} else {
			contentSize += isWallType;
		}
		if (IntUtil.absInt(manualBuildStartRequired) > 100000) {
			contentSize += (manualBuildStartRequired >> 4);
		} else {
			contentSize += manualBuildStartRequired;
		}
		if (IntUtil.absInt(manualCollectRequired) > 100000) {
			contentSize += (manualCollectRequired >> 4);
		} else {
			contentSize += manualCollectRequired;
		}
		if (IntUtil.absInt(manualProductionStartRequired) > 100000) {
			contentSize += (manualProductionStartRequired >> 4);
		} else {
			contentSize += manualProductionStartRequired;
		}
		if (IntUtil.absInt(productionCycleTimeInSeconds) > 100000) {
			contentSize += (productionCycleTimeInSeconds >> 4);
		} else {
			contentSize += productionCycleTimeInSeconds;
		}
		if (IntUtil.absInt(productionUnitMaxQueueSize) > 100000) {
			contentSize += (productionUnitMaxQueueSize >> 4);
		} else {
			contentSize += productionUnitMaxQueueSize;
		}
		// The cast truncates toward zero with no magnitude test: 2.9f adds 2, -0.5f adds 0, and
		// NaN casts to 0 under Java's float-to-int rules.
		contentSize += (int) rateOfFire;
		if (IntUtil.absInt(showProduction) > 100000) {
			contentSize += (showProduction >> 4);
		} else {
			contentSize += showProduction;
		}
		if (IntUtil.absInt(sortOrder) > 100000) {
			contentSize += (sortOrder >> 4);
		} else {
			contentSize += sortOrder;
		}
		if (IntUtil.absInt(staticUnitClassId) > 100000) {
			contentSize += (staticUnitClassId >> 4);
		} else {
			contentSize += staticUnitClassId;
		}
		if (IntUtil.absInt(tileMapStampId) > 100000) {
			contentSize += (tileMapStampId >> 4);
		} else {
			contentSize += tileMapStampId;
		}
		if (IntUtil.absInt(townHallMinimumLevel) > 100000) {
			contentSize += (townHallMinimumLevel >> 4);
		} else {
			contentSize += townHallMinimumLevel;
		}
		if (IntUtil.absInt(trapAgentClassRecordId) > 100000) {
			contentSize += (trapAgentClassRecordId >> 4);
		} else {
			contentSize += trapAgentClassRecordId;
		}
		// Same truncation as rateOfFire. Its position between the trap terms follows declaration
		// order only; int addition gives the same result in any order, wrap-around included.
		contentSize += (int) trapDelay;
		if (IntUtil.absInt(trapPotionClassRecordId) > 100000) {
			contentSize += (trapPotionClassRecordId >> 4);
		} else {
			contentSize += trapPotionClassRecordId;
		}
		if (IntUtil.absInt(trapTriggerRadius) > 100000) {
			contentSize += (trapTriggerRadius >> 4);
		} else {
			contentSize += trapTriggerRadius;
		}
		if (IntUtil.absInt(unitType) > 100000) {
			contentSize += (unitType >> 4);
		} else {
			contentSize += unitType;
		}
		if (IntUtil.absInt(upgradeTimeInSeconds) > 100000) {
			contentSize += (upgradeTimeInSeconds >> 4);
		} else {
			contentSize += upgradeTimeInSeconds;
		}
		if (IntUtil.absInt(xpContribution) > 100000) {
			contentSize += (xpContribution >> 4);
		} else {
			contentSize += xpContribution;
		}
		// The superclass term is added last, so the result combines this class's scalars with
		// whatever the superclass computes for its own state.
		return contentSize + super.computeSize();
	}
	/**
	 * Starts from the superclass count and adds one for each own field that writeFields will emit,
	 * using the same tests in the same order. writeHeader writes this number ahead of the tags, so
	 * a reader depends on it matching writeFields one for one. Example: a reset record with only
	 * health = 500 and canTargetAir = true gives the superclass count plus 2.
	 */
	@Override
	public int countFields() {
		int count = super.countFields();
		if (buildingType != 0) {
			++count;
		}
		if (canTargetAir) {
			++count;
		}
		if (canTargetGround) {
			++count;
		}
		if (classId != 0) {
			++count;
		}
		// A debugName that differs from "" in any way counts, including one that contains only
		// spaces.
		if (!Strings.areEqual(debugName, "")) {
			++count;
		}
		if (defenseRating != 0) {
			++count;
		}
		if (embassyMaxStorage != 0) {
			++count;
		}
		if (fireDamage != 0) {
			++count;
		}
		if (firePotionRecordId != 0) {
			++count;
		}
		if (fireRange != 0) {
			++count;
		}
		if (fireRangeInner != 0) {
			++count;
		}
		if (gridHeight != 0) {
			++count;
		}
		if (gridWidth != 0) {
			++count;
		}
		if (health != 0) {
			++count;
		}
		if (isBuildableFromBuildMenu != 0) {
			++count;
		}
		if (isInvisibleUnit != 0) {
			++count;
		}
		if (isUnlocked != 0) {
			++count;
		}
		if (isWallType != 0) {
			++count;
		}
		if (manualBuildStartRequired != 0) {
			++count;
		}
		if (manualCollectRequired != 0) {
			++count;
		}
		if (manualProductionStartRequired != 0) {
			++count;
		}
		if (movementLocked) {
			++count;
		}
		if (obstacleOrganic) {
			++count;
		}
		// Only null is skipped. A zero-length array adds one here, matching writeFields, which
		// still writes its tag and an empty array.
		if (obstacleRemovalCostAmounts != null) {
			++count;
		}
		if (obstacleRemovalCostResources != null) {
			++count;
		}
		if (preventUpgrade) {
			++count;
		}
		if (productionBoostCostAmounts != null) {
			++count;
		}
		if (productionBoostCostResources != null) {
			++count;
		}
		if (productionCostAmounts != null) {
			++count;
		}
		if (productionCostResources != null) {
			++count;
		}
		if (productionCycleTimeInSeconds != 0) {
			++count;
		}
		if (productionImmediateCosts != null) {
			++count;
		}
		if (productionImmediateCostResources != null) {
			++count;
		}
		if (productionProfitAmounts != null) {
			++count;
		}
		if (productionProfitResources != null) {
			++count;
		}
		if (productionUnitMaxQueuePostCostAmounts != null) {
			++count;
		}
		if (productionUnitMaxQueuePostCostResources != null) {
			++count;
		}
		if (productionUnitMaxQueueSize != 0) {
			++count;
		}
		// Float comparison: 0.0f and -0.0f add nothing, while NaN adds one because NaN != 0 is
		// true.
		if (rateOfFire != 0) {
			++count;
		}
		if (rearmCostAmounts != null) {
			++count;
		}
		if (rearmCostResources != null) {
			++count;
		}
		if (showProduction != 0) {
			++count;
		}
		if (sortOrder != 0) {
			++count;
		}
		if (staticUnitClassId != 0) {
			++count;
		}
		if (storageCapacities != null) {
			++count;
		}
		if (storageInitials != null) {
			++count;
		}
		if (storageResources != null) {
			++count;
		}
		if (tileMapStampId != 0) {
			++count;
		}
		if (townHallBuildingTypeCounters != null) {
			++count;
		}
		if (townHallMinimumLevel != 0) {
			++count;
		}
		if (trapAgentClassRecordId != 0) {
			++count;
		}
		if (trapDelay != 0) {
			++count;
		}
		if (trapPotionClassRecordId != 0) {
			++count;
		}
		if (trapTriggerRadius != 0) {
			++count;
		}
		if (unitType != 0) {
			++count;
		}
		if (upgradeCosts != null) {
			++count;
		}
		if (upgradeCostResources != null) {
			++count;
		}
		if (upgradeImmediateCosts != null) {
			++count;
		}
		if (upgradeImmediateCostResources != null) {
			++count;
		}
		if (upgradeTimeInSeconds != 0) {
			++count;
		}
		if (wallIds != null) {
			++count;
		}
		if (xpContribution != 0) {
			++count;
		}
		return count;
	}
	/**
	 * Superclass fields are written first, then each present own field as a short tag followed by
	 * its value, in declaration order. The tag written for a field must equal the case label
	 * readField uses for it; changing only one side sends the value to a different field or on to
	 * super.readField.
	 */
	@Override
	public void writeFields(DataWriter dataWriter) {
		super.writeFields(dataWriter);
		if (buildingType != 0) {
			// Each tag literal lies within the short range, so the cast keeps its value, negative
			// ones included. Reading depends only on the tag matching, not on its sign or size.
			dataWriter.writeShort((short)19173);
			dataWriter.writeInt(buildingType);
		}
		if (canTargetAir) {
			dataWriter.writeShort((short)11153);
			// The condition means the boolean written here is always true; readField still reads a
			// real boolean after the tag, so the layout stays tag plus value.
			dataWriter.writeBoolean(canTargetAir);
		}
		if (canTargetGround) {
			dataWriter.writeShort((short)-7099);
			dataWriter.writeBoolean(canTargetGround);
		}
		if (classId != 0) {
			dataWriter.writeShort((short)-21210);
			dataWriter.writeInt(classId);
		}
		if (!Strings.areEqual(debugName, "")) {
			dataWriter.writeShort((short)-31001);
			// Written through writeString whenever it differs from ""; readField restores it with
			// readString under the same tag.
			dataWriter.writeString(debugName);
		}
		if (defenseRating != 0) {
			dataWriter.writeShort((short)23506);
			dataWriter.writeInt(defenseRating);
		}
		if (embassyMaxStorage != 0) {
			dataWriter.writeShort((short)5786);
			dataWriter.writeInt(embassyMaxStorage);
		}
		if (fireDamage != 0) {
			dataWriter.writeShort((short)-5313);
			dataWriter.writeInt(fireDamage);
		}
		if (firePotionRecordId != 0) {
			dataWriter.writeShort((short)18124);
			dataWriter.writeInt(firePotionRecordId);
		}
		if (fireRange != 0) {
			dataWriter.writeShort((short)32544);
			dataWriter.writeInt(fireRange);
		}
		if (fireRangeInner != 0) {
			dataWriter.writeShort((short)-32164);
			dataWriter.writeInt(fireRangeInner);
		}
		if (gridHeight != 0) {
			dataWriter.writeShort((short)26995);
			dataWriter.writeInt(gridHeight);
		}
		if (gridWidth != 0) {
			dataWriter.writeShort((short)-15013);
			dataWriter.writeInt(gridWidth);
		}
		if (health != 0) {
			dataWriter.writeShort((short)-12754);
			dataWriter.writeInt(health);
		}
		if (isBuildableFromBuildMenu != 0) {
			dataWriter.writeShort((short)-5899);
			dataWriter.writeInt(isBuildableFromBuildMenu);
		}
		if (isInvisibleUnit != 0) {
			dataWriter.writeShort((short)-11731);
			dataWriter.writeInt(isInvisibleUnit);
		}
		if (isUnlocked != 0) {
			dataWriter.writeShort((short)7108);
			dataWriter.writeInt(isUnlocked);
		}
		if (isWallType != 0) {
			dataWriter.writeShort((short)-18907);
			dataWriter.writeInt(isWallType);
		}
		if (manualBuildStartRequired != 0) {
			dataWriter.writeShort((short)-3087);
			dataWriter.writeInt(manualBuildStartRequired);
		}
		if (manualCollectRequired != 0) {
			dataWriter.writeShort((short)-372);
			dataWriter.writeInt(manualCollectRequired);
		}
		if (manualProductionStartRequired != 0) {
			dataWriter.writeShort((short)-23346);
			dataWriter.writeInt(manualProductionStartRequired);
		}
		if (movementLocked) {
			dataWriter.writeShort((short)25194);
			dataWriter.writeBoolean(movementLocked);
		}
		if (obstacleOrganic) {
			dataWriter.writeShort((short)-22206);
			dataWriter.writeBoolean(obstacleOrganic);
		}
		if (obstacleRemovalCostAmounts != null) {
			dataWriter.writeShort((short)341);
			// writeIntArray carries the whole array after the tag, so an empty but non-null array
			// still costs a tag and an empty payload.
			dataWriter.writeIntArray(obstacleRemovalCostAmounts);
		}
		if (obstacleRemovalCostResources != null) {
			dataWriter.writeShort((short)-25744);
			dataWriter.writeIntArray(obstacleRemovalCostResources);
		}
		if (preventUpgrade) {
			dataWriter.writeShort((short)16149);
			dataWriter.writeBoolean(preventUpgrade);
		}
		if (productionBoostCostAmounts != null) {
			dataWriter.writeShort((short)1205);
			dataWriter.writeIntArray(productionBoostCostAmounts);
		}
		if (productionBoostCostResources != null) {
			dataWriter.writeShort((short)-22874);
			dataWriter.writeIntArray(productionBoostCostResources);
		}
		if (productionCostAmounts != null) {
			dataWriter.writeShort((short)-5610);
			dataWriter.writeIntArray(productionCostAmounts);
		}
		if (productionCostResources != null) {
			dataWriter.writeShort((short)6616);
			dataWriter.writeIntArray(productionCostResources);
		}
		if (productionCycleTimeInSeconds != 0) {
			dataWriter.writeShort((short)-18153);
			// Int fields are written with writeInt and read back with readInt; a tag paired with
			// the wrong reader method would shift every later field in the stream.
			dataWriter.writeInt(productionCycleTimeInSeconds);
		}
		if (productionImmediateCosts != null) {
			dataWriter.writeShort((short)14633);
			dataWriter.writeIntArray(productionImmediateCosts);
		}
		if (productionImmediateCostResources != null) {
			dataWriter.writeShort((short)4053);
			dataWriter.writeIntArray(productionImmediateCostResources);
		}
		if (productionProfitAmounts != null) {
			dataWriter.writeShort((short)6166);
			dataWriter.writeIntArray(productionProfitAmounts);
		}
		if (productionProfitResources != null) {
			dataWriter.writeShort((short)-25615);
			dataWriter.writeIntArray(productionProfitResources);
		}
		if (productionUnitMaxQueuePostCostAmounts != null) {
			dataWriter.writeShort((short)-26140);
			dataWriter.writeIntArray(productionUnitMaxQueuePostCostAmounts);
		}
		if (productionUnitMaxQueuePostCostResources != null) {
			dataWriter.writeShort((short)808);
			dataWriter.writeIntArray(productionUnitMaxQueuePostCostResources);
		}
		if (productionUnitMaxQueueSize != 0) {
			dataWriter.writeShort((short)-5518);
			dataWriter.writeInt(productionUnitMaxQueueSize);
		}
		if (rateOfFire != 0) {
			dataWriter.writeShort((short)6130);
			// Floats go out with writeFloat and come back with readFloat under the same tag; NaN
			// passes the != 0 test and is written.
			dataWriter.writeFloat(rateOfFire);
		}
		if (rearmCostAmounts != null) {
			dataWriter.writeShort((short)13525);
			dataWriter.writeIntArray(rearmCostAmounts);
		}
		if (rearmCostResources != null) {
			dataWriter.writeShort((short)24683);
			dataWriter.writeIntArray(rearmCostResources);
		}
		if (showProduction != 0) {
			dataWriter.writeShort((short)26429);
			dataWriter.writeInt(showProduction);
		}
		if (sortOrder != 0) {
			dataWriter.writeShort((short)-6294);
			dataWriter.writeInt(sortOrder);
		}
		if (staticUnitClassId != 0) {
			dataWriter.writeShort((short)19065);
			dataWriter.writeInt(staticUnitClassId);
		}
		if (storageCapacities != null) {
			dataWriter.writeShort((short)18036);
			dataWriter.writeIntArray(storageCapacities);
		}
		if (storageInitials != null) {
			dataWriter.writeShort((short)-30045);
			dataWriter.writeIntArray(storageInitials);
		}
		if (storageResources != null) {
			dataWriter.writeShort((short)2671);
			dataWriter.writeIntArray(storageResources);
		}
		if (tileMapStampId != 0) {
			dataWriter.writeShort((short)1868);
			dataWriter.writeInt(tileMapStampId);
		}
		if (townHallBuildingTypeCounters != null) {
			dataWriter.writeShort((short)-10604);
			dataWriter.writeIntArray(townHallBuildingTypeCounters);
		}
		if (townHallMinimumLevel != 0) {
			dataWriter.writeShort((short)18055);
			dataWriter.writeInt(townHallMinimumLevel);
		}
		if (trapAgentClassRecordId != 0) {
			dataWriter.writeShort((short)5689);
			dataWriter.writeInt(trapAgentClassRecordId);
		}
		if (trapDelay != 0) {
			dataWriter.writeShort((short)28884);
			dataWriter.writeFloat(trapDelay);
		}
		if (trapPotionClassRecordId != 0) {
			dataWriter.writeShort((short)-2723);
			dataWriter.writeInt(trapPotionClassRecordId);
		}
		if (trapTriggerRadius != 0) {
			dataWriter.writeShort((short)-32215);
			dataWriter.writeInt(trapTriggerRadius);
		}
		if (unitType != 0) {
			dataWriter.writeShort((short)-31144);
			dataWriter.writeInt(unitType);
		}
		if (upgradeCosts != null) {
			dataWriter.writeShort((short)28019);
			dataWriter.writeIntArray(upgradeCosts);
		}
		if (upgradeCostResources != null) {
			dataWriter.writeShort((short)20964);
			dataWriter.writeIntArray(upgradeCostResources);
		}
		if (upgradeImmediateCosts != null) {
			dataWriter.writeShort((short)20386);
			dataWriter.writeIntArray(upgradeImmediateCosts);
		}
		if (upgradeImmediateCostResources != null) {
			dataWriter.writeShort((short)4445);
			dataWriter.writeIntArray(upgradeImmediateCostResources);
		}
		if (upgradeTimeInSeconds != 0) {
			dataWriter.writeShort((short)-23468);
			dataWriter.writeInt(upgradeTimeInSeconds);
		}
		if (wallIds != null) {
			dataWriter.writeShort((short)8106);
			dataWriter.writeIntArray(wallIds);
		}
		if (xpContribution != 0) {
			dataWriter.writeShort((short)-11371);
			dataWriter.writeInt(xpContribution);
		}
	}
	/**
	 * The fixed int and the field count have to come before the fields so a reader knows how many
	 * tag/value pairs follow. countFields and writeFields both read the current field values, so
	 * the record must not change between the two calls or the count will disagree with the tags.
	 */
	@Override
	public void writeHeader(DataWriter dataWriter) {
		// A fixed leading int written for every record of this class, independent of the field
		// values; it is written before the count.
		dataWriter.writeInt(75847653);
		dataWriter.writeInt(countFields());
		writeFields(dataWriter);
	}
	/**
	 * Called once per tag, with the reader positioned at that tag's value. Each case reads exactly
	 * the type writeFields wrote for that tag and returns. A field whose tag never arrives keeps
	 * its current value, so decoding into a reused object needs resetToDefaults first if earlier
	 * values must not survive. A tag seen twice leaves the later value.
	 */
	@Override
	public void readField(ValueReader dataReader, short fieldId) {
		// The cases are not in declaration order, and that has no effect because the switch
		// dispatches on the tag value. A new tag must not repeat an existing label, since Java
		// rejects duplicate case labels.
		switch (fieldId) {
			case 7108: {
				isUnlocked = dataReader.readInt();
				return;
			}
			case -18153: {
				productionCycleTimeInSeconds = dataReader.readInt();
				return;
			}
			case 20964: {
				upgradeCostResources = dataReader.readIntArray();
				return;
			}
			case -22206: {
				// Booleans are read with readBoolean to mirror writeBoolean. An unexpected false
				// in the stream is stored as false, even though writeFields only writes true.
				obstacleOrganic = dataReader.readBoolean();
				return;
			}
			case -372: {
				manualCollectRequired = dataReader.readInt();
				return;
			}
			case -30045: {
				// readIntArray replaces the whole field with the array it returns; nothing from
				// any earlier array is merged in.
				storageInitials = dataReader.readIntArray();
				return;
			}
			case -26140: {
				productionUnitMaxQueuePostCostAmounts = dataReader.readIntArray();
				return;
			}
			case 18036: {
				storageCapacities = dataReader.readIntArray();
				return;
			}
			case 4445: {
				upgradeImmediateCostResources = dataReader.readIntArray();
				return;
			}
			case 1205: {
				productionBoostCostAmounts = dataReader.readIntArray();
				return;
			}
			case 26429: {
				showProduction = dataReader.readInt();
				return;
			}
			case 23506: {
				defenseRating = dataReader.readInt();
				return;
			}
			case 14633: {
				productionImmediateCosts = dataReader.readIntArray();
				return;
			}
			case 25194: {
				movementLocked = dataReader.readBoolean();
				return;
			}
			case 2671: {
				storageResources = dataReader.readIntArray();
				return;
			}
			case 8106: {
				wallIds = dataReader.readIntArray();
				return;
			}
			case -31001: {
				// readString mirrors writeString; the result replaces debugName, including the
				// default "".
				debugName = dataReader.readString();
				return;
			}
			case -2723: {
				trapPotionClassRecordId = dataReader.readInt();
				return;
			}
			case -6294: {
				sortOrder = dataReader.readInt();
				return;
			}
			case -11371: {
				xpContribution = dataReader.readInt();
				return;
			}
			case 4053: {
				productionImmediateCostResources = dataReader.readIntArray();
				return;
			}
			case -32164: {
				fireRangeInner = dataReader.readInt();
				return;
			}
			case -5313: {
				fireDamage = dataReader.readInt();
				return;
			}
			case 5689: {
				trapAgentClassRecordId = dataReader.readInt();
				return;
			}
			case -7099: {
				canTargetGround = dataReader.readBoolean();
				return;
			}
			case -22874: {
				productionBoostCostResources = dataReader.readIntArray();
				return;
			}
			case 16149: {
				preventUpgrade = dataReader.readBoolean();
				return;
			}
			case -5610: {
				productionCostAmounts = dataReader.readIntArray();
				return;
			}
			case 1868: {
				tileMapStampId = dataReader.readInt();
				return;
			}
			case -3087: {
				manualBuildStartRequired = dataReader.readInt();
				return;
			}
			case -10604: {
				townHallBuildingTypeCounters = dataReader.readIntArray();
				return;
			}
			case -5899: {
				isBuildableFromBuildMenu = dataReader.readInt();
				return;
			}
			case -23468: {
				upgradeTimeInSeconds = dataReader.readInt();
				return;
			}
			case 28884: {
				// trapDelay is read as a float, consistent with writeFloat in writeFields; reading
				// it with readInt would misalign the following tags.
				trapDelay = dataReader.readFloat();
				return;
			}
			case 24683: {
				rearmCostResources = dataReader.readIntArray();
				return;
			}
			case -25615: {
				productionProfitResources = dataReader.readIntArray();
				return;
			}
			case 6166: {
				productionProfitAmounts = dataReader.readIntArray();
				return;
			}
			case 341: {
				obstacleRemovalCostAmounts = dataReader.readIntArray();
				return;
			}
			case -25744: {
				obstacleRemovalCostResources = dataReader.readIntArray();
				return;
			}
			case 5786: {
				embassyMaxStorage = dataReader.readInt();
				return;
			}
			case 13525: {
				rearmCostAmounts = dataReader.readIntArray();
				return;
			}
			case -32215: {
				trapTriggerRadius = dataReader.readInt();
				return;
			}
			case 19065: {
				staticUnitClassId = dataReader.readInt();
				return;
			}
			case -18907: {
				isWallType = dataReader.readInt();
				return;
			}
			case -11731: {
				isInvisibleUnit = dataReader.readInt();
				return;
			}
			case 20386: {
				upgradeImmediateCosts = dataReader.readIntArray();
				return;
			}
			case 6130: {
				rateOfFire = dataReader.readFloat();
				return;
			}
			case -23346: {
				manualProductionStartRequired = dataReader.readInt();
				return;
			}
			case 32544: {
				fireRange = dataReader.readInt();
				return;
			}
			case -5518: {
				productionUnitMaxQueueSize = dataReader.readInt();
				return;
			}
			case 18055: {
				townHallMinimumLevel = dataReader.readInt();
				return;
			}
			case 808: {
				productionUnitMaxQueuePostCostResources = dataReader.readIntArray();
				return;
			}
			case 11153: {
				canTargetAir = dataReader.readBoolean();
				return;
			}
			case 26995: {
				gridHeight = dataReader.readInt();
				return;
			}
			case -21210: {
				classId = dataReader.readInt();
				return;
			}
			case 28019: {
				upgradeCosts = dataReader.readIntArray();
				return;
			}
			case 19173: {
				buildingType = dataReader.readInt();
				return;
			}
			case -12754: {
				health = dataReader.readInt();
				return;
			}
			case -15013: {
				gridWidth = dataReader.readInt();
				return;
			}
			case 18124: {
				firePotionRecordId = dataReader.readInt();
				return;
			}
			case 6616: {
				productionCostResources = dataReader.readIntArray();
				return;
			}
			case -31144: {
				unitType = dataReader.readInt();
				return;
			}
		}
		// Reached only when no case matched, because every case returns. Superclass tags and
		// unknown tags are both handed on here.
		super.readField(dataReader, fieldId);
	}
	/**
	 * Unlike writeFields, every own field is printed, defaults and null arrays included, inside
	 * one HugoStaticUnitClass element. Element names do not always match field names; for example
	 * classId uses Hugo_CLASSID and storageCapacities uses Hugo_storageCapacity. handleResult must
	 * use the same exact spellings.
	 */
	@Override
	public void appendXml(CharBuilder cb) {
		cb.appendString("<HugoStaticUnitClass>");
		cb.appendString("<Hugo_buildingType>");
		// Ints go through StringUtil.intToString, and handleResult reads them back with
		// StringUtil.parseInt under the same element name.
		cb.appendString(StringUtil.intToString(buildingType));
		cb.appendString("</Hugo_buildingType>");
		
		cb.appendString("<Hugo_canTargetAir>");
		// Booleans are written as text by boolToString and read back by parseBool, so both must
		// agree on the spelling of true and false.
		cb.appendString(StringUtil.boolToString(canTargetAir));
		cb.appendString("</Hugo_canTargetAir>");
		
		cb.appendString("<Hugo_canTargetGround>");
		cb.appendString(StringUtil.boolToString(canTargetGround));
		cb.appendString("</Hugo_canTargetGround>");
		
		cb.appendString("<Hugo_CLASSID>");
		cb.appendString(StringUtil.intToString(classId));
		cb.appendString("</Hugo_CLASSID>");
		
		cb.appendString("<Hugo_debugName>");
		// debugName is the only String field, and the only value passed through escapeXml, so
		// markup characters in it do not break the surrounding element; handleResult reverses this
		// with unescapeXml.
		cb.appendString(XmlEscaper.escapeXml(debugName));
		cb.appendString("</Hugo_debugName>");
		
		cb.appendString("<Hugo_DefenseRating>");
		cb.appendString(StringUtil.intToString(defenseRating));
		cb.appendString("</Hugo_DefenseRating>");
		
		cb.appendString("<Hugo_EmbassyMaxStorage>");
		cb.appendString(StringUtil.intToString(embassyMaxStorage));
		cb.appendString("</Hugo_EmbassyMaxStorage>");
		
		cb.appendString("<Hugo_fireDamage>");
		cb.appendString(StringUtil.intToString(fireDamage));
		cb.appendString("</Hugo_fireDamage>");
		
		cb.appendString("<Hugo_firePotionRecordID>");
		cb.appendString(StringUtil.intToString(firePotionRecordId));
		cb.appendString("</Hugo_firePotionRecordID>");
		
		cb.appendString("<Hugo_fireRange>");
		cb.appendString(StringUtil.intToString(fireRange));
		cb.appendString("</Hugo_fireRange>");
		
		cb.appendString("<Hugo_fireRangeInner>");
		cb.appendString(StringUtil.intToString(fireRangeInner));
		cb.appendString("</Hugo_fireRangeInner>");
		
		cb.appendString("<Hugo_gridHeight>");
		cb.appendString(StringUtil.intToString(gridHeight));
		cb.appendString("</Hugo_gridHeight>");
		
		cb.appendString("<Hugo_gridWidth>");
		cb.appendString(StringUtil.intToString(gridWidth));
		cb.appendString("</Hugo_gridWidth>");
		
		cb.appendString("<Hugo_health>");
		cb.appendString(StringUtil.intToString(health));
		cb.appendString("</Hugo_health>");
		
		cb.appendString("<Hugo_isBuildableFromBuildMenu>");
		cb.appendString(StringUtil.intToString(isBuildableFromBuildMenu));
		cb.appendString("</Hugo_isBuildableFromBuildMenu>");
		
		cb.appendString("<Hugo_isInvisibleUnit>");
		cb.appendString(StringUtil.intToString(isInvisibleUnit));
		cb.appendString("</Hugo_isInvisibleUnit>");
		
		cb.appendString("<Hugo_isUnlocked>");
		cb.appendString(StringUtil.intToString(isUnlocked));
		cb.appendString("</Hugo_isUnlocked>");
		
		cb.appendString("<Hugo_isWallType>");
		cb.appendString(StringUtil.intToString(isWallType));
		cb.appendString("</Hugo_isWallType>");
		
		cb.appendString("<Hugo_manualBuildStartRequired>");
		cb.appendString(StringUtil.intToString(manualBuildStartRequired));
		cb.appendString("</Hugo_manualBuildStartRequired>");
		
		cb.appendString("<Hugo_manualCollectRequired>");
		cb.appendString(StringUtil.intToString(manualCollectRequired));
		cb.appendString("</Hugo_manualCollectRequired>");
		
		cb.appendString("<Hugo_manualProductionStartRequired>");
		cb.appendString(StringUtil.intToString(manualProductionStartRequired));
		cb.appendString("</Hugo_manualProductionStartRequired>");
		
		cb.appendString("<Hugo_movementLocked>");
		cb.appendString(StringUtil.boolToString(movementLocked));
		cb.appendString("</Hugo_movementLocked>");
		
		cb.appendString("<Hugo_obstacleOrganic>");
		cb.appendString(StringUtil.boolToString(obstacleOrganic));
		cb.appendString("</Hugo_obstacleOrganic>");
		
		cb.appendString("<Hugo_obstacleRemovalCostAmount>");
		// Null arrays are still passed to intArrayToString. The text produced for them is decided
		// by IntArrayCodec, and handleResult converts it back with stringToIntArray.
		cb.appendString(IntArrayCodec.intArrayToString(obstacleRemovalCostAmounts));
		cb.appendString("</Hugo_obstacleRemovalCostAmount>");
		
		cb.appendString("<Hugo_obstacleRemovalCostResource>");
		cb.appendString(IntArrayCodec.intArrayToString(obstacleRemovalCostResources));
		cb.appendString("</Hugo_obstacleRemovalCostResource>");
		
		cb.appendString("<Hugo_preventUpgrade>");
		cb.appendString(StringUtil.boolToString(preventUpgrade));
		cb.appendString("</Hugo_preventUpgrade>");
		
		cb.appendString("<Hugo_productionBoostCostAmounts>");
		cb.appendString(IntArrayCodec.intArrayToString(productionBoostCostAmounts));
		cb.appendString("</Hugo_productionBoostCostAmounts>");
		
		cb.appendString("<Hugo_productionBoostCostResources>");
		cb.appendString(IntArrayCodec.intArrayToString(productionBoostCostResources));
		cb.appendString("</Hugo_productionBoostCostResources>");
		
		cb.appendString("<Hugo_productionCostAmount>");
		cb.appendString(IntArrayCodec.intArrayToString(productionCostAmounts));
		cb.appendString("</Hugo_productionCostAmount>");
		
		cb.appendString("<Hugo_productionCostResource>");
		cb.appendString(IntArrayCodec.intArrayToString(productionCostResources));
		cb.appendString("</Hugo_productionCostResource>");
		
		cb.appendString("<Hugo_productionCycleTimeInSeconds>");
		cb.appendString(StringUtil.intToString(productionCycleTimeInSeconds));
		cb.appendString("</Hugo_productionCycleTimeInSeconds>");
		
		cb.appendString("<Hugo_productionImmediateCost>");
		cb.appendString(IntArrayCodec.intArrayToString(productionImmediateCosts));
		cb.appendString("</Hugo_productionImmediateCost>");
		
		cb.appendString("<Hugo_productionImmediateCostResource>");
		cb.appendString(IntArrayCodec.intArrayToString(productionImmediateCostResources));
		cb.appendString("</Hugo_productionImmediateCostResource>");
		
		cb.appendString("<Hugo_productionProfitAmount>");
		cb.appendString(IntArrayCodec.intArrayToString(productionProfitAmounts));
		cb.appendString("</Hugo_productionProfitAmount>");
		
		cb.appendString("<Hugo_productionProfitResource>");
		cb.appendString(IntArrayCodec.intArrayToString(productionProfitResources));
		cb.appendString("</Hugo_productionProfitResource>");
		
		cb.appendString("<Hugo_productionUnit_maxQueuePostCostAmounts>");
		cb.appendString(IntArrayCodec.intArrayToString(productionUnitMaxQueuePostCostAmounts));
		cb.appendString("</Hugo_productionUnit_maxQueuePostCostAmounts>");
		
		cb.appendString("<Hugo_productionUnit_maxQueuePostCostResources>");
		cb.appendString(IntArrayCodec.intArrayToString(productionUnitMaxQueuePostCostResources));
		cb.appendString("</Hugo_productionUnit_maxQueuePostCostResources>");
		
		cb.appendString("<Hugo_productionUnit_MaxQueueSize>");
		cb.appendString(StringUtil.intToString(productionUnitMaxQueueSize));
		cb.appendString("</Hugo_productionUnit_MaxQueueSize>");
		
		cb.appendString("<Hugo_rateOfFire>");
		// Floats are formatted with formatFloat and parsed back with StringUtil.parseFloat, for
		// both rateOfFire and trapDelay.
		cb.appendString(StringUtil.formatFloat(rateOfFire));
		cb.appendString("</Hugo_rateOfFire>");
		
		cb.appendString("<Hugo_rearmCostAmounts>");
		cb.appendString(IntArrayCodec.intArrayToString(rearmCostAmounts));
		cb.appendString("</Hugo_rearmCostAmounts>");
		
		cb.appendString("<Hugo_rearmCostResources>");
		cb.appendString(IntArrayCodec.intArrayToString(rearmCostResources));
		cb.appendString("</Hugo_rearmCostResources>");
		
		cb.appendString("<Hugo_showProduction>");
		cb.appendString(StringUtil.intToString(showProduction));
		cb.appendString("</Hugo_showProduction>");
		
		cb.appendString("<Hugo_sortOrder>");
		cb.appendString(StringUtil.intToString(sortOrder));
		cb.appendString("</Hugo_sortOrder>");
		
		cb.appendString("<Hugo_staticUnitClassId>");
		cb.appendString(StringUtil.intToString(staticUnitClassId));
		cb.appendString("</Hugo_staticUnitClassId>");
		
		cb.appendString("<Hugo_storageCapacity>");
		cb.appendString(IntArrayCodec.intArrayToString(storageCapacities));
		cb.appendString("</Hugo_storageCapacity>");
		
		cb.appendString("<Hugo_storageInitial>");
		cb.appendString(IntArrayCodec.intArrayToString(storageInitials));
		cb.appendString("</Hugo_storageInitial>");
		
		cb.appendString("<Hugo_storageResource>");
		cb.appendString(IntArrayCodec.intArrayToString(storageResources));
		cb.appendString("</Hugo_storageResource>");
		
		cb.appendString("<Hugo_tileMapStampId>");
		cb.appendString(StringUtil.intToString(tileMapStampId));
		cb.appendString("</Hugo_tileMapStampId>");
		
		cb.appendString("<Hugo_TownHallClass_buildingTypeCounters>");
		cb.appendString(IntArrayCodec.intArrayToString(townHallBuildingTypeCounters));
		cb.appendString("</Hugo_TownHallClass_buildingTypeCounters>");
		
		cb.appendString("<Hugo_townHallMinimumLevel>");
		cb.appendString(StringUtil.intToString(townHallMinimumLevel));
		cb.appendString("</Hugo_townHallMinimumLevel>");
		
		cb.appendString("<Hugo_TrapAgentClassRecordId>");
		cb.appendString(StringUtil.intToString(trapAgentClassRecordId));
		cb.appendString("</Hugo_TrapAgentClassRecordId>");
		
		cb.appendString("<Hugo_trapDelay>");
		cb.appendString(StringUtil.formatFloat(trapDelay));
		cb.appendString("</Hugo_trapDelay>");
		
		cb.appendString("<Hugo_TrapPotionClassRecordId>");
		cb.appendString(StringUtil.intToString(trapPotionClassRecordId));
		cb.appendString("</Hugo_TrapPotionClassRecordId>");
		
		cb.appendString("<Hugo_TrapTriggerRadius>");
		cb.appendString(StringUtil.intToString(trapTriggerRadius));
		cb.appendString("</Hugo_TrapTriggerRadius>");
		
		cb.appendString("<Hugo_unitType>");
		cb.appendString(StringUtil.intToString(unitType));
		cb.appendString("</Hugo_unitType>");
		
		cb.appendString("<Hugo_upgradeCost>");
		cb.appendString(IntArrayCodec.intArrayToString(upgradeCosts));
		cb.appendString("</Hugo_upgradeCost>");
		
		cb.appendString("<Hugo_upgradeCostResource>");
		cb.appendString(IntArrayCodec.intArrayToString(upgradeCostResources));
		cb.appendString("</Hugo_upgradeCostResource>");
		
		cb.appendString("<Hugo_upgradeImmediateCost>");
		cb.appendString(IntArrayCodec.intArrayToString(upgradeImmediateCosts));
		cb.appendString("</Hugo_upgradeImmediateCost>");
		
		cb.appendString("<Hugo_upgradeImmediateCostResource>");
		cb.appendString(IntArrayCodec.intArrayToString(upgradeImmediateCostResources));
		cb.appendString("</Hugo_upgradeImmediateCostResource>");
		
		cb.appendString("<Hugo_upgradeTimeInSeconds>");
		cb.appendString(StringUtil.intToString(upgradeTimeInSeconds));
		cb.appendString("</Hugo_upgradeTimeInSeconds>");
		
		cb.appendString("<Hugo_wallIds>");
		cb.appendString(IntArrayCodec.intArrayToString(wallIds));
		cb.appendString("</Hugo_wallIds>");
		
		cb.appendString("<Hugo_XPContribution>");
		cb.appendString(StringUtil.intToString(xpContribution));
		cb.appendString("</Hugo_XPContribution>");
		
		// The superclass values are printed only when nonzero. flags is written under the
		// CreatorId element name, and handleResult maps CreatorId back to flags.
		if (recordId != 0) {
			cb.appendString("<RecordId>");
			cb.appendString(StringUtil.intToString(recordId));
			cb.appendString("</RecordId>");
		}
		if (flags != 0) {
			cb.appendString("<CreatorId>");
			cb.appendString(StringUtil.intToString(flags));
			cb.appendString("</CreatorId>");
		}
		// The closing element comes after the superclass values, so RecordId and CreatorId are
		// nested inside HugoStaticUnitClass.
		cb.appendString("</HugoStaticUnitClass>");
	}
	/**
	 * Walks the parser until parseNextTag returns false and sets the field whose element name
	 * matches the tag exactly, case included. Tags that match nothing are skipped without error,
	 * including the outer HugoStaticUnitClass element. Fields whose element does not appear keep
	 * their current value, and a name that appears twice leaves the later value.
	 */
	@Override
	public void handleResult(SimpleXmlParser parser) {
		while (parser.parseNextTag()) {
			// Matching uses String.equals, which is case-sensitive, so Hugo_classId would not set
			// classId; only Hugo_CLASSID does.
			final String name = parser.getTagName();
			if (name.equals("Hugo_buildingType")) {
				// Each branch ends with continue, so at most one field is set per tag. The names
				// are distinct, so the order of the checks does not change which field is set.
				buildingType = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_canTargetAir")) {
				canTargetAir = StringUtil.parseBool(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_canTargetGround")) {
				canTargetGround = StringUtil.parseBool(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_CLASSID")) {
				classId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_debugName")) {
				// unescapeXml undoes the escapeXml applied in appendXml, so the stored name holds
				// the original characters rather than their entity forms.
				debugName = XmlEscaper.unescapeXml(parser.getContentAt(1));
				continue;
			}
			if (name.equals("Hugo_DefenseRating")) {
				defenseRating = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_EmbassyMaxStorage")) {
				embassyMaxStorage = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_fireDamage")) {
				fireDamage = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_firePotionRecordID")) {
				firePotionRecordId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_fireRange")) {
				fireRange = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_fireRangeInner")) {
				fireRangeInner = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_gridHeight")) {
				gridHeight = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_gridWidth")) {
				gridWidth = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_health")) {
				health = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_isBuildableFromBuildMenu")) {
				isBuildableFromBuildMenu = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_isInvisibleUnit")) {
				isInvisibleUnit = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_isUnlocked")) {
				isUnlocked = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_isWallType")) {
				isWallType = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_manualBuildStartRequired")) {
				manualBuildStartRequired = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_manualCollectRequired")) {
				manualCollectRequired = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_manualProductionStartRequired")) {
				manualProductionStartRequired = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_movementLocked")) {
				movementLocked = StringUtil.parseBool(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_obstacleOrganic")) {
				obstacleOrganic = StringUtil.parseBool(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_obstacleRemovalCostAmount")) {
				// The array returned by stringToIntArray replaces the field outright, whatever it
				// is, so an element present in the XML always overwrites the previous array.
				obstacleRemovalCostAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_obstacleRemovalCostResource")) {
				obstacleRemovalCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_preventUpgrade")) {
				preventUpgrade = StringUtil.parseBool(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionBoostCostAmounts")) {
				productionBoostCostAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionBoostCostResources")) {
				productionBoostCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionCostAmount")) {
				productionCostAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionCostResource")) {
				productionCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionCycleTimeInSeconds")) {
				productionCycleTimeInSeconds = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionImmediateCost")) {
				productionImmediateCosts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionImmediateCostResource")) {
				productionImmediateCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionProfitAmount")) {
				productionProfitAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionProfitResource")) {
				productionProfitResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionUnit_maxQueuePostCostAmounts")) {
				productionUnitMaxQueuePostCostAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionUnit_maxQueuePostCostResources")) {
				productionUnitMaxQueuePostCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_productionUnit_MaxQueueSize")) {
				productionUnitMaxQueueSize = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_rateOfFire")) {
				// parseFloat is the counterpart of formatFloat in appendXml; the same pair handles
				// trapDelay further down.
				rateOfFire = StringUtil.parseFloat(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_rearmCostAmounts")) {
				rearmCostAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_rearmCostResources")) {
				rearmCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_showProduction")) {
				showProduction = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_sortOrder")) {
				sortOrder = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_staticUnitClassId")) {
				staticUnitClassId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_storageCapacity")) {
				storageCapacities = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_storageInitial")) {
				storageInitials = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_storageResource")) {
				storageResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_tileMapStampId")) {
				tileMapStampId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_TownHallClass_buildingTypeCounters")) {
				townHallBuildingTypeCounters = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_townHallMinimumLevel")) {
				townHallMinimumLevel = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_TrapAgentClassRecordId")) {
				trapAgentClassRecordId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_trapDelay")) {
				trapDelay = StringUtil.parseFloat(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_TrapPotionClassRecordId")) {
				trapPotionClassRecordId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_TrapTriggerRadius")) {
				trapTriggerRadius = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_unitType")) {
				unitType = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_upgradeCost")) {
				upgradeCosts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_upgradeCostResource")) {
				upgradeCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_upgradeImmediateCost")) {
				upgradeImmediateCosts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_upgradeImmediateCostResource")) {
				upgradeImmediateCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_upgradeTimeInSeconds")) {
				upgradeTimeInSeconds = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_wallIds")) {
				wallIds = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
				continue;
			}
			if (name.equals("Hugo_XPContribution")) {
				xpContribution = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			// RecordId and CreatorId are the only superclass values appendXml can emit. They are
			// checked after every own field, and CreatorId sets flags.
			if (name.equals("RecordId")) {
				recordId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (name.equals("CreatorId")) {
				flags = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
		}
	}
	// Copies this record's values onto the given unit definition, by the subtypes it implements.
	public final com.teltatra.unit.StaticUnitClass applyTo(com.teltatra.unit.StaticUnitClass target) {
		// A null target returns null and changes nothing, so a caller that passes null gets null
		// back instead of an exception.
		if (target == null) {
			return null;
		}
		// id is set on every non-null target before any type test, and its source is
		// staticUnitClassId, not classId.
		target.id = staticUnitClassId;
		// These are separate if statements rather than else-if, so a target that is several of
		// these types receives every matching block, in this order. No target member name appears
		// in more than one block, so no later block overwrites an earlier one.
		if (target instanceof ItemCountList) {
			((ItemCountList)target).itemPairs = townHallBuildingTypeCounters;
		}
		// Target member names follow the target types rather than this record. For example,
		// obstacleRemovalCostAmounts goes to slotIndices and obstacleOrganic to isCharged; trace a
		// value by its source field.
		if (target instanceof StaticUnitClassVariant) {
			((StaticUnitClassVariant)target).slotIndices = obstacleRemovalCostAmounts;
			((StaticUnitClassVariant)target).upgradeIndices = obstacleRemovalCostResources;
			((StaticUnitClassVariant)target).isCharged = obstacleOrganic;
		}
		// This block takes only trap and rearm values. rearmCostResources goes to costs,
		// rearmCostAmounts to rewards, and trapDelay keeps its float type as delay.
		if (target instanceof ActionConfig) {
			((ActionConfig)target).spriteId = trapPotionClassRecordId;
			((ActionConfig)target).damage = trapTriggerRadius;
			((ActionConfig)target).agentClassRecordId = trapAgentClassRecordId;
			((ActionConfig)target).costs = rearmCostResources;
			((ActionConfig)target).rewards = rearmCostAmounts;
			((ActionConfig)target).delay = trapDelay;
		}
		// Spec receives the production queue size as count and both post-cost arrays, with the
		// resources array in values and the amounts array in extras.
		if (target instanceof Spec) {
			((Spec)target).count = productionUnitMaxQueueSize;
			((Spec)target).values = productionUnitMaxQueuePostCostResources;
			((Spec)target).extras = productionUnitMaxQueuePostCostAmounts;
		}
		// target is already known to be a non-null com.teltatra.unit.StaticUnitClass at this point, so this block runs
		// on every call that gets this far.
		if (target instanceof com.teltatra.unit.StaticUnitClass) {
			// These four members are reached through target directly, without a cast, so they are
			// set on every non-null target.
			target.attackBonus = townHallMinimumLevel;
			target.isSpecial = movementLocked;
			target.primaryIndices = productionBoostCostResources;
			target.secondaryIndices = productionBoostCostAmounts;
		}
		// The int flags become true only when they equal exactly 1, so 2 or -1 map to false.
		// Arrays here and in the blocks above are assigned by reference, so this record and target
		// share them, and a change through either one shows in both.
		if (target instanceof ItemDefinition) {
			((ItemDefinition)target).unitType = unitType;
			((ItemDefinition)target).buildingType = buildingType;
			((ItemDefinition)target).xpContribution = xpContribution;
			((ItemDefinition)target).gridHeight = gridHeight;
			((ItemDefinition)target).iconId = gridWidth;
			((ItemDefinition)target).isBuildableFromBuildMenu = isBuildableFromBuildMenu == 1;
			((ItemDefinition)target).preventUpgrade = preventUpgrade;
			((ItemDefinition)target).isInvisibleUnit = isInvisibleUnit == 1;
			((ItemDefinition)target).isLendable = manualBuildStartRequired == 1;
			((ItemDefinition)target).upgradeCosts = upgradeCosts;
			((ItemDefinition)target).upgradeCostResources = upgradeCostResources;
			((ItemDefinition)target).upgradeImmediateCosts = upgradeImmediateCosts;
			((ItemDefinition)target).upgradeImmediateCostResources = upgradeImmediateCostResources;
			((ItemDefinition)target).upgradeTimeInSeconds = upgradeTimeInSeconds;
			((ItemDefinition)target).health = health;
			((ItemDefinition)target).isUnlocked = isUnlocked == 1;
			((ItemDefinition)target).manualCollectRequired = manualCollectRequired == 1;
			((ItemDefinition)target).isPickupable = manualProductionStartRequired == 1;
			((ItemDefinition)target).showProduction = showProduction == 1;
			((ItemDefinition)target).productionCostAmounts = productionCostAmounts;
			((ItemDefinition)target).productionCostResources = productionCostResources;
			((ItemDefinition)target).productionProfitAmounts = productionProfitAmounts;
			((ItemDefinition)target).productionCycleTimeInSeconds = productionCycleTimeInSeconds;
			((ItemDefinition)target).productionProfitResources = productionProfitResources;
			((ItemDefinition)target).productionImmediateCostResources = productionImmediateCostResources;
			((ItemDefinition)target).productionImmediateCosts = productionImmediateCosts;
			((ItemDefinition)target).storageCapacities = storageCapacities;
			((ItemDefinition)target).storageResources = storageResources;
			((ItemDefinition)target).storageInitials = storageInitials;
			((ItemDefinition)target).fireRange = fireRange;
			((ItemDefinition)target).fireRangeInner = fireRangeInner;
			((ItemDefinition)target).rateOfFire = rateOfFire;
			((ItemDefinition)target).fireDamage = fireDamage;
			((ItemDefinition)target).firePotionRecordId = firePotionRecordId;
			((ItemDefinition)target).canTargetAir = canTargetAir;
			((ItemDefinition)target).canTargetGround = canTargetGround;
			((ItemDefinition)target).isWallType = isWallType == 1;
			((ItemDefinition)target).defenseRating = defenseRating;
		}
		// Profile takes debugName as label and sortOrder as kind. Strings are immutable, so
		// sharing the reference cannot let either side change the other's text.
		if (target instanceof Profile) {
			((Profile)target).label = debugName;
			((Profile)target).kind = sortOrder;
		}
		// The object passed in is the one returned, so the call can be chained or its result
		// assigned back without a new instance.
		return target;
	}
}
