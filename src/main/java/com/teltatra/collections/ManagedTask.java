package com.teltatra.collections;

import com.teltatra.core.tasks.SourceHolder;
import com.teltatra.rfnative.rflib.FileLoader;

/**
 * A SourceHolder that marks itself as a source on creation; when executed, it passes itself to
 * FileLoader.loadHeader.
 */
public class ManagedTask extends SourceHolder {

    public final ManagedTask prepare() {
        this.markSource();
        return this;
    }

    public static ManagedTask create() {
        return new ManagedTask().prepare();
    }

    @Override
    public void execute() {
        FileLoader.loadHeader( this );
    }

}
