/*
 * Holds one unit type's stats as a record that is read and written tag by tag. readField stores
 * the value for each short tag, and resetFields sets every tagged field back to zero, false or
 * null. writeHeader emits a class constant, then the count from countFields, then the entries from
 * writeFields. A tagged field is written only when it differs from its default, so readField,
 * writeFields, countFields and resetFields must all change together when a field is added. The
 * remaining methods answer the StatSource and Named views from these fields, from the inherited
 * chains array, and from shared client, HUD and save state.
 */
package com.teltatra.unit;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.u.report.Named;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Unit extends SpriteStats implements Named, StatSource {
   /**
    * Null until initClassNames runs; afterwards it holds 16 names, and a name's index is its
    * position in that literal.
    */
   public static String[] unitClassNames;

   /**
    * Allocates a new array on every call; references taken earlier still point at the previous
    * array.
    */
   public static void initClassNames() {
      unitClassNames = new String[]{
         "MELEE", "RANGED", "DEMOLITION", "CAVALRY", "THIEF", "FLYING", "ELITE", "HEALER", "DRAGON", "MERC_FOREST", "MERC_SWAMP", "MERC_MOUNTAIN", "BANNER",
         "VILLAGER", "BUILDER", "ELITE_RANGED"};
   }

   /**
    * A fresh Unit gets resetFields applied before it is returned. That call also runs resetStats
    * on the inherited part.
    */
   public static Unit create() {
      return new Unit().resetFields();
   }

   /**
    * Only 7 is rejected; every other int counts as valid, including negatives and values past the
    * end of unitClassNames.
    */
   public static boolean isValidType(int type) {
      switch (type) {
         case 7:
            return false;
         default:
            return true;
      }
   }

   @Override
   public String getDisplayName() {
      // Builds label, then "(", then the id as formatted by NumberFormat.formatInt, then ")", with
      // no space. For label Scout and id 12 this reads Scout(12) when the formatter gives plain
      // digits.
      return StringUtils.concat(StringUtils.concat(StringUtils.concat(this.label, "("), NumberFormat.formatInt(this.id)), ")");
   }

   @Override
   public void readField(ValueReader reader, short number) {
      // Each case stores one tag's payload using the reader call that matches the writer call in
      // writeFields: int, float, boolean or int array. The default branch sits mid-switch but only
      // runs for tags that no case lists, and it hands them to SpriteStats. A tag that never
      // arrives leaves its field as resetFields left it.
      switch (number) {
         case 1226:
            this.attackPower = reader.readInt();
            break;
         case 5706:
            this.health = reader.readInt();
            break;
         case 8672:
            this.capacity = reader.readInt();
            break;
         case 11179:
            this.resourceIds = reader.readIntArray();
            break;
         case 12140:
            this.luck = reader.readInt();
            break;
         case 12844:
            this.accuracy = reader.readInt();
            break;
         case 13292:
            this.requirementLevels = reader.readIntArray();
            break;
         case 18564:
            this.range2 = reader.readInt();
            break;
         case 19099:
            this.canFly = reader.readBoolean();
            break;
         case 23344:
            this.reloadTime = reader.readInt();
            break;
         case 23400:
            this.unitCounts = reader.readIntArray();
            break;
         case 23754:
            this.cost2 = reader.readInt();
            break;
         case 25775:
            this.magicResist = reader.readFloat();
            break;
         case 26718:
            this.elite = reader.readBoolean();
            break;
         case 27216:
            this.dodgeChance = reader.readFloat();
            break;
         case 29461:
            this.stamina = reader.readInt();
            break;
         case 31442:
            this.upkeep = reader.readInt();
            break;
         case 32229:
            this.upgradeCounts = reader.readIntArray();
            break;
         default:
            super.readField(reader, number);
            break;
         case -32259:
            this.hidden = reader.readBoolean();
            break;
         case -28463:
            this.rangedBonus = reader.readFloat();
            break;
         case -28305:
            this.moveSpeed = reader.readInt();
            break;
         case -28097:
            this.resourceAmounts = reader.readIntArray();
            break;
         case -23937:
            this.splashRadius = reader.readInt();
            break;
         case -18605:
            this.unitCountIds = reader.readIntArray();
            break;
         case -16236:
            this.visionRange = reader.readInt();
            break;
         case -14876:
            this.armor = reader.readInt();
            break;
         case -14640:
            this.blockChance = reader.readFloat();
            break;
         case -12991:
            this.evasion = reader.readInt();
            break;
         case -9206:
            this.defense = reader.readInt();
            break;
         case -9126:
            this.meleeBonus = reader.readFloat();
            break;
         case -6766:
            this.critChance = reader.readInt();
            break;
         case -4890:
            this.canSwim = reader.readBoolean();
            break;
         case -4763:
            this.morale = reader.readInt();
            break;
         case -4663:
            this.speed = reader.readInt();
            break;
         case -2696:
            this.disabled = reader.readBoolean();
            break;
         case -887:
            this.trainTime = reader.readInt();
            break;
         case 795:
            this.upgradeIds = reader.readIntArray();
            break;
         case 1252:
            this.requirementIds = reader.readIntArray();
            break;
         case 1904:
            this.buildTime = reader.readInt();
            break;
      }
   }

   public int classTag = -47863478;


   @Override
   public void writeHeader(DataWriter data) {
      // The class constant comes first, then the entry count, then the entries; a reader relies on
      // the count, so countFields must count exactly the entries writeFields emits.
      data.writeInt(1995449314);
      data.writeInt(this.countFields());
      this.writeFields(data);
   }


   @Override
   public int getHealth() {
      return 5;
   }

   @Override
   public int getMaxHealth() {
      return this.id;
   }

   @Override
   public int getLevel() {
      // The level comes from capacity, which is the same value getRarity and reset pass to
      // ClientState as the troop key.
      return this.capacity;
   }

   @Override
   public int getAttack() {
      // Counts the entries in resourceIds, giving 0 when the array is null.
      return this.resourceIds == null ? 0 : this.resourceIds.length;
   }

   @Override
   public int getDefense() {
      // Counts the entries in requirementIds, giving 0 when the array is null.
      return this.requirementIds == null ? 0 : this.requirementIds.length;
   }

   @Override
   public int getSpeed() {
      return this.trainTime;
   }

   @Override
   public int getMana() {
      return this.cost2;
   }

   @Override
   public int getMaxMana() {
      // The HUD state's viewMode picks the source: 0 reads level, and any other value reads rank.
      int levelOrRank = HudScreen.getInstance().getState().viewMode == 0 ? this.level : this.rank;
      // A zero pick is replaced by a fixed constant, so this method never returns 0.
      return levelOrRank == 0 ? 845681195 : levelOrRank;
   }

   @Override
   public String getName() {
      return this.label;
   }

   @Override
   public String getDescription() {
      // cost is used as the key into the string table, and the text comes back from
      // StringTableAccess.
      return StringTableAccess.lookupString(this.cost);
   }

   @Override
   public int getRarity() {
      return ClientState.getInstance().getTroopLevel(this.capacity);
   }

   @Override
   public void reset() {
      // Leaves this object's fields unchanged; it passes capacity to ClientState.upgradeTroop, so
      // the change happens in client state.
      ClientState.getInstance().upgradeTroop(this.capacity);
   }

   public final int getBaseCost() {
      // Gives the position of this unit in the first chain, or 0 when chains is null.
      return this.chains != null ? this.chains[0].indexOf(this) : 0;
   }

   /**
    * The position in the first chain, as getBaseCost gives it.
    */
   public final int getDepth() {
      return this.getBaseCost();
   }

   public final Unit getBaseUnit() {
      // Gives the chain entry before this one, cast to Unit, or null when chains is null.
      return this.chains == null ? null : (Unit)this.chains[0].previousBefore(this);
   }

   public final int getTotalCount() {
      // Adds the two counts below, which both filter by the same save-state upgrade.
      return this.getUpgradeCount() + this.getUnitCount();
   }

   /**
    * Sums upgradeCounts[j] for every j whose upgradeIds[j] equals the id of save-state upgrade 3.
    * The two arrays are parallel, and upgradeCounts must be at least as long as upgradeIds.
    * Duplicate ids add up: ids {4,7,4}, counts {1,2,5} and an upgrade id of 4 give 1+5 = 6. A null
    * upgradeIds gives 0 without touching save state.
    */
   public final int getUpgradeCount() {
      int count = 0;
      if (this.upgradeIds != null) {
         UnitUpgrade upgrade = PersistentDataScreen.getInstance().getSaveState().getUpgrade(3);

         for (int j = 0; j < this.upgradeIds.length; j++) {
            if (this.upgradeIds[j] == upgrade.id) {
               count += this.upgradeCounts[j];
            }
         }
      }

      return count;
   }

   /**
    * Runs the same scan as getUpgradeCount, over unitCountIds and unitCounts, with the same length
    * rule and the same handling of duplicate ids.
    */
   public final int getUnitCount() {
      int count = 0;
      if (this.unitCountIds != null) {
         UnitUpgrade upgrade = PersistentDataScreen.getInstance().getSaveState().getUpgrade(3);

         for (int j = 0; j < this.unitCountIds.length; j++) {
            if (this.unitCountIds[j] == upgrade.id) {
               count += this.unitCounts[j];
            }
         }
      }

      return count;
   }

   public boolean isDisabled() {
      return this.disabled;
   }

   /**
    * Runs resetStats for the inherited part first. It then sets every tagged field to the default
    * that writeFields skips, so a reset unit writes only inherited entries. The untagged fields
    * declared after upgradeIds are not touched. Returns this so create can chain it.
    */
   public final Unit resetFields() {
      this.resetStats();
      this.attackPower = 0;
      this.defense = 0;
      this.moveSpeed = 0;
      this.morale = 0;
      this.accuracy = 0;
      this.critChance = 0;
      this.visionRange = 0;
      this.reloadTime = 0;
      this.splashRadius = 0;
      this.stamina = 0;
      this.evasion = 0;
      this.luck = 0;
      this.capacity = 0;
      this.disabled = false;
      this.speed = 0;
      this.dodgeChance = 0.0F;
      this.blockChance = 0.0F;
      this.magicResist = 0.0F;
      this.upkeep = 0;
      this.buildTime = 0;
      this.canFly = false;
      this.canSwim = false;
      this.hidden = false;
      this.elite = false;
      this.meleeBonus = 0.0F;
      this.rangedBonus = 0.0F;
      this.unitCounts = null;
      this.unitCountIds = null;
      this.upgradeCounts = null;
      this.upgradeIds = null;
      this.armor = 0;
      this.range2 = 0;
      this.cost2 = 0;
      this.trainTime = 0;
      this.health = 0;
      this.resourceIds = null;
      this.resourceAmounts = null;
      this.requirementIds = null;
      this.requirementLevels = null;
      return this;
   }

   @Override
   public void writeFields(DataWriter data) {
      // Inherited entries are written first. Each field below follows as a short tag and then its
      // value, and only when it is non-zero, true or non-null. readField must use the same tag and
      // value type for each field.
      super.writeFields(data);
      if (this.attackPower != 0) {
         data.writeShort((short)1226);
         data.writeInt(this.attackPower);
      }

      if (this.defense != 0) {
         data.writeShort((short)-9206);
         data.writeInt(this.defense);
      }

      if (this.moveSpeed != 0) {
         data.writeShort((short)-28305);
         data.writeInt(this.moveSpeed);
      }

      if (this.morale != 0) {
         data.writeShort((short)-4763);
         data.writeInt(this.morale);
      }

      if (this.accuracy != 0) {
         data.writeShort((short)12844);
         data.writeInt(this.accuracy);
      }

      if (this.critChance != 0) {
         data.writeShort((short)-6766);
         data.writeInt(this.critChance);
      }

      if (this.visionRange != 0) {
         data.writeShort((short)-16236);
         data.writeInt(this.visionRange);
      }

      if (this.reloadTime != 0) {
         data.writeShort((short)23344);
         data.writeInt(this.reloadTime);
      }

      if (this.splashRadius != 0) {
         data.writeShort((short)-23937);
         data.writeInt(this.splashRadius);
      }

      if (this.stamina != 0) {
         data.writeShort((short)29461);
         data.writeInt(this.stamina);
      }

      if (this.evasion != 0) {
         data.writeShort((short)-12991);
         data.writeInt(this.evasion);
      }

      if (this.luck != 0) {
         data.writeShort((short)12140);
         data.writeInt(this.luck);
      }

      if (this.capacity != 0) {
         data.writeShort((short)8672);
         data.writeInt(this.capacity);
      }

      if (this.disabled) {
         data.writeShort((short)-2696);
         data.writeBoolean(this.disabled);
      }

      if (this.speed != 0) {
         data.writeShort((short)-4663);
         data.writeInt(this.speed);
      }

      if (this.dodgeChance != 0.0F) {
         data.writeShort((short)27216);
         data.writeFloat(this.dodgeChance);
      }

      if (this.blockChance != 0.0F) {
         data.writeShort((short)-14640);
         data.writeFloat(this.blockChance);
      }

      if (this.magicResist != 0.0F) {
         data.writeShort((short)25775);
         data.writeFloat(this.magicResist);
      }

      if (this.upkeep != 0) {
         data.writeShort((short)31442);
         data.writeInt(this.upkeep);
      }

      if (this.buildTime != 0) {
         data.writeShort((short)1904);
         data.writeInt(this.buildTime);
      }

      if (this.canFly) {
         data.writeShort((short)19099);
         data.writeBoolean(this.canFly);
      }

      if (this.canSwim) {
         data.writeShort((short)-4890);
         data.writeBoolean(this.canSwim);
      }

      if (this.hidden) {
         data.writeShort((short)-32259);
         data.writeBoolean(this.hidden);
      }

      if (this.elite) {
         data.writeShort((short)26718);
         data.writeBoolean(this.elite);
      }

      if (this.meleeBonus != 0.0F) {
         data.writeShort((short)-9126);
         data.writeFloat(this.meleeBonus);
      }

      if (this.rangedBonus != 0.0F) {
         data.writeShort((short)-28463);
         data.writeFloat(this.rangedBonus);
      }

      if (this.unitCounts != null) {
         data.writeShort((short)23400);
         data.writeIntArray(this.unitCounts);
      }

      if (this.unitCountIds != null) {
         data.writeShort((short)-18605);
         data.writeIntArray(this.unitCountIds);
      }

      if (this.upgradeCounts != null) {
         data.writeShort((short)32229);
         data.writeIntArray(this.upgradeCounts);
      }

      if (this.upgradeIds != null) {
         data.writeShort((short)795);
         data.writeIntArray(this.upgradeIds);
      }

      if (this.armor != 0) {
         data.writeShort((short)-14876);
         data.writeInt(this.armor);
      }

      if (this.range2 != 0) {
         data.writeShort((short)18564);
         data.writeInt(this.range2);
      }

      if (this.cost2 != 0) {
         data.writeShort((short)23754);
         data.writeInt(this.cost2);
      }

      if (this.trainTime != 0) {
         data.writeShort((short)-887);
         data.writeInt(this.trainTime);
      }

      if (this.health != 0) {
         data.writeShort((short)5706);
         data.writeInt(this.health);
      }

      if (this.resourceIds != null) {
         data.writeShort((short)11179);
         data.writeIntArray(this.resourceIds);
      }

      if (this.resourceAmounts != null) {
         data.writeShort((short)-28097);
         data.writeIntArray(this.resourceAmounts);
      }

      if (this.requirementIds != null) {
         data.writeShort((short)1252);
         data.writeIntArray(this.requirementIds);
      }

      if (this.requirementLevels != null) {
         data.writeShort((short)13292);
         data.writeIntArray(this.requirementLevels);
      }
   }

   public final Unit getVariant(int level) {
      // With a non-empty first chain, returns that chain's entry at level. Without chains, a unit
      // is its own variant at level 0, and any other level gives null.
      return this.chains != null && this.chains.length > 0 ? (Unit)this.chains[0].getAt(level) : (level == 0 ? this : null);
   }

   @Override
   public int getBonusAt(int index) {
      // No null or bounds check: resourceIds must be set and index must lie in [0, length). The
      // three accessors below follow the same rule for their arrays.
      return this.resourceIds[index];
   }

   @Override
   public int getTraitAt(int index) {
      return this.resourceAmounts[index];
   }

   @Override
   public int getAffixAt(int index) {
      return this.requirementIds[index];
   }

   @Override
   public int getModifierAt(int index) {
      return this.requirementLevels[index];
   }

   // Sums the numeric fields; values with a magnitude above 100000 are shifted down by 4 bits first.
   @Override
   public int computeSize() {
      // The test is strictly greater than 100000, so 100000 adds in full while 200000 adds 200000
      // >> 4 = 12500. The shift is arithmetic, so -200000 adds -12500. Booleans and arrays are not
      // included, and the int sum can wrap on overflow.
      int i = 0;
      if (MathUtil.absInt(this.attackPower) > 100000) {
         i += this.attackPower >> 4;
      } else {
         i += this.attackPower;
      }

      if (MathUtil.absInt(this.defense) > 100000) {
         i += this.defense >> 4;
      } else {
         i += this.defense;
      }

      if (MathUtil.absInt(this.moveSpeed) > 100000) {
         i += this.moveSpeed >> 4;
      } else {
         i += this.moveSpeed;
      }

      if (MathUtil.absInt(this.morale) > 100000) {
         i += this.morale >> 4;
      } else {
         i += this.morale;
      }

      if (MathUtil.absInt(this.accuracy) > 100000) {
         i += this.accuracy >> 4;
      } else {
         i += this.accuracy;
      }

      if (MathUtil.absInt(this.critChance) > 100000) {
         i += this.critChance >> 4;
      } else {
         i += this.critChance;
      }

      if (MathUtil.absInt(this.visionRange) > 100000) {
         i += this.visionRange >> 4;
      } else {
         i += this.visionRange;
      }

      if (MathUtil.absInt(this.reloadTime) > 100000) {
         i += this.reloadTime >> 4;
      } else {
         i += this.reloadTime;
      }

      if (MathUtil.absInt(this.splashRadius) > 100000) {
         i += this.splashRadius >> 4;
      } else {
         i += this.splashRadius;
      }

      if (MathUtil.absInt(this.stamina) > 100000) {
         i += this.stamina >> 4;
      } else {
         i += this.stamina;
      }

      if (MathUtil.absInt(this.evasion) > 100000) {
         i += this.evasion >> 4;
      } else {
         i += this.evasion;
      }

      if (MathUtil.absInt(this.luck) > 100000) {
         i += this.luck >> 4;
      } else {
         i += this.luck;
      }

      if (MathUtil.absInt(this.capacity) > 100000) {
         i += this.capacity >> 4;
      } else {
         i += this.capacity;
      }

      if (MathUtil.absInt(this.speed) > 100000) {
         i += this.speed >> 4;
      } else {
         i += this.speed;
      }

      // Float fields are truncated toward zero by the cast and are never shifted: 2.9F adds 2, and
      // -2.9F adds -2.
      i += (int)this.dodgeChance;
      i += (int)this.blockChance;
      i += (int)this.magicResist;
      if (MathUtil.absInt(this.upkeep) > 100000) {
         i += this.upkeep >> 4;
      } else {
         i += this.upkeep;
      }

      if (MathUtil.absInt(this.buildTime) > 100000) {
         i += this.buildTime >> 4;
      } else {
         i += this.buildTime;
      }

      i += (int)this.meleeBonus;
      i += (int)this.rangedBonus;
      if (MathUtil.absInt(this.armor) > 100000) {
         i += this.armor >> 4;
      } else {
         i += this.armor;
      }

      if (MathUtil.absInt(this.range2) > 100000) {
         i += this.range2 >> 4;
      } else {
         i += this.range2;
      }

      if (MathUtil.absInt(this.cost2) > 100000) {
         i += this.cost2 >> 4;
      } else {
         i += this.cost2;
      }

      if (MathUtil.absInt(this.trainTime) > 100000) {
         i += this.trainTime >> 4;
      } else {
         i += this.trainTime;
      }

      if (MathUtil.absInt(this.health) > 100000) {
         i += this.health >> 4;
      } else {
         i += this.health;
      }

      // The SpriteStats total is added last.
      return i + super.computeSize();
   }

   @Override
   public int countFields() {
      // Starts from the inherited count and adds one for each condition that writeFields also
      // tests. For a unit whose only set fields are attackPower 5 and canFly true, the result is
      // the inherited count plus 2.
      int i = super.countFields();
      if (this.attackPower != 0) {
         i++;
      }

      if (this.defense != 0) {
         i++;
      }

      if (this.moveSpeed != 0) {
         i++;
      }

      if (this.morale != 0) {
         i++;
      }

      if (this.accuracy != 0) {
         i++;
      }

      if (this.critChance != 0) {
         i++;
      }

      if (this.visionRange != 0) {
         i++;
      }

      if (this.reloadTime != 0) {
         i++;
      }

      if (this.splashRadius != 0) {
         i++;
      }

      if (this.stamina != 0) {
         i++;
      }

      if (this.evasion != 0) {
         i++;
      }

      if (this.luck != 0) {
         i++;
      }

      if (this.capacity != 0) {
         i++;
      }

      if (this.disabled) {
         i++;
      }

      if (this.speed != 0) {
         i++;
      }

      if (this.dodgeChance != 0.0F) {
         i++;
      }

      if (this.blockChance != 0.0F) {
         i++;
      }

      if (this.magicResist != 0.0F) {
         i++;
      }

      if (this.upkeep != 0) {
         i++;
      }

      if (this.buildTime != 0) {
         i++;
      }

      if (this.canFly) {
         i++;
      }

      if (this.canSwim) {
         i++;
      }

      if (this.hidden) {
         i++;
      }

      if (this.elite) {
         i++;
      }

      if (this.meleeBonus != 0.0F) {
         i++;
      }

      if (this.rangedBonus != 0.0F) {
         i++;
      }

      if (this.unitCounts != null) {
         i++;
      }

      if (this.unitCountIds != null) {
         i++;
      }

      if (this.upgradeCounts != null) {
         i++;
      }

      if (this.upgradeIds != null) {
         i++;
      }

      if (this.armor != 0) {
         i++;
      }

      if (this.range2 != 0) {
         i++;
      }

      if (this.cost2 != 0) {
         i++;
      }

      if (this.trainTime != 0) {
         i++;
      }

      if (this.health != 0) {
         i++;
      }

      if (this.resourceIds != null) {
         i++;
      }

      if (this.resourceAmounts != null) {
         i++;
      }

      if (this.requirementIds != null) {
         i++;
      }

      if (this.requirementLevels != null) {
         i++;
      }

      return i;
   }

   /**
    * Tagged fields: each has a short tag in readField and writeFields. A field at its zero, false
    * or null default is left out of the written record.
    */
   public int attackPower;
   public int defense;
   public int moveSpeed;
   public int morale;
   public int accuracy;
   public int critChance;
   public int visionRange;
   public int reloadTime;
   public int splashRadius;
   public int stamina;
   public int evasion;
   public int luck;
   public int capacity;
   public int speed;
   public float dodgeChance;
   public float blockChance;
   public float magicResist;
   public int upkeep;
   public int buildTime;
   public float meleeBonus;
   public float rangedBonus;
   public int armor;
   public int range2;
   public int cost2;
   public int trainTime;
   public int health;
   public boolean disabled;
   public boolean canFly;
   public boolean canSwim;
   public boolean elite;
   public boolean hidden;
   public int[] resourceAmounts;
   public int[] resourceIds;
   public int[] requirementIds;
   public int[] requirementLevels;
   public int[] unitCounts;
   public int[] upgradeCounts;
   public int[] unitCountIds;
   public int[] upgradeIds;
   /**
    * Set from the server's agent class by HugoAgentClass.applyTo; not among the tagged fields.
    */
   public int troopCategory;
   /**
    * The fields from here on have no tag: readField, writeFields, countFields, computeSize and
    * resetFields leave them alone. This class neither writes them out nor clears them.
    */
   public boolean buildableFromBuildMenu;
   public float attackRadius;
   public float attackRadiusInner;
   public float attackPerSecond;
   public int attackDamage;
   public int attackPotionRecordId;
   public boolean canTargetAir;
   public boolean canTargetGround;
   public boolean isUnlocked;
   public boolean isRanged;
   public float damageTakenBuff;
   public float damageDealtBuff;
   public int[] preProductionCostAmounts;
   public int[] preProductionCostResources;
   public int[] postProductionCostAmounts;
   public int[] postProductionCostResources;
   public int productionTime;
   public int minimumTentLevel;
   public int inventorUpgradeTime;
   public int inventorUpgradeMinimumHutLevel;
   public int maxInstances;
   public int[] inventorPreUpgradeCostAmounts;
   public int[] inventorPreUpgradeCostResources;
   public int[] inventorPostUpgradeCostAmounts;
   public int[] inventorPostUpgradeCostResources;
   public int classTypeEnum;
   public int classType;
   public String debugName;
   public int sortOrder;
}
