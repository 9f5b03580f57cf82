/*
 * Holds one agent class definition as public fields and moves it between three shapes: a Unit
 * (applyTo), a tagged binary stream and XML text. On the binary side, writeHeader emits a count
 * from countFields followed by the tag-value pairs from writeFields, and readField consumes one
 * value per tag. Tags it does not know go to the base record. On the XML side, appendXml writes
 * one element per field and handleResult reads them back by tag name; the inherited recordId and
 * flags travel as RecordId and CreatorId. computeSize folds the numeric fields into one int and
 * adds it to the base record's result.
 */
package com.teltatra.hugo;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * An agent class record kept in two forms: a tagged binary form (countFields, writeFields,
 * readField) and an XML form (appendXml, handleResult). Adding a field means touching resetFields,
 * applyTo, computeSize, all three binary methods and both XML methods, keeping the tag, type and
 * default the same in each.
 */
public class HugoAgentClass extends Record {
    /**
     * Written under binary tag -14822 and XML tag HugoAgent_classType. It is kept apart from
     * classTypeEnum, which has tag 17883 and XML tag HugoAgent_Class_Type, so the two must not be
     * swapped when editing any of the mapping methods.
     */
    public int classType;
    public int classTypeEnum;
    public int health;
    public int attackDamage;
    public int attackPotionRecordId;
    public float attackPerSecond;
    public float attackRadius;
    public float attackRadiusInner;
    public int maxInstances;
    public int troopCategory;
    /**
     * Separate from the inherited recordId: it uses binary tag 11835 and XML tag
     * HugoAgent_RecordId, and applyTo puts it into the unit's id.
     */
    public int agentRecordId;
    public int minimumTentLevel;
    public float speed;
    public float damageDealtBuff;
    public float damageTakenBuff;
    public int productionTime;
    /**
     * The eight cost arrays use null as their absent value. resetFields sets null, countFields and
     * writeFields skip null, and readField or handleResult replace the whole reference with a new
     * array.
     */
    public int[] preProductionCostAmounts;
    public int[] preProductionCostResources;
    public int[] postProductionCostAmounts;
    public int[] postProductionCostResources;
    public int[] inventorPreUpgradeCostAmounts;
    public int[] inventorPreUpgradeCostResources;
    public int[] inventorPostUpgradeCostAmounts;
    public int[] inventorPostUpgradeCostResources;
    public int inventorUpgradeTime;
    public int inventorUpgradeMinimumHutLevel;
    public boolean buildableFromBuildMenu;
    public boolean isUnlocked;
    public boolean canTargetGround;
    public boolean canTargetAir;
    public boolean isRanged;
    /**
     * debugName and agentDebugName use the empty string as their absent value. In XML they travel
     * as Hugo_debugName and HugoAgent_debugName, in that order.
     */
    public String debugName;
    public String agentDebugName;
    public int sortOrder;
    /**
     * Set only by this initializer. resetFields leaves it alone, and none of the binary or XML
     * methods here read or write it, so it keeps this value unless code elsewhere assigns it.
     */
    public int signature = -47863478;

    /**
     * Goes through resetFields, so a new instance also runs the base record's reset and starts
     * with the values the binary writer treats as absent.
     */
    static public HugoAgentClass createDefault() {
        return new HugoAgentClass().resetFields();
    }

    /**
     * Passes the three arguments unchanged to HugoAgentClassBuilder.create; nothing on this class
     * is read or set.
     */
    static public HugoAgentClassBuilder createBuilder(int unit, int cost, int kind) {
        return HugoAgentClassBuilder.create(unit, cost, kind);
    }

    /**
     * The name RequestController gives createBuilder.
     */
    static public HugoAgentClassBuilder createCost(int unit, int cost, int kind) {
        return createBuilder(unit, cost, kind);
    }

    /**
     * Runs the base reset first, then sets every field of this class except signature to its
     * absent value: 0 for numbers, false for flags, "" for strings and null for arrays. These are
     * exactly the values countFields and writeFields test against, so a freshly reset record adds
     * no fields of its own to the binary form. Returns this so it can be chained, as createDefault
     * does. Reset an instance before reusing it for readField or handleResult, since tags that
     * never arrive leave old values in place.
     */
    public final HugoAgentClass resetFields() {
        reset();
        this.debugName = "";
        this.sortOrder = 0;
        this.attackDamage = 0;
        this.attackPerSecond = 0;
        this.attackPotionRecordId = 0;
        this.attackRadius = 0;
        this.attackRadiusInner = 0;
        this.canTargetAir = false;
        this.canTargetGround = false;
        this.classTypeEnum = 0;
        this.classType = 0;
        this.damageDealtBuff = 0;
        this.damageTakenBuff = 0;
        this.agentDebugName = "";
        this.health = 0;
        this.inventorPostUpgradeCostAmounts = null;
        this.inventorPostUpgradeCostResources = null;
        this.inventorPreUpgradeCostAmounts = null;
        this.inventorPreUpgradeCostResources = null;
        this.inventorUpgradeMinimumHutLevel = 0;
        this.inventorUpgradeTime = 0;
        this.buildableFromBuildMenu = false;
        this.isRanged = false;
        this.isUnlocked = false;
        this.maxInstances = 0;
        this.minimumTentLevel = 0;
        this.postProductionCostAmounts = null;
        this.postProductionCostResources = null;
        this.preProductionCostAmounts = null;
        this.preProductionCostResources = null;
        this.productionTime = 0;
        this.agentRecordId = 0;
        this.speed = 0;
        this.troopCategory = 0;
        return this;
    }

    // Copies this class's values onto the given unit; a null unit stays null.
    public final Unit applyTo(Unit unit) {
        if (unit == null) {
            unit = null;
        } else {
            // The unit's recordId takes agentRecordId, not the recordId inherited from the base
            // record.
            unit.id = this.agentRecordId;
            unit.troopCategory = this.troopCategory;
            unit.buildableFromBuildMenu = this.buildableFromBuildMenu;
            unit.health = this.health;
            unit.attackRadius = this.attackRadius;
            unit.attackRadiusInner = this.attackRadiusInner;
            unit.attackPerSecond = this.attackPerSecond;
            unit.attackDamage = this.attackDamage;
            unit.attackPotionRecordId = this.attackPotionRecordId;
            unit.canTargetAir = this.canTargetAir;
            unit.canTargetGround = this.canTargetGround;
            unit.isUnlocked = this.isUnlocked;
            unit.isRanged = this.isRanged;
            unit.damageTakenBuff = this.damageTakenBuff;
            unit.damageDealtBuff = this.damageDealtBuff;
            // Arrays are assigned by reference, so afterwards the unit and this record share the
            // same array objects, and changing an element through either one shows in both.
            unit.preProductionCostAmounts = this.preProductionCostAmounts;
            unit.preProductionCostResources = this.preProductionCostResources;
            unit.postProductionCostAmounts = this.postProductionCostAmounts;
            unit.postProductionCostResources = this.postProductionCostResources;
            unit.productionTime = this.productionTime;
            unit.minimumTentLevel = this.minimumTentLevel;
            unit.inventorUpgradeTime = this.inventorUpgradeTime;
            unit.inventorUpgradeMinimumHutLevel = this.inventorUpgradeMinimumHutLevel;
            unit.maxInstances = this.maxInstances;
            unit.inventorPreUpgradeCostAmounts = this.inventorPreUpgradeCostAmounts;
            unit.inventorPreUpgradeCostResources = this.inventorPreUpgradeCostResources;
            unit.inventorPostUpgradeCostAmounts = this.inventorPostUpgradeCostAmounts;
            unit.inventorPostUpgradeCostResources = this.inventorPostUpgradeCostResources;
            unit.classTypeEnum = this.classTypeEnum;
            unit.classType = this.classType;
            // The float speed is cast to int, which truncates toward zero: 2.9f arrives as 2 and
            // -1.5f as -1.
            unit.speed = (int) this.speed;
            // Only debugName is copied here; agentDebugName is not set on the unit.
            unit.debugName = this.debugName;
            unit.sortOrder = this.sortOrder;
        }
        return unit;
    }

    // Values whose magnitude exceeds 100000 are scaled down by 16 before being summed.
    @Override
    public int computeSize() {
        // The int fields pass through MathUtil.abs to choose the branch. A value of exactly 100000
        // is kept whole, while 100001 becomes 100001 >> 4 = 6250. The shift is arithmetic, so a
        // negative value keeps its sign and rounds toward negative infinity: -200000 becomes
        // -12500 and -100017 becomes -6252. The sum is plain int arithmetic and wraps silently if
        // the terms are large enough.
        int numBytes = 0;
        numBytes += (MathUtil.abs(this.sortOrder) > 100000) ? (this.sortOrder >> 4) : this.sortOrder;
        numBytes += (MathUtil.abs(this.attackDamage) > 100000) ? (this.attackDamage >> 4) : this.attackDamage;
        // Float fields add their integer part with no threshold: an attackPerSecond of 1.75f adds
        // 1 and -0.5f adds 0. Strings, booleans and arrays add nothing to the total.
        numBytes += (int) this.attackPerSecond;
        numBytes += (MathUtil.abs(this.attackPotionRecordId) > 100000) ? (this.attackPotionRecordId >> 4) : this.attackPotionRecordId;
        numBytes += (int) this.attackRadius;
        numBytes += (int) this.attackRadiusInner;
        numBytes += (MathUtil.abs(this.classTypeEnum) > 100000) ? (this.classTypeEnum >> 4) : this.classTypeEnum;
        numBytes += (MathUtil.abs(this.classType) > 100000) ? (this.classType >> 4) : this.classType;
        numBytes += (int) this.damageDealtBuff;
        numBytes += (int) this.damageTakenBuff;
        numBytes += (MathUtil.abs(this.health) > 100000) ? (this.health >> 4) : this.health;
        numBytes += (MathUtil.abs(this.inventorUpgradeMinimumHutLevel) > 100000) ? (this.inventorUpgradeMinimumHutLevel >> 4) : this.inventorUpgradeMinimumHutLevel;
        numBytes += (MathUtil.abs(this.inventorUpgradeTime) > 100000) ? (this.inventorUpgradeTime >> 4) : this.inventorUpgradeTime;
        numBytes += (MathUtil.abs(this.maxInstances) > 100000) ? (this.maxInstances >> 4) : this.maxInstances;
        numBytes += (MathUtil.abs(this.minimumTentLevel) > 100000) ? (this.minimumTentLevel >> 4) : this.minimumTentLevel;
        numBytes += (MathUtil.abs(this.productionTime) > 100000) ? (this.productionTime >> 4) : this.productionTime;
        numBytes += (MathUtil.abs(this.agentRecordId) > 100000) ? (this.agentRecordId >> 4) : this.agentRecordId;
        numBytes += (int) this.speed;
        numBytes += (MathUtil.abs(this.troopCategory) > 100000) ? (this.troopCategory >> 4) : this.troopCategory;
        // The base record's own size is added last, so the fields it owns are counted by its
        // computeSize rather than here.
        return super.computeSize() + numBytes;
    }

    /**
     * Receives the tag that precedes a value and consumes exactly one value, using the reader call
     * that matches the writer call writeFields uses for that tag: readInt for writeInt, readFloat
     * for writeFloat, and likewise for booleans, strings and int arrays. The case order differs
     * from the write order, which does no harm because each value is matched by its tag and not by
     * its position.
     */
    @Override
    public void readField(ValueReader valueReader, short fieldNumber) {
        switch(fieldNumber) {
            // Every tag here lies within -32768..32767, so the (short) casts in writeFields keep
            // these numbers unchanged and the switch sees the same value that was written.
            case -14822:
                this.classType = valueReader.readInt();
                break;
            case 17883:
                this.classTypeEnum = valueReader.readInt();
                break;
            case -19808:
                this.health = valueReader.readInt();
                break;
            case 17751:
                this.attackDamage = valueReader.readInt();
                break;
            case -17580:
                this.attackPotionRecordId = valueReader.readInt();
                break;
            case -32724:
                this.attackPerSecond = valueReader.readFloat();
                break;
            case 21973:
                this.attackRadius = valueReader.readFloat();
                break;
            case 32231:
                this.attackRadiusInner = valueReader.readFloat();
                break;
            case 10703:
                this.maxInstances = valueReader.readInt();
                break;
            case -21549:
                this.troopCategory = valueReader.readInt();
                break;
            case 11835:
                this.agentRecordId = valueReader.readInt();
                break;
            case -29009:
                this.minimumTentLevel = valueReader.readInt();
                break;
            case -8121:
                this.speed = valueReader.readFloat();
                break;
            case 29778:
                this.damageDealtBuff = valueReader.readFloat();
                break;
            case 14553:
                this.damageTakenBuff = valueReader.readFloat();
                break;
            case -10585:
                this.productionTime = valueReader.readInt();
                break;
            case 295:
                this.preProductionCostAmounts = valueReader.readIntArray();
                break;
            case 8738:
                this.preProductionCostResources = valueReader.readIntArray();
                break;
            case -23449:
                this.postProductionCostAmounts = valueReader.readIntArray();
                break;
            case -13421:
                this.postProductionCostResources = valueReader.readIntArray();
                break;
            case 17708:
                this.inventorPreUpgradeCostAmounts = valueReader.readIntArray();
                break;
            case 11659:
                this.inventorPreUpgradeCostResources = valueReader.readIntArray();
                break;
            case -21914:
                this.inventorPostUpgradeCostAmounts = valueReader.readIntArray();
                break;
            case 25520:
                this.inventorPostUpgradeCostResources = valueReader.readIntArray();
                break;
            case 13858:
                this.inventorUpgradeTime = valueReader.readInt();
                break;
            case 21003:
                this.inventorUpgradeMinimumHutLevel = valueReader.readInt();
                break;
            // Boolean tags are written only when the flag is true. If the tag is absent, a reused
            // object that was not reset keeps whatever flag it already held.
            case -20681:
                this.buildableFromBuildMenu = valueReader.readBoolean();
                break;
            case -8350:
                this.isUnlocked = valueReader.readBoolean();
                break;
            case 2149:
                this.canTargetGround = valueReader.readBoolean();
                break;
            case 29982:
                this.canTargetAir = valueReader.readBoolean();
                break;
            case 4698:
                this.isRanged = valueReader.readBoolean();
                break;
            case -31001:
                this.debugName = valueReader.readString();
                break;
            case -30185:
                this.agentDebugName = valueReader.readString();
                break;
            case -6294:
                this.sortOrder = valueReader.readInt();
                break;
            // Tags not listed above go to the base record, so the base and this class share one
            // tag space. A number added here would take precedence over a base tag with the same
            // number.
            default:
                super.readField(valueReader, fieldNumber);
                break;
        }
    }

    /**
     * Writes a fixed leading int, then the field count, then the tagged fields. For a record whose
     * only non-default fields are health = 50 and isRanged = true, the count is the base count
     * plus 2, and writeFields emits the base fields followed by those two tag-value pairs.
     */
    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(986286193);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    /**
     * Starts from the base record's count because writeFields writes the base fields first. Each
     * line below mirrors one default test in writeFields. Changing a test in one method but not
     * the other makes the count in writeHeader disagree with the pairs that follow it.
     */
    @Override
    public int countFields() {
        int numFields = super.countFields();
        numFields += StringUtils.areEqual(this.debugName, "") ? 0 : 1;
        numFields += (this.sortOrder == 0) ? 0 : 1;
        numFields += (this.attackDamage == 0) ? 0 : 1;
        // Float tests use ==, so -0.0f counts as the default and is neither counted nor written.
        // NaN is unequal to 0, so it is both counted and written.
        numFields += (this.attackPerSecond == 0) ? 0 : 1;
        numFields += (this.attackPotionRecordId == 0) ? 0 : 1;
        numFields += (this.attackRadius == 0) ? 0 : 1;
        numFields += (this.attackRadiusInner == 0) ? 0 : 1;
        numFields += this.canTargetAir ? 1 : 0;
        numFields += this.canTargetGround ? 1 : 0;
        numFields += (this.classTypeEnum == 0) ? 0 : 1;
        numFields += (this.classType == 0) ? 0 : 1;
        numFields += (this.damageDealtBuff == 0) ? 0 : 1;
        numFields += (this.damageTakenBuff == 0) ? 0 : 1;
        numFields += StringUtils.areEqual(this.agentDebugName, "") ? 0 : 1;
        numFields += (this.health == 0) ? 0 : 1;
        // A zero-length array is not null, so it is counted here and written by writeFields just
        // like a filled one.
        numFields += (this.inventorPostUpgradeCostAmounts == null) ? 0 : 1;
        numFields += (this.inventorPostUpgradeCostResources == null) ? 0 : 1;
        numFields += (this.inventorPreUpgradeCostAmounts == null) ? 0 : 1;
        numFields += (this.inventorPreUpgradeCostResources == null) ? 0 : 1;
        numFields += (this.inventorUpgradeMinimumHutLevel == 0) ? 0 : 1;
        numFields += (this.inventorUpgradeTime == 0) ? 0 : 1;
        numFields += this.buildableFromBuildMenu ? 1 : 0;
        numFields += this.isRanged ? 1 : 0;
        numFields += this.isUnlocked ? 1 : 0;
        numFields += (this.maxInstances == 0) ? 0 : 1;
        numFields += (this.minimumTentLevel == 0) ? 0 : 1;
        numFields += (this.postProductionCostAmounts == null) ? 0 : 1;
        numFields += (this.postProductionCostResources == null) ? 0 : 1;
        numFields += (this.preProductionCostAmounts == null) ? 0 : 1;
        numFields += (this.preProductionCostResources == null) ? 0 : 1;
        numFields += (this.productionTime == 0) ? 0 : 1;
        numFields += (this.agentRecordId == 0) ? 0 : 1;
        numFields += (this.speed == 0) ? 0 : 1;
        numFields += (this.troopCategory == 0) ? 0 : 1;
        return numFields;
    }

    /**
     * Each field is written as its short tag followed by its value, and only when it differs from
     * the default that resetFields sets. A record left at all defaults writes only what the base
     * record writes. Absent fields are never sent, so a reader keeps whatever the field already
     * held; an object reused for reading should be reset first to get the defaults back.
     */
    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (!StringUtils.areEqual(this.debugName, "")) {
            writer.writeShort((short) -31001);
            writer.writeString(this.debugName);
        }
        if (this.sortOrder != 0) {
            writer.writeShort((short) -6294);
            writer.writeInt(this.sortOrder);
        }
        if (this.attackDamage != 0) {
            writer.writeShort((short) 17751);
            writer.writeInt(this.attackDamage);
        }
        if (this.attackPerSecond != 0) {
            writer.writeShort((short) -32724);
            writer.writeFloat(this.attackPerSecond);
        }
        if (this.attackPotionRecordId != 0) {
            writer.writeShort((short) -17580);
            writer.writeInt(this.attackPotionRecordId);
        }
        if (this.attackRadius != 0) {
            writer.writeShort((short) 21973);
            writer.writeFloat(this.attackRadius);
        }
        if (this.attackRadiusInner != 0) {
            writer.writeShort((short) 32231);
            writer.writeFloat(this.attackRadiusInner);
        }
        // Flags are written only when true, so the boolean after these tags is always true; false
        // is conveyed by the tag being absent.
        if (this.canTargetAir) {
            writer.writeShort((short) 29982);
            writer.writeBoolean(this.canTargetAir);
        }
        if (this.canTargetGround) {
            writer.writeShort((short) 2149);
            writer.writeBoolean(this.canTargetGround);
        }
        if (this.classTypeEnum != 0) {
            writer.writeShort((short) 17883);
            writer.writeInt(this.classTypeEnum);
        }
        if (this.classType != 0) {
            writer.writeShort((short) -14822);
            writer.writeInt(this.classType);
        }
        if (this.damageDealtBuff != 0) {
            writer.writeShort((short) 29778);
            writer.writeFloat(this.damageDealtBuff);
        }
        if (this.damageTakenBuff != 0) {
            writer.writeShort((short) 14553);
            writer.writeFloat(this.damageTakenBuff);
        }
        if (!StringUtils.areEqual(this.agentDebugName, "")) {
            writer.writeShort((short) -30185);
            writer.writeString(this.agentDebugName);
        }
        if (this.health != 0) {
            writer.writeShort((short) -19808);
            writer.writeInt(this.health);
        }
        // Each array goes out through writeIntArray in one call after its tag, and readField reads
        // it back with readIntArray for the same tag.
        if (this.inventorPostUpgradeCostAmounts != null) {
            writer.writeShort((short) -21914);
            writer.writeIntArray(this.inventorPostUpgradeCostAmounts);
        }
        if (this.inventorPostUpgradeCostResources != null) {
            writer.writeShort((short) 25520);
            writer.writeIntArray(this.inventorPostUpgradeCostResources);
        }
        if (this.inventorPreUpgradeCostAmounts != null) {
            writer.writeShort((short) 17708);
            writer.writeIntArray(this.inventorPreUpgradeCostAmounts);
        }
        if (this.inventorPreUpgradeCostResources != null) {
            writer.writeShort((short) 11659);
            writer.writeIntArray(this.inventorPreUpgradeCostResources);
        }
        if (this.inventorUpgradeMinimumHutLevel != 0) {
            writer.writeShort((short) 21003);
            writer.writeInt(this.inventorUpgradeMinimumHutLevel);
        }
        if (this.inventorUpgradeTime != 0) {
            writer.writeShort((short) 13858);
            writer.writeInt(this.inventorUpgradeTime);
        }
        if (this.buildableFromBuildMenu) {
            writer.writeShort((short) -20681);
            writer.writeBoolean(this.buildableFromBuildMenu);
        }
        if (this.isRanged) {
            writer.writeShort((short) 4698);
            writer.writeBoolean(this.isRanged);
        }
        if (this.isUnlocked) {
            writer.writeShort((short) -8350);
            writer.writeBoolean(this.isUnlocked);
        }
        if (this.maxInstances != 0) {
            writer.writeShort((short) 10703);
            writer.writeInt(this.maxInstances);
        }
        if (this.minimumTentLevel != 0) {
            writer.writeShort((short) -29009);
            writer.writeInt(this.minimumTentLevel);
        }
        if (this.postProductionCostAmounts != null) {
            writer.writeShort((short) -23449);
            writer.writeIntArray(this.postProductionCostAmounts);
        }
        if (this.postProductionCostResources != null) {
            writer.writeShort((short) -13421);
            writer.writeIntArray(this.postProductionCostResources);
        }
        if (this.preProductionCostAmounts != null) {
            writer.writeShort((short) 295);
            writer.writeIntArray(this.preProductionCostAmounts);
        }
        if (this.preProductionCostResources != null) {
            writer.writeShort((short) 8738);
            writer.writeIntArray(this.preProductionCostResources);
        }
        if (this.productionTime != 0) {
            writer.writeShort((short) -10585);
            writer.writeInt(this.productionTime);
        }
        if (this.agentRecordId != 0) {
            writer.writeShort((short) 11835);
            writer.writeInt(this.agentRecordId);
        }
        // Speed goes out as a full float here, while applyTo hands only its truncated int part to
        // a Unit.
        if (this.speed != 0) {
            writer.writeShort((short) -8121);
            writer.writeFloat(this.speed);
        }
        if (this.troopCategory != 0) {
            writer.writeShort((short) -21549);
            writer.writeInt(this.troopCategory);
        }
    }

    /**
     * Unlike writeFields, this writes every field of this class whatever its value, so zeros,
     * false values and null arrays each still produce an element. Only RecordId and CreatorId,
     * which hold base record values, depend on a test. Strings go through XmlEscaper and arrays
     * through IntArrayCodec, and handleResult applies the matching unescape or parse call to each.
     */
    @Override
    public void appendXml(CharBuilder charBuilder) {
        charBuilder.appendString("<HugoAgentClass>");
        charBuilder.appendString("<Hugo_debugName>");
        charBuilder.appendString(XmlEscaper.escapeXml(this.debugName));
        charBuilder.appendString("</Hugo_debugName>");
        charBuilder.appendString("<Hugo_sortOrder>");
        charBuilder.appendString(StringUtil.intToString(this.sortOrder));
        charBuilder.appendString("</Hugo_sortOrder>");
        charBuilder.appendString("<HugoAgent_attackDamage>");
        charBuilder.appendString(StringUtil.intToString(this.attackDamage));
        charBuilder.appendString("</HugoAgent_attackDamage>");
        charBuilder.appendString("<HugoAgent_attackPerSecond>");
        charBuilder.appendString(StringUtil.formatFloat(this.attackPerSecond));
        charBuilder.appendString("</HugoAgent_attackPerSecond>");
        charBuilder.appendString("<HugoAgent_attackPotionRecordID>");
        charBuilder.appendString(StringUtil.intToString(this.attackPotionRecordId));
        charBuilder.appendString("</HugoAgent_attackPotionRecordID>");
        charBuilder.appendString("<HugoAgent_attackRadius>");
        charBuilder.appendString(StringUtil.formatFloat(this.attackRadius));
        charBuilder.appendString("</HugoAgent_attackRadius>");
        charBuilder.appendString("<HugoAgent_attackRadiusInner>");
        charBuilder.appendString(StringUtil.formatFloat(this.attackRadiusInner));
        charBuilder.appendString("</HugoAgent_attackRadiusInner>");
        charBuilder.appendString("<HugoAgent_canTargetAir>");
        charBuilder.appendString(StringUtil.boolToString(this.canTargetAir));
        charBuilder.appendString("</HugoAgent_canTargetAir>");
        charBuilder.appendString("<HugoAgent_canTargetGround>");
        charBuilder.appendString(StringUtil.boolToString(this.canTargetGround));
        charBuilder.appendString("</HugoAgent_canTargetGround>");
        // HugoAgent_Class_Type holds classTypeEnum, and HugoAgent_classType holds classType.
        // handleResult maps them the same way, so renaming one side alone would swap the two
        // values on a round trip.
        charBuilder.appendString("<HugoAgent_Class_Type>");
        charBuilder.appendString(StringUtil.intToString(this.classTypeEnum));
        charBuilder.appendString("</HugoAgent_Class_Type>");
        charBuilder.appendString("<HugoAgent_classType>");
        charBuilder.appendString(StringUtil.intToString(this.classType));
        charBuilder.appendString("</HugoAgent_classType>");
        charBuilder.appendString("<HugoAgent_damageDealtBuff>");
        charBuilder.appendString(StringUtil.formatFloat(this.damageDealtBuff));
        charBuilder.appendString("</HugoAgent_damageDealtBuff>");
        charBuilder.appendString("<HugoAgent_damageTakenBuff>");
        charBuilder.appendString(StringUtil.formatFloat(this.damageTakenBuff));
        charBuilder.appendString("</HugoAgent_damageTakenBuff>");
        charBuilder.appendString("<HugoAgent_debugName>");
        charBuilder.appendString(XmlEscaper.escapeXml(this.agentDebugName));
        charBuilder.appendString("</HugoAgent_debugName>");
        charBuilder.appendString("<HugoAgent_health>");
        charBuilder.appendString(StringUtil.intToString(this.health));
        charBuilder.appendString("</HugoAgent_health>");
        charBuilder.appendString("<HugoAgent_inventorPostUpgradeCostAmounts>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(this.inventorPostUpgradeCostAmounts));
        charBuilder.appendString("</HugoAgent_inventorPostUpgradeCostAmounts>");
        charBuilder.appendString("<HugoAgent_inventorPostUpgradeCostResources>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(this.inventorPostUpgradeCostResources));
        charBuilder.appendString("</HugoAgent_inventorPostUpgradeCostResources>");
        charBuilder.appendString("<HugoAgent_inventorPreUpgradeCostAmounts>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(this.inventorPreUpgradeCostAmounts));
        charBuilder.appendString("</HugoAgent_inventorPreUpgradeCostAmounts>");
        charBuilder.appendString("<HugoAgent_inventorPreUpgradeCostResources>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(this.inventorPreUpgradeCostResources));
        charBuilder.appendString("</HugoAgent_inventorPreUpgradeCostResources>");
        charBuilder.appendString("<HugoAgent_inventorUpgradeMinimumHutLevel>");
        charBuilder.appendString(StringUtil.intToString(this.inventorUpgradeMinimumHutLevel));
        charBuilder.appendString("</HugoAgent_inventorUpgradeMinimumHutLevel>");
        charBuilder.appendString("<HugoAgent_inventorUpgradeTime>");
        charBuilder.appendString(StringUtil.intToString(this.inventorUpgradeTime));
        charBuilder.appendString("</HugoAgent_inventorUpgradeTime>");
        // The XML tag has an "is" prefix that the field name lacks, and handleResult matches this
        // exact spelling.
        charBuilder.appendString("<HugoAgent_isBuildableFromBuildMenu>");
        charBuilder.appendString(StringUtil.boolToString(this.buildableFromBuildMenu));
        charBuilder.appendString("</HugoAgent_isBuildableFromBuildMenu>");
        charBuilder.appendString("<HugoAgent_isRanged>");
        charBuilder.appendString(StringUtil.boolToString(this.isRanged));
        charBuilder.appendString("</HugoAgent_isRanged>");
        charBuilder.appendString("<HugoAgent_isUnlocked>");
        charBuilder.appendString(StringUtil.boolToString(this.isUnlocked));
        charBuilder.appendString("</HugoAgent_isUnlocked>");
        charBuilder.appendString("<HugoAgent_maxInstances>");
        charBuilder.appendString(StringUtil.intToString(this.maxInstances));
        charBuilder.appendString("</HugoAgent_maxInstances>");
        charBuilder.appendString("<HugoAgent_minimumTentLevel>");
        charBuilder.appendString(StringUtil.intToString(this.minimumTentLevel));
        charBuilder.appendString("</HugoAgent_minimumTentLevel>");
        charBuilder.appendString("<HugoAgent_postProductionCostAmounts>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(this.postProductionCostAmounts));
        charBuilder.appendString("</HugoAgent_postProductionCostAmounts>");
        charBuilder.appendString("<HugoAgent_postProductionCostResources>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(this.postProductionCostResources));
        charBuilder.appendString("</HugoAgent_postProductionCostResources>");
        charBuilder.appendString("<HugoAgent_preProductionCostAmounts>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(this.preProductionCostAmounts));
        charBuilder.appendString("</HugoAgent_preProductionCostAmounts>");
        charBuilder.appendString("<HugoAgent_preProductionCostResources>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(this.preProductionCostResources));
        charBuilder.appendString("</HugoAgent_preProductionCostResources>");
        charBuilder.appendString("<HugoAgent_productionTime>");
        charBuilder.appendString(StringUtil.intToString(this.productionTime));
        charBuilder.appendString("</HugoAgent_productionTime>");
        // HugoAgent_RecordId carries agentRecordId. The base record's own recordId goes under RecordId
        // below, and only when nonzero.
        charBuilder.appendString("<HugoAgent_RecordId>");
        charBuilder.appendString(StringUtil.intToString(this.agentRecordId));
        charBuilder.appendString("</HugoAgent_RecordId>");
        charBuilder.appendString("<HugoAgent_speed>");
        charBuilder.appendString(StringUtil.formatFloat(this.speed));
        charBuilder.appendString("</HugoAgent_speed>");
        charBuilder.appendString("<HugoAgent_troopCategory>");
        charBuilder.appendString(StringUtil.intToString(this.troopCategory));
        charBuilder.appendString("</HugoAgent_troopCategory>");
        if(this.recordId != 0) {
            charBuilder.appendString("<RecordId>");
            charBuilder.appendString(StringUtil.intToString(this.recordId));
            charBuilder.appendString("</RecordId>");
        }
        // The base record's flags value is written under the CreatorId tag and is left out when it
        // is 0.
        if(this.flags != 0) {
            charBuilder.appendString("<CreatorId>");
            charBuilder.appendString(StringUtil.intToString(this.flags));
            charBuilder.appendString("</CreatorId>");
        }
        charBuilder.appendString("</HugoAgentClass>");
    }

    /**
     * Loops until parseNextTag reports no more tags and assigns the field whose tag name matches.
     * Tags not listed here, including the enclosing HugoAgentClass element, are skipped. Fields
     * whose tags never appear keep their current values. This matters for RecordId and CreatorId,
     * which appendXml omits when they are zero, so an old nonzero value on a reused object
     * survives a round trip.
     */
    @Override
    public void handleResult(SimpleXmlParser xmlParser) {
        while(xmlParser.parseNextTag()) {
            String tagName = xmlParser.getTagName();
            // Both name tags read getContentAt(1) and unescape it, undoing the escaping in
            // appendXml; every other tag reads getContentAt(0).
            if(tagName.equals("Hugo_debugName")) {
                this.debugName = XmlEscaper.unescapeXml(xmlParser.getContentAt(1));
            } else if(tagName.equals("Hugo_sortOrder")) {
                this.sortOrder = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_attackDamage")) {
                this.attackDamage = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_attackPerSecond")) {
                this.attackPerSecond = StringUtil.parseFloat(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_attackPotionRecordID")) {
                // The tag ends in uppercase ID, as written by appendXml. String.equals is
                // case-sensitive, so a tag spelled RecordId here would never match.
                this.attackPotionRecordId = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_attackRadius")) {
                this.attackRadius = StringUtil.parseFloat(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_attackRadiusInner")) {
                this.attackRadiusInner = StringUtil.parseFloat(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_canTargetAir")) {
                this.canTargetAir = StringUtil.parseBool(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_canTargetGround")) {
                this.canTargetGround = StringUtil.parseBool(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_Class_Type")) {
                this.classTypeEnum = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_classType")) {
                this.classType = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_damageDealtBuff")) {
                this.damageDealtBuff = StringUtil.parseFloat(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_damageTakenBuff")) {
                this.damageTakenBuff = StringUtil.parseFloat(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_debugName")) {
                this.agentDebugName = XmlEscaper.unescapeXml(xmlParser.getContentAt(1));
            } else if(tagName.equals("HugoAgent_health")) {
                this.health = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_inventorPostUpgradeCostAmounts")) {
                // IntArrayCodec builds a new array from the element text, and the field takes that
                // new reference instead of the old array being filled.
                this.inventorPostUpgradeCostAmounts = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_inventorPostUpgradeCostResources")) {
                this.inventorPostUpgradeCostResources = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_inventorPreUpgradeCostAmounts")) {
                this.inventorPreUpgradeCostAmounts = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_inventorPreUpgradeCostResources")) {
                this.inventorPreUpgradeCostResources = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_inventorUpgradeMinimumHutLevel")) {
                this.inventorUpgradeMinimumHutLevel = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_inventorUpgradeTime")) {
                this.inventorUpgradeTime = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_isBuildableFromBuildMenu")) {
                this.buildableFromBuildMenu = StringUtil.parseBool(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_isRanged")) {
                this.isRanged = StringUtil.parseBool(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_isUnlocked")) {
                this.isUnlocked = StringUtil.parseBool(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_maxInstances")) {
                this.maxInstances = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_minimumTentLevel")) {
                this.minimumTentLevel = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_postProductionCostAmounts")) {
                this.postProductionCostAmounts = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_postProductionCostResources")) {
                this.postProductionCostResources = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_preProductionCostAmounts")) {
                this.preProductionCostAmounts = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_preProductionCostResources")) {
                this.preProductionCostResources = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_productionTime")) {
                this.productionTime = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_RecordId")) {
                // Fills agentRecordId; the inherited recordId is read from the plain RecordId tag
                // further down.
                this.agentRecordId = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_speed")) {
                this.speed = StringUtil.parseFloat(xmlParser.getContentAt(0));
            } else if(tagName.equals("HugoAgent_troopCategory")) {
                this.troopCategory = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("RecordId")) {
                this.recordId = StringUtil.parseInt(xmlParser.getContentAt(0));
            } else if(tagName.equals("CreatorId")) {
                // CreatorId fills the inherited flags field, which reverses the mapping in
                // appendXml.
                this.flags = StringUtil.parseInt(xmlParser.getContentAt(0));
            }
        }
    }

}
