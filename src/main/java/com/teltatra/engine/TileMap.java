/*
 * Keeps an 88 by 88 grid of cells and a matching array of flag ints for world coordinates -44 to
 * 43, reached by adding 44 to each coordinate. Units are placed by applying their footprint and
 * registering them in every cell they cover, and route sprites by registering them in one cell and
 * enabling a flag there. The setter and getter flag methods read and change the int array, while
 * hasFlag, markTile and floodFill go through each cell's own flags. canFit and isFree check a
 * definition's rectangle before placement, and floodFill marks the region reachable from a cell.
 * init must run first, as every method uses the arrays it builds.
 */
package com.teltatra.engine;

import com.teltatra.collections.CellHolder;
import com.teltatra.collections.CellRingBuffer;
import com.teltatra.collections.Logger;
import com.teltatra.collections.ObjectArrayList;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.PlacedUnit;

public class TileMap
{
    public static float originX;
    public static float originY;
    public static float scrollX;
    public static float scrollY;

    /**
     * Indexed as [x + 44][y + 44]; each cell keeps its own world coordinates.
     */
    public Cell[][] tiles;
    public CellHolder pathMap;
    public int[][] tileFlags;

    public final TileMap init() {
        pathMap = CellHolder.create();
        tiles = new Cell[88][];
        this.tileFlags = new int[88][];

        for (int i = 0; i < 88; i++) {
            this.tiles[i] = new Cell[88];
            this.tileFlags[i] = new int[88];
        }

        // Example: index 0 becomes world -44 and index 87 becomes world 43.
        for (int i = 0; i < 88; i++) {
            for (int k = 0; k < 88; k++) {
                this.tiles[i][k] = Cell.create(i - 44, k - 44, this);

                // the outer two rows and columns are blocked
                if (i < 2 || i >= 86 || k < 2 || k >= 86) {
                    this.tileFlags[i][k] = 1;
                } else {
                    this.tileFlags[i][k] = 0;
                }
            }
        }

        return this;
    }

    public static TileMap create() {
        return new TileMap().init();
    }

    /**
     * Each cell is destroyed before the arrays are dropped, and the map cannot be used afterwards.
     */
    public void destroy() {
        for (int i = 0; i < tiles.length; i++) {
            for (int j = 0; j < tiles[i].length; j++) {
                tiles[i][j].destroy();
            }
        }

        tiles = null;
        tileFlags = null;
        pathMap = null;
    }

    /**
     * Reapplies the footprint of every other world agent in the background model whose facing is
     * above 0; item itself is skipped.
     */
    public final void refreshNearby(PlacedUnit item) {
        WorldModel overlay = GameScene.getInstance().getBackground();
        PlacedUnitList items = overlay.worldAgents;

        for (int i = 0; i < items.getSize(); i++) {
            if (items.get(i) != item) {
                if (items.get(i).getFacing() > 0) {
                    items.get(i).applyFootprint(this);
                }
            }
        }
    }

    /**
     * The footprint goes on first, then the unit is added to each cell of the scaleX by scaleY
     * rectangle starting at (x, y); removeObject undoes both in the same order.
     */
    public final void placeObject(PlacedUnit item) {
        item.applyFootprint(this);

        for (int i = 0;i < item.getScaleX(); i++) {
            for (int k = 0;k < item.getScaleY(); k++) {
                Cell tile = getTile(item.x + i, item.y + k);
                tile.addItem(item);
            }
        }
    }

    public final void removeObject(PlacedUnit item) {
        item.clearFootprint(this);

        for (int i = 0; i < item.getScaleX(); i++) {
            for (int k = 0; k < item.getScaleY(); k++) {
                Cell tile = getTile(item.x + i, item.y + k);
                tile.removeItem(item);
            }
        }
    }

    /**
     * No bounds check: x and y must lie in -44 to 43 or the array access fails.
     */
    public final Cell getTile(int x, int y) {
        return tiles[x + 44][y + 44];
    }

    /**
     * Checks only the rectangle of iconId columns and gridHeight rows against a margin of indexes
     * 6 to 82, world -38 to 38; x=37 with iconId=3 reaches 37+2+44 = 83, so false, and a zero size
     * gives true.
     */
    public final boolean canFit(ItemDefinition info, int x, int y) {
        for (int k = 0; k < info.iconId; k++) {
            for (int l = 0; l < info.gridHeight; l++) {
                if ((x + k + 44) < 6 || (y + l + 44) < 6) {
                    return false;
                }

                if (((x + k + 44) > 82) || ((y + l + 44) > 82)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * No tile that placeObject would cover at (x, y) holds a unit other than item (null for a unit
     * not yet placed), so each tile keeps one building.
     */
    public final boolean isFree(ItemDefinition info, int x, int y, PlacedUnit item) {
        // Tiles are read through getTile, so the rectangle must already be in range, as canFit
        // checks.
        for (int k = 0; k < info.iconId; k++) {
            for (int l = 0; l < info.gridHeight; l++) {
                ObjectArrayList items = getTile(x + k, y + l).getItems();
                for (int m = 0; m < items.getSize(); m++) {
                    if (items.get(m) instanceof PlacedUnit && items.get(m) != item) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * The valid range is -44 to 43 on each axis, matching the 88 slots.
     */
    public final boolean inBounds(int x, int y) {
        if (x < -44 || y < -44 || x >= 44 || y >= 44) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets or clears only the bits in the mask. The caller must keep x and y in range.
     */
    public final void setFlagBits(int x, int y, int flag, boolean set) {
        if (set) {
            tileFlags[x + 44][y + 44] = (tileFlags[x + 44][y + 44] | flag);
        } else {
            tileFlags[x + 44][y + 44] = (tileFlags[x + 44][y + 44] & (~flag));
        }
    }

    /**
     * Unlike addFlag this replaces the whole value, and an out-of-range call only logs a warning.
     */
    public final void setTileFlag(int x, int y, int flag) {
        if (inBounds(x, y)) {
            tileFlags[x + 44][y + 44] = flag;
        } else {
            Logger.logWarn("Trying to access out of bounds tilemap flags.  Ignoring!", null);
        }
    }

    public final int getFlags(int x, int y) {
        return tileFlags[x + 44][y + 44];
    }

    public final void addFlag(int x, int y, int flag) {
        setFlagBits(x, y, flag, true);
    }

    public final void removeFlag(int x, int y, int flag) {
        setFlagBits(x, y, flag, false);
    }

    /**
     * Out of range reads as 0, no flags set, after a warning.
     */
    public final int getFlagsSafe(int x, int y) {
        if (x < -44 || y < -44 || x >= 44 || y >= 44) {
            Logger.logWarn("Trying to access out of bounds tilemap flags.  Ignoring!", null);
            return 0;
        }

        return tileFlags[x + 44][y + 44];
    }

    /**
     * True only if all bits of flag are set, whereas hasFlag needs any one bit.
     */
    public final boolean hasFlags(int x, int y, int flag) {
        return (this.tileFlags[x + 44][y + 44] & flag) == flag;
    }

    /**
     * True when any bit of flag is set in the cell's flags, so a flag of 0 always gives false.
     */
    public final boolean hasFlag(Cell tile, int flag) {
        return (tile.getFlags() & flag) != 0;
    }

    public final boolean lacksFlag(Cell tile, int flag) {
        return !hasFlag(tile, flag);
    }

    /**
     * The trail's segment count is the flag enabled on its cell.
     */
    public final void markTile(RouteSprite trail) {
        Cell tile = getTile(trail.x, trail.y);
        tile.addItem(trail);
        tile.enableFlag(trail.getSegmentCount());
    }

    public final void unmarkTile(RouteSprite trail) {
        Cell tile = getTile(trail.x, trail.y);
        tile.removeItem(trail);

        // The flag stays while any other route sprite remains in the cell, so only the last one
        // clears it.
        ObjectArrayList items = tile.getItems();
        boolean bool = false;
        for (int i = 0; i < items.getSize(); i++) {
            if (items.get(i) instanceof RouteSprite) {
                bool = true;
                break;
            }
        }

        if (!bool) {
            tile.disableFlag(trail.getSegmentCount());
        }
    }

    /**
     * blockFlags holds blocking bits and markFlag the mark written to filled cells. Any bit of
     * blockFlags|markFlag stops a run, so marked cells are never filled twice.
     */
    public final void floodFill(int x, int y, int blockFlags, int markFlag) {
        Vec22 pt1 = Vec22.zero();
        Vec22 pt2 = Vec22.zero();

        // Cells go through a ring buffer and may be queued more than once; a sweep stops at any
        // cell already marked.
        Cell startTile = getTile(x, y);

        CellRingBuffer outstack = CellRingBuffer.create();
        outstack.offer(startTile);

        // scanline fill: spread left and right along each row, queueing the neighbouring rows
        while (outstack.getSize() > 0) {
            Cell back = outstack.poll();
            if (lacksFlag(back, blockFlags & markFlag)) {
                // pt1 walks left from the cell itself and pt2 right from the next cell, so the
                // start is filled once; on a row blocked at x=-3 and x=3, starting at 0 fills 0,
                // -1, -2, then 1, 2.
                pt1.assignXY(back.x, back.y);
                pt2.assignXY(back.x + 1, back.y);

                while ((pt1.x > -44.0F) && (lacksFlag(getTile((int)pt1.x, (int)pt1.y), blockFlags | markFlag))) {
                    Cell tile = getTile((int)pt1.x, (int)pt1.y);
                    tile.enableFlag(markFlag);

                    // For each filled cell the rows above and below are queued, plus the diagonal
                    // cells on the sweep side; the edge tests keep getTile in range.
                    if (tile.y > -44 && lacksFlag(getTile(tile.x, tile.y - 1), blockFlags | markFlag)) {
                        outstack.offer(getTile(tile.x, tile.y - 1));
                    }

                    if (tile.y < 43 && lacksFlag(getTile(tile.x, tile.y + 1), blockFlags | markFlag)) {
                        outstack.offer(getTile(tile.x, tile.y + 1));
                    }

                    if (tile.x > -44 && tile.y > -44 && lacksFlag(getTile(tile.x - 1, tile.y - 1), blockFlags | markFlag)) {
                        outstack.offer(getTile(tile.x - 1, tile.y - 1));
                    }

                    if (tile.x > -44 && tile.y < 43 && lacksFlag(getTile(tile.x - 1, tile.y + 1), blockFlags | markFlag)) {
                        outstack.offer(getTile(tile.x - 1, tile.y + 1));
                    }

                    pt1.x -= 1.0F;
                }

                while ((pt2.x < 44.0F) && lacksFlag(getTile((int)pt2.x, (int)pt2.y), blockFlags | markFlag)) {
                    Cell tile = getTile((int)pt2.x, (int)pt2.y);
                    tile.enableFlag(markFlag);

                    if (tile.y > -44 && lacksFlag(getTile(tile.x, tile.y - 1), blockFlags | markFlag)) {
                        outstack.offer(getTile(tile.x, tile.y - 1));
                    }

                    if (tile.y < 43 && lacksFlag(getTile(tile.x, tile.y + 1), blockFlags | markFlag)) {
                        outstack.offer(getTile(tile.x, tile.y + 1));
                    }

                    if (tile.x < 43 && tile.y > -44 && lacksFlag(getTile(tile.x + 1, tile.y - 1), blockFlags | markFlag)) {
                        outstack.offer(getTile(tile.x + 1, tile.y - 1));
                    }

                    if (tile.x < 43 && tile.y < 43 && lacksFlag(getTile(tile.x + 1, tile.y + 1), blockFlags | markFlag)) {
                        outstack.offer(getTile(tile.x + 1, tile.y + 1));
                    }

                    pt2.x += 1.0F;
                }
            }
        }
    }

    public static void prepare() {
    }
}
