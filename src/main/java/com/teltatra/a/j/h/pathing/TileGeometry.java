package com.teltatra.a.j.h.pathing;

import com.teltatra.engine.TileMap;
import com.teltatra.engine.Vec22;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.Entity;
import com.teltatra.unit.Unit2;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;

public class TileGeometry {

    /** Walks from the unit's center towards the target and returns the first tile without flag 8. */
    public static Vec22 findOpenTile(float f, float f2, Unit2 unit) {
        unit.getScaleX();
        unit.getScaleY();
        float centerX = centerX(unit);
        float centerY = centerY(unit);
        TileMap tileMap = HudScreen.getInstance().getMenu().pathing;
        // Start and target are truncated to ints, so the walk runs over whole tile indices.
        LineWalker walker = LineWalker.create((int) centerX, (int) centerY, (int) f, (int) f2);
        while (!walker.isComplete()) {
            // The target tile is also tested, because completion is only set one step after
            // reaching it.
            if ((tileMap.getTile(walker.getX(), walker.getY()).getFlags() & 8) == 0) {
                return Vec22.of(walker.getX(), walker.getY());
            }
            walker.step();
        }
        // Reached only if every tile on the line, including the target, has flag 8. The target is
        // returned anyway.
        return Vec22.of(walker.getX(), walker.getY());
    }

    public static void drawTileOutline(int i, int i2, int i3, float f) {
        Screen.setColor(i3);
        Vec22 tileCenter = tileCenter(i, i2);
        // Half of each diagonal is scaled by f. An f of 1 gives a diamond that fills the tile, and
        // smaller values shrink it around the center.
        float antiDiagonalLength = antiDiagonalLength(i, i2) * 0.5f * f;
        float diagonalLength = diagonalLength(i, i2) * 0.5f * f;
        // Two triangles share the horizontal line through the center, one on each side, and
        // together form the tile diamond.
        Screen.drawTriangle(tileCenter.x, tileCenter.y + diagonalLength, tileCenter.x - antiDiagonalLength, tileCenter.y, tileCenter.x + antiDiagonalLength, tileCenter.y);
        Screen.drawTriangle(tileCenter.x, tileCenter.y - diagonalLength, tileCenter.x - antiDiagonalLength, tileCenter.y, tileCenter.x + antiDiagonalLength, tileCenter.y);
    }

    public static Vec22 tileCenter(int i, int i2) {
        // The tile center is the midpoint of the corners at grid offsets (0,0) and (1,1).
        return Vec22.lerp(cornerOrigin(i, i2), cornerSouthEast(i, i2), 0.5f);
    }

    public static float diagonalLength(int i, int i2) {
        return Vec22.subtract(cornerOrigin(i, i2), cornerSouthEast(i, i2)).length();
    }

    public static float antiDiagonalLength(int i, int i2) {
        return Vec22.subtract(cornerSouth(i, i2), cornerEast(i, i2)).length();
    }

    public static Vec22 cornerOrigin(int i, int i2) {
        return Vec22.of(gridX(i, i2, 0, 0), gridY(i, i2, 0, 0));
    }

    public static Vec22 cornerEast(int i, int i2) {
        return Vec22.of(gridX(i, i2, 1, 0), gridY(i, i2, 1, 0));
    }

    public static Vec22 cornerSouthEast(int i, int i2) {
        return Vec22.of(gridX(i, i2, 1, 1), gridY(i, i2, 1, 1));
    }

    public static Vec22 cornerSouth(int i, int i2) {
        return Vec22.of(gridX(i, i2, 0, 1), gridY(i, i2, 0, 1));
    }

    /** Draws a projected circle; a segment count of -1 derives it from the projected radius. */
    public static void drawArc(float f, float f2, float f3, int i, int i2) {
        Screen.setColor(i);
        if (i2 == -1) {
            // The count is the projected radius times pi/4, which is the circumference divided by
            // 8, with at least 8 segments. A projected radius of 40 gives about 31.
            i2 = (int) MathUtil.max(Vec22.subtract(Vec22.of(projectX(f + f3, f2), projectY(f + f3, f2)), Vec22.of(projectX(f, f2), projectY(f, f2))).length() * 3.1415927f / 4.0f, 8.0f);
        }
        Vec22 previous = null;
        // i2+1 points run d from 0 to exactly one turn, so the last point closes the circle on the
        // first.
        for (int i3 = 0; i3 < i2 + 1; i3++) {
            double d = (double) i3 / i2;
            // This rotates (f3, 0) by d turns. The zero terms leave f3 times the cosine and the
            // sine.
            float cosTurns = (float) ((MathUtil.cosTurns(d) * ((double) f3)) - (MathUtil.sinTurns(d) * 0.0d));
            float sinTurns = (float) ((MathUtil.sinTurns(d) * ((double) f3)) + (MathUtil.cosTurns(d) * 0.0d));
            Vec22 point = Vec22.of(projectX(f + cosTurns, f2 + sinTurns), projectY(cosTurns + f, sinTurns + f2));
            // The first point only seeds previous, so no line is drawn for it.
            if (i3 != 0) {
                Screen.drawLine(previous.x, previous.y, point.x, point.y);
            }
            previous = point;
        }
    }

    public static float gridX(int i, int i2, int i3, int i4) {
        return HudScreen.getInstance().getOptions().screenX(i + i3, i2 + i4);
    }

    public static float gridY(int i, int i2, int i3, int i4) {
        return HudScreen.getInstance().getOptions().screenY(i + i3, i2 + i4);
    }

    public static float centerX(Entity entity) {
        // Half the scale is truncated to an int before it is added. A scale of 3 adds 1.
        return entity.x + ((int) (entity.getScaleX() * 0.5d));
    }

    public static float centerY(Entity entity) {
        return entity.y + ((int) (entity.getScaleY() * 0.5f));
    }

    public static float projectX(float f, float f2) {
        return HudScreen.getInstance().getOptions().screenX(f, f2);
    }

    public static float projectY(float f, float f2) {
        return HudScreen.getInstance().getOptions().screenY(f, f2);
    }
}
