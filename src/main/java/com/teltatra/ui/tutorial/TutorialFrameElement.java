/*
 * Highlights a named UI widget during a tutorial. Once attached, it is registered as an event
 * handler under the hash of its name. On each draw event it queues a pulsing cutout over the
 * visible part of the widget on the widget's page animator. The first update event detaches it,
 * which also dismisses its highlight and unregisters the handler.
 */
package com.teltatra.ui.tutorial;

import com.teltatra.engine.Rect;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.BuildingTooltip;
import com.teltatra.ui.damage.EventHandler;
import com.teltatra.hugo.page.Page;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TutorialFrameElement extends TutorialBaseElement implements EventHandler
{

    /**
     * Hash of highlightName, used as the key for both addHandler and removeHandler; only setName
     * sets it.
     */
    public int nameHash;
    public String highlightName;
    /**
     * bounds and screenBounds are reused on every draw rather than reallocated.
     */
    public Rect bounds = Rect.create();
    public Rect screenBounds = Rect.create();

    public static TutorialFrameElement create(final String name, final TutorialHighlightData highlight)
    {
        final TutorialFrameElement result = new TutorialFrameElement().init(name, highlight);
        return result;
    }

    public final TutorialFrameElement init(final String name, final TutorialHighlightData highlight)
    {
        this.withHighlight(highlight);

        this.setName(name);

        return this;
    } // END method init

    @Override
    public void onBegin(Widget widget)
    {
    } // END onBegin

    @Override
    public void onUpdate(Widget widget)
    {
        // Any update event ends this element: detach removes it from the manager, dismisses the
        // highlight and unregisters the handler.
        this.detach();
    } // END onUpdate

    @Override
    public void onEnd(Widget widget)
    {
    } // END onEnd 

    @Override
    public void onDraw(Widget widget)
    {
        // Focused or pressed widgets get no cutout.
        if (widget.isFocusedOrPressed()) {
            return;
        } // END if

        bounds.setBounds(widget.getAbsoluteX(), widget.getAbsoluteY(), widget.contentWidth, widget.contentHeight);

        // Holds the renderer's current clip rectangle, which is intersected with the widget box
        // below.
        screenBounds.setBounds(Renderer.getClipX(), Renderer.getClipY(), Renderer.getClipWidth(), Renderer.getClipHeight());

        BuildingTooltip tt = NativeCast.cast(BuildingTooltip.class, widget.getFontCache());
        final boolean tooltipValid;
        // Without a BuildingTooltip the cutout is always shown; with one, it is shown only when
        // isBuildAllowed returns true.
        if (tt == null) {
            tooltipValid = true;
        } // END if
        else {
            tooltipValid = tt.isBuildAllowed();
        } // END else

        // The cutout covers the part of the widget box inside the current clip rectangle.
        final Rect drawable = bounds.intersect(screenBounds);

        if (tooltipValid == true) {
            // The sprite is added to the page animator's nodes instead of being drawn here, and it
            // uses zoom 1.0.
            Page.pageOf(widget).animator.nodes.add(pulseCutout(drawable.x, drawable.y, drawable.width, drawable.height, 1.0f));
        } // END if
    } // END method onDraw 

    @Override
    public void detach()
    {
        // The base detach runs first, then the handler registered in onAttach is removed under the
        // same nameHash.
        super.detach();
        final GameScreen game = GameScreen.getInstance();
        game.resources.removeHandler(this.nameHash, this);
    } // END detach

    @Override
    public void onAttach()
    {
        super.onAttach();
        final GameScreen game = GameScreen.getInstance();
        // create sets the name before TutorialManager.add calls this method, so the hash used here
        // is already set.
        game.resources.addHandler(this.nameHash, this);
    } // END onAttach

    public final void setName(final String name)
    {
        // Renaming after onAttach makes detach remove the handler under the new hash, while it
        // stays registered under the old one.
        this.highlightName = name;
        this.nameHash = StringUtils.hashOf(name);
    }

} // END class TutorialFrameElement
