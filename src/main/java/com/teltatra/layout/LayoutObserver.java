package com.teltatra.layout;

import com.teltatra.engine.layout.widget.UIView;

/**
 * A passive observer is called only for views whose fixed height is non-zero.
 */
public interface LayoutObserver {
  boolean isPassive();

  void onLayout(UIView view);

  void onAttach(UIView view);

  void onUpdate(UIView view);

  void onDetach(UIView view);
}
