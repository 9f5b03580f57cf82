/*
 * Mutable width and height pair, where setSize sets both and returns this for chaining.
 */
package com.teltatra.cache2;

public class Size
  {
 
    public Size() {} 
     
    public int width;
    public int height;
    
    public final Size setSize(int w, int h)
      {
      width = w;
      height = h;
      return this;
      }
   
  }
