/*
 * Reads one typed record from a ValueReader and turns it into a message object. A single int type
 * id is read first and matched against a fixed table of case labels. The matching class is made
 * through its own static factory, and that object then reads its remaining fields from the same
 * reader. The id must therefore come before the fields in the stream, because the switch consumes
 * the id and the chosen object's readFields carries on from there. Every branch returns at once,
 * so one object or null comes back per call, and the class itself keeps no state between calls.
 */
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
import com.teltatra.soap.Record;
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
import com.teltatra.unit.TextRecord;
import com.teltatra.unit.SimpleEffect;
import com.teltatra.unit.Barrier;

/**
 * The class has one static method and no fields, so it never needs constructing and calls share
 * nothing through it. To make a new type readable, add one case with an id that no other label
 * uses; Java rejects a duplicate case constant at compile time, so a clash shows up as a build
 * error rather than as a wrong branch at run time. The new type's factory result must also be
 * assignable to BaseMessage, the declared return type, or that case will not compile.
 */
public class MessageReader {
    // Creates the message matching the type id read from the reader and fills it; null for an unknown id.
    public static BaseMessage readMessage(ValueReader reader) {
        // readType is evaluated once, as the switch expression, and its result is compared against
        // the labels without being read again. The fields that follow the id are left for the
        // chosen branch's readFields. For example, a result of 0 matches no label, because the
        // nearest labels are -3861339 and 14938607, so control drops to default and no fields are
        // read.
        switch (reader.readType()) {
            // The labels run in ascending numeric order, from -2135036273 up to 2146992393. Java
            // matches a switch by value, so this order has no effect on which branch runs. Keeping
            // the order still makes the right slot for a new id easy to find and a near-duplicate
            // easy to see.
            case -2135036273: {
                // Each branch declares value inside its own braces, which is what lets every case
                // reuse the name value with a different type. Without the braces, all the
                // declarations would share one scope and the repeated name would not compile.
                com.teltatra.spriter.PlayerOptions value = com.teltatra.spriter.PlayerOptions.create();
                // readFields fills the instance starting at the reader's current position, just
                // past the type id. If it throws, the exception leaves this method uncaught and
                // the half-filled instance is never returned to the caller.
                value.readFields(reader);
                // The return inside each case ends the switch, so no branch falls through into the
                // next label. A case copied from this one must keep its return; otherwise control
                // runs on into the following label's block, and a second object of another type is
                // created and fed the same stream.
                return value;
            }
            case -2126509537: {
                // ClientState comes from game.hugo, a package none of the imports name, so it is
                // written out in full. Any type whose simple name is not imported needs the same
                // full form, or the simple name will not resolve from this package.
                com.teltatra.game.hugo.ClientState value = com.teltatra.game.hugo.ClientState.createDefault();
                value.readFields(reader);
                return value;
            }
            case -2126149909: {
                // NameMessage resolves through the import list. Moving or renaming that class
                // means updating both the import and this case, and the type id stays as it is
                // either way.
                NameMessage value = NameMessage.create();
                value.readFields(reader);
                return value;
            }
            case -2125100489: {
                // Factory names differ from type to type: create, createDefault, createEmpty,
                // obtain, newInstance and several type-specific ones. Each case calls the factory
                // its own class offers. Swapping in another factory of the same class can change
                // the starting state that readFields sees.
                com.teltatra.hugo.PotionClassData value = com.teltatra.hugo.PotionClassData.createDefault();
                value.readFields(reader);
                return value;
            }
            case -2121549070: {
                // Walker is built with create, like most unit-package types here. Other unit types
                // use obtain or a type-specific factory, so when copying a unit case, the factory
                // name must be checked against the class rather than assumed.
                com.teltatra.unit.Walker value = com.teltatra.unit.Walker.create();
                value.readFields(reader);
                return value;
            }
            case -2098900197: {
                // ToggleStyle, under -2098900197, and ToggleStyleData, under -935267154, are
                // separate scene.buildingsprite classes with separate ids. A record tagged with
                // one id is always built as that class, never as the other.
                ToggleStyle value = ToggleStyle.create();
                value.readFields(reader);
                return value;
            }
            case -2098456982: {
                // TriggerListeners, under -2098456982, and StatListeners, under -1162953278, both
                // come from the hugo imports but have unrelated ids. Keeping them apart in the
                // table matters because their readFields are not interchangeable.
                TriggerListeners value = TriggerListeners.create();
                value.readFields(reader);
                return value;
            }
            case -2088366783: {
                com.teltatra.model.PagedRequest value = com.teltatra.model.PagedRequest.create();
                value.readFields(reader);
                return value;
            }
            case -2072657052: {
                // Barrier, SimpleEffect and TextRecord are the three types imported from the unit
                // package; every other unit type in the table is written with its full name.
                // Adding a unit import is only possible where no other imported type already uses
                // that simple name.
                Barrier value = Barrier.create();
                value.readFields(reader);
                return value;
            }
            case -2055206448: {
                // The imported TextRecord is com.teltatra.unit.TextRecord, so this case builds the
                // unit type. The model package's TextRecord is read under -1967627080 and written
                // in full. A single-type import of the model one as well would clash with this
                // import and fail to compile.
                TextRecord value = TextRecord.create();
                value.readFields(reader);
                return value;
            }
            case -2054522669: {
                // HugoAllianceDonations2, under -2054522669, and HugoAllianceDonations, under
                // -534611130, are distinct classes with distinct ids. The numeric suffix does not
                // make one a version of the other in this table; each id always reaches only its
                // own class.
                com.teltatra.hugo.HugoAllianceDonations2 value = com.teltatra.hugo.HugoAllianceDonations2.create();
                value.readFields(reader);
                return value;
            }
            case -2054475077: {
                // DonationRequest's id, -2054475077, is only 47592 above the
                // HugoAllianceDonations2 id, -2054522669, yet the two types are unrelated. Labels
                // this close mean that a mistyped digit can send a record to the wrong class
                // instead of to default, where it would at least surface as null.
                com.teltatra.hugo.DonationRequest value = com.teltatra.hugo.DonationRequest.create();
                value.readFields(reader);
                return value;
            }
            case -2050008944: {
                // CustomKeyValue is imported from hugo and built with create. The model package
                // has KeyValue, under -181309270, and KeyValueItem, under -190312840, which are
                // separate classes with their own ids.
                CustomKeyValue value = CustomKeyValue.create();
                value.readFields(reader);
                return value;
            }
            case -2041489975: {
                // UploadQuestFlow and the other hugo request and command types mostly use create.
                // A few use createEmpty or createDefault instead, so the factory named in each
                // case cannot be inferred from the package.
                UploadQuestFlow value = UploadQuestFlow.create();
                value.readFields(reader);
                return value;
            }
            case -2039947453: {
                // HugoBattleLog is created with newInstance, as are HugoBattleLog2,
                // HugoUserRanking, SpriteStats, ResourceRef and RouteSprite further down. Each
                // case must name the factory its class actually declares, or it will not compile.
                com.teltatra.hugo.HugoBattleLog value = com.teltatra.hugo.HugoBattleLog.newInstance();
                value.readFields(reader);
                return value;
            }
            case -2033184122: {
                // ListStyle and several model style types, such as LabelMessage, DialogTemplate,
                // RangeStyle and ButtonStyle, use createDefault. Whatever defaults that factory
                // sets are what readFields starts from.
                ListStyle value = ListStyle.createDefault();
                value.readFields(reader);
                return value;
            }
            case -2031946407: {
                // ChatMessage is built with createEmpty and then filled. ChatRoom, from the same
                // chat.message package, is built with newEmpty under 1831934914, so the two
                // classes from one package still differ in factory.
                ChatMessage value = ChatMessage.createEmpty();
                value.readFields(reader);
                return value;
            }
            case -2030101283: {
                LabelMessage value = LabelMessage.createDefault();
                value.readFields(reader);
                return value;
            }
            case -2016571894: {
                // PersistentVariable, under -2016571894, and PersistentVariableValue, under
                // 1843311159, have separate ids. The same split holds for GlobalVariable and
                // GlobalVariableValue, QuestVariables and QuestVariableValues, and StatVariables
                // and StatVariableValues, so a definition record and a value record are never read
                // with each other's readFields.
                PersistentVariable value = PersistentVariable.create();
                value.readFields(reader);
                return value;
            }
            case -2008297811: {
                DialogTemplate value = DialogTemplate.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1992974588: {
                // NumericArrayMessage comes from collections. FloatArrayMessage, under -996919601,
                // comes from math2. They are separate ids, and neither is read in place of the
                // other.
                NumericArrayMessage value = NumericArrayMessage.create();
                value.readFields(reader);
                return value;
            }
            case -1980984808: {
                com.teltatra.hugo.JoinAlliance value = com.teltatra.hugo.JoinAlliance.create();
                value.readFields(reader);
                return value;
            }
            case -1979885452: {
                BuyCardRequest value = BuyCardRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1975773372: {
                // DampingModifier uses its own createDamping factory. The motion.modifier types in
                // this table each have a type-specific factory (createBounce, createColor,
                // createForce, createConstraint, createDragModifier and createPosition), except
                // Modifier itself, which uses create under 854679904.
                com.teltatra.motion.modifier.DampingModifier value = com.teltatra.motion.modifier.DampingModifier.createDamping();
                value.readFields(reader);
                return value;
            }
            case -1971367050: {
                // ImageRefsData, ImageContainerData, ImageStyleData and ResourceRefData all sit in
                // scene.buildingsprite. Only ImageContainerData, ToggleStyle, ToggleStyleData,
                // ScaleStyle and MarqueeStyle are imported from there; the rest are written in
                // full.
                com.teltatra.scene.buildingsprite.ImageRefsData value = com.teltatra.scene.buildingsprite.ImageRefsData.create();
                value.readFields(reader);
                return value;
            }
            case -1967627080: {
                // This class is written in full because the simple name TextRecord already refers
                // to the imported unit type. A model record tagged -2055206448 would be handed to
                // the unit class's readFields instead.
                com.teltatra.model.TextRecord value = com.teltatra.model.TextRecord.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1941523405: {
                // DamageReportFeedback is the only type in the table built through obtainFeedback.
                // HugoBattleDamageReport is a separate class with its own id, -684000324.
                com.teltatra.hugo.DamageReportFeedback value = com.teltatra.hugo.DamageReportFeedback.obtainFeedback();
                value.readFields(reader);
                return value;
            }
            case -1908092870: {
                // RangeStyle, ProgressBarStyle, ValueStyle, WidgetStyle and ItemStyle are model
                // types with their own ids, and each is built with createDefault. ColorStyle, also
                // from model, uses create instead.
                com.teltatra.model.RangeStyle value = com.teltatra.model.RangeStyle.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1902950431: {
                BounceModifier value = BounceModifier.createBounce();
                value.readFields(reader);
                return value;
            }
            case -1902505698: {
                // com.teltatra.unit.Link and com.teltatra.model.Link, read under 1210584028, share
                // a simple name, so at most one could be imported. Both are written in full here,
                // which keeps each case's target readable in the source.
                com.teltatra.unit.Link value = com.teltatra.unit.Link.create();
                value.readFields(reader);
                return value;
            }
            case -1895900378: {
                // CompleteFromProductionQueue, AddToProductionQueue (-352501974) and the imported
                // RemoveFromProductionQueue (-1347848445) are three separate classes. Records
                // tagged for one are never read through another's readFields.
                com.teltatra.hugo.CompleteFromProductionQueue value = com.teltatra.hugo.CompleteFromProductionQueue.create();
                value.readFields(reader);
                return value;
            }
            case -1888146355: {
                com.teltatra.hugo.LeaderboardsStore value = com.teltatra.hugo.LeaderboardsStore.create();
                value.readFields(reader);
                return value;
            }
            case -1877268515: {
                // Three classes named ProductInfo are read: the model one under -1877268515, the
                // purchase.model one under 719257205 and the a.k.catalog one under 1420349581.
                // Their factories are create, createProductInfo and create. The package qualifier
                // is the only thing telling these cases apart in the source.
                com.teltatra.model.ProductInfo value = com.teltatra.model.ProductInfo.create();
                value.readFields(reader);
                return value;
            }
            case -1877028265: {
                // StaticUnitClassVariant uses createVariantClass. StaticUnitVariant uses
                // createVariantUnit under 1381178637, StaticUnit uses createUnit under 1371365590,
                // and unit StaticUnitClass uses createClass under 2134854199. The four names are
                // close, but their ids and factories are all different.
                com.teltatra.unit.StaticUnitClassVariant value = com.teltatra.unit.StaticUnitClassVariant.createVariantClass();
                value.readFields(reader);
                return value;
            }
            case -1858765028: {
                ImageContainerData value = ImageContainerData.create();
                value.readFields(reader);
                return value;
            }
            case -1851237484: {
                // Whatever the factory returns is filled and handed back as is. This method adds
                // no reset step between obtaining and filling, so any clearing the instance needs
                // before readFields must come from obtain itself or from readFields.
                com.teltatra.unit.TimedAction value = com.teltatra.unit.TimedAction.obtain();
                value.readFields(reader);
                return value;
            }
            case -1848323952: {
                com.teltatra.model.ActionPanelMessage value = com.teltatra.model.ActionPanelMessage.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1842717180: {
                // SimpleEffect is the imported unit type. The unit package also has ValueEffect,
                // under 858302544, and EffectAction, under 14938607, each built by its own
                // factory.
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
                // UpgradeBuildingRequest and StartUpgradeRequest, under -236314631, are both
                // imported from hugo. The unit package adds UpgradeCommand under 1186513328 and
                // UnitUpgrade under 80824414, so four upgrade-named ids lead to four different
                // classes.
                UpgradeBuildingRequest value = UpgradeBuildingRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1806447246: {
                com.teltatra.model.TextMessage value = com.teltatra.model.TextMessage.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1805137895: {
                com.teltatra.hugo.TroopDonation value = com.teltatra.hugo.TroopDonation.create();
                value.readFields(reader);
                return value;
            }
            case -1772959186: {
                // ItemCountList is built with obtain, while ItemCount, under -1613565753, is built
                // with create. The list and the single count are separate ids, and neither is
                // built in place of the other.
                com.teltatra.unit.ItemCountList value = com.teltatra.unit.ItemCountList.obtain();
                value.readFields(reader);
                return value;
            }
            case -1769402657: {
                // FireCustomEvent and FireTrigger, under 170248095, are hugo imports that both use
                // createEmpty. Their ids are far apart, and each id reaches only its own class.
                FireCustomEvent value = FireCustomEvent.createEmpty();
                value.readFields(reader);
                return value;
            }
            case -1755134284: {
                com.teltatra.ui.widget.GridWidgetSpec value = com.teltatra.ui.widget.GridWidgetSpec.newGridWidgetSpec();
                value.readFields(reader);
                return value;
            }
            case -1742945509: {
                // The import list names single types rather than whole packages, so collections
                // classes not listed there, such as ProtocolMessage, BulkMessage, EngineConfig,
                // SpriteData, NamedMessage, ExtendedData and Image, are written in full even
                // though other collections types are imported.
                com.teltatra.collections.ProtocolMessage value = com.teltatra.collections.ProtocolMessage.create();
                value.readFields(reader);
                return value;
            }
            case -1733578906: {
                com.teltatra.model.ContactInfo value = com.teltatra.model.ContactInfo.create();
                value.readFields(reader);
                return value;
            }
            case -1732452226: {
                // PurchaseCardCommand and BuyCardRequest, under -1979885452, are separate hugo
                // classes with separate ids. PurchaseShieldCommand and
                // PurchaseProductionBoostCommand are two more distinct ids with the same Purchase
                // prefix.
                com.teltatra.hugo.PurchaseCardCommand value = com.teltatra.hugo.PurchaseCardCommand.create();
                value.readFields(reader);
                return value;
            }
            case -1707276929: {
                com.teltatra.unit.Mover value = com.teltatra.unit.Mover.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1693119172: {
                // Record here is the imported soap type. model.Record, under 2104917097, is
                // written in full. A record that should reach one of them is routed only by its
                // id, never by the name.
                Record value = Record.create();
                value.readFields(reader);
                return value;
            }
            case -1672555450: {
                PlayerStatusSnapshot value = PlayerStatusSnapshot.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1666243959: {
                // Margin is built with newMargin, and the ui.widget types vary in the same way:
                // GridWidgetSpec and TextWidgetSpec use their own new-prefixed factories,
                // UIImageStyleSpec uses createImageStyleSpec and RatioLayoutStyle uses
                // createRatioLayoutStyle.
                Margin value = Margin.newMargin();
                value.readFields(reader);
                return value;
            }
            case -1637078380: {
                // FrameData, FrameSetData and TokenIndexData are the imported animation types, and
                // each uses create. The other animation classes in the table, apart from
                // ImageInfo, use createDefault.
                FrameData value = FrameData.create();
                value.readFields(reader);
                return value;
            }
            case -1633252106: {
                com.teltatra.ui.widget.ComponentStyle value = com.teltatra.ui.widget.ComponentStyle.create();
                value.readFields(reader);
                return value;
            }
            case -1633178384: {
                // BulkMessage, under -1633178384, is only 73722 above ComponentStyle, under
                // -1633252106, in the case just before it. The two are unrelated classes from
                // different packages, so editing either label needs care.
                com.teltatra.collections.BulkMessage value = com.teltatra.collections.BulkMessage.create();
                value.readFields(reader);
                return value;
            }
            case -1613565753: {
                com.teltatra.unit.ItemCount value = com.teltatra.unit.ItemCount.create();
                value.readFields(reader);
                return value;
            }
            case -1597006976: {
                // ClientConfig is imported from model. ClientState, from game.hugo and built with
                // createDefault, is a separate id under -2126509537.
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
                // Spec is read here as com.teltatra.unit.Spec, written in full like the other unit
                // types except Barrier, SimpleEffect and TextRecord.
                com.teltatra.unit.Spec value = com.teltatra.unit.Spec.create();
                value.readFields(reader);
                return value;
            }
            case -1545813979: {
                // The catalog package path is used as it stands. CatalogRequest and the catalog
                // ProductInfo, under 1420349581, both live under it and are both written with the
                // full path because neither is imported.
                com.teltatra.a.k.catalog.CatalogRequest value = com.teltatra.a.k.catalog.CatalogRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1533546268: {
                com.teltatra.model.ListResponse value = com.teltatra.model.ListResponse.create();
                value.readFields(reader);
                return value;
            }
            case -1526179630: {
                // LoginRequest, ConnectRequest (-1076290749), QueryRequest (-455985066) and
                // PagedRequest (-2088366783) are model types, each built with create and each with
                // its own id.
                com.teltatra.model.LoginRequest value = com.teltatra.model.LoginRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1520583466: {
                com.teltatra.model.ColorStyle value = com.teltatra.model.ColorStyle.create();
                value.readFields(reader);
                return value;
            }
            case -1493781517: {
                // HugoBattleEventLog, under -1493781517, and HugoBattleEventLog2, under
                // 1053289240, are separate classes. A record tagged with one id always reaches
                // only that class's readFields.
                com.teltatra.hugo.HugoBattleEventLog value = com.teltatra.hugo.HugoBattleEventLog.create();
                value.readFields(reader);
                return value;
            }
            case -1478074802: {
                IntPair value = IntPair.create();
                value.readFields(reader);
                return value;
            }
            case -1428825045: {
                // IntName, IntPair (-1478074802), IntTriple (-338917150) and IntVector3
                // (-137169673) are distinct ids. IntPair is imported and built with create,
                // IntName and IntTriple use createDefault, and IntVector3 uses create.
                com.teltatra.model.IntName value = com.teltatra.model.IntName.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1422817173: {
                com.teltatra.unit.ActionConfig value = com.teltatra.unit.ActionConfig.obtain();
                value.readFields(reader);
                return value;
            }
            case -1409030917: {
                com.teltatra.model.ButtonStyle value = com.teltatra.model.ButtonStyle.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1406137581: {
                com.teltatra.ui.widget.PanelSpec value = com.teltatra.ui.widget.PanelSpec.create();
                value.readFields(reader);
                return value;
            }
            case -1363455824: {
                // BitmapData is one of the unit types built through obtain, along with
                // TimedAction, ItemCountList, ActionConfig, SceneData and BuildButtonTask.
                com.teltatra.unit.BitmapData value = com.teltatra.unit.BitmapData.obtain();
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
                // SlotValue, under -1307801109, and the imported SlotRecord, under -1054047275,
                // are separate model classes with separate ids, and both are built with
                // createDefault.
                com.teltatra.model.SlotValue value = com.teltatra.model.SlotValue.createDefault();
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
                // AllianceRankingCronJobCommand, RankingSnapshotCronJob (1662746576) and
                // DonationStatResetCronJob (-1182799775) are three distinct hugo classes. Only
                // RankingSnapshotCronJob is imported.
                com.teltatra.hugo.AllianceRankingCronJobCommand value = com.teltatra.hugo.AllianceRankingCronJobCommand.create();
                value.readFields(reader);
                return value;
            }
            case -1264746833: {
                com.teltatra.unit.SceneData value = com.teltatra.unit.SceneData.obtain();
                value.readFields(reader);
                return value;
            }
            case -1228707361: {
                com.teltatra.scene.buildingsprite.ResourceRefData value = com.teltatra.scene.buildingsprite.ResourceRefData.create();
                value.readFields(reader);
                return value;
            }
            case -1219438616: {
                com.teltatra.unit.ChildList value = com.teltatra.unit.ChildList.create();
                value.readFields(reader);
                return value;
            }
            case -1206695950: {
                com.teltatra.model.InitState value = com.teltatra.model.InitState.create();
                value.readFields(reader);
                return value;
            }
            case -1203090687: {
                // ItemDetails and ItemRef, under 857117494, come from the soap package alongside
                // the imported soap Record. Both are written in full because only Record is
                // imported from that package.
                com.teltatra.soap.ItemDetails value = com.teltatra.soap.ItemDetails.create();
                value.readFields(reader);
                return value;
            }
            case -1183161207: {
                QuestTriggers value = QuestTriggers.create();
                value.readFields(reader);
                return value;
            }
            case -1182799775: {
                com.teltatra.hugo.DonationStatResetCronJob value = com.teltatra.hugo.DonationStatResetCronJob.create();
                value.readFields(reader);
                return value;
            }
            case -1162953278: {
                StatListeners value = StatListeners.create();
                value.readFields(reader);
                return value;
            }
            case -1155851619: {
                // LoadState, ResetBonusStreak and ReportChatMessage are hugo imports built with
                // createEmpty. Most other hugo types here use create, so the factory cannot be
                // guessed from the package.
                LoadState value = LoadState.createEmpty();
                value.readFields(reader);
                return value;
            }
            case -1154567420: {
                com.teltatra.model.NameCountMessage value = com.teltatra.model.NameCountMessage.create();
                value.readFields(reader);
                return value;
            }
            case -1122860051: {
                // UnitInfo uses createUnitInfo. Several unit classes have factories named after
                // the class, such as createTrainingSlot, createTrainTroopPanel,
                // createAutoTrainToggle, createSpawnTable, createCatapultUnit and
                // createUnitCommand.
                com.teltatra.unit.UnitInfo value = com.teltatra.unit.UnitInfo.createUnitInfo();
                value.readFields(reader);
                return value;
            }
            case -1117226024: {
                com.teltatra.ui.widget.LineSpacing value = com.teltatra.ui.widget.LineSpacing.create();
                value.readFields(reader);
                return value;
            }
            case -1108880152: {
                ResourceRefSpec value = ResourceRefSpec.create();
                value.readFields(reader);
                return value;
            }
            case -1103949091: {
                com.teltatra.motion.modifier.ColorModifier value = com.teltatra.motion.modifier.ColorModifier.createColor();
                value.readFields(reader);
                return value;
            }
            case -1099234022: {
                RubiesToResourceRequest value = RubiesToResourceRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1098302940: {
                com.teltatra.particle.spawn.SpawnerParticle value = com.teltatra.particle.spawn.SpawnerParticle.create();
                value.readFields(reader);
                return value;
            }
            case -1091649073: {
                // GetRankRequest, HeartbeatRequest, GetServerTimeRequest and
                // GetUserAccountsRequest use createDefault, while most other hugo requests here
                // use create.
                com.teltatra.hugo.GetRankRequest value = com.teltatra.hugo.GetRankRequest.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1086547839: {
                TestCaseItemRequest value = TestCaseItemRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1084207203: {
                com.teltatra.model.StatusResponse value = com.teltatra.model.StatusResponse.create();
                value.readFields(reader);
                return value;
            }
            case -1076290749: {
                com.teltatra.model.ConnectRequest value = com.teltatra.model.ConnectRequest.create();
                value.readFields(reader);
                return value;
            }
            case -1070295123: {
                com.teltatra.ui.widget.RatioLayoutStyle value = com.teltatra.ui.widget.RatioLayoutStyle.createRatioLayoutStyle();
                value.readFields(reader);
                return value;
            }
            case -1059179507: {
                // ReportChatMessage is a hugo type with its own id. It is not read through
                // ChatMessage's readFields even though the names overlap.
                ReportChatMessage value = ReportChatMessage.createEmpty();
                value.readFields(reader);
                return value;
            }
            case -1054047275: {
                SlotRecord value = SlotRecord.createDefault();
                value.readFields(reader);
                return value;
            }
            case -1052003948: {
                com.teltatra.scene.buildingsprite.ImageStyleData value = com.teltatra.scene.buildingsprite.ImageStyleData.create();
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
                // FloatArrayMessage comes from math2, a different package from math, which holds
                // Quaternion, Vector3 and Vector4. The packages are distinct, and so are the ids.
                com.teltatra.math2.FloatArrayMessage value = com.teltatra.math2.FloatArrayMessage.create();
                value.readFields(reader);
                return value;
            }
            case -977000131: {
                com.teltatra.particle.scene.ParticleMaterial value = com.teltatra.particle.scene.ParticleMaterial.create();
                value.readFields(reader);
                return value;
            }
            case -958374589: {
                com.teltatra.model.UserProfile value = com.teltatra.model.UserProfile.createDefault();
                value.readFields(reader);
                return value;
            }
            case -942955036: {
                // Bonus, BuyBackBonus (745259857), ClaimBonusRequest (-301324463),
                // BonusStreakGroup (301685597) and IncrementBonusStreak (948724882) each have
                // their own id. ResetBonusStreak is imported and uses createEmpty.
                com.teltatra.unit.Bonus value = com.teltatra.unit.Bonus.create();
                value.readFields(reader);
                return value;
            }
            case -935267154: {
                ToggleStyleData value = ToggleStyleData.create();
                value.readFields(reader);
                return value;
            }
            case -929444921: {
                com.teltatra.hugo.page.TriggerConfig value = com.teltatra.hugo.page.TriggerConfig.create();
                value.readFields(reader);
                return value;
            }
            case -879528820: {
                com.teltatra.unit.Projectile value = com.teltatra.unit.Projectile.create();
                value.readFields(reader);
                return value;
            }
            case -862002124: {
                // TrainingSlot, TrainTroopPanel (769686282) and AutoTrainToggle (349638526) each
                // use a factory named after the class.
                com.teltatra.unit.TrainingSlot value = com.teltatra.unit.TrainingSlot.createTrainingSlot();
                value.readFields(reader);
                return value;
            }
            case -845386781: {
                QuestVariables value = QuestVariables.create();
                value.readFields(reader);
                return value;
            }
            case -834401156: {
                com.teltatra.model.ProgressBarStyle value = com.teltatra.model.ProgressBarStyle.createDefault();
                value.readFields(reader);
                return value;
            }
            case -833403493: {
                QuestVariableValues value = QuestVariableValues.create();
                value.readFields(reader);
                return value;
            }
            case -806516293: {
                com.teltatra.hugo.HeartbeatRequest value = com.teltatra.hugo.HeartbeatRequest.createDefault();
                value.readFields(reader);
                return value;
            }
            case -776836449: {
                // FacebookFriendPendingList and CountryCodeList are hugo types written in full
                // because they are not imported.
                com.teltatra.hugo.FacebookFriendPendingList value = com.teltatra.hugo.FacebookFriendPendingList.create();
                value.readFields(reader);
                return value;
            }
            case -770086470: {
                com.teltatra.model.TaggedValue value = com.teltatra.model.TaggedValue.createDefault();
                value.readFields(reader);
                return value;
            }
            case -751953223: {
                FrameSetData value = FrameSetData.create();
                value.readFields(reader);
                return value;
            }
            case -744962839: {
                com.teltatra.model.ProductOption value = com.teltatra.model.ProductOption.create();
                value.readFields(reader);
                return value;
            }
            case -737972756: {
                com.teltatra.hugo.BattleCheatersDebugLog value = com.teltatra.hugo.BattleCheatersDebugLog.create();
                value.readFields(reader);
                return value;
            }
            case -734132832: {
                ResetBonusStreak value = ResetBonusStreak.createEmpty();
                value.readFields(reader);
                return value;
            }
            case -727408306: {
                com.teltatra.hugo.CancelBattleRequest value = com.teltatra.hugo.CancelBattleRequest.create();
                value.readFields(reader);
                return value;
            }
            case -695005247: {
                com.teltatra.hugo.GetServerTimeRequest value = com.teltatra.hugo.GetServerTimeRequest.createDefault();
                value.readFields(reader);
                return value;
            }
            case -685066660: {
                com.teltatra.hugo.PurchaseProductionBoostCommand value = com.teltatra.hugo.PurchaseProductionBoostCommand.create();
                value.readFields(reader);
                return value;
            }
            case -684685236: {
                // CodedItem, under -684685236, and HugoBattleDamageReport, under -684000324,
                // differ by 684912. They are unrelated despite sitting next to each other in the
                // table.
                com.teltatra.model.CodedItem value = com.teltatra.model.CodedItem.createDefault();
                value.readFields(reader);
                return value;
            }
            case -684000324: {
                com.teltatra.hugo.HugoBattleDamageReport value = com.teltatra.hugo.HugoBattleDamageReport.create();
                value.readFields(reader);
                return value;
            }
            case -677584555: {
                com.teltatra.scene.buildingsprite.Spacing value = com.teltatra.scene.buildingsprite.Spacing.create();
                value.readFields(reader);
                return value;
            }
            case -668311939: {
                // StartBuildingMessage, SkipBuildingMessage and SkipInviteWaitMessage are imported
                // hugo types that use obtain rather than create. A case added for a sibling type
                // must check which factory that class declares.
                StartBuildingMessage value = StartBuildingMessage.obtain();
                value.readFields(reader);
                return value;
            }
            case -663750322: {
                com.teltatra.model.PriceItem value = com.teltatra.model.PriceItem.createDefault();
                value.readFields(reader);
                return value;
            }
            case -658992821: {
                com.teltatra.hugo.FillStorage value = com.teltatra.hugo.FillStorage.create();
                value.readFields(reader);
                return value;
            }
            case -625905572: {
                com.teltatra.unit.Delay value = com.teltatra.unit.Delay.create();
                value.readFields(reader);
                return value;
            }
            case -588472416: {
                com.teltatra.collections.EngineConfig value = com.teltatra.collections.EngineConfig.create();
                value.readFields(reader);
                return value;
            }
            case -568667896: {
                com.teltatra.hugo.LocateClientMessage value = com.teltatra.hugo.LocateClientMessage.create();
                value.readFields(reader);
                return value;
            }
            case -567849110: {
                com.teltatra.ui.widget.UIImageStyleSpec value = com.teltatra.ui.widget.UIImageStyleSpec.createImageStyleSpec();
                value.readFields(reader);
                return value;
            }
            case -567035466: {
                // Quaternion, Vector3 and Vector4 from math are each read under their own id. A
                // record tagged for one is never widened or narrowed into another here.
                com.teltatra.math.Quaternion value = com.teltatra.math.Quaternion.create();
                value.readFields(reader);
                return value;
            }
            case -556426121: {
                com.teltatra.hugo.CheckForOngoingBattleRequest value = com.teltatra.hugo.CheckForOngoingBattleRequest.create();
                value.readFields(reader);
                return value;
            }
            case -534611130: {
                com.teltatra.hugo.HugoAllianceDonations value = com.teltatra.hugo.HugoAllianceDonations.create();
                value.readFields(reader);
                return value;
            }
            case -509653797: {
                com.teltatra.hugo.CleanUpItems value = com.teltatra.hugo.CleanUpItems.create();
                value.readFields(reader);
                return value;
            }
            case -504626433: {
                NameInsertData value = NameInsertData.createDefault();
                value.readFields(reader);
                return value;
            }
            case -488142924: {
                // RankingSnapshot, under -488142924, and RankingSnapshotCronJob, under 1662746576,
                // are separate classes. The shared prefix says nothing about how they are routed.
                com.teltatra.hugo.RankingSnapshot value = com.teltatra.hugo.RankingSnapshot.create();
                value.readFields(reader);
                return value;
            }
            case -482359531: {
                CompositeMessage value = CompositeMessage.create();
                value.readFields(reader);
                return value;
            }
            case -479902814: {
                com.teltatra.hugo.LeaveAllianceMessage value = com.teltatra.hugo.LeaveAllianceMessage.create();
                value.readFields(reader);
                return value;
            }
            case -464131555: {
                com.teltatra.hugo.ModifyEnemyEmbassyCommand value = com.teltatra.hugo.ModifyEnemyEmbassyCommand.create();
                value.readFields(reader);
                return value;
            }
            case -455985066: {
                com.teltatra.model.QueryRequest value = com.teltatra.model.QueryRequest.create();
                value.readFields(reader);
                return value;
            }
            case -422105955: {
                com.teltatra.unit.ItemDefinition value = com.teltatra.unit.ItemDefinition.create();
                value.readFields(reader);
                return value;
            }
            case -412041202: {
                // RanksCachedTopUsers (-412041202), RanksCachedTopUsersSculla (17160908) and
                // RanksCachedTopUsersHugo (200911323) are three distinct imported classes, each
                // built with create.
                RanksCachedTopUsers value = RanksCachedTopUsers.create();
                value.readFields(reader);
                return value;
            }
            case -410852141: {
                com.teltatra.particle.emitter.TrailEmitter value = com.teltatra.particle.emitter.TrailEmitter.createTrail();
                value.readFields(reader);
                return value;
            }
            case -400981557: {
                com.teltatra.spriter.IdListData value = com.teltatra.spriter.IdListData.create();
                value.readFields(reader);
                return value;
            }
            case -352501974: {
                com.teltatra.hugo.AddToProductionQueue value = com.teltatra.hugo.AddToProductionQueue.create();
                value.readFields(reader);
                return value;
            }
            case -338917150: {
                com.teltatra.model.IntTriple value = com.teltatra.model.IntTriple.createDefault();
                value.readFields(reader);
                return value;
            }
            case -331843555: {
                com.teltatra.hugo.CompleteBuilding value = com.teltatra.hugo.CompleteBuilding.create();
                value.readFields(reader);
                return value;
            }
            case -327011507: {
                com.teltatra.hugo.AllianceInvite value = com.teltatra.hugo.AllianceInvite.create();
                value.readFields(reader);
                return value;
            }
            case -312663366: {
                com.teltatra.hugo.MissingQuestVariableCommand value = com.teltatra.hugo.MissingQuestVariableCommand.create();
                value.readFields(reader);
                return value;
            }
            case -311418974: {
                com.teltatra.model.WidgetStyle value = com.teltatra.model.WidgetStyle.createDefault();
                value.readFields(reader);
                return value;
            }
            case -305403023: {
                com.teltatra.collections.SpriteData value = com.teltatra.collections.SpriteData.create();
                value.readFields(reader);
                return value;
            }
            case -301324463: {
                com.teltatra.hugo.ClaimBonusRequest value = com.teltatra.hugo.ClaimBonusRequest.create();
                value.readFields(reader);
                return value;
            }
            case -289249042: {
                RepairBuilding value = RepairBuilding.create();
                value.readFields(reader);
                return value;
            }
            case -253570122: {
                com.teltatra.spriter.SpriteRecord value = com.teltatra.spriter.SpriteRecord.create();
                value.readFields(reader);
                return value;
            }
            case -236314631: {
                StartUpgradeRequest value = StartUpgradeRequest.create();
                value.readFields(reader);
                return value;
            }
            case -235903686: {
                com.teltatra.model.ValueStyle value = com.teltatra.model.ValueStyle.createDefault();
                value.readFields(reader);
                return value;
            }
            case -227380880: {
                com.teltatra.collections.NamedMessage value = com.teltatra.collections.NamedMessage.create();
                value.readFields(reader);
                return value;
            }
            case -221175985: {
                com.teltatra.model.LayoutMessage value = com.teltatra.model.LayoutMessage.createDefault();
                value.readFields(reader);
                return value;
            }
            case -201258187: {
                // Level is one of the animation types built with createDefault, along with Tile,
                // Group, Cell, Region, Row, World, Panel and animation Entity.
                com.teltatra.animation.Level value = com.teltatra.animation.Level.createDefault();
                value.readFields(reader);
                return value;
            }
            case -198966694: {
                com.teltatra.unit.StackCount value = com.teltatra.unit.StackCount.create();
                value.readFields(reader);
                return value;
            }
            case -190312840: {
                com.teltatra.model.KeyValueItem value = com.teltatra.model.KeyValueItem.create();
                value.readFields(reader);
                return value;
            }
            case -181309270: {
                com.teltatra.model.KeyValue value = com.teltatra.model.KeyValue.create();
                value.readFields(reader);
                return value;
            }
            case -175716616: {
                com.teltatra.hugo.HugoBattleLog2 value = com.teltatra.hugo.HugoBattleLog2.newInstance();
                value.readFields(reader);
                return value;
            }
            case -166122050: {
                com.teltatra.motion.modifier.ForceModifier value = com.teltatra.motion.modifier.ForceModifier.createForce();
                value.readFields(reader);
                return value;
            }
            case -157381155: {
                com.teltatra.hugo.ChatRoomUsersExcludedRequest value = com.teltatra.hugo.ChatRoomUsersExcludedRequest.create();
                value.readFields(reader);
                return value;
            }
            case -137169673: {
                com.teltatra.model.IntVector3 value = com.teltatra.model.IntVector3.create();
                value.readFields(reader);
                return value;
            }
            case -126975461: {
                com.teltatra.text.layout.style.EnhancedUILabelStyleRecord value = com.teltatra.text.layout.style.EnhancedUILabelStyleRecord.create();
                value.readFields(reader);
                return value;
            }
            case -112875805: {
                CheatLogRequest value = CheatLogRequest.create();
                value.readFields(reader);
                return value;
            }
            case -108500564: {
                com.teltatra.model.Option value = com.teltatra.model.Option.create();
                value.readFields(reader);
                return value;
            }
            case -82283392: {
                ScaleStyle value = ScaleStyle.create();
                value.readFields(reader);
                return value;
            }
            case -60114234: {
                com.teltatra.model.Header value = com.teltatra.model.Header.create();
                value.readFields(reader);
                return value;
            }
            case -56700408: {
                StatVariables value = StatVariables.create();
                value.readFields(reader);
                return value;
            }
            case -51007159: {
                com.teltatra.purchase.model.PurchaseRecord value = com.teltatra.purchase.model.PurchaseRecord.createRecord();
                value.readFields(reader);
                return value;
            }
            case -45368310: {
                com.teltatra.unit.Profile value = com.teltatra.unit.Profile.create();
                value.readFields(reader);
                return value;
            }
            case -38244721: {
                com.teltatra.math.Vector3 value = com.teltatra.math.Vector3.create();
                value.readFields(reader);
                return value;
            }
            case -3861339: {
                com.teltatra.model.ProfileSettings value = com.teltatra.model.ProfileSettings.create();
                value.readFields(reader);
                return value;
            }
            case 14938607: {
                com.teltatra.unit.EffectAction value = com.teltatra.unit.EffectAction.createAction();
                value.readFields(reader);
                return value;
            }
            case 17160908: {
                RanksCachedTopUsersSculla value = RanksCachedTopUsersSculla.create();
                value.readFields(reader);
                return value;
            }
            case 42599349: {
                com.teltatra.scene.buildingsprite.AnimatedButtonData value = com.teltatra.scene.buildingsprite.AnimatedButtonData.create();
                value.readFields(reader);
                return value;
            }
            case 57305729: {
                com.teltatra.hugo.GetUserAccountsRequest value = com.teltatra.hugo.GetUserAccountsRequest.createDefault();
                value.readFields(reader);
                return value;
            }
            case 66230605: {
                com.teltatra.unit.EmbassyMercState value = com.teltatra.unit.EmbassyMercState.create();
                value.readFields(reader);
                return value;
            }
            case 71166588: {
                com.teltatra.ui.widget.LinearLayoutSpec value = com.teltatra.ui.widget.LinearLayoutSpec.create();
                value.readFields(reader);
                return value;
            }
            case 75847653: {
                // core.hugo.StaticUnitClass uses createDefault. unit.StaticUnitClass, under
                // 2134854199, uses createClass. Neither is imported, because both share the simple
                // name.
                com.teltatra.core.hugo.StaticUnitClass value = com.teltatra.core.hugo.StaticUnitClass.createDefault();
                value.readFields(reader);
                return value;
            }
            case 80824414: {
                com.teltatra.unit.UnitUpgrade value = com.teltatra.unit.UnitUpgrade.create();
                value.readFields(reader);
                return value;
            }
            case 83235067: {
                // BuildButtonTask, under 83235067, and GlobalVariable, under 83265487, differ by
                // 30420. They are unrelated types, one from unit and one from hugo.
                com.teltatra.unit.BuildButtonTask value = com.teltatra.unit.BuildButtonTask.obtain();
                value.readFields(reader);
                return value;
            }
            case 83265487: {
                GlobalVariable value = GlobalVariable.create();
                value.readFields(reader);
                return value;
            }
            case 85539751: {
                com.teltatra.motion.modifier.ConstraintModifier value = com.teltatra.motion.modifier.ConstraintModifier.createConstraint();
                value.readFields(reader);
                return value;
            }
            case 107571427: {
                com.teltatra.hugo.CountryCodeList value = com.teltatra.hugo.CountryCodeList.create();
                value.readFields(reader);
                return value;
            }
            case 108833549: {
                com.teltatra.hugo.BattleUsage value = com.teltatra.hugo.BattleUsage.create();
                value.readFields(reader);
                return value;
            }
            case 112622439: {
                com.teltatra.model.ItemSettings value = com.teltatra.model.ItemSettings.createDefault();
                value.readFields(reader);
                return value;
            }
            case 115741789: {
                com.teltatra.unit.Options value = com.teltatra.unit.Options.create();
                value.readFields(reader);
                return value;
            }
            case 123532964: {
                com.teltatra.unit.Identified value = com.teltatra.unit.Identified.create();
                value.readFields(reader);
                return value;
            }
            case 158388621: {
                // HugoStaticUnitInstance is the only type in the table built through empty().
                com.teltatra.hugo.HugoStaticUnitInstance value = com.teltatra.hugo.HugoStaticUnitInstance.empty();
                value.readFields(reader);
                return value;
            }
            case 162749423: {
                GlobalVariableValue value = GlobalVariableValue.create();
                value.readFields(reader);
                return value;
            }
            case 166232090: {
                com.teltatra.model.ProductMenu value = com.teltatra.model.ProductMenu.create();
                value.readFields(reader);
                return value;
            }
            case 170248095: {
                FireTrigger value = FireTrigger.createEmpty();
                value.readFields(reader);
                return value;
            }
            case 200911323: {
                RanksCachedTopUsersHugo value = RanksCachedTopUsersHugo.create();
                value.readFields(reader);
                return value;
            }
            case 209420041: {
                // PlacedUnit and Chain, under 1973737782, are the unit types built with
                // createEmpty.
                com.teltatra.unit.PlacedUnit value = com.teltatra.unit.PlacedUnit.createEmpty();
                value.readFields(reader);
                return value;
            }
            case 256001390: {
                com.teltatra.text.layout.style.EnhancedTextBlockStyleRecord value = com.teltatra.text.layout.style.EnhancedTextBlockStyleRecord.create();
                value.readFields(reader);
                return value;
            }
            case 257104401: {
                // ExtendedData (257104401), BattleSlotInfo (257135982) and RecordDescriptor
                // (257770255) sit within 666000 of each other. They come from three different
                // packages and are unrelated.
                com.teltatra.collections.ExtendedData value = com.teltatra.collections.ExtendedData.create();
                value.readFields(reader);
                return value;
            }
            case 257135982: {
                com.teltatra.game.battle.model.BattleSlotInfo value = com.teltatra.game.battle.model.BattleSlotInfo.createDefault();
                value.readFields(reader);
                return value;
            }
            case 257770255: {
                com.teltatra.model.RecordDescriptor value = com.teltatra.model.RecordDescriptor.create();
                value.readFields(reader);
                return value;
            }
            case 259416004: {
                com.teltatra.model.ProductOrder value = com.teltatra.model.ProductOrder.create();
                value.readFields(reader);
                return value;
            }
            case 301685597: {
                com.teltatra.hugo.BonusStreakGroup value = com.teltatra.hugo.BonusStreakGroup.create();
                value.readFields(reader);
                return value;
            }
            case 307495187: {
                com.teltatra.hugo.AllianceInviteLite value = com.teltatra.hugo.AllianceInviteLite.create();
                value.readFields(reader);
                return value;
            }
            case 322087082: {
                // The purchase.model types each use a factory named for the kind of object:
                // createBundle here, createConsumable, createRecord and createProductInfo.
                // ProductBase is the one that uses create.
                com.teltatra.purchase.model.ProductBundle value = com.teltatra.purchase.model.ProductBundle.createBundle();
                value.readFields(reader);
                return value;
            }
            case 323623182: {
                com.teltatra.model.FactionComparison value = com.teltatra.model.FactionComparison.create();
                value.readFields(reader);
                return value;
            }
            case 326138286: {
                com.teltatra.unit.ResourceRecord value = com.teltatra.unit.ResourceRecord.create();
                value.readFields(reader);
                return value;
            }
            case 346529533: {
                com.teltatra.unit.Banner value = com.teltatra.unit.Banner.create();
                value.readFields(reader);
                return value;
            }
            case 349638526: {
                com.teltatra.unit.AutoTrainToggle value = com.teltatra.unit.AutoTrainToggle.createAutoTrainToggle();
                value.readFields(reader);
                return value;
            }
            case 369306087: {
                com.teltatra.purchase.model.ProductBase value = com.teltatra.purchase.model.ProductBase.create();
                value.readFields(reader);
                return value;
            }
            case 405603337: {
                com.teltatra.hugo.ShieldConsumable value = com.teltatra.hugo.ShieldConsumable.create();
                value.readFields(reader);
                return value;
            }
            case 453597908: {
                com.teltatra.unit.Attributes value = com.teltatra.unit.Attributes.create();
                value.readFields(reader);
                return value;
            }
            case 500655682: {
                RemoveObstacle value = RemoveObstacle.create();
                value.readFields(reader);
                return value;
            }
            case 514404861: {
                com.teltatra.particle.emitter.Emitter value = com.teltatra.particle.emitter.Emitter.create();
                value.readFields(reader);
                return value;
            }
            case 523443301: {
                com.teltatra.model.ProductSummary value = com.teltatra.model.ProductSummary.create();
                value.readFields(reader);
                return value;
            }
            case 529570271: {
                com.teltatra.layout.WidgetDefinition value = com.teltatra.layout.WidgetDefinition.create();
                value.readFields(reader);
                return value;
            }
            case 530086738: {
                com.teltatra.model.PackageFilter value = com.teltatra.model.PackageFilter.create();
                value.readFields(reader);
                return value;
            }
            case 540766414: {
                com.teltatra.hugo.HugoUserRanking value = com.teltatra.hugo.HugoUserRanking.newInstance();
                value.readFields(reader);
                return value;
            }
            case 555357768: {
                com.teltatra.model.DetailedState value = com.teltatra.model.DetailedState.createDetailed();
                value.readFields(reader);
                return value;
            }
            case 564918119: {
                // model.CountRecord uses createDefault. unit.CountRecord, under 1155617061, uses
                // create. The qualifier is what separates these two cases in the source.
                com.teltatra.model.CountRecord value = com.teltatra.model.CountRecord.createDefault();
                value.readFields(reader);
                return value;
            }
            case 568088515: {
                com.teltatra.animation.ImageInfo value = com.teltatra.animation.ImageInfo.create();
                value.readFields(reader);
                return value;
            }
            case 583723070: {
                com.teltatra.motion.modifier.DragModifier value = com.teltatra.motion.modifier.DragModifier.createDragModifier();
                value.readFields(reader);
                return value;
            }
            case 601983476: {
                com.teltatra.rateapp.RateMyAppState value = com.teltatra.rateapp.RateMyAppState.createDefault();
                value.readFields(reader);
                return value;
            }
            case 620147145: {
                com.teltatra.unit.UnitCommand value = com.teltatra.unit.UnitCommand.createUnitCommand();
                value.readFields(reader);
                return value;
            }
            case 636102879: {
                com.teltatra.scene.buildingsprite.LevelItemData value = com.teltatra.scene.buildingsprite.LevelItemData.create();
                value.readFields(reader);
                return value;
            }
            case 656455017: {
                com.teltatra.scene.buildingsprite.BoxStyle value = com.teltatra.scene.buildingsprite.BoxStyle.create();
                value.readFields(reader);
                return value;
            }
            case 677273965: {
                com.teltatra.animation.Tile value = com.teltatra.animation.Tile.createDefault();
                value.readFields(reader);
                return value;
            }
            case 711689742: {
                com.teltatra.hugo.FlushStaticData value = com.teltatra.hugo.FlushStaticData.create();
                value.readFields(reader);
                return value;
            }
            case 714460756: {
                com.teltatra.hugo.BuildWall value = com.teltatra.hugo.BuildWall.create();
                value.readFields(reader);
                return value;
            }
            case 719257205: {
                // This ProductInfo is the purchase.model one, with createProductInfo as its
                // factory. The model and catalog ProductInfo classes are separate ids.
                com.teltatra.purchase.model.ProductInfo value = com.teltatra.purchase.model.ProductInfo.createProductInfo();
                value.readFields(reader);
                return value;
            }
            case 724974653: {
                com.teltatra.unit.SpriteStats value = com.teltatra.unit.SpriteStats.newInstance();
                value.readFields(reader);
                return value;
            }
            case 726660817: {
                com.teltatra.model.DeviceProfile value = com.teltatra.model.DeviceProfile.create();
                value.readFields(reader);
                return value;
            }
            case 745259857: {
                com.teltatra.hugo.BuyBackBonus value = com.teltatra.hugo.BuyBackBonus.create();
                value.readFields(reader);
                return value;
            }
            case 769686282: {
                com.teltatra.unit.TrainTroopPanel value = com.teltatra.unit.TrainTroopPanel.createTrainTroopPanel();
                value.readFields(reader);
                return value;
            }
            case 818852268: {
                com.teltatra.hugo.BattleCompleteRequest value = com.teltatra.hugo.BattleCompleteRequest.create();
                value.readFields(reader);
                return value;
            }
            case 839171258: {
                IdNameRecord value = IdNameRecord.create();
                value.readFields(reader);
                return value;
            }
            case 848205585: {
                com.teltatra.model.ItemStack value = com.teltatra.model.ItemStack.createDefault();
                value.readFields(reader);
                return value;
            }
            case 854679904: {
                // Modifier itself has its own id and is built with create. A record tagged
                // 854679904 is always read as the base Modifier class, not as any of the named
                // modifier types.
                com.teltatra.motion.modifier.Modifier value = com.teltatra.motion.modifier.Modifier.create();
                value.readFields(reader);
                return value;
            }
            case 857117494: {
                com.teltatra.soap.ItemRef value = com.teltatra.soap.ItemRef.create();
                value.readFields(reader);
                return value;
            }
            case 858302544: {
                com.teltatra.unit.ValueEffect value = com.teltatra.unit.ValueEffect.create();
                value.readFields(reader);
                return value;
            }
            case 858540833: {
                com.teltatra.hugo.HugoAlliance value = com.teltatra.hugo.HugoAlliance.create();
                value.readFields(reader);
                return value;
            }
            case 869992613: {
                com.teltatra.scene.buildingsprite.ItemListStyle value = com.teltatra.scene.buildingsprite.ItemListStyle.create();
                value.readFields(reader);
                return value;
            }
            case 874741680: {
                com.teltatra.motion.modifier.PositionModifier value = com.teltatra.motion.modifier.PositionModifier.createPosition();
                value.readFields(reader);
                return value;
            }
            case 888431001: {
                StatVariableValues value = StatVariableValues.create();
                value.readFields(reader);
                return value;
            }
            case 905378025: {
                com.teltatra.unit.EmbassySlot value = com.teltatra.unit.EmbassySlot.create();
                value.readFields(reader);
                return value;
            }
            case 908759275: {
                com.teltatra.ui.widget.ContainerTemplate value = com.teltatra.ui.widget.ContainerTemplate.create();
                value.readFields(reader);
                return value;
            }
            case 915817424: {
                com.teltatra.model.LabelText value = com.teltatra.model.LabelText.create();
                value.readFields(reader);
                return value;
            }
            case 919734277: {
                com.teltatra.model.PlaceholderText value = com.teltatra.model.PlaceholderText.createDefault();
                value.readFields(reader);
                return value;
            }
            case 923142823: {
                com.teltatra.ui.widget.TextWidgetSpec value = com.teltatra.ui.widget.TextWidgetSpec.newTextWidgetSpec();
                value.readFields(reader);
                return value;
            }
            case 930774907: {
                QuestLogic value = QuestLogic.create();
                value.readFields(reader);
                return value;
            }
            case 948724882: {
                com.teltatra.hugo.IncrementBonusStreak value = com.teltatra.hugo.IncrementBonusStreak.create();
                value.readFields(reader);
                return value;
            }
            case 951123407: {
                com.teltatra.hugo.HugoSwears value = com.teltatra.hugo.HugoSwears.create();
                value.readFields(reader);
                return value;
            }
            case 964347063: {
                com.teltatra.model.TitleSet value = com.teltatra.model.TitleSet.createDefault();
                value.readFields(reader);
                return value;
            }
            case 985021031: {
                com.teltatra.model.ScreenConfig value = com.teltatra.model.ScreenConfig.createDefault();
                value.readFields(reader);
                return value;
            }
            case 986286193: {
                com.teltatra.hugo.HugoAgentClass value = com.teltatra.hugo.HugoAgentClass.createDefault();
                value.readFields(reader);
                return value;
            }
            case 994371509: {
                com.teltatra.unit.FillState value = com.teltatra.unit.FillState.create();
                value.readFields(reader);
                return value;
            }
            case 998384942: {
                com.teltatra.animation.Group value = com.teltatra.animation.Group.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1029264149: {
                com.teltatra.unit.ResourceRef value = com.teltatra.unit.ResourceRef.newInstance();
                value.readFields(reader);
                return value;
            }
            case 1037862597: {
                com.teltatra.unit.RouteSprite value = com.teltatra.unit.RouteSprite.newInstance();
                value.readFields(reader);
                return value;
            }
            case 1053289240: {
                com.teltatra.hugo.HugoBattleEventLog2 value = com.teltatra.hugo.HugoBattleEventLog2.create();
                value.readFields(reader);
                return value;
            }
            case 1065039409: {
                com.teltatra.model.ConfigMessage value = com.teltatra.model.ConfigMessage.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1077291187: {
                com.teltatra.unit.SpawnTable value = com.teltatra.unit.SpawnTable.createSpawnTable();
                value.readFields(reader);
                return value;
            }
            case 1078991405: {
                QuestState value = QuestState.create();
                value.readFields(reader);
                return value;
            }
            case 1092261910: {
                // unit.Entity uses create. animation.Entity, under 1974203709, uses createDefault.
                // Both are written in full because they share the simple name.
                com.teltatra.unit.Entity value = com.teltatra.unit.Entity.create();
                value.readFields(reader);
                return value;
            }
            case 1095997183: {
                SkipBuildingMessage value = SkipBuildingMessage.obtain();
                value.readFields(reader);
                return value;
            }
            case 1098780455: {
                com.teltatra.hugo.CompletelyResetBase value = com.teltatra.hugo.CompletelyResetBase.create();
                value.readFields(reader);
                return value;
            }
            case 1142320759: {
                com.teltatra.animation.Cell value = com.teltatra.animation.Cell.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1155617061: {
                com.teltatra.unit.CountRecord value = com.teltatra.unit.CountRecord.create();
                value.readFields(reader);
                return value;
            }
            case 1172279336: {
                com.teltatra.animation.Region value = com.teltatra.animation.Region.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1173777698: {
                com.teltatra.model.ValueMessage value = com.teltatra.model.ValueMessage.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1184428572: {
                SkipInviteWaitMessage value = SkipInviteWaitMessage.obtain();
                value.readFields(reader);
                return value;
            }
            case 1186513328: {
                com.teltatra.unit.UpgradeCommand value = com.teltatra.unit.UpgradeCommand.create();
                value.readFields(reader);
                return value;
            }
            case 1193588312: {
                com.teltatra.hugo.HugoNewGameSetupInstructions value = com.teltatra.hugo.HugoNewGameSetupInstructions.create();
                value.readFields(reader);
                return value;
            }
            case 1198816941: {
                com.teltatra.hugo.GameSettings value = com.teltatra.hugo.GameSettings.create();
                value.readFields(reader);
                return value;
            }
            case 1210222525: {
                ContainerRecord value = ContainerRecord.create();
                value.readFields(reader);
                return value;
            }
            case 1210584028: {
                // model.Link is built with create, the same factory unit.Link uses under
                // -1902505698. Only the package qualifier tells these two cases apart in the
                // source.
                com.teltatra.model.Link value = com.teltatra.model.Link.create();
                value.readFields(reader);
                return value;
            }
            case 1280811117: {
                com.teltatra.animation.Row value = com.teltatra.animation.Row.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1318703286: {
                com.teltatra.app.game.ui.data.PageMessage value = com.teltatra.app.game.ui.data.PageMessage.create();
                value.readFields(reader);
                return value;
            }
            case 1318828026: {
                com.teltatra.model.NameResponse value = com.teltatra.model.NameResponse.create();
                value.readFields(reader);
                return value;
            }
            case 1335407263: {
                com.teltatra.math.Vector4 value = com.teltatra.math.Vector4.create();
                value.readFields(reader);
                return value;
            }
            case 1339841343: {
                com.teltatra.collections.Image value = com.teltatra.collections.Image.create();
                value.readFields(reader);
                return value;
            }
            case 1371365590: {
                // StaticUnit uses createUnit, and StaticUnitVariant, two cases below, uses
                // createVariantUnit.
                com.teltatra.unit.StaticUnit value = com.teltatra.unit.StaticUnit.createUnit();
                value.readFields(reader);
                return value;
            }
            case 1376687053: {
                com.teltatra.animation.World value = com.teltatra.animation.World.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1381178637: {
                com.teltatra.unit.StaticUnitVariant value = com.teltatra.unit.StaticUnitVariant.createVariantUnit();
                value.readFields(reader);
                return value;
            }
            case 1388787060: {
                com.teltatra.hugo.UpgradePath value = com.teltatra.hugo.UpgradePath.create();
                value.readFields(reader);
                return value;
            }
            case 1403652340: {
                com.teltatra.hugo.InitialCampLayout value = com.teltatra.hugo.InitialCampLayout.create();
                value.readFields(reader);
                return value;
            }
            case 1403887976: {
                com.teltatra.game.battle.model.BattleProgressInfo value = com.teltatra.game.battle.model.BattleProgressInfo.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1406902231: {
                com.teltatra.scene.buildingsprite.SliderStyle value = com.teltatra.scene.buildingsprite.SliderStyle.create();
                value.readFields(reader);
                return value;
            }
            case 1412424368: {
                com.teltatra.model.TextQuad value = com.teltatra.model.TextQuad.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1420349581: {
                com.teltatra.a.k.catalog.ProductInfo value = com.teltatra.a.k.catalog.ProductInfo.create();
                value.readFields(reader);
                return value;
            }
            case 1455929125: {
                SetStatVariableRequest value = SetStatVariableRequest.create();
                value.readFields(reader);
                return value;
            }
            case 1489338248: {
                com.teltatra.ui.widget.ButtonStyleTemplate value = com.teltatra.ui.widget.ButtonStyleTemplate.create();
                value.readFields(reader);
                return value;
            }
            case 1519917982: {
                com.teltatra.unit.Combatant value = com.teltatra.unit.Combatant.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1520127529: {
                NamedRecord value = NamedRecord.create();
                value.readFields(reader);
                return value;
            }
            case 1524043345: {
                com.teltatra.scene.buildingsprite.BuildingSpriterData value = com.teltatra.scene.buildingsprite.BuildingSpriterData.create();
                value.readFields(reader);
                return value;
            }
            case 1526278733: {
                com.teltatra.ui.widget.SimpleTemplate value = com.teltatra.ui.widget.SimpleTemplate.create();
                value.readFields(reader);
                return value;
            }
            case 1541695466: {
                com.teltatra.hugo.PurchaseShieldCommand value = com.teltatra.hugo.PurchaseShieldCommand.create();
                value.readFields(reader);
                return value;
            }
            case 1544258563: {
                com.teltatra.scene.buildingsprite.SpacingGroup value = com.teltatra.scene.buildingsprite.SpacingGroup.create();
                value.readFields(reader);
                return value;
            }
            case 1548897212: {
                com.teltatra.unit.CatapultUnit value = com.teltatra.unit.CatapultUnit.createCatapultUnit();
                value.readFields(reader);
                return value;
            }
            case 1552977774: {
                com.teltatra.model.ItemStyle value = com.teltatra.model.ItemStyle.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1574240811: {
                com.teltatra.unit.ProgressRecord value = com.teltatra.unit.ProgressRecord.create();
                value.readFields(reader);
                return value;
            }
            case 1662746576: {
                RankingSnapshotCronJob value = RankingSnapshotCronJob.create();
                value.readFields(reader);
                return value;
            }
            case 1665744464: {
                com.teltatra.unit.EmbassyScreen value = com.teltatra.unit.EmbassyScreen.create();
                value.readFields(reader);
                return value;
            }
            case 1684216593: {
                // EmptyMessage still goes through readFields like every other branch. Whatever
                // fields follow its id are defined by that class's readFields, not here, since
                // this method never reads a field itself.
                com.teltatra.unit.EmptyMessage value = com.teltatra.unit.EmptyMessage.createEmptyMessage();
                value.readFields(reader);
                return value;
            }
            case 1708196132: {
                com.teltatra.hugo.ServerMessages value = com.teltatra.hugo.ServerMessages.create();
                value.readFields(reader);
                return value;
            }
            case 1725115137: {
                com.teltatra.unit.BannerLoader value = com.teltatra.unit.BannerLoader.create();
                value.readFields(reader);
                return value;
            }
            case 1779442927: {
                com.teltatra.particle.spawn.TurbulentSpawner value = com.teltatra.particle.spawn.TurbulentSpawner.createTurbulent();
                value.readFields(reader);
                return value;
            }
            case 1787050483: {
                com.teltatra.ui.widget.ScrollPanelSpec value = com.teltatra.ui.widget.ScrollPanelSpec.create();
                value.readFields(reader);
                return value;
            }
            case 1805276399: {
                com.teltatra.unit.ProjectileSettings value = com.teltatra.unit.ProjectileSettings.create();
                value.readFields(reader);
                return value;
            }
            case 1813519051: {
                com.teltatra.model.SelectionItem value = com.teltatra.model.SelectionItem.create();
                value.readFields(reader);
                return value;
            }
            case 1815954220: {
                com.teltatra.unit.ExtendedRecord value = com.teltatra.unit.ExtendedRecord.create();
                value.readFields(reader);
                return value;
            }
            case 1816973319: {
                com.teltatra.unit.FrameAnimation value = com.teltatra.unit.FrameAnimation.create();
                value.readFields(reader);
                return value;
            }
            case 1818461093: {
                com.teltatra.hugo.CollectFromBuilding value = com.teltatra.hugo.CollectFromBuilding.create();
                value.readFields(reader);
                return value;
            }
            case 1831934914: {
                com.teltatra.chat.message.ChatRoom value = com.teltatra.chat.message.ChatRoom.newEmpty();
                value.readFields(reader);
                return value;
            }
            case 1842798366: {
                com.teltatra.hugo.CoopInvite value = com.teltatra.hugo.CoopInvite.create();
                value.readFields(reader);
                return value;
            }
            case 1843311159: {
                PersistentVariableValue value = PersistentVariableValue.create();
                value.readFields(reader);
                return value;
            }
            case 1895814844: {
                com.teltatra.purchase.model.ConsumableProduct value = com.teltatra.purchase.model.ConsumableProduct.createConsumable();
                value.readFields(reader);
                return value;
            }
            case 1911073735: {
                com.teltatra.animation.Panel value = com.teltatra.animation.Panel.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1951965741: {
                SetServerIsGoingDownRequest value = SetServerIsGoingDownRequest.create();
                value.readFields(reader);
                return value;
            }
            case 1973737782: {
                com.teltatra.unit.Chain value = com.teltatra.unit.Chain.createEmpty();
                value.readFields(reader);
                return value;
            }
            case 1974203709: {
                com.teltatra.animation.Entity value = com.teltatra.animation.Entity.createDefault();
                value.readFields(reader);
                return value;
            }
            case 1978427002: {
                ConfigPacket value = ConfigPacket.create();
                value.readFields(reader);
                return value;
            }
            case 1995449314: {
                com.teltatra.unit.Unit value = com.teltatra.unit.Unit.create();
                value.readFields(reader);
                return value;
            }
            case 2014101370: {
                com.teltatra.hugo.ErrorLog value = com.teltatra.hugo.ErrorLog.create();
                value.readFields(reader);
                return value;
            }
            case 2062845658: {
                com.teltatra.hugo.HugoWinLossRatio value = com.teltatra.hugo.HugoWinLossRatio.create();
                value.readFields(reader);
                return value;
            }
            case 2104917097: {
                // model.Record is written in full because the simple name Record is taken by the
                // imported soap type.
                com.teltatra.model.Record value = com.teltatra.model.Record.create();
                value.readFields(reader);
                return value;
            }
            case 2116710661: {
                // TroopDonation2, under 2116710661, and TroopDonation, under -1805137895, are
                // separate classes with separate ids. Neither is read in place of the other.
                com.teltatra.hugo.TroopDonation2 value = com.teltatra.hugo.TroopDonation2.create();
                value.readFields(reader);
                return value;
            }
            case 2126999180: {
                SelectRandomOpponentRequest value = SelectRandomOpponentRequest.create();
                value.readFields(reader);
                return value;
            }
            case 2127658269: {
                com.teltatra.spriter.TlvBlock value = com.teltatra.spriter.TlvBlock.create();
                value.readFields(reader);
                return value;
            }
            case 2134854199: {
                // unit.StaticUnitClass uses createClass. The core.hugo class of the same simple
                // name is read under 75847653.
                com.teltatra.unit.StaticUnitClass value = com.teltatra.unit.StaticUnitClass.createClass();
                value.readFields(reader);
                return value;
            }
            case 2135884494: {
                com.teltatra.ui.widget.FlowLayoutTemplate value = com.teltatra.ui.widget.FlowLayoutTemplate.create();
                value.readFields(reader);
                return value;
            }
            // 2146992393 is the highest label, and -2135036273 is the lowest. A new id of any
            // value must still be distinct from all the others here.
            case 2146992393: {
                com.teltatra.scene.buildingsprite.OffsetPart value = com.teltatra.scene.buildingsprite.OffsetPart.create();
                value.readFields(reader);
                return value;
            }
            default: {
                // An id with no matching label gives null, and this method reads nothing past the
                // id. Any field data that follows an unknown id stays in the reader for the caller
                // to deal with, and callers must check the result for null before using it.
                return null;
            }
        }
    }
}
