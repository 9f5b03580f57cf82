/*
 * Keeps the list of active tutorial overlay elements and builds them from registry entries.
 * addByName looks up a named element, addTarget turns it into a frame, cutout or pointer element
 * according to its type, and add wires the element to this manager. draw renders each cutout for
 * every unit on its page and draws each pointer; frame elements draw through their own event
 * handler. Elements leave the list through their detach, which calls remove.
 */
package com.teltatra.ui.tutorial;

import com.teltatra.a.j.uielement.KeyedElement;
import com.teltatra.a.j.uielement.NamedElement;
import com.teltatra.a.j.uielement.PointElement;
import com.teltatra.a.j.uielement.UiElementRegistry;
import com.teltatra.a.j.uielement.UnitEntry;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.collections.StaticUnitList;
import com.teltatra.collections.TutorialCutoutElementList;
import com.teltatra.collections.IntList;
import com.teltatra.collections.TutorialElementList;
import com.teltatra.unit.StaticUnit;
import com.teltatra.rfnative.NativeCast;

public class TutorialManager
{

    /**
     * Source of the named elements looked up by addByName.
     */
    public UiElementRegistry registry = UiElementRegistry.create();
    public TutorialElementList elements = TutorialElementList.create();

    public static TutorialManager create()
    {
        final TutorialManager result = new TutorialManager().init();
        return result;
    }

    public final TutorialManager init()
    {
        return this;
    }

    public final void dismissPointers()
    {
        // Iterates from the end because detach removes the element from this list, which would
        // otherwise shift entries not yet visited.
        for (int i = this.elements.getSize() - 1; i >= 0; i--) {
            if (this.elements.get(i) instanceof TutorialPointerElement) {
                this.elements.get(i).detach();
            } // END if
        } // END for
    } // END dismissPointers

    public final void draw()
    {
        TutorialCutoutElementList.create();
        IntList.create();
        for (int i = 0; i < this.elements.getSize(); i++) {
            if (this.elements.get(i) instanceof TutorialCutoutElement) {
                final TutorialCutoutElement cutout = NativeCast.cast(TutorialCutoutElement.class, this.elements.get(i));
                // Every unit the HUD menu lists for the cutout's pageIndex gets its own cutout,
                // and each entry's cell must be a UnitView.
                final StaticUnitList pageEntries = HudScreen.getInstance().getMenu().selectByOwner(cutout.pageIndex);
                for (int j = 0; j < pageEntries.getSize(); j++) {
                    cutout.drawForUnit((UnitView) pageEntries.get(j).cell);
                } // END for
            } // END if
            if (this.elements.get(i) instanceof TutorialPointerElement) {
                // Frame elements match neither check and are not drawn here.
                NativeCast.cast(TutorialPointerElement.class, this.elements.get(i)).draw();
            } // END if
        } // END for
    } // END draw

    public final void drawElements()
    {
        draw();
    }

    public final void addTarget(NamedElement nameElement, TutorialHighlightData highlight)
    {
        // Keyed elements become frame elements named by their key, unit entries become cutouts
        // keyed by level, and point elements become pointers at posX and posY; any other type adds
        // nothing.
        if (nameElement instanceof KeyedElement) {
            add(TutorialFrameElement.create(NativeCast.cast(KeyedElement.class, nameElement).key, highlight));
        } else if (nameElement instanceof UnitEntry) {
            this.add(TutorialCutoutElement.create(highlight, NativeCast.cast(UnitEntry.class, nameElement).level));
        } else if (nameElement instanceof PointElement) {
            final PointElement pointElement = NativeCast.cast(PointElement.class, nameElement);
            this.add(TutorialPointerElement.create(highlight, pointElement.posX, pointElement.posY));
        } // END if
    } // END addTarget

    public final void add(final TutorialElement element)
    {
        // attach comes first so the element can reach this manager, and onAttach runs last so a
        // frame element registers its handler only once it is listed.
        element.attach(this);
        this.elements.add(element);
        element.onAttach();
    }

    public final void addByName(String name, TutorialHighlightData highlight)
    {
        NamedElement addTarget = registry.findByName(name);
        // An unknown name adds nothing.
        if (addTarget != null) {
            addTarget(addTarget, highlight);
        } // END if
    } // END addByName

    public final void remove(final TutorialElement element)
    {
        // Called from TutorialElement.detach; it does not run detach hooks itself.
        this.elements.remove(element);
    }

    public final void dismissPage(final StaticUnit base)
    {
        // Runs backwards because detach removes entries. It detaches cutouts whose pageIndex
        // equals the unit class buildingType.
        for (int i = this.elements.getSize() - 1; i >= 0; i--) {
            if (this.elements.get(i) instanceof TutorialCutoutElement) {
                final TutorialCutoutElement cutout = NativeCast.cast(TutorialCutoutElement.class, this.elements.get(i));
                if (cutout.pageIndex == base.getUnitClass().buildingType) {
                    // Because this goes through the element's detach, the cutout's highlight is
                    // also dismissed.
                    this.elements.get(i).detach();
                } // END if 
            } // END if
        } // END for
    }

} // END class TutorialManager
