/*
 * Holds one HugoPotionClass record and converts it between a tagged binary stream, an XML fragment
 * and a ResourceRecord. Binary output runs writeHeader, then countFields, then writeFields,
 * emitting only fields that differ from the resetFields defaults, each behind a short tag that
 * readField dispatches on. appendXml writes every field as an element, and handleResult reads
 * those elements back. Both readers overwrite only the fields they find, so a record should start
 * from createDefault or resetFields. computeSize folds the numeric fields into one int, and
 * newQuery builds a PotionClassEntity whose result objects are default instances of this class.
 */
package com.teltatra.hugo;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.unit.ProjectileSettings;
import com.teltatra.unit.Profile;
import com.teltatra.unit.ResourceRecord;

public class PotionClassData
    extends Record
{
    /**
     * Like the other float fields, writeFields and countFields skip this one when it compares
     * equal to 0.0F, and computeSize adds it truncated toward zero.
     */
    public float animScale;
    public int classId;
    public int effectorColorTint;
    public float effectorExplosiveness;
    public int effectorTime;
    public int effectorType;
    public float effectorValue;
    public boolean effectsAttackers;
    public boolean effectsDefenders;
    public boolean effectsFlyingUnits;
    /**
     * This and the seven other int array fields use null as their default, so writeFields skips
     * them and countFields does not count them. A non-null array of length 0 is still written.
     */
    public int[] inventorPostUpgradeCostAmounts;
    public int[] inventorPostUpgradeCostResources;
    public int[] inventorPreUpgradeCostAmounts;
    public int[] inventorPreUpgradeCostResources;
    public int inventorUpgradeMinimumHutLevel;
    public int inventorUpgradeTime;
    public boolean isBuildableFromPotionShop;
    public int minimumPotionShopLevel;
    public int[] postProduceCostAmounts;
    public int[] postProduceCostResources;
    public int potionClassId;
    public int potionRecordId;
    public int[] preProduceCostAmounts;
    public int[] preProduceCostResources;
    public int produceTime;
    public int range;
    /**
     * Its default is "", and writeFields omits it from the binary stream when it is empty.
     */
    public String debugName;
    public int sortOrder;
    /**
     * resetFields never assigns this field, so it keeps its initializer value after a reset.
     */
    public int typeCode = -47863478;

    /**
     * Returns a PotionClassEntity for records from lowRecordId to highRecordId with the given tag.
     * The entity's getResult hands out createDefault records to be filled from the reply.
     */
    public static PotionClassEntity newQuery(int lowRecordId, int highRecordId, int tag)
    {
        return PotionClassEntity.create(lowRecordId, highRecordId, tag);
    }

    /**
     * The name RequestController gives newQuery.
     */
    public static PotionClassEntity createEntity(int lowRecordId, int highRecordId, int tag)
    {
        return newQuery(lowRecordId, highRecordId, tag);
    }

    /**
     * Builds a fresh instance and puts it in the default state. writeFields' omission of default
     * fields and handleResult's partial updates both assume this state.
     */
    public static PotionClassData createDefault()
    {
        return (new PotionClassData()).resetFields();
    }

    /**
     * Calls the inherited reset first, then sets every field of this class except typeCode to the
     * default that writeFields and countFields test against: 0, 0.0F, false, "" or null. Returns
     * this so that createDefault can chain it.
     */
    public final PotionClassData resetFields()
    {
        reset();
        animScale = 0.0F;
        classId = 0;
        debugName = "";
        effectorColorTint = 0;
        effectorExplosiveness = 0.0F;
        effectorTime = 0;
        effectorType = 0;
        effectorValue = 0.0F;
        effectsAttackers = false;
        effectsDefenders = false;
        effectsFlyingUnits = false;
        inventorPostUpgradeCostAmounts = null;
        inventorPostUpgradeCostResources = null;
        inventorPreUpgradeCostAmounts = null;
        inventorPreUpgradeCostResources = null;
        inventorUpgradeTime = 0;
        inventorUpgradeMinimumHutLevel = 0;
        isBuildableFromPotionShop = false;
        minimumPotionShopLevel = 0;
        postProduceCostAmounts = null;
        postProduceCostResources = null;
        potionClassId = 0;
        potionRecordId = 0;
        preProduceCostAmounts = null;
        preProduceCostResources = null;
        produceTime = 0;
        range = 0;
        sortOrder = 0;
        return this;
    }

    @Override
    public void readField(ValueReader ir, short fieldId)
    {
        // Dispatches on the tag, so entries may arrive in any order. Each case reads the same
        // value type that writeFields writes after that tag, for example -18805 followed by a
        // float for animScale. A tag written twice leaves the last value.
        switch(fieldId)
        {
        // Tags not handled here go to Record.readField, which covers the base fields that
        // super.writeFields emits.
        default:
            super.readField(ir, fieldId);
            break;

        case -32020: 
            produceTime = ir.readInt();
            break;

        case -31001: 
            debugName = ir.readString();
            break;

        case -28120: 
            effectsFlyingUnits = ir.readBoolean();
            break;

        case -26601: 
            potionRecordId = ir.readInt();
            break;

        case -25818: 
            effectsAttackers = ir.readBoolean();
            break;

        case -24575: 
            inventorPostUpgradeCostAmounts = ir.readIntArray();
            break;

        case -23850: 
            inventorPreUpgradeCostAmounts = ir.readIntArray();
            break;

        case -23730: 
            effectorExplosiveness = ir.readFloat();
            break;

        case -21210: 
            classId = ir.readInt();
            break;

        case -18805: 
            animScale = ir.readFloat();
            break;

        case -16490: 
            minimumPotionShopLevel = ir.readInt();
            break;

        case -14993: 
            effectsDefenders = ir.readBoolean();
            break;

        case -14097: 
            effectorType = ir.readInt();
            break;

        case -9488: 
            postProduceCostResources = ir.readIntArray();
            break;

        case -7293: 
            inventorUpgradeTime = ir.readInt();
            break;

        case -6967: 
            effectorTime = ir.readInt();
            break;

        case -6294: 
            sortOrder = ir.readInt();
            break;

        case -4066: 
            range = ir.readInt();
            break;

        case -3681: 
            postProduceCostAmounts = ir.readIntArray();
            break;

        case -3628: 
            isBuildableFromPotionShop = ir.readBoolean();
            break;

        case 4466: 
            inventorPostUpgradeCostResources = ir.readIntArray();
            break;

        case 12554: 
            inventorPreUpgradeCostResources = ir.readIntArray();
            break;

        case 13817: 
            preProduceCostAmounts = ir.readIntArray();
            break;

        case 22636: 
            inventorUpgradeMinimumHutLevel = ir.readInt();
            break;

        case 24219: 
            effectorValue = ir.readFloat();
            break;

        case 25263: 
            potionClassId = ir.readInt();
            break;

        case 26392: 
            preProduceCostResources = ir.readIntArray();
            break;

        case 31472: 
            effectorColorTint = ir.readInt();
            break;
        }
    }

    /**
     * Writes a fixed leading int, then the number of tagged entries, then the entries. The count
     * comes from countFields, so it matches what writeFields emits only while both use the same
     * tests.
     */
    @Override
    public void writeHeader(DataWriter dw)
    {
        dw.writeInt(-2125100489);
        dw.writeInt(countFields());
        writeFields(dw);
    }

    @Override
    public void appendXml(CharBuilder stringbuilder)
    {
        // Unlike the binary form, every Hugo_ element is written even at its default. Floats go
        // through formatFloat, ints through intToString and booleans through boolToString.
        // debugName is escaped, and arrays pass through IntArrayCodec, which handleResult reverses
        // with stringToIntArray.
        stringbuilder.appendString("<HugoPotionClass>");
        stringbuilder.appendString("<Hugo_animScale>");
        stringbuilder.appendString(StringUtil.formatFloat(animScale));
        stringbuilder.appendString("</Hugo_animScale>");
        stringbuilder.appendString("<Hugo_CLASSID>");
        stringbuilder.appendString(StringUtil.intToString(classId));
        stringbuilder.appendString("</Hugo_CLASSID>");
        stringbuilder.appendString("<Hugo_debugName>");
        stringbuilder.appendString(XmlEscaper.escapeXml(debugName));
        stringbuilder.appendString("</Hugo_debugName>");
        stringbuilder.appendString("<Hugo_effector_effectorColorTint>");
        stringbuilder.appendString(StringUtil.intToString(effectorColorTint));
        stringbuilder.appendString("</Hugo_effector_effectorColorTint>");
        stringbuilder.appendString("<Hugo_effector_effectorExplosiveness>");
        stringbuilder.appendString(StringUtil.formatFloat(effectorExplosiveness));
        stringbuilder.appendString("</Hugo_effector_effectorExplosiveness>");
        stringbuilder.appendString("<Hugo_effector_effectorTime>");
        stringbuilder.appendString(StringUtil.intToString(effectorTime));
        stringbuilder.appendString("</Hugo_effector_effectorTime>");
        stringbuilder.appendString("<Hugo_effector_effectorType>");
        stringbuilder.appendString(StringUtil.intToString(effectorType));
        stringbuilder.appendString("</Hugo_effector_effectorType>");
        stringbuilder.appendString("<Hugo_effector_effectorValue>");
        stringbuilder.appendString(StringUtil.formatFloat(effectorValue));
        stringbuilder.appendString("</Hugo_effector_effectorValue>");
        stringbuilder.appendString("<Hugo_effector_effectsAttackers>");
        stringbuilder.appendString(StringUtil.boolToString(effectsAttackers));
        stringbuilder.appendString("</Hugo_effector_effectsAttackers>");
        stringbuilder.appendString("<Hugo_effector_effectsDefenders>");
        stringbuilder.appendString(StringUtil.boolToString(effectsDefenders));
        stringbuilder.appendString("</Hugo_effector_effectsDefenders>");
        stringbuilder.appendString("<Hugo_effector_effectsFlyingUnits>");
        stringbuilder.appendString(StringUtil.boolToString(effectsFlyingUnits));
        stringbuilder.appendString("</Hugo_effector_effectsFlyingUnits>");
        stringbuilder.appendString("<Hugo_inventorPostUpgradeCostAmounts>");
        stringbuilder.appendString(IntArrayCodec.intArrayToString(inventorPostUpgradeCostAmounts));
        stringbuilder.appendString("</Hugo_inventorPostUpgradeCostAmounts>");
        stringbuilder.appendString("<Hugo_inventorPostUpgradeCostResources>");
        stringbuilder.appendString(IntArrayCodec.intArrayToString(inventorPostUpgradeCostResources));
        stringbuilder.appendString("</Hugo_inventorPostUpgradeCostResources>");
        stringbuilder.appendString("<Hugo_inventorPreUpgradeCostAmounts>");
        stringbuilder.appendString(IntArrayCodec.intArrayToString(inventorPreUpgradeCostAmounts));
        stringbuilder.appendString("</Hugo_inventorPreUpgradeCostAmounts>");
        stringbuilder.appendString("<Hugo_inventorPreUpgradeCostResources>");
        stringbuilder.appendString(IntArrayCodec.intArrayToString(inventorPreUpgradeCostResources));
        stringbuilder.appendString("</Hugo_inventorPreUpgradeCostResources>");
        stringbuilder.appendString("<Hugo_inventorUpgradeMinimumHutLevel>");
        stringbuilder.appendString(StringUtil.intToString(inventorUpgradeMinimumHutLevel));
        stringbuilder.appendString("</Hugo_inventorUpgradeMinimumHutLevel>");
        stringbuilder.appendString("<Hugo_inventorUpgradeTime>");
        stringbuilder.appendString(StringUtil.intToString(inventorUpgradeTime));
        stringbuilder.appendString("</Hugo_inventorUpgradeTime>");
        stringbuilder.appendString("<Hugo_isBuildableFromPotionShop>");
        stringbuilder.appendString(StringUtil.boolToString(isBuildableFromPotionShop));
        stringbuilder.appendString("</Hugo_isBuildableFromPotionShop>");
        stringbuilder.appendString("<Hugo_minimumPotionShopLevel>");
        stringbuilder.appendString(StringUtil.intToString(minimumPotionShopLevel));
        stringbuilder.appendString("</Hugo_minimumPotionShopLevel>");
        stringbuilder.appendString("<Hugo_postProduceCostAmounts>");
        stringbuilder.appendString(IntArrayCodec.intArrayToString(postProduceCostAmounts));
        stringbuilder.appendString("</Hugo_postProduceCostAmounts>");
        stringbuilder.appendString("<Hugo_postProduceCostResources>");
        stringbuilder.appendString(IntArrayCodec.intArrayToString(postProduceCostResources));
        stringbuilder.appendString("</Hugo_postProduceCostResources>");
        stringbuilder.appendString("<Hugo_potionClassId>");
        stringbuilder.appendString(StringUtil.intToString(potionClassId));
        stringbuilder.appendString("</Hugo_potionClassId>");
        stringbuilder.appendString("<Hugo_potionRecordId>");
        stringbuilder.appendString(StringUtil.intToString(potionRecordId));
        stringbuilder.appendString("</Hugo_potionRecordId>");
        stringbuilder.appendString("<Hugo_preProduceCostAmounts>");
        stringbuilder.appendString(IntArrayCodec.intArrayToString(preProduceCostAmounts));
        stringbuilder.appendString("</Hugo_preProduceCostAmounts>");
        stringbuilder.appendString("<Hugo_preProduceCostResources>");
        stringbuilder.appendString(IntArrayCodec.intArrayToString(preProduceCostResources));
        stringbuilder.appendString("</Hugo_preProduceCostResources>");
        stringbuilder.appendString("<Hugo_produceTime>");
        stringbuilder.appendString(StringUtil.intToString(produceTime));
        stringbuilder.appendString("</Hugo_produceTime>");
        stringbuilder.appendString("<Hugo_range>");
        stringbuilder.appendString(StringUtil.intToString(range));
        stringbuilder.appendString("</Hugo_range>");
        stringbuilder.appendString("<Hugo_sortOrder>");
        stringbuilder.appendString(StringUtil.intToString(sortOrder));
        stringbuilder.appendString("</Hugo_sortOrder>");
        // RecordId is written only when it is nonzero, so a zero recordId is left out of the XML.
        if(recordId != 0)
        {
            stringbuilder.appendString("<RecordId>");
            stringbuilder.appendString(StringUtil.intToString(recordId));
            stringbuilder.appendString("</RecordId>");
        }
        // The inherited flags value goes out under the element name CreatorId, and handleResult
        // reads CreatorId back into flags. It is omitted when zero.
        if(flags != 0)
        {
            stringbuilder.appendString("<CreatorId>");
            stringbuilder.appendString(StringUtil.intToString(flags));
            stringbuilder.appendString("</CreatorId>");
        }
        stringbuilder.appendString("</HugoPotionClass>");
    }

    /**
     * Writes the base fields first. Then each field is written as a short tag followed by its
     * value, but only when it differs from the resetFields default. An omitted field reads back as its
     * default only if the receiving record started from resetFields, as createDefault ensures. The float
     * tests use !=, so -0.0F is omitted just like 0.0F, while NaN is written.
     */
    @Override
    public void writeFields(DataWriter dw)
    {
        super.writeFields(dw);
        if(animScale != 0.0F)
        {
            dw.writeShort((short)-18805);
            dw.writeFloat(animScale);
        }
        if(classId != 0)
        {
            dw.writeShort((short)-21210);
            dw.writeInt(classId);
        }
        // An empty debugName counts as absent, matching the "" that resetFields stores.
        if(!StringUtils.areEqual(debugName, ""))
        {
            dw.writeShort((short)-31001);
            dw.writeString(debugName);
        }
        if(effectorColorTint != 0)
        {
            dw.writeShort((short)31472);
            dw.writeInt(effectorColorTint);
        }
        if(effectorExplosiveness != 0.0F)
        {
            dw.writeShort((short)-23730);
            dw.writeFloat(effectorExplosiveness);
        }
        if(effectorTime != 0)
        {
            dw.writeShort((short)-6967);
            dw.writeInt(effectorTime);
        }
        if(effectorType != 0)
        {
            dw.writeShort((short)-14097);
            dw.writeInt(effectorType);
        }
        if(effectorValue != 0.0F)
        {
            dw.writeShort((short)24219);
            dw.writeFloat(effectorValue);
        }
        // Booleans are written only when true, so the value that follows this tag is always true.
        // False is the default that the omitted entry stands for.
        if(effectsAttackers)
        {
            dw.writeShort((short)-25818);
            dw.writeBoolean(effectsAttackers);
        }
        if(effectsDefenders)
        {
            dw.writeShort((short)-14993);
            dw.writeBoolean(effectsDefenders);
        }
        if(effectsFlyingUnits)
        {
            dw.writeShort((short)-28120);
            dw.writeBoolean(effectsFlyingUnits);
        }
        // The test is only against null, so an empty array is written with its tag and reads back
        // as an empty array rather than as null.
        if(inventorPostUpgradeCostAmounts != null)
        {
            dw.writeShort((short)-24575);
            dw.writeIntArray(inventorPostUpgradeCostAmounts);
        }
        if(inventorPostUpgradeCostResources != null)
        {
            dw.writeShort((short)4466);
            dw.writeIntArray(inventorPostUpgradeCostResources);
        }
        if(inventorPreUpgradeCostAmounts != null)
        {
            dw.writeShort((short)-23850);
            dw.writeIntArray(inventorPreUpgradeCostAmounts);
        }
        if(inventorPreUpgradeCostResources != null)
        {
            dw.writeShort((short)12554);
            dw.writeIntArray(inventorPreUpgradeCostResources);
        }
        if(inventorUpgradeMinimumHutLevel != 0)
        {
            dw.writeShort((short)22636);
            dw.writeInt(inventorUpgradeMinimumHutLevel);
        }
        if(inventorUpgradeTime != 0)
        {
            dw.writeShort((short)-7293);
            dw.writeInt(inventorUpgradeTime);
        }
        if(isBuildableFromPotionShop)
        {
            dw.writeShort((short)-3628);
            dw.writeBoolean(isBuildableFromPotionShop);
        }
        if(minimumPotionShopLevel != 0)
        {
            dw.writeShort((short)-16490);
            dw.writeInt(minimumPotionShopLevel);
        }
        if(postProduceCostAmounts != null)
        {
            dw.writeShort((short)-3681);
            dw.writeIntArray(postProduceCostAmounts);
        }
        if(postProduceCostResources != null)
        {
            dw.writeShort((short)-9488);
            dw.writeIntArray(postProduceCostResources);
        }
        if(potionClassId != 0)
        {
            dw.writeShort((short)25263);
            dw.writeInt(potionClassId);
        }
        if(potionRecordId != 0)
        {
            dw.writeShort((short)-26601);
            dw.writeInt(potionRecordId);
        }
        if(preProduceCostAmounts != null)
        {
            dw.writeShort((short)13817);
            dw.writeIntArray(preProduceCostAmounts);
        }
        if(preProduceCostResources != null)
        {
            dw.writeShort((short)26392);
            dw.writeIntArray(preProduceCostResources);
        }
        if(produceTime != 0)
        {
            dw.writeShort((short)-32020);
            dw.writeInt(produceTime);
        }
        if(range != 0)
        {
            dw.writeShort((short)-4066);
            dw.writeInt(range);
        }
        if(sortOrder != 0)
        {
            dw.writeShort((short)-6294);
            dw.writeInt(sortOrder);
        }
    }

    /**
     * Copies this record's fields onto the given ResourceRecord and returns the same object. The
     * id is always set from potionRecordId. Effector fields are copied only for a
     * ProjectileSettings, and label and kind only for a Profile. Array fields are assigned by
     * reference, so later changes to an array show through on both objects. Example: for a plain
     * ResourceRecord with potionRecordId 7 and produceTime 30, id becomes 7 and levelValue 30,
     * while effectType, label and kind stay untouched.
     */
    public final ResourceRecord applyTo(ResourceRecord resourcerecord)
    {
        if(resourcerecord == null)
        {
            // A null argument produces a null result, and nothing is copied.
            resourcerecord = null;
        } else
        {
            resourcerecord.id = potionRecordId;
            // The eight effector values are mapped one to one, for example effectorTime to
            // lifetime and effectorValue to effectValue.
            if(resourcerecord instanceof ProjectileSettings)
            {
                ProjectileSettings projectilesettings = (ProjectileSettings)resourcerecord;
                projectilesettings.effectType = effectorType;
                projectilesettings.color = effectorColorTint;
                projectilesettings.flagA = effectsAttackers;
                projectilesettings.flagB = effectsDefenders;
                projectilesettings.flagC = effectsFlyingUnits;
                projectilesettings.lifetime = effectorTime;
                projectilesettings.effectValue = effectorValue;
                projectilesettings.explosiveness = effectorExplosiveness;
            }
            // The cost arrays, times and levels go to the inherited ResourceRecord fields, for
            // example potionClassId to count, inventorUpgradeMinimumHutLevel to tier, range to
            // durability and isBuildableFromPotionShop to enabled.
            if(resourcerecord instanceof ResourceRecord)
            {
                resourcerecord.count = potionClassId;
                resourcerecord.slotIds = preProduceCostAmounts;
                resourcerecord.tagIds = preProduceCostResources;
                resourcerecord.tagCounts = postProduceCostAmounts;
                resourcerecord.groupIds = postProduceCostResources;
                resourcerecord.levelValue = produceTime;
                resourcerecord.weight = minimumPotionShopLevel;
                resourcerecord.itemIds = inventorPreUpgradeCostAmounts;
                resourcerecord.extraIds = inventorPreUpgradeCostResources;
                resourcerecord.groupKeys = inventorPostUpgradeCostAmounts;
                resourcerecord.slotKeys = inventorPostUpgradeCostResources;
                resourcerecord.rankValue = inventorUpgradeTime;
                resourcerecord.tier = inventorUpgradeMinimumHutLevel;
                resourcerecord.durability = range;
                resourcerecord.scale = animScale;
                resourcerecord.enabled = isBuildableFromPotionShop;
            }
            // debugName and sortOrder become label and kind only when the target is a Profile.
            if(resourcerecord instanceof Profile)
            {
                resourcerecord.label = debugName;
                resourcerecord.kind = sortOrder;
            }
        }
        return resourcerecord;
    }

    /**
     * Reads child elements until the parser reports no more tags. Absent elements leave their
     * fields unchanged and unknown names are ignored, so the result depends on the state before
     * the call. Records from createDefault start at the defaults.
     */
    @Override
    public void handleResult(SimpleXmlParser parser)
    {
        // Each pass handles one tag. Tag names are compared exactly, and the chain mirrors the
        // element names that appendXml writes.
        while(parser.parseNextTag()) 
        {
            String s = parser.getTagName();
            if(s.equals("Hugo_animScale"))
            {
                animScale = StringUtil.parseFloat(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_CLASSID"))
            {
                classId = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_debugName"))
            {
                // debugName is taken from content index 1, while the other elements use index 0.
                // It is then unescaped, which undoes the escapeXml in appendXml.
                debugName = XmlEscaper.unescapeXml(parser.getContentAt(1));
            } else
            if(s.equals("Hugo_effector_effectorColorTint"))
            {
                effectorColorTint = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_effector_effectorExplosiveness"))
            {
                effectorExplosiveness = StringUtil.parseFloat(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_effector_effectorTime"))
            {
                effectorTime = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_effector_effectorType"))
            {
                effectorType = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_effector_effectorValue"))
            {
                effectorValue = StringUtil.parseFloat(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_effector_effectsAttackers"))
            {
                effectsAttackers = StringUtil.parseBool(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_effector_effectsDefenders"))
            {
                effectsDefenders = StringUtil.parseBool(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_effector_effectsFlyingUnits"))
            {
                effectsFlyingUnits = StringUtil.parseBool(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_inventorPostUpgradeCostAmounts"))
            {
                // Array text is turned back into an int array by IntArrayCodec, the reverse of
                // intArrayToString in appendXml.
                inventorPostUpgradeCostAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_inventorPostUpgradeCostResources"))
            {
                inventorPostUpgradeCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_inventorPreUpgradeCostAmounts"))
            {
                inventorPreUpgradeCostAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_inventorPreUpgradeCostResources"))
            {
                inventorPreUpgradeCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_inventorUpgradeMinimumHutLevel"))
            {
                inventorUpgradeMinimumHutLevel = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_inventorUpgradeTime"))
            {
                inventorUpgradeTime = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_isBuildableFromPotionShop"))
            {
                isBuildableFromPotionShop = StringUtil.parseBool(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_minimumPotionShopLevel"))
            {
                minimumPotionShopLevel = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_postProduceCostAmounts"))
            {
                postProduceCostAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_postProduceCostResources"))
            {
                postProduceCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_potionClassId"))
            {
                potionClassId = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_potionRecordId"))
            {
                potionRecordId = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_preProduceCostAmounts"))
            {
                preProduceCostAmounts = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_preProduceCostResources"))
            {
                preProduceCostResources = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_produceTime"))
            {
                produceTime = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_range"))
            {
                range = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("Hugo_sortOrder"))
            {
                sortOrder = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("RecordId"))
            {
                // RecordId and CreatorId fill the inherited recordId and flags, so the base state
                // is restored from the same fragment.
                recordId = StringUtil.parseInt(parser.getContentAt(0));
            } else
            if(s.equals("CreatorId"))
            {
                flags = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize()
    {
        // Sums the int fields and the truncated float fields, then adds the base value. Any int
        // whose absInt exceeds 100000 is first shifted right by 4. Booleans, arrays and debugName
        // do not contribute. Example: classId 200000 adds 12500, produceTime 3600 adds 3600,
        // animScale 1.9 adds 1 and effectorValue -2.7 adds -2. The total wraps on int overflow.
        int i = 0;
         {
            i += (int)animScale;
            // The arithmetic shift rounds toward negative infinity. For example, 200001 >> 4 is
            // 12500 and -200001 >> 4 is -12501. Values at or below 100000 in magnitude are added
            // unchanged.
            if(MathUtil.absInt(classId) > 100000)
                i += classId >> 4;
            else
                i += classId;
            if(MathUtil.absInt(effectorColorTint) > 100000)
                i += effectorColorTint >> 4;
            else
                i += effectorColorTint;
            i += (int)effectorExplosiveness;
            if(MathUtil.absInt(effectorTime) > 100000)
                i += effectorTime >> 4;
            else
                i += effectorTime;
            if(MathUtil.absInt(effectorType) > 100000)
                i += effectorType >> 4;
            else
                i += effectorType;
            i += (int)effectorValue;
            if(MathUtil.absInt(inventorUpgradeMinimumHutLevel) > 100000)
                i += inventorUpgradeMinimumHutLevel >> 4;
            else
                i += inventorUpgradeMinimumHutLevel;
            if(MathUtil.absInt(inventorUpgradeTime) > 100000)
                i += inventorUpgradeTime >> 4;
            else
                i += inventorUpgradeTime;
            if(MathUtil.absInt(minimumPotionShopLevel) > 100000)
                i += minimumPotionShopLevel >> 4;
            else
                i += minimumPotionShopLevel;
            if(MathUtil.absInt(potionClassId) > 100000)
                i += potionClassId >> 4;
            else
                i += potionClassId;
            if(MathUtil.absInt(potionRecordId) > 100000)
                i += potionRecordId >> 4;
            else
                i += potionRecordId;
            if(MathUtil.absInt(produceTime) > 100000)
                i += produceTime >> 4;
            else
                i += produceTime;
            if(MathUtil.absInt(range) > 100000)
                i += range >> 4;
            else
                i += range;
            if(MathUtil.absInt(sortOrder) > 100000)
                i += sortOrder >> 4;
            else
                i += sortOrder;
            // The base Record value is added last, so this total includes the inherited state.
            i += super.computeSize();
        }
        return i;
    }

    @Override
    public int countFields()
    {
        // Mirrors writeFields test for test: the base count first, then one per non-default field.
        // writeHeader writes this number before the entries, so a field added to writeFields with
        // a different test here would give a reader the wrong entry count. Example: a default
        // record with only produceTime 60 and range 5 gives the base count plus 2.
        int i = 0;
         {
            i += super.countFields();
            if(animScale != 0.0F)
                i++;
            if(classId != 0)
                i++;
            // Matches the empty-string test in writeFields, so an empty debugName is neither
            // counted nor written.
            if(!StringUtils.areEqual(debugName, ""))
                i++;
            if(effectorColorTint != 0)
                i++;
            if(effectorExplosiveness != 0.0F)
                i++;
            if(effectorTime != 0)
                i++;
            if(effectorType != 0)
                i++;
            if(effectorValue != 0.0F)
                i++;
            if(effectsAttackers)
                i++;
            if(effectsDefenders)
                i++;
            if(effectsFlyingUnits)
                i++;
            if(inventorPostUpgradeCostAmounts != null)
                i++;
            if(inventorPostUpgradeCostResources != null)
                i++;
            if(inventorPreUpgradeCostAmounts != null)
                i++;
            if(inventorPreUpgradeCostResources != null)
                i++;
            if(inventorUpgradeMinimumHutLevel != 0)
                i++;
            if(inventorUpgradeTime != 0)
                i++;
            if(isBuildableFromPotionShop)
                i++;
            if(minimumPotionShopLevel != 0)
                i++;
            if(postProduceCostAmounts != null)
                i++;
            if(postProduceCostResources != null)
                i++;
            if(potionClassId != 0)
                i++;
            if(potionRecordId != 0)
                i++;
            if(preProduceCostAmounts != null)
                i++;
            if(preProduceCostResources != null)
                i++;
            if(produceTime != 0)
                i++;
            if(range != 0)
                i++;
            if(sortOrder != 0)
                i++;
        }
        return i;
    }
}
