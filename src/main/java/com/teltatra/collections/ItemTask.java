/*
 * A CountStep3 that is bound to a handle and a target id and passes itself to
 * FileLoader.loadObject once ready. It also implements ValueListener, but values it receives are
 * ignored.
 */
package com.teltatra.collections;

import com.teltatra.core.tasks.CountStep3;
import com.teltatra.core.tasks.CountValue;
import com.teltatra.core.tasks.ValueListener;
import com.teltatra.rfnative.rflib.FileLoader;

public class ItemTask extends CountStep3 implements ValueListener {

    @Override
    public void onValue( Object value ) {
    }

    @Override
    public void onReady() {
        FileLoader.loadObject( this );
    }

    /**
     * Returns this so that create can construct and bind in one expression.
     */
    public final ItemTask init( CountValue handle, int targetId ) {
        super.bind( handle, targetId );
        return this;
    }

    public static ItemTask create( CountValue handle, int targetId ) {
        return new ItemTask().init( handle, targetId );
    }
}
