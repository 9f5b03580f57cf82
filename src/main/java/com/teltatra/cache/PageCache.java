/*
 * Keeps one inventory's queue of bundle entries in insertion order, with a stopwatch gauge timing
 * the head entry against its price. Count edits go through changeCount or setCount; changeCount
 * then calls updateTimer, which recomputes the items blocking one unit of the head and pauses the
 * gauge while any exist or the queue is locked. settle pops finished, unblocked heads one by one,
 * while finishAll completes everything simulateConsumption says the current city resources can pay
 * for. removeBundle is the shared exit path: it consumes items, returns the bundle to the holder
 * and fires the expire channel. init must run before any other instance method, since it creates
 * the gauge, the entry list and the four timer channels.
 */
package com.teltatra.cache;

import com.teltatra.engine.ScriptEventContext;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.a.j.c.commands.ModifyResourceAction;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.app.util.IntArrays;
import com.teltatra.app.util.Stopwatch;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.ChannelList;
import com.teltatra.collections.ClearableArrayListF;
import com.teltatra.collections.RemovableArrayListE;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.hugo.AddToProductionQueue;
import com.teltatra.hugo.CompleteFromProductionQueue;
import com.teltatra.hugo.ProductionQueueScheduler;
import com.teltatra.hugo.RemoveFromProductionQueue;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.Walker;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.ObjectRef;

/*
Production queue of bundles for one inventory owner.  It keeps the queued
bundle counts, a progress gauge that is paused while rewards are pending or
the queue is locked, and the rewards still blocking the head bundle.
 */
public class PageCache
{
	/**
	 * Change through setLocked, which reruns updateTimer so the gauge follows the flag.
	 */
	public boolean locked;

	/**
	 * Null until updateTimer or settle first runs; hasRewards treats null as empty.
	 */
	public ClearableArrayListF pendingRewards;

	/**
	 * Four channels whose indices are stored in the slot fields below.
	 */
	public ChannelList timers;

	/**
	 * Index 0 is the head; setCount looks entries up by bundle id, so each id appears at most
	 * once.
	 */
	public RemovableArrayListE entries;
	public Stopwatch gauge;

	/**
	 * All four are -1 until init. Update fires after every non-zero count change, expire on each
	 * removal, enable when the gauge pauses and disable when it resumes.
	 */
	public int updateSlot = -1;
	public int expireSlot = -1;
	public int enableSlot = -1;
	public int disableSlot = -1;

	/**
	 * Both references are held through ObjectRef and cast back by their getters.
	 */
	public ObjectRef bundleHolder = ObjectRef.create();
	public ObjectRef inventory = ObjectRef.create();

	public static PageCache create(Walker inv, BundleCollection holder)
	{
		return new PageCache().init(inv, holder);
	}

	public final PageCache init(Walker inv, BundleCollection holder)
	{
		// The channels are added in this fixed order, so each slot field keeps the index addNew
		// returned for it.
		setBundleHolder(holder);
		setInventory(inv);
		gauge = Stopwatch.startingAt(0.0D);
		entries = RemovableArrayListE.create();
		timers = ChannelList.create(4);
		updateSlot = timers.addNew();
		expireSlot = timers.addNew();
		enableSlot = timers.addNew();
		disableSlot = timers.addNew();
		return this;
	}

	/**
	 * Sums price times count over the given entries, e.g. entries (price 30, count 2) and (price
	 * 10, count 1) give 70.
	 */
	public static double totalCost(RemovableArrayListE bundles)
	{
		double total = 0.0D;

		for ( int i = 0; i < bundles.getSize(); i++ )
		{
			total += (bundles.get(i).bundle.getPrice() * bundles.get(i).count);
		}

		return total;
	} // totalCost

	/**
	 * Adds the amounts of every index whose id matches, so repeated ids accumulate: ids [5, 7, 5]
	 * with amounts [2, 1, 3] give 5 for handle 5.
	 */
	public static int countItem(Bundle bundle, int handle)
	{
		int total = 0;
	
		for ( int i = 0; i < bundle.getItemCount(); i++ )
		{
			if ( bundle.getItemId(i) == handle )
			{
				total += bundle.getAmount(i);
			}
		}
	
		return total;
	} // countItem

	/**
	 * For each item of the bundle, resolves the resource from the save state and scales its amount
	 * by count. When the city event context has an entry for it, computeOffset replaces the
	 * amount. Items whose amount ends up zero are dropped, so an empty result means nothing blocks
	 * the bundle.
	 */
	public static ClearableArrayListF computeRewards(Bundle bundle, int count)
	{
		ResourceRef resource;
		ScriptEventContext filter;
		BattleScene scene = HudScreen.getInstance().getState();
		int amount;
		ClearableArrayListF result = ClearableArrayListF.create();

		for ( int i = 0; i < bundle.getItemCount(); i++ )
		{
			resource = PersistentDataScreen.getInstance().getSaveState().findItem(bundle.getItemId(i));
			amount = bundle.getAmount(i) * count;
			filter = scene.getBattleData().getCityState().eventContext;

			if ( filter.hasEntry(resource.id) )
			{
				amount = filter.computeOffset(resource, amount, -1, true);
			}

			if ( amount == 0 )
			{
				continue;
			}

			result.add(ItemAmount.of(resource, amount));
		}

		return result;
	} // computeRewards

	/**
	 * Same scaling over the extra item list, but with no event-context offset and no zero
	 * filtering.
	 */
	public static ClearableArrayListF computeBonusRewards(Bundle bundle, int count)
	{
		ResourceRef resource;
		HudScreen.getInstance().getState();

		int amount;

		ClearableArrayListF result = ClearableArrayListF.create();

		for ( int i = 0; i < bundle.getExtraItemCount(); i++ )
		{
			resource = PersistentDataScreen.getInstance().getSaveState().findItem(bundle.getExtraItemId(i));
			amount = bundle.getExtraAmount(i) * count;

			result.add(ItemAmount.of(resource, amount));
		}

		return result;
	} // computeBonusRewards

	/**
	 * Dispatches one resource change per item with direction -1, where grantItems uses 1 over the
	 * extra items.
	 */
	public static void consumeItems(Bundle bundle, int count)
	{
		ResourceRef resource;
		HudScreen.getInstance().getState();
		
		int amount;

		for ( int i = 0; i < bundle.getItemCount(); i++ )
		{
			resource = PersistentDataScreen.getInstance().getSaveState().findItem(bundle.getItemId(i));
			amount = bundle.getAmount(i) * (count);

			BuildingQueue.getInstance().dispatch(ModifyResourceAction.create(amount, resource, -1, false));
		}
	} // consumeItems

	public static void grantItems(Bundle bundle, int count)
	{
		ResourceRef resource;
		HudScreen.getInstance().getState();
		
		int amount;

		for ( int i = 0; i < bundle.getExtraItemCount(); i++ )
		{
			resource = PersistentDataScreen.getInstance().getSaveState().findItem(bundle.getExtraItemId(i));
			amount = bundle.getExtraAmount(i) * (count);

			BuildingQueue.getInstance().dispatch(ModifyResourceAction.create(amount, resource, 1, false));
		}
	} // grantItems

	/**
	 * True while items block the head or the queue is locked; the same condition updateTimer uses
	 * to pause the gauge.
	 */
	public final boolean isBusy()
	{
		return hasRewards() || isLocked();
	} // isBusy

	public final boolean isLocked()
	{
		return locked;
	} // isLocked

	/**
	 * Null on an empty queue; behaves like getHeadEntry.
	 */
	public final BundleEntry getFirstEntry()
	{
		if ( entries.getSize() > 0 )
		{
			return entries.get(0);
		}
		return null;
	}

	public final boolean hasRewards()
	{
		return ((pendingRewards != null) && (pendingRewards.getSize() > 0));
	} // hasRewards

	/**
	 * Flattens the queue into id/count pairs in queue order, e.g. entries (12, 3) and (40, 1)
	 * become [12, 3, 40, 1] before encoding.
	 */
	public String encodeState()
	{
		int state[] = new int[countEntries()*2];

		int bundleId;
		int count;

		int i;

		for ( i = 0; i < countEntries(); i++ )
		{
			bundleId = getEntry(i).bundle.getId();
			count = getEntry(i).count;

			state[i*2+0] = bundleId;
			state[i*2+1] = count;
		}

		return IntArrayCodec.intArrayToString(state);
	} // encodeState
	
	/**
	 * An odd-length array rejects the whole string. Zero counts are skipped, and negative counts
	 * are ignored by setCount. Restoring goes through setCount, so the gauge is not touched and no
	 * queue requests are sent. A pair for an id that is already queued overwrites its count.
	 */
	public void restoreState(String encoded)
	{
		int state[] = IntArrayCodec.stringToIntArray(encoded);

		int bundleId;
		int count;

		int i;

		if ( (state.length % 2) != 0 )
		{
			return; // Entries are stored as id/count pairs.
		}

		if ( getBundleHolder() == null )
		{
			return; // Bundles cannot be resolved without a holder.
		}

		for ( i = 0; i < state.length; i+=2 )
		{
			bundleId = state[i+0];
			count = state[i+1];

			if ( count != 0 )
			{
				// Add this bundle!
				setCount(getBundleHolder().getBundle(bundleId), count);
			}
		}
	} // restoreState

	/**
	 * A zero delta does nothing. setCount ignores negative results, so a decrease on a bundle that
	 * is not queued leaves the queue unchanged. The update channel fires for every non-zero delta,
	 * whether or not a request is sent.
	 */
	public final void changeCount(Bundle bundle, int delta, boolean sendRequest)
	{
		int count;

		if ( delta == 0 )
		{
			return;
		}

		count = getCount(bundle);
		count += delta;

		setCount(bundle, count);

		// When an increase brings the queue from empty to exactly one unit, the gauge is reset so
		// the new head is timed from now.
		if ( (delta > 0) && (getTotalCount() == 1) )
		{
			addProgress(TimeOffset.instance.getTime(), false);
		}

		updateTimer(TimeOffset.instance.getTime(), false);

		if ( sendRequest )
		{
			if ( delta > 0 )
			{
				AddToProductionQueue.execute(bundle, getInventory(), null);
			}
			else if ( delta < 0 )
			{
				RemoveFromProductionQueue.send(bundle, getInventory(), null);
			}
		}

		timers.get(updateSlot).dispatch(null, null);
	} // changeCount

	/**
	 * expected starts as the current paused state, so an empty queue never changes the gauge and
	 * keeps the old pendingRewards.
	 */
	public final void updateTimer(double now, boolean flush)
	{
		boolean expected = gauge.paused;
		boolean actual = gauge.paused;

		if ( entries.getSize() > 0 )
		{
			pendingRewards = computeRewards(getFirstEntry().bundle, 1);
			expected = (pendingRewards.getSize() > 0) | locked;
		}

		// Channels fire and the optional flush happens only on a transition between paused and
		// running, not on every call.
		if ( actual != expected )
		{
			if ( expected )
			{
				gauge.pause(now);
				timers.get(enableSlot).dispatch(null, null);
			}
			else
			{
				gauge.resume(now);
				timers.get(disableSlot).dispatch(null, null);
			}

			if ( flush )
			{
				flushInventory();
			}
		}
	} // updateTimer

	/**
	 * Head price minus elapsed time, floored at zero: a price of 60 with 45 elapsed gives 15, and
	 * 70 elapsed gives 0.
	 */
	public final double getRemaining(double now)
	{
		if ( entries.getSize() > 0 )
		{
			return MathUtil.max(0.0D, (getHeadEntry().bundle.getPrice() - gauge.elapsed(now)));
		}
		else
		{
			return 0.0D;
		}
	} // getRemaining

	/**
	 * Uses the total of only the entries the current resources can pay for, less the head's
	 * elapsed time.
	 */
	public final double getRemainingCost(double now)
	{
		return MathUtil.max(0.0D, 
			totalCost(simulateConsumption()) - gauge.elapsed(now));
	} // getRemainingCost

	/**
	 * Returns a one-element array holding the cell index GameScreen derives from the remaining
	 * cost.
	 */
	public final int[] getRequiredIds(double now)
	{
		int handles[] = new int[1];

		handles[0] = GameScreen.getInstance().toCellIndex(getRemainingCost(now));

		return handles;
	} // getRequiredIds

	// Completes every bundle that the current resources allow; only the first
	// completion of each bundle carries the cost and page ids.
	public final void finishAll(double now)
	{
		// Both the affordable set and the costs are computed before any removal, so shrinking the
		// queue inside the loop cannot change them.
		RemovableArrayListE finished = simulateConsumption();
		int costs[] = getRequiredIds(now);
		int count;
		boolean first;

		for ( int i = 0; i < finished.getSize(); i++ )
		{
			count = finished.get(i).count;
			first = true;

			while ( count-- > 0 )
			{
				// Each unit goes through removeBundle without a request, which consumes its items,
				// returns it to the holder and fires expire; the completion is then sent
				// explicitly.
				removeBundle(finished.get(i).bundle, false);

				if ( first )
				{
					// pageIds is the static array and stays null until initDefaults runs.
					CompleteFromProductionQueue.completeWithCost(finished.get(i).bundle, getInventory(), costs, pageIds, null);
				}
				else
				{
					CompleteFromProductionQueue.completeWithCost(finished.get(i).bundle, getInventory(), null, null, null);
				}

				first = false;
			}
		}

		// After all completions the gauge restarts from now for whatever is left, and one flush
		// covers every removal.
		addProgress(now, false);
		flushInventory();
	} // finishAll

	public final void settle(double now)
	{
		Bundle head;

		// Cleared first so an empty queue leaves no stale blocking items.
		if ( pendingRewards == null )
		{
			pendingRewards = ClearableArrayListF.create();
		}
		else
		{
			pendingRewards.clear();
		}

		if ( entries.getSize() > 0 )
		{
			do
			{
				// Runs with flush, so each pause or resume inside the loop also schedules an
				// inventory update.
				updateTimer(now, true);
				head = getFirstEntry().bundle;
				pendingRewards = computeRewards(head, 1);

				// The head leaves only when nothing blocks it and its price has elapsed; the first
				// head that fails either test ends the loop.
				if ( 
						(pendingRewards.getSize() == 0) &&
						(gauge.elapsed(now) >= head.getPrice()) )
				{
					// The gauge start is shifted by the head's price before the removal.
					subtractProgress(head.getPrice(), false);
					removeBundle(head, true);
				}
				else
				{
					break;
				}
			}
			while ( entries.getSize() > 0 );
		}
	}

	// Counts how many queued bundles the available resources can pay for, in queue order.
	public final RemovableArrayListE simulateConsumption()
	{
		BundleEntry creation;
		RemovableArrayListE result;
		ResourceRef[] reflectedKeys;
		int[] reflectedAmounts;
		int[] lastAmounts;
		Bundle curr;

		// The overlay's key and value arrays are used as parallel arrays: the resource at index k
		// holds amount k.
		ScriptEventContext overlay = HudScreen.getInstance().getPanel().getCityState().eventContext;
		reflectedKeys = overlay.getKeys();
		reflectedAmounts = overlay.getValues();

		int i, j, k, k2 = 0;
		int amount;
		int bundleCount;
		int itemId;
		int itemAmount;
		boolean valid;

		result = RemovableArrayListE.create();

		for ( j = 0; j < entries.getSize(); j++ )
		{
			curr = entries.get(j).bundle;
			bundleCount = entries.get(j).count;
			creation = BundleEntry.of(curr, 0);

			while ( bundleCount-- > 0 )
			{
				// Each unit is first checked against a fresh copy, so a failed unit leaves
				// reflectedAmounts untouched.
				lastAmounts = IntArrays.copy(reflectedAmounts);
				valid = true;

				for ( i = 0; i < curr.getItemCount(); i++ )
				{
					itemId = curr.getItemId(i);
					itemAmount = curr.getAmount(i);

					amount = itemAmount;
					if ( valid )
					{
						for ( k = 0; k < reflectedKeys.length; k++ )
						{
							// Takes the first key with a matching id and enough left; an item
							// whose id has no key fails even when its amount is zero.
							if ( (reflectedKeys[k].id == itemId) && ((lastAmounts[k]-amount) >= 0) )
							{
								lastAmounts[k] -= amount;
								break;
							}
						}

						// k reaches the key count only when the search finished without a break,
						// i.e. no key could pay this item.
						if ( k == reflectedKeys.length )
						{
							valid = false;
						}
					}
				}

				if ( valid )
				{
					for ( i = 0; i < curr.getItemCount(); i++ )
					{
						itemId = curr.getItemId(i);
						itemAmount = curr.getAmount(i);

						amount = itemAmount;
						for ( k2 = 0; k2 < reflectedKeys.length; k2++ )
						{
							if ( (reflectedKeys[k2].id == itemId) )
							{
								// Commits the deduction so later units and later entries see only
								// what remains.
								reflectedAmounts[k2] -= amount;
								break;
							}
						}
					}

					creation.count++;
				}
				else
				{
					// The first unaffordable unit ends the whole scan. With entries A×3 and B×2
					// and resources for two A, the result is [A×2], and B is never examined.
					j = entries.getSize();
					break;
				}
			} // End of while(count-- > 0)...

			// Entries with no affordable unit are left out of the result.
			if ( creation.count > 0 )
			{
				result.add(creation);
			}
		}

		return result;
	}

	public final void flushInventory()
	{
		ProductionQueueScheduler.scheduleUpdate(getInventory());
	} // flushInventory

	/**
	 * Setting the same state again does nothing, so no gauge change or flush happens.
	 */
	public final void setLocked(boolean state, double now, boolean flush)
	{
		if ( locked != state )
		{
			locked = state;
			updateTimer(now, flush);
		}
	} // setLocked

	/**
	 * The count drops through changeCount before the holder gets the bundle back. changeCount also
	 * reruns updateTimer and fires the update channel; the expire channel fires last, carrying a
	 * new BundleRequest.
	 */
	public final void removeBundle(Bundle bundle, boolean sendRequest)
	{
		consumeItems(bundle, 1);
		changeCount(bundle, -1, false);

		if ( sendRequest )
		{
			CompleteFromProductionQueue.complete(bundle, getInventory(), null);
		}

		getBundleHolder().putBundle(bundle);

		timers.get(expireSlot).dispatch(BundleRequest.create(bundle), null);
	} // removeBundle

	public final void addProgress(double now, boolean flush)
	{
		// Resets the gauge to now, discarding any elapsed progress.
		gauge.reset(now);
		if ( flush )
		{
			flushInventory();
		}
	} // add progress

	public final void subtractProgress(double delta, boolean flush)
	{
		gauge.shiftStart(delta);
		if ( flush )
		{
			flushInventory();
		}
	} // subtractProgress

	/**
	 * Counts units, not entries: (A, 3) and (B, 2) give 5, while getEntryCount gives 2.
	 */
	public final int getTotalCount()
	{
		int count = 0;
		for ( int i = 0 ; i < entries.getSize(); i++ )
		{
			count += entries.get(i).count;
		}
		return count;
	} // getTotalCount

	/**
	 * A negative count is ignored. An unknown id is appended at the tail, behind existing entries.
	 * A count of zero or less on an existing entry removes it and shifts later entries forward.
	 */
	public final void setCount(Bundle bundle, int count)
	{
		int index = indexOf(bundle.getId());

		if ( count < 0 )
		{
			return;
		}

		if ( index == -1 )
		{
			entries.add(BundleEntry.of(bundle, count));
		}
		else
		{
			entries.get(index).count = count;
			if ( entries.get(index).count <= 0 )
			{
				entries.removeAt(index);
			}
		}
	} // setCount

	/**
	 * Zero when the id is not queued.
	 */
	public final int getCountOf(int bundleId)
	{
		int index = indexOf(bundleId);
		int count = (index == -1 ? 0 : entries.get(index).count);
		return count;
	} // getCountOf

	public final int getEntryCount()
	{
		return entries.getSize();
	} // getEntryCount

	public final BundleEntry getHeadEntry()
	{
		if ( entries.getSize() > 0 )
		{
			return entries.get(0);
		}
		return null;
	} // getHeadEntry

	/**
	 * getLength and getItemCount both return the number of distinct entries, not units.
	 */
	public final int getLength()
	{
		return getEntryCount();
	}

	public final int getItemCount()
	{
		return getEntryCount();
	}

	public final boolean isPaused()
	{
		return gauge.paused;
	}

	public final BundleEntry peek()
	{
		return getHeadEntry();
	}

	/**
	 * Delegates to finishAll with the same time.
	 */
	public final void consumeAll(double now)
	{
		finishAll(now);
	}

	public final int getQueuedCount(Bundle bundle)
	{
		return getCount(bundle);
	}

	/**
	 * The queued count of a unit id, which is its bundle id here.
	 */
	public final int getPendingCapacity(int bundleId)
	{
		return getCountOf(bundleId);
	}

	public final BundleEntry getEntry(int i){
		return entries.get(i);
	}

	public final int getCount(Bundle bundle)
	{
		int index = indexOf(bundle.getId());
		int count = (index == -1 ? 0 : entries.get(index).count);
		return count;
	} // getCount

	/**
	 * Linear scan; returns the first entry with that id, or -1.
	 */
	public final int indexOf(int bundleId)
	{
		for ( int i = 0; i < entries.getSize(); i++ )
		{
			if ( entries.get(i).bundle.getId() == bundleId )
			{
				return i;
			}
		}
		return -1;
	} // indexOf

	public final int countEntries()
	{
		return entries.getSize();
	} // countEntries

	public final Walker setInventory(Walker inv)
	{
		inventory.set(inv);
		return inv;
	}

	public final Walker getInventory()
	{
		return (Walker)inventory.get();
	}

	public final BundleCollection setBundleHolder(BundleCollection holder)
	{
		BundleCollection temp = holder;
		bundleHolder.set(temp);
		return temp;
	}

	public final BundleCollection getBundleHolder()
	{
		return (BundleCollection)bundleHolder.get();
	}

	/**
	 * Shared by every instance and null until initDefaults runs; finishAll sends it with the first
	 * completion of each bundle.
	 */
	public static int pageIds[];

	public static void initDefaults()
	{
		pageIds = new int[]{ 21 };
	} // initDefaults

	/**
	 * Returns the shared static array itself, so changes to it affect all instances.
	 */
	public final int[] getPageIds()
	{
		return pageIds;
	}
}
