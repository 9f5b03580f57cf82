/*
 * Signal payload that carries the selected building, or null, for ActionPanel to dispatch.
 * initWith takes the next stamp from the base class before storing the building.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.events.Stamp;
import com.teltatra.unit.StaticUnit;

public class BuildingSelection extends Stamp {
    public StaticUnit building;
    
    public static BuildingSelection of(StaticUnit selection) {
        return new BuildingSelection().initWith(selection);
    }

    public final BuildingSelection initWith(StaticUnit selection) {
        super.assignNext();
        building = selection;
        return this;
    }
}
