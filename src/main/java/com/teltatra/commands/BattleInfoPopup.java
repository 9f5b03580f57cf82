/*
 * Builds the data for an in-battle info popup about a battle card, a unit, a resource record or a
 * building template, and shows it on the HUD. layout reads a source kind and a numeric id from its
 * args, passes the looked-up object to battlecardInfo, agentInfo, potionInfo or buildInfoPopup,
 * and stages the resulting resolver on the HUD's info popup page. The static key builders produce
 * the "ShowInfoPopup(kind,id,index)" strings whose parts layout reads back as args. Each builder
 * fills three parallel text columns (labels, current values and next-level differences), which
 * zipLines merges by index into the rows of a ScreenConfig that ViewFactory turns into a view. All
 * lookups go through the save-state registry and HUD singletons, and the HUD view mode picks
 * between pairs of fields such as level and rank.
 */
package com.teltatra.commands;

import com.teltatra.engine.ScriptEventContext;
import com.teltatra.model.CodedItem;
import com.teltatra.model.ScreenConfig;
import com.teltatra.model.TextRecord;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.hugo.page.Page;
import com.teltatra.ui.binding.LevelView;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.collections.AtList;
import com.teltatra.collections.ObjectListA;
import com.teltatra.collections.ObjectListB;
import com.teltatra.collections.StringList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ValueResolver;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.purchase.model.PurchaseRequest;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.a.text.TagFactory;
import com.teltatra.unit.ActionConfig;
import com.teltatra.unit.EmbassySlot;
import com.teltatra.unit.FrameAnimation;
import com.teltatra.unit.ItemCountList;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.unit.ProgressRecord;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.Profile;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.Unit;
import com.teltatra.unit.UnitInfo;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.unit.ProjectileSettings;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * A view definition registered under the "ShowInfoPopup" key. layout is the instance entry point,
 * and every builder and key helper is static, so they can be called without an instance.
 */
public class BattleInfoPopup extends ViewDefinition
{
    @Override
    public String getKey()
    {
        // The same literal is the prefix in popupKey and buildLookupKey, so keys built there name
        // this definition.
        return "ShowInfoPopup";
    }

    public static String popupKey()
    {
        // The form with an empty argument list. layout treats any call with fewer than two args as
        // the current-selection case.
        return StringUtils.concat("ShowInfoPopup", "()");
    }

    public static BattleInfoPopup create()
    {
        // Constructs and initializes in one step, so callers get an instance on which self() has
        // already run.
        return new BattleInfoPopup().initialize();
    }

    public final BattleInfoPopup initialize()
    {
        // self() is inherited. Returning this lets initialize chain straight off the constructor
        // in create.
        self();
        return this;
    }

    @Override
    public void layout(Widget widget, ArgsHolder node)
    {
        // Stays null unless a branch finds something to show, and a null value at the end means no
        // popup is opened.
        ValueResolver data = null;
        // Every branch resolves its numeric id against this save-state registry.
        Registry reg = PersistentDataScreen.getInstance().getSaveState();

        // args[0] is the source kind and args[1] the numeric id, parsed with StringUtil.parseInt.
        // An optional args[2] is the HUD page index, read further down.
        if (node.args.length > 1)
        {
            String sourceString = node.args[0];
            if (sourceString.equals("battlecard"))
            {
                // Battle cards are resolved with linkById. The UnitInfo it returns goes to
                // battlecardInfo, which yields a LevelView.
                data = battlecardInfo(reg.linkById(StringUtil.parseInt(node.args[1])));
            }
            else
            {
                if (sourceString.equals("agentbyrecordid"))
                {
                    // Here the id is a record id. findObject's result is cast to Unit, so a record
                    // of another type throws ClassCastException.
                    data = agentInfo((Unit)reg.findObject(StringUtil.parseInt(node.args[1])));
                }
                else
                {
                    if (sourceString.equals("agentbytype"))
                    {
                        // Here the id is a unit type, looked up with findUnit and a second
                        // argument of 0, which is the key agentTypeKey produces.
                        data = agentInfo(reg.findUnit(StringUtil.parseInt(node.args[1]),
                                    0));
                    }
                    else
                    {
                        if (sourceString.equals("potion"))
                        {
                            // Resource records come from nodeById. potionInfo looks the same id up
                            // again to get its projectile settings.
                            data = potionInfo(reg.nodeById(StringUtil.parseInt(
                                            node.args[1])));
                        }
                        else
                        {
                            if (sourceString.equals("building"))
                            {
                                // For buildings, args[1] is a building type rather than a record
                                // id, matching the key built by buildingKey.
                                int buildingType = StringUtil.parseInt(node.args[1]);
                                StaticUnitClass building;

                                // Building type 2 uses the first template found by type; other
                                // types use findStaticUnitClass at depth 0. When nothing is found, data stays
                                // null and no popup opens.
                                if (buildingType == 2)
                                {
                                    AtList types = reg.findStaticUnitClassesByType(buildingType);
                                    if (types.getSize() > 0)
                                        building = types.get(0);
                                    else
                                        building = null;
                                }
                                else
                                {
                                    building = reg.findStaticUnitClass(buildingType, 0);
                                }

                                if (building != null)
                                    data = buildInfoPopup(null, building);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // ci starts out null, so the first null test always passes. A selection of exactly one
            // object is shown, and an empty or multiple selection leaves data null.
            PlacedUnit ci = null;
            if (ci == null && HudScreen.getInstance().getState().getOptions().selection.getSize() == 1)
                ci = HudScreen.getInstance().getState().getOptions().selection.get(0);
            if (ci != null)
                data = buildInfoPopup(ci, null);
        }
        // Data is null for an unknown source kind, a missing building or no single selection, and
        // then the page is left untouched.
        if (data != null)
        {
            // The popup goes to page slot 0 unless a third arg names another index.
            int popupIndex = 0;
            if (node.args.length >= 3)
            {
                popupIndex = StringUtil.parseInt(node.args[2]);
            }
            // The page is reloaded from its own layout id and given the shared transition names.
            // The data is staged on it before setPage shows it at popupIndex.
            GameScreen.getInstance().hud.battlePages.infoPopup.loadPageById(GameScreen.getInstance().hud.battlePages.infoPopup.pageContent.layoutId);
            GameScreen.getInstance().hud.battlePages.infoPopup.setElementNames(Page.transitionNames);
            GameScreen.getInstance().hud.battlePages.infoPopup.setPendingData(data);
            GameScreen.getInstance().hud.setPage(popupIndex, GameScreen.getInstance().hud.battlePages.infoPopup);
        }
    }

    /**
     * Builds the popup for a placed object, a bare template, or both. When tpl is null it is taken
     * from the target's definition. At least one of the two must be non-null, because
     * tpl.buildingType is read below without a check.
     */
    public static ValueResolver buildInfoPopup(PlacedUnit target, StaticUnitClass tpl)
    {
        ScreenConfig config = ScreenConfig.createDefault();
        // leftItems holds labels, rightItems current values and overlayItems next-level
        // differences; zipLines later pairs them by index. upgrades holds icon rows and is filled
        // only for building type 10.
        ObjectListA leftItems = ObjectListA.create();
        ObjectListA rightItems = ObjectListA.create();
        ObjectListA overlayItems = ObjectListA.create();
        ObjectListB upgrades = ObjectListB.create();
        Registry reg = PersistentDataScreen.getInstance().getSaveState();
        // getNext of the template. Only the type 4 branch uses it, to match units against its
        // depth.
        StaticUnitClass baseTemplate = null;
        int depth = 0;
        {
            if ((target != null) && (tpl == null))
            {
                tpl = (StaticUnitClass)target.getDef();
            }

            if (tpl != null)
            {
                baseTemplate = tpl.getNext();
                // The caption shows the depth counted from one, so a template whose getDepth is 0
                // is captioned with 1.
                depth = 1 + tpl.getDepth();
            }
            // The building type picks which stat block is built below. It also selects the
            // comparison template and the locked state.
            int type = tpl.buildingType;
            config.header = StringTableAccess.lookupString(tpl.cost);
            config.summary = StringTableAccess.lookupString(tpl.range);
            // The "%%1" marker in the looked-up caption text is replaced by the formatted depth.
            config.caption = StringUtils.replace(StringTableAccess.lookupString(-210845929), "%%1",
                    StringUtils.concat("", NumberFormat.format(depth)));
            if (type == 2)
            {
                config.dimmed = true;
            }

            // Type 65 is shown disabled until campaign flag 512 is unlocked. The footer then
            // carries the currency of a fixed purchase request, and the subheader carries the
            // BuyIAPAction product key for the same id.
            if (type == 65)
            {
                if (ClientState.getInstance().isCampaignUnlocked(512) == false)
                {
                    config.enabled = false;
                    PurchaseRequest prequest = ReceiptManager.getInstance().findById(-1258368004);
                    config.footer = StringUtils.replace(StringTableAccess.lookupString(-1527510135),
                            "%%1", prequest.currency);
                    config.subheader = BuyIAPAction.productKey(-1258368004);
                }
            }

            // The stored template for this type at tpl's own depth. When it exists it supplies
            // spacing and, later, the rateOfFire used to scale damage; otherwise tpl itself is
            // used.
            StaticUnitClass template = reg.findStaticUnitClass(type,
                    tpl.getDepth());

            if (template != null)
            {
                config.spacing = template.baseLevel;
                // View mode 1 switches from baseLevel to examineValue, both here and in the
                // fallback below.
                if (HudScreen.getInstance().getState().viewMode == 1)
                {
                    config.spacing = template.examineValue;
                }
            }
            else
            {
                config.spacing = tpl.baseLevel;
                if (HudScreen.getInstance().getState().viewMode == 1)
                {
                    config.spacing = tpl.examineValue;
                }
            }

            // A placed object reports its current level through getFacing, and a bare template
            // through health. Each "next level" overlay is nextLevel.health minus this value.
            int prevLevel = 0;
            if (target != null)
            {
                prevLevel = target.getFacing();
            }
            else
            {
                if (tpl != null)
                    prevLevel = tpl.health;
            }

            // Categories 14 and 18 get no level row. Every next-level overlay that starts with a
            // level delta must skip them too, or the overlay column shifts by one row.
            if ((tpl.category != 14) && (tpl.category != 18))
            {
                leftItems.add(createTextLine(StringTableAccess.lookupString(-564076460)));
                rightItems.add(createTextLine(StringUtils.concat("",
                            NumberFormat.format(prevLevel))));
            }

            // Only the first chain entry is used to find the next level. Templates that prevent upgrade never
            // get one, so they show no overlay column.
            ItemDefinition nextLevel = null;
            // The target's own definition is tried first. The else branch covers a bare template,
            // and also a target whose definition has no first chain entry, in which case tpl's
            // chain is tried. Both paths refuse when preventUpgrade is set.
            if ((target != null) && (target.getDef().chains != null) &&
                    (target.getDef().chains[0] != null) && (tpl.preventUpgrade == false))
                nextLevel = (ItemDefinition)target.getDef().chains[0].resolve(
                        target.getDef());
            else
            {
                if ((tpl != null) && (tpl.chains != null) &&
                        (tpl.chains[0] != null) &&
                        (tpl.preventUpgrade == false))
                    nextLevel = (ItemDefinition)tpl.chains[0].resolve(
                            tpl);
            }

            // The checks run in order: types 7 and 13 storage, 6 and 12 production, 5, then any
            // template with defenseBonus 2 (whatever its type), then types 9, 4, 1 and 10. Any
            // other type keeps only the level row.
            if ((type == 7) || (type == 13))
            {
                int amount = 0;
                // The icon id for type 7 differs from the one used for type 13. The same pair is
                // used for types 6 and 12 below.
                int y = 335160915;
                if (type != 7)
                    y = -114043390;
                // One label and one value row per storage resource, so storageResources and
                // storageCapacities must be non-null and equally long.
                for (int i = 0; i < tpl.storageResources.length; i++)
                {
                    UnitUpgrade update = (UnitUpgrade)reg.findAgent(
                            tpl.storageResources[i]);
                    // The capacity for resource i. A capacity of 1000 gives a value row of icon,
                    // separator text and the formatted 1000.
                    amount = tpl.storageCapacities[i];

                    leftItems.add(createTextLine(StringTableAccess.lookupString(957045111)));

                    rightItems.add(createTextLine(StringUtils.concat(StringUtils.concat(TagFactory.scaledImageTag(y),
                                StringTableAccess.lookupString(-276014488)), NumberFormat.format(amount))));
                }

                if (nextLevel != null)
                {
                    UnitUpgrade buildingUpgrade = null;

                    // The first overlay row lines up with the level row, and each later one with a
                    // resource row. nextLevel's arrays are indexed up to tpl's length, so they
                    // must be at least as long as tpl's.
                    overlayItems.add(createTextLine(StringUtils.concat(
                                StringTableAccess.lookupString(670559209), NumberFormat.format(nextLevel.health - prevLevel))));

                    for (int i = 0; i < tpl.storageResources.length; i++)
                    {
                        buildingUpgrade = (UnitUpgrade)reg.findAgent(nextLevel.storageResources[i]);

                        int nextAmount = nextLevel.storageCapacities[i];

                        // The difference in capacity for resource i: 1500 at the next level
                        // against 1000 now shows 500.
                        overlayItems.add(createTextLine(StringUtils.concat(StringUtils.concat(TagFactory.scaledImageTag(y),
                                    StringTableAccess.lookupString(670559209)), NumberFormat.format(nextAmount -
                                tpl.storageCapacities[i]))));
                    }
                }
            }
            else
            {
                if ((type == 6) || (type == 12))
                {
                    int amount = 0;
                    int y = 335160915;
                    if (type != 6) y = -114043390;
                    // production per hour
                    int rate = (int)(3600F * tpl.productionProfitAmounts[0] / tpl.productionCycleTimeInSeconds);

                    leftItems.add(createTextLine(StringTableAccess.lookupString(736278869)));
                    rightItems.add(createTextLine(StringUtils.concat(StringUtils.concat(
                                    StringUtils.concat(TagFactory.scaledImageTag(y),
                                        StringTableAccess.lookupString(-276014488)), StringUtil.intToString(rate)),
                                StringTableAccess.lookupString(1809036065))));

                    // Every resource row repeats productionProfitAmounts[0], whatever i is. amount
                    // is left holding that value for the overlay rows below.
                    for (int i = 0; i < tpl.storageResources.length; i++)
                    {
                        UnitUpgrade deficit = (UnitUpgrade)reg.findAgent(
                                tpl.storageResources[i]);
                        amount = tpl.productionProfitAmounts[0];
                        leftItems.add(createTextLine(StringTableAccess.lookupString(957045111)));
                        rightItems.add(createTextLine(StringUtils.concat(StringUtils.concat(TagFactory.scaledImageTag(y),
                                    StringTableAccess.lookupString(-276014488)), NumberFormat.format(amount))));
                    }

                    if (nextLevel != null)
                    {
                        // Overlay rows follow the left column: level delta, then the per-hour rate
                        // delta, then one delta per resource against the current first profit
                        // amount.
                        overlayItems.add(createTextLine(StringUtils.concat(
                                    StringTableAccess.lookupString(670559209), NumberFormat.format(nextLevel.health - prevLevel))));

                        // The next rate uses the same truncating formula, so the displayed delta
                        // is the difference of two truncated rates.
                        int nextRate = (int)(3600F * nextLevel.productionProfitAmounts[0] / nextLevel.productionCycleTimeInSeconds);
                        overlayItems.add(createTextLine(StringUtils.concat(StringUtils.concat(
                                        StringUtils.concat(TagFactory.scaledImageTag(y),
                                            StringTableAccess.lookupString(670559209)),
                                        StringUtil.intToString(nextRate - rate)),
                                    StringTableAccess.lookupString(1809036065))));

                        for (int i = 0; i < tpl.storageResources.length; i++)
                        {
                            UnitUpgrade deficit = (UnitUpgrade)reg.findAgent(
                                    nextLevel.storageResources[i]);

                            int nextAmount = nextLevel.productionProfitAmounts[0];

                            overlayItems.add(createTextLine(StringUtils.concat(StringUtils.concat(
                                            TagFactory.scaledImageTag(y),
                                            StringTableAccess.lookupString(670559209)), NumberFormat.format(nextAmount -
                                        amount))));
                        }
                    }
                }
                else
                {
                    if (type == 5)
                    {
                        // Type 5 requires tpl, and nextLevel when present, to be EmbassySlot, or
                        // the casts throw.
                        EmbassySlot embassy = (EmbassySlot)tpl;
                        ScriptEventContext residents = HudScreen.getInstance().getMenu().eventContext;
                        int people;

                        // The resident count is read from the HUD menu's event context only when
                        // it holds an entry for the id of slot 7. Otherwise it counts as 0.
                        if (residents.hasEntry(reg.findSlotById(7).id))
                            people = residents.getEntryEnd(701699);
                        else
                            people = 0;

                        leftItems.add(createTextLine(StringTableAccess.lookupString(957045111)));
                        rightItems.add(createTextLine(StringUtil.intToString(people)));

                        if (nextLevel != null)
                        {
                            EmbassySlot upcomingEntry = (EmbassySlot)nextLevel;
                            overlayItems.add(createTextLine(StringUtils.concat(
                                        StringTableAccess.lookupString(670559209), NumberFormat.format(nextLevel.health -
                                            prevLevel))));

                            // An empty count is treated as 5. With a next capacity of 20, zero
                            // residents shows 15 and 8 residents shows 12.
                            int deficit = upcomingEntry.storageCapacities[0] -
                                ((people == 0) ? 5 : people);
                            overlayItems.add(createTextLine(StringUtils.concat(
                                        StringTableAccess.lookupString(670559209), NumberFormat.format(deficit))));
                        }
                    }
                    else
                    {
                        // Types 15 and 18 and categories 14 and 18 take the projectile path in the
                        // else branch. Type 11 adds no rows here and gets only a level delta
                        // further down.
                        if (tpl.defenseBonus == 2)
                        {
                            if ((type != 15) && (type != 18) && (tpl.category != 14) &&
                                    (tpl.category != 18))
                            {
                                if (type != 11)
                                {
                                    // Size is rateOfFire times fireDamage, truncated; 1.5 * 10 shows 15.
                                    // The next-level overlay below subtracts this same truncated
                                    // value.
                                    int size = (int)(tpl.rateOfFire * tpl.fireDamage);

                                    leftItems.add(createTextLine(StringTableAccess.lookupString(1464277331)));
                                    rightItems.add(createTextLine(StringUtil.intToString(size)));

                                    int range = tpl.fireRange;

                                    leftItems.add(createTextLine(StringTableAccess.lookupString(683933821)));
                                    rightItems.add(createTextLine(StringUtils.concat("", NumberFormat.format(range))));

                                    // Air and ground labels are collected in that order. Two are
                                    // joined with a separator string, one is shown alone, and none
                                    // leaves the targets label without a value.
                                    StringList labels = StringList.create();
                                    leftItems.add(createTextLine(StringTableAccess.lookupString(-1613238707)));
                                    if (tpl.canTargetAir)
                                        labels.add(StringTableAccess.lookupString(-848371138));
                                    if (tpl.canTargetGround)
                                        labels.add(StringTableAccess.lookupString(-1753788565));
                                    if (labels.getSize() == 2)
                                    {
                                        rightItems.add(createTextLine(StringUtils.concat(StringUtils.concat(
                                                        labels.get(0), StringTableAccess.lookupString(-1871714143)),
                                                    labels.get(1))));
                                    }
                                    else if (labels.getSize() == 1)
                                    {
                                        rightItems.add(createTextLine(labels.get(0)));
                                    }

                                    if (nextLevel != null)
                                    {
                                        // This check always passes here, because the outer
                                        // condition has already excluded categories 14 and 18.
                                        if ((tpl.category != 14) && (tpl.category != 18))
                                        {
                                            overlayItems.add(createTextLine(StringUtils.concat(
                                                        StringTableAccess.lookupString(670559209),
                                                        StringUtil.intToString(nextLevel.health - prevLevel))));
                                        }
                                        int deficit = (int)(nextLevel.rateOfFire *
                                                nextLevel.fireDamage);
                                        overlayItems.add(createTextLine(StringUtils.concat(
                                                    StringTableAccess.lookupString(670559209),
                                                    StringUtil.intToString(deficit - size))));
                                    }
                                }
                            }
                            else
                            {
                                // Weapons in categories 14 and 18 are found through
                                // ActionConfig.spriteId and are always dimmed; that path needs
                                // tpl, and nextLevel when present, to be ActionConfig. Other items
                                // use firePotionRecordId as the node id.
                                ProjectileSettings weapon = null;
                                ProjectileSettings upcomingEntry = null;
                                if ((tpl.category == 14) || (tpl.category == 18))
                                {
                                    // spriteId is read through an ActionConfig cast, so any other
                                    // template class throws here.
                                    weapon = (ProjectileSettings)reg.nodeById(((ActionConfig)tpl).spriteId);
                                    if (nextLevel != null)
                                    {
                                        upcomingEntry = (ProjectileSettings)reg.nodeById(((ActionConfig)nextLevel).spriteId);
                                    }
                                    config.dimmed = true;
                                }
                                else
                                {
                                    weapon = (ProjectileSettings)reg.nodeById(tpl.firePotionRecordId);
                                    if (nextLevel != null)
                                    {
                                        upcomingEntry = (ProjectileSettings)reg.nodeById(nextLevel.firePotionRecordId);
                                        // Only the non-weapon path adds a level delta, matching
                                        // the level row that categories 14 and 18 never get.
                                        overlayItems.add(createTextLine(StringUtils.concat(
                                                    StringTableAccess.lookupString(670559209),
                                                    NumberFormat.format(nextLevel.health - prevLevel))));
                                    }
                                }

                                // weapon.effectType chooses the stat shown; any kind other than 0 to 3
                                // adds no stat row. With a positive effectValue, kinds 0 and 1 show the
                                // total as effectValue * lifetime. With effectValue 2.5 and lifetime 4, that
                                // total is 10.
                                switch (weapon.effectType)
                                {
                                    case 0:
                                        {
                                            if (weapon.effectValue > 0F)
                                            {
                                                int total = (int)(weapon.effectValue *
                                                        weapon.lifetime);
                                                leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                            -141236368)));
                                                rightItems.add(createTextLine(StringUtil.intToString(
                                                            total)));
                                                if (nextLevel != null)
                                                    overlayItems.add(createTextLine(StringUtils.concat(
                                                                StringTableAccess.lookupString(670559209),
                                                                StringUtil.intToString((int)(upcomingEntry.effectValue *
                                                                        upcomingEntry.lifetime) -
                                                                    total))));
                                            }
                                            else
                                            {
                                                // A non-positive effectValue is shown as a positive
                                                // damage figure scaled by the template's rateOfFire. A
                                                // rateOfFire of 0 counts as 1, so -3 with rateOfFire 0 shows
                                                // 3.
                                                float dmg = -weapon.effectValue;
                                                // The current damage is scaled by the stored
                                                // template when one was found, but the next-level
                                                // damage below uses nextLevel's own rateOfFire.
                                                StaticUnitClass scaled = (template != null) ? template : tpl;
                                                int damage = (int)(((scaled.rateOfFire == 0F) ? 1F : scaled.rateOfFire) * dmg);
                                                leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                            818406275)));
                                                rightItems.add(createTextLine(StringUtil.intToString(
                                                            damage)));
                                                if (nextLevel != null)
                                                {
                                                    dmg = -upcomingEntry.effectValue;
                                                    // Example: next effectValue -5 with rateOfFire 2
                                                    // gives 10; against a current damage of 6 the
                                                    // overlay shows 4.
                                                    int nextDamage = (int)(((nextLevel.rateOfFire == 0F) ? 1F : nextLevel.rateOfFire) * dmg);

                                                    overlayItems.add(createTextLine(StringUtils.concat(
                                                                StringTableAccess.lookupString(670559209),
                                                                StringUtil.intToString(nextDamage - damage))));
                                                }
                                            }
                                            break;
                                        }

                                    case 1:
                                        {
                                            if (weapon.effectValue > 0F)
                                            {
                                                int total = (int)(weapon.effectValue *
                                                        weapon.lifetime);
                                                leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                            -141236368)));
                                                rightItems.add(createTextLine(StringUtil.intToString(
                                                            total)));
                                                if (nextLevel != null)
                                                    overlayItems.add(createTextLine(StringUtils.concat(
                                                                StringTableAccess.lookupString(670559209),
                                                                StringUtil.intToString((int)(upcomingEntry.effectValue *
                                                                        upcomingEntry.lifetime) -
                                                                    total))));
                                            }
                                            else
                                            {
                                                float dmg = -weapon.effectValue;
                                                // In this kind, damage is multiplied by lifetime
                                                // instead, with a lifetime of 0 counted as 1. So
                                                // effectValue -3 and lifetime 2 show 6, and lifetime 0
                                                // shows 3.
                                                int tl = ((weapon.lifetime == 0) ? 1 : weapon.lifetime);
                                                int damage = (int)(dmg * tl);
                                                leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                            818406275)));
                                                rightItems.add(createTextLine(StringUtil.intToString(
                                                            damage)));
                                                if (nextLevel != null)
                                                {
                                                    dmg = -upcomingEntry.effectValue;
                                                    tl = ((upcomingEntry.lifetime == 0) ? 1 : upcomingEntry.lifetime);
                                                    int nextDamage = (int)(dmg * tl);

                                                    overlayItems.add(createTextLine(StringUtils.concat(
                                                                StringTableAccess.lookupString(670559209),
                                                                StringUtil.intToString(nextDamage - damage))));
                                                }
                                            }
                                            break;
                                        }

                                    case 2:
                                        {
                                            leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                        -1268407102)));
                                            // effectValue is a fraction shown as a truncated
                                            // percentage; 0.25 shows 25 followed by the suffix
                                            // string. For kind 2 the overlay carries the next
                                            // level's full percentage, not a difference.
                                            rightItems.add(createTextLine(
                                                    StringUtils.concat(StringUtil.intToString(
                                                            (int)(weapon.effectValue * 100F)),
                                                        StringTableAccess.lookupString(1361211495))));

                                            if (nextLevel != null)
                                                overlayItems.add(createTextLine(
                                                        StringUtils.concat(StringUtils.concat(
                                                                StringTableAccess.lookupString(670559209),
                                                                StringUtil.intToString((int)(upcomingEntry.effectValue *
                                                                        100F))),
                                                            StringTableAccess.lookupString(1361211495))));
                                            break;
                                        }

                                    case 3:
                                        {
                                            leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                        -1268407102)));
                                            rightItems.add(createTextLine(
                                                    StringUtils.concat(StringUtil.intToString(
                                                            (int)(weapon.effectValue * 100F)),
                                                        StringTableAccess.lookupString(1361211495))));

                                            // The overlay is the truncated difference in
                                            // percentage points: 0.20 now and 0.30 next shows 10
                                            // after the prefix string.
                                            if ((nextLevel != null) && (upcomingEntry.effectValue - weapon.effectValue >= 0F))
                                            {
                                                overlayItems.add(createTextLine(
                                                        StringUtils.concat(StringUtils.concat(
                                                                StringTableAccess.lookupString(670559209),
                                                                StringUtil.intToString((int)((upcomingEntry.effectValue -
                                                                        weapon.effectValue) * 100F))),
                                                            StringTableAccess.lookupString(1361211495))));
                                                break;
                                            }
                                            // A negative difference is prefixed by two spaces
                                            // instead of the looked-up prefix, and the number
                                            // keeps its minus sign. Going from 0.30 to 0.20 shows
                                            // roughly "  -10" before the suffix.
                                            if ((nextLevel != null) && (upcomingEntry.effectValue - weapon.effectValue < 0F))
                                            {
                                                overlayItems.add(createTextLine(
                                                        StringUtils.concat(StringUtils.concat("  ",
                                                                StringUtil.intToString((int)((upcomingEntry.effectValue -
                                                                        weapon.effectValue) * 100F))),
                                                            StringTableAccess.lookupString(1361211495))));
                                            }
                                            break;
                                        }

                                    default:
                                        break;
                                }
                                // For categories 14 and 18, durability and lifetime rows appear
                                // only when positive, each with a next-level delta. Other items
                                // show only the template fireRange.
                                if ((tpl.category == 14) || (tpl.category == 18))
                                {
                                    // The durability row uses the same label id as the range row
                                    // elsewhere.
                                    if (weapon.durability > 0)
                                    {
                                        leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                    683933821)));
                                        rightItems.add(createTextLine(StringUtil.intToString(
                                                    weapon.durability)));

                                        if (nextLevel != null)
                                            overlayItems.add(createTextLine(StringUtils.concat(
                                                        StringTableAccess.lookupString(670559209),
                                                        StringUtil.intToString(upcomingEntry.durability -
                                                            weapon.durability))));
                                    }

                                    if (weapon.lifetime > 0)
                                    {
                                        leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                    180119747)));
                                        rightItems.add(createTextLine(StringUtils.concat(
                                                    StringUtil.intToString(weapon.lifetime),
                                                    StringTableAccess.lookupString(1531068794))));

                                        // The lifetime delta keeps the unit suffix string, the
                                        // same as the current value row.
                                        if (nextLevel != null)
                                            overlayItems.add(createTextLine(StringUtils.concat(
                                                        StringUtils.concat(StringTableAccess.lookupString(
                                                                670559209),
                                                            StringUtil.intToString((upcomingEntry.lifetime -
                                                                    weapon.lifetime))),
                                                        StringTableAccess.lookupString(1531068794))));
                                    }
                                }
                                else
                                {
                                    // Only the current fireRange is listed here, and no overlay
                                    // row is added for it.
                                    leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                683933821)));
                                    rightItems.add(createTextLine(StringUtil.intToString(
                                                tpl.fireRange)));
                                }
                                // The targets row is built the same way as in the direct-fire
                                // path, from tpl's flags and not from the projectile's.
                                StringList labels = StringList.create();

                                leftItems.add(createTextLine(StringTableAccess.lookupString(
                                            -1613238707)));
                                if (tpl.canTargetAir)
                                    labels.add(StringTableAccess.lookupString(-848371138));
                                if (tpl.canTargetGround)
                                    labels.add(StringTableAccess.lookupString(-1753788565));

                                if (labels.getSize() == 2)
                                {
                                    rightItems.add(createTextLine(StringUtils.concat(StringUtils.concat(
                                                    labels.get(0),
                                                    StringTableAccess.lookupString(-1871714143)),
                                                labels.get(1))));
                                }
                                else
                                {
                                    if (labels.getSize() == 1)
                                    {
                                        rightItems.add(createTextLine(labels.get(0)));
                                    }
                                }
                            }
                            // Runs after the whole defenseBonus block. In practice it only adds
                            // rows for type 11, which gets no other stat rows.
                            if ((type == 11) && (nextLevel != null))
                                overlayItems.add(createTextLine(StringUtils.concat(
                                            StringTableAccess.lookupString(670559209),
                                            NumberFormat.format(nextLevel.health - prevLevel))));
                        }
                        else
                        {
                            if (type == 9)
                            {
                                reg.findSlotById(4);
                                // The first storage capacity is the only stat shown for type 9.
                                int skill = tpl.storageCapacities[0];

                                leftItems.add(createTextLine(StringTableAccess.lookupString(
                                            957045111)));
                                rightItems.add(createTextLine(StringUtils.concat("",
                                                NumberFormat.format(skill))));

                                if (nextLevel != null)
                                {
                                    overlayItems.add(createTextLine(StringUtils.concat(
                                                StringTableAccess.lookupString(670559209),
                                                NumberFormat.format(nextLevel.health - prevLevel))));

                                    // A next capacity of 14 against 10 now shows 4, as the second
                                    // overlay row after the level delta.
                                    int deficit = nextLevel.storageCapacities[0] - skill;
                                    overlayItems.add(createTextLine(StringUtils.concat(
                                                StringTableAccess.lookupString(670559209),
                                                NumberFormat.format(deficit))));
                                }
                            }
                            else
                            {
                                if (type == 4)
                                {
                                    // This label has no value row, so in zipLines it pairs with
                                    // the default value only when an overlay row exists at its
                                    // index.
                                    leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                457516044)));
                                    {
                                        if (nextLevel != null)
                                            overlayItems.add(createTextLine(
                                                    StringUtils.concat(
                                                        StringTableAccess.lookupString(
                                                            670559209),
                                                        NumberFormat.format(nextLevel.health - prevLevel))));
                                        // Scans at most 16 keyed units and stops at the first
                                        // missing one. Capacities 9, 10 and 11 are skipped. A unit
                                        // is listed only when its range2 equals the next
                                        // template's depth, so nothing is listed when there is no
                                        // next template.
                                        for (int ii = 0; ii < 16; ii++)
                                        {
                                            Unit u = reg.findUnitForType(ii);
                                            if (u == null)
                                                break;
                                            if ((u.capacity != 9) &&
                                                    (u.capacity != 11) &&
                                                    (u.capacity != 10) &&
                                                    (baseTemplate != null))
                                            {
                                                if (u.range2 == baseTemplate.getDepth())
                                                {
                                                    overlayItems.add(createTextLine(
                                                            StringUtils.concat(
                                                                StringTableAccess.lookupString(
                                                                    670559209),
                                                                StringTableAccess.lookupString(
                                                                    u.cost))));
                                                }
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    if (type == 1)
                                    {
                                        reg.findSlotById(3);
                                        leftItems.add(createTextLine(StringTableAccess.lookupString(
                                                    1253926865)));
                                        // Type 1 mirrors type 9, with a different label and slot.
                                        int requiredAmount = tpl.storageCapacities[0];

                                        rightItems.add(createTextLine(StringUtils.concat("",
                                                    NumberFormat.format(requiredAmount))));

                                        if (nextLevel != null)
                                        {
                                            overlayItems.add(createTextLine(
                                                    StringUtils.concat(
                                                        StringTableAccess.lookupString(
                                                            670559209),
                                                        NumberFormat.format(nextLevel.health - prevLevel))));

                                            // Example: 25 at the next level against 20 now shows
                                            // 5.
                                            int deficit = nextLevel.storageCapacities[0] -
                                                requiredAmount;
                                            overlayItems.add(createTextLine(
                                                    StringUtils.concat(
                                                        StringTableAccess.lookupString(
                                                            670559209),
                                                        NumberFormat.format(deficit))));
                                        }
                                    }
                                    else
                                    {
                                        if ((type == 10) && (nextLevel != null))
                                        {
                                            overlayItems.add(createTextLine(StringUtils.concat(
                                                        StringTableAccess.lookupString(670559209),
                                                        NumberFormat.format(nextLevel.health - prevLevel))));
                                            // Walks building types 1 to 65, skipping 21 and 22.
                                            // For each building, the count held by the next level
                                            // minus the current template's count becomes
                                            // a row, and only positive differences are shown: 3
                                            // against 1 gives a row reading 2. Both templates must
                                            // be ItemCountList.
                                            for (int i = 1; i < 66; i++)
                                            {
                                                if ((i != 21) && (i != 22))
                                                {
                                                    StaticUnitClass building = reg.findStaticUnitClass(
                                                            i, 0);
                                                    if (building != null)
                                                    {
                                                        String icon = StringTableAccess.lookupString(building.cost);
                                                        // View mode 1 swaps level for rank and baseLevel for
                                                        // examineValue, the same switch used for spacing
                                                        // above.
                                                        int type2 = building.level;
                                                        if (HudScreen.getInstance().getState().viewMode == 1)
                                                            type2 = building.rank;

                                                        int level = building.baseLevel;
                                                        if (HudScreen.getInstance().getState().viewMode == 1)
                                                            level = building.examineValue;
                                                        // getCount(i) is the count for building type i. Both
                                                        // templates are cast to ItemCountList, so other
                                                        // template classes throw here.
                                                        int count = ((ItemCountList)nextLevel).getCount(
                                                                i) - ((ItemCountList)tpl).getCount(
                                                                i);

                                                        if (count > 0)
                                                            upgrades.add(createInfoLine(icon, type2, level,
                                                                        StringUtils.concat("",
                                                                            NumberFormat.format(count))));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Icon rows from the type 10 scan. The border is turned off whenever there is at least
            // one.
            config.rows = upgrades.toArray();
            if (upgrades.getSize() > 0)
                config.showBorder = false;
            // Merges the three columns into the detail rows. Rows without a value and without an
            // overlay are dropped.
            config.leftItems = zipLines(leftItems, rightItems,
                    overlayItems).toArray();

            // The flag is set only when no next-level column was produced, which covers a missing
            // nextLevel and types that add no overlay rows.
            config.flag = (overlayItems.getSize() == 0);

            return ViewFactory.create(config);
        }
    }

    /**
     * Builds a standalone page instead of reusing the HUD popup. It uses the HUD popup's layout id
     * under the name "InfoPopup", marked modal and set to return to the previous page.
     */
    public static Page buildPopupWindow(LevelView data)
    {
        Page page = Page.createPage(GameScreen.getInstance().hud.battlePages.infoPopup.pageContent.layoutId,
                "InfoPopup", data, null);
        page.returnToPrevious = true;
        page.modal = true;
        page.setElementNames(Page.transitionNames);
        return page;
    }

    public static Page battlecardPopup(UnitInfo ui)
    {
        // A battle card popup built without going through layout or the HUD page slot.
        return buildPopupWindow(battlecardInfo(ui));
    }

    public static String buildLookupKey(String kind, String id,
            int popupIndex)
    {
        // Joins the parts as ShowInfoPopup(kind,id,index), with the index passed through
        // NumberFormat.format. layout reads them back as args 0, 1 and 2.
        return StringUtils.concat(StringUtils.concat(
                    StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(
                                    "ShowInfoPopup", "("), kind), ","), id), ","),
                NumberFormat.format(popupIndex)), ")");
    }

    public static String buildLookupKey(UnitInfo ui)
    {
        // The card's id is what layout's battlecard branch resolves with linkById. Index 0 targets
        // the first page slot.
        return buildLookupKey("battlecard", StringUtil.intToString(ui.id), 0);
    }

    /**
     * Keyed by buildingType, which is also the type that the building branch of layout looks up.
     */
    public static String buildingKey(StaticUnitClass tpl)
    {
        return buildLookupKey("building",
                StringUtil.intToString(tpl.buildingType), 0);
    }

    public static String potionKey(ResourceRecord rss)
    {
        // layout passes this id to nodeById, and potionInfo looks the same id up again for its
        // projectile settings.
        return buildLookupKey("potion", StringUtil.intToString(rss.id), 0);
    }

    public static String agentTypeKey(int type)
    {
        // The type number is resolved in layout by findUnit with a second argument of 0.
        return buildLookupKey("agentbytype", StringUtil.intToString(type),
                0);
    }

    public static String agentRecordKey(Unit agent)
    {
        // The unit's record id is resolved in layout by findObject and cast back to Unit.
        return buildLookupKey("agentbyrecordid",
                StringUtil.intToString(agent.id), 0);
    }

    /**
     * Each column entry stores its text in description alone, and zipLines reads it back from
     * there.
     */
    public static TextRecord createTextLine(String leftLabel)
    {
        TextRecord item = TextRecord.createDefault();
        item.description = leftLabel;

        return item;
    }

    /**
     * A merged row: code carries the label, description the current value, and title the
     * next-level text, empty when there is none.
     */
    public static TextRecord createDetailLine(String leftLabel,
            String rightLabel, String lowerLabel)
    {
        TextRecord item = TextRecord.createDefault();
        item.code = leftLabel;
        item.description = rightLabel;
        item.title = lowerLabel;
        return item;
    }

    /**
     * Builds an icon row for the type 10 scan. The callers pass the building's name string as the
     * code, the level or rank as quantity, baseLevel or examineValue as count, and the formatted
     * count difference as the label.
     */
    public static CodedItem createInfoLine(String leftIcon, int leftLabel,
            int rightLabel, String lowerLabel)
    {
        CodedItem item = CodedItem.createDefault();
        item.code = leftIcon;
        item.quantity = leftLabel;
        item.count = rightLabel;
        item.label = lowerLabel;

        return item;
    }

    /**
     * Pairs the columns by index, so each builder must add its values in the same order as its
     * labels. Left rows drive the loop, and extra right or overlay entries are ignored. Example: 3
     * labels, 2 values and 1 overlay give (l0,r0,o0) and (l1,r1,""), and l2 is dropped.
     */
    public static ObjectListA zipLines(ObjectListA leftItems,
            ObjectListA rightItems, ObjectListA overlayItems)
    {
        ObjectListA items = ObjectListA.create();
        for (int i = 0; i < leftItems.getSize(); i++)
        {
            // The default value is used only when an overlay entry exists at an index that has no
            // value.
            String overlay = " 1";
            if (rightItems.getSize() > i)
                overlay = rightItems.get(i).description;
            if (overlayItems.getSize() > i)
            {
                items.add(createDetailLine(leftItems.get(i).description,
                        overlay, overlayItems.get(i).description));
            }
            else
            {
                if (rightItems.getSize() > i)
                {
                    items.add(createDetailLine(leftItems.get(i).description,
                            rightItems.get(i).description, ""));
                }
            }
        }
        return items;
    }

    /**
     * Battle card details come from the card itself, not from the building or unit tables. No
     * next-level column is ever added, so every row has an empty overlay.
     */
    public static LevelView battlecardInfo(UnitInfo ui)
    {
        Registry reg = PersistentDataScreen.getInstance().getSaveState();
        ScreenConfig data = ScreenConfig.createDefault();
        ObjectListA leftItems = ObjectListA.create();
        ObjectListA rightItems = ObjectListA.create();
        ObjectListA overlayItems = ObjectListA.create();

        data.header = StringTableAccess.lookupString(ui.timeSeconds);
        data.summary = StringTableAccess.lookupString(ui.cooldown);
        data.image = ui.getLevelValue();

        // The mode test here is the opposite of the other builders: mode 0 shows rank, and any
        // other mode shows quantity.
        if (HudScreen.getInstance().getState().viewMode == 0)
        {
            data.count = ui.rank;
        }
        else
        {
            data.count = ui.quantity;
        }
        switch (ui.unitIndex)
        {
            case 0:
                {
                    // Kind 0 requires the card to be a FrameAnimation. firstFrames holds record
                    // ids, is read at each index of secondFrames, and must be at least as long.
                    FrameAnimation ha = (FrameAnimation)ui;

                    if (ha.secondFrames != null)
                    {
                        for (int i = 0; i < ha.secondFrames.length; i++)
                        {
                            Unit agent = (Unit)reg.findObject(
                                    ha.firstFrames[i]);

                            String icons = "";

                            // Icons appear only for a unit that has depth or a base unit. There is
                            // one icon of the first kind per depth level plus one, then one of the
                            // second kind per base unit in the chain. Depth 1 with a single base
                            // unit gives two of the first kind and one of the second.
                            if ((agent.getDepth() != 0) ||
                                    (agent.getBaseUnit() != null))
                            {
                                icons = StringUtils.concat("", " ");
                                for (int j = agent.getDepth() + 1; j > 0;
                                        j--)
                                {
                                    icons = StringUtils.concat(icons,
                                            TagFactory.scaledImageTag(-1446361022));
                                }

                                for (Unit baseAgent = agent.getBaseUnit(); baseAgent != null;
                                        baseAgent = baseAgent.getBaseUnit())
                                {
                                    icons = StringUtils.concat(icons,
                                            TagFactory.scaledImageTag(845681195));
                                }
                            }

                            // Each frame adds three label and value pairs: the unit's name, the
                            // icon string and the frame's number.
                            leftItems.add(createTextLine(StringUtils.concat(
                                        StringTableAccess.lookupString(-616203163), ":")));
                            rightItems.add(createTextLine(
                                    StringTableAccess.lookupString(agent.cost)));

                            leftItems.add(createTextLine(StringUtils.concat(
                                        StringTableAccess.lookupString(-438871421), ":")));
                            rightItems.add(createTextLine(icons));

                            leftItems.add(createTextLine(StringUtils.concat(
                                        StringTableAccess.lookupString(319880757), ":")));
                            rightItems.add(createTextLine(
                                    StringUtil.intToString(ha.secondFrames[i])));
                        }
                    }
                    break;
                }
            case 1:
                {
                    // Kind 1 requires a ProgressRecord. bonusValue is a node id, and nothing is
                    // listed when no record is found.
                    ProgressRecord bi = (ProgressRecord)ui;
                    ResourceRecord ss = reg.nodeById(bi.bonusValue);
                    if (ss != null)
                    {
                        // An empty label still yields a row, because zipLines keeps any row with a
                        // value. The value is a fixed English sentence followed by the record's
                        // name.
                        leftItems.add(createTextLine(""));
                        rightItems.add(createTextLine(StringUtils.concat(
                                    "Please figure out what this text should say!",
                                    StringTableAccess.lookupString(ss.cost))));
                    }
                    break;
                }
            default:
                break;
        }

        // leftItems and flag are set again from the zip below, so they end with those values.
        // rightItems stays an empty array.
        data.leftItems = rightItems.toArray();
        data.rightItems = new TextRecord[0];
        data.flag = true;
        data.leftItems = zipLines(leftItems, rightItems,
                overlayItems).toArray();
        // overlayItems is never filled in this method, so the flag always ends true.
        data.flag = (false || (overlayItems.getSize() == 0));

        // The cast assumes ViewFactory.create returns a LevelView for this data; otherwise it
        // throws.
        return (LevelView)ViewFactory.create(data);
    }

    /**
     * Unit popups list speed, one range stat or two percentage stats, an optional
     * capacity-specific stat, then three fixed stats. Next-level deltas come from the first chain
     * entry.
     */
    public static ValueResolver agentInfo(Unit agent)
    {
        ScreenConfig data = ScreenConfig.createDefault();
        ObjectListA leftItems = ObjectListA.create();
        ObjectListA rightItems = ObjectListA.create();
        ObjectListA overlayItems = ObjectListA.create();

        data.header = StringTableAccess.lookupString(agent.cost);
        data.summary = StringTableAccess.lookupString(agent.range);
        data.count = agent.level;

        if (HudScreen.getInstance().getState().viewMode == 1)
        {
            data.count = agent.rank;
        }
        // Capacity 9 stays locked until campaign flag 16 is unlocked, and capacity 10 until flag
        // 256. Both use the same footer pattern as building type 65, each with its own purchase
        // id.
        if (agent.capacity == 9)
        {
            if (ClientState.getInstance().isCampaignUnlocked(16) == false)
            {
                data.enabled = false;
                PurchaseRequest prequest = ReceiptManager.getInstance().findById(-566889754);
                data.footer = StringUtils.replace(StringTableAccess.lookupString(-1527510135),
                        "%%1", prequest.currency);
                data.subheader = BuyIAPAction.productKey(-566889754);
            }
        }
        else
        {
            if ((agent.capacity == 10) &&
                    (ClientState.getInstance().isCampaignUnlocked(256) == false))
            {
                data.enabled = false;
                PurchaseRequest prequest = ReceiptManager.getInstance().findById(-216272218);
                data.footer = StringUtils.replace(StringTableAccess.lookupString(-1527510135),
                        "%%1", prequest.currency);
                data.subheader = BuyIAPAction.productKey(-216272218);
            }
        }

        Unit nextLevel = null;
        if ((agent.chains != null) && (agent.chains[0] != null))
            nextLevel = (Unit)agent.chains[0].resolve(
                    agent);

        int prevspeed = agent.speed;
        // Truncated to an int: an upkeep of 120 with a magicResist of 4 gives 30.
        int prevrange = (int)(agent.upkeep / agent.magicResist);

        /* stats */

        leftItems.add(createTextLine(StringTableAccess.lookupString(-564076460)));

        // Amount 5 swaps the single damage row for two percentage rows. Labels and values are
        // added in the same order so that zipLines pairs them correctly.
        if (agent.amount == 5)
        {
            leftItems.add(createTextLine(StringTableAccess.lookupString(-910775138)));
            leftItems.add(createTextLine(StringTableAccess.lookupString(117664686)));
        }
        else
        {
            leftItems.add(createTextLine(StringTableAccess.lookupString(818406275)));
        }

        // The capacity 2 and capacity 4 labels go in after the damage rows, matching the single p
        // value added after the damage values below.
        if (agent.capacity == 2)
            leftItems.add(createTextLine(StringTableAccess.lookupString(1247784466)));
        if (agent.capacity == 4)
            leftItems.add(createTextLine(StringTableAccess.lookupString(2017564362)));

        leftItems.add(createTextLine(StringTableAccess.lookupString(683933821)));
        leftItems.add(createTextLine(StringTableAccess.lookupString(-1268407102)));
        leftItems.add(createTextLine(StringTableAccess.lookupString(-1408876320)));

        rightItems.add(createTextLine(StringUtil.intToString(
                    prevspeed)));

        if (agent.amount == 5)
        {
            // Percentages are truncated. A rangedBonus of 0.25 shows 25%, and meleeBonus is
            // negated, so -0.1 shows 10%.
            rightItems.add(createTextLine(StringUtils.concat(
                        StringUtil.intToString((int)(agent.rangedBonus * 100F)),
                        "%")));
            rightItems.add(createTextLine(StringUtils.concat(
                        StringUtil.intToString((int)-(agent.meleeBonus * 100F)),
                        "%")));
        }
        else
        {
            rightItems.add(createTextLine(StringUtil.intToString(
                        prevrange)));
        }

        int p = 0;

        // With a ratio of 30, capacity 4 shows 60 and capacity 2 shows 900. Any other capacity
        // leaves p at 0 and adds no row.
        if (agent.capacity == 4)
        {
            p = (int)(agent.upkeep / agent.magicResist * 2F);
            rightItems.add(createTextLine(StringUtil.intToString(p)));
        }
        else if (agent.capacity == 2)
        {
            p = (int)(agent.upkeep / agent.magicResist * 30F);
            rightItems.add(createTextLine(StringUtil.intToString(p)));
        }

        // Dodge chance and weight are truncated toward zero before display.
        rightItems.add(createTextLine(StringUtil.intToString((int)agent.dodgeChance)));

        rightItems.add(createTextLine(StringUtil.intToString((int)agent.weight)));

        rightItems.add(createTextLine(StringUtil.intToString(agent.getTotalCount())));

        /* upgrade deficits */

        if (nextLevel != null)
        {
            overlayItems.add(createTextLine(StringUtils.concat(
                        StringTableAccess.lookupString(670559209),
                        StringUtil.intToString(nextLevel.speed - prevspeed))));

            // Computed with the same truncating ratio as prevrange, so a next ratio of 36 against
            // 30 shows 6.
            int deficit = (int)(nextLevel.upkeep / nextLevel.magicResist) -
                prevrange;

            if (agent.amount == 5)
            {
                // Each percentage is truncated before subtracting, so 0.25 now and 0.30 next shows
                // 5%.
                overlayItems.add(createTextLine(StringUtils.concat(StringUtils.concat(
                            StringTableAccess.lookupString(670559209),
                            StringUtil.intToString((int)(nextLevel.rangedBonus * 100F) -
                                (int)(agent.rangedBonus * 100F))), "%")));
                overlayItems.add(createTextLine(StringUtils.concat(StringUtils.concat(
                            StringTableAccess.lookupString(670559209),
                            StringUtil.intToString((int)-(nextLevel.meleeBonus * 100F) -
                                (int)-(agent.meleeBonus * 100F))), "%")));
            }
            else
                overlayItems.add(createTextLine(StringUtils.concat(
                            StringTableAccess.lookupString(670559209),
                            StringUtil.intToString(deficit))));

            if (agent.capacity == 4)
            {
                // Uses p from above, so a ratio that rises from 30 to 36 shows 12 for capacity 4.
                deficit = (int)(nextLevel.upkeep / nextLevel.magicResist *
                        2F) - p;

                overlayItems.add(createTextLine(StringUtils.concat(
                            StringTableAccess.lookupString(670559209),
                            StringUtil.intToString(deficit))));
            }
            else
            {
                if (agent.capacity == 2)
                {
                    deficit = (int)(nextLevel.upkeep / nextLevel.magicResist *
                            30F) - p;

                    overlayItems.add(createTextLine(StringUtils.concat(
                                StringTableAccess.lookupString(670559209),
                                StringUtil.intToString(deficit))));
                }
            }
        }

        data.leftItems = zipLines(leftItems, rightItems,
                overlayItems).toArray();

        data.flag = (false || (overlayItems.getSize() == 0));

        return ViewFactory.create(data);
    }

    /**
     * rss must also be a Profile for the summary cast, and nodeById(rss.id) must return
     * ProjectileSettings. The current stats come from that lookup, while the next ones come from
     * the record's first chain entry.
     */
    public static ValueResolver potionInfo(ResourceRecord rss)
    {
        Registry reg = PersistentDataScreen.getInstance().getSaveState();
        ScreenConfig data = ScreenConfig.createDefault();
        data.header = StringTableAccess.lookupString(rss.cost);
        data.summary = StringTableAccess.lookupString(((Profile) rss).range);
        data.count = rss.level;
        if (HudScreen.getInstance().getState().viewMode == 1)
        {
            data.count = rss.rank;
        }

        ObjectListA leftItems = ObjectListA.create();
        ObjectListA rightItems = ObjectListA.create();
        ObjectListA overlayItems = ObjectListA.create();
        ProjectileSettings nextPotion = null;
        ProjectileSettings potion = (ProjectileSettings)reg.nodeById(rss.id);

        if ((rss.chains != null) && (rss.chains[0] != null))
            nextPotion = (ProjectileSettings)rss.chains[0].resolve(rss);

        float dmg;
        switch (potion.effectType)
        {
            // Kinds 0 and 1 share one display: a positive effectValue shows effectValue * lifetime, and a
            // non-positive one shows damage times lifetime, with a lifetime of 0 counted as 1.
            case 0: // fall through

            // nextPotion must have the same effect kind for the deltas to compare like with like;
            // only potion's kind is checked.
            case 1:
                {
                    if (potion.effectValue > 0F)
                    {
                        int total = (int)(potion.effectValue *
                                potion.lifetime);
                        leftItems.add(createTextLine(StringTableAccess.lookupString(
                                    -141236368)));
                        rightItems.add(createTextLine(StringUtil.intToString(total)));
                        if (nextPotion != null)
                            overlayItems.add(createTextLine(StringUtils.concat(
                                        StringTableAccess.lookupString(670559209),
                                        StringUtil.intToString((int)(nextPotion.effectValue *
                                            nextPotion.lifetime) - total))));
                    }
                    else
                    {
                        dmg = -potion.effectValue;
                        int tl = ((potion.lifetime == 0) ? 1 : potion.lifetime);
                        int damage = (int)(dmg * tl);
                        leftItems.add(createTextLine(StringTableAccess.lookupString(
                                    818406275)));
                        rightItems.add(createTextLine(StringUtil.intToString(damage)));
                        if (nextPotion != null)
                        {
                            dmg = -nextPotion.effectValue;
                            tl = ((nextPotion.lifetime == 0) ? 1 : nextPotion.lifetime);
                            int nextDamage = (int)(dmg * tl);
                            overlayItems.add(createTextLine(StringUtils.concat(
                                        StringTableAccess.lookupString(670559209),
                                        StringUtil.intToString(nextDamage - damage))));
                        }
                    }
                    break;
                }

            case 2: // fall through

            // Unlike the building path's kind 3, both kinds here show the next level's full
            // percentage rather than a difference.
            case 3:
                {
                    leftItems.add(createTextLine(StringTableAccess.lookupString(-1268407102)));
                    rightItems.add(createTextLine(StringUtils.concat(
                                StringUtil.intToString((int)(potion.effectValue * 100F)),
                                StringTableAccess.lookupString(1361211495))));
                    if (nextPotion != null)
                        overlayItems.add(createTextLine(StringUtils.concat(
                                    StringUtils.concat(StringTableAccess.lookupString(670559209),
                                        StringUtil.intToString((int)(nextPotion.effectValue * 100F))),
                                    StringTableAccess.lookupString(1361211495))));
                    break;
                }

            default:
                break;
        }

        // A durability row is always added, even for effect kinds that add no other row.
        leftItems.add(createTextLine(StringTableAccess.lookupString(779520706)));
        rightItems.add(createTextLine(StringUtil.intToString(potion.durability)));
        if (nextPotion != null)
        {
            overlayItems.add(createTextLine(StringUtils.concat(
                        StringTableAccess.lookupString(670559209),
                        StringUtil.intToString(nextPotion.durability -
                            potion.durability))));
        }
        data.leftItems = zipLines(leftItems, rightItems,
                overlayItems).toArray();
        // Any next potion adds at least the durability delta, so the flag is true exactly when no
        // next potion was resolved.
        data.flag = (true &&
                (overlayItems.getSize() == 0));

        return ViewFactory.create(data);
    }
};
