/*
 * Fills an achievement page whenever a message from its own trigger arrives. It rebuilds the
 * cached "Achievements" list with one entry per persisted merc state and sums each matching
 * briefing's "Q.Tier" value. It then writes the current, maximum and percent values to the
 * "AchivementOverview" labels. init attaches the trigger to the page's attach signal, and the
 * refresh reads the HudScreen and PersistentDataScreen singletons.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.engine.MissionBriefing;
import com.teltatra.ui.binding.AchievementLabels;
import com.teltatra.ui.binding.ComponentFactory;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.util.AchievementLabelsLoader;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.events.Message;
import com.teltatra.layout.StyleSet;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.engine.games.LeaderboardFacade;
import com.teltatra.unit.EmbassyMercState;

public class AchievementsScreen
extends Page
{

    public EventTriggerCommand listener;
    public StyleSet achievementList;


    public static AchievementsScreen create(String id)
    {
        return new AchievementsScreen().init(id);
    }


    public final void refreshAchievements()
    {
        Widget grid = getPageContent().findChild( "ProgressGrid" );
        Widget gridAndroid = getPageContent().findChild( "ProgressGridAndroid" );
        grid.setFocusState( true );
        gridAndroid.setFocusState( false );

        // The button is enabled only when LeaderboardFacade reports no support.
        getPageContent().findChild( "AchievementButton" ).setEnabledState( !LeaderboardFacade.isSupported() );

        achievementList = StyleSetCacheLoader.getStyleSetCached("Achievements", true);
        // Rules are added between suspend and resume(0), so the whole list is rebuilt as one
        // batch.
        achievementList.suspend();

        HudScreen hudScreen = HudScreen.getInstance();
        EmbassyMercState[] mercs = PersistentDataScreen.getInstance().data.texts;

        int tiers = 0;

        for (int i = 0; i < mercs.length; i++)
        {
            EmbassyMercState merc = mercs[i];

            // Each merc's title is the key into the hud owner, and the value found there is cast
            // to MissionBriefing.
            MissionBriefing achievement = (MissionBriefing)hudScreen.getOwner().get(merc.title);

            tiers += achievement.condition.getValue("Q.Tier");

            achievementList.addRule(ComponentFactory.create(achievement, merc));
        }

        achievementList.resume(0);

        // Each merc counts for three tiers. For example, 4 mercs whose tiers sum to 7 give a
        // maximum of 12 and a progress of (int)(700/12) = 58. With no mercs the float division is
        // 0/0, which is NaN, and the int cast turns it into 0.
        int maxTiers = mercs.length * 3;

        AchievementLabels achievements = AchievementLabelsLoader.load("AchivementOverview");
        achievements.setAchievementCurrent(tiers);
        achievements.setAchievementMax(maxTiers);
        achievements.setAchievementProgress((int)(((float)tiers * 100f) / (float)maxTiers));
    }


    @Override
    public boolean accept(Message msg)
    {
        if (msg.source == listener)
        {
            refreshAchievements();
        }

        return super.accept(msg);
    }


    public final AchievementsScreen init(String fileName)
    {
        super.init(-5065759, fileName, null, null);
        listener = EventTriggerCommand.of(this);

        signals.get(attachSignal).attach(this, listener);

        modal = true;

        return this;
    }

}
