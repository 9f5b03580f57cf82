/*
 * Task step that, when asked for success, builds a widget from its inherited mix and the stored
 * index, keeps it in binding, and always reports success.
 */
package com.teltatra.a.j.u.c.indexed;

import com.teltatra.core.tasks.ContextStatusResponseG;
import com.teltatra.core.tasks.MixHolder;
import com.teltatra.layout.WidgetFactory;

public class IndexedNode extends ContextStatusResponseG
{
    public int index;

    public static IndexedNode create(MixHolder context, int index)
    {
        return new IndexedNode().init(context, index);
    }

    public final IndexedNode init(MixHolder context, int index)
    {
        super.withContext(context, null);
        this.index = index;
        return this;
    }

    @Override
    public boolean isSuccess()
    {
        // mix must hold a WidgetFactory when this runs, or the cast throws.
        binding = WidgetFactory.create((WidgetFactory) mix, index);
        return true;
    }
}
