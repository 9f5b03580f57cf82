package com.teltatra.util;

import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.unit.Entity;

/**
 * The screen centre of a unit on the tile grid; the bodies are TileGeometry's.
 */
public class CalculationUtil {

    public static float centerX(Entity entity) {
        return TileGeometry.centerX(entity);
    }

    public static float centerY(Entity entity) {
        return TileGeometry.centerY(entity);
    }
}
