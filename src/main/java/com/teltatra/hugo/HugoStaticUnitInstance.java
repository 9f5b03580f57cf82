/*
 * Mirrors a StaticUnit game object as a flat record of ints, int arrays and strings, so that it
 * can be written as tagged binary data or as XML and rebuilt later. populateFrom copies a unit's
 * state into the fields and picks a numeric class id from the unit's runtime type. toRecord goes
 * the other way: it uses createRecordByType to build the matching subclass and copies the fields
 * back. Binary output runs writeHeader, then countFields, then writeFields, and readField decodes
 * the same short tags. appendXml and handleResult form the matching XML pair, and in the binary
 * form any field at its default (0, null or "") is left out.
 */
package com.teltatra.hugo;

import com.teltatra.app.util.ArrayConverter;
import com.teltatra.app.util.ResultHandler;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.FlagStatusResult;
import com.teltatra.core.tasks.Task;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.RecordLoader;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.unit.Banner;
import com.teltatra.unit.BannerLoader;
import com.teltatra.unit.BuildButtonTask;
import com.teltatra.unit.CatapultUnit;
import com.teltatra.unit.EmbassyScreen;
import com.teltatra.unit.ExtendedRecord;
import com.teltatra.unit.FillState;
import com.teltatra.unit.Link;
import com.teltatra.unit.Marker;
import com.teltatra.unit.Mover;
import com.teltatra.unit.SimpleEffect;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.unit.TimedAction;
import com.teltatra.unit.UnitCommand;
import com.teltatra.unit.UpgradeCommand;
import com.teltatra.unit.Walker;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Extends Record, which owns recordId and flags; readField, writeFields, countFields and
 * computeSize each chain into the Record version, so base-class data travels with this class's
 * fields.
 */
public class HugoStaticUnitInstance extends Record implements ResultHandler
{
    public int typeHash = -47863478;
    /**
     * Chooses which StaticUnit subclass toRecord builds; populateFrom sets it from the unit's
     * type, and readField or handleResult restore it from stored data.
     */
    public int classId;
    public int collectionHasOccured;
    /**
     * Field names do not match what they carry; populateFrom and toRecord define the pairing, for
     * example creatorId holds the unit's damage and health holds its facing.
     */
    public int creatorId;
    public int currentState;
    public int destroyed;
    public int health;
    public int positionLeft;
    public int positionTop;
    /**
     * A null array counts as absent and is neither counted nor written; an empty array is non-null
     * and is still written with its tag.
     */
    public int[] productionBoostLengths;
    public int[] productionBoostMultipliers;
    public int[] productionBoostStartTimes;
    public int productionStartTime;
    /**
     * queueContent and queueTimerString are set only from a Walker's key and gauge value, and
     * toRecord hands both back to a Walker as one Marker.
     */
    public String queueContent;
    public String queueTimerString;
    /**
     * Each 0/1 field here and below stores a boolean of the unit; toRecord treats only 1 as true.
     */
    public int readyForCollection;
    public int staticUnitClassId;
    public int upgradeStartTime;
    public int waitingForBuildStartTrigger;
    public int waitingForOperatingCost;
    public int waitingForProductionStartTrigger;
    public int waitingForUpgradeCost;

    /**
     * A recordId of 0 returns a failed status result without any request. Any other id is passed
     * to Record.deleteRecord under this type's name.
     */
    static public Task deleteInstance( OsaoSession context, int recordId )
    {
        Task deleteResult;

        if ( recordId == 0 )
            deleteResult = FlagStatusResult.create( false, 0, "Failed to delete item, no record ID." );
        else
            deleteResult = Record.deleteRecord( context, recordId, "HugoStaticUnitInstance" );
        return deleteResult;
    }

    /**
     * Delegates straight to StaticUnitInstanceQuery.create with the same three arguments; no field
     * of this class is read or set.
     */
    static public StaticUnitInstanceQuery createUnitTimer( int startOfTimer, int timerType, int upgradeCost )
    {
        StaticUnitInstanceQuery unitTimerTask;
        unitTimerTask = StaticUnitInstanceQuery.create( startOfTimer, timerType, upgradeCost );
        return unitTimerTask;
    }

    /**
     * Only wraps this type's name and the given id in a RecordLoader.
     */
    static public RecordLoader lookupById( int recordId )
    {
        return RecordLoader.create( "HugoStaticUnitInstance", recordId );
    }

    /**
     * Builds a fresh instance and fills it through populateFrom, which also links it to the unit's
     * model.
     */
    static public HugoStaticUnitInstance fromRecord( StaticUnit inputRecord )
    {
        return new HugoStaticUnitInstance().populateFrom(inputRecord);
    }

    /**
     * clearFields leaves every own field at the value writeFields skips, so the result serialises
     * no fields of its own.
     */
    static public HugoStaticUnitInstance empty()
    {
        HugoStaticUnitInstance instanceToReturn = new HugoStaticUnitInstance();
        return instanceToReturn.clearFields();
    }

    /**
     * Copies the link's target into recordId; populateFrom registers this instance as a listener
     * on the unit's model link.
     */
    @Override
    public void handle( Link modelLink, String destinationField )
    {
        recordId = modelLink.getTarget();
    }

    @Override
    public void readField( ValueReader inputReader, short fieldType )
    {
        // Each case uses the same short tag that writeFields emits for that field, and the read
        // call must match the write call: readInt for writeInt, readIntArray for writeIntArray,
        // readString for writeString. Any other tag goes to Record.readField, so base fields
        // written by super.writeFields are read too.
        switch ( fieldType )
        {
            // Changing a tag here without changing it in writeFields would send the stored value
            // to the default branch and leave this field untouched.
            case -21210:
                classId = inputReader.readInt();
                break;
            case -32029:
                collectionHasOccured = inputReader.readInt();
                break;
            case -21327:
                creatorId = inputReader.readInt();
                break;
            case 30028:
                currentState = inputReader.readInt();
                break;
            case 19799:
                destroyed = inputReader.readInt();
                break;
            case -12754:
                health = inputReader.readInt();
                break;
            case 23350:
                positionLeft = inputReader.readInt();
                break;
            case 22063:
                positionTop = inputReader.readInt();
                break;
            case -20556:
                productionBoostLengths = inputReader.readIntArray();
                break;
            case 23269:
                productionBoostMultipliers = inputReader.readIntArray();
                break;
            case 14361:
                productionBoostStartTimes = inputReader.readIntArray();
                break;
            case 10409:
                productionStartTime = inputReader.readInt();
                break;
            case 22495:
                queueContent = inputReader.readString();
                break;
            case 17802:
                queueTimerString = inputReader.readString();
                break;
            case 17190:
                readyForCollection = inputReader.readInt();
                break;
            case 19065:
                staticUnitClassId = inputReader.readInt();
                break;
            case -25853:
                upgradeStartTime = inputReader.readInt();
                break;
            case 7593:
                waitingForBuildStartTrigger = inputReader.readInt();
                break;
            case 84:
                waitingForOperatingCost = inputReader.readInt();
                break;
            case 20811:
                waitingForProductionStartTrigger = inputReader.readInt();
                break;
            case 18519:
                waitingForUpgradeCost = inputReader.readInt();
                break;
            default:
                super.readField( inputReader, fieldType );
                break;
        }
    }

    @Override
    public void writeHeader( DataWriter outputWriter )
    {
        // The leading constant marks this record kind in the stream. The count that follows must
        // equal the number of tag/value pairs writeFields emits, which is why countFields tests
        // exactly the same conditions.
        outputWriter.writeInt( 158388621 );
        outputWriter.writeInt( countFields() );
        writeFields( outputWriter );
    }

    @Override
    public void appendXml( CharBuilder charBuilder )
    {
        // Element names here must match the names handleResult compares, or values written here
        // are skipped when read back.
        charBuilder.appendString("<HugoStaticUnitInstance>");
        charBuilder.appendString("<Hugo_CLASSID>");
        // Unlike writeFields, the XML form writes every own field, including zeros, nulls and
        // empty strings.
        charBuilder.appendString(StringUtil.fromInt(classId));
        charBuilder.appendString("</Hugo_CLASSID>");
        charBuilder.appendString("<Hugo_collectionHasOccured>");
        charBuilder.appendString(StringUtil.fromInt(collectionHasOccured));
        charBuilder.appendString("</Hugo_collectionHasOccured>");
        charBuilder.appendString("<Hugo_creatorId>");
        charBuilder.appendString(StringUtil.fromInt(creatorId));
        charBuilder.appendString("</Hugo_creatorId>");
        charBuilder.appendString("<Hugo_currentState>");
        charBuilder.appendString(StringUtil.fromInt(currentState));
        charBuilder.appendString("</Hugo_currentState>");
        charBuilder.appendString("<Hugo_destroyed>");
        charBuilder.appendString(StringUtil.fromInt(destroyed));
        charBuilder.appendString("</Hugo_destroyed>");
        charBuilder.appendString("<Hugo_health>");
        charBuilder.appendString(StringUtil.fromInt(health));
        charBuilder.appendString("</Hugo_health>");
        charBuilder.appendString("<Hugo_positionLeft>");
        charBuilder.appendString(StringUtil.fromInt(positionLeft));
        charBuilder.appendString("</Hugo_positionLeft>");
        charBuilder.appendString("<Hugo_positionTop>");
        charBuilder.appendString(StringUtil.fromInt(positionTop));
        charBuilder.appendString("</Hugo_positionTop>");
        charBuilder.appendString("<Hugo_productionBoostLengths>");
        // Arrays are turned into text with IntArrayCodec; handleResult parses them back with
        // stringToIntArray.
        charBuilder.appendString(IntArrayCodec.intArrayToString(productionBoostLengths));
        charBuilder.appendString("</Hugo_productionBoostLengths>");
        charBuilder.appendString("<Hugo_productionBoostMultipliers>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(productionBoostMultipliers));
        charBuilder.appendString("</Hugo_productionBoostMultipliers>");
        charBuilder.appendString("<Hugo_productionBoostStartTimes>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(productionBoostStartTimes));
        charBuilder.appendString("</Hugo_productionBoostStartTimes>");
        charBuilder.appendString("<Hugo_productionStartTime>");
        charBuilder.appendString(StringUtil.fromInt(productionStartTime));
        charBuilder.appendString("</Hugo_productionStartTime>");
        charBuilder.appendString("<Hugo_queueContent>");
        // Strings are escaped so characters such as < or & cannot break the element; handleResult
        // unescapes them.
        charBuilder.appendString(XmlEscaper.escapeXml(queueContent));
        charBuilder.appendString("</Hugo_queueContent>");
        charBuilder.appendString("<Hugo_queueTimerString>");
        charBuilder.appendString(XmlEscaper.escapeXml(queueTimerString));
        charBuilder.appendString("</Hugo_queueTimerString>");
        charBuilder.appendString("<Hugo_readyForCollection>");
        charBuilder.appendString(StringUtil.fromInt(readyForCollection));
        charBuilder.appendString("</Hugo_readyForCollection>");
        charBuilder.appendString("<Hugo_staticUnitClassId>");
        charBuilder.appendString(StringUtil.fromInt(staticUnitClassId));
        charBuilder.appendString("</Hugo_staticUnitClassId>");
        charBuilder.appendString("<Hugo_upgradeStartTime>");
        charBuilder.appendString(StringUtil.fromInt(upgradeStartTime));
        charBuilder.appendString("</Hugo_upgradeStartTime>");
        charBuilder.appendString("<Hugo_waitingForBuildStartTrigger>");
        charBuilder.appendString(StringUtil.fromInt(waitingForBuildStartTrigger));
        charBuilder.appendString("</Hugo_waitingForBuildStartTrigger>");
        charBuilder.appendString("<Hugo_waitingForOperatingCost>");
        charBuilder.appendString(StringUtil.fromInt(waitingForOperatingCost));
        charBuilder.appendString("</Hugo_waitingForOperatingCost>");
        charBuilder.appendString("<Hugo_waitingForProductionStartTrigger>");
        charBuilder.appendString(StringUtil.fromInt(waitingForProductionStartTrigger));
        charBuilder.appendString("</Hugo_waitingForProductionStartTrigger>");
        charBuilder.appendString("<Hugo_waitingForUpgradeCost>");
        charBuilder.appendString(StringUtil.fromInt(waitingForUpgradeCost));
        charBuilder.appendString("</Hugo_waitingForUpgradeCost>");
        // recordId appears only when nonzero, so an unsaved record produces no RecordId element.
        if ( recordId != 0 )
        {
            charBuilder.appendString("<RecordId>");
            charBuilder.appendString(StringUtil.fromInt(recordId));
            charBuilder.appendString("</RecordId>");
        }
        // The flags field goes out under the CreatorId element, which is separate from
        // Hugo_creatorId; handleResult reads CreatorId back into flags, so the pair stays
        // consistent.
        if ( 0 != flags )
        {
            charBuilder.appendString("<CreatorId>");
            charBuilder.appendString(StringUtil.fromInt(flags));
            charBuilder.appendString("</CreatorId>");
        }
        charBuilder.appendString("</HugoStaticUnitInstance>");
    }

    /**
     * Only three fields can be looked up, by their XML element names. Int values come back boxed
     * as Integer, and any other name, including the other Hugo_ names, yields null. A null
     * fieldName throws NullPointerException from equals.
     */
    public final Object lookupField( String fieldName )
    {
        if ( fieldName.equals("Hugo_positionLeft") ) return positionLeft;
        if ( fieldName.equals("Hugo_positionTop") ) return positionTop;
        if ( fieldName.equals("Hugo_queueTimerString") ) return queueTimerString;
        return null;
    }

    // Only fields that differ from their default value are written, each preceded by its field tag.
    @Override
    public void writeFields( DataWriter outputWriter )
    {
        // Base-class fields are written first, so a reader meets them before this class's tags.
        super.writeFields( outputWriter );
        // For example, a unit at positionLeft 0 emits no 23350 tag, and a reader then leaves
        // positionLeft at whatever value it already holds.
        if ( classId != 0 )
        {
            outputWriter.writeShort( ( short ) -21210 );
            outputWriter.writeInt( classId );
        }
        if ( collectionHasOccured != 0 )
        {
            outputWriter.writeShort( ( short ) -32029 );
            outputWriter.writeInt( collectionHasOccured );
        }
        if ( creatorId != 0 )
        {
            outputWriter.writeShort( ( short ) -21327 );
            outputWriter.writeInt( creatorId );
        }
        if ( currentState != 0 )
        {
            outputWriter.writeShort( ( short ) 30028 );
            outputWriter.writeInt( currentState );
        }
        if ( destroyed != 0 )
        {
            outputWriter.writeShort( ( short ) 19799 );
            outputWriter.writeInt( destroyed );
        }
        if ( health != 0 )
        {
            outputWriter.writeShort( ( short ) -12754 );
            outputWriter.writeInt( health );
        }
        if ( positionLeft != 0 )
        {
            outputWriter.writeShort( ( short ) 23350 );
            outputWriter.writeInt( positionLeft );
        }
        if ( positionTop != 0 )
        {
            outputWriter.writeShort( ( short ) 22063 );
            outputWriter.writeInt( positionTop );
        }
        // The test is for null, not for length, so a zero-length array still costs a tag and an
        // array write.
        if ( productionBoostLengths != null )
        {
            outputWriter.writeShort( ( short ) -20556 );
            outputWriter.writeIntArray( productionBoostLengths );
        }
        if ( productionBoostMultipliers != null )
        {
            outputWriter.writeShort( ( short ) 23269 );
            outputWriter.writeIntArray( productionBoostMultipliers );
        }
        if ( productionBoostStartTimes != null )
        {
            outputWriter.writeShort( ( short ) 14361 );
            outputWriter.writeIntArray( productionBoostStartTimes );
        }
        if ( productionStartTime != 0 )
        {
            outputWriter.writeShort( ( short ) 10409 );
            outputWriter.writeInt( productionStartTime );
        }
        // A string equal to "" is skipped, matching the "" that clearFields stores as the default.
        if ( !StringUtils.areEqual( queueContent, "" ) )
        {
            outputWriter.writeShort( ( short ) 22495 );
            outputWriter.writeString( queueContent );
        }
        if ( !StringUtils.areEqual( queueTimerString, "" ) )
        {
            outputWriter.writeShort( ( short ) 17802 );
            outputWriter.writeString( queueTimerString );
        }
        if ( readyForCollection != 0 )
        {
            outputWriter.writeShort( ( short ) 17190 );
            outputWriter.writeInt( readyForCollection );
        }
        if ( staticUnitClassId != 0 )
        {
            outputWriter.writeShort( ( short ) 19065 );
            outputWriter.writeInt( staticUnitClassId );
        }
        if ( upgradeStartTime != 0 )
        {
            outputWriter.writeShort( ( short ) -25853 );
            outputWriter.writeInt( upgradeStartTime );
        }
        if ( waitingForBuildStartTrigger != 0 )
        {
            outputWriter.writeShort( ( short ) 7593 );
            outputWriter.writeInt( waitingForBuildStartTrigger );
        }
        if ( waitingForOperatingCost != 0 )
        {
            outputWriter.writeShort( ( short ) 84 );
            outputWriter.writeInt( waitingForOperatingCost );
        }
        if ( waitingForProductionStartTrigger != 0 )
        {
            outputWriter.writeShort( ( short ) 20811 );
            outputWriter.writeInt( waitingForProductionStartTrigger );
        }
        if ( waitingForUpgradeCost != 0 )
        {
            outputWriter.writeShort( ( short ) 18519 );
            outputWriter.writeInt( waitingForUpgradeCost );
        }
    }

    public final int setClassId( int classId )
    {
        return this.classId = classId;
    }

    public final HugoStaticUnitInstance populateFrom( StaticUnit staticUnit )
    {
        // Every field below is overwritten for any unit except queueContent and queueTimerString,
        // which are assigned only when the unit is a Walker.
        reset();
        if ( staticUnit instanceof Walker )
        {
            queueContent = ( ( Walker ) staticUnit ).getKey();
            queueTimerString = ( ( Walker ) staticUnit ).controller.gauge.getValue();
        }
        // The first test that matches wins. A unit that passes several instanceof tests gets the
        // id of the earliest one, and the kind == 2 check runs only after every listed subclass
        // test has failed. The final branch matches any non-null unit, so everything left over
        // gets id 0. A null unit fails every instanceof test and then throws at getUnitClass.
        if ( staticUnit instanceof SimpleEffect )
            setClassId( 7 );
        else if ( staticUnit instanceof StaticUnitVariant )
            setClassId( 16 );
        else if ( staticUnit instanceof Mover )
            setClassId( 4 );
        else if ( staticUnit instanceof UnitCommand )
            setClassId( 6 );
        else if ( staticUnit instanceof FillState )
            setClassId( 5 );
        else if ( staticUnit instanceof UpgradeCommand )
            setClassId( 10 );
        else if ( staticUnit instanceof Banner )
            setClassId( 8 );
        else if ( staticUnit instanceof ExtendedRecord )
            setClassId( 9 );
        else if ( staticUnit instanceof EmbassyScreen )
            setClassId( 12 );
        else if ( staticUnit instanceof BannerLoader )
            setClassId( 15 );
        else if ( staticUnit instanceof TimedAction )
            setClassId( 14 );
        else if ( staticUnit instanceof CatapultUnit )
            setClassId( 18 );
        else if ( staticUnit instanceof BuildButtonTask )
            setClassId( 11 );
        else if ( staticUnit.getUnitClass().kind == 2 )
            setClassId( 17 );
        else if ( staticUnit instanceof StaticUnit )
            setClassId( 0 );
        // Booleans are stored as 1 or 0; for example, blocked true gives collectionHasOccured 1.
        collectionHasOccured = ( staticUnit.blocked ) ? 1 : 0;
        // The pairing is reversed in toRecord: damage to creatorId here and back, and getFacing
        // here against setFacing there.
        creatorId = staticUnit.damage;
        currentState = staticUnit.state;
        destroyed = ( staticUnit.stoppedFlag ) ? 1 : 0;
        health = staticUnit.getFacing();
        positionLeft = staticUnit.x;
        positionTop = staticUnit.y;
        // The explicit cast narrows timer to int, so a value outside the int range is not kept as
        // is; cooldownStart below is treated the same way.
        productionStartTime = (int) staticUnit.timer;
        readyForCollection = ( staticUnit.selected ) ? 1 : 0;
        staticUnitClassId = staticUnit.defId;
        upgradeStartTime = (int) staticUnit.cooldownStart;
        waitingForBuildStartTrigger = ( staticUnit.finished ) ? 1 : 0;
        waitingForOperatingCost = ( staticUnit.active ) ? 1 : 0;
        waitingForProductionStartTrigger = ( staticUnit.resetOnStop ) ? 1 : 0;
        waitingForUpgradeCost = ( staticUnit.idle ) ? 1 : 0;
        // startTimes and durations go through toIntArray, while eventTypes is copied with copyOf;
        // toRecord applies fromIntArray and copyOf in the same pairing.
        productionBoostStartTimes = ArrayConverter.toIntArray(staticUnit.startTimes);
        productionBoostLengths = ArrayConverter.toIntArray(staticUnit.durations);
        productionBoostMultipliers = ArrayConverter.copyOf(staticUnit.eventTypes);
        // A missing model link is created first, so the following getTarget and addListener calls
        // have a link to work on and the unit keeps that link.
        if ( staticUnit.model == null )
            staticUnit.model = Link.create();
        // recordId starts from the link's current target, and registering this instance lets
        // handle refresh it from the link later.
        recordId = staticUnit.model.getTarget();
        staticUnit.model.addListener(this);
        return this;
    }

    @Override
    public void handleResult( SimpleXmlParser resultParser )
    {
        // The loop runs until nextElement reports no more elements. Any element whose name matches
        // no branch is skipped, so extra or unknown elements leave fields unchanged.
        while ( resultParser.nextElement() )
        {
            String tagName;
            tagName = resultParser.getElementName();
            // The element name is Hugo_CLASSID in upper case, as appendXml writes it, although the
            // field is classId.
            if ( tagName.equals("Hugo_CLASSID") )
            {
                classId = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_collectionHasOccured") )
            {
                collectionHasOccured = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_creatorId") )
            {
                creatorId = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_currentState") )
            {
                currentState = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_destroyed") )
            {
                destroyed = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_health") )
            {
                health = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_positionLeft") )
            {
                positionLeft = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_positionTop") )
            {
                positionTop = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_productionBoostLengths") )
            {
                // stringToIntArray reverses appendXml's intArrayToString for each of the three
                // boost arrays.
                productionBoostLengths = IntArrayCodec.stringToIntArray( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_productionBoostMultipliers") )
            {
                productionBoostMultipliers = IntArrayCodec.stringToIntArray( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_productionBoostStartTimes") )
            {
                productionBoostStartTimes = IntArrayCodec.stringToIntArray( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_productionStartTime") )
            {
                productionStartTime = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_queueContent") )
            {
                // String fields are read with argument 1 and then unescaped, mirroring escapeXml
                // in appendXml; numeric fields use argument 0.
                queueContent = XmlEscaper.unescapeXml( resultParser.readText(1) );
            }
            else if ( tagName.equals("Hugo_queueTimerString") )
            {
                queueTimerString = XmlEscaper.unescapeXml( resultParser.readText(1) );
            }
            else if ( tagName.equals("Hugo_readyForCollection") )
            {
                readyForCollection = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_staticUnitClassId") )
            {
                staticUnitClassId = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_upgradeStartTime") )
            {
                upgradeStartTime = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_waitingForBuildStartTrigger") )
            {
                waitingForBuildStartTrigger = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_waitingForOperatingCost") )
            {
                waitingForOperatingCost = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_waitingForProductionStartTrigger") )
            {
                waitingForProductionStartTrigger = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("Hugo_waitingForUpgradeCost") )
            {
                waitingForUpgradeCost = StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("RecordId") )
            {
                // RecordId and CreatorId restore the base-class recordId and flags that appendXml
                // writes only when nonzero.
                recordId =  StringUtil.parseInt( resultParser.readText(0) );
            }
            else if ( tagName.equals("CreatorId") )
            {
                flags = StringUtil.parseInt( resultParser.readText(0) );
            }
        }
    }

    // Sums the integer fields; values whose magnitude exceeds 100000 are shifted down by 4 bits first.
    @Override
    public int computeSize()
    {
        // Only the int fields are summed; the three arrays and two strings add nothing. For
        // example, health 200000 exceeds 100000 and adds 200000 >> 4 = 12500, while positionLeft
        // -150000 adds -150000 >> 4 = -9375. A value of exactly 100000 is added unchanged.
        int calculatedSize = 0;
        if ( MathUtil.absInt( classId ) > 100000 ) calculatedSize += classId >> 4; else calculatedSize += classId;
        if ( MathUtil.absInt( collectionHasOccured ) > 100000 ) calculatedSize += collectionHasOccured >> 4; else calculatedSize += collectionHasOccured;
        if ( MathUtil.absInt( creatorId ) > 100000 ) calculatedSize += creatorId >> 4; else calculatedSize += creatorId;
        if ( MathUtil.absInt( currentState ) > 100000 ) calculatedSize += currentState >> 4; else calculatedSize += currentState;
        if ( MathUtil.absInt( destroyed ) > 100000 ) calculatedSize += destroyed >> 4; else calculatedSize += destroyed;
        if ( MathUtil.absInt( health ) > 100000 ) calculatedSize += health >> 4; else calculatedSize += health;
        if ( MathUtil.absInt( positionLeft ) > 100000 ) calculatedSize += positionLeft >> 4; else calculatedSize += positionLeft;
        if ( MathUtil.absInt( positionTop ) > 100000 ) calculatedSize += positionTop >> 4; else calculatedSize += positionTop;
        if ( MathUtil.absInt( productionStartTime ) > 100000 ) calculatedSize += productionStartTime >> 4; else calculatedSize += productionStartTime;
        if ( MathUtil.absInt( readyForCollection ) > 100000 ) calculatedSize += readyForCollection >> 4; else calculatedSize += readyForCollection;
        if ( MathUtil.absInt( staticUnitClassId ) > 100000 ) calculatedSize += staticUnitClassId >> 4; else calculatedSize += staticUnitClassId;
        if ( MathUtil.absInt( upgradeStartTime ) > 100000 ) calculatedSize += upgradeStartTime >> 4; else calculatedSize += upgradeStartTime;
        if ( MathUtil.absInt( waitingForBuildStartTrigger ) > 100000 ) calculatedSize += waitingForBuildStartTrigger >> 4; else calculatedSize += waitingForBuildStartTrigger;
        if ( MathUtil.absInt( waitingForOperatingCost ) > 100000 ) calculatedSize += waitingForOperatingCost >> 4; else calculatedSize += waitingForOperatingCost;
        if ( MathUtil.absInt( waitingForProductionStartTrigger ) > 100000 ) calculatedSize += waitingForProductionStartTrigger >> 4; else calculatedSize += waitingForProductionStartTrigger;
        if ( MathUtil.absInt( waitingForUpgradeCost ) > 100000 ) calculatedSize += waitingForUpgradeCost >> 4; else calculatedSize += waitingForUpgradeCost;
        // The base-class size is added last, after all of this class's fields.
        calculatedSize += super.computeSize();
        return calculatedSize;
    }

    @Override
    public int countFields()
    {
        // Starts from the base count and adds one for each field that writeFields would emit. For
        // example, a record with only positionLeft 5 and health 90 set gives the base count plus
        // 2.
        int result = super.countFields();
        if ( classId != 0 ) ++result;
        if ( collectionHasOccured != 0 ) ++result;
        if ( creatorId != 0 ) ++result;
        if ( currentState != 0 ) ++result;
        if ( destroyed != 0 ) ++result;
        if ( health != 0 ) ++result;
        if ( positionLeft != 0 ) ++result;
        if ( positionTop != 0 ) ++result;
        if ( productionBoostLengths != null ) ++result;
        if ( productionBoostMultipliers != null ) ++result;
        if ( productionBoostStartTimes != null ) ++result;
        if ( productionStartTime != 0 ) ++result;
        // These string tests must stay identical to those in writeFields, or the count in
        // writeHeader disagrees with the pairs actually written.
        if ( !StringUtils.areEqual( queueContent, "" ) ) ++result;
        if ( !StringUtils.areEqual( queueTimerString, "" ) ) ++result;
        if ( readyForCollection != 0 ) ++result;
        if ( staticUnitClassId != 0 ) ++result;
        if ( upgradeStartTime != 0 ) ++result;
        if ( waitingForBuildStartTrigger != 0 ) ++result;
        if ( waitingForOperatingCost != 0 ) ++result;
        if ( waitingForProductionStartTrigger != 0 ) ++result;
        if ( waitingForUpgradeCost != 0 ) ++result;
        return result;
    }

    public final StaticUnit toRecord()
    {
        StaticUnit newUnit;
        // The subclass comes from classId alone. An id with no case in createRecordByType gives
        // null, and this method then returns null without copying any field.
        newUnit = createRecordByType();
        if ( newUnit == null )
        {
            newUnit = null;
        }
        else
        {
            // Only a Walker gets the two queue strings back, combined into one Marker, which
            // reverses populateFrom's getKey and gauge value.
            if ( newUnit instanceof Walker )
                ( ( Walker) newUnit ).setPending( Marker.create( queueContent, queueTimerString ) );
            getClassId();
            newUnit.damage = creatorId;
            // Only the value 1 decodes to true; for example, collectionHasOccured 2 makes blocked
            // false, as does 0.
            newUnit.blocked = ( collectionHasOccured == 1 );
            newUnit.state = currentState;
            newUnit.stoppedFlag = ( destroyed == 1 );
            // health is fed to setFacing, the reverse of populateFrom reading getFacing into
            // health.
            newUnit.setFacing( health );
            newUnit.x = positionLeft;
            newUnit.y = positionTop;
            newUnit.timer = productionStartTime;
            newUnit.selected = ( readyForCollection == 1 );
            newUnit.defId = staticUnitClassId;
            newUnit.cooldownStart = upgradeStartTime;
            newUnit.finished = ( waitingForBuildStartTrigger == 1 );
            newUnit.active = ( waitingForOperatingCost == 1 );
            newUnit.resetOnStop = ( waitingForProductionStartTrigger == 1 );
            newUnit.idle = ( waitingForUpgradeCost == 1 );
            // The boost arrays are converted back with fromIntArray, except eventTypes, which is
            // copied as in populateFrom.
            newUnit.startTimes = ArrayConverter.fromIntArray(productionBoostStartTimes);
            newUnit.durations = ArrayConverter.fromIntArray(productionBoostLengths);
            newUnit.eventTypes = ArrayConverter.copyOf(productionBoostMultipliers);
            // The rebuilt unit gets a new link created from this instance rather than the link
            // populateFrom registered on.
            newUnit.model = Link.createFrom( this );
        }
        return newUnit;
    }

    // Instantiates the unit subclass that matches the stored class id.
    public final StaticUnit createRecordByType()
    {
        // The cases must mirror the ids populateFrom assigns. 17 and 0 both build a plain
        // StaticUnit, so a unit stored with 17 comes back as a plain StaticUnit. The ids are the
        // definitions' unit types (VillageScreen.createAgent): 11 is the town hall. Any id without
        // a case, for example 1, 2, 3 or 13, yields null.
        StaticUnit recordToReturn;
        // classId must already be set through setClassId, populateFrom, readField or handleResult;
        // a freshly cleared instance has 0 and so builds a plain StaticUnit.
        switch (getClassId())
        {
            // A null result flows to toRecord, which then returns null as well.
            default:
                recordToReturn = null;
                break;
            case 5:
                recordToReturn = FillState.create();
                break;
            case 6:
                recordToReturn = UnitCommand.createUnitCommand();
                break;
            case 4:
                recordToReturn = Mover.createDefault();
                break;
            case 7:
                recordToReturn = SimpleEffect.create();
                break;
            case 17:
            case 0:
                recordToReturn = StaticUnit.createUnit();
                break;
            case 10:
                recordToReturn = UpgradeCommand.create();
                break;
            case 8:
                recordToReturn = Banner.create();
                break;
            case 9:
                recordToReturn = ExtendedRecord.create();
                break;
            case 11:
                recordToReturn = BuildButtonTask.obtain();
                break;
            case 12:
                recordToReturn = EmbassyScreen.create();
                break;
            case 15:
                recordToReturn = BannerLoader.create();
                break;
            case 14:
                recordToReturn = TimedAction.obtain();
                break;
            case 18:
                recordToReturn = CatapultUnit.createCatapultUnit();
                break;
            case 16:
                recordToReturn = StaticUnitVariant.createVariantUnit();
                break;
        }
        return recordToReturn;
    }

    public final HugoStaticUnitInstance clearFields()
    {
        // Each value below is exactly the default that writeFields and countFields skip, so after
        // this call the record emits only base-class fields.
        reset();
        classId = 0;
        collectionHasOccured = 0;
        creatorId = 0;
        currentState = 0;
        destroyed = 0;
        health = 0;
        positionLeft = 0;
        positionTop = 0;
        productionBoostLengths = null;
        productionBoostMultipliers = null;
        productionBoostStartTimes = null;
        productionStartTime = 0;
        // The strings become "" rather than null, which is the value writeFields and countFields
        // compare against.
        queueContent = "";
        queueTimerString = "";
        readyForCollection = 0;
        staticUnitClassId = 0;
        upgradeStartTime = 0;
        waitingForBuildStartTrigger = 0;
        waitingForOperatingCost = 0;
        waitingForProductionStartTrigger = 0;
        waitingForUpgradeCost = 0;
        return this;
    }

    public final int getClassId()
    {
        return this.classId;
    }
}
