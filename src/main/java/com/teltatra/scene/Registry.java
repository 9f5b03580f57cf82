/*
 * Extends ObjectRegistry with resource records, unit infos and spawn tables, and indexes agents
 * three ways. addAgent() places each UnitUpgrade in two eight-slot arrays keyed by its flags and
 * in a map keyed by id. clearAgents() resets all three before the base clears its own. Units are
 * ranked for sorting by priorityIndex, which init() builds from priorityOrder. Lookups scan the
 * base's objects, events and agents lists or this class's lists in order and return the first
 * match or null; the methods at the end forward to them under other names.
 */
package com.teltatra.scene;

import com.teltatra.app.util.AttributeSorter;
import com.teltatra.app.util.UnitBubbleSorter;
import com.teltatra.app.util.IndexedItem;
import com.teltatra.collections.ArcList;
import com.teltatra.collections.IndexedItemList;
import com.teltatra.collections.IntUnitUpgradeMap;
import com.teltatra.collections.UnitInfoList;
import com.teltatra.collections.SpawnTableList;
import com.teltatra.collections.ResourceRecordList;
import com.teltatra.collections.StaticUnitClassList;
import com.teltatra.engine.ObjectRegistry;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.unit.Chain;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.Profile;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.SpawnTable;
import com.teltatra.unit.SpriteStats;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.Unit;
import com.teltatra.unit.UnitInfo;
import com.teltatra.unit.UnitUpgrade;

public class Registry
    extends ObjectRegistry
    implements AttributeSorter
{
  /**
   * Records added by addNode(); each one is also added to unitInfos.
   */
  public ResourceRecordList nodes;
  public UnitInfoList unitInfos;
  public SpawnTableList spawnTables;

  /**
   * Indexed by an agent's flags, so flags must lie in 0..7; holds that agent's id, while slots
   * holds the agent itself.
   */
  public int[] valueById;
  /**
   * The entry ids of the spawn table picked from last.
   */
  public int[] entryIds;
  public UnitUpgrade[] slots;
  public IntUnitUpgradeMap table;

  /**
   * Sort order by type: a type's rank is its position here, so type 0 comes first and type 12
   * last.
   */
  public int[] priorityOrder=
      {0, 1, 4, 3, 2, 5, 15, 7, 8, 6, 12};
  public int[] priorityIndex;

  public static Registry create()
  {
    Registry ret=new Registry();
    return ret.init();
  }

  public final Registry init()
  {
    initialize();

    nodes=ResourceRecordList.create();
    unitInfos=UnitInfoList.create();
    spawnTables=SpawnTableList.create();

    valueById=new int[8];
    slots=new UnitUpgrade[8];

    table=IntUnitUpgradeMap.create();
    // compare() needs priorityIndex; init() builds it once, so later changes to priorityOrder have
    // no effect until it is rebuilt.
    buildPriorityIndex();
    return this;
  }

  public final int linkCount()
  {
    return unitInfos.getSize();
  }

  public final int nodeCount()
  {
    return nodes.getSize();
  }

  public final ResourceRecordList rootNodes()
  {
    ResourceRecordList result=ResourceRecordList.create();
    for(int i=0;i<this.nodes.getSize();i++)
    {
      ResourceRecord node=this.nodes.get(i);
      // A node is a root when member 0 of its first chain is the node itself; each node needs at
      // least one chain here.
      Profile parent=node.chains[0].getMember(0);
      ResourceRecord self=node;
      if(parent==self)
      {
        result.add(node);
      }
    }
    return result;
  }

  // Maps each type to its position in priorityOrder, or -1 when it has none.
  public final void buildPriorityIndex()
  {
    // Covers types 0..15; with the order above, types 9, 10, 11, 13 and 14 stay -1 and type 15
    // gets 6.
    int sz=16;
    priorityIndex=new int[sz];
    for(int i=0;i<sz;i++)
    {
      priorityIndex[i]= -1;
      for(int j=0;j<priorityOrder.length;j++)
      {
        if(priorityOrder[j]==i)
        {
          priorityIndex[i]=j;
        }
      }
    }
  }

  // Types without a priority sort last.
  @Override
  public int compare(Unit first,Unit second)
  {
    // Both capacities must lie in 0..15. Example: types 4 and 9 give ranks 2 and MAX_VALUE, so the
    // result is negative and type 4 sorts first; ranks are at most 10 or exactly MAX_VALUE, so the
    // subtraction cannot overflow.
    int firstRank=priorityIndex[first.capacity];
    if(firstRank== -1)
    {
      firstRank=Integer.MAX_VALUE;
    }
    int secondRank=priorityIndex[second.capacity];
    if(secondRank== -1)
    {
      secondRank=Integer.MAX_VALUE;
    }
    return firstRank-secondRank;
  }

  public final void addLink(UnitInfo link)
  {
    this.unitInfos.add(link);
  }

  @Override
  public void addAgent(ResourceRef agent)
  {
    super.addAgent(agent);
    UnitUpgrade slot=(UnitUpgrade)agent;
    // Both arrays use the same flags value, so a later agent with equal flags overwrites the
    // earlier entry.
    this.valueById[slot.flags]=slot.id;
    this.slots[agent.flags]=slot;
    table.put(slot,agent.id);
  }

  public final void applyEntries(ArcList all)
  {
    // Orders the list by the priority ranks from compare().
    UnitBubbleSorter.sort(all,this);
  }

  @Override
  public ResourceRef findAgent(int id)
  {
    return table.getOrDefault(id,null);
  }

  public final Unit findUnit(int type,int level)
  {
    Unit found=null;
    ArcList units=findUnitsByType(type);
    // Only the first unit of the type is used, and level picks the member of its first chain; null
    // when no unit matches or it has no chain.
    if(units.getSize()>0&&units.get(0).chains!=null&&units.get(0).chains.length>0)
    {
      found=(Unit)units.get(0).chains[0].getMember(
                level);
    }
    return found;
  }

  public final StaticUnitClass findStaticUnitClass(int type,int level)
  {
    StaticUnitClass found=null;
    StaticUnitClassList classes=this.findStaticUnitClassesByType(type);
    if(classes.getSize()>0&&classes.get(0).chains!=null
       &&classes.get(0).chains.length>0)
    {
      found=(StaticUnitClass)classes.get(0).chains[0].getMember(
                level);
    }
    return found;
  }

  // Number of chain members after the first, or -1 without a chain.
  public final int chainLength(Profile profile)
  {
    if(profile.chains==null||profile.chains.length==0)
    {
      return -1;
    }
    int count=0;
    // Each step reads the next index from the chain of the member just reached, stopping at the
    // first null. Example: a chain [A, B, C] shared by its members gives 2.
    Profile current=profile.chains[0].getMember(0);
    for(; ; )
    {
      current=current.chains[0].getMember(count+1);
      if(current==null)
      {
        break;
      }
      count++;
    }
    return count;
  }

  // Keeps spawnTables ordered by descending minLevel.
  public final void insertEvent(SpawnTable spawnTable)
  {
    for(int i=0;i<this.spawnTables.getSize();i++)
    {
      // Strict > places a new table after existing ones with equal minLevel. Example: [30, 20, 10]
      // plus 20 inserts at index 2, giving [30, 20, 20, 10].
      if(spawnTable.minLevel>this.spawnTables.get(i).minLevel)
      {
        this.spawnTables.insert(i,spawnTable);
        return;
      }
    }
    this.spawnTables.add(spawnTable);
  }

  public final int indexInParent(Profile profile)
  {
    int idx=0;
    // Without chains the index is 0, the same as for a chain's first member.
    if(profile.chains==null)
    {
      return idx;
    }
    idx=profile.chains[0].indexOfMember(profile);

    return idx;
  }

  public final IndexedItemList buildPairs(int[] counts,int[] typeIds)
  {
    int n=typeIds.length;
    IndexedItemList result=IndexedItemList.create();
    for(int i=0;i<n;i++)
    {
      // Pairs by position, so counts needs at least typeIds.length entries; an unknown id gives an
      // item with a null upgrade.
      result.add(IndexedItem.create((UnitUpgrade)this.findAgent(typeIds[i]),counts[i]));
    }
    return result;
  }

  public final ArcList findUnitsByType(int type)
  {
    ArcList out=ArcList.create();
    for(int i=0;i<this.objects.getSize();i++)
    {
      Unit unit=(Unit)this.objects.get(i);
      if(unit.capacity==type)
      {
        out.add(unit);
      }
    }
    return out;
  }

  public final StaticUnitClassList findStaticUnitClassesByType(int type)
  {
    StaticUnitClassList out=StaticUnitClassList.create();
    for(int i=0;i<this.events.getSize();i++)
    {
      StaticUnitClass unitClass=(StaticUnitClass)this.events.get(i);
      if(unitClass.buildingType==type)
      {
        out.add(unitClass);
      }
    }
    return out;
  }

  public final UnitUpgrade findSlotById(int targetId)
  {
    UnitUpgrade found=null;
    for(int i=0;i<this.agents.getSize();i++)
    {
      UnitUpgrade slot=(UnitUpgrade)this.agents.get(i);
      // Matches on flags rather than id; the first agent in the base list with those flags wins.
      if(slot.flags==targetId)
      {
        found=slot;
        break;
      }
    }
    return found;
  }

  public final Unit findUnitForType(int slotIdx)
  {
    ClientState rec=ClientState.getInstance();
    // The level comes from the client's stored troop level for that type.
    return findUnit(slotIdx,rec.getTroopLevel(slotIdx));
  }

  public final SpawnTable eventAtTime(int time)
  {
    SpawnTable found=null;
    for(int i=0;i<spawnTables.getSize();i++)
    {
      // With spawnTables in descending order, this picks the highest minLevel not above time. Example:
      // [30, 20, 10] at time 25 gives 20. Returns null when time is below every minLevel.
      if(time>=spawnTables.get(i).minLevel)
      {
        found=spawnTables.get(i);
        break;
      }
    }
    return found;
  }

  public final UnitInfo linkById(int targetId)
  {
    UnitInfo found=null;
    for(int i=0;i<unitInfos.getSize();i++)
    {
      if(unitInfos.get(i).id==targetId)
      {
        found=unitInfos.get(i);
        break;
      }
    }
    return found;
  }

  public final UnitInfo linkAt(int index)
  {
    return this.unitInfos.get(index);
  }

  public final ResourceRecord nodeById(int targetId)
  {
    ResourceRecord found=null;
    for(int i=0;i<this.nodes.getSize();i++)
    {
      if(this.nodes.get(i).id==targetId)
      {
        found=this.nodes.get(i);
        break;
      }
    }
    return found;
  }

  public final ResourceRecord nodeAt(int index)
  {
    return this.nodes.get(index);
  }

  public final ResourceRecord nodeByChildId(int childId)
  {
    ResourceRecord found=null;
    for(int i=0;i<this.nodes.getSize();i++)
    {
      // Matches the id of the node's first chain, not the node's own id.
      if(this.nodes.get(i).chains[0].id==childId)
      {
        found=this.nodes.get(i);
        break;
      }
    }
    return found;
  }

  @Override
  public void destroy()
  {
    // Nulls this class's lists and valueById, then lets the base release its own state.
    this.nodes=null;
    this.unitInfos=null;
    this.spawnTables=null;
    this.valueById=null;
    super.destroy();
  }

  public final UnitInfoList linksByIds(int[] ids)
  {
    UnitInfoList list=UnitInfoList.create();
    for(int i=0;i<ids.length;i++)
    {
      // An unknown id adds null, so the list always has ids.length entries.
      list.add(this.linkById(ids[i]));
    }
    return list;
  }

  @Override
  public void clearAgents()
  {
    // Loops over valueById's length, which equals the slots length of 8.
    for(int i=0;i<this.valueById.length;i++)
    {
      this.valueById[i]=0;
      this.slots[i]=null;
    }
    table=IntUnitUpgradeMap.create();
    super.clearAgents();
  }

  public final void addNode(ResourceRecord node)
  {
    this.nodes.add(node);
    // Every node also becomes a link, so linkCount() and linkById() include nodes.
    this.addLink(node);
  }


  // Lookups under the names the callers use; each calls the registry method that holds the body.

  public final ResourceRef lookup(int id)
  {
    return findAgent(id);
  }

  public final ResourceRef findItem(int id)
  {
    return findAgent(id);
  }

  public final ResourceRef[] resolveIds(int[] ids)
  {
    return findAgents(ids);
  }

  public final ResourceRecord getResource(int index)
  {
    return nodeAt(index);
  }

  public final SpriteStats getById(int id)
  {
    return findObject(id);
  }

  public final SpriteStats getUnit(int id)
  {
    return findObject(id);
  }

  public final SpriteStats getAt(int index)
  {
    return getObjectAt(index);
  }

  public final int getCount()
  {
    return getObjectCount();
  }

  public final Profile findProfile(int id)
  {
    return findLink(id);
  }

  public final UnitUpgrade getUpgrade(int id)
  {
    return findSlotById(id);
  }

  public final ResourceRecord findRecord(int id)
  {
    return nodeById(id);
  }

  public final Chain findChains(int id)
  {
    return findMessage(id);
  }

  public final ResourceRef getItem(int id)
  {
    return findAgent(id);
  }

  public final SpriteStats getDefinition(int id)
  {
    return findObject(id);
  }

  public final ItemDefinition getBuildingDefinition(int id)
  {
    return findEvent(id);
  }

  public final ItemDefinition lookupClass(int id)
  {
    return findEvent(id);
  }

  public final SpawnTable getBonusGroup(int day)
  {
    return eventAtTime(day);
  }

  public final Unit lookupUnit(int type,int level)
  {
    return findUnit(type,level);
  }

  public final ResourceRecord getPerk(int id)
  {
    return nodeById(id);
  }

  public final void setEntryIds(int[] ids)
  {
    // The array is stored as given, without copying.
    this.entryIds=ids;
  }

  public final ResourceRecord getRecord(int id)
  {
    return nodeById(id);
  }

}
