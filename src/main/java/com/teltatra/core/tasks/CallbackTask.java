/*
 * Task that passes itself to its handler each time it finishes, just before telling its parent.
 */
package com.teltatra.core.tasks;

public class CallbackTask extends NodeRef {

    public MessageHandler listener;

    static public CallbackTask create(Task target, MessageHandler listener, String name) {

        return new CallbackTask().setup(target, listener, name);

    }

    final public CallbackTask setup(Task target, MessageHandler listener, String name)
    {

        super.setTarget(target);
        this.listener = listener;
        this.label = name;

        return this;

    }

    @Override
    public void detachFromParent() {

        // Runs even when there is no parent, and before the parent's onChildFinished.
        this.listener.handle(this);

        super.detachFromParent();

    }

}
