/*
 * Modal page bound to the first selected Walker. The detach signal's loadedEvent stores that
 * selection and attaches the page to its spec reference, and each input pass refreshes that
 * reference. The show signal's closedEvent removes the listeners, clears the reference and
 * finishes the transition.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.events.Message;
import com.teltatra.hugo.page.Page;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.Walker;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ProductionMenuItem
        extends Page
{
    public EventTriggerCommand loadedEvent;
    public EventTriggerCommand closedEvent;
    public Walker productionDetail;

    public static ProductionMenuItem create(String $keyString) {
        return new ProductionMenuItem().init($keyString);
    }

    /**
     * Builds a lookup key by appending the formatted record id to a fixed prefix, so id 12 gives
     * the prefix followed by 12 as formatted by NumberFormat.
     */
    public static String buildLookupKey(int $recordId) {
        String $keyString = "ProductionMenuItem_rId:";

        return StringUtils.concat($keyString,
                NumberFormat.format($recordId));
    }

    @Override
    public void dispatchInput(boolean $paused) {
        // Refreshes only while a Walker is bound, that is, between the load and close events.
        if (productionDetail != null) {
            productionDetail.getSpecRef().refresh();
        }
        super.dispatchInput($paused);
    }

    /**
     * Resets the page and then recreates both events, replacing any earlier ones.
     */
    public final ProductionMenuItem initialize() {
        reset();
        initEvents();
        return this;
    }

    public final void initEvents() {
        loadedEvent = EventTriggerCommand.of(this);
        closedEvent = EventTriggerCommand.of(this);
        signals.get(detachSignal).attach(this, loadedEvent);
        signals.get(showSignal).attach(this, closedEvent);
        modal = true;
    }

    @Override
    public boolean accept(Message $msg) {
        boolean $consumed = false;

        if ($msg.source == loadedEvent) {
            // Takes element 0 of the HUD selection. The close branch relies on this having run,
            // because it dereferences productionDetail without a null check.
            productionDetail = (Walker)HudScreen.getInstance().
                    getOptions().selection.get(0);
            productionDetail.getSpecRef().attach(this);
            $consumed = true;
        }
        else if ($msg.source == closedEvent) {
            productionDetail.getSpecRef().removeListeners();
            productionDetail = null;
            finishTransition(true);
            $consumed = true;
        }
        else {
            $consumed = super.accept($msg);
        }
        return $consumed;
    }

    public final ProductionMenuItem init(String $keyString) {
        super.init(1766057733, $keyString, null, null);
        initEvents();
        return this;
    }
}
