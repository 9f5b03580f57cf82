package com.teltatra.layout;

import com.teltatra.collections.BaseMessage;

/**
 * Subclasses supply both creation and initialization. initWidget may also run again on an existing
 * widget.
 */
public abstract class WidgetFactory extends BaseMessage {
  /**
   * Create an instance of the target base class and initializes it with the values contained within the message
   */
  public static Widget create(WidgetFactory message, int layoutId) {
    //call the overridden widget factory method
    Widget widget = message.createWidget();
    //initialize with the local attributes
    message.initWidget(widget, message, layoutId);
    return widget;
  }

  public abstract Widget createWidget();

  public abstract void initWidget(Widget widget, WidgetFactory message, int layoutId);

  public final WidgetFactory self() {
    // resetBase runs before this is returned, so chained setup starts from base defaults.
    resetBase();
    return this;
  }
}
