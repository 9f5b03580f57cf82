/*
 * Creates a ValuesStep bound to a holder and an id array; once the step reports ready, it passes
 * itself to FileLoader.loadObjects.
 */
package com.teltatra.collections;

import com.teltatra.core.tasks.ValuesHolderB;
import com.teltatra.core.tasks.ValuesStep;
import com.teltatra.rfnative.rflib.FileLoader;

public class ArrayTask extends ValuesStep {

    public static ArrayTask create( ValuesHolderB holder, int[] ids ) {
        return new ArrayTask().init( holder, ids );
    }

    @Override
    public void onReady() {
        FileLoader.loadObjects( this );
    }

    /**
     * Returns this so that create can build and bind in one expression.
     */
    public final ArrayTask init( ValuesHolderB holder, int[] ids ) {
        super.bind( holder, ids );
        return this;
    }

}
