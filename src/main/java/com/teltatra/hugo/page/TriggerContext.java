/*
 * Widget that holds the current Page through a NativeRef and links back to its TriggerConfig.
 * Commands reach it with from, which casts the root's parent style, then read the page with
 * getState; setState stores a page and returns it.
 */
package com.teltatra.hugo.page;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.NativeRef;

public class TriggerContext extends com.teltatra.layout.Widget {
    public NativeRef nativeRef;
    public TriggerConfig config;

    public static TriggerContext create() {
        TriggerContext context = new TriggerContext();
        context.initialize();
        return context;
    }

    public static TriggerContext from(Widget widget) {
        return (TriggerContext) widget.getRoot().getParentStyle();
    }

    public final Page getState() {
        // nativeRef exists only after initialize, which create calls; the stored object must be a
        // Page or the cast throws.
        return (Page) this.nativeRef.get();
    }

    public final TriggerContext initialize() {
        this.initViewController();
        this.createNativeRef();
        return this;
    }

    public final void createNativeRef() {
        this.nativeRef = NativeRef.create();
    }

    public final Widget find(String tag) {
    return findView(tag);
  }

  public final void refreshPage(boolean update) {
    refresh(update);
  }

  public final Page setState(Page page) {
        this.nativeRef.set(page);
        return page;
    }
}
