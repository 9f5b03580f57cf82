/*
 * Gives a tutorial element an optional highlight, which is dismissed on detach after the base
 * detach has removed the element from its manager.
 */
package com.teltatra.ui.tutorial;

public class TutorialBaseElement extends TutorialElement
{

    public TutorialHighlightData highlight = null;

    @Override
    public void detach()
    {
        super.detach();
        if (this.highlight != null) {
            this.highlight.dismiss();
        } // END if
    } // END detach

    public final TutorialBaseElement withHighlight(final TutorialHighlightData highlight)
    {
        this.chain();

        this.highlight = highlight;

        return this;
    } // END withHighlight

} // END class TutorialBaseElement
