/*
 * Loads an asset's bytes as a counting step. open binds a CountValue and an int key through
 * CountStep2.bind. onReady resolves a file name for count through DataRegistry.lookupName and
 * reads that file's bytes.
 */
package com.teltatra.cache2;

import com.teltatra.collections.DataRegistry;
import com.teltatra.core.tasks.CountStep2;
import com.teltatra.core.tasks.CountValue;
import com.teltatra.rfnative.rflib.FileLoader;

public  class AssetLoader extends CountStep2
    {
    public static AssetLoader open(CountValue value,  int key)
      {
      return new AssetLoader().initWith(value, key);
      }
      
    public AssetLoader () {} 
 
    
    public final AssetLoader initWith(CountValue o, int i)
      {
      super.bind(o, i);
      return this;
      }
 
 
    @Override
    public void onReady() 
      {
      bytes = FileLoader.readFileBytes(DataRegistry.lookupName(count));
        
      // A null read fails the step with code 404, and any bytes at all complete it.
      if (bytes == null)
        {
        this.fail(404, "Could not open asset");
        }
      else
        complete();
   

      }
      
                

    }
