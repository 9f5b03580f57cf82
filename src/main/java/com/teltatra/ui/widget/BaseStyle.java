package com.teltatra.ui.widget;

/**
 * Base of the layout-info messages that a template hands to its widget as parentRef.
 */
public class BaseStyle extends SimpleTemplate {

    public final BaseStyle initStyle() {
        this.initSimpleTemplate();

        return this;
    }
}
