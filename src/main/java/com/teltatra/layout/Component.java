package com.teltatra.layout;

import com.teltatra.collections.StringComponentMap;
import com.teltatra.engine.ui.widget.Widget;

public abstract class Component {
  public static StringComponentMap registry;
  public static Component[] instances;

  public final Component self() {
    return this;
  }

  /**
   * Apply the template output to the view.
   *
   * @param view The view that I'm styling.
   */
  public abstract void apply(Widget view);

  /**
   * Return a unique string for this template type.
   *
   * @return Unique template identifier string.
   */
  public abstract String getKey();

  public static void register(Component template) {
    // A key already present goes through add instead of put.
    if (registry.containsKey(template.getKey())) {
      registry.add(template, template.getKey());
    } else {
      registry.put(template.getKey(), template);
    }
  }

  public static void initRegistry() {
    // Must run before register or find. instances starts as an empty array.
    registry = StringComponentMap.createWithCapacity(48);
    instances = new Component[0];
  }

  public static Component find(String key) {
    // An unknown key gives null.
    return registry.getOrDefault(key, null);
  }
}
