/*
 * An ActiveList that is also a ValueListener. Activated and deactivated nodes go to a
 * BlockingDispatcher together with this list, and values that arrive through onValue are handed to
 * the subclass's onNode.
 */
package com.teltatra.cache2;

import com.teltatra.core.tasks.BlockingDispatcher;
import com.teltatra.core.tasks.ValueListener;

public abstract class ObservableList extends ActiveList implements ValueListener
{ 

  public ObservableList() {}
  
  
  public BlockingDispatcher listener = BlockingDispatcher.create();
  
  
 public final ObservableList initializeObservable()  
   { 
   initialize();
   return this;
   }  
  

	
  @Override
  public void onValue(Object value)
    {
    // Any value that is not a ListNode throws ClassCastException here.
    ListNode node = (ListNode) value;
    onNode(node);
    }
  
  public abstract void onNode(ListNode target);  
  
  // activated and deactivated nodes are handed to the dispatcher
	@Override
	public void onActivated(ListNode node)
		{
		listener.put(this, node);
		}

	@Override
	public void onDeactivated(ListNode node)
		{
		listener.put(this, node);
		}
 
   
}
