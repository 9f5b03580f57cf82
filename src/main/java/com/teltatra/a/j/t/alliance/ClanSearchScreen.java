package com.teltatra.a.j.t.alliance;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.events.Message;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.unit.EmbassyScreen;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.PlacedUnit;

public class ClanSearchScreen
extends ProductionMenuItem
{

    public static ClanSearchScreen create(String id)
    {
        return new ClanSearchScreen().initScreen(id);
    }


    /**
     * On load, the first menu slot whose item has unitType 12 becomes productionDetail, and
     * this page listens to its spec. The message is then consumed without reaching super.accept.
     * If no slot matches, it falls through. A matching slot that is not an EmbassyScreen fails the
     * cast.
     */
    @Override
    public boolean accept(Message msg)
    {
        if (msg.source == loadedEvent)
        {
            PlacedUnitList slots = HudScreen.getInstance().getMenu().worldAgents;
            for (int i = 0; i < slots.getSize(); i++)
            {
                PlacedUnit embassy = slots.get(i);
                if (((ItemDefinition)embassy.parent).unitType == 12)
                {
                    productionDetail = (EmbassyScreen)embassy;

                    productionDetail.getSpecRef().setListener(this);

                    return true;
                }
            }
        }

        return super.accept(msg);
    }


    public final ClanSearchScreen initScreen(String tag)
    {
        initialize();
        this.tag = tag;
        loadPageById(796960958);

        return this;
    }

}
