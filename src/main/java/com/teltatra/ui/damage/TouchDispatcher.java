/*
 * Relays each layout callback for a widget, first to every registered LayoutObserver and then to
 * the EventHandlers under the widget's getFixedHeight value, renamed on the way: onAttach calls
 * onBegin, onDetach calls onUpdate, onUpdate calls onDraw and onLayout calls onEnd. Null entries
 * met while relaying are skipped and set a dirty flag, and each relay ends with flush(false),
 * which removes them. addHandler and removeHandler keep a key in the map only while its list has
 * handlers.
 */
package com.teltatra.ui.damage;

import com.teltatra.collections.IntEventHandlerListMap;
import com.teltatra.collections.IntEventHandlerListMapIterator;
import com.teltatra.collections.IntStack;
import com.teltatra.layout.LayoutObserver;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.app.util.EventHandlerList;
import com.teltatra.app.util.LayoutObserverList;


public class TouchDispatcher
    implements LayoutObserver
{
	/**
	 * Observers that get every widget's callbacks whatever its key; they may hold null entries
	 * until flush removes them.
	 */
	public LayoutObserverList slots;
	/**
	 * Handler lists keyed by getFixedHeight value; a key is dropped once its list becomes empty.
	 */
	public IntEventHandlerListMap slotMap;
	/**
	 * Set when a null observer is met while relaying, so that flush compacts slots.
	 */
	public boolean dirtyAll = false;
	/**
	 * Set when a null handler is met, so that flush compacts every handler list.
	 */
	public boolean dirtyMap = false;


	public static TouchDispatcher create() {
		
		TouchDispatcher instance = new TouchDispatcher();
		
		instance.initialize();
		return instance;
	}


	// Drops released listeners and handlers, and slots left without handlers
	public final void flush(boolean argforce) {
		if(dirtyAll || argforce) {
			// Going from the end means remove(i) shifts only entries already visited.
			for (int i = slots.size(); (--i) >= 0 ;) {
				if(slots.get(i) == null) {
					slots.remove(i);
				}
			}
		}
		if(dirtyMap || argforce) {
			IntEventHandlerListMapIterator cdIt = slotMap.asView();
			// Empty keys are gathered first and removed after the loop, so the map is not changed
			// while its view is being walked.
			IntStack oldKeys = IntStack.create();
			while (cdIt.advance()) {
				EventHandlerList handlers = cdIt.getValue();
				for (int i = handlers.size(); (--i) >= 0 ;) {
					if(handlers.get(i) == null) {
						handlers.remove(i);
					}
				}
				if(handlers.size() == 0) {
					oldKeys.push(cdIt.getKey());
				}
			}
			while(oldKeys.getSize() > 0) {
				slotMap.remove(oldKeys.pop());
			}
		}
		dirtyMap = false;
	}
	public final TouchDispatcher initialize() {
		slots = LayoutObserverList.create();
		slotMap = IntEventHandlerListMap.create();
		return this;
	}


	@Override
	public boolean isPassive() {
		return true;
	}
	/**
	 * Creates the list on a slot's first handler; a handler already in an existing list is not
	 * added again.
	 */
	public final void addHandler(int argslot, EventHandler argh) {
		EventHandlerList handlers = getHandlers(argslot);
		if(handlers == null) {
			handlers = EventHandlerList.create();
			slotMap.put(argslot, handlers);
		}
		else{
			if(handlers.indexOf(argh, 0) != -1) {
				return ;
			}
		}
		handlers.add(argh);
	}
	/**
	 * Appends without a duplicate check; callers can test hasListener first.
	 */
	public final void addListener(LayoutObserver argl) {
		slots.add(argl);
	}


	/**
	 * Removes the first match and drops the key when its list empties; returns false if the slot
	 * or handler is absent.
	 */
	public final boolean removeHandler(int argslot, EventHandler argh) {
		boolean didRemove = false;
		EventHandlerList handlers = getHandlers(argslot);
		if(handlers != null) {
			int argHandlerIndex = handlers.indexOf(argh, 0);
			if(argHandlerIndex != -1) {
				handlers.remove(argHandlerIndex);
				if(handlers.size() == 0) {
					slotMap.remove(argslot);
				}
				didRemove = true;
			}
		}
		return didRemove;
	}


	public final boolean hasListener(LayoutObserver argsl) { 
		
		return slots.indexOf(argsl, 0) != -1;
	}
	@Override
	public void onAttach(Widget argw) {
		for (int i = 0; i < slots.size(); ++i) {
			if(slots.get(i) != null) {
				slots.get(i).onAttach(argw);
			}
			else{
				dirtyAll = true;
			}
		}
		EventHandlerList handlers = getHandlers(argw.getFixedHeight());
		if(handlers != null) {
			for (int i = 0; i < handlers.size(); ++i) {
				if(handlers.get(i) != null) {
					handlers.get(i).onBegin(argw);
				}
				else{
					dirtyMap = true;
				}
			}
		}
		flush(false);
	}
	@Override
	public void onDetach(Widget argw) {
		for (int i = 0; i < slots.size(); ++i) {
			if(slots.get(i) != null) {
				slots.get(i).onDetach(argw);
			}
			else{
				dirtyAll = true;
			}
		}
		EventHandlerList handlers = getHandlers(argw.getFixedHeight());
		if(handlers != null) {
			for (int i = 0; i < handlers.size(); ++i) {
				if(handlers.get(i) != null) {
					handlers.get(i).onUpdate(argw);
				}
				else{
					dirtyMap = true;
				}
			}
		}
		flush(false);
	}
	@Override
	public void onUpdate(Widget argw) {
		for (int i = 0; i < slots.size(); ++i) {
			if(slots.get(i) != null) {
				slots.get(i).onUpdate(argw);
			}
			else{
				dirtyAll = true;
			}
		}
		EventHandlerList handlers = getHandlers(argw.getFixedHeight());
		if(handlers != null) {
			for (int i = 0; i < handlers.size(); ++i) {
				if(handlers.get(i) != null) {
					handlers.get(i).onDraw(argw);
				}
				else{
					dirtyMap = true;
				}
			}
		}
		flush(false);
	}


	/**
	 * Returns null for a slot with no handlers, which each relay method checks before looping.
	 */
	public final EventHandlerList getHandlers(int argslot) { 
		return slotMap.getOrDefault(argslot, null);
	}


	@Override
	public void onLayout(Widget argw) {
		for (int i = 0; i < slots.size(); ++i) {
			if(slots.get(i) != null) {
				slots.get(i).onLayout(argw);
			}
			else{
				dirtyAll = true;
			}
		}
		EventHandlerList handlers = getHandlers(argw.getFixedHeight());
		if(handlers != null) {
			for (int i = 0; i < handlers.size(); ++i) {
				if(handlers.get(i) != null) {
					handlers.get(i).onEnd(argw);
				}
				else{
					dirtyMap = true;
				}
			}
		}
		flush(false);
	}
}
