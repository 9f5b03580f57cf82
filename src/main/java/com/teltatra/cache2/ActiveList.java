package com.teltatra.cache2;

// Implementation of a linked list. Elements are linked
// directly to one another instead of wrapped in a container.
public abstract class ActiveList
{ 

  public ListNode tail;
  public ListNode head;
  
  public ActiveList() {} 

  public int size;


/**
 * disconnect the head node from the list and reset the head pointer.
 * The current head node should be in a state that is safe to discard.
 */
  
public  final void removeHead()
  {
  if (head != null)
    {
    ListNode target = head;
    // The tail is cleared when the last node leaves, so head and tail are both null when the list
    // is empty.
    head = target.getNext();
    target.setNextSibling(null);
    target.setLinked(false);
    if (tail == target)
      tail = null;
    size--;
    }
  }  

 
  
	/**
	 * Called when a node is activated and added to the tail of the list
	 * @param node
	 */
	public abstract void onActivated(ListNode node);
	
	/**
	 * Called when a node is deactivated and added to the tail of the list
	 * @param node
	 */
	public abstract void onDeactivated(ListNode node);
	
	
	public boolean accepts(ListNode node) { return true; }
	
	 public final ActiveList initialize()  
   { 
   return this;
   }  

 
  public final void promote(ListNode node)
    {
    // Nodes in state 1 are not requeued; setActive still runs on every call.
    if (!node.isDetached() && node.getState() != 1)
      {
      addLast(node);
      node.setState(2);
      onActivated(node);
      }
    node.setActive(true);
    }
    
  public final void demote(ListNode node)
    {
    // Nodes in state 0 are not requeued.
    if (!node.isDetached() && node.getState() != 0)
      {
      addLast(node);
      node.setState(3);
      onDeactivated(node);
      }
    node.setActive(false);
    }
  

  /**
   * Add a node to the list.
   * @param node
   */
  
  public final void addLast(ListNode node)
    {
		// The node's own next link is not cleared here.
		if (tail != null)
		{
		  tail.setNextSibling(node);
		  tail = node;
		}
  	  else
  		{
		  head = tail = node; 
  		}
  		
    size++;
    
    node.setLinked(true);
    }
    

  /**
   * Processes the head of the list. 
   * When a node is either activated or deactivated it is moved to the tail
   * of the list.
   * @return true if an item was processed. False otherwise.
   */
  public final boolean processHead()
    {
    boolean result = false;
    // Only states 0 and 1 are handled; a head in any other state, or one that accepts rejects,
    // stays put and false is returned.
    if (head != null && accepts(head))
      {
      ListNode target = head;
      
 
  
      int state = target.getState();
       // if ready, then move to the tail and fire the onActivated function. Otherwise discard.
      if (state == 0)
        {
        if (target.isReady())
          {
          target.setState(2);
          onActivated(target);
       
          // A node that is also the tail is left in place, since removing and re-adding it would
          // change nothing.
          if (tail != target)
            {
            removeHead();
            addLast(target);
            }
          }
        else
          removeHead(); // remove and discard if not ready
          
        result = true;
        }
 
      else if (target.getState() == 1) 
        {

 
        if (target.isReady())
          {
          // A ready node in state 1 is dropped with no callback.
          removeHead();
          }
        else 
          {      
          target.setState(3);
          onDeactivated(target);
          
          if (tail != target)
            {
            removeHead();
            addLast(target);
            }
          }
          
        result = true;
        }
 
      }
      
    return  result;
    } 
    
  }
