package com.teltatra.a.j.t.alliance;

import com.teltatra.ui.binding.ContentView;
import com.teltatra.hugo.page.Page;

/**
* Panel that shows a content page.
*/
public class ContentPanel extends Page {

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
     * The view becomes the page's pending data.
     */
    public final void setView(final ContentView view) {
        this.view = view;
        setPendingData(this.view);
    }

    /**
     * Sets up from the style tag first, then loads the page with the given id.
     */
    public final ContentPanel init(final String dialogStyle, final int pageId) {
        super.initialize(dialogStyle);
        loadPageById(pageId);
        return this;
    }
}
