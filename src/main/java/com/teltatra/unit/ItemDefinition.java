/*
 * Holds one unit definition's settings and moves them to and from a tagged binary form. reset
 * clears every tagged field so that create() starts from defaults. readField then sets one field
 * per tag, handing unknown tags to Profile. writeHeader writes a fixed int, the count from
 * countFields and the tags from writeFields, so those two methods must skip exactly the same zero,
 * false and null fields. computeSize sums the numeric fields into a checksum that saveHash stores
 * and hashChanged compares, while the other methods look up storage amounts by resource id or pass
 * the upgrade cost pairs to WorldModel's eventContext.
 */
package com.teltatra.unit;

import com.teltatra.engine.WorldModel;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.loading.GridMapScreen;
import com.teltatra.rfnative.rflib.MathUtil;

/**
 * Extends Profile, whose resetBase, readField, writeFields, countFields and computeSize are each
 * called from the matching methods here, so base fields travel alongside these.
 */
public class ItemDefinition extends Profile {
   public boolean isPickupable;
   /**
    * Null and empty differ here: a null array is left out when writing, while an empty one is
    * written with a length of 0 and reads back as empty.
    */
   public TextRecord[] components;

   /**
    * Returns a new instance already passed through reset, so every tagged field starts at 0, false
    * or null before any readField calls.
    */
   public static ItemDefinition create() {
      return new ItemDefinition().reset();
   }

   /**
    * Uses the model from the settings when notedId is set, otherwise builds one from iconId and
    * gridHeight. A notedId of 0 always takes the second branch.
    */
   public final BitmapData resolveModel() {
      return (this.notedId != 0)?PersistentDataScreen.getInstance().settings.getModel(this.notedId):GridMapScreen.createCheckerBoard(this.iconId, this.gridHeight);
   }

   /**
    * Zero and negative values both mean no production cycle.
    */
   public boolean hasProductionCycle() {
      return this.productionCycleTimeInSeconds > 0;
   }

   /**
    * The storage capacity paired with resource id, as PlacedUnit applies it to a slot's capacity; 0
    * when no storage resource matches.
    */
   public final int getBonus(int id) {
      // Returns the capacity at the first matching index only; later duplicates are ignored,
      // unlike sumAmountFor. With storageResources {3,5,3} and storageCapacities {10,20,30},
      // getBonus(3) gives 10. storageCapacities is indexed by the match position, so it must reach
      // that index.
      if (this.storageResources != null) {
         for (int i = 0; i < this.storageResources.length; i++) {
            if (this.storageResources[i] == id) {
               return this.storageCapacities[i];
            }
         }
      }
      return 0;
   }

   /**
    * True only for a non-null, non-empty storageResources array; no other field is checked.
    */
   public final boolean hasRequirements() {
      return this.storageResources != null && this.storageResources.length > 0;
   }

   /**
    * Clears the base fields through resetBase, then every tagged field here, and returns this so
    * create can chain it. The untagged fields hidden, available, category, borderType,
    * resetsOnStop, initiallyFinished and costs, and cachedHash, are left as they are.
    */
   public final ItemDefinition reset() {
      super.resetBase();
      this.unitType = 0;
      this.buildingType = 0;
      this.xpContribution = 0;
      this.gridHeight = 0;
      this.iconId = 0;
      this.baseLevel = 0;
      this.examineValue = 0;
      this.isBuildableFromBuildMenu = false;
      this.preventUpgrade = false;
      this.isInvisibleUnit = false;
      this.isLendable = false;
      this.upgradeCosts = null;
      this.upgradeCostResources = null;
      this.upgradeImmediateCosts = null;
      this.upgradeImmediateCostResources = null;
      this.components = null;
      this.upgradeTimeInSeconds = 0;
      this.health = 0;
      this.isUnlocked = false;
      this.manualCollectRequired = false;
      this.isPickupable = false;
      this.showProduction = false;
      this.productionCostAmounts = null;
      this.productionCostResources = null;
      this.productionProfitAmounts = null;
      this.productionCycleTimeInSeconds = 0;
      this.productionProfitResources = null;
      this.productionImmediateCostResources = null;
      this.productionImmediateCosts = null;
      this.storageCapacities = null;
      this.storageResources = null;
      this.storageInitials = null;
      this.fireRange = 0;
      this.fireRangeInner = 0;
      this.rateOfFire = 0.0F;
      this.fireDamage = 0;
      this.firePotionRecordId = 0;
      this.canTargetAir = false;
      this.canTargetGround = false;
      this.isWallType = false;
      this.defenseRating = 0;
      this.notedId = 0;
      this.bonusLevel = 0;
      return this;
   }

   /**
    * Reads the value for one tag and stores it in the matching field. The tag numbers and value
    * types mirror writeFields, so a tag changed in one place must change in the other. Tags may
    * arrive in any order, and a field whose tag never arrives keeps its current value, which for
    * an object from create is the reset default.
    */
   @Override
   public void readField(ValueReader reader, short fieldId) {
      switch(fieldId) {
      case -31717:
         this.storageInitials = reader.readIntArray();
         break;
      case -31578:
         this.upgradeImmediateCosts = reader.readIntArray();
         break;
      case -31108:
         this.productionProfitResources = reader.readIntArray();
         break;
      case -29468:
         this.fireRangeInner = reader.readInt();
         break;
      case -28646:
         this.xpContribution = reader.readInt();
         break;
      case -21286:
         this.defenseRating = reader.readInt();
         break;
      case -21280:
         this.productionImmediateCostResources = reader.readIntArray();
         break;
      case -16236:
         this.bonusLevel = reader.readInt();
         break;
      case -15633:
         this.productionCycleTimeInSeconds = reader.readInt();
         break;
      case -12590:
         // writeFields writes the array length here, followed by that many objects.
         int cnt = reader.readInt();
         // a count of -1 marks a missing array
         if(cnt == 0xFFFFFFFF) {
            this.components = null;
         } else {
            // A count of 0 gives an empty array, not null; any negative count other than -1 makes
            // this allocation throw NegativeArraySizeException.
            this.components = new TextRecord[cnt];

            for(int i = 0; i < cnt; ++i) {
               // Each element is cast to TextRecord, so an object of another type read at this
               // position raises ClassCastException.
               this.components[i] = (TextRecord)reader.readObject();
            }
         }
         break;
      case -9586:
         this.isInvisibleUnit = reader.readBoolean();
         break;
      case -4890:
         this.canTargetGround = reader.readBoolean();
         break;
      case -4663:
         this.health = reader.readInt();
         break;
      case -4484:
         this.isLendable = reader.readBoolean();
         break;
      case -4435:
         this.upgradeCostResources = reader.readIntArray();
         break;
      case -3254:
         this.gridHeight = reader.readInt();
         break;
      case -2696:
         this.isBuildableFromBuildMenu = reader.readBoolean();
         break;
      case -32338:
         this.iconId = reader.readInt();
         break;
      case -32259:
         this.isUnlocked = reader.readBoolean();
         break;
      case 716:
         this.storageResources = reader.readIntArray();
         break;
      case 2548:
         this.notedId = reader.readInt();
         break;
      case 5054:
         this.baseLevel = reader.readInt();
         break;
      case 5201:
         this.upgradeCosts = reader.readIntArray();
         break;
      case 8208:
         this.firePotionRecordId = reader.readInt();
         break;
      case 8466:
         this.productionCostAmounts = reader.readIntArray();
         break;
      case 9839:
         this.examineValue = reader.readInt();
         break;
      case 10836:
         this.productionProfitAmounts = reader.readIntArray();
         break;
      case 11162:
         this.productionCostResources = reader.readIntArray();
         break;
      case 11247:
         this.buildingType = reader.readInt();
         break;
      case 11292:
         this.isWallType = reader.readBoolean();
         break;
      case 11699:
         this.isPickupable = reader.readBoolean();
         break;
      case 12717:
         this.preventUpgrade = reader.readBoolean();
         break;
      case 15317:
         this.fireRange = reader.readInt();
         break;
      case 15529:
         this.unitType = reader.readInt();
         break;
      case 15981:
         this.manualCollectRequired = reader.readBoolean();
         break;
      case 16549:
         this.rateOfFire = reader.readFloat();
         break;
      case 19099:
         this.canTargetAir = reader.readBoolean();
         break;
      case 20183:
         this.storageCapacities = reader.readIntArray();
         break;
      case 24012:
         this.upgradeImmediateCostResources = reader.readIntArray();
         break;
      case 26312:
         this.productionImmediateCosts = reader.readIntArray();
         break;
      case 27013:
         this.showProduction = reader.readBoolean();
         break;
      case 28506:
         this.upgradeTimeInSeconds = reader.readInt();
         break;
      case 28934:
         this.fireDamage = reader.readInt();
         break;
      default:
         // Tags not listed above go to Profile, which reads the base fields; the tag must be known
         // there or it is handled however Profile treats unknown tags.
         super.readField(reader, fieldId);
      }

   }

   /**
    * Writes a fixed int marker, then the field count, then the tagged fields. The count comes from
    * countFields and the pairs from writeFields, so both must agree field for field, including
    * what Profile adds, or the count will not match the pairs that follow.
    */
   @Override
   public void writeHeader(DataWriter writer) {
      writer.writeInt(-422105955);
      int fc = this.countFields();
      writer.writeInt(fc);
      this.writeFields(writer);
   }

   /**
    * Settings of a placed unit (PlacedUnit) that no tagged field has been found for. They are not part
    * of the tagged form, so they keep these values unless set.
    */
   /** Left out of the tagged fields; the defaults show the definition and leave it uncategorised. */
   public boolean hidden;
   public boolean available;
   public int category;
   public int borderType;
   public boolean resetsOnStop;
   public boolean initiallyFinished;
   public int[] costs;

   /**
    * Checksum stored by saveHash. Before the first saveHash, hashChanged compares against this
    * starting value instead.
    */
   public int cachedHash = -47863478;

   /**
    * Stores the current checksum, so hashChanged returns false until a field that feeds
    * computeSize changes the sum.
    */
   public final void saveHash() {
      this.cachedHash = this.computeSize();
   }

   /**
    * Recomputes the whole checksum on each call. Of the fields here, booleans, arrays, components,
    * rateOfFire below one unit and the untagged fields do not feed it, so changing them alone
    * leaves this false.
    */
   public final boolean hashChanged() {
      return this.computeSize() != this.cachedHash;
   }

   /**
    * Writes Profile's fields first, then each field here as a short tag followed by its value,
    * skipping 0, false and null. The order need not match readField, which dispatches by tag.
    */
   @Override
   public void writeFields(DataWriter writer) {
      super.writeFields(writer);
      if(this.unitType != 0) {
         writer.writeShort((short)15529);
         writer.writeInt(this.unitType);
      }

      if(this.buildingType != 0) {
         writer.writeShort((short)11247);
         writer.writeInt(this.buildingType);
      }

      if(this.xpContribution != 0) {
         writer.writeShort((short)-28646);
         writer.writeInt(this.xpContribution);
      }

      if(this.gridHeight != 0) {
         writer.writeShort((short)-3254);
         writer.writeInt(this.gridHeight);
      }

      if(this.iconId != 0) {
         writer.writeShort((short)-32338);
         writer.writeInt(this.iconId);
      }

      if(this.baseLevel != 0) {
         writer.writeShort((short)5054);
         writer.writeInt(this.baseLevel);
      }

      if(this.examineValue != 0) {
         writer.writeShort((short)9839);
         writer.writeInt(this.examineValue);
      }

      if(this.isBuildableFromBuildMenu) {
         writer.writeShort((short)-2696);
         writer.writeBoolean(this.isBuildableFromBuildMenu);
      }

      if(this.preventUpgrade) {
         writer.writeShort((short)12717);
         writer.writeBoolean(this.preventUpgrade);
      }

      if(this.isInvisibleUnit) {
         writer.writeShort((short)-9586);
         writer.writeBoolean(this.isInvisibleUnit);
      }

      if(this.isLendable) {
         writer.writeShort((short)-4484);
         writer.writeBoolean(this.isLendable);
      }

      if(this.upgradeCosts != null) {
         writer.writeShort((short)5201);
         writer.writeIntArray(this.upgradeCosts);
      }

      if(this.upgradeCostResources != null) {
         writer.writeShort((short)-4435);
         writer.writeIntArray(this.upgradeCostResources);
      }

      if(this.upgradeImmediateCosts != null) {
         writer.writeShort((short)-31578);
         writer.writeIntArray(this.upgradeImmediateCosts);
      }

      if(this.upgradeImmediateCostResources != null) {
         writer.writeShort((short)24012);
         writer.writeIntArray(this.upgradeImmediateCostResources);
      }

      // Writes the length and then each element in index order, matching the count-then-objects
      // read in readField.
      if(this.components != null) {
         writer.writeShort((short)-12590);
         writer.writeInt(this.components.length);

         for(int i = 0; i < this.components.length; ++i) {
            writer.writeObject(this.components[i]);
         }
      }

      if(this.upgradeTimeInSeconds != 0) {
         writer.writeShort((short)28506);
         writer.writeInt(this.upgradeTimeInSeconds);
      }

      if(this.health != 0) {
         writer.writeShort((short)-4663);
         writer.writeInt(this.health);
      }

      if(this.isUnlocked) {
         writer.writeShort((short)-32259);
         writer.writeBoolean(this.isUnlocked);
      }

      if(this.manualCollectRequired) {
         writer.writeShort((short)15981);
         writer.writeBoolean(this.manualCollectRequired);
      }

      if(this.isPickupable) {
         writer.writeShort((short)11699);
         writer.writeBoolean(this.isPickupable);
      }

      if(this.showProduction) {
         writer.writeShort((short)27013);
         writer.writeBoolean(this.showProduction);
      }

      if(this.productionCostAmounts != null) {
         writer.writeShort((short)8466);
         writer.writeIntArray(this.productionCostAmounts);
      }

      if(this.productionCostResources != null) {
         writer.writeShort((short)11162);
         writer.writeIntArray(this.productionCostResources);
      }

      if(this.productionProfitAmounts != null) {
         writer.writeShort((short)10836);
         writer.writeIntArray(this.productionProfitAmounts);
      }

      if(this.productionCycleTimeInSeconds != 0) {
         writer.writeShort((short)-15633);
         writer.writeInt(this.productionCycleTimeInSeconds);
      }

      if(this.productionProfitResources != null) {
         writer.writeShort((short)-31108);
         writer.writeIntArray(this.productionProfitResources);
      }

      if(this.productionImmediateCostResources != null) {
         writer.writeShort((short)-21280);
         writer.writeIntArray(this.productionImmediateCostResources);
      }

      if(this.productionImmediateCosts != null) {
         writer.writeShort((short)26312);
         writer.writeIntArray(this.productionImmediateCosts);
      }

      if(this.storageCapacities != null) {
         writer.writeShort((short)20183);
         writer.writeIntArray(this.storageCapacities);
      }

      if(this.storageResources != null) {
         writer.writeShort((short)716);
         writer.writeIntArray(this.storageResources);
      }

      if(this.storageInitials != null) {
         writer.writeShort((short)-31717);
         writer.writeIntArray(this.storageInitials);
      }

      if(this.fireRange != 0) {
         writer.writeShort((short)15317);
         writer.writeInt(this.fireRange);
      }

      if(this.fireRangeInner != 0) {
         writer.writeShort((short)-29468);
         writer.writeInt(this.fireRangeInner);
      }

      // -0.0F compares equal to 0.0F, so it is left out and reads back as 0.0F; NaN is not equal
      // to 0.0F and is written.
      if(this.rateOfFire != 0.0F) {
         writer.writeShort((short)16549);
         writer.writeFloat(this.rateOfFire);
      }

      if(this.fireDamage != 0) {
         writer.writeShort((short)28934);
         writer.writeInt(this.fireDamage);
      }

      if(this.firePotionRecordId != 0) {
         writer.writeShort((short)8208);
         writer.writeInt(this.firePotionRecordId);
      }

      if(this.canTargetAir) {
         writer.writeShort((short)19099);
         writer.writeBoolean(this.canTargetAir);
      }

      if(this.canTargetGround) {
         writer.writeShort((short)-4890);
         writer.writeBoolean(this.canTargetGround);
      }

      if(this.isWallType) {
         writer.writeShort((short)11292);
         writer.writeBoolean(this.isWallType);
      }

      if(this.defenseRating != 0) {
         writer.writeShort((short)-21286);
         writer.writeInt(this.defenseRating);
      }

      if(this.notedId != 0) {
         writer.writeShort((short)2548);
         writer.writeInt(this.notedId);
      }

      if(this.bonusLevel != 0) {
         writer.writeShort((short)-16236);
         writer.writeInt(this.bonusLevel);
      }

   }

   /**
    * Returns true only when every upgrade cost pair yields 0 from computeOffset called with true
    * as its last argument. Each resource id is first looked up through ComponentBase's store. With
    * two pairs yielding 0 and 5, the result is false.
    */
   public boolean matchesStats(WorldModel m) {
      boolean ret = true;
      // upgradeCostResources must not be null, and upgradeCosts must be at least as long. Empty upgradeCostResources give
      // true.
      boolean[] reqs = new boolean[this.upgradeCostResources.length];

      int i;
      for(i = 0; i < reqs.length; ++i) {
         reqs[i] = false;
         // upgradeCosts[i] is passed as the amount for resource upgradeCostResources[i], with -1
         // passed for every pair.
         int amt = m.eventContext.computeOffset(ComponentBase.getInstance().store.findAgent(this.upgradeCostResources[i]), this.upgradeCosts[i], -1, true);
         if(amt == 0) {
            reqs[i] = true;
         }
      }

      // This second pass only folds the flags; the result equals stopping at the first false flag.
      for(i = 0; i < reqs.length; ++i) {
         if(!reqs[i]) {
            ret = false;
         }
      }

      return ret;
   }

   /**
    * Makes the same computeOffset call for each pair as matchesStats, but with false as the last
    * argument, and discards the results. It does no check of its own. It needs a non-null
    * upgradeCostResources and an upgradeCosts array at least as long.
    */
   public void applyStats(WorldModel m) {
      for(int i = 0; i < this.upgradeCostResources.length; ++i) {
         m.eventContext.computeOffset(ComponentBase.getInstance().store.findAgent(this.upgradeCostResources[i]), this.upgradeCosts[i], -1, false);
      }

   }

   /**
    * Adds the capacity of every matching index, so duplicates add up. storageResources {3,5,3}
    * with storageCapacities {10,20,30} gives 40 for id 3, where getBonus gives 10.
    */
   public final int sumAmountFor(int itemId) {
      int sum = 0;
      // A null storageResources gives 0. storageCapacities must be at least as long as
      // storageResources.
      if(this.storageResources != null) {
         for(int i = 0; i < this.storageResources.length; ++i) {
            if(this.storageResources[i] == itemId) {
               sum += this.storageCapacities[i];
            }
         }
      }

      return sum;
   }

   // Checksum over the numeric fields; large values are shifted down before adding
   @Override
   public int computeSize() {
      // Each int field adds itself, or its value shifted right by 4 when MathUtil.absInt of it
      // exceeds 100000. So unitType 200000 adds 12500, -200000 adds -12500, and 100000 adds
      // itself. The sum wraps silently on int overflow.
      int baseHash = 0;
      if(MathUtil.absInt(this.unitType) > 100000) {
         baseHash += this.unitType >> 4;
      } else {
         baseHash += this.unitType;
      }

      if(MathUtil.absInt(this.buildingType) > 100000) {
         baseHash += this.buildingType >> 4;
      } else {
         baseHash += this.buildingType;
      }

      if(MathUtil.absInt(this.xpContribution) > 100000) {
         baseHash += this.xpContribution >> 4;
      } else {
         baseHash += this.xpContribution;
      }

      if(MathUtil.absInt(this.gridHeight) > 100000) {
         baseHash += this.gridHeight >> 4;
      } else {
         baseHash += this.gridHeight;
      }

      if(MathUtil.absInt(this.iconId) > 100000) {
         baseHash += this.iconId >> 4;
      } else {
         baseHash += this.iconId;
      }

      if(MathUtil.absInt(this.baseLevel) > 100000) {
         baseHash += this.baseLevel >> 4;
      } else {
         baseHash += this.baseLevel;
      }

      if(MathUtil.absInt(this.examineValue) > 100000) {
         baseHash += this.examineValue >> 4;
      } else {
         baseHash += this.examineValue;
      }

      if(MathUtil.absInt(this.upgradeTimeInSeconds) > 100000) {
         baseHash += this.upgradeTimeInSeconds >> 4;
      } else {
         baseHash += this.upgradeTimeInSeconds;
      }

      if(MathUtil.absInt(this.health) > 100000) {
         baseHash += this.health >> 4;
      } else {
         baseHash += this.health;
      }

      if(MathUtil.absInt(this.productionCycleTimeInSeconds) > 100000) {
         baseHash += this.productionCycleTimeInSeconds >> 4;
      } else {
         baseHash += this.productionCycleTimeInSeconds;
      }

      if(MathUtil.absInt(this.fireRange) > 100000) {
         baseHash += this.fireRange >> 4;
      } else {
         baseHash += this.fireRange;
      }

      if(MathUtil.absInt(this.fireRangeInner) > 100000) {
         baseHash += this.fireRangeInner >> 4;
      } else {
         baseHash += this.fireRangeInner;
      }

      // The float is truncated toward zero, so 2.9F adds 2 and -0.5F adds 0. rateOfFire changes within
      // one unit are not detected.
      baseHash += (int)this.rateOfFire;
      if(MathUtil.absInt(this.fireDamage) > 100000) {
         baseHash += this.fireDamage >> 4;
      } else {
         baseHash += this.fireDamage;
      }

      if(MathUtil.absInt(this.firePotionRecordId) > 100000) {
         baseHash += this.firePotionRecordId >> 4;
      } else {
         baseHash += this.firePotionRecordId;
      }

      if(MathUtil.absInt(this.defenseRating) > 100000) {
         baseHash += this.defenseRating >> 4;
      } else {
         baseHash += this.defenseRating;
      }

      if(MathUtil.absInt(this.notedId) > 100000) {
         baseHash += this.notedId >> 4;
      } else {
         baseHash += this.notedId;
      }

      if(MathUtil.absInt(this.bonusLevel) > 100000) {
         baseHash += this.bonusLevel >> 4;
      } else {
         baseHash += this.bonusLevel;
      }

      // Profile's checksum is added last, so changes to base fields also reach hashChanged.
      baseHash += super.computeSize();
      return baseHash;
   }

   /**
    * Tests the same conditions as writeFields, one increment per field written, on top of
    * Profile's count. A definition fresh from reset counts only what Profile reports.
    */
   @Override
   public int countFields() {
      int fieldCount = super.countFields();
      if(this.unitType != 0) {
         ++fieldCount;
      }

      if(this.buildingType != 0) {
         ++fieldCount;
      }

      if(this.xpContribution != 0) {
         ++fieldCount;
      }

      if(this.gridHeight != 0) {
         ++fieldCount;
      }

      if(this.iconId != 0) {
         ++fieldCount;
      }

      if(this.baseLevel != 0) {
         ++fieldCount;
      }

      if(this.examineValue != 0) {
         ++fieldCount;
      }

      if(this.isBuildableFromBuildMenu) {
         ++fieldCount;
      }

      if(this.preventUpgrade) {
         ++fieldCount;
      }

      if(this.isInvisibleUnit) {
         ++fieldCount;
      }

      if(this.isLendable) {
         ++fieldCount;
      }

      if(this.upgradeCosts != null) {
         ++fieldCount;
      }

      if(this.upgradeCostResources != null) {
         ++fieldCount;
      }

      if(this.upgradeImmediateCosts != null) {
         ++fieldCount;
      }

      if(this.upgradeImmediateCostResources != null) {
         ++fieldCount;
      }

      if(this.components != null) {
         ++fieldCount;
      }

      if(this.upgradeTimeInSeconds != 0) {
         ++fieldCount;
      }

      if(this.health != 0) {
         ++fieldCount;
      }

      if(this.isUnlocked) {
         ++fieldCount;
      }

      if(this.manualCollectRequired) {
         ++fieldCount;
      }

      if(this.isPickupable) {
         ++fieldCount;
      }

      if(this.showProduction) {
         ++fieldCount;
      }

      if(this.productionCostAmounts != null) {
         ++fieldCount;
      }

      if(this.productionCostResources != null) {
         ++fieldCount;
      }

      if(this.productionProfitAmounts != null) {
         ++fieldCount;
      }

      if(this.productionCycleTimeInSeconds != 0) {
         ++fieldCount;
      }

      if(this.productionProfitResources != null) {
         ++fieldCount;
      }

      if(this.productionImmediateCostResources != null) {
         ++fieldCount;
      }

      if(this.productionImmediateCosts != null) {
         ++fieldCount;
      }

      if(this.storageCapacities != null) {
         ++fieldCount;
      }

      if(this.storageResources != null) {
         ++fieldCount;
      }

      if(this.storageInitials != null) {
         ++fieldCount;
      }

      if(this.fireRange != 0) {
         ++fieldCount;
      }

      if(this.fireRangeInner != 0) {
         ++fieldCount;
      }

      if(this.rateOfFire != 0.0F) {
         ++fieldCount;
      }

      if(this.fireDamage != 0) {
         ++fieldCount;
      }

      if(this.firePotionRecordId != 0) {
         ++fieldCount;
      }

      if(this.canTargetAir) {
         ++fieldCount;
      }

      if(this.canTargetGround) {
         ++fieldCount;
      }

      if(this.isWallType) {
         ++fieldCount;
      }

      if(this.defenseRating != 0) {
         ++fieldCount;
      }

      if(this.notedId != 0) {
         ++fieldCount;
      }

      if(this.bonusLevel != 0) {
         ++fieldCount;
      }

      return fieldCount;
   }

   /**
    * Tagged fields: each is cleared by reset, read by its tag in readField, and written by
    * writeFields only when not 0, false or null.
    */
   public int unitType;
   public int buildingType;
   public int xpContribution;
   public int gridHeight;
   public int iconId;
   public int baseLevel;
   public int examineValue;
   public boolean isBuildableFromBuildMenu;
   public boolean preventUpgrade;
   public boolean isInvisibleUnit;
   public boolean isLendable;
   /**
    * upgradeCosts[i] is the amount for resource upgradeCostResources[i] in matchesStats and
    * applyStats.
    */
   public int[] upgradeCosts;
   public int[] upgradeCostResources;
   public int upgradeTimeInSeconds;
   public int health;
   public boolean isUnlocked;
   public boolean manualCollectRequired;
   public boolean showProduction;
   public int[] productionCostAmounts;
   public int[] productionCostResources;
   public int[] productionProfitAmounts;
   /**
    * hasProductionCycle treats only values above 0 as a cycle, though any non-zero value is
    * written and counted.
    */
   public int productionCycleTimeInSeconds;
   public int[] productionProfitResources;
   public int[] productionImmediateCostResources;
   public int[] productionImmediateCosts;
   /**
    * storageCapacities[i] belongs to storageResources[i] in getBonus and sumAmountFor, and
    * storageInitials is carried alongside them but not read by any method here.
    */
   public int[] storageCapacities;
   public int[] storageResources;
   public int[] storageInitials;
   public int fireRange;
   public int fireRangeInner;
   /**
    * The only float field: it is written with writeFloat and counted in computeSize after
    * truncation to int.
    */
   public float rateOfFire;
   public int fireDamage;
   public int firePotionRecordId;
   public boolean canTargetAir;
   public boolean canTargetGround;
   public boolean isWallType;
   public int defenseRating;
   public int notedId;
   public int bonusLevel;
   /**
    * Declared last but read, written, counted and reset like the other tagged arrays.
    */
   public int[] upgradeImmediateCosts;
   public int[] upgradeImmediateCostResources;
}
