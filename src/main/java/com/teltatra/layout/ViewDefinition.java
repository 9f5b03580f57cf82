package com.teltatra.layout;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.StringViewDefinitionMap;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Parent class for view definitions, registered by key
 */
public abstract class ViewDefinition extends BaseMessage {
  /**
   * Stays null until initRegistry runs, which must come before any register or find.
   */
  public static StringViewDefinitionMap screens;

  public static void initRegistry() {
    screens = StringViewDefinitionMap.createWithCapacity(48);
  }

  public static void register(ViewDefinition screen) {
    // A key already present goes through add instead of put.
    if (screens.containsKey(screen.getKey())) {
      screens.add(screen, screen.getKey());
    } else {
      screens.put(screen.getKey(), screen);
    }
  }

  public static ViewDefinition find(String key) {
    // An unknown key gives null.
    return screens.getOrDefault(key, null);
  }

  /**
   * Unique key to represent this layout
   */
  public abstract String getKey();

  public boolean isRetained() {
    return true;
  }

  /**
   * Actual layout logic to execute
   * @param root The view to lay out
   * @param arguments The arguments to pass into the layout
   */
  public abstract void layout(Widget root, ArgsHolder arguments);

  public final ViewDefinition self() {
    resetBase();
    return this;
  }

  public final ViewDefinition initViewDefinition() {
    return self();
  }
}
