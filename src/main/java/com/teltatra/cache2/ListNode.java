/*
 * Node contract that ActiveList drives: a next-sibling link, linked, detached, ready and active
 * flags, and an integer state.
 */
package com.teltatra.cache2;

public interface ListNode
  {
  ListNode setNextSibling(ListNode value);
  
  
  boolean setLinked(boolean linked);
  
  boolean isDetached();

  
  boolean isReady();
  
  ListNode getNext();
  
  boolean setActive(boolean value);
  
  int setState(int s);
  
  
  int getState();
  }
