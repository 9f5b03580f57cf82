package com.teltatra.core.tasks;

public class LabelBinding extends ForwardStep33 {

    public static LabelBinding create(ActionBase cell,
        MessageHandlerAG handler, String label) {
        return new LabelBinding().init(cell, handler, label);
    }

    public MessageHandlerAG handler;

    public final LabelBinding init(ActionBase cell, MessageHandlerAG handler,
        String label) {
        super.setNext(cell);
        this.handler = handler;
        this.label = label;
        return this;
    }

    @Override
    public void detachFromParent() {
        // The handler runs before the parent detach, so it still sees this binding attached to its
        // parent.
        handler.handle(this);
        super.detachFromParent();
    }

}
