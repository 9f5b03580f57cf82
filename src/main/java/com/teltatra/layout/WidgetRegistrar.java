/*
 * Registers the built-in button, label, image and text block styles as components, and the add,
 * remove and set animations as view definitions. Component.initRegistry and
 * ViewDefinition.initRegistry must run first so both registries exist. A key that is already
 * present goes through the registry's add rather than put.
 */
package com.teltatra.layout;

import com.teltatra.engine.ConfigValues;
import com.teltatra.ui.animation.AddAnimation;
import com.teltatra.ui.animation.RemoveAnimation;
import com.teltatra.ui.animation.SetAnimation;
import com.teltatra.ui.style.DefaultTextBlockStyle;
import com.teltatra.ui.style.DefaultUIButtonStyle;
import com.teltatra.ui.style.DefaultUIButtonStylePressed;
import com.teltatra.ui.style.DefaultUIImageStyle;
import com.teltatra.ui.style.DefaultUILabelStyle;
import com.teltatra.ui.style.DefaultUILabelStyleId;

public class WidgetRegistrar {
  public static float dpScale() {
    // Scales 50 by the configured UI scale; for example, a uiScale of 1.5 gives 75.
    return 50.0f * ConfigValues.uiScale;
  }

  public static void registerAll() {
    Component.register(DefaultUIButtonStyle.create());
    Component.register(DefaultUIButtonStylePressed.create());
    Component.register(DefaultUILabelStyle.create());
    Component.register(DefaultUILabelStyleId.create());
    Component.register(DefaultUIImageStyle.create());
    Component.register(DefaultTextBlockStyle.create());
    ViewDefinition.register(AddAnimation.create());
    ViewDefinition.register(RemoveAnimation.create());
    ViewDefinition.register(SetAnimation.create());
  }
}
