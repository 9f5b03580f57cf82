package com.teltatra.engine;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.ValueReader;
import com.teltatra.collections.NumericArrayMessage;
import com.teltatra.collections.CompositeMessage;
import com.teltatra.collections.ContainerRecord;
import com.teltatra.collections.NamedRecord;
import com.teltatra.collections.IdNameRecord;
import com.teltatra.collections.StatsMessage;
import com.teltatra.collections.NameMessage;
import com.teltatra.collections.ConfigPacket;
import com.teltatra.engine.soap.Record;
import com.teltatra.chat.message.ChatMessage;
import com.teltatra.animation.TokenIndexData;
import com.teltatra.animation.FrameData;
import com.teltatra.animation.FrameSetData;
import com.teltatra.model.Label;
import com.teltatra.model.IntPair;
import com.teltatra.model.LabelMessage;
import com.teltatra.model.ListStyle;
import com.teltatra.model.ClientConfig;
import com.teltatra.model.SlotRecord;
import com.teltatra.model.NameInsertData;
import com.teltatra.model.DialogTemplate;
import com.teltatra.model.PlayerStatusSnapshot;
import com.teltatra.hugo.ConditionSet;
import com.teltatra.hugo.CustomKeyValue;
import com.teltatra.hugo.GlobalVariableValue;
import com.teltatra.hugo.GlobalVariable;
import com.teltatra.hugo.PersistentVariableValue;
import com.teltatra.hugo.PersistentVariable;
import com.teltatra.hugo.QuestLogic;
import com.teltatra.hugo.QuestState;
import com.teltatra.hugo.QuestVariableValues;
import com.teltatra.hugo.QuestVariables;
import com.teltatra.hugo.StatListeners;
import com.teltatra.hugo.StatVariableValues;
import com.teltatra.hugo.StatVariables;
import com.teltatra.hugo.TriggerListeners;
import com.teltatra.hugo.QuestTriggers;
import com.teltatra.hugo.RankingSnapshotCronJob;
import com.teltatra.hugo.RanksCachedTopUsers;
import com.teltatra.hugo.RanksCachedTopUsersHugo;
import com.teltatra.hugo.RanksCachedTopUsersSculla;
import com.teltatra.hugo.RemoveFromProductionQueue;
import com.teltatra.hugo.RemoveObstacle;
import com.teltatra.hugo.RepairBuilding;
import com.teltatra.hugo.ReportChatMessage;
import com.teltatra.hugo.ResetBonusStreak;
import com.teltatra.hugo.FireCustomEvent;
import com.teltatra.hugo.FireTrigger;
import com.teltatra.hugo.LoadState;
import com.teltatra.hugo.ReloadQuestXmlRequest;
import com.teltatra.hugo.SetStatVariableRequest;
import com.teltatra.hugo.RubiesToResourceRequest;
import com.teltatra.hugo.SelectRandomOpponentRequest;
import com.teltatra.hugo.SetServerIsGoingDownRequest;
import com.teltatra.hugo.SkipBuildingMessage;
import com.teltatra.hugo.SkipInviteWaitMessage;
import com.teltatra.hugo.StartBuildingMessage;
import com.teltatra.hugo.StartUpgradeRequest;
import com.teltatra.hugo.TestCaseItemRequest;
import com.teltatra.hugo.UpgradeBuildingRequest;
import com.teltatra.hugo.UploadQuestFlow;
import com.teltatra.hugo.BuyCardRequest;
import com.teltatra.hugo.CheatLogRequest;
import com.teltatra.scene.buildingsprite.ToggleStyleData;
import com.teltatra.scene.buildingsprite.ImageContainerData;
import com.teltatra.scene.buildingsprite.ToggleStyle;
import com.teltatra.scene.buildingsprite.ScaleStyle;
import com.teltatra.scene.buildingsprite.MarqueeStyle;
import com.teltatra.motion.modifier.BounceModifier;
import com.teltatra.ui.widget.Margin;
import com.teltatra.ui.widget.TextBlockSpec;
import com.teltatra.ui.widget.ResourceRefSpec;
import com.teltatra.engine.unit.TextRecord;
import com.teltatra.unit.SimpleEffect;
import com.teltatra.unit.Barrier;

/**
 * Maps a type id read from a ValueReader to the message type that owns it, and has that message
 * read its own fields. Each id must map to one class: the switch is the only place where an id
 * picks a type. Sending an id to the wrong class makes that class's readFields consume bytes laid
 * out for a different message. Every message that can appear in a stream needs a case here, or it
 * comes back as null.
 */
public class MessageReader {
    // Creates the message matching the type id read from the reader and fills it; null for an unknown id.
    public static BaseMessage readMessage(ValueReader reader) {
        // The type id is read exactly once, before any object is created. After this, the reader
        // sits at the first field of that message. Reading the id again, or creating the message
        // first, would shift every later read. Ids use the whole int range, both negative and
        // positive. Java rejects duplicate case labels at compile time, so two types cannot share
        // an id. The ascending order of the cases has no effect on which branch runs. Keeping it
        // makes a new id easy to place and a clash easy to spot.
        switch (reader.readType()) {
            // Every case follows the same two steps. First create() gives the instance, then
            // readFields pulls its fields from the same reader, right after the type id. The order
            // matters: the message must exist before it can be filled, and it is returned only
            // after readFields finishes. If readFields throws, the exception passes straight out
            // of this method and no message is returned. Each case ends in return, so no case
            // falls through into the next. Falling through would run a second create and
            // readFields on bytes the first message already took. A new type needs the same
            // create, readFields, return shape and an id not used by any other case.
            case -2135036273: {
                // Types from packages that are not imported are written with their full package
                // name. Two classes with the same simple name in different packages can therefore
                // both appear here without a clash.
                com.teltatra.engine.scene.MessageNeg2135036273 value = com.teltatra.engine.scene.MessageNeg2135036273.create();
                value.readFields(reader);
                return value;
            }
            case -2126509537: {
                com.teltatra.engine.hugo.MessageNeg2126509537 value = com.teltatra.engine.hugo.MessageNeg2126509537.create();
                value.readFields(reader);
                return value;
            }
            case -2126149909: {
                // The return type is BaseMessage, so every class created in a case must be a
                // BaseMessage subtype. The compiler enforces this for each branch.
                NameMessage value = NameMessage.create();
                value.readFields(reader);
                return value;
            }
            case -2125100489: {
                com.teltatra.engine.hugo.MessageNeg2125100489 value = com.teltatra.engine.hugo.MessageNeg2125100489.create();
                value.readFields(reader);
                return value;
            }
            case -2121549070: {
                com.teltatra.engine.unit.MessageNeg2121549070 value = com.teltatra.engine.unit.MessageNeg2121549070.create();
                value.readFields(reader);
                return value;
            }
            case -2098900197: {
                ToggleStyle value = ToggleStyle.create();
                value.readFields(reader);
                return value;
            }
            case -2098456982: {
                TriggerListeners value = TriggerListeners.create();
                value.readFields(reader);
                return value;
            }
            case -2088366783: {
                com.teltatra.engine.model.data.MessageNeg2088366783 value = com.teltatra.engine.model.data.MessageNeg2088366783.create();
                value.readFields(reader);
                return value;
            }
            case -2072657052: {
                Barrier value = Barrier.create();
                value.readFields(reader);
                return value;
            }
            case -2055206448: {
                TextRecord value = TextRecord.create();
                value.readFields(reader);
                return value;
            }
            case -2054522669: {
                com.teltatra.engine.hugo.MessageNeg2054522669 value = com.teltatra.engine.hugo.MessageNeg2054522669.create();
                value.readFields(reader);
                return value;
            }
            case -2054475077: {
                com.teltatra.engine.hugo.MessageNeg2054475077 value = com.teltatra.engine.hugo.MessageNeg2054475077.create();
                value.readFields(reader);
                return value;
            }
            case -2050008944: {
                CustomKeyValue value = CustomKeyValue.create();
                value.readFields(reader);
                return value;
            }
            case -2041489975: {
                UploadQuestFlow value = UploadQuestFlow.create();
                value.readFields(reader);
                return value;
            }
            case -2039947453: {
                com.teltatra.engine.hugo.MessageNeg2039947453 value = com.teltatra.engine.hugo.MessageNeg2039947453.create();
                value.readFields(reader);
                return value;
            }
            case -2033184122: {
                ListStyle value = ListStyle.create();
                value.readFields(reader);
                return value;
            }
            case -2031946407: {
                ChatMessage value = ChatMessage.create();
                value.readFields(reader);
                return value;
            }
            case -2030101283: {
                LabelMessage value = LabelMessage.create();
                value.readFields(reader);
                return value;
            }
            case -2016571894: {
                PersistentVariable value = PersistentVariable.create();
                value.readFields(reader);
                return value;
            }
            case -2008297811: {
                DialogTemplate value = DialogTemplate.create();
                value.readFields(reader);
                return value;
            }
            case -1992974588: {
                NumericArrayMessage value = NumericArrayMessage.create();
                value.readFields(reader);
                return value;
            }
            case -1980984808: {
                com.teltatra.engine.hugo.MessageNeg1980984808 value = com.teltatra.engine.hugo.MessageNeg1980984808.create();
                value.readFields(reader);
                return value;
            }
            case -1979885452: {
                BuyCardRequest value = BuyCardRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1975773372: {
                com.teltatra.engine.motion.modifier.MessageNeg1975773372 value = com.teltatra.engine.motion.modifier.MessageNeg1975773372.create();
                value.readFields(reader);
                return value;
            }
            case -1971367050: {
                com.teltatra.engine.scene.buildingsprite.styles.MessageNeg1971367050 value = com.teltatra.engine.scene.buildingsprite.styles.MessageNeg1971367050.create();
                value.readFields(reader);
                return value;
            }
            case -1967627080: {
                com.teltatra.engine.model.data.MessageNeg1967627080 value = com.teltatra.engine.model.data.MessageNeg1967627080.create();
                value.readFields(reader);
                return value;
            }
            case -1941523405: {
                com.teltatra.engine.hugo.MessageNeg1941523405 value = com.teltatra.engine.hugo.MessageNeg1941523405.create();
                value.readFields(reader);
                return value;
            }
            case -1908092870: {
                com.teltatra.engine.model.data.MessageNeg1908092870 value = com.teltatra.engine.model.data.MessageNeg1908092870.create();
                value.readFields(reader);
                return value;
            }
            case -1902950431: {
                BounceModifier value = BounceModifier.create();
                value.readFields(reader);
                return value;
            }
            case -1902505698: {
                com.teltatra.engine.unit.MessageNeg1902505698 value = com.teltatra.engine.unit.MessageNeg1902505698.create();
                value.readFields(reader);
                return value;
            }
            case -1895900378: {
                com.teltatra.engine.hugo.MessageNeg1895900378 value = com.teltatra.engine.hugo.MessageNeg1895900378.create();
                value.readFields(reader);
                return value;
            }
            case -1888146355: {
                com.teltatra.engine.hugo.MessageNeg1888146355 value = com.teltatra.engine.hugo.MessageNeg1888146355.create();
                value.readFields(reader);
                return value;
            }
            case -1877268515: {
                com.teltatra.engine.model.data.MessageNeg1877268515 value = com.teltatra.engine.model.data.MessageNeg1877268515.create();
                value.readFields(reader);
                return value;
            }
            case -1877028265: {
                com.teltatra.engine.unit.MessageNeg1877028265 value = com.teltatra.engine.unit.MessageNeg1877028265.create();
                value.readFields(reader);
                return value;
            }
            case -1858765028: {
                ImageContainerData value = ImageContainerData.create();
                value.readFields(reader);
                return value;
            }
            case -1851237484: {
                com.teltatra.engine.unit.MessageNeg1851237484 value = com.teltatra.engine.unit.MessageNeg1851237484.create();
                value.readFields(reader);
                return value;
            }
            case -1848323952: {
                com.teltatra.engine.model.data.MessageNeg1848323952 value = com.teltatra.engine.model.data.MessageNeg1848323952.create();
                value.readFields(reader);
                return value;
            }
            case -1842717180: {
                SimpleEffect value = SimpleEffect.create();
                value.readFields(reader);
                return value;
            }
            case -1839416078: {
                StatsMessage value = StatsMessage.create();
                value.readFields(reader);
                return value;
            }
            case -1834669879: {
                UpgradeBuildingRequest value = UpgradeBuildingRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1806447246: {
                com.teltatra.engine.model.data.MessageNeg1806447246 value = com.teltatra.engine.model.data.MessageNeg1806447246.create();
                value.readFields(reader);
                return value;
            }
            case -1805137895: {
                com.teltatra.engine.hugo.MessageNeg1805137895 value = com.teltatra.engine.hugo.MessageNeg1805137895.create();
                value.readFields(reader);
                return value;
            }
            case -1772959186: {
                com.teltatra.engine.unit.MessageNeg1772959186 value = com.teltatra.engine.unit.MessageNeg1772959186.create();
                value.readFields(reader);
                return value;
            }
            case -1769402657: {
                FireCustomEvent value = FireCustomEvent.create();
                value.readFields(reader);
                return value;
            }
            case -1755134284: {
                com.teltatra.engine.ui.widget.MessageNeg1755134284 value = com.teltatra.engine.ui.widget.MessageNeg1755134284.create();
                value.readFields(reader);
                return value;
            }
            case -1742945509: {
                com.teltatra.engine.collections.MessageNeg1742945509 value = com.teltatra.engine.collections.MessageNeg1742945509.create();
                value.readFields(reader);
                return value;
            }
            case -1733578906: {
                com.teltatra.engine.model.data.MessageNeg1733578906 value = com.teltatra.engine.model.data.MessageNeg1733578906.create();
                value.readFields(reader);
                return value;
            }
            case -1732452226: {
                com.teltatra.engine.hugo.MessageNeg1732452226 value = com.teltatra.engine.hugo.MessageNeg1732452226.create();
                value.readFields(reader);
                return value;
            }
            case -1707276929: {
                com.teltatra.engine.unit.MessageNeg1707276929 value = com.teltatra.engine.unit.MessageNeg1707276929.create();
                value.readFields(reader);
                return value;
            }
            case -1693119172: {
                Record value = Record.create();
                value.readFields(reader);
                return value;
            }
            case -1672555450: {
                PlayerStatusSnapshot value = PlayerStatusSnapshot.create();
                value.readFields(reader);
                return value;
            }
            case -1666243959: {
                Margin value = Margin.create();
                value.readFields(reader);
                return value;
            }
            case -1637078380: {
                FrameData value = FrameData.create();
                value.readFields(reader);
                return value;
            }
            case -1633252106: {
                com.teltatra.engine.ui.widget.MessageNeg1633252106 value = com.teltatra.engine.ui.widget.MessageNeg1633252106.create();
                value.readFields(reader);
                return value;
            }
            case -1633178384: {
                com.teltatra.engine.collections.MessageNeg1633178384 value = com.teltatra.engine.collections.MessageNeg1633178384.create();
                value.readFields(reader);
                return value;
            }
            case -1613565753: {
                com.teltatra.engine.unit.MessageNeg1613565753 value = com.teltatra.engine.unit.MessageNeg1613565753.create();
                value.readFields(reader);
                return value;
            }
            case -1597006976: {
                ClientConfig value = ClientConfig.create();
                value.readFields(reader);
                return value;
            }
            case -1576946883: {
                ReloadQuestXmlRequest value = ReloadQuestXmlRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1555446221: {
                com.teltatra.engine.unit.MessageNeg1555446221 value = com.teltatra.engine.unit.MessageNeg1555446221.create();
                value.readFields(reader);
                return value;
            }
            case -1545813979: {
                com.teltatra.engine.protocol.common.MessageNeg1545813979 value = com.teltatra.engine.protocol.common.MessageNeg1545813979.create();
                value.readFields(reader);
                return value;
            }
            case -1533546268: {
                com.teltatra.engine.model.data.MessageNeg1533546268 value = com.teltatra.engine.model.data.MessageNeg1533546268.create();
                value.readFields(reader);
                return value;
            }
            case -1526179630: {
                com.teltatra.engine.model.data.MessageNeg1526179630 value = com.teltatra.engine.model.data.MessageNeg1526179630.create();
                value.readFields(reader);
                return value;
            }
            case -1520583466: {
                com.teltatra.engine.model.data.MessageNeg1520583466 value = com.teltatra.engine.model.data.MessageNeg1520583466.create();
                value.readFields(reader);
                return value;
            }
            case -1493781517: {
                com.teltatra.engine.hugo.MessageNeg1493781517 value = com.teltatra.engine.hugo.MessageNeg1493781517.create();
                value.readFields(reader);
                return value;
            }
            case -1478074802: {
                IntPair value = IntPair.create();
                value.readFields(reader);
                return value;
            }
            case -1428825045: {
                com.teltatra.engine.model.data.MessageNeg1428825045 value = com.teltatra.engine.model.data.MessageNeg1428825045.create();
                value.readFields(reader);
                return value;
            }
            case -1422817173: {
                com.teltatra.engine.unit.MessageNeg1422817173 value = com.teltatra.engine.unit.MessageNeg1422817173.create();
                value.readFields(reader);
                return value;
            }
            case -1409030917: {
                com.teltatra.engine.model.data.MessageNeg1409030917 value = com.teltatra.engine.model.data.MessageNeg1409030917.create();
                value.readFields(reader);
                return value;
            }
            case -1406137581: {
                com.teltatra.engine.ui.widget.MessageNeg1406137581 value = com.teltatra.engine.ui.widget.MessageNeg1406137581.create();
                value.readFields(reader);
                return value;
            }
            case -1363455824: {
                com.teltatra.engine.unit.MessageNeg1363455824 value = com.teltatra.engine.unit.MessageNeg1363455824.create();
                value.readFields(reader);
                return value;
            }
            case -1347848445: {
                RemoveFromProductionQueue value = RemoveFromProductionQueue.create();
                value.readFields(reader);
                return value;
            }
            case -1319493202: {
                MarqueeStyle value = MarqueeStyle.create();
                value.readFields(reader);
                return value;
            }
            case -1307801109: {
                com.teltatra.engine.model.data.MessageNeg1307801109 value = com.teltatra.engine.model.data.MessageNeg1307801109.create();
                value.readFields(reader);
                return value;
            }
            case -1305491827: {
                TextBlockSpec value = TextBlockSpec.create();
                value.readFields(reader);
                return value;
            }
            case -1303698542: {
                Label value = Label.create();
                value.readFields(reader);
                return value;
            }
            case -1297058281: {
                com.teltatra.engine.hugo.MessageNeg1297058281 value = com.teltatra.engine.hugo.MessageNeg1297058281.create();
                value.readFields(reader);
                return value;
            }
            case -1264746833: {
                com.teltatra.engine.unit.MessageNeg1264746833 value = com.teltatra.engine.unit.MessageNeg1264746833.create();
                value.readFields(reader);
                return value;
            }
            case -1228707361: {
                com.teltatra.engine.scene.buildingsprite.styles.MessageNeg1228707361 value = com.teltatra.engine.scene.buildingsprite.styles.MessageNeg1228707361.create();
                value.readFields(reader);
                return value;
            }
            case -1219438616: {
                com.teltatra.engine.unit.MessageNeg1219438616 value = com.teltatra.engine.unit.MessageNeg1219438616.create();
                value.readFields(reader);
                return value;
            }
            case -1206695950: {
                com.teltatra.engine.model.data.MessageNeg1206695950 value = com.teltatra.engine.model.data.MessageNeg1206695950.create();
                value.readFields(reader);
                return value;
            }
            case -1203090687: {
                com.teltatra.engine.soap.MessageNeg1203090687 value = com.teltatra.engine.soap.MessageNeg1203090687.create();
                value.readFields(reader);
                return value;
            }
            case -1183161207: {
                QuestTriggers value = QuestTriggers.create();
                value.readFields(reader);
                return value;
            }
            case -1182799775: {
                com.teltatra.engine.hugo.MessageNeg1182799775 value = com.teltatra.engine.hugo.MessageNeg1182799775.create();
                value.readFields(reader);
                return value;
            }
            case -1162953278: {
                StatListeners value = StatListeners.create();
                value.readFields(reader);
                return value;
            }
            case -1155851619: {
                LoadState value = LoadState.create();
                value.readFields(reader);
                return value;
            }
            case -1154567420: {
                com.teltatra.engine.model.data.MessageNeg1154567420 value = com.teltatra.engine.model.data.MessageNeg1154567420.create();
                value.readFields(reader);
                return value;
            }
            case -1122860051: {
                com.teltatra.engine.unit.MessageNeg1122860051 value = com.teltatra.engine.unit.MessageNeg1122860051.create();
                value.readFields(reader);
                return value;
            }
            case -1117226024: {
                com.teltatra.engine.ui.widget.MessageNeg1117226024 value = com.teltatra.engine.ui.widget.MessageNeg1117226024.create();
                value.readFields(reader);
                return value;
            }
            case -1108880152: {
                ResourceRefSpec value = ResourceRefSpec.create();
                value.readFields(reader);
                return value;
            }
            case -1103949091: {
                com.teltatra.engine.motion.modifier.MessageNeg1103949091 value = com.teltatra.engine.motion.modifier.MessageNeg1103949091.create();
                value.readFields(reader);
                return value;
            }
            case -1099234022: {
                RubiesToResourceRequest value = RubiesToResourceRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1098302940: {
                com.teltatra.engine.motion.path.MessageNeg1098302940 value = com.teltatra.engine.motion.path.MessageNeg1098302940.create();
                value.readFields(reader);
                return value;
            }
            case -1091649073: {
                com.teltatra.engine.hugo.MessageNeg1091649073 value = com.teltatra.engine.hugo.MessageNeg1091649073.create();
                value.readFields(reader);
                return value;
            }
            case -1086547839: {
                TestCaseItemRequest value = TestCaseItemRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1084207203: {
                com.teltatra.engine.model.data.MessageNeg1084207203 value = com.teltatra.engine.model.data.MessageNeg1084207203.create();
                value.readFields(reader);
                return value;
            }
            case -1076290749: {
                com.teltatra.engine.model.data.MessageNeg1076290749 value = com.teltatra.engine.model.data.MessageNeg1076290749.create();
                value.readFields(reader);
                return value;
            }
            case -1070295123: {
                com.teltatra.engine.ui.widget.MessageNeg1070295123 value = com.teltatra.engine.ui.widget.MessageNeg1070295123.create();
                value.readFields(reader);
                return value;
            }
            case -1059179507: {
                ReportChatMessage value = ReportChatMessage.create();
                value.readFields(reader);
                return value;
            }
            case -1054047275: {
                SlotRecord value = SlotRecord.create();
                value.readFields(reader);
                return value;
            }
            case -1052003948: {
                com.teltatra.engine.scene.buildingsprite.styles.MessageNeg1052003948 value = com.teltatra.engine.scene.buildingsprite.styles.MessageNeg1052003948.create();
                value.readFields(reader);
                return value;
            }
            case -1041503009: {
                ConditionSet value = ConditionSet.create();
                value.readFields(reader);
                return value;
            }
            case -1027318824: {
                TokenIndexData value = TokenIndexData.create();
                value.readFields(reader);
                return value;
            }
            case -996919601: {
                com.teltatra.engine.collections.entries.MessageNeg996919601 value = com.teltatra.engine.collections.entries.MessageNeg996919601.create();
                value.readFields(reader);
                return value;
            }
            case -977000131: {
                com.teltatra.engine.motion.tween.MessageNeg977000131 value = com.teltatra.engine.motion.tween.MessageNeg977000131.create();
                value.readFields(reader);
                return value;
            }
            case -958374589: {
                com.teltatra.engine.model.data.MessageNeg958374589 value = com.teltatra.engine.model.data.MessageNeg958374589.create();
                value.readFields(reader);
                return value;
            }
            case -942955036: {
                com.teltatra.engine.unit.MessageNeg942955036 value = com.teltatra.engine.unit.MessageNeg942955036.create();
                value.readFields(reader);
                return value;
            }
            case -935267154: {
                ToggleStyleData value = ToggleStyleData.create();
                value.readFields(reader);
                return value;
            }
            case -929444921: {
                com.teltatra.engine.scene.buildingsprite.frames.MessageNeg929444921 value = com.teltatra.engine.scene.buildingsprite.frames.MessageNeg929444921.create();
                value.readFields(reader);
                return value;
            }
            case -879528820: {
                com.teltatra.engine.unit.MessageNeg879528820 value = com.teltatra.engine.unit.MessageNeg879528820.create();
                value.readFields(reader);
                return value;
            }
            case -862002124: {
                com.teltatra.engine.unit.MessageNeg862002124 value = com.teltatra.engine.unit.MessageNeg862002124.create();
                value.readFields(reader);
                return value;
            }
            case -845386781: {
                QuestVariables value = QuestVariables.create();
                value.readFields(reader);
                return value;
            }
            case -834401156: {
                com.teltatra.engine.model.data.MessageNeg834401156 value = com.teltatra.engine.model.data.MessageNeg834401156.create();
                value.readFields(reader);
                return value;
            }
            case -833403493: {
                QuestVariableValues value = QuestVariableValues.create();
                value.readFields(reader);
                return value;
            }
            case -806516293: {
                com.teltatra.engine.hugo.MessageNeg806516293 value = com.teltatra.engine.hugo.MessageNeg806516293.create();
                value.readFields(reader);
                return value;
            }
            case -776836449: {
                com.teltatra.engine.hugo.MessageNeg776836449 value = com.teltatra.engine.hugo.MessageNeg776836449.create();
                value.readFields(reader);
                return value;
            }
            case -770086470: {
                com.teltatra.engine.model.data.MessageNeg770086470 value = com.teltatra.engine.model.data.MessageNeg770086470.create();
                value.readFields(reader);
                return value;
            }
            case -751953223: {
                FrameSetData value = FrameSetData.create();
                value.readFields(reader);
                return value;
            }
            case -744962839: {
                com.teltatra.engine.model.data.MessageNeg744962839 value = com.teltatra.engine.model.data.MessageNeg744962839.create();
                value.readFields(reader);
                return value;
            }
            case -737972756: {
                com.teltatra.engine.hugo.MessageNeg737972756 value = com.teltatra.engine.hugo.MessageNeg737972756.create();
                value.readFields(reader);
                return value;
            }
            case -734132832: {
                ResetBonusStreak value = ResetBonusStreak.create();
                value.readFields(reader);
                return value;
            }
            case -727408306: {
                com.teltatra.engine.hugo.MessageNeg727408306 value = com.teltatra.engine.hugo.MessageNeg727408306.create();
                value.readFields(reader);
                return value;
            }
            case -695005247: {
                com.teltatra.engine.hugo.MessageNeg695005247 value = com.teltatra.engine.hugo.MessageNeg695005247.create();
                value.readFields(reader);
                return value;
            }
            case -685066660: {
                com.teltatra.engine.hugo.MessageNeg685066660 value = com.teltatra.engine.hugo.MessageNeg685066660.create();
                value.readFields(reader);
                return value;
            }
            case -684685236: {
                com.teltatra.engine.model.data.MessageNeg684685236 value = com.teltatra.engine.model.data.MessageNeg684685236.create();
                value.readFields(reader);
                return value;
            }
            case -684000324: {
                com.teltatra.engine.hugo.MessageNeg684000324 value = com.teltatra.engine.hugo.MessageNeg684000324.create();
                value.readFields(reader);
                return value;
            }
            case -677584555: {
                com.teltatra.engine.scene.buildingsprite.styles.MessageNeg677584555 value = com.teltatra.engine.scene.buildingsprite.styles.MessageNeg677584555.create();
                value.readFields(reader);
                return value;
            }
            case -668311939: {
                StartBuildingMessage value = StartBuildingMessage.create();
                value.readFields(reader);
                return value;
            }
            case -663750322: {
                com.teltatra.engine.model.data.MessageNeg663750322 value = com.teltatra.engine.model.data.MessageNeg663750322.create();
                value.readFields(reader);
                return value;
            }
            case -658992821: {
                com.teltatra.engine.hugo.MessageNeg658992821 value = com.teltatra.engine.hugo.MessageNeg658992821.create();
                value.readFields(reader);
                return value;
            }
            case -625905572: {
                com.teltatra.engine.unit.MessageNeg625905572 value = com.teltatra.engine.unit.MessageNeg625905572.create();
                value.readFields(reader);
                return value;
            }
            case -588472416: {
                com.teltatra.engine.collections.MessageNeg588472416 value = com.teltatra.engine.collections.MessageNeg588472416.create();
                value.readFields(reader);
                return value;
            }
            case -568667896: {
                com.teltatra.engine.hugo.MessageNeg568667896 value = com.teltatra.engine.hugo.MessageNeg568667896.create();
                value.readFields(reader);
                return value;
            }
            case -567849110: {
                com.teltatra.engine.ui.widget.MessageNeg567849110 value = com.teltatra.engine.ui.widget.MessageNeg567849110.create();
                value.readFields(reader);
                return value;
            }
            case -567035466: {
                com.teltatra.engine.profile.MessageNeg567035466 value = com.teltatra.engine.profile.MessageNeg567035466.create();
                value.readFields(reader);
                return value;
            }
            case -556426121: {
                com.teltatra.engine.hugo.MessageNeg556426121 value = com.teltatra.engine.hugo.MessageNeg556426121.create();
                value.readFields(reader);
                return value;
            }
            case -534611130: {
                com.teltatra.engine.hugo.MessageNeg534611130 value = com.teltatra.engine.hugo.MessageNeg534611130.create();
                value.readFields(reader);
                return value;
            }
            case -509653797: {
                com.teltatra.engine.hugo.MessageNeg509653797 value = com.teltatra.engine.hugo.MessageNeg509653797.create();
                value.readFields(reader);
                return value;
            }
            case -504626433: {
                NameInsertData value = NameInsertData.create();
                value.readFields(reader);
                return value;
            }
            case -488142924: {
                com.teltatra.engine.hugo.MessageNeg488142924 value = com.teltatra.engine.hugo.MessageNeg488142924.create();
                value.readFields(reader);
                return value;
            }
            case -482359531: {
                CompositeMessage value = CompositeMessage.create();
                value.readFields(reader);
                return value;
            }
            case -479902814: {
                com.teltatra.engine.hugo.MessageNeg479902814 value = com.teltatra.engine.hugo.MessageNeg479902814.create();
                value.readFields(reader);
                return value;
            }
            case -464131555: {
                com.teltatra.engine.hugo.MessageNeg464131555 value = com.teltatra.engine.hugo.MessageNeg464131555.create();
                value.readFields(reader);
                return value;
            }
            case -455985066: {
                com.teltatra.engine.model.data.MessageNeg455985066 value = com.teltatra.engine.model.data.MessageNeg455985066.create();
                value.readFields(reader);
                return value;
            }
            case -422105955: {
                com.teltatra.engine.unit.MessageNeg422105955 value = com.teltatra.engine.unit.MessageNeg422105955.create();
                value.readFields(reader);
                return value;
            }
            case -412041202: {
                RanksCachedTopUsers value = RanksCachedTopUsers.create();
                value.readFields(reader);
                return value;
            }
            case -410852141: {
                com.teltatra.engine.motion.easing.MessageNeg410852141 value = com.teltatra.engine.motion.easing.MessageNeg410852141.create();
                value.readFields(reader);
                return value;
            }
            case -400981557: {
                com.teltatra.engine.scene.MessageNeg400981557 value = com.teltatra.engine.scene.MessageNeg400981557.create();
                value.readFields(reader);
                return value;
            }
            case -352501974: {
                com.teltatra.engine.hugo.MessageNeg352501974 value = com.teltatra.engine.hugo.MessageNeg352501974.create();
                value.readFields(reader);
                return value;
            }
            case -338917150: {
                com.teltatra.engine.model.data.MessageNeg338917150 value = com.teltatra.engine.model.data.MessageNeg338917150.create();
                value.readFields(reader);
                return value;
            }
            case -331843555: {
                com.teltatra.engine.hugo.MessageNeg331843555 value = com.teltatra.engine.hugo.MessageNeg331843555.create();
                value.readFields(reader);
                return value;
            }
            case -327011507: {
                com.teltatra.engine.hugo.MessageNeg327011507 value = com.teltatra.engine.hugo.MessageNeg327011507.create();
                value.readFields(reader);
                return value;
            }
            case -312663366: {
                com.teltatra.engine.hugo.MessageNeg312663366 value = com.teltatra.engine.hugo.MessageNeg312663366.create();
                value.readFields(reader);
                return value;
            }
            case -311418974: {
                com.teltatra.engine.model.data.MessageNeg311418974 value = com.teltatra.engine.model.data.MessageNeg311418974.create();
                value.readFields(reader);
                return value;
            }
            case -305403023: {
                com.teltatra.engine.collections.MessageNeg305403023 value = com.teltatra.engine.collections.MessageNeg305403023.create();
                value.readFields(reader);
                return value;
            }
            case -301324463: {
                com.teltatra.engine.hugo.MessageNeg301324463 value = com.teltatra.engine.hugo.MessageNeg301324463.create();
                value.readFields(reader);
                return value;
            }
            case -289249042: {
                RepairBuilding value = RepairBuilding.create();
                value.readFields(reader);
                return value;
            }
            case -253570122: {
                com.teltatra.engine.scene.MessageNeg253570122 value = com.teltatra.engine.scene.MessageNeg253570122.create();
                value.readFields(reader);
                return value;
            }
            case -236314631: {
                StartUpgradeRequest value = StartUpgradeRequest.create();
                value.readFields(reader);
                return value;
            }
            case -235903686: {
                com.teltatra.engine.model.data.MessageNeg235903686 value = com.teltatra.engine.model.data.MessageNeg235903686.create();
                value.readFields(reader);
                return value;
            }
            case -227380880: {
                com.teltatra.engine.collections.MessageNeg227380880 value = com.teltatra.engine.collections.MessageNeg227380880.create();
                value.readFields(reader);
                return value;
            }
            case -221175985: {
                com.teltatra.engine.model.data.MessageNeg221175985 value = com.teltatra.engine.model.data.MessageNeg221175985.create();
                value.readFields(reader);
                return value;
            }
            case -201258187: {
                com.teltatra.engine.animation.MessageNeg201258187 value = com.teltatra.engine.animation.MessageNeg201258187.create();
                value.readFields(reader);
                return value;
            }
            case -198966694: {
                com.teltatra.engine.unit.MessageNeg198966694 value = com.teltatra.engine.unit.MessageNeg198966694.create();
                value.readFields(reader);
                return value;
            }
            case -190312840: {
                com.teltatra.engine.model.data.MessageNeg190312840 value = com.teltatra.engine.model.data.MessageNeg190312840.create();
                value.readFields(reader);
                return value;
            }
            case -181309270: {
                com.teltatra.engine.model.data.MessageNeg181309270 value = com.teltatra.engine.model.data.MessageNeg181309270.create();
                value.readFields(reader);
                return value;
            }
            case -175716616: {
                com.teltatra.engine.hugo.MessageNeg175716616 value = com.teltatra.engine.hugo.MessageNeg175716616.create();
                value.readFields(reader);
                return value;
            }
            case -166122050: {
                com.teltatra.engine.motion.modifier.MessageNeg166122050 value = com.teltatra.engine.motion.modifier.MessageNeg166122050.create();
                value.readFields(reader);
                return value;
            }
            case -157381155: {
                com.teltatra.engine.hugo.MessageNeg157381155 value = com.teltatra.engine.hugo.MessageNeg157381155.create();
                value.readFields(reader);
                return value;
            }
            case -137169673: {
                com.teltatra.engine.model.data.MessageNeg137169673 value = com.teltatra.engine.model.data.MessageNeg137169673.create();
                value.readFields(reader);
                return value;
            }
            case -126975461: {
                com.teltatra.engine.core.data.records.MessageNeg126975461 value = com.teltatra.engine.core.data.records.MessageNeg126975461.create();
                value.readFields(reader);
                return value;
            }
            case -112875805: {
                CheatLogRequest value = CheatLogRequest.create();
                value.readFields(reader);
                return value;
            }
            case -108500564: {
                com.teltatra.engine.model.data.MessageNeg108500564 value = com.teltatra.engine.model.data.MessageNeg108500564.create();
                value.readFields(reader);
                return value;
            }
            case -82283392: {
                ScaleStyle value = ScaleStyle.create();
                value.readFields(reader);
                return value;
            }
            case -60114234: {
                com.teltatra.engine.model.data.MessageNeg60114234 value = com.teltatra.engine.model.data.MessageNeg60114234.create();
                value.readFields(reader);
                return value;
            }
            case -56700408: {
                StatVariables value = StatVariables.create();
                value.readFields(reader);
                return value;
            }
            case -51007159: {
                com.teltatra.engine.protocol.MessageNeg51007159 value = com.teltatra.engine.protocol.MessageNeg51007159.create();
                value.readFields(reader);
                return value;
            }
            case -45368310: {
                com.teltatra.engine.unit.MessageNeg45368310 value = com.teltatra.engine.unit.MessageNeg45368310.create();
                value.readFields(reader);
                return value;
            }
            case -38244721: {
                com.teltatra.engine.profile.MessageNeg38244721 value = com.teltatra.engine.profile.MessageNeg38244721.create();
                value.readFields(reader);
                return value;
            }
            case -3861339: {
                com.teltatra.engine.model.data.MessageNeg3861339 value = com.teltatra.engine.model.data.MessageNeg3861339.create();
                value.readFields(reader);
                return value;
            }
            // The cases from here on are the positive ids. The ordering is only for readability: a
            // switch on an int jumps to the matching label whatever its place in the list.
            case 14938607: {
                com.teltatra.engine.unit.Message14938607 value = com.teltatra.engine.unit.Message14938607.create();
                value.readFields(reader);
                return value;
            }
            case 17160908: {
                RanksCachedTopUsersSculla value = RanksCachedTopUsersSculla.create();
                value.readFields(reader);
                return value;
            }
            case 42599349: {
                com.teltatra.engine.scene.buildingsprite.styles.Message42599349 value = com.teltatra.engine.scene.buildingsprite.styles.Message42599349.create();
                value.readFields(reader);
                return value;
            }
            case 57305729: {
                com.teltatra.engine.hugo.Message57305729 value = com.teltatra.engine.hugo.Message57305729.create();
                value.readFields(reader);
                return value;
            }
            case 66230605: {
                com.teltatra.engine.unit.Message66230605 value = com.teltatra.engine.unit.Message66230605.create();
                value.readFields(reader);
                return value;
            }
            case 71166588: {
                com.teltatra.engine.ui.widget.Message71166588 value = com.teltatra.engine.ui.widget.Message71166588.create();
                value.readFields(reader);
                return value;
            }
            case 75847653: {
                com.teltatra.engine.hugo.Message75847653 value = com.teltatra.engine.hugo.Message75847653.create();
                value.readFields(reader);
                return value;
            }
            case 80824414: {
                com.teltatra.engine.unit.Message80824414 value = com.teltatra.engine.unit.Message80824414.create();
                value.readFields(reader);
                return value;
            }
            case 83235067: {
                com.teltatra.engine.unit.Message83235067 value = com.teltatra.engine.unit.Message83235067.create();
                value.readFields(reader);
                return value;
            }
            // GlobalVariable and GlobalVariableValue, here and further down, have separate ids and
            // separate field layouts. Swapping their ids would make each read the other's fields.
            case 83265487: {
                GlobalVariable value = GlobalVariable.create();
                value.readFields(reader);
                return value;
            }
            case 85539751: {
                com.teltatra.engine.motion.modifier.Message85539751 value = com.teltatra.engine.motion.modifier.Message85539751.create();
                value.readFields(reader);
                return value;
            }
            case 107571427: {
                com.teltatra.engine.hugo.Message107571427 value = com.teltatra.engine.hugo.Message107571427.create();
                value.readFields(reader);
                return value;
            }
            case 108833549: {
                com.teltatra.engine.hugo.Message108833549 value = com.teltatra.engine.hugo.Message108833549.create();
                value.readFields(reader);
                return value;
            }
            case 112622439: {
                com.teltatra.engine.model.data.Message112622439 value = com.teltatra.engine.model.data.Message112622439.create();
                value.readFields(reader);
                return value;
            }
            case 115741789: {
                com.teltatra.engine.unit.Message115741789 value = com.teltatra.engine.unit.Message115741789.create();
                value.readFields(reader);
                return value;
            }
            case 123532964: {
                com.teltatra.engine.unit.Message123532964 value = com.teltatra.engine.unit.Message123532964.create();
                value.readFields(reader);
                return value;
            }
            case 158388621: {
                com.teltatra.engine.hugo.Message158388621 value = com.teltatra.engine.hugo.Message158388621.create();
                value.readFields(reader);
                return value;
            }
            case 162749423: {
                GlobalVariableValue value = GlobalVariableValue.create();
                value.readFields(reader);
                return value;
            }
            case 166232090: {
                com.teltatra.engine.model.data.Message166232090 value = com.teltatra.engine.model.data.Message166232090.create();
                value.readFields(reader);
                return value;
            }
            case 170248095: {
                FireTrigger value = FireTrigger.create();
                value.readFields(reader);
                return value;
            }
            case 200911323: {
                RanksCachedTopUsersHugo value = RanksCachedTopUsersHugo.create();
                value.readFields(reader);
                return value;
            }
            case 209420041: {
                com.teltatra.engine.unit.Message209420041 value = com.teltatra.engine.unit.Message209420041.create();
                value.readFields(reader);
                return value;
            }
            case 234678542: {
                com.teltatra.engine.motion.Message234678542 value = com.teltatra.engine.motion.Message234678542.create();
                value.readFields(reader);
                return value;
            }
            case 256001390: {
                com.teltatra.engine.core.data.records.Message256001390 value = com.teltatra.engine.core.data.records.Message256001390.create();
                value.readFields(reader);
                return value;
            }
            // This id and the next differ only in low digits, but each case still stands alone. A
            // switch matches the exact value and nothing close to it.
            case 257104401: {
                com.teltatra.engine.collections.Message257104401 value = com.teltatra.engine.collections.Message257104401.create();
                value.readFields(reader);
                return value;
            }
            case 257135982: {
                com.teltatra.engine.model.data.Message257135982 value = com.teltatra.engine.model.data.Message257135982.create();
                value.readFields(reader);
                return value;
            }
            case 257770255: {
                com.teltatra.engine.model.data.Message257770255 value = com.teltatra.engine.model.data.Message257770255.create();
                value.readFields(reader);
                return value;
            }
            case 259416004: {
                com.teltatra.engine.model.data.Message259416004 value = com.teltatra.engine.model.data.Message259416004.create();
                value.readFields(reader);
                return value;
            }
            case 301685597: {
                com.teltatra.engine.hugo.Message301685597 value = com.teltatra.engine.hugo.Message301685597.create();
                value.readFields(reader);
                return value;
            }
            case 307495187: {
                com.teltatra.engine.hugo.Message307495187 value = com.teltatra.engine.hugo.Message307495187.create();
                value.readFields(reader);
                return value;
            }
            case 322087082: {
                com.teltatra.engine.protocol.Message322087082 value = com.teltatra.engine.protocol.Message322087082.create();
                value.readFields(reader);
                return value;
            }
            case 323623182: {
                com.teltatra.engine.model.data.Message323623182 value = com.teltatra.engine.model.data.Message323623182.create();
                value.readFields(reader);
                return value;
            }
            case 326138286: {
                com.teltatra.engine.unit.Message326138286 value = com.teltatra.engine.unit.Message326138286.create();
                value.readFields(reader);
                return value;
            }
            case 346529533: {
                com.teltatra.engine.unit.Message346529533 value = com.teltatra.engine.unit.Message346529533.create();
                value.readFields(reader);
                return value;
            }
            case 349638526: {
                com.teltatra.engine.unit.Message349638526 value = com.teltatra.engine.unit.Message349638526.create();
                value.readFields(reader);
                return value;
            }
            case 369306087: {
                com.teltatra.engine.protocol.Message369306087 value = com.teltatra.engine.protocol.Message369306087.create();
                value.readFields(reader);
                return value;
            }
            case 405603337: {
                com.teltatra.engine.hugo.Message405603337 value = com.teltatra.engine.hugo.Message405603337.create();
                value.readFields(reader);
                return value;
            }
            case 453597908: {
                com.teltatra.engine.unit.Message453597908 value = com.teltatra.engine.unit.Message453597908.create();
                value.readFields(reader);
                return value;
            }
            case 500655682: {
                RemoveObstacle value = RemoveObstacle.create();
                value.readFields(reader);
                return value;
            }
            case 514404861: {
                com.teltatra.engine.motion.easing.Message514404861 value = com.teltatra.engine.motion.easing.Message514404861.create();
                value.readFields(reader);
                return value;
            }
            case 523443301: {
                com.teltatra.engine.model.data.Message523443301 value = com.teltatra.engine.model.data.Message523443301.create();
                value.readFields(reader);
                return value;
            }
            case 529570271: {
                com.teltatra.engine.ui.Message529570271 value = com.teltatra.engine.ui.Message529570271.create();
                value.readFields(reader);
                return value;
            }
            case 530086738: {
                com.teltatra.engine.model.data.Message530086738 value = com.teltatra.engine.model.data.Message530086738.create();
                value.readFields(reader);
                return value;
            }
            case 540766414: {
                com.teltatra.engine.hugo.Message540766414 value = com.teltatra.engine.hugo.Message540766414.create();
                value.readFields(reader);
                return value;
            }
            case 555357768: {
                com.teltatra.engine.model.data.Message555357768 value = com.teltatra.engine.model.data.Message555357768.create();
                value.readFields(reader);
                return value;
            }
            case 564918119: {
                com.teltatra.engine.model.data.Message564918119 value = com.teltatra.engine.model.data.Message564918119.create();
                value.readFields(reader);
                return value;
            }
            case 568088515: {
                com.teltatra.engine.animation.Message568088515 value = com.teltatra.engine.animation.Message568088515.create();
                value.readFields(reader);
                return value;
            }
            case 583723070: {
                com.teltatra.engine.motion.modifier.Message583723070 value = com.teltatra.engine.motion.modifier.Message583723070.create();
                value.readFields(reader);
                return value;
            }
            case 601983476: {
                com.teltatra.engine.settings.Message601983476 value = com.teltatra.engine.settings.Message601983476.create();
                value.readFields(reader);
                return value;
            }
            case 620147145: {
                com.teltatra.engine.unit.Message620147145 value = com.teltatra.engine.unit.Message620147145.create();
                value.readFields(reader);
                return value;
            }
            case 636102879: {
                com.teltatra.engine.scene.buildingsprite.styles.Message636102879 value = com.teltatra.engine.scene.buildingsprite.styles.Message636102879.create();
                value.readFields(reader);
                return value;
            }
            case 656455017: {
                com.teltatra.engine.scene.buildingsprite.styles.Message656455017 value = com.teltatra.engine.scene.buildingsprite.styles.Message656455017.create();
                value.readFields(reader);
                return value;
            }
            case 677273965: {
                com.teltatra.engine.animation.Message677273965 value = com.teltatra.engine.animation.Message677273965.create();
                value.readFields(reader);
                return value;
            }
            case 711689742: {
                com.teltatra.engine.hugo.Message711689742 value = com.teltatra.engine.hugo.Message711689742.create();
                value.readFields(reader);
                return value;
            }
            case 714460756: {
                com.teltatra.engine.hugo.Message714460756 value = com.teltatra.engine.hugo.Message714460756.create();
                value.readFields(reader);
                return value;
            }
            case 719257205: {
                com.teltatra.engine.protocol.Message719257205 value = com.teltatra.engine.protocol.Message719257205.create();
                value.readFields(reader);
                return value;
            }
            case 724974653: {
                com.teltatra.engine.unit.Message724974653 value = com.teltatra.engine.unit.Message724974653.create();
                value.readFields(reader);
                return value;
            }
            case 726660817: {
                com.teltatra.engine.model.data.Message726660817 value = com.teltatra.engine.model.data.Message726660817.create();
                value.readFields(reader);
                return value;
            }
            case 745259857: {
                com.teltatra.engine.hugo.Message745259857 value = com.teltatra.engine.hugo.Message745259857.create();
                value.readFields(reader);
                return value;
            }
            case 769686282: {
                com.teltatra.engine.unit.Message769686282 value = com.teltatra.engine.unit.Message769686282.create();
                value.readFields(reader);
                return value;
            }
            case 818852268: {
                com.teltatra.engine.hugo.Message818852268 value = com.teltatra.engine.hugo.Message818852268.create();
                value.readFields(reader);
                return value;
            }
            case 839171258: {
                IdNameRecord value = IdNameRecord.create();
                value.readFields(reader);
                return value;
            }
            case 848205585: {
                com.teltatra.engine.model.data.Message848205585 value = com.teltatra.engine.model.data.Message848205585.create();
                value.readFields(reader);
                return value;
            }
            case 854679904: {
                com.teltatra.engine.motion.modifier.Message854679904 value = com.teltatra.engine.motion.modifier.Message854679904.create();
                value.readFields(reader);
                return value;
            }
            case 857117494: {
                com.teltatra.engine.soap.Message857117494 value = com.teltatra.engine.soap.Message857117494.create();
                value.readFields(reader);
                return value;
            }
            case 858302544: {
                com.teltatra.engine.unit.Message858302544 value = com.teltatra.engine.unit.Message858302544.create();
                value.readFields(reader);
                return value;
            }
            case 858540833: {
                com.teltatra.engine.hugo.Message858540833 value = com.teltatra.engine.hugo.Message858540833.create();
                value.readFields(reader);
                return value;
            }
            case 869992613: {
                com.teltatra.engine.scene.buildingsprite.styles.Message869992613 value = com.teltatra.engine.scene.buildingsprite.styles.Message869992613.create();
                value.readFields(reader);
                return value;
            }
            case 874741680: {
                com.teltatra.engine.motion.modifier.Message874741680 value = com.teltatra.engine.motion.modifier.Message874741680.create();
                value.readFields(reader);
                return value;
            }
            case 888431001: {
                StatVariableValues value = StatVariableValues.create();
                value.readFields(reader);
                return value;
            }
            case 905378025: {
                com.teltatra.engine.unit.Message905378025 value = com.teltatra.engine.unit.Message905378025.create();
                value.readFields(reader);
                return value;
            }
            case 908759275: {
                com.teltatra.engine.ui.widget.Message908759275 value = com.teltatra.engine.ui.widget.Message908759275.create();
                value.readFields(reader);
                return value;
            }
            case 915817424: {
                com.teltatra.engine.model.data.Message915817424 value = com.teltatra.engine.model.data.Message915817424.create();
                value.readFields(reader);
                return value;
            }
            case 919734277: {
                com.teltatra.engine.model.data.Message919734277 value = com.teltatra.engine.model.data.Message919734277.create();
                value.readFields(reader);
                return value;
            }
            case 923142823: {
                com.teltatra.engine.ui.widget.Message923142823 value = com.teltatra.engine.ui.widget.Message923142823.create();
                value.readFields(reader);
                return value;
            }
            case 930774907: {
                QuestLogic value = QuestLogic.create();
                value.readFields(reader);
                return value;
            }
            case 948724882: {
                com.teltatra.engine.hugo.Message948724882 value = com.teltatra.engine.hugo.Message948724882.create();
                value.readFields(reader);
                return value;
            }
            case 951123407: {
                com.teltatra.engine.hugo.Message951123407 value = com.teltatra.engine.hugo.Message951123407.create();
                value.readFields(reader);
                return value;
            }
            case 964347063: {
                com.teltatra.engine.model.data.Message964347063 value = com.teltatra.engine.model.data.Message964347063.create();
                value.readFields(reader);
                return value;
            }
            case 985021031: {
                com.teltatra.engine.model.data.Message985021031 value = com.teltatra.engine.model.data.Message985021031.create();
                value.readFields(reader);
                return value;
            }
            case 986286193: {
                com.teltatra.engine.hugo.Message986286193 value = com.teltatra.engine.hugo.Message986286193.create();
                value.readFields(reader);
                return value;
            }
            case 994371509: {
                com.teltatra.engine.unit.Message994371509 value = com.teltatra.engine.unit.Message994371509.create();
                value.readFields(reader);
                return value;
            }
            case 998384942: {
                com.teltatra.engine.animation.Message998384942 value = com.teltatra.engine.animation.Message998384942.create();
                value.readFields(reader);
                return value;
            }
            case 1029264149: {
                com.teltatra.engine.unit.Message1029264149 value = com.teltatra.engine.unit.Message1029264149.create();
                value.readFields(reader);
                return value;
            }
            case 1037862597: {
                com.teltatra.engine.unit.Message1037862597 value = com.teltatra.engine.unit.Message1037862597.create();
                value.readFields(reader);
                return value;
            }
            case 1053289240: {
                com.teltatra.engine.hugo.Message1053289240 value = com.teltatra.engine.hugo.Message1053289240.create();
                value.readFields(reader);
                return value;
            }
            case 1065039409: {
                com.teltatra.engine.model.data.Message1065039409 value = com.teltatra.engine.model.data.Message1065039409.create();
                value.readFields(reader);
                return value;
            }
            case 1077291187: {
                com.teltatra.engine.unit.Message1077291187 value = com.teltatra.engine.unit.Message1077291187.create();
                value.readFields(reader);
                return value;
            }
            case 1078991405: {
                QuestState value = QuestState.create();
                value.readFields(reader);
                return value;
            }
            case 1092261910: {
                com.teltatra.engine.unit.Message1092261910 value = com.teltatra.engine.unit.Message1092261910.create();
                value.readFields(reader);
                return value;
            }
            case 1095997183: {
                SkipBuildingMessage value = SkipBuildingMessage.create();
                value.readFields(reader);
                return value;
            }
            case 1098780455: {
                com.teltatra.engine.hugo.Message1098780455 value = com.teltatra.engine.hugo.Message1098780455.create();
                value.readFields(reader);
                return value;
            }
            case 1142320759: {
                com.teltatra.engine.animation.Message1142320759 value = com.teltatra.engine.animation.Message1142320759.create();
                value.readFields(reader);
                return value;
            }
            case 1155617061: {
                com.teltatra.engine.unit.Message1155617061 value = com.teltatra.engine.unit.Message1155617061.create();
                value.readFields(reader);
                return value;
            }
            case 1172279336: {
                com.teltatra.engine.animation.Message1172279336 value = com.teltatra.engine.animation.Message1172279336.create();
                value.readFields(reader);
                return value;
            }
            case 1173777698: {
                com.teltatra.engine.model.data.Message1173777698 value = com.teltatra.engine.model.data.Message1173777698.create();
                value.readFields(reader);
                return value;
            }
            case 1184428572: {
                SkipInviteWaitMessage value = SkipInviteWaitMessage.create();
                value.readFields(reader);
                return value;
            }
            case 1186513328: {
                com.teltatra.engine.unit.Message1186513328 value = com.teltatra.engine.unit.Message1186513328.create();
                value.readFields(reader);
                return value;
            }
            case 1193588312: {
                com.teltatra.engine.hugo.Message1193588312 value = com.teltatra.engine.hugo.Message1193588312.create();
                value.readFields(reader);
                return value;
            }
            case 1198816941: {
                com.teltatra.engine.hugo.Message1198816941 value = com.teltatra.engine.hugo.Message1198816941.create();
                value.readFields(reader);
                return value;
            }
            case 1210222525: {
                ContainerRecord value = ContainerRecord.create();
                value.readFields(reader);
                return value;
            }
            case 1210584028: {
                com.teltatra.engine.model.data.Message1210584028 value = com.teltatra.engine.model.data.Message1210584028.create();
                value.readFields(reader);
                return value;
            }
            case 1280811117: {
                com.teltatra.engine.animation.Message1280811117 value = com.teltatra.engine.animation.Message1280811117.create();
                value.readFields(reader);
                return value;
            }
            case 1318703286: {
                com.teltatra.engine.scene.buildingsprite.effects.Message1318703286 value = com.teltatra.engine.scene.buildingsprite.effects.Message1318703286.create();
                value.readFields(reader);
                return value;
            }
            case 1318828026: {
                com.teltatra.engine.model.data.Message1318828026 value = com.teltatra.engine.model.data.Message1318828026.create();
                value.readFields(reader);
                return value;
            }
            case 1335407263: {
                com.teltatra.engine.profile.Message1335407263 value = com.teltatra.engine.profile.Message1335407263.create();
                value.readFields(reader);
                return value;
            }
            case 1339841343: {
                com.teltatra.engine.collections.Message1339841343 value = com.teltatra.engine.collections.Message1339841343.create();
                value.readFields(reader);
                return value;
            }
            case 1371365590: {
                com.teltatra.engine.unit.Message1371365590 value = com.teltatra.engine.unit.Message1371365590.create();
                value.readFields(reader);
                return value;
            }
            case 1376687053: {
                com.teltatra.engine.animation.Message1376687053 value = com.teltatra.engine.animation.Message1376687053.create();
                value.readFields(reader);
                return value;
            }
            case 1381178637: {
                com.teltatra.engine.unit.Message1381178637 value = com.teltatra.engine.unit.Message1381178637.create();
                value.readFields(reader);
                return value;
            }
            case 1388787060: {
                com.teltatra.engine.hugo.Message1388787060 value = com.teltatra.engine.hugo.Message1388787060.create();
                value.readFields(reader);
                return value;
            }
            case 1403652340: {
                com.teltatra.engine.hugo.Message1403652340 value = com.teltatra.engine.hugo.Message1403652340.create();
                value.readFields(reader);
                return value;
            }
            case 1403887976: {
                com.teltatra.engine.model.data.Message1403887976 value = com.teltatra.engine.model.data.Message1403887976.create();
                value.readFields(reader);
                return value;
            }
            case 1406902231: {
                com.teltatra.engine.scene.buildingsprite.styles.Message1406902231 value = com.teltatra.engine.scene.buildingsprite.styles.Message1406902231.create();
                value.readFields(reader);
                return value;
            }
            case 1412424368: {
                com.teltatra.engine.model.data.Message1412424368 value = com.teltatra.engine.model.data.Message1412424368.create();
                value.readFields(reader);
                return value;
            }
            case 1420349581: {
                com.teltatra.engine.protocol.common.Message1420349581 value = com.teltatra.engine.protocol.common.Message1420349581.create();
                value.readFields(reader);
                return value;
            }
            case 1455929125: {
                SetStatVariableRequest value = SetStatVariableRequest.create();
                value.readFields(reader);
                return value;
            }
            case 1489338248: {
                com.teltatra.engine.ui.widget.Message1489338248 value = com.teltatra.engine.ui.widget.Message1489338248.create();
                value.readFields(reader);
                return value;
            }
            case 1496810683: {
                com.teltatra.engine.motion.Message1496810683 value = com.teltatra.engine.motion.Message1496810683.create();
                value.readFields(reader);
                return value;
            }
            case 1519917982: {
                com.teltatra.engine.unit.Message1519917982 value = com.teltatra.engine.unit.Message1519917982.create();
                value.readFields(reader);
                return value;
            }
            case 1520127529: {
                NamedRecord value = NamedRecord.create();
                value.readFields(reader);
                return value;
            }
            case 1524043345: {
                com.teltatra.engine.scene.buildingsprite.styles.Message1524043345 value = com.teltatra.engine.scene.buildingsprite.styles.Message1524043345.create();
                value.readFields(reader);
                return value;
            }
            case 1526278733: {
                com.teltatra.engine.ui.widget.Message1526278733 value = com.teltatra.engine.ui.widget.Message1526278733.create();
                value.readFields(reader);
                return value;
            }
            case 1541695466: {
                com.teltatra.engine.hugo.Message1541695466 value = com.teltatra.engine.hugo.Message1541695466.create();
                value.readFields(reader);
                return value;
            }
            case 1544258563: {
                com.teltatra.engine.scene.buildingsprite.styles.Message1544258563 value = com.teltatra.engine.scene.buildingsprite.styles.Message1544258563.create();
                value.readFields(reader);
                return value;
            }
            case 1548897212: {
                com.teltatra.engine.unit.Message1548897212 value = com.teltatra.engine.unit.Message1548897212.create();
                value.readFields(reader);
                return value;
            }
            case 1552977774: {
                com.teltatra.engine.model.data.Message1552977774 value = com.teltatra.engine.model.data.Message1552977774.create();
                value.readFields(reader);
                return value;
            }
            case 1574240811: {
                com.teltatra.engine.unit.Message1574240811 value = com.teltatra.engine.unit.Message1574240811.create();
                value.readFields(reader);
                return value;
            }
            case 1662746576: {
                RankingSnapshotCronJob value = RankingSnapshotCronJob.create();
                value.readFields(reader);
                return value;
            }
            case 1665744464: {
                com.teltatra.engine.unit.Message1665744464 value = com.teltatra.engine.unit.Message1665744464.create();
                value.readFields(reader);
                return value;
            }
            case 1671651229: {
                com.teltatra.engine.collections.Message1671651229 value = com.teltatra.engine.collections.Message1671651229.create();
                value.readFields(reader);
                return value;
            }
            case 1684216593: {
                com.teltatra.engine.unit.Message1684216593 value = com.teltatra.engine.unit.Message1684216593.create();
                value.readFields(reader);
                return value;
            }
            case 1708196132: {
                com.teltatra.engine.hugo.Message1708196132 value = com.teltatra.engine.hugo.Message1708196132.create();
                value.readFields(reader);
                return value;
            }
            case 1725115137: {
                com.teltatra.engine.unit.Message1725115137 value = com.teltatra.engine.unit.Message1725115137.create();
                value.readFields(reader);
                return value;
            }
            case 1779442927: {
                com.teltatra.engine.motion.path.Message1779442927 value = com.teltatra.engine.motion.path.Message1779442927.create();
                value.readFields(reader);
                return value;
            }
            case 1787050483: {
                com.teltatra.engine.ui.widget.Message1787050483 value = com.teltatra.engine.ui.widget.Message1787050483.create();
                value.readFields(reader);
                return value;
            }
            case 1805276399: {
                com.teltatra.engine.unit.Message1805276399 value = com.teltatra.engine.unit.Message1805276399.create();
                value.readFields(reader);
                return value;
            }
            case 1813519051: {
                com.teltatra.engine.model.data.Message1813519051 value = com.teltatra.engine.model.data.Message1813519051.create();
                value.readFields(reader);
                return value;
            }
            case 1815954220: {
                com.teltatra.engine.unit.Message1815954220 value = com.teltatra.engine.unit.Message1815954220.create();
                value.readFields(reader);
                return value;
            }
            case 1816973319: {
                com.teltatra.engine.unit.Message1816973319 value = com.teltatra.engine.unit.Message1816973319.create();
                value.readFields(reader);
                return value;
            }
            case 1818461093: {
                com.teltatra.engine.hugo.Message1818461093 value = com.teltatra.engine.hugo.Message1818461093.create();
                value.readFields(reader);
                return value;
            }
            case 1831934914: {
                com.teltatra.engine.chat.Message1831934914 value = com.teltatra.engine.chat.Message1831934914.create();
                value.readFields(reader);
                return value;
            }
            case 1842798366: {
                com.teltatra.engine.hugo.Message1842798366 value = com.teltatra.engine.hugo.Message1842798366.create();
                value.readFields(reader);
                return value;
            }
            case 1843311159: {
                PersistentVariableValue value = PersistentVariableValue.create();
                value.readFields(reader);
                return value;
            }
            case 1895814844: {
                com.teltatra.engine.protocol.Message1895814844 value = com.teltatra.engine.protocol.Message1895814844.create();
                value.readFields(reader);
                return value;
            }
            case 1911073735: {
                com.teltatra.engine.animation.Message1911073735 value = com.teltatra.engine.animation.Message1911073735.create();
                value.readFields(reader);
                return value;
            }
            case 1951965741: {
                SetServerIsGoingDownRequest value = SetServerIsGoingDownRequest.create();
                value.readFields(reader);
                return value;
            }
            case 1973737782: {
                com.teltatra.engine.unit.Message1973737782 value = com.teltatra.engine.unit.Message1973737782.create();
                value.readFields(reader);
                return value;
            }
            case 1974203709: {
                com.teltatra.engine.animation.Message1974203709 value = com.teltatra.engine.animation.Message1974203709.create();
                value.readFields(reader);
                return value;
            }
            case 1978427002: {
                ConfigPacket value = ConfigPacket.create();
                value.readFields(reader);
                return value;
            }
            case 1995449314: {
                com.teltatra.engine.unit.Message1995449314 value = com.teltatra.engine.unit.Message1995449314.create();
                value.readFields(reader);
                return value;
            }
            case 2014101370: {
                com.teltatra.engine.hugo.Message2014101370 value = com.teltatra.engine.hugo.Message2014101370.create();
                value.readFields(reader);
                return value;
            }
            case 2062845658: {
                com.teltatra.engine.hugo.Message2062845658 value = com.teltatra.engine.hugo.Message2062845658.create();
                value.readFields(reader);
                return value;
            }
            case 2104917097: {
                com.teltatra.engine.model.data.Message2104917097 value = com.teltatra.engine.model.data.Message2104917097.create();
                value.readFields(reader);
                return value;
            }
            case 2116710661: {
                com.teltatra.engine.hugo.Message2116710661 value = com.teltatra.engine.hugo.Message2116710661.create();
                value.readFields(reader);
                return value;
            }
            case 2126999180: {
                SelectRandomOpponentRequest value = SelectRandomOpponentRequest.create();
                value.readFields(reader);
                return value;
            }
            case 2127658269: {
                com.teltatra.engine.scene.Message2127658269 value = com.teltatra.engine.scene.Message2127658269.create();
                value.readFields(reader);
                return value;
            }
            case 2134854199: {
                com.teltatra.engine.unit.Message2134854199 value = com.teltatra.engine.unit.Message2134854199.create();
                value.readFields(reader);
                return value;
            }
            case 2135884494: {
                com.teltatra.engine.ui.widget.Message2135884494 value = com.teltatra.engine.ui.widget.Message2135884494.create();
                value.readFields(reader);
                return value;
            }
            case 2146992393: {
                com.teltatra.engine.scene.buildingsprite.styles.Message2146992393 value = com.teltatra.engine.scene.buildingsprite.styles.Message2146992393.create();
                value.readFields(reader);
                return value;
            }
            // An id with no case reaches here. The method reads nothing past the type id in that
            // case, so the fields of that unknown message are still unread in the reader. Callers
            // get null and must check for it before using the result. The stream position is then
            // at the start of those unread fields, not at the next message.
            default: {
                return null;
            }
        }
    }
}
