/*
 * One size range, with a key, name and scale plus minimum and maximum width and height; create
 * builds it through init. contains tests inclusive bounds, and computeScale gives the factor that
 * fits a size within the maximums.
 */
package com.teltatra.cache2;

public class SizeBucket
  {
  public static SizeBucket create(int index, String name, float s, int minWidth, int maxWidth, int minHeight, int maxHeight)
    {
    return new SizeBucket().init(index, name, s, minWidth, maxWidth, minHeight, maxHeight);
    }
    
  public SizeBucket() {}
  
  public int minWidth; public int maxWidth;
  public int minHeight; public int maxHeight;
  
  public String name;
  
  public int key;
  
  public float scale;
  
  public final SizeBucket init(int key, String name, float scale, int minW, int maxW, int minH, int maxH)
    {
    this.key = key;
    this.name = name;
    this.scale = scale;
    
    this.minWidth = minW;
    this.maxWidth = maxW;
    this.minHeight = minH;
    this.maxHeight = maxH;
    return this;
    }
    
      
  public final boolean contains(int width, int height)
    {
    return width >= this.minWidth  && width <= this.maxWidth && height >= this.minHeight && height <= this.maxHeight;
    } 
    
  /**
   * Returns the scale factor that fits the given size into this
   * bucket's maximum size.
   */
  public final double computeScale(int width, int height)
    {
    // r1 and r2 are the factors that bring width and height to the maximums, and a zero width or
    // height gives infinity, not an exception. With max 800x600, a 400x300 size gives 2.0 and 2.0,
    // both at least 1, so the result is 1.0 and nothing is enlarged. A 1600x300 size gives r1=0.5
    // and r2=2.0, so r1 stays and width decides.
    double r1 = (double) maxWidth / (double) width;
    double r2 = (double) maxHeight / (double) height;
    
    double result = r1;
    if (r2 >= 1.0)
      {
      if (r1 >= 1.0)
        result = 1.0;
      }
    else if (r1 >= 1.0)
      result = r2;
    // at scale of r1, the height should fit 
    else if ((r1 > r2) && (height * r1 <= maxHeight))
      result = r1;
    else if ((r2 > r1) && (width * r2 <= maxWidth))
      result = r2;
    else if (r1 < r2)
      result = r1;  
    else
      result = r2;
    
    return result;     
    }  
      
      
  }
