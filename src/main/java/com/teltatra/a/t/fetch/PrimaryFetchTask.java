/*
 * A task, built through create and init with a parent context, counter, callback and value id,
 * whose isSuccess wraps the task's value with UniformManager.of and stores the result in the
 * static spareInstanceA slot.
 */
package com.teltatra.a.t.fetch;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.ContainerRecord;
import com.teltatra.core.tasks.ContextStatusResponseD;
import com.teltatra.core.tasks.CountHolder;
import com.teltatra.core.tasks.MixHolder;

public class PrimaryFetchTask extends ContextStatusResponseD {
    public static PrimaryFetchTask create(MixHolder parentContext, CountHolder counter, BaseMessage callback, int valueId) {
        return new PrimaryFetchTask().init(parentContext, counter, callback, valueId);
    }

    @Override
    public boolean isSuccess() {
        // The value is cast to ContainerRecord, so any other non-null type throws
        // ClassCastException; each call replaces the previous spareInstanceA, and the method
        // returns true on every path.
        UniformManager.spareInstanceA = UniformManager.of((ContainerRecord)value);
        return true;
    }

    public final PrimaryFetchTask init(MixHolder parentContext, CountHolder counter, BaseMessage callback, int valueId) {
        super.withContext(parentContext, counter, callback, valueId);
        return this;
    }

}
