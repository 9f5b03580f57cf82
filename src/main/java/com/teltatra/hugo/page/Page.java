/*
 * Pages form a tree of screens: each keeps its children in pageMap (id to page) plus pageOrder
 * (stacking order, last is top), and raises signal channels on itself and on the child as children
 * are attached, taken out and removed. A lifecycle state 0 to 4 drives slide, fade or pop effects
 * chosen by the content's config.transition, and stepTransition advances them. The per-frame pass
 * is refreshPage: rebuildChildren snapshots the children into activeChildren, dispatchInput walks
 * that snapshot from the top so the first child that consumes input blocks those below it, and
 * advanceTransitions steps the tweens and clears the snapshot. Content is installed through
 * handle, which applies data and styles held back by setPendingData and setElementNames. update
 * separately ticks the widgets and animator while the active and enabled chain allows.
 */
package com.teltatra.hugo.page;

import com.teltatra.engine.Rect;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.app.util.TouchTracker;
import com.teltatra.render.scene.Group;
import com.teltatra.events.ChannelList;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.a.j.u.c.indexed.IndexedNode;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.spawning.SpawnController;
import com.teltatra.layout.ValueResolver;
import com.teltatra.a.p.style.Style;
import com.teltatra.pages.gesture.Tween;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.IntPageMap;
import com.teltatra.collections.IntEventTriggerCommandMap;
import com.teltatra.collections.PageList;
import com.teltatra.collections.Logger;
import com.teltatra.core.tasks.MessageHandlerB;
import com.teltatra.core.tasks.StringMessageB;
import com.teltatra.rfnative.rflib.ObjectRef;
import com.teltatra.rfnative.MainActivity;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Page implements MessageHandlerB, Listener {
  /**
   * initStatics fills this with two of the style names that setState passes to Style.createStyle.
   */
  public static String[] transitionNames;
  /**
   * Next id that initialize hands out, incremented after each use; it is 0 until initStatics sets
   * it.
   */
  public static int pageCounter;
  /**
   * Count of pages currently inside update: beginUpdate raises it and endUpdate lowers it, and
   * nested child updates raise it further.
   */
  public static int updateDepth;

  public int flags;
  /**
   * This page's own switch; isEnabledChain also needs every ancestor's switch to be true.
   */
  public boolean enabled;
  /**
   * update checks only this page's own flag, while dispatchInput also combines it with the enabled
   * chain.
   */
  public boolean active;

  public String tag;
  /**
   * Holds the parent set by addToParent; removeChild sets it back to null.
   */
  public ObjectRef parentRef;

  /**
   * Children keyed by pageId; pageOrder lists the same ids from bottom (index 0) to top, which is
   * the child that popChild takes.
   */
  public IntPageMap pageMap;
  /**
   * Created by initialize; each *Signal field below is the index that addNew returned for one
   * channel.
   */
  public ChannelList signals;
  /**
   * Trigger store behind addListener and getListener.
   */
  public IntEventTriggerCommandMap listenerRegistry;

  public int pageId;
  // 0 offscreen, 1 transition in, 2 idle, 3 transition out, 4 done
  public int state;
  /**
   * Labels for state values 0 to 4, indexed by state.
   */
  public String[] stateNames;
  /**
   * Set by dispatchInput when this page or a child took the input; cleared by resetConsumed during
   * rebuildChildren.
   */
  public boolean inputConsumed;
  /**
   * True when input was taken by the modal check, here or in the child whose consumption this page
   * copied.
   */
  public boolean consumedModal;
  public Group animator;
  /**
   * Installed content; setContent keeps its back-reference to this page in step.
   */
  public TriggerContext pageContent;
  /**
   * Offset tween along the transition axis; stepTransition writes its value as the content
   * position.
   */
  public Tween slideAnim;
  /**
   * A 0 to 1 tween started by exits; stepTransition only uses it when slideAnim is null.
   */
  public Tween fadeAnim;
  public String pageName;
  /**
   * Style names applied once by handle, then cleared.
   */
  public String[] elementNames;
  /**
   * Data held while there is no content widget; handle applies it and clears it.
   */
  public ValueResolver pendingData;
  /**
   * A modal page swallows qualifying touches even when its content does not consume them.
   */
  public boolean modal;
  /**
   * Gates the back handling in dispatchInput; cleared when content consumes input, set again by
   * rebuildChildren.
   */
  public boolean canPopInput;
  public TriggerTimer historyTracker;

  /**
   * Fired by handle after new content is installed.
   */
  public int loadedSignalId;
  /**
   * Suffix 0 channels fire for mode 0 (pushChild, popChild), suffix 1 for mode 1 (insertChild,
   * closeChild). The add, added, move and remove channels fire on the parent with the child as
   * payload; the enter and child* channels fire on the child itself.
   */
  public int enterSignal0;
  public int childAddSignal0;
  public int childPosSignal0;
  public int childRemoveSignal0;
  public int addSignal0;
  public int addedSignal0;
  public int moveSignal0;
  public int removeSignal0;
  public int enterSignal1;
  public int childAddSignal1;
  public int childMoveSignal1;
  public int childRemoveSignal1;
  public int addSignal1;
  public int addedSignal1;
  public int moveSignal1;
  public int removeSignal1;
  /**
   * Fired on the child in attachChild before it is linked in; attachSignal fires after it is
   * linked in.
   */
  public int detachSignal;
  public int attachSignal;
  /**
   * Fired on the child when it starts to be taken out; showSignal fires once it is actually
   * removed.
   */
  public int hideSignal;
  public int showSignal;
  /**
   * Fired when a modal page handles the back key in dispatchInput.
   */
  public int backSignal;

  public IntArrayList pageOrder;
  /**
   * When true, dispatchInput first drops children that reached state 4 through removeFinished.
   */
  public boolean autoRemove;
  /**
   * Set by showChildMode: 0 for pop, 1 for close; removeFinished uses it to choose which remove
   * signals to fire.
   */
  public int showMode;
  /**
   * Set by attachChild: 0 from pushChild, 1 from insertChild.
   */
  public int insertMode;
  /**
   * Per-frame snapshot of the children, filled by rebuildChildren and cleared by
   * advanceTransitions.
   */
  public PageList activeChildren;
  public int layer;
  /**
   * When true, the modal back handling closes this page in its parent.
   */
  public boolean returnToPrevious;
  /**
   * If non-empty, passed to the profile's setTarget on back.
   */
  public String backTarget;
  /**
   * Created by initialize around this page; accept claims only messages whose source is this
   * object, and getPageKey is built from its sequence.
   */
  public EventTriggerCommand pageSpec;

  /**
   * Resets the shared statics, so it has to run before pages are created for ids to start past 63.
   */
  public static void initStatics() {
    Page.transitionNames = new String[] { "AnimPop", "HugoPageFadeIn" };
    // Pages that PageStackManager does not register number themselves from past the registered
    // ids (the indices of its 63 pageNames), so closing a registered page by id (closeStackPage)
    // never takes a page stack with it.
    Page.pageCounter = 63;
    Page.updateDepth = 0;
  }

  /**
   * Has no body, so the calls to it at the start of many methods have no effect.
   */
  public static void ensureInit() {
  }

  /**
   * Sets defaults only; the maps, the order list and the signal channels come from initialize, so
   * a page needs init, initWithTag or reset before its child methods work.
   */
  public Page() {
    super();
    this.enabled = true;
    this.flags = 0;
    this.activeChildren = PageList.create();
    this.stateNames = new String[] { "STATE_OFFSCREEN", "STATE_TRANSITION_IN", "STATE_IDLE", "STATE_TRANSITION_OUT", "STATE_DONE" };

    this.animator = Group.create();

    this.autoRemove = true;
    this.returnToPrevious = true;
    this.backTarget = "";
    this.canPopInput = true;
    this.historyTracker = TriggerTimer.create();
    this.listenerRegistry = IntEventTriggerCommandMap.create();
  }

  /**
   * Builds a page whose content is loaded by id through loadPageById.
   */
  public static Page createPage(int id, String name, ValueResolver data, String tag) {
    return new Page().init(id, name, data, tag);
  }

  /**
   * initialize must run first to create the maps and signals. setPendingData runs before the load,
   * when there is no widget yet, so the data is stored and handle applies it later.
   */
  public final Page init(int id, String name, ValueResolver data, String tag) {
    this.initialize(tag);
    this.pageName = name;
    this.setPendingData(data);
    this.loadPageById(id);
    return this;
  }

  public static Page createTagged(String tag) {
    return new Page().initWithTag(tag);
  }

  /**
   * Builds a page with a fresh id and no content.
   */
  public final Page initWithTag(String tag) {
    this.initialize(tag);
    this.setContent((TriggerContext)null);
    return this;
  }

  /**
   * Each call takes a new id from pageCounter and replaces the maps, the order list and the
   * channels, so calling it again (as reset does) drops the children and any listeners on the old
   * channels.
   */
  public final void initialize(String tag) {
    this.pageSpec = EventTriggerCommand.of(this);
    this.tag = tag;
    this.pageId = Page.pageCounter++;
    this.parentRef = ObjectRef.create();
    this.active = true;
    this.pageMap = IntPageMap.create();
    this.pageOrder = IntArrayList.create();
    this.signals = ChannelList.create(4);
    this.loadedSignalId = this.signals.addNew();
    this.enterSignal0 = this.signals.addNew();
    this.childAddSignal0 = this.signals.addNew();
    this.childPosSignal0 = this.signals.addNew();
    this.childRemoveSignal0 = this.signals.addNew();
    this.addSignal0 = this.signals.addNew();
    this.addedSignal0 = this.signals.addNew();
    this.moveSignal0 = this.signals.addNew();
    this.removeSignal0 = this.signals.addNew();
    this.enterSignal1 = this.signals.addNew();
    this.childAddSignal1 = this.signals.addNew();
    this.childMoveSignal1 = this.signals.addNew();
    this.childRemoveSignal1 = this.signals.addNew();
    this.addSignal1 = this.signals.addNew();
    this.addedSignal1 = this.signals.addNew();
    this.moveSignal1 = this.signals.addNew();
    this.removeSignal1 = this.signals.addNew();
    this.attachSignal = this.signals.addNew();
    this.detachSignal = this.signals.addNew();
    this.hideSignal = this.signals.addNew();
    this.showSignal = this.signals.addNew();
    this.backSignal = this.signals.addNew();
  }

  /**
   * Walks up parentRef and returns false as soon as a page on the path is disabled. Example: an
   * enabled child under a disabled parent gives false with checkParent and true without it.
   */
  public final boolean isEnabledChain(boolean checkParent) {
    boolean isEnabled = true;
    if(!this.enabled) {
      isEnabled = false;
    } else if(checkParent && this.getParent() != null) {
      isEnabled = this.getParent().isEnabledChain(true);
    }
    return isEnabled;
  }

  public final void setEnabled(boolean enabled) {
    if(this.enabled != enabled) {
      this.enabled = enabled;
    }
  }

  /**
   * Same walk as isEnabledChain, using the active flag.
   */
  public final boolean isActiveChain(boolean checkParent) {
    boolean isActive = true;
    if(!this.active) {
      isActive = false;
    } else if(checkParent && this.getParent() != null) {
      isActive = this.getParent().isActiveChain(true);
    }
    return isActive;
  }

  public final void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Hands this page to closeDialog on the game screen's HUD.
   */
  public void register() {
    GameScreen.getInstance().hud.closeDialog(this);
  }

  /**
   * Skips the child only when it is already here and leaving (state 3 or 4), so pushing a page
   * that is exiting does not restart it. Otherwise state 0 puts its content at the start offset,
   * it is appended on top with mode 0, and state 1 starts the entry transition.
   */
  public Page pushChild(Page child) {
    if((!this.pageMap.containsKey(child.pageId) || !this.isLeaving(child))) {
      child.setState(0);
      this.attachChild(child, this.getChildCount(), 0);
      child.setState(1);
    }
    return child;
  }

  /**
   * Guarded in the same way as pushChild: a child that is already here and leaving is left alone.
   */
  public Page insertChild(Page child, int pos) {
    if((!this.pageMap.containsKey(child.pageId) || !this.isLeaving(child))) {
      // Unlike pushChild, this sets no state, so no entry tween is created. Slide exits in
      // setState case 3 then start from 0.
      this.attachChild(child, pos, 1);
    }
    return child;
  }

  /**
   * A child with the same id that already has a content widget is closed at once and replaced. A
   * child with the same id but no widget is left in place, and the call then only returns child.
   */
  public final Page attachChild(Page child, int pos, int inMode) {
    Page dup = this.pageMap.getOrDefault(child.pageId, (Page)null);
    if(null != dup && null != dup.pageContent && null != dup.pageContent.widget) {
      int oldPos = this.indexOfChild(dup);
      this.closeChild(child.pageId, false, true);
      // Removing the old entry shortens pageOrder, so a target slot above it moves down one.
      // Example: old page at 1, pos 3 gives 2.
      if(pos > oldPos) {
        --pos;
      }
      dup = null;
    }
    if(null == dup) {
      // inMode chooses the signal set: 0 for push, 1 for insert.
      child.insertMode = inMode;
      if(inMode == 0) {
        this.signals.get(this.addSignal0).dispatch(StateUICommand.of(child), (Object)null);
        child.signals.get(child.enterSignal0).dispatch((Stamp)null, (Object)null);
      } else {
        this.signals.get(this.addSignal1).dispatch(StateUICommand.of(child), (Object)null);
        child.signals.get(child.enterSignal1).dispatch((Stamp)null, (Object)null);
      }

      child.signals.get(child.detachSignal).dispatch((Stamp)null, (Object)null);
      // The child is linked in between the first signal pair and the added pair, so listeners on
      // the add signals see it before it is in pageMap and listeners on the added signals see it
      // afterwards.
      child.addToParent(this);
      this.pageMap.putValue(child, child.pageId);
      this.pageOrder.insert(pos, child.pageId);
      if(child.pageContent != null && child.pageContent.widget != null) {
        child.pageContent.widget.fadeIn(false);
      }

      if(inMode == 0) {
        this.signals.get(this.addedSignal0).dispatch(StateUICommand.of(child), (Object)null);
        child.signals.get(child.childAddSignal0).dispatch((Stamp)null, (Object)null);
      } else {
        this.signals.get(this.addedSignal1).dispatch(StateUICommand.of(child), (Object)null);
        child.signals.get(child.childAddSignal1).dispatch((Stamp)null, (Object)null);
      }

      child.signals.get(child.attachSignal).dispatch((Stamp)null, (Object)null);
    }

    return child;
  }

  /**
   * Looks in pageMap first; recursive falls back to findPage, which also matches this page itself,
   * so passing this page with recursive true returns true.
   */
  public final boolean containsChild(Page page, boolean recursive) {
    boolean found = true;
    if(this.pageMap.getOrDefault(page.pageId, (Page)null) == null) {
      if(recursive) {
        if(this.findPage(page.pageId) == null) {
          found = false;
        }
      } else {
        found = false;
      }
    }
    return found;
  }

  public final boolean isLeaving(Page page) {
    // States 3 and 4 are the exit transition and the finished exit.
    return page.state == 3 || page.state == 4;
  }

  public final int getChildCount() {
    return this.pageOrder.getSize();
  }

  /**
   * Compares by identity in stacking order and returns -1 when the page is not a direct child.
   */
  public final int indexOfChild(Page page) {
    int i = 0;
    while(i < this.pageOrder.getSize()) {
      if(page == this.pageMap.get(this.pageOrder.get(i))) {
        return i;
      }
      ++i;
    }
    return -1;
  }

  /**
   * Returns null when index is past the end or its id has no pageMap entry.
   */
  public final Page getChild(int index) {
    return this.pageOrder.getSize() > index && this.pageMap.containsKey(this.pageOrder.get(index))?this.pageMap.get(this.pageOrder.get(index)):null;
  }

  public final Page getTopChild() {
    return this.getChildCount() > 0 && this.pageMap.containsKey(this.pageOrder.get(this.getChildCount() - 1))?this.pageMap.get(this.pageOrder.get(this.getChildCount() - 1)):null;
  }

  /**
   * Detaches a direct child at once, with no signals and no transition, and returns null when the
   * id is not a direct child.
   */
  public final Page removeChild(int pageId) {
    Page ret;
    Page child;
    ensureInit();
    child = this.pageMap.getOrDefault(pageId, (Page)null);
    if(null != child) {
      child.addToParent((Page)null);
      this.pageMap.remove(pageId);
      this.pageOrder.remove(pageId);
      ret = child;
    } else {
      ret = null;
    }
    return ret;
  }

  /**
   * Removes the child only after its exit reached state 4, then fires the remove signals for its
   * showMode and its showSignal. Returns false while the child is still running; a null child
   * returns true.
   */
  public final boolean removeFinished(Page child) {
    boolean removed = true;
    ensureInit();
    if(null != child) {
      if(child.state == 4) {
        this.removeChild(child.pageId);
        if(child.showMode == 0) {
          this.signals.get(this.removeSignal0).dispatch(StateUICommand.of(child), (Object)null);
          child.signals.get(child.childRemoveSignal0).dispatch((Stamp)null, (Object)null);
        } else {
          this.signals.get(this.removeSignal1).dispatch(StateUICommand.of(child), (Object)null);
          child.signals.get(child.childRemoveSignal1).dispatch((Stamp)null, (Object)null);
        }

        child.signals.get(child.showSignal).dispatch((Stamp)null, (Object)null);
      } else {
        removed = false;
      }
    }
    return removed;
  }

  public final Page getParent() {
    return (Page)this.parentRef.get();
  }

  /**
   * A found page is sent through showChildMode with showMode 1, which takes it
   * out. The search is depth-first in child order. Nested calls always pass immediate false.
   */
  public final Page closeChild(int pageId, boolean recursive, boolean immediate) {
    ensureInit();
    Page ret;
    if(!this.pageMap.containsKey(pageId)) {
      if(recursive) {
        int i = 0;

        while(true) {
          if(i >= this.getChildCount()) {
            ret = null;
            break;
          }

          Page child = this.pageMap.get(this.pageOrder.get(i));
          Page result = child.closeChild(pageId, true, false);
          if(result != null) {
            ret = result;
            break;
          }

          i++;
        }
      } else {
        ret = null;
      }
    } else {
      ret = this.pageMap.get(pageId);
      if(null != ret) {
        // With a transition this only starts the exit, so the page stays in pageMap in state 3
        // until removeFinished drops it.
        this.showChildMode(ret.pageId, 1, immediate);
      }
    }

    return ret;
  }

  /**
   * Pops the top child with mode 0; with no children it returns null and changes nothing.
   */
  public final Page popChild(boolean immediate) {
    ensureInit();
    Page top = this.getTopChild();
    if(null != top) {
      this.showChildMode(top.pageId, 0, immediate);
    }
    return top;
  }

  public final void popAllChildren(boolean recursive, boolean immediate) {
    ensureInit();
    // Children are visited once each, from the top down, so a child left animating out is not
    // picked again.
    int i = this.getChildCount();
    while(--i >= 0) {
      // With recursive, each child's own children are popped before the child itself.
      Page top = this.getChild(i);
      if(top != null) {
        if(recursive) {
          top.popAllChildren(true, immediate);
        }
        this.showChildMode(top.pageId, 0, immediate);
      }
    }
  }

  /**
   * The name the page stack gives popAllChildren.
   */
  public final void clearChildren(boolean recursive, boolean immediate) {
    popAllChildren(recursive, immediate);
  }

  /**
   * pageId must be a direct child, since the pageMap result is used straight away. The child
   * either starts its exit (state 3) and stays listed for removeFinished, or is removed now when
   * immediate is set, it has no widget, or its transition is empty.
   */
  public final Page showChildMode(int pageId, int showMode, boolean immediate) {
    ensureInit();
    Page child = this.pageMap.get(pageId);
    child.showMode = showMode;
    if(showMode == 0) {
      this.signals.get(this.moveSignal0).dispatch(StateUICommand.of(child), (Object)null);
      child.signals.get(child.childPosSignal0).dispatch((Stamp)null, (Object)null);
    } else {
      this.signals.get(this.moveSignal1).dispatch(StateUICommand.of(child), (Object)null);
      child.signals.get(child.childMoveSignal1).dispatch((Stamp)null, (Object)null);
    }

    child.signals.get(child.hideSignal).dispatch((Stamp)null, (Object)null);
    if(!immediate && child.isShowing(false) && !StringUtils.areEqual(child.getPageContent().config.transition, "")) {
      child.setState(3);
    } else {
      // This branch is the same removal that removeFinished performs once an exit reaches state 4.
      this.removeChild(child.pageId);
      if(showMode == 0) {
        this.signals.get(this.removeSignal0).dispatch(StateUICommand.of(child), (Object)null);
        child.signals.get(child.childRemoveSignal0).dispatch((Stamp)null, (Object)null);
      } else {
        this.signals.get(this.removeSignal1).dispatch(StateUICommand.of(child), (Object)null);
        child.signals.get(child.childRemoveSignal1).dispatch((Stamp)null, (Object)null);
      }

      child.signals.get(child.showSignal).dispatch((Stamp)null, (Object)null);
    }

    return child;
  }

  public final Page addToParent(Page parent) {
    this.parentRef.set(parent);
    return parent;
  }

  /**
   * Applies the effects of entering a state: 0 moves content to its start offset, 1 starts the
   * entry effect, 3 starts the exit effect, and 2 and 4 only record the state. Effects need a
   * content widget and a non-empty transition name, and an unrecognised name changes only the
   * state.
   */
  public final void setState(int state) {
    if(this.state == state && state != 0) {
    }
    // The menu's sound controller may be absent, and the sound calls are then skipped.
    SpawnController menuController = null;
    if(HudScreen.getInstance() != null && HudScreen.getInstance().getMenu() != null) {
      menuController = HudScreen.getInstance().getMenu().soundSystem;
    }

    switch(state) {
    case 0:
      // Up and FadeUp start at plus one content height on y, Down at minus one height, Left at
      // plus one width on x, and Right at minus one width. These match the start values of the
      // case 1 tweens, which all end at 0. Example: height 800 with Up gives position (0, 800) and
      // a tween from 800 to 0.
      if(this.isShowing(false) && !StringUtils.areEqual(this.getPageContent().config.transition, "")) {
        String transition = this.getPageContent().config.transition;
        if(transition.equals("Up")) {
          this.pageContent.setPosition(0.0F, this.pageContent.widget.contentHeight, false);
        } else if(transition.equals("FadeUp")) {
          this.pageContent.setPosition(0.0F, this.pageContent.widget.contentHeight, false);
        } else if(transition.equals("Down")) {
          this.pageContent.setPosition(0.0F, -this.pageContent.widget.contentHeight, false);
        } else if(transition.equals("Left")) {
          this.pageContent.setPosition(this.pageContent.widget.contentWidth, 0.0F, false);
        } else if(transition.equals("Right")) {
          this.pageContent.setPosition(-this.pageContent.widget.contentWidth, 0.0F, false);
        }
      }

      this.state = 0;
      break;
    case 1:
      if(this.isShowing(false) && !StringUtils.areEqual(this.getPageContent().config.transition, "")) {
        String transition = this.getPageContent().config.transition;
        if(transition.equals("Up")) {
          this.slideAnim = Tween.create(this.pageContent.widget.contentHeight, 0.0F, 0.35F, 7);
          if(menuController != null) {
            menuController.startSound(-702895448, true);
          }
        } else if(transition.equals("FadeUp")) {
          // FadeUp uses the shorter duration, 0.17 instead of 0.35, and a fade-in style instead of
          // the sound.
          this.slideAnim = Tween.create(this.pageContent.widget.contentHeight, 0.0F, 0.17F, 7);
          this.pageContent.widget.replaceAction(Style.createStyle("HugoPageFadeIn", (String[])null));
        } else if(transition.equals("Down")) {
          this.slideAnim = Tween.create(-this.pageContent.widget.contentHeight, 0.0F, 0.35F, 7);
          if(menuController != null) {
            menuController.startSound(-702895448, true);
          }
        } else if(transition.equals("Left")) {
          this.slideAnim = Tween.create(this.pageContent.widget.contentWidth, 0.0F, 0.35F, 7);
          if(menuController != null) {
            menuController.startSound(-702895448, true);
          }
        } else if(transition.equals("Right")) {
          this.slideAnim = Tween.create(-this.pageContent.widget.contentWidth, 0.0F, 0.35F, 7);
          if(menuController != null) {
            menuController.startSound(-702895448, true);
          }
        } else if(transition.equals("Pop")) {
          this.pageContent.widget.replaceAction(Style.createStyle("AnimPop", (String[])null));
          this.pageContent.widget.addAction(Style.createStyle("HugoPageFadeIn", (String[])null));
        }
      }

      this.state = 1;
      break;
    case 2:
      this.state = 2;
      break;
    case 3:
      // Asking for state 3 again while already in it does nothing, so a running exit is not
      // restarted.
      if(this.state != state) {
        if(this.isShowing(false) && !StringUtils.areEqual(this.getPageContent().config.transition, "")) {
          String transition = this.getPageContent().config.transition;
          if(transition.equals("Up")) {
            // The exit starts from the tween's current value, so leaving mid-entry continues from
            // where the page is, or from 0 without an entry tween.
            this.slideAnim = Tween.create(this.slideAnim != null ? this.slideAnim.value : 0.0F, this.pageContent.widget.contentHeight, 0.35F, 6);
            if(menuController != null) {
              menuController.startSound(-702895448, true);
            }
          } else {
            float cur;
            // Each slide exit here also starts a fadeAnim with the same duration and continues
            // from the current slide value, as the Up branch does.
            if(transition.equals("FadeUp")) {
              cur = this.slideAnim != null ? this.slideAnim.value : 0.0F;
              this.fadeAnim = Tween.create(0.0F, 1.0F, 0.17F, 0);
              this.slideAnim = Tween.create(cur, this.pageContent.widget.contentHeight, 0.17F, 6);
              this.pageContent.widget.replaceAction(Style.createStyle("HugoPageFadeOut", (String[])null));
            } else if(transition.equals("Down")) {
              cur = this.slideAnim != null ? this.slideAnim.value : 0.0F;
              this.fadeAnim = Tween.create(0.0F, 1.0F, 0.35F, 0);
              this.slideAnim = Tween.create(cur, -this.pageContent.widget.contentHeight, 0.35F, 6);
              if(menuController != null) {
                menuController.startSound(-702895448, true);
              }
            } else if(transition.equals("Left")) {
              cur = this.slideAnim != null ? this.slideAnim.value : 0.0F;
              this.fadeAnim = Tween.create(0.0F, 1.0F, 0.35F, 0);
              this.slideAnim = Tween.create(cur, this.pageContent.widget.contentWidth, 0.35F, 6);
              if(menuController != null) {
                menuController.startSound(-702895448, true);
              }
            } else if(transition.equals("Right")) {
              cur = this.slideAnim != null ? this.slideAnim.value : 0.0F;
              this.fadeAnim = Tween.create(0.0F, 1.0F, 0.35F, 0);
              this.slideAnim = Tween.create(cur, -this.pageContent.widget.contentWidth, 0.35F, 6);
              if(menuController != null) {
                menuController.startSound(-702895448, true);
              }
            } else if(transition.equals("Pop")) {
              // Pop exits set only fadeAnim, which stepTransition times the exit with when
              // slideAnim is null.
              this.fadeAnim = Tween.create(0.0F, 1.0F, 0.17F, 0);
              this.pageContent.widget.replaceAction(Style.createStyle("AnimPop", (String[])null));
              this.pageContent.widget.addAction(Style.createStyle("HugoPageFadeOut", (String[])null));
            }
          }
        }

        this.state = 3;
      }
      break;
    case 4:
      this.state = 4;
    }
  }

  /**
   * Clears this page's input flags and, with bRecurse, each child's, from the top down.
   */
  public final void resetConsumed(boolean bRecurse) {
    this.inputConsumed = false;
    this.consumedModal = false;
    if(bRecurse) {
      int i = this.getChildCount();

      while(true) {
        --i;
        if(i < 0) {
          return;
        }

        this.getChild(i).resetConsumed(true);
      }
    }

  }

  /**
   * Runs only while this page is active and every page up the chain is enabled, so a page that
   * stops updating stops its whole subtree. Content is updated first, then children from the
   * bottom up, then the animator group, all with updateDepth raised.
   */
  public void update() {
    boolean bEnabled = this.isEnabledChain(true);
    if(this.active && bEnabled) {
      this.beginUpdate();
      if(this.pageContent != null) {
        this.pageContent.widget.update();
      }

      int i = 0;

      while(true) {
        if(i >= this.getChildCount()) {
          this.animator.update(true);
          this.endUpdate();
          break;
        }

        Page child = this.getChild(i);
        if(child != null) {
          child.update();
        }

        ++i;
      }
    }

  }

  /**
   * Attaches the content's task and refreshes it without input until hasWidget reports true, then
   * does the same for each child when recurse is set.
   */
  public final void finishTransition(boolean recurse) {
    int i = 0;
    if(this.pageContent != null) {
      this.pageContent.attachTask();

      do {
        this.pageContent.refresh(false);
      } while(!this.pageContent.hasWidget());
    }

    if(recurse) {
      while(i < this.getChildCount()) {
        this.getChild(i).finishTransition(true);
        ++i;
      }
    }

  }

  /**
   * Drops the current content, then starts a load from the game screen's timeline with this page
   * bound as its handler; handle is the method that installs received content.
   */
  public final void loadPageById(int pageId) {
    this.setContent((TriggerContext)null);
    IndexedNode.create(GameScreen.getInstance().timeline.load(pageId), pageId).bind(this, null).start();
  }

  public final String getPageKey() {
    return ListenerEventIdTriggerCommand.buildDescription(false, this.pageSpec.sequence);
  }

  /**
   * The fraction of slideAnim covered, (value - start) / (end - start). Example: a tween from 800
   * to 0 at value 200 gives (200 - 800) / (0 - 800) = 0.75. slideAnim must be non-null.
   */
  public final float getAnimationProgress() {
    return (this.slideAnim.value - this.slideAnim.getStart()) / (this.slideAnim.getEnd() - this.slideAnim.getStart());
  }

  /**
   * True when this page's own content has a widget. Otherwise, with recurse, true if any
   * descendant shows, searched depth-first in child order.
   */
  public final boolean isShowing(boolean recurse) {
    boolean ret = false;
    if(this.pageContent != null && this.pageContent.hasWidget()) {
      ret = true;
    } else if(recurse) {
      for (int i = 0; i < this.getChildCount(); i++) {
        Page child = getChild(i);
        if (child.isShowing(true)) {
          ret = true;
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Runs initialize again with a null tag, so the page gets a new id, empty child maps and new
   * channels, and loses its content.
   */
  public final Page reset() {
    this.initialize(null);
    this.setContent((TriggerContext)null);
    return this;
  }

  public final TriggerContext getPageContent() {
    return this.pageContent;
  }

  /**
   * setState never sets slideAnim back to null, so this stays true after a tween has finished.
   */
  public final boolean isAnimating() {
    return this.slideAnim != null;
  }

  /**
   * Depth-first search in child order that includes this page itself; returns null when nothing
   * matches.
   */
  public final Page findPage(int pageId) {
    Page result = null;
    if(this.pageId == pageId) {
      result = this;
    } else {
      for(int ii = 0; ii < this.pageOrder.getSize(); ++ii) {
        Page child = this.pageMap.get(this.pageOrder.get(ii));
        result = child.findPage(pageId);
        if(result != null) {
          break;
        }
      }
    }

    return result;
  }

  /**
   * Installs received content: names it after pageName if one is set, and applies pendingData
   * once. Then it applies elementNames as styles (the first replaces the current style, the rest
   * are added in order), fades the widget in, links the content to this page and hides configured
   * elements. The loaded signal fires last, so its listeners see finished content.
   */
  @Override
  public void handle(StringMessageB msg) {
    TriggerContext message = (TriggerContext)msg.binding;
    if(!StringUtils.isBlank(this.pageName)) {
      message.tag = this.pageName;
    }
    if(this.pendingData != null) {
      message.widget.setFontCache(this.pendingData);
      message.widget.setStates(true, true, true);
      this.pendingData = null;
    }

    if(this.elementNames != null) {
      if(this.elementNames.length > 0) {
        message.widget.replaceAction(Style.createStyle(this.elementNames[0], (String[])null));

        for(int i = 1; i < this.elementNames.length; ++i) {
          message.widget.addAction(Style.createStyle(this.elementNames[i], (String[])null));
        }
      }

      // Cleared even when the array is empty, so the names apply to one install only.
      this.elementNames = null;
    }

    message.widget.fadeIn(false);
    this.setContent(message);
    if(message.config.hiddenElements != null) {
      this.hideElements(message.config.hiddenElements);
    }

    this.signals.get(this.loadedSignalId).dispatch((Stamp)null, (Object)null);
  }

  @Override
  public void deliver(Message msg) {
  }

  /**
   * Claims only messages whose source is this page's pageSpec and starts the history tracker on
   * the event's target; all other messages return false.
   */
  @Override
  public boolean accept(Message msg) {
    boolean ret = false;
    if(msg.source == this.pageSpec) {
      ListenerCommand event = (ListenerCommand)msg.target;
      this.historyTracker.beginTrigger(event.target);
      ret = true;
    }
    return ret;
  }

  /**
   * Hides each id that findChild finds in the content and logs it; ids with no match are skipped.
   * Requires pageContent to be set.
   */
  public void hideElements(String[] ids) {
    for(int i = 0; i < ids.length; ++i) {
      Widget child = this.pageContent.findChild(ids[i]);
      if(child != null) {
        child.setHidden(true);
        Logger.logInfo(StringUtils.concat(StringUtils.concat(StringUtils.concat("Hidden element:\'", ids[i]), "\' for HugoPage:"), this.pageContent.tag), (String)null);
      }
    }
  }

  /**
   * Finds the page from a widget through the page that its TriggerContext holds.
   */
  public static Page pageOf(Widget widget) {
    return TriggerContext.from(widget).getState();
  }

  public final void setElementNames(String[] elementNames) {
    this.elementNames = elementNames;
  }

  /**
   * Does nothing when there is no content.
   */
  public final void applyData(ValueResolver data) {
    if(this.pageContent != null) {
      this.pageContent.widget.setFontCache(data);
      this.pageContent.widget.setStates(true, true, true);
    }

  }

  /**
   * Clears the old content's back-reference before the new content points to this page, so no
   * content is left pointing at a page that no longer holds it.
   */
  public final void setContent(TriggerContext content) {
    if(this.pageContent != null) {
      this.pageContent.setState((Page)null);
    }

    this.pageContent = content;
    if(content != null) {
      this.pageContent.setState(this);
    }

  }

  public final void addListener(int id, EventTriggerCommand trigger) {
    this.listenerRegistry.put(id, trigger);
  }

  /**
   * Returns the stored trigger cast to Stamp, for the id given to addListener.
   */
  public final Stamp getListener(int id) {
    return (Stamp)this.listenerRegistry.get(id);
  }

  /**
   * Applies the data now if content has a widget; otherwise stores it for handle. Earlier pending
   * data is dropped either way.
   */
  public final void setPendingData(ValueResolver data) {
    this.pendingData = null;
    if(this.isShowing(false)) {
      this.applyData(data);
    } else {
      this.pendingData = data;
    }

  }

  /**
   * Steps this page's own transition, then each snapshot child from the top down, recursively, and
   * clears the snapshot. rebuildChildren has to run again before the next pass.
   */
  public void advanceTransitions() {
    int i;
    ensureInit();
    this.stepTransition();
    i = this.activeChildren.getSize();

    while(true) {
      --i;
      if(i < 0) {
        this.activeChildren.clear();
        break;
      }

      Page child = this.activeChildren.get(i);
      child.advanceTransitions();
    }

  }

  /**
   * Per-frame entry point: snapshot the children, route input, then advance transitions. isTopPage
   * is the starting value of the may-take-input flag.
   */
  public final void refreshPage(boolean isTopPage) {
    ensureInit();
    this.rebuildChildren();
    this.dispatchInput(isTopPage);
    this.advanceTransitions();
  }

  /**
   * The may-take-input flag passes down the snapshot from the top child. Once a child reports
   * inputConsumed, this page marks itself consumed, copies that child's consumedModal and passes
   * false to the children below. A page that is inactive or disabled passes false down.
   */
  public void dispatchInput(boolean bInputManager) {
    ensureInit();
    if(this.historyTracker != null) {
      this.historyTracker.accumulate(bInputManager, TimeOffset.instance.getBase());
    }

    boolean bEnabled = this.isEnabledChain(true);
    if(!this.active || !bEnabled) {
      bInputManager = false;
    }

    // A leaving page passes no input on, but it still consumes touches that land inside its
    // content rectangle, so pages beneath do not react to touches on a page that is exiting.
    if((this.state == 3 || this.state == 4) && bInputManager) {
      if(this.isShowing(false) && TouchTracker.getActiveCount() > 0) {
        if(TouchTracker.findTouchesIn(Rect.of((int)this.pageContent.widget.getAbsoluteX(), (int)this.pageContent.widget.getAbsoluteY(), this.pageContent.widget.contentWidth, (int)this.pageContent.widget.contentHeight), true).getSize() > 0) {
          this.inputConsumed = true;
        }
      }

      bInputManager = false;
    }

    // Visits the snapshot from the top child (last index) down to the bottom.
    int i = this.activeChildren.getSize();

    while(true) {
      Page child;
      do {
        --i;
        if(i < 0) {
          // After the children, the content refreshes with whatever flag is left. If it consumes,
          // input stops here and canPopInput stays false until rebuildChildren sees touch 0 in
          // state 2.
          if(this.pageContent != null && bEnabled) {
            this.pageContent.refresh(bInputManager);
            if(this.pageContent.consumesInput()) {
              if(TouchTracker.debugLog) {
                Logger.logInfo(StringUtils.concat(StringUtils.concat(StringUtils.concat("Page:", this.pageContent.tag), " consumed input: "), TouchTracker.describeStates()), (String)null);
              }

              this.inputConsumed = true;
              this.canPopInput = false;
              bInputManager = false;
            }
          }

          // A modal page that still holds the flag swallows input when touch 0 is active and in
          // state 2, 3 or 4. If canPopInput holds and checkDragged on MainActivity.KEY_BACK
          // returns 2, it fires backSignal, sets the profile target when one is given, and closes
          // itself in its parent with its transition.
          if(bInputManager && this.modal && TouchTracker.getActiveCount() > 0 && TouchTracker.isActiveState(TouchTracker.getState(0)) && (TouchTracker.getState(0) == 4 || TouchTracker.getState(0) == 2 || TouchTracker.getState(0) == 3)) {
            if(TouchTracker.debugLog) {
              Logger.logInfo(StringUtils.concat(StringUtils.concat("Page:", this.pageContent.tag), " consumed input as it is modal"), (String)null);
            }

            this.inputConsumed = true;
            this.consumedModal = true;
            if(this.canPopInput && TouchTracker.checkDragged(MainActivity.KEY_BACK) == 2) {
              this.signals.get(this.backSignal).dispatch((Stamp)null, (Object)null);
              if(!StringUtils.isEmpty(this.backTarget)) {
                GameScreen.getInstance().profile.setTarget(this.getPageContent().widget, this.backTarget);
              }

              if(this.getParent() != null && this.returnToPrevious) {
                this.getParent().closeChild(this.pageId, false, false);
              }
            }
          }

          return;
        }

        // A child removed here stays in the snapshot and still gets dispatchInput this frame.
        if(this.autoRemove) {
          this.removeFinished(this.activeChildren.get(i));
        }

        child = this.activeChildren.get(i);
        child.dispatchInput(bInputManager);
      } while(!child.inputConsumed);

      this.inputConsumed = true;
      this.consumedModal = child.consumedModal;
      if(bInputManager) {
        bInputManager = false;
      }
    }
  }

  /**
   * Has no body, and nothing in this class calls it.
   */
  public void onHide() {
  }

  public void onDestroy() {
  }

  /**
   * Only states 1 and 3 do work. Left and Right move the content on x and all other transitions
   * move it on y. An entry reaches state 2 when the slide tween isNear(0.001), or at once without
   * a tween. An exit reaches state 4 the same way, with fadeAnim as the timer when slideAnim is
   * null.
   */
  public final void stepTransition() {
    switch(this.state) {
    default:
      break;
    case 1:
      if(this.slideAnim != null) {
        this.slideAnim.update();
        if(!StringUtils.areEqual(this.getPageContent().config.transition, "Left") && !StringUtils.areEqual(this.getPageContent().config.transition, "Right")) {
          this.getPageContent().setPosition(0.0F, this.slideAnim.value, false);
        } else {
          this.getPageContent().setPosition(this.slideAnim.value, 0.0F, false);
        }

        if(this.slideAnim.isNear(0.001F)) {
          this.setState(2);
        }
      } else {
        this.setState(2);
      }
      break;
    case 3:
      if(this.slideAnim != null) {
        this.slideAnim.update();
        if(!StringUtils.areEqual(this.getPageContent().config.transition, "Left") && !StringUtils.areEqual(this.getPageContent().config.transition, "Right")) {
          this.getPageContent().setPosition(0.0F, this.slideAnim.value, false);
        } else {
          this.getPageContent().setPosition(this.slideAnim.value, 0.0F, false);
        }

        if(this.slideAnim.isNear(0.001F)) {
          this.setState(4);
        }
      } else if(this.fadeAnim != null) {
        this.fadeAnim.update();
        if(this.fadeAnim.isNear(0.001F)) {
          this.setState(4);
        }
      } else {
        this.setState(4);
      }
    }

  }

  /**
   * resetConsumed(false) clears only this page's flags; each child clears its own when the
   * recursion reaches it. Children are snapshotted from the bottom up, then rebuilt from the top
   * down.
   */
  public void rebuildChildren() {
    if(null != this.activeChildren) {
      this.activeChildren.clear();
      if(null == this.activeChildren) {
        this.activeChildren = PageList.create();
      } else {
        this.activeChildren.clear();
      }

      this.resetConsumed(false);

      int i;
      for(i = 0; i < this.getChildCount(); ++i) {
        this.activeChildren.add(this.getChild(i));
      }

      i = this.activeChildren.getSize();

      while(true) {
        --i;
        if(i < 0) {
          break;
        }

        if(this.activeChildren.get(i) != null) {
          this.activeChildren.get(i).rebuildChildren();
        }
      }

      // canPopInput is set again once touch 0 is reported in state 2.
      if(TouchTracker.getActiveCount() > 0 && TouchTracker.getState(0) == 2) {
        this.canPopInput = true;
      }
    }

  }

  /**
   * Must be paired with endUpdate, as update does, or updateDepth is left raised.
   */
  public final void beginUpdate() {
    ++Page.updateDepth;
  }

  public final void endUpdate() {
    --Page.updateDepth;
  }

  @Override
  public void onAttach(Dispatcher target, Stamp listener) {
  }

  @Override
  public void onDetach(Dispatcher target, Stamp listener) {
  }
}
