/*
 * Receives view lifecycle callbacks; isPassive limits delivery to views with nonzero fixed height.
 */
package com.teltatra.layout;

import com.teltatra.engine.ui.widget.Widget;

public interface LayoutObserver {
  boolean isPassive();

  void onLayout(Widget view);

  void onAttach(Widget view);

  void onUpdate(Widget view);

  void onDetach(Widget view);
}
