/*
 * Finds grid paths for units on an 88x88 tile map whose coordinates run from -44 to 43 and are
 * indexed by adding 44. findPath first looks for a cached path keyed by the unit's cell and the
 * goal cell. Failing that, it looks for a cached path between cells next to the start and goal and
 * patches it with straight line segments; otherwise it seeds the static nodeMap and runs search.
 * search is an A* loop that expands plain neighbours or jump-point successors (getNeighbors, jump,
 * jumpSuccessors), weighting steps with terrainCost. On reaching the goal, tracePath and buildPath
 * turn the parent chain into a flat x,y array, and cachePath stores it. initMap and resetCaches
 * must run first: findPath dereferences the node map, and the cache methods use the containers
 * resetCaches creates.
 */
package com.teltatra.engine.game.world.pathing;

import com.teltatra.engine.GridCell;
import com.teltatra.a.j.h.pathing.IntArrayHolder;
import com.teltatra.a.j.h.pathing.KeyValue;
import com.teltatra.a.j.h.pathing.LineWalker;
import com.teltatra.engine.TileMap;
import com.teltatra.engine.Vec22;
import com.teltatra.collections.GrowableGridCellArray;
import com.teltatra.collections.IntRecordMap;
import com.teltatra.collections.Vec22List;
import com.teltatra.collections.PathCacheOrderList;
import com.teltatra.engine.game.world.hud.HudMenu;
import com.teltatra.unit.RouteSprite;
import com.teltatra.rfnative.rflib.MathUtil;

/**
 * A* / jump point search over an 88x88 tile grid whose coordinates run from -44 to 43,
 * with a small cache of previously found paths per side.
 */
public class PathFinder {

    public static boolean debugEnabled;

    /**
     * Path caches for side 0 and for every other side, keyed by packKey(start cell index, goal
     * cell index); the first holds up to 64 paths, the second up to 32.
     */
    public static IntRecordMap primaryCache;
    public static IntRecordMap secondaryCache;

    /**
     * Insertion order of each cache as key/hash pairs; entry 0 is the oldest and is the one
     * evictOldest removes.
     */
    public static PathCacheOrderList primaryCacheOrder;
    public static PathCacheOrderList secondaryCacheOrder;

    public static int spareStat;
    /**
     * Count findPath calls answered from an exact cache key and from a key between neighbouring
     * cells.
     */
    public static int exactCacheHits;
    public static int nearbyCacheHits;
    public static int spareStatTotal;

    /**
     * Entries in each cache; addToCache refuses new entries once these reach 64 and 32.
     */
    public static int primaryCacheCount;
    public static int secondaryCacheCount;

    /**
     * Chooses jump-point successors over nodeMap.neighbors in search; resetCaches switches it on.
     */
    public static boolean useJumpPoints;

    /**
     * Gates cache lookups in findPath and the clearing in clearCaches and clearForwardCache;
     * cachePath stores paths without checking it, stopping only when skipCaching is set.
     */
    public static boolean cachingEnabled;

    public static boolean reuseNearbyPaths;

    public static int totalExpanded;

    /**
     * Nodes expanded since the action stepper last zeroed it, once per step; units stop re-planning
     * while it is 200 or more.
     */
    public static int expansionCount;

    /**
     * One node grid shared by every instance; findPath resets it, so searches must not interleave.
     * search compares each node's generation with nodeMap.generation to clear data left from
     * earlier searches.
     */
    public static com.teltatra.engine.PathFinder nodeMap;

    /**
     * Counts every findPath call, including those answered from a cache.
     */
    public static int searchRequests;

    public TileMap board;
    /**
     * Result as flat x,y pairs: cell i sits at indices 2i and 2i+1.
     */
    public int[] path;

    /**
     * Holds the result of calls made with primaryPath false; clearPath picks between the two slots
     * through searchingAltPath.
     */
    public int[] altPath;

    public RouteSprite unit;
    /**
     * Selects the cache that cachePath writes to: 0 for the primary, any other value for the
     * secondary.
     */
    public int cacheSide;
    public boolean skipCaching;

    public boolean searchingAltPath = false;
    /**
     * 0 path ready, 1 failed, 2 searching; it starts at 4, so hasPath stays false until a search
     * has finished.
     */
    public int state = 4;

    /**
     * Null-terminated successors of the node being expanded; cachePath and failSearch drop the
     * reference.
     */
    public GridCell[] successors = null;

    public GridCell current = null;
    public LineWalker lineWalker = LineWalker.create(0, 0, 0, 0);
    /**
     * startX/startY and originX/originY both receive the findPath start; goalX/goalY receive the
     * target.
     */
    public int startX = 0;
    public int startY = 0;
    public int originX = 0;
    public int originY = 0;
    public int goalX = 0;
    public int goalY = 0;
    /**
     * Nodes expanded by this instance since its last findPath call.
     */
    public int expandedCount = 0;
    public int spareCounter = 0;

    /**
     * dirX[i], dirY[i] pair up into the eight neighbour offsets, row by row from y = 1 down to y =
     * -1.
     */
    public int[] dirX = {-1, 0, 1, -1, 1, -1, 0, 1};
    public int[] dirY = {1, 1, 1, 0, 0, -1, -1, -1};

    /**
     * Reused null-terminated outputs of getNeighbors and jumpSuccessors; nine slots cover eight
     * neighbours plus the terminator, and each call overwrites the previous result.
     */
    public GridCell[] neighborBuffer = new GridCell[9];
    public GridCell[] jumpBuffer = new GridCell[9];
    public Vec22List pointList = Vec22List.createWithCapacity(32);

    /**
     * The head and tail segments hold at most three cells as x,y pairs. mergedPath starts with
     * room for 128 cells and grows when a longer path is merged.
     */
    public int[] headSegment = new int[6];
    public int[] tailSegment = new int[6];
    public int[] mergedPath = new int[256];

    /**
     * Must run before findPath, which calls nodeMap.reset and nodeAt.
     */
    public static void initMap() {
        nodeMap = com.teltatra.engine.PathFinder.create();
    }

    public static void releaseMap() {
        nodeMap = null;
    }

    /**
     * Creates fresh cache containers and order lists, turns jump points, caching and nearby reuse
     * on, and zeroes every counter.
     */
    public static void resetCaches() {
        debugEnabled = false;

        primaryCache = IntRecordMap.initCapacity(64);
        secondaryCache = IntRecordMap.initCapacity(32);

        primaryCacheOrder = PathCacheOrderList.create(64);
        secondaryCacheOrder = PathCacheOrderList.create(32);

        primaryCacheCount = 0;
        secondaryCacheCount = 0;

        useJumpPoints = true;
        cachingEnabled = true;
        reuseNearbyPaths = true;

        totalExpanded = 0;
        searchRequests = 0;
        spareStat = 0;
        exactCacheHits = 0;
        nearbyCacheHits = 0;
        spareStatTotal = 0;
    }

    /**
     * Empties both caches and their order lists; it does nothing while caching is disabled.
     */
    public static void clearCaches() {
        if (cachingEnabled) {
            primaryCache.clear();
            secondaryCache.clear();

            primaryCacheOrder.clear();
            secondaryCacheOrder.clear();

            primaryCacheCount = 0;
            secondaryCacheCount = 0;
        }
    }

    /**
     * Same as clearCaches, but only for the side-0 cache.
     */
    public static void clearForwardCache() {
        if (cachingEnabled) {
            primaryCache.clear();
            primaryCacheOrder.clear();
            primaryCacheCount = 0;
        }
    }

    /**
     * Stores path under key and records it as the newest entry in the order list. When that side's
     * cache is already full, the call does nothing, so cachePath evicts an entry before calling
     * it.
     */
    public static void addToCache(int side, int key, IntArrayHolder path) {
        int count = side == 0 ? primaryCacheCount : secondaryCacheCount;
        int max = side == 0 ? 64 : 32;

        if (count < max) {
            IntRecordMap map;
            PathCacheOrderList order;

            if (side == 0) {
                primaryCacheCount++;
                map = primaryCache;
                order = primaryCacheOrder;
            } else {
                secondaryCacheCount++;
                map = secondaryCache;
                order = secondaryCacheOrder;
            }

            map.put(key, path);
            order.add(KeyValue.create(key, map.hash(key)));
        }
    }

    /**
     * Removes key, finds its order entry by the map's hash of the key, and decrements the count. A
     * missing key leaves everything unchanged, which lets cachePath call this before every insert.
     */
    public static void removeFromCache(int side, int key) {
        IntRecordMap map = side == 0 ? primaryCache : secondaryCache;
        PathCacheOrderList order = side == 0 ? primaryCacheOrder : secondaryCacheOrder;

        if (map.containsKey(key)) {
            int hash = map.hash(key);
            map.remove(key);

            for (int i = 0; i < order.getSize(); i++) {
                if (order.get(i).value == hash) {
                    order.removeAt(i);
                    break;
                }
            }

            if (side == 0) {
                primaryCacheCount--;
                return;
            }
            secondaryCacheCount--;
        }
    }

    public static PathFinder create(TileMap terrain) {
        return new PathFinder().setBoard(terrain);
    }

    /**
     * Drops the entry added longest ago on the side; the order list must not be empty.
     */
    public static void evictOldest(int side) {
        IntRecordMap map = side == 0 ? primaryCache : secondaryCache;
        PathCacheOrderList order = side == 0 ? primaryCacheOrder : secondaryCacheOrder;

        removeFromCache(side, order.get(0).key);
    }

    /**
     * Both tests require state 0, so a path left over from before a failed or running search is
     * not reported.
     */
    public final boolean hasPath() {
        return this.state == 0 && this.path != null;
    }

    public final boolean hasAltPath() {
        return this.state == 0 && this.altPath != null;
    }

    public final int[] getPath() {
        return this.path;
    }

    public final int[] getAltPath() {
        return this.altPath;
    }

    /**
     * Runs the A* loop on nodeMap's open list until the goal is taken or the list is empty. A
     * successor ranked strictly below the node just expanded is kept out of the open list and
     * expanded next, which skips a lowest-cost lookup for the common straight-ahead case.
     */
    public final void search() {
        GridCell goal = PathFinder.nodeMap.nodeAt(this.goalX, this.goalY);

        GridCell start = PathFinder.nodeMap.nodeAt(this.startX, this.startY);
        GridCell bestNext = null;
        int hasBetter = 0;

        while (PathFinder.nodeMap.openCount > 0) {
            // Continue directly with the best successor of the last step when there was one
            if (hasBetter != 0) {
                // bestNext was never added to the open list, so it is taken here rather than
                // through lowestCostOpenNode.
                this.current = bestNext;
            } else {
                this.current = PathFinder.nodeMap.lowestCostOpenNode();
            }

            // The path goes into the slot selected by searchingAltPath; buildPath caches it and
            // sets state 0.
            if (this.current == goal) {
                if (this.searchingAltPath) {
                    this.altPath = this.buildPath(goal, this.startX, this.startY);
                } else {
                    this.path = this.buildPath(goal, this.startX, this.startY);
                }
                return;
            }

            // A node taken directly as bestNext is not open, so removal is skipped for it.
            if (this.current.open) {
                PathFinder.nodeMap.removeFromOpen(this.current);
            }

            // Closed nodes are skipped by every later successor loop.
            PathFinder.nodeMap.markClosed(this.current);

            if (!PathFinder.useJumpPoints) {
                this.successors = PathFinder.nodeMap.neighbors(this.current);
            } else {
                this.successors = this.jumpSuccessors(this.current, start, goal);
            }

            // bestScore starts at the current node's hCost, so only a successor ranked strictly
            // lower can become bestNext.
            float bestScore = this.current.hCost;

            hasBetter = 0;
            for (int i = 0; i < this.successors.length && this.successors[i] != null; i++) {
                if (this.successors[i].closed) {
                    continue;
                }

                // Step cost is the grid distance plus that distance times the terrain cost of the
                // cell being left; a distance of 1 out of a cell whose terrain cost is 0.5 adds
                // 1.5 to gCost.
                float tentative =
                    this.current.gCost +
                        PathFinder.nodeMap.distance(this.current, this.successors[i]);
                float adjusted =
                    tentative +
                        PathFinder.nodeMap.distance(this.current, this.successors[i]) *
                            this.terrainCost(this.current.x, this.current.y, this.unit);

                boolean shouldUpdate = false;

                // A node not yet open this search is always updated; a differing generation means
                // its fields still hold values from an earlier search, so they are cleared first.
                if (!this.successors[i].open) {
                    shouldUpdate = true;

                    if (PathFinder.nodeMap.generation != this.successors[i].generation) {
                        this.successors[i].reset(PathFinder.nodeMap.generation);
                    }

                    // Here fCost is the remaining-distance estimate plus the successor's own
                    // terrain cost, and hCost = gCost + fCost is the ranking total.
                    this.successors[i].fCost =
                        PathFinder.nodeMap.distance(this.successors[i], goal) +
                            this.terrainCost(this.successors[i].x, this.successors[i].y, this.unit);
                } else if (adjusted < this.successors[i].gCost) {
                    // An already open node is re-parented only when the new route to it is
                    // cheaper.
                    shouldUpdate = true;
                }

                if (shouldUpdate) {
                    this.successors[i].parent = this.current;
                    this.successors[i].gCost = adjusted;
                    this.successors[i].hCost = this.successors[i].gCost + this.successors[i].fCost;
                }

                // Only successors outside the open list compete to be expanded next.
                if (!this.successors[i].open && this.successors[i].hCost < bestScore) {
                    bestNext = this.successors[i];
                    bestScore = bestNext.hCost;
                    hasBetter = 1;
                }
            }

            // Every other unclosed successor not yet open is queued; bestNext is left out because
            // the next iteration takes it directly.
            for (int i = 0; i < this.successors.length && this.successors[i] != null; i++) {
                boolean alreadyNext =
                    hasBetter != 0 && bestNext == this.successors[i];

                if (!this.successors[i].closed && !alreadyNext && !this.successors[i].open) {
                    PathFinder.nodeMap.addToOpen(this.successors[i]);
                }
            }

            PathFinder.totalExpanded++;
            PathFinder.expansionCount++;
            this.expandedCount++;
        }

        // The open list emptied without reaching the goal, so the targeted slot is cleared and
        // state becomes 1.
        this.clearPath();
        this.failSearch();
    }

    public final void failSearch() {
        this.successors = null;
        this.setState(1);
    }

    /**
     * Checks bits in the order 1, 8, 2, 4, 16, and the first set bit selects the unit's tagMap
     * value; a tile with flags 6 uses the value for 2. A tile with none of these bits costs 0.
     */
    public final float terrainCost(int x, int y, RouteSprite unit) {
        int tile = this.board.tileFlags[x + 44][y + 44];
        float cost = 0.0f;

        if ((tile & 1) == 1) {
            cost = unit.tagMap.getValue(1);
        } else if ((tile & 8) == 8) {
            cost = unit.tagMap.getValue(8);
        } else if ((tile & 2) == 2) {
            cost = unit.tagMap.getValue(2);
        } else if ((tile & 4) == 4) {
            cost = unit.tagMap.getValue(4);
        } else if ((tile & 16) == 16) {
            cost = unit.tagMap.getValue(16);
        }

        return cost;
    }

    /**
     * Follows direction (dx, dy) from (x, y) and returns the first jump point: the goal, a cell
     * with a forced neighbour, or a diagonal cell from which a straight jump finds one. Returns
     * null when the ray leaves the grid or meets a cell sharing bits with the unit's layer.
     * blockedByDefault comes from the start cell's bit 4, so isBlocked also treats cells whose bit
     * 4 differs as obstacles.
     */
    public final GridCell jump(int x, int y, int dx, int dy, GridCell start, GridCell goal) {
        int nx, ny;

        boolean blockedByDefault =
            (this.board.tileFlags[x + 44][y + 44] & 4) != 0;

        nx = x + dx;
        ny = y + dy;

        if (nx < -44 || nx >= 44 || ny < -44 || ny >= 44 ||
            (this.board.tileFlags[nx + 44][ny + 44] & this.unit.layer) != 0) {
            return null;
        }

        if (nx == goal.x && ny == goal.y) {
            return PathFinder.nodeMap.nodeAt(nx, ny);
        }

        // Diagonal move: forced neighbours are checked first, then straight jumps along each axis
        // component.
        if (dx != 0 && dy != 0) {
            while (true) {
                // A forced neighbour exists when the cell beside the ray at (nx - dx, ny) or (nx,
                // ny - dy) is blocked while the cell one step further along the other axis is
                // free, so that cell is best reached through (nx, ny).
                boolean shouldOrigin =
                    (ny + dy >= -44 && ny + dy < 44 &&
                        (this.board.tileFlags[nx - dx + 44][ny + dy + 44] & this.unit.layer) == 0 &&
                        this.isBlocked(nx - dx, ny, this.unit.layer, blockedByDefault)) ||
                        (nx + dx >= -44 && nx + dx < 44 &&
                            (this.board.tileFlags[nx + dx + 44][ny - dy + 44] & this.unit.layer) == 0 &&
                            this.isBlocked(nx, ny - dy, this.unit.layer, blockedByDefault));

                if (shouldOrigin) {
                    return PathFinder.nodeMap.nodeAt(nx, ny);
                }

                // If either axis jump finds a jump point, this diagonal cell becomes one, so the
                // search can turn here.
                if (this.jump(nx, ny, dx, 0, start, goal) != null ||
                    this.jump(nx, ny, 0, dy, start, goal) != null) {
                    return PathFinder.nodeMap.nodeAt(nx, ny);
                }

                nx += dx;
                ny += dy;

                if (nx < -44 || nx >= 44 || ny < -44 || ny >= 44 ||
                    (this.board.tileFlags[nx + 44][ny + 44] & this.unit.layer) != 0) {
                    return null;
                }

                if (nx == goal.x && ny == goal.y) {
                    return PathFinder.nodeMap.nodeAt(nx, ny);
                }
            }
        } else if (dx != 0) {
            // Horizontal move: a blocked cell directly above or below with a free cell beyond it
            // in the travel direction stops the scan.
            while (true) {
                boolean shouldOrigin =
                    nx + dx >= -44 && nx + dx < 44 &&
                    ((ny + 1 < 44 &&
                        (this.board.tileFlags[nx + dx + 44][ny + 1 + 44] & this.unit.layer) == 0 &&
                        this.isBlocked(nx, ny + 1, this.unit.layer, blockedByDefault)) ||
                        (ny - 1 >= -44 &&
                            (this.board.tileFlags[nx + dx + 44][ny - 1 + 44] & this.unit.layer) == 0 &&
                            this.isBlocked(nx, ny - 1, this.unit.layer, blockedByDefault)));

                if (shouldOrigin) {
                    return PathFinder.nodeMap.nodeAt(nx, ny);
                }

                nx += dx;

                if (nx < -44 || nx >= 44 || ny < -44 || ny >= 44 ||
                    (this.board.tileFlags[nx + 44][ny + 44] & this.unit.layer) != 0) {
                    return null;
                }

                if (nx == goal.x && ny == goal.y) {
                    return PathFinder.nodeMap.nodeAt(nx, ny);
                }
            }
        } else {
            // Vertical move: the same test, with blocked cells to the left or right.
            while (true) {
                boolean shouldOrigin =
                    ny + dy >= -44 && ny + dy < 44 &&
                    ((nx + 1 < 44 &&
                        (this.board.tileFlags[nx + 1 + 44][ny + dy + 44] & this.unit.layer) == 0 &&
                        this.isBlocked(nx + 1, ny, this.unit.layer, blockedByDefault)) ||
                        (nx - 1 >= -44 &&
                            (this.board.tileFlags[nx - 1 + 44][ny + dy + 44] & this.unit.layer) == 0 &&
                            this.isBlocked(nx - 1, ny, this.unit.layer, blockedByDefault)));

                if (shouldOrigin) {
                    return PathFinder.nodeMap.nodeAt(nx, ny);
                }

                ny += dy;

                if (nx < -44 || nx >= 44 || ny < -44 || ny >= 44 ||
                    (this.board.tileFlags[nx + 44][ny + 44] & this.unit.layer) != 0) {
                    return null;
                }

                if (nx == goal.x && ny == goal.y) {
                    return PathFinder.nodeMap.nodeAt(nx, ny);
                }
            }
        }
    }

    // Catmull-Rom spline through p1..p2
    public final Vec22 interpolateSpline(Vec22 p0, Vec22 p1, Vec22 p2, Vec22 p3, float step) {
        Vec22 result = Vec22.zero();

        // At step 0 the result is p1 and at step 1 it is p2; p0 and p3 only shape the tangents.
        float stepSq = step * step;
        float stepCb = stepSq * step;

        result.x =
            0.5f *
                (
                    (2f * p1.x) +
                        step * (-p0.x + p2.x) +
                        stepSq * (2f * p0.x - 5f * p1.x + 4f * p2.x - p3.x) +
                        stepCb * (-p0.x + 3f * p1.x - 3f * p2.x + p3.x)
                );

        result.y =
            0.5f *
                (
                    (2f * p1.y) +
                        step * (-p0.y + p2.y) +
                        stepSq * (2f * p0.y - 5f * p1.y + 4f * p2.y - p3.y) +
                        stepCb * (-p0.y + 3f * p1.y - 3f * p2.y + p3.y)
                );

        return result;
    }

    /**
     * Binds the tile map and clears path, start, goal, unit and skipCaching; altPath and state
     * keep their values.
     */
    public final PathFinder setBoard(TileMap terrain) {
        this.board = terrain;
        this.path = null;
        this.skipCaching = false;

        this.startX = 0;
        this.startY = 0;

        this.goalX = 0;
        this.goalY = 0;

        this.unit = null;

        return this;
    }

    /**
     * Plans from (fromX, fromY) to (toX, toY), writing path when primaryPath is true and altPath
     * otherwise. It tries an exact cache entry, then a cached path between any of the nine cells
     * around the start and any of the nine around the goal, then a fresh search. The exact key
     * uses the unit's current cell rather than fromX, fromY, matching the key cachePath stores.
     */
    public final void findPath(int fromX, int fromY, int toX, int toY, RouteSprite unit, int side, boolean primaryPath) {
        this.setState(2);

        this.searchingAltPath = !primaryPath;

        // clearPath reads searchingAltPath, so the flag has to be set first.
        this.clearPath();

        PathFinder.nodeMap.reset();
        this.expandedCount = 0;

        this.unit = unit;
        this.cacheSide = side;

        PathFinder.searchRequests++;

        // Cell index x + 44 + (y + 44) * 88; the goal (1, 0) gives 45 + 3872 = 3917.
        int endKey =
            toX +
                44 +
                (toY + 44) * 88;

        // A unit at (0, 0) has index 3916, so the key is 3916 << 16 | 3917.
        int startKey = this.packKey(this.unit.x + 44 + (this.unit.y + 44) * 88, endKey);

        if (cachingEnabled) {
            IntRecordMap map = side == 0 ? primaryCache : secondaryCache;

            // An exact hit hands out the cached array and never runs a search.
            if (map.containsKey(startKey)) {
                if (primaryPath) {
                    this.path = map.get(startKey).values;
                } else {
                    this.altPath = map.get(startKey).values;
                }

                this.setState(0);
                exactCacheHits++;

                return;
            }

            // Try to reuse a cached path between cells next to the start and the goal
            if (reuseNearbyPaths) {
                int i;

                // Offset (0, 0) comes first, so the exact start and goal cells are tried before
                // any neighbour; the outer loop moves the start and the inner loop moves the goal.
                int[] neighborDx = {0, -1, 0, 1, -1, 1, -1, 0, 1};
                int[] neighborDy = {0, -1, -1, -1, 0, 0, 1, 1, 1};

                int[] offsetDx = {0, -1, 0, 1, -1, 1, -1, 0, 1};
                int[] offsetDy = {0, -1, -1, -1, 0, 0, 1, 1, 1};

                for (i = 0; i < neighborDx.length; i++) {
                    int ax = fromX + neighborDx[i];
                    int ay = fromY + neighborDy[i];
                    int j;

                    for (j = 0; j < 9; j++) {
                        int bx = offsetDx[j] + toX;
                        int by = offsetDy[j] + toY;
                        int lineKey =
                            ax +
                                44 +
                                (ay + 44) * 88;

                        if (map.containsKey(lineKey = this.packKey(lineKey, bx + 44 + (by + 44) * 88))) {
                            int[] linePath = map.get(lineKey).values;

                            // A cached path lists only cells after its own start, so a neighbour
                            // start cell ax, ay is written as a two-int prefix; when the goal
                            // differs, the real goal toX, toY is appended as a suffix.
                            boolean needGoalPre = bx != toX || by != toY;
                            boolean needStartPre = ax != fromX || ay != fromY;

                            int extra = (needGoalPre ? 2 : 0) + (needStartPre ? 2 : 0);

                            int[] built = new int[extra + linePath.length];

                            if (needStartPre) {
                                for (int k = 0; k < linePath.length; k++) {
                                    built[k + 2] = linePath[k];
                                }
                            } else {
                                for (int k = 0; k < linePath.length; k++) {
                                    built[k] = linePath[k];
                                }
                            }

                            if (needStartPre) {
                                built[0] = ax;
                                built[1] = ay;
                            }

                            if (needGoalPre) {
                                built[built.length - 2] = toX;
                                built[built.length - 1] = toY;
                            }

                            // With at least three cells, the code tries to replace the first steps
                            // with a straight walk from the start to the third cell, falling back
                            // to the second cell. It does the same for the last steps, walking
                            // from the third-last cell to the goal, then from the second-last. A
                            // walk that crosses a cell sharing bits with unit.layer is discarded
                            // by zeroing its length.
                            if (built.length >= 6) {
                                int firstLen = 0;

                                this.lineWalker.setup(fromX, fromY, built[4], built[5]);

                                this.lineWalker.step();
                                while (!this.lineWalker.isComplete()) {
                                    int x = this.lineWalker.getX();
                                    int y = this.lineWalker.getY();

                                    if ((this.board.tileFlags[x + 44][y + 44] & unit.layer) != 0) {
                                        firstLen = 0;
                                        break;
                                    }

                                    this.headSegment[firstLen] = x;
                                    this.headSegment[firstLen + 1] = y;

                                    firstLen += 2;
                                    this.lineWalker.step();
                                }

                                if (firstLen == 0) {
                                    this.lineWalker.setup(fromX, fromY, built[2], built[3]);

                                    this.lineWalker.step();
                                    while (!this.lineWalker.isComplete()) {
                                        int x = this.lineWalker.getX();
                                        int y = this.lineWalker.getY();

                                        if ((this.board.tileFlags[x + 44][y + 44] & unit.layer) != 0) {
                                            firstLen = 0;
                                            break;
                                        }

                                        this.headSegment[firstLen] = x;
                                        this.headSegment[firstLen + 1] = y;

                                        firstLen += 2;
                                        this.lineWalker.step();
                                    }
                                }

                                this.lineWalker.setup(built[built.length - 6], built[built.length - 5], toX, toY);

                                this.lineWalker.step();
                                int secondLen = 0;
                                while (!this.lineWalker.isComplete()) {
                                    int x = this.lineWalker.getX();
                                    int y = this.lineWalker.getY();

                                    if ((this.board.tileFlags[x + 44][y + 44] & unit.layer) != 0) {
                                        secondLen = 0;
                                        break;
                                    }

                                    this.tailSegment[secondLen] = x;
                                    this.tailSegment[secondLen + 1] = y;

                                    secondLen += 2;
                                    this.lineWalker.step();
                                }

                                if (secondLen == 0) {
                                    this.lineWalker.setup(built[built.length - 4], built[built.length - 3], toX, toY);

                                    this.lineWalker.step();
                                    while (!this.lineWalker.isComplete()) {
                                        int x = this.lineWalker.getX();
                                        int y = this.lineWalker.getY();

                                        if ((this.board.tileFlags[x + 44][y + 44] & unit.layer) != 0) {
                                            secondLen = 0;
                                            break;
                                        }

                                        this.tailSegment[secondLen] = x;
                                        this.tailSegment[secondLen + 1] = y;

                                        secondLen += 2;
                                        this.lineWalker.step();
                                    }
                                }

                                // Splice the straight head and tail segments into the cached path
                                if (firstLen > 0 || secondLen > 0) {
                                    int combinedIndex = 0;

                                    // mergedPath grows to fit the whole built path plus both
                                    // six-int segments.
                                    int needed = built.length + this.headSegment.length + this.tailSegment.length;
                                    if (this.mergedPath.length < needed) {
                                        this.mergedPath = new int[needed];
                                    }

                                    // Head cells are copied until one equals the first tail cell;
                                    // firstLen is then cut to what was copied, so the head runs
                                    // straight into the tail.
                                    for (j = 0; j < firstLen; j += 2) {
                                        if (secondLen > 0 &&
                                            this.tailSegment[0] == this.headSegment[j] &&
                                            this.tailSegment[1] == this.headSegment[j + 1]) {
                                            firstLen = combinedIndex;
                                            break;
                                        }

                                        this.mergedPath[combinedIndex] = this.headSegment[j];
                                        this.mergedPath[combinedIndex + 1] = this.headSegment[j + 1];

                                        combinedIndex += 2;
                                    }

                                    // Without a head segment every built cell is kept from the
                                    // start; with one, built cells are skipped up to and including
                                    // the last head cell, since the head already reaches it.
                                    boolean appendCurrent = firstLen == 0;

                                    // Copying stops at the first tail cell, which the tail loop
                                    // adds.
                                    for (j = 0; j < built.length; j += 2) {
                                        if (secondLen > 0 &&
                                            this.tailSegment[0] == built[j] &&
                                            this.tailSegment[1] == built[j + 1]) {
                                            break;
                                        }

                                        if (firstLen > 0 &&
                                            this.headSegment[firstLen - 2] == built[j] &&
                                            this.headSegment[firstLen - 1] == built[j + 1]) {
                                            appendCurrent = true;
                                        } else if (appendCurrent) {
                                            this.mergedPath[combinedIndex] = built[j];
                                            this.mergedPath[combinedIndex + 1] = built[j + 1];

                                            combinedIndex += 2;
                                        }
                                    }

                                    for (j = 0; j < secondLen; j += 2) {
                                        this.mergedPath[combinedIndex] = this.tailSegment[j];
                                        this.mergedPath[combinedIndex + 1] = this.tailSegment[j + 1];

                                        combinedIndex += 2;
                                    }

                                    // built is reallocated only when the merged length differs,
                                    // then refilled from mergedPath.
                                    if (combinedIndex != built.length) {
                                        built = new int[combinedIndex];
                                    }

                                    for (j = 0; j < built.length; j++) {
                                        built[j] = this.mergedPath[j];
                                    }
                                }
                            }

                            // A nearby hit is returned without being stored back into the cache.
                            this.setState(0);

                            if (debugEnabled) {
                            }

                            if (primaryPath) {
                                this.path = built;
                            } else {
                                this.altPath = built;
                            }

                            nearbyCacheHits++;

                            return;
                        }
                    }
                }
            }
        }

        // These statistics count only searches that were not answered from a cache.
        HudMenu.getInstance().getStats().pathSearches++;
        HudMenu.getInstance().getStats().pathSearchTotal++;

        this.startX = fromX;
        this.startY = fromY;

        this.originX = fromX;
        this.originY = fromY;

        this.goalX = toX;
        this.goalY = toY;

        GridCell origin = PathFinder.nodeMap.nodeAt(this.originX, this.originY);
        GridCell destination = PathFinder.nodeMap.nodeAt(this.goalX, this.goalY);

        // The origin seeds the open list; with gCost 0 its ranking hCost is just the distance
        // estimate.
        PathFinder.nodeMap.addToOpen(origin);

        origin.gCost = 0.0f;
        origin.fCost = PathFinder.nodeMap.distance(origin, destination);
        origin.hCost = origin.gCost + origin.fCost;

        this.search();
    }

    /**
     * Converts the traced cells into x,y pairs ordered from start to goal and caches them.
     * tracePath leaves out the start cell, so a start (0, 0) with goal (3, 3) reached diagonally
     * gives [1,1, 2,2, 3,3]. When the goal is the start, the trace is empty and the result is only
     * the start cell.
     */
    public final int[] buildPath(GridCell goal, int startX, int startY) {
        int[] built;
        int index = 0;
        GrowableGridCellArray traced = this.tracePath(goal);

        if (traced.getSize() == 0) {
            built = new int[]{startX, startY};
            this.cachePath(built);
        } else {
            built = new int[traced.getSize() * 2];

            for (int i = traced.getSize() - 1; i >= 0; i--) {
                GridCell node = traced.get(i);
                built[index << 1] = node.x;
                built[(index << 1) + 1] = node.y;

                index++;
            }

            this.cachePath(built);
        }

        return built;
    }

    /**
     * For each pruned neighbour of node, jumps in the unit direction toward it and keeps the jump
     * points found. They are returned in jumpBuffer, terminated by null.
     */
    public final GridCell[] jumpSuccessors(GridCell node, GridCell start, GridCell goal) {
        int i, s;

        int segDx, segDy;
        GridCell jumpNode = null;
        GridCell[] possible;

        possible = this.getNeighbors(node);
        s = 0;

        for (i = 0; i < possible.length && possible[i] != null; i++) {
            segDx = (int) MathUtil.clamp(possible[i].x - node.x, -1.0f, 1.0f);
            segDy = (int) MathUtil.clamp(possible[i].y - node.y, -1.0f, 1.0f);

            jumpNode = this.jump(node.x, node.y, segDx, segDy, start, goal);
            if (jumpNode != null) {
                this.jumpBuffer[s] = jumpNode;
                s++;
            }
        }

        this.jumpBuffer[s] = null;

        return this.jumpBuffer;
    }

    // Packs two cell indices into one cache key
    public final int packKey(int start, int goal) {
        // Cell indices run from 0 to 7743, so the short casts keep them intact and positive; start
        // fills the high 16 bits and goal the low 16.
        return (((short) start) << 16) | ((short) goal);
    }

    /**
     * Returns a point between path cells start and end for step 0..1, clamping both indices to the
     * last cell. The cells before start and after end serve as outer control points, or start and
     * end themselves at the path's ends; on a four-cell path, start 1 and end 2 use cells 0 to 3.
     * Only path is read, never altPath.
     */
    public final Vec22 interpolate(int start, int end, float step) {
        Vec22 p0 = Vec22.zero();
        Vec22 p1 = Vec22.zero();
        Vec22 p2 = Vec22.zero();
        Vec22 p3 = Vec22.zero();

        int cellCount = this.path.length >> 1;
        start = start >= cellCount ? cellCount - 1 : start;
        end = end >= cellCount ? cellCount - 1 : end;

        if (start > 0) {
            p0.x = this.path[(start - 1) << 1];
            p0.y = this.path[((start - 1) << 1) + 1];
        } else {
            p0.x = this.path[(start) << 1];
            p0.y = this.path[((start) << 1) + 1];
        }

        p1.x = this.path[(start) << 1];
        p1.y = this.path[((start) << 1) + 1];

        p2.x = this.path[(end) << 1];
        p2.y = this.path[((end) << 1) + 1];

        // (length - 2) >> 1 is the last cell index, so this tests whether a cell follows end.
        if (end < (this.path.length - 2) >> 1) {
            p3.x = this.path[(end + 1) << 1];
            p3.y = this.path[((end + 1) << 1) + 1];
        } else {
            p3.x = this.path[(end) << 1];
            p3.y = this.path[((end) << 1) + 1];
        }

        return this.interpolateSpline(p0, p1, p2, p3, step);
    }

    /**
     * Clears path or altPath depending on searchingAltPath, as set by the last findPath call.
     */
    public final void clearPath() {
        if (!this.searchingAltPath) {
            this.path = null;
        } else {
            this.altPath = null;
        }
    }

    /**
     * Drops the path after the unit was put on another cell, so its next order plans from there.
     */
    public final void refresh() {
        this.clearPath();
    }

    /**
     * After this, setBoard and findPath must both run again before the instance can search,
     * because search and the neighbour code read board and unit.
     */
    public final void destroy() {
        this.unit = null;
        this.board = null;
    }

    /**
     * Keeps cells 0..nodeIndex, so nodeIndex must be below the cell count; nodeIndex 2 keeps six
     * ints, the first three cells.
     */
    public final void truncatePath(int nodeIndex) {
        int newNodeCount = (nodeIndex + 1) << 1;
        int[] truncated = new int[newNodeCount];

        for (int i = 0; i < newNodeCount; i++) {
            truncated[i] = this.path[i];
        }

        this.path = truncated;
    }

    public final void setState(int state) {
        this.state = state;
    }

    // Expands the jump points from goal back to start into every cell in between
    public final GrowableGridCellArray tracePath(GridCell goal) {
        int scanX = 0;
        int scanY = 0;
        int stepX = 0;
        int stepY = 0;

        GridCell current = goal;

        GrowableGridCellArray path = GrowableGridCellArray.withCapacity(128);

        if (current != null) {
            // For each child-parent pair, the walk steps one cell at a time from the child toward
            // its parent, adding every cell except the parent. The start cell has no parent and is
            // never added, and the list runs goal first. This relies on each parent lying on a
            // straight or 45-degree line from its child, as jump points and adjacent neighbours
            // do.
            while (current.parent != null) {
                stepX = (int) MathUtil.clamp(
                    current.parent.x - current.x,
                    -1.0f,
                    1.0f
                );
                stepY = (int) MathUtil.clamp(
                    current.parent.y - current.y,
                    -1.0f,
                    1.0f
                );

                scanX = current.x;
                scanY = current.y;

                GridCell scanNode = PathFinder.nodeMap.nodeAt(scanX, scanY);

                while (scanNode != current.parent) {
                    path.add(scanNode);

                    scanX += stepX;
                    scanY += stepY;

                    scanNode = PathFinder.nodeMap.nodeAt(scanX, scanY);
                }

                current = current.parent;
            }
        }

        return path;
    }

    /**
     * True when the cell shares bits with mask or its bit 4 differs from blockedByDefault; with
     * blockedByDefault true, a cell with flags 0 counts as blocked. No bounds check is made, so x
     * and y must lie in -44..43.
     */
    public final boolean isBlocked(int x, int y, int mask, boolean blockedByDefault) {
        int tile = this.board.tileFlags[x + 44][y + 44];

        return (tile & mask) != 0 || ((tile & 4) != 0) != blockedByDefault;
    }

    /**
     * Returns the cells to explore from node in the null-terminated neighborBuffer. A start node
     * without a parent gets every in-bounds adjacent cell that shares no bits with the unit's
     * layer. Otherwise the direction from the parent drives jump-point pruning: a straight move
     * keeps the cell ahead plus forced diagonals, and a diagonal move keeps both axis cells, the
     * diagonal and forced neighbours.
     */
    public final GridCell[] getNeighbors(GridCell node) {
        int i, j;

        boolean blockedByDefault =
            (this.board.tileFlags[node.x + 44][node.y + 44] & 4) != 0;

        if (node.parent == null) {
            i = 0;

            for (j = -1; j < 2; j++) {
                if ((j + node.x < -44) || (j + node.x >= 44)) {
                    continue;
                }

                for (int k = -1; k < 2; k++) {
                    if (j == 0 && k == 0) {
                        continue;
                    }

                    if ((k + node.y < -44) || (k + node.y >= 44)) {
                        continue;
                    }

                    if ((this.board.tileFlags[j + node.x + 44][k + node.y + 44] & this.unit.layer) == 0) {
                        this.neighborBuffer[i] = PathFinder.nodeMap.nodeAt(j + node.x, k + node.y);
                        i++;
                    }
                }
            }

            this.neighborBuffer[i] = null;
            return this.neighborBuffer;
        }

        // The parent may be many cells away after a jump, so the offset is clamped to -1..1 to get
        // a direction.
        int dx = MathUtil.minInt(
            MathUtil.maxInt(-1, node.x - node.parent.x),
            1
        );
        int dy = MathUtil.minInt(
            MathUtil.maxInt(-1, node.y - node.parent.y),
            1
        );

        i = 0;

        if (dx == 0 || dy == 0) {
            if (dx == 0) {
                if ((this.board.tileFlags[node.x + 44][dy + node.y + 44] & this.unit.layer) == 0) {
                    this.neighborBuffer[0] = PathFinder.nodeMap.nodeAt(node.x, dy + node.y);
                    i = 1;

                    // A forced diagonal is added only when the cell ahead is free, the cell beside
                    // the node is blocked, and the diagonal itself is free.
                    if (this.isBlocked(node.x + 1, node.y, this.unit.layer, blockedByDefault) &&
                        (this.board.tileFlags[node.x + 1 + 44][dy + node.y + 44] & this.unit.layer) == 0) {
                        this.neighborBuffer[1] = PathFinder.nodeMap.nodeAt(node.x + 1, dy + node.y);
                        i = 2;
                    }

                    if (this.isBlocked(node.x - 1, node.y, this.unit.layer, blockedByDefault) &&
                        (this.board.tileFlags[node.x - 1 + 44][dy + node.y + 44] & this.unit.layer) == 0) {
                        this.neighborBuffer[i] = PathFinder.nodeMap.nodeAt(node.x - 1, dy + node.y);
                        i++;
                    }
                }
            } else {
                if ((this.board.tileFlags[node.x + dx + 44][node.y + 44] & this.unit.layer) == 0) {
                    this.neighborBuffer[0] = PathFinder.nodeMap.nodeAt(node.x + dx, node.y);
                    i = 1;

                    if (this.isBlocked(node.x, node.y + 1, this.unit.layer, blockedByDefault) &&
                        (this.board.tileFlags[node.x + dx + 44][node.y + 1 + 44] & this.unit.layer) == 0) {
                        this.neighborBuffer[1] = PathFinder.nodeMap.nodeAt(node.x + dx, node.y + 1);
                        i = 2;
                    }

                    if (this.isBlocked(node.x, node.y - 1, this.unit.layer, blockedByDefault) &&
                        (this.board.tileFlags[node.x + dx + 44][node.y - 1 + 44] & this.unit.layer) == 0) {
                        this.neighborBuffer[i] = PathFinder.nodeMap.nodeAt(node.x + dx, node.y - 1);
                        i++;
                    }
                }
            }
        } else {
            if ((this.board.tileFlags[node.x + 44][node.y + dy + 44] & this.unit.layer) == 0) {
                this.neighborBuffer[0] = PathFinder.nodeMap.nodeAt(node.x, node.y + dy);
                i = 1;
            }

            if ((this.board.tileFlags[node.x + dx + 44][node.y + 44] & this.unit.layer) == 0) {
                this.neighborBuffer[i] = PathFinder.nodeMap.nodeAt(node.x + dx, node.y);
                i++;
            }

            // The diagonal is allowed when at least one of the two cells it passes between is
            // free.
            if (((this.board.tileFlags[node.x + 44][node.y + dy + 44] & this.unit.layer) == 0 ||
                (this.board.tileFlags[node.x + dx + 44][node.y + 44] & this.unit.layer) == 0) &&
                (this.board.tileFlags[node.x + dx + 44][node.y + dy + 44] & this.unit.layer) == 0) {
                this.neighborBuffer[i] = PathFinder.nodeMap.nodeAt(node.x + dx, node.y + dy);
                i++;
            }

            // Forced neighbours behind the diagonal move, on each axis, where the cell beside the
            // node is blocked.
            if (this.isBlocked(node.x - dx, node.y, this.unit.layer, blockedByDefault) &&
                (this.board.tileFlags[node.x + 44][dy + node.y + 44] & this.unit.layer) == 0 &&
                (this.board.tileFlags[node.x - dx + 44][dy + node.y + 44] & this.unit.layer) == 0) {
                this.neighborBuffer[i] = PathFinder.nodeMap.nodeAt(node.x - dx, dy + node.y);
                i++;
            }

            if (this.isBlocked(node.x, node.y - dy, this.unit.layer, blockedByDefault) &&
                (this.board.tileFlags[dx + node.x + 44][node.y + 44] & this.unit.layer) == 0 &&
                (this.board.tileFlags[dx + node.x + 44][node.y - dy + 44] & this.unit.layer) == 0) {
                this.neighborBuffer[i] = PathFinder.nodeMap.nodeAt(node.x + dx, node.y - dy);
                i++;
            }
        }

        this.neighborBuffer[i] = null;
        return this.neighborBuffer;
    }

    public final int getState() {
        return this.state;
    }

    public final void setPath(int[] path) {
        this.path = path;
    }

    /**
     * Marks the search done and, unless skipCaching is set, stores built under a key made from the
     * unit's current cell and the path's last cell. A full cache first loses its oldest entry. Any
     * existing entry for the key is removed, so the new one is added as the newest.
     */
    public final void cachePath(int[] built) {
        this.setState(0);

        if (!this.skipCaching) {
            IntArrayHolder array = IntArrayHolder.of(built);

            int endKey =
                built[built.length - 2] +
                    44 +
                    (built[built.length - 1] + 44) * 88;

            int startKey =
                this.unit.x +
                    44 +
                    (this.unit.y + 44) * 88;

            endKey = this.packKey(startKey, endKey);

            PathCacheOrderList order = this.cacheSide == 0 ? primaryCacheOrder : secondaryCacheOrder;
            int max = this.cacheSide == 0 ? 64 : 32;

            if (order.getSize() >= max) {
                PathFinder.evictOldest(this.cacheSide);
            }

            PathFinder.removeFromCache(this.cacheSide, endKey);
            PathFinder.addToCache(this.cacheSide, endKey, array);
        }

        this.successors = null;
    }

    /**
     * Re-runs search only while state is 2; each exit of search sets state to 0 or 1.
     */
    public final void update() {
        if (this.state == 2) {
            this.search();
        }
    }
}
