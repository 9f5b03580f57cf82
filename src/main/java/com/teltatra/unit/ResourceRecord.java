/*
 * Holds a unit resource definition on top of Profile: many int, int-array, float and boolean
 * fields in a tagged format, plus accessors for the Named and StatSource interfaces. readField
 * maps each tag to one field and passes unknown tags up. writeFields writes each field with the
 * same tag only when it differs from its cleared value, and countFields checks the same conditions
 * so the header count agrees. Several accessors derive values from the first chain entry,
 * ClientState or the HUD state. computeSize folds the scalar fields into one int, which saveHash
 * stores and hashChanged compares against.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.ValueReader;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.a.j.u.report.Named;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;

public class ResourceRecord extends Profile implements Named, StatSource {
  public int power;
  public int speed;
  public int costValue;
  public int range;
  /**
   * slotIds, tagIds, tagCounts and groupIds back RecordHolder's indexed getters; sumAmountOfType
   * indexes tagCounts in step with groupIds.
   */
  public int[] slotIds;
  public int[] tagIds;
  public int[] tagCounts;
  public int[] groupIds;
  public int levelValue;
  public int rankValue;
  public int tier;
  public int[] itemIds;
  public int[] extraIds;
  public int[] groupKeys;
  public int[] slotKeys;
  public int count;
  public int weight;
  public int durability;
  public int armor;
  public int luck;
  public int bonus;
  public float scale;
  public boolean enabled;
  /** Not a tagged field; BoardScreen picks the cell handling by it. */
  public int category;

  /**
   * Holds the value saved by saveHash; until that call, hashChanged compares computeSize against
   * this initial constant.
   */
  public int defaultSeed = -47863478;

  public static ResourceRecord create() {
    return new ResourceRecord().clear();
  }

  @Override
  public String getDisplayName() {
    // Joins label, an opening parenthesis, NumberFormat's rendering of id and a closing
    // parenthesis into one string.
    return StringUtils.concat(StringUtils.concat(StringUtils.concat(label, "("), NumberFormat.format(id)), ")");
  }

  @Override
  public void readField(ValueReader reader, short tag) {
    // Each case assigns exactly one field, and any tag not listed goes to Profile.readField. A new
    // field therefore needs a case here and matching entries in writeFields, countFields and
    // clear.
    switch (tag) {
      case -30555:
        costValue = reader.readInt();
        break;
      case -28097:
        extraIds = reader.readIntArray();
        break;
      case -18605:
        tagIds = reader.readIntArray();
        break;
      case -14876:
        levelValue = reader.readInt();
        break;
      case -13874:
        durability = reader.readInt();
        break;
      case -3458:
        scale = reader.readFloat();
        break;
      case -1192:
        range = reader.readInt();
        break;
      case -887:
        tier = reader.readInt();
        break;
      case 174:
        bonus = reader.readInt();
        break;
      case 795:
        groupIds = reader.readIntArray();
        break;
      case 1252:
        groupKeys = reader.readIntArray();
        break;
      case 1632:
        armor = reader.readInt();
        break;
      case 11179:
        itemIds = reader.readIntArray();
        break;
      case 13292:
        slotKeys = reader.readIntArray();
        break;
      case 15530:
        power = reader.readInt();
        break;
      case 17457:
        enabled = reader.readBoolean();
        break;
      case 18746:
        luck = reader.readInt();
        break;
      case 21702:
        speed = reader.readInt();
        break;
      case 21810:
        weight = reader.readInt();
        break;
      case 23400:
        slotIds = reader.readIntArray();
        break;
      case 23754:
        rankValue = reader.readInt();
        break;
      case 27948:
        count = reader.readInt();
        break;
      case 32229:
        tagCounts = reader.readIntArray();
        break;
      default:
        super.readField(reader, tag);
        break;
    }
  }

  @Override
  public void writeHeader(DataWriter writer) {
    writer.writeInt(326138286);
    writer.writeInt(countFields());
    writeFields(writer);
  }

  /**
   * Takes a snapshot for change detection; hashChanged then reports whether the value computeSize
   * builds from the scalar fields has moved. Array and boolean fields do not enter that value, and
   * different field values can sum to the same total.
   */
  public final void saveHash() {
    defaultSeed = computeSize();
  }

  public final boolean hashChanged() {
    return computeSize() != defaultSeed;
  }

  @Override
  public int getHealth() {
    return 2;
  }

  @Override
  public int getMaxHealth() {
    return id;
  }

  /**
   * Reads the first chain's id, so chains must be non-null and non-empty here, as in getRootId,
   * getRarity and reset; only computeBonus checks for null.
   */
  @Override
  public int getLevel() {
    return chains[0].id;
  }

  /**
   * A null array counts as zero entries, as in getDefense.
   */
  @Override
  public int getAttack() {
    return itemIds == null ? 0 : itemIds.length;
  }

  @Override
  public int getDefense() {
    return groupKeys == null ? 0 : groupKeys.length;
  }

  @Override
  public int getSpeed() {
    return tier;
  }

  @Override
  public int getMana() {
    return rankValue;
  }

  @Override
  public int getMaxMana() {
    // Same choice as RecordHolder.getDuration: view mode 0 takes level, any other mode takes rank,
    // and zero maps to a fixed constant.
    int level;
    if (HudScreen.getInstance().getState().viewMode == 0) {
      level = this.level;
    } else {
      level = rank;
    }

    return level == 0 ? 845681195 : level;
  }

  @Override
  public String getName() {
    return label;
  }

  @Override
  public String getDescription() {
    return StringTableAccess.lookupString(cost);
  }

  @Override
  public int getRarity() {
    // ClientState supplies the rarity, keyed by the root id rather than by this record's own id.
    return ClientState.getInstance().getPotionLevel(chains[0].id);
  }

  @Override
  public void reset() {
    // Asks ClientState to upgrade the potion keyed by the root id; this record's own fields stay
    // unchanged.
    ClientState.getInstance().upgradePotion(chains[0].id);
  }

  public final int getRootId() {
    return chains[0].id;
  }

  public final int sumAmountOfType() {
    // Sums tagCounts at each index where groupIds equals the id of save-state upgrade 4. For
    // example, groupIds {3, 7, 3}, tagCounts {5, 2, 4} and an upgrade id of 3 give 9. Both arrays
    // must be non-null, and tagCounts must be at least as long as groupIds.
    UnitUpgrade upgrade = PersistentDataScreen.getInstance().getSaveState().getUpgrade(4);
    int sum = 0;
    for (int chainIdx = 0; chainIdx < groupIds.length; chainIdx++) {
      if (groupIds[chainIdx] == upgrade.id) {
        sum += tagCounts[chainIdx];
      }
    }
    return sum;
  }

  /**
   * Resets Profile first, then sets every field this class serializes to the value writeFields
   * treats as absent; category and defaultSeed keep their values.
   */
  public final ResourceRecord clear() {
    resetProfile();
    count = 0;
    slotIds = null;
    tagIds = null;
    tagCounts = null;
    groupIds = null;
    levelValue = 0;
    weight = 0;
    itemIds = null;
    extraIds = null;
    groupKeys = null;
    slotKeys = null;
    rankValue = 0;
    tier = 0;
    durability = 0;
    power = 0;
    armor = 0;
    luck = 0;
    range = 0;
    speed = 0;
    costValue = 0;
    bonus = 0;
    scale = 0f;
    enabled = false;
    return this;
  }

  public final int computeBonus() {
    // Gives this record's position within its first chain, or 0 when chains is null.
    return chains != null ? chains[0].indexOf(this) : 0;
  }

  /**
   * The position in the first chain under the name Unit uses for it; see computeBonus.
   */
  public final int getBaseCost() {
    return computeBonus();
  }

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void writeFields(DataWriter writer) {
    // Parent fields go first. Each field here is then written as a short tag followed by its
    // value, using the tag readField matches, and is skipped while it holds its cleared value.
    super.writeFields(writer);
    if (count != 0) {
      writer.writeShort((short) 27948);
      writer.writeInt(count);
    }
    if (slotIds != null) {
      writer.writeShort((short) 23400);
      writer.writeIntArray(slotIds);
    }
    if (tagIds != null) {
      writer.writeShort((short) -18605);
      writer.writeIntArray(tagIds);
    }
    if (tagCounts != null) {
      writer.writeShort((short) 32229);
      writer.writeIntArray(tagCounts);
    }
    if (groupIds != null) {
      writer.writeShort((short) 795);
      writer.writeIntArray(groupIds);
    }
    if (levelValue != 0) {
      writer.writeShort((short) -14876);
      writer.writeInt(levelValue);
    }
    if (weight != 0) {
      writer.writeShort((short) 21810);
      writer.writeInt(weight);
    }
    if (itemIds != null) {
      writer.writeShort((short) 11179);
      writer.writeIntArray(itemIds);
    }
    if (extraIds != null) {
      writer.writeShort((short) -28097);
      writer.writeIntArray(extraIds);
    }
    if (groupKeys != null) {
      writer.writeShort((short) 1252);
      writer.writeIntArray(groupKeys);
    }
    if (slotKeys != null) {
      writer.writeShort((short) 13292);
      writer.writeIntArray(slotKeys);
    }
    if (rankValue != 0) {
      writer.writeShort((short) 23754);
      writer.writeInt(rankValue);
    }
    if (tier != 0) {
      writer.writeShort((short) -887);
      writer.writeInt(tier);
    }
    if (durability != 0) {
      writer.writeShort((short) -13874);
      writer.writeInt(durability);
    }
    if (power != 0) {
      writer.writeShort((short) 15530);
      writer.writeInt(power);
    }
    if (armor != 0) {
      writer.writeShort((short) 1632);
      writer.writeInt(armor);
    }
    if (luck != 0) {
      writer.writeShort((short) 18746);
      writer.writeInt(luck);
    }
    if (range != 0) {
      writer.writeShort((short) -1192);
      writer.writeInt(range);
    }
    if (speed != 0) {
      writer.writeShort((short) 21702);
      writer.writeInt(speed);
    }
    if (costValue != 0) {
      writer.writeShort((short) -30555);
      writer.writeInt(costValue);
    }
    if (bonus != 0) {
      writer.writeShort((short) 174);
      writer.writeInt(bonus);
    }
    // -0f compares equal to 0f, so negative zero is skipped too; NaN is written.
    if (scale != 0f) {
      writer.writeShort((short) -3458);
      writer.writeFloat(scale);
    }
    // Only true is ever written, since false is the cleared value.
    if (enabled) {
      writer.writeShort((short) 17457);
      writer.writeBoolean(enabled);
    }
  }

  public final ResourceRecord getChild(int chainIndex) {
    // The cast needs the inherited child to be a ResourceRecord; any other type throws
    // ClassCastException.
    return (ResourceRecord) super.getChild(chainIndex);
  }

  /**
   * The record at the given level of this record's chain; see getChild.
   */
  public final ResourceRecord levelAt(int level) {
    return getChild(level);
  }

  @Override
  public int getBonusAt(int index) {
    // These indexed getters read the arrays without checks: they throw on a null array, which
    // clear leaves, and on an index outside the array.
    return itemIds[index];
  }

  @Override
  public int getTraitAt(int trait) {
    return extraIds[trait];
  }

  @Override
  public int getAffixAt(int index) {
    return groupKeys[index];
  }

  @Override
  public int getModifierAt(int index) {
    return slotKeys[index];
  }

  @Override
  public int computeSize() {
    // values whose magnitude exceeds 100000 are scaled down by 16
    int size = 0;
    // Example: a count of 320000 exceeds the limit and adds 20000. A value of -200001 adds -12501,
    // because the arithmetic shift rounds toward negative infinity. A value of 99999 adds itself.
    size += MathUtil.absInt(count) > 100000 ? count >> 4 : count;
    size += MathUtil.absInt(levelValue) > 100000 ? levelValue >> 4 : levelValue;
    size += MathUtil.absInt(weight) > 100000 ? weight >> 4 : weight;
    size += MathUtil.absInt(rankValue) > 100000 ? rankValue >> 4 : rankValue;
    size += MathUtil.absInt(tier) > 100000 ? tier >> 4 : tier;
    size += MathUtil.absInt(durability) > 100000 ? durability >> 4 : durability;
    size += MathUtil.absInt(power) > 100000 ? power >> 4 : power;
    size += MathUtil.absInt(armor) > 100000 ? armor >> 4 : armor;
    size += MathUtil.absInt(luck) > 100000 ? luck >> 4 : luck;
    size += MathUtil.absInt(range) > 100000 ? range >> 4 : range;
    size += MathUtil.absInt(speed) > 100000 ? speed >> 4 : speed;
    size += MathUtil.absInt(costValue) > 100000 ? costValue >> 4 : costValue;
    size += MathUtil.absInt(bonus) > 100000 ? bonus >> 4 : bonus;
    // The float is truncated toward zero, so 2.9 adds 2 and -2.9 adds -2; array and boolean fields
    // add nothing.
    size += (int) scale;
    size += super.computeSize();
    return size;
  }

  @Override
  public int countFields() {
    // The local count hides the field of the same name, so the field is read through this.count.
    // Each condition mirrors one in writeFields.
    int count = super.countFields();
    if (this.count != 0) count += 1;
    if (slotIds != null) count += 1;
    if (tagIds != null) count += 1;
    if (tagCounts != null) count += 1;
    if (groupIds != null) count += 1;
    if (levelValue != 0) count += 1;
    if (weight != 0) count += 1;
    if (itemIds != null) count += 1;
    if (extraIds != null) count += 1;
    if (groupKeys != null) count += 1;
    if (slotKeys != null) count += 1;
    if (rankValue != 0) count += 1;
    if (tier != 0) count += 1;
    if (durability != 0) count += 1;
    if (power != 0) count += 1;
    if (armor != 0) count += 1;
    if (luck != 0) count += 1;
    if (range != 0) count += 1;
    if (speed != 0) count += 1;
    if (costValue != 0) count += 1;
    if (bonus != 0) count += 1;
    if (scale != 0f) count += 1;
    if (enabled) count += 1;
    return count;
  }
}
