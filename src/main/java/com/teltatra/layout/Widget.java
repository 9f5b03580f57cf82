package com.teltatra.layout;

import com.teltatra.collections.DataRegistry;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.TouchTracker;
import com.teltatra.core.tasks.BindingListener;
import com.teltatra.core.tasks.CountStep3;
import com.teltatra.core.tasks.BindingMessage;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Holds a view's placement against a base size of DeviceInfo.deviceCount by DeviceInfo.sdkVersion.
 */
public class Widget implements BindingListener {
  public int layoutId;
  public int baseWidth;
  public int baseHeight;
  public String tag;
  public boolean clipped;
  public int horizontalAlign;
  public int verticalAlign;
  public float posX;
  public float posY;
  public float offsetX;
  public float offsetY;
  public CountStep3 task;
  public com.teltatra.engine.ui.widget.Widget widget;
  /** The same view as widget, under the names page code reads it by; set together with it. */
  public com.teltatra.engine.ui.widget.Widget root;
  public com.teltatra.engine.ui.widget.Widget rootPanel;
  public com.teltatra.engine.ui.widget.Widget children;
  public com.teltatra.engine.ui.widget.Widget view;
  public float marginX;
  public float marginY;
  public boolean animated;
  public SwipeGesture touch;

  public Widget() {
    this.touch = SwipeGesture.obtain();
    // Captures the base size now, so resetBaseSize can later tell if it changed.
    this.baseWidth = DeviceInfo.deviceCount;
    this.baseHeight = DeviceInfo.sdkVersion;
  }

  public static Widget create() {
    return new Widget().self();
  }

  public void hide() {
    if (widget != null) {
      widget.draw(false);
    }
  }

  public void refresh(boolean update) {
    if (widget != null) {
      //record the refresh animation mode
      animated = update;
      //keep a local reference to the view
      com.teltatra.engine.ui.widget.Widget cachedView = widget;
      //adjust the position if the base size has changed
      resetBaseSize();
      if (cachedView.hasFocus()) {
        cachedView.place(posX, posY);
      }
      if (cachedView.hasHover()) {
        cachedView.layout(offsetX, offsetY, posX, posY);
      }
      cachedView.update();
      touch.reset();
      // The touch is dispatched only for an animated refresh, with touches active, when the
      // full-area hit test fails.
      if (update && TouchTracker.activeCount > 0 && !TouchTracker.hitTestType1(0, 0, DeviceInfo.deviceCount, DeviceInfo.sdkVersion)) {
        cachedView.dispatchEvent(touch);
      }
    }
  }

  public final float setMarginX(float marginX) {
    this.marginX = marginX;
    if (widget != null) {
      // The margin is pushed to the view only when one exists. Without a view it is applied when
      // initWidget builds one.
      this.widget.setLayoutWidth(this.marginX);
    }
    return marginX;
  }

  public final float setLayoutWidth(float marginX) {
    return setMarginX(marginX);
  }

  public final float setLayoutHeight(float marginY) {
    return setMarginY(marginY);
  }

  /**
   * Lays the view out again at once, without the refresh animation.
   */
  public final void relayout() {
    refresh(false);
  }

  public final void resetLayout() {
    relayout();
  }

  public final float setMarginY(float marginY) {
    this.marginY = marginY;
    if (widget != null) {
      this.widget.setLayoutHeight(this.marginY);
    }
    return marginY;
  }

  /**
   * Initialize position info for this widget and reposition its view if it has one
   * @param posX Target width
   * @param posY Target height
   * @param dockX Horizontal docking style
   * @param dockY Vertical docking style
   * @param marginX Horizontal margin value in layout coordinates
   * @param marginY Vertical margin value in layout coordinates
   * @param dirty True to reposition even if nothing has changed
   */
  public void update(float posX, float posY, int dockX, int dockY, float marginX, float marginY, boolean dirty) {
    // A true dirty flag forces repositioning even when no argument differs.
    boolean changed = dirty;
    if (posX != this.posX) {
      this.posX = posX;
      changed = true;
    }
    if (posY != this.posY) {
      this.posY = posY;
      changed = true;
    }
    if (dockX != this.horizontalAlign) {
      this.horizontalAlign = dockX;
      changed = true;
    }
    if (dockY != this.verticalAlign) {
      this.verticalAlign = dockY;
      changed = true;
    }
    // Goes through setMarginX so the attached view gets the new size too.
    if (marginX != this.getMarginX()) {
      setMarginX(marginX);
      changed = true;
    }
    if (marginY != this.getMarginY()) {
      setMarginY(marginY);
      changed = true;
    }
    if (changed) {
      //compute the horizontal offset from the alignment
      switch (this.horizontalAlign) {
        // Align 0 fills: the size becomes the full width and the offset is 0.
        case 0:
          this.posX = DeviceInfo.deviceCount;
          setOffsetX(0);
          break;
        case 1:
          setOffsetX(0);
          break;
        // Align 3 ends at the far edge, so with width 1080 and posX 400 the offset is 680.
        case 3:
          setOffsetX(DeviceInfo.deviceCount - this.posX);
          break;
        // Any other align, including the default 2, centers the widget: (1080 - 400) / 2 = 340.
        default:
          setOffsetX((DeviceInfo.deviceCount - this.posX) / 2f);
          break;
      }
      //compute the vertical offset from the alignment
      switch (this.verticalAlign) {
        case 0:
          this.posY = DeviceInfo.sdkVersion;
          setOffsetY(0);
          break;
        case 1:
          setOffsetY(0);
          break;
        case 3:
          setOffsetY(DeviceInfo.sdkVersion - this.posY);
          break;
        default:
          setOffsetY((DeviceInfo.sdkVersion - this.posY) / 2f);
          break;
      }
      if (widget != null) {
        widget.place(this.posX, this.posY);
        widget.layout(offsetX, offsetY, this.posX, this.posY);
      }
    }
  }

  public void setPosition(float marginX, float marginY, boolean animated) {
    // The animated path runs the full update with dirty set. Otherwise only the margins change and
    // nothing is repositioned.
    if (animated) {
      update(posX, posY, horizontalAlign, verticalAlign, marginX, marginY, true);
    } else {
      setMarginX(marginX);
      setMarginY(marginY);
    }
  }

  @Override
  public void onBound(BindingMessage message) {
    //alias the input object as a widget factory and initialize it using its own properties
    WidgetFactory factory = ((WidgetFactory) message.mix);
    factory.initWidget(this, factory, layoutId);
    // The loader task is dropped once its result has been applied.
    task = null;
  }

  public final boolean hasView() {
    return hasWidget();
  }

  public final boolean hasWidget() {
    return this.widget != null;
  }

  /**
   * Sets the view under all of its names.
   */
  public final com.teltatra.engine.ui.widget.Widget setWidget(com.teltatra.engine.ui.widget.Widget widget) {
    this.widget = widget;
    this.root = widget;
    this.rootPanel = widget;
    this.children = widget;
    this.view = widget;
    return widget;
  }

  public final float getRight() {
    return this.offsetX + this.getMarginX();
  }

  public final float getMarginX() {
    return this.marginX;
  }

  public final float getMarginY() {
    return this.marginY;
  }

  public final boolean isTouchable() {
    return this.touch.consumed;
  }

  public final boolean consumesInput() {
    return isTouchable();
  }

  public final Widget self() {
    return this;
  }

  /**
   * Init step for subclasses that build the controller themselves; the constructor has set it up.
   */
  public final Widget initViewController() {
    return this;
  }

  public void attachTask() {
    //if a layout id has been set, create and begin the loader task to populate this view
    if (this.layoutId != 0) {
      this.task = DataRegistry.createItemTask(this.layoutId);
      this.task.bind(this, null).start();
    }
  }

  /**
   * Precondition: view is non-null.
   */
  public final void resetBaseSize() {
    if (this.baseWidth != DeviceInfo.deviceCount || this.baseHeight != DeviceInfo.sdkVersion) {
      // Shifts the position by the change in base size, for example base 1000 to 1200 moves posX
      // from 500 to 700.
      this.posX -= this.baseWidth - DeviceInfo.deviceCount;
      this.posY -= this.baseHeight - DeviceInfo.sdkVersion;
      this.widget.setStates(true, true, true);
      this.baseWidth = DeviceInfo.deviceCount;
      this.baseHeight = DeviceInfo.sdkVersion;
    }
  }

  public final float setOffsetX(float offsetX) {
    this.offsetX = offsetX;
    return offsetX;
  }

  public final float setOffsetY(float offsetY) {
    this.offsetY = offsetY;
    return offsetY;
  }

  public final com.teltatra.engine.ui.widget.Widget findChild(String tag) {
    return findView(tag);
  }

  public final com.teltatra.engine.ui.widget.Widget findWidget(String tag) {
    return findView(tag);
  }

  public final com.teltatra.engine.ui.widget.Widget findView(String tag) {
    // An empty tag or a missing view gives null without any lookup.
    if (!StringUtils.isEmpty(tag) && this.widget != null) {
      return this.widget.findChild(tag);
    }
    return null;
  }
}
