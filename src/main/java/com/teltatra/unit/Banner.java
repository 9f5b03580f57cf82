/*
 * Static map unit that reacts to its own death when its definition's building type is 19: it marks
 * its footprint on two pathing grids and spawns a flag unit whose size comes from the best chain
 * level in its definition. It also keeps children, a list of adjacent type 4 movers, which
 * applyToNeighbors rebuilds on selection change and after relocation. The spawned flag allows one
 * spawn until reset runs, and restore runs reset. Serialization adds only a type tag to the
 * inherited data.
 */
package com.teltatra.unit;

import com.teltatra.engine.TileMap;
import com.teltatra.engine.WorldModel;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.collections.ObjectArrayList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ItemList4;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.app.util.ValueStore;

public class Banner extends StaticUnit
{
	/**
	 * Filled only by applyToNeighbors, recreated by reset and set to null by doDestroy.
	 */
	public ItemList4 children;
	public boolean spawned = false;
	public int marker = -47863478;
	
	// level sizes
	public static int[] levelSizes;
	
	/**
	 * Maps a chain level from 0 to 6 to the size requested for the spawned flag; must run before
	 * any death spawn reads it.
	 */
	public static void initLevelSizes()
	{
		levelSizes = new int[7];
		levelSizes[0] = 1;
		levelSizes[1] = 2;
		levelSizes[2] = 3;
		levelSizes[3] = 4;
		levelSizes[4] = 5;
		levelSizes[5] = 7;
		levelSizes[6] = 9;
	}
	
	public final Banner init()
	{
		resetUnit();
		return this;
	}
	
	public static Banner create()
	{
		return new Banner().init();
	}
	
	public final Banner init(StaticUnitClass temp, WorldModel world, int flags)
	{
		super.initialize(temp, world, flags);
		reset(); // set up our data
		return this;
	}
	
    public static Banner create(StaticUnitClass temp, WorldModel world, int flags)
	{
		return new Banner().init(temp, world, flags);
	}
		
	
	// special method for loading sprites
	public void loadRenderedUnit(int type)
	{
		// Ignores the requested type and loads with type 2.
		super.loadRenderedUnit(2);
	}
	
	// called each time the world is updated
	public void onAdvance(WorldModel world, float dt)
	{
		ItemDefinition def = this.getDef();
				
		// is this model 19, and did it just die?
		if(!spawned && def.buildingType == 19 && this.renderedUnit.health <= 0 && this.renderedUnit.prevHealth > 0)
		{
			// mark our location
			int xx, yy;
			// The scales are truncated, so with scale 2.5 the first loop covers offsets 0 and 1.
			int xStart = (int)this.getScaleX();
			int yStart = (int)this.getScaleY();
			
			TileMap map = HudScreen.getInstance().getMenu().pathing;
			
			// Registers this unit as an item on each footprint tile of the menu's pathing map.
			for (xx = 0; xx < xStart; xx++)
			{
				for (yy = 0; yy < yStart; yy++)
				{
					map.getTile(this.x + xx, this.y + yy).addItem(this);
				}
			}
			
			// Sets tile flag 4 over the footprint on the options board's pathing grid.
			for (xx = this.x; xx < this.x + this.getScaleX(); xx++)
			{
				for (yy = this.y; yy < this.y + this.getScaleY(); yy++)
				{
					HudScreen.getInstance().getOptions().getBoard().pathing.setTileFlag(xx, yy, 4);
				}
			}
			
			// spawn a flag at our location
			// figure out size of banner
			int level = 0;
			int tmpLevel = 0;
			int x;
			
			// how big can we spawn our banner?
			for (x=0; x < def.chains.length; x++)
			{
				// level keeps the highest computeLevel result and stays 0 when chains is empty or
				// every result is 0 or below.
				tmpLevel = def.chains[x].computeLevel(def);
				
				if(tmpLevel > level)
					level = tmpLevel;
			}
			
			// level must be between 0 and 6; a best chain level of 5 asks for size 7.
			int spawnSize = Banner.levelSizes[level];
			
			// spawn a banner
		    PlacedUnit flag = HudScreen.getInstance().getPanel().createAgentAt(PersistentDataScreen.getInstance().getSaveState().findStaticUnitClass(11, spawnSize), this.x, this.y, null);
			// The flag is created on this unit's tile, given state 1, then relocated near it.
			flag.setState(1);
			
			flag.relocateNearby();
			
			this.spawned = true;
		}
	
		
			
		super.onAdvance(world, dt);
	}
	
	/**
	 * Clears the spawn guard and starts an empty children list; init and restore both call it.
	 */
	public final void reset()
	{
		spawned = false;
		children = ItemList4.create();
	}
	
	public void restore(WorldPersistor reader)
	{
		// Running reset after the base restore means spawned and children are not carried across a
		// save.
		super.restore(reader);
		
		// reset our data
		reset();
	}
	
	public void doDestroy()
	{
		children = null;
		super.doDestroy();
	}
	
	/**
	 * Rebuilds children from one probe tile per side: above and left of the top-left tile, below
	 * the left column and right of the top row. This only happens for building type 19; otherwise
	 * children keeps its contents. With movePearly true, each mover found is moved by moveAll
	 * before it is added.
	 */
	public final void applyToNeighbors(boolean movePearly)
	{
		ItemDefinition def = getDef();
		
		// collect adjacent units with inventory model 4, only if we are model 19
		if(def.buildingType == 19)
		{
			// Cleared first, so if no probe finds anything the list stays empty.
			children.clear();
			
			for (int dir = 0; dir < 4; dir++)
			{
				int xx = this.x;
				int yy = this.y;
				
				switch(dir)
				{
				case 0: // north
					xx = this.x;
					yy = this.y - 1;
					break;
				case 1: // south
					xx = this.x;
					// At y 5 with scale 2 the footprint rows are 5 and 6, so the south probe
					// checks row 7.
					yy = this.y + (int)this.getScaleY();						
					break;
				case 2: // east
					xx = this.x + (int)this.getScaleX();
					yy = this.y;
					break;
				case 3: // west
					xx = this.x - 1;
					yy = this.y;
					break;
				}
				
				TileMap map = HudScreen.getInstance().getMenu().pathing;
				
				if(map.inBounds(xx, yy))
				{
					ObjectArrayList objList = map.getTile(xx, yy).getItems();
					
					// do we have an object?
					for (int ii = 0; ii < objList.getSize(); ii++)
					{
						// Items that are not PlacedUnit are skipped before the cast.
						if(objList.get(ii) instanceof PlacedUnit == false)
							continue;
						
						PlacedUnit unit = (PlacedUnit)objList.get(ii);
						// def now holds the neighbour's definition; the building-type check has
						// already been made.
						def = unit.getDef();
						
						// what sort of object?
						if(def.unitType == 4)
						{
							if(movePearly)
							{
								((Mover)unit).moveAll(-1, true, true, false, null);
							}
							
							children.add(ValueStore.of((Mover)unit));
						}
					}
				}
			}
		}
	}
	
	public void onSelectionChanged()
	{		
		super.onSelectionChanged();
		
		applyToNeighbors(false); // don't move the neighbors here
	}
	
	public void relocateNearby()
	{
		super.relocateNearby();
		
		// Moves the children collected earlier, then re-collects from the new position and moves
		// what is found there.
		for (int ii = 0; ii < children.getSize(); ii++)
		{
			children.get(ii).pop().relocateNearby();
		}
		
		applyToNeighbors(true);
		
	}

	@Override
	public void writeHeader(DataWriter writer) {
		// Type tag and field count come before the fields; Banner adds no fields, so its count and
		// size equal the superclass's.
		writer.writeInt(0x14a79efd);
		writer.writeInt(this.countFields());
		this.writeFields(writer);
	}

	@Override
	public int countFields() {
		int baseTotal = super.countFields();
		return baseTotal;
	}

	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
	}

	@Override
	public void readField(ValueReader reader, short key) {
		super.readField(reader, key);
	}

	@Override
	public int computeSize() {
		int outSize = 0;
	    outSize += super.computeSize();
	    return outSize;
	}

}
