/*
 * Screen-space helpers for a tile map drawn through the HUD options' screenX/screenY projection.
 * Tile corners are the projected grid points (tileX+offsetX, tileY+offsetY). The center and both
 * diagonals derive from these corners and size the diamond drawn by drawTileOutline. findOpenTile
 * walks a LineWalker across the menu's pathing map, and drawArc draws a circle in map coordinates
 * through the same projection.
 */
package com.teltatra.a.j.h.pathing;

import com.teltatra.engine.TileMap;
import com.teltatra.engine.Vec22;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.Entity;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;

public class TileGeometry {

    /** Walks from the unit's center towards the target and returns the first tile without flag 8. */
    public static Vec22 findOpenTile(float targetX, float targetY, PlacedUnit unit) {
        unit.getScaleX();
        unit.getScaleY();
        float centerX = centerX(unit);
        float centerY = centerY(unit);
        TileMap tileMap = HudScreen.getInstance().getMenu().pathing;
        // The float coordinates are cast to int, which truncates toward zero; for example, 3.7
        // becomes 3.
        LineWalker walker = LineWalker.create((int) centerX, (int) centerY, (int) targetX, (int) targetY);
        // Each tile is tested before stepping, so the start tile is returned when its flag 8 is
        // clear. The target tile is tested as well. If all tiles have flag 8 set, the target point
        // is returned.
        while (!walker.isComplete()) {
            if ((tileMap.getTile(walker.getX(), walker.getY()).getFlags() & 8) == 0) {
                return Vec22.of(walker.getX(), walker.getY());
            }
            walker.step();
        }
        return Vec22.of(walker.getX(), walker.getY());
    }

    public static void drawTileOutline(int tileX, int tileY, int color, float scale) {
        Screen.setColor(color);
        Vec22 tileCenter = tileCenter(tileX, tileY);
        // Half of each diagonal is multiplied by scale. A scale of 1 gives a diamond that fills the tile, and
        // smaller values shrink it around the center.
        float antiDiagonalLength = antiDiagonalLength(tileX, tileY) * 0.5f * scale;
        float diagonalLength = diagonalLength(tileX, tileY) * 0.5f * scale;
        // The two triangles share the horizontal line through the center and reach the half
        // diagonal above and below it in y, which together make the diamond.
        Screen.drawTriangle(tileCenter.x, tileCenter.y + diagonalLength, tileCenter.x - antiDiagonalLength, tileCenter.y, tileCenter.x + antiDiagonalLength, tileCenter.y);
        Screen.drawTriangle(tileCenter.x, tileCenter.y - diagonalLength, tileCenter.x - antiDiagonalLength, tileCenter.y, tileCenter.x + antiDiagonalLength, tileCenter.y);
    }

    public static Vec22 tileCenter(int tileX, int tileY) {
        // The center is the midpoint of the (0,0) and (1,1) corners. The diagonal runs between
        // those same corners, and the anti-diagonal runs between (0,1) and (1,0).
        return Vec22.lerp(cornerOrigin(tileX, tileY), cornerSouthEast(tileX, tileY), 0.5f);
    }

    public static float diagonalLength(int tileX, int tileY) {
        return Vec22.subtract(cornerOrigin(tileX, tileY), cornerSouthEast(tileX, tileY)).length();
    }

    public static float antiDiagonalLength(int tileX, int tileY) {
        return Vec22.subtract(cornerSouth(tileX, tileY), cornerEast(tileX, tileY)).length();
    }

    public static Vec22 cornerOrigin(int tileX, int tileY) {
        return Vec22.of(gridX(tileX, tileY, 0, 0), gridY(tileX, tileY, 0, 0));
    }

    public static Vec22 cornerEast(int tileX, int tileY) {
        return Vec22.of(gridX(tileX, tileY, 1, 0), gridY(tileX, tileY, 1, 0));
    }

    public static Vec22 cornerSouthEast(int tileX, int tileY) {
        return Vec22.of(gridX(tileX, tileY, 1, 1), gridY(tileX, tileY, 1, 1));
    }

    public static Vec22 cornerSouth(int tileX, int tileY) {
        return Vec22.of(gridX(tileX, tileY, 0, 1), gridY(tileX, tileY, 0, 1));
    }

    /** Draws a projected circle; a segment count of -1 derives it from the projected radius. */
    public static void drawArc(float x, float y, float radius, int color, int segments) {
        Screen.setColor(color);
        if (segments == -1) {
            // The segment count is the projected length of a radius along map x, times pi/4, with
            // a minimum of 8. For example, a length of 40 gives 31 segments and a length of 8
            // gives 8.
            segments = (int) MathUtil.max(Vec22.subtract(Vec22.of(projectX(x + radius, y), projectY(x + radius, y)), Vec22.of(projectX(x, y), projectY(x, y))).length() * 3.1415927f / 4.0f, 8.0f);
        }
        Vec22 previous = null;
        // segments+1 points run d from 0 to exactly one turn, so the last point closes the circle on the
        // first.
        for (int i3 = 0; i3 < segments + 1; i3++) {
            double d = (double) i3 / segments;
            // This rotates (radius, 0) by d turns. The zero terms leave radius times the cosine and the
            // sine.
            float cosTurns = (float) ((MathUtil.cosTurns(d) * ((double) radius)) - (MathUtil.sinTurns(d) * 0.0d));
            float sinTurns = (float) ((MathUtil.sinTurns(d) * ((double) radius)) + (MathUtil.cosTurns(d) * 0.0d));
            // Each point is offset in map coordinates and then projected, so the circle is round
            // in map space and takes whatever shape the projection gives on screen.
            Vec22 point = Vec22.of(projectX(x + cosTurns, y + sinTurns), projectY(cosTurns + x, sinTurns + y));
            if (i3 != 0) {
                // The first point only seeds previous, so segments lines are drawn in total.
                Screen.drawLine(previous.x, previous.y, point.x, point.y);
            }
            previous = point;
        }
    }

    public static float gridX(int tileX, int tileY, int offsetX, int offsetY) {
        return HudScreen.getInstance().getOptions().screenX(tileX + offsetX, tileY + offsetY);
    }

    public static float gridY(int tileX, int tileY, int offsetX, int offsetY) {
        return HudScreen.getInstance().getOptions().screenY(tileX + offsetX, tileY + offsetY);
    }

    public static float centerX(Entity entity) {
        // Half the scale is truncated to int before it is added; for example, scale 5 adds 2, not
        // 2.5. centerY does the same.
        return entity.x + ((int) (entity.getScaleX() * 0.5d));
    }

    public static float centerY(Entity entity) {
        return entity.y + ((int) (entity.getScaleY() * 0.5f));
    }

    public static float projectX(float x, float y) {
        return HudScreen.getInstance().getOptions().screenX(x, y);
    }

    public static float projectY(float x, float y) {
        return HudScreen.getInstance().getOptions().screenY(x, y);
    }
}
