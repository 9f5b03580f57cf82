/*
 * Keeps open and closed bookkeeping for a best-first search over an 88 by 88 grid covering
 * coordinates -44 to 43 on each axis. nodeAt creates cells lazily and tags each with a generation
 * number. reset bumps that number, so stale cells reinitialise themselves the next time nodeAt or
 * addToOpen touches them, and the grid is never cleared. create or init must run before nodeAt,
 * inBounds or neighbors, because those index grid.
 */
package com.teltatra.engine;

import com.teltatra.collections.GrowableGridCellArray;
import com.teltatra.collections.IntKeyObjectMap;
import com.teltatra.collections.IntKeyObjectMapIterator;
import com.teltatra.rfnative.rflib.MathUtil;

public class PathFinder
{
  public IntKeyObjectMap openSet;
  public GrowableGridCellArray scratchLinks;
  public GrowableGridCellArray scratchNodes;
  public GridCell[][] grid;
  public int closedCount;
  public int generation;
  public int openCount;
  /**
   * Static, so it is shared by every instance. It counts each addToOpen call, including re-adds of
   * cells already open, and only resetCounter clears it.
   */
  public static int addCount;

  public PathFinder()
  {
    scratchNodes = GrowableGridCellArray.create();
    scratchLinks = GrowableGridCellArray.create();

    openCount = 0;
    closedCount = 0;
    generation = 0;
  }

  public static void resetCounter()
  {
    addCount = 0;
  }

  public final float distance(GridCell a, GridCell b)
  {
    float dx = a.x - b.x;
    float dy = a.y - b.y;
    return MathUtil.sqrtFloat(dx * dx + dy * dy);
  }

  /**
   * Fills a fixed eight-slot array from the front: four orthogonal neighbours first, then four
   * diagonals, with unused slots left null. For example, corner (-44,-44) yields (-43,-44),
   * (-44,-43) and (-43,-43), then five nulls.
   */
  public final GridCell[] neighbors(GridCell cell)
  {
    int i = 0;
    GridCell[] neighbors = new GridCell[8];

    if (inBounds(cell.x - 1, cell.y))
    {
      neighbors[i++] = nodeAt(cell.x - 1, cell.y);
    }
    if (inBounds(cell.x + 1, cell.y))
    {
      neighbors[i++] = nodeAt(cell.x + 1, cell.y);
    }
    if (inBounds(cell.x, cell.y - 1))
    {
      neighbors[i++] = nodeAt(cell.x, cell.y - 1);
    }
    if (inBounds(cell.x, cell.y + 1))
    {
      neighbors[i++] = nodeAt(cell.x, cell.y + 1);
    }
    if (inBounds(cell.x - 1, cell.y - 1))
    {
      neighbors[i++] = nodeAt(cell.x - 1, cell.y - 1);
    }
    if (inBounds(cell.x + 1, cell.y - 1))
    {
      neighbors[i++] = nodeAt(cell.x + 1, cell.y - 1);
    }
    if (inBounds(cell.x - 1, cell.y + 1))
    {
      neighbors[i++] = nodeAt(cell.x - 1, cell.y + 1);
    }
    if (inBounds(cell.x + 1, cell.y + 1))
    {
      neighbors[i++] = nodeAt(cell.x + 1, cell.y + 1);
    }

    return neighbors;
  }

  public final void addToOpen(GridCell e)
  {
    // A stale cell is brought up to the current generation first, so an open flag left from an
    // earlier search cannot block adding it again.
    if (generation != e.generation)
    {
      e.reset(generation);
    }

    ++addCount;
    if (openSet == null)
    {
      openSet = IntKeyObjectMap.create(256);
    }
    // Re-adding an open cell changes nothing but addCount, which keeps openCount equal to the
    // number of map entries.
    if (!e.open)
    {
      e.open = true;
      openCount++;
      openSet.put(e.key, e);
    }
  }

  public final void removeFromOpen(GridCell cell)
  {
    // The map and openCount change only when the flag was set, so both stay in step with the open
    // flags.
    if (cell.open)
    {
      cell.open = false;
      openSet.remove(cell.key);
      openCount--;
    }
  }

  public final void markClosed(GridCell cell)
  {
    // Marks the cell closed without removing it from the open set, and counts each cell once.
    if (!cell.closed)
    {
      closedCount++;
      cell.closed = true;
    }
  }

  // grid coordinates are offset by 44 so that negative positions fit in the array
  public final GridCell nodeAt(int x, int y)
  {
    // Callers must pass coordinates that satisfy inBounds. For example, x = -44 maps to index 0,
    // while x = 44 would index 88, past the end.
    x += 44;
    y += 44;
    if (grid[x][y] == null)
    {
      // The cell is created with the unshifted coordinates.
      grid[x][y] = GridCell.create(x - 44, y - 44);
    }
    else if (generation != grid[x][y].generation)
    {
      grid[x][y].reset(generation);
    }
    return grid[x][y];
  }

  /**
   * Scans the whole open set comparing hCost only. Because the test is <=, the last cell iterated
   * wins among equal costs, and the result is null when the set is empty. openSet must exist,
   * meaning addToOpen has run since the last reset.
   */
  public final GridCell lowestCostOpenNode()
  {
    GridCell lowest = null;
    IntKeyObjectMapIterator itr = openSet.view();
    itr.rewind();

    while (itr.moveNext())
    {
      GridCell e = itr.current();
      if (e != null)
      {
        if (lowest == null || e.hCost <= lowest.hCost)
        {
          lowest = e;
        }
      }
    }

    return lowest;
  }

  public final boolean inBounds(int x, int y)
  {
    x += 44;
    y += 44;
    // The y bound uses grid[0].length, which relies on init giving every column the same length.
    return x >= 0 && y >= 0 && x < grid.length && y < grid[0].length;
  }

  public final void reset()
  {
    // Bumping generation invalidates every cell at once. Dropping the map makes the next addToOpen
    // allocate a fresh one with capacity 256.
    generation++;
    if (openSet != null)
    {
      openSet.clear();
      openSet = null;
    }
    openCount = 0;
    closedCount = 0;
    scratchNodes.clear();
    scratchLinks.clear();
  }

  public final PathFinder init()
  {
    // 88 columns of 88 slots match the offset of 44 used by nodeAt and inBounds. Slots stay null
    // until nodeAt fills them.
    grid = new GridCell[88][];
    for (int i = 0; i < 88; i++)
    {
      grid[i] = new GridCell[88];
    }

    return this;
  }

  public static PathFinder create()
  {
    return new PathFinder().init();
  }
}
