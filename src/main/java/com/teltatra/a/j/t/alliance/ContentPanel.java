package com.teltatra.a.j.t.alliance;

import com.teltatra.game.binding.Bindable;
import com.teltatra.ui.binding.ContentView;
import com.teltatra.game.client.ui.panel.BasePanel;

/**
* Panel that shows a content page.
*/
public class ContentPanel extends BasePanel {

    public ContentView view;

    /**
     * Constructs the panel
     * @param dialogStyle
     */
    public static ContentPanel create(final String dialogStyle, final int contentPageId) {
        final ContentPanel panel = new ContentPanel();
        return panel.init(dialogStyle, contentPageId);
    }

    /**
     * The view must implement Bindable, otherwise the cast throws ClassCastException.
     */
    public final void setView(final ContentView view) {
        this.view = view;
        bind((Bindable) this.view);
    }

    /**
     * Sets up from the style tag first, then loads the page with the given id.
     */
    public final ContentPanel init(final String dialogStyle, final int pageId) {
        super.initWithTag(dialogStyle);
        loadPageById(pageId);
        return this;
    }
}
