/*
 * Keeps two static maps and a set of factory methods for load tasks. init must run before
 * applyUpdate or lookupName, because both maps stay null until then.
 */
package com.teltatra.collections;

import com.teltatra.cache2.AssetLoader;
import com.teltatra.core.tasks.CountStep2;
import com.teltatra.core.tasks.CountStep3;
import com.teltatra.core.tasks.ValuesStep;
import com.teltatra.rfnative.rflib.FileLoader;

public class DataRegistry {

    public static IntStringHashMap entityStore;
    public static IntIntHashMap stringStore;


    /**
     * Pairs index i of keys with names, and index i of counts with extraValues. names must be at
     * least as long as keys, and extraValues at least as long as counts; otherwise the loop
     * indexes past the end and throws.
     */
    public static void applyUpdate( BulkMessage msg ) {
        for (int i = 0; i < msg.keys.length; i++) {
            entityStore.put(msg.names[i], msg.keys[i]);
        }
        for (int i = 0; i < msg.counts.length; i++) {
            stringStore.put(msg.extraValues[i], msg.counts[i]);
        }
    }

    public static void cleanup() {
    }

    public static CountStep3 createItemTask( int id ) {
        return ItemTask.create( null, id );
    }

    public static CountStep2 createItemHandle( int id ) {
        return AssetLoader.open( null, id );
    }

    public static String lookupName( int id ) {
        // The id is resolved through entityStore first, and the stored value is then handed to
        // FileLoader.getFilePath.
        return FileLoader.getFilePath( entityStore.get( id ) );
    }

    public static void init() {
        entityStore= IntStringHashMap.create();
        stringStore=IntIntHashMap.create();
    }

    public static ValuesStep createArrayTask( int[] ids ) {
        return ArrayTask.create(null, ids);
    }


}
