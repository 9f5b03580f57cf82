package com.teltatra.cache2;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.Sprite;

// Doubly linked list of sprites, linked through the sprites' own prev/next fields.
public class SpriteLinkedList 
  {
 
    public SpriteLinkedList() {} 
    
    public static SpriteLinkedList create()  { return new SpriteLinkedList().initialize(); }

    public final SpriteLinkedList initialize()  
      {
      return this;
      }  
      
      
      
      

	  public Sprite head;

	  public Sprite tail;
	
	
    /**
     * The tail is the item least recently appended.
     */
    public final Sprite getTail()
    	{
      return tail;
    	}
    
    
    // Moves an item to the head end and stamps it with the current sample count.
    public final void append(Sprite k)
    	{
      // Unlinking first lets append move an item already in the list instead of linking it twice.
      unlink (k);
    
    	if (head == null)
    		tail = k;
    	else
    		{
    		head.next = k;
    		k.prev = head;
    		}
    		
      head = k;
      
      
      // The stamp is refreshed on every append, including moves.
      k.time = FrameTimer.sampleCount;
    	}  


 	// Detaches an item from the list.
	public final void unlink(Sprite k)
    {
    if (head == k)
      head = k.prev;
      
    if (tail == k)
      tail = k.next;
    
    if (k.prev !=  null)  
      k.prev.next = k.next;
      
    if (k.next !=  null)
      k.next.prev = k.prev;
      
    k.next = null;
    k.prev = null;
    }

    }
