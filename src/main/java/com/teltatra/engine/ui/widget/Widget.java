/*
 * Models one UI element. place turns size expressions and padding into a desired size, layout fits
 * that size into an outer box with alignment, computeLayout clips the result against the parent
 * chain, and draw applies the element's Components. update drives the per-frame work: it
 * re-evaluates the visibility, enabled and focus expressions, replays place and layout for
 * elements flagged by setStates, advances the fade state and runs Style actions. Braced strings
 * are resolved through a ValueResolver found by id or inherited from the parent, and the static
 * flags are shared by every instance.
 */
package com.teltatra.engine.ui.widget;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.ListenerArrayList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.TouchTracker;
import com.teltatra.layout.Component;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.ValueResolver;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.layout.WidgetDispatcher;
import com.teltatra.pages.gesture.ScissorBounds;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.pages.gesture.TouchSample;
import com.teltatra.ui.widget.SimpleTemplate;
import com.teltatra.ui.widget.Vector2;
import com.teltatra.a.p.style.Style;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.ObjectRef;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Widget {

	/**
	 * When set, resolveName and expandTemplate return an empty string, and parseInt, parseFloat
	 * and parseBoolean return zero or false, for every widget.
	 */
	public static boolean textDisabled;
	/**
	 * When set, resolveText returns the name-only StyleParams without consulting parents or
	 * actions.
	 */
	public static boolean bypassCache;
	/**
	 * When set, draw outlines each drawn widget's content rectangle in a fixed color.
	 */
	public static boolean debugOutline;
	/**
	 * Characters that split the argument list of an action string in applyActions; initStatics
	 * sets this to a comma.
	 */
	public static char[] listSeparators;

	/**
	 * Null or empty input gives 0; otherwise the value is either a percentage of parentSize or an
	 * absolute number scaled by ConfigValues.uiScale.
	 */
	public static float parseSize(String val, float parentSize) {
		if (StringUtils.isEmpty(val)) {
			return 0.0f;
		}

		// The suffix is stripped before the percent test, so "50%f" is read as "50%".
		if (val.charAt(val.length() - 1) == 'f') {
			val = StringUtils.substring(val, 0, val.length() - 1);
		}

		// Example: "50%" with parentSize 200 gives 100, and "12" gives 12 *
		// ConfigValues.uiScale. A trailing 'f' is dropped first, so "12f" reads as 12.
		if (val.charAt(val.length() - 1) == '%') {
			String perc = StringUtils.substring(val, 0, val.length() - 1);
			float percent = StringUtil.parseFloat(perc) / 100.f;
			return parentSize * percent;
		} else {
			return StringUtil.parseFloat(val) * ConfigValues.uiScale;
		}
	}

	/**
	 * setLayoutType copies the old value into previousLayoutType; update resets this to 0
	 * depending on whether the parent style is animated.
	 */
	public int layoutType;
	public int previousLayoutType;
	/**
	 * In place, 0 with no size expression fills the target size; in layout, 2 and 3 shift the
	 * content inside the inner box.
	 */
	public int horizontalAlign;
	public int verticalAlign;
	public int fixedHeight;
	/**
	 * Component names expanded as templates and resolved once into styleObjects by
	 * getEnterActions; styleNames feeds allStyleObjects the same way.
	 */
	public String[] enterNames;
	public String[] styleNames;
	/**
	 * Action strings run by applyEvents; which of these two arrays is passed also decides whether
	 * an attach or a detach event is dispatched.
	 */
	public String[] onEnterActions;
	public String[] onExitActions;
	/**
	 * Measured in the same units as FrameTimer.smoothedDelta; zero or less makes fadeIn and
	 * fadeOut jump straight to their end value.
	 */
	public float fadeInDuration;
	public float fadeOutDuration;
	public int state;
	/**
	 * Kept within 0..1 at the end of each fade by stepFade.
	 */
	public float fadeValue;
	public boolean nameIsExpression;
	public int zOrder;
	/**
	 * Reused by resolveText on every call instead of allocating a new StyleParams.
	 */
	public StyleParams cachedText;
	public String name;
	/**
	 * Clipped on-screen rectangle from computeLayout; its valid flag is set by size and state
	 * changes and cleared once computeLayout recomputes it.
	 */
	public TouchSample cachedLayout;
	/**
	 * Last arguments given to layout, replayed by update when the widget is flagged for relayout.
	 */
	public TouchSample targetLayout;
	public TouchSample computedBounds;
	public float lastWidth;
	public float lastHeight;
	public String id;
	/**
	 * hidden and forcedHidden are combined by isForcedHidden, and either one stops draw.
	 */
	public boolean hidden;
	public boolean forcedHidden;
	public boolean disabledFlag;
	public boolean enabledFlag;
	/**
	 * If pressedFlag or focusFlag is set, layout collapses the widget to zero size, place zeroes
	 * its size, and draw and update skip their work.
	 */
	public boolean pressedFlag;
	public boolean focusFlag;
	/**
	 * Set along the parent chain by setStates. hasFocusFlag asks update to rerun place and
	 * hasHoverFlag asks it to rerun layout, and each flag is cleared by the call it requests.
	 */
	public boolean hasFocusFlag;
	public boolean hasHoverFlag;
	/**
	 * Size strings for parseSize, read by evalHorizontal and evalVertical.
	 */
	public String horizontalExpression;
	public String verticalExpression;
	/**
	 * Boolean expressions re-evaluated by updateExpressions on every update.
	 */
	public String visibilityExpression;
	public String focusExpression;
	public String enabledExpression;
	public float paddingLeft;
	public float paddingTop;
	public float paddingRight;
	public float paddingBottom;
	/**
	 * Desired width and height computed by place, padding included and capped at the target size;
	 * layout and computeLayout read them.
	 */
	public float marginLeft;
	public float marginTop;
	/**
	 * innerX plus layoutWidth forms the horizontal offset that getAbsoluteX adds to baseX; innerY
	 * and layoutHeight do the same for Y.
	 */
	public float innerX;
	public float innerY;
	public float layoutWidth;
	public float layoutHeight;
	/**
	 * Size given by the last layout call, zero while focused or pressed; draw skips the widget
	 * when either value is zero or less.
	 */
	public float contentWidth;
	public float contentHeight;
	public float baseX;
	public float baseY;
	/**
	 * Set true at the end of layout and place respectively, and cleared when setHovered or
	 * setFocused sets its flag.
	 */
	public boolean layoutDirty;
	public boolean placeDirty;
	/**
	 * Resolver for braced strings, filled lazily by getFontCache or directly by setFontCache.
	 */
	public ValueResolver fontCache;
	/**
	 * Style objects updated by update while the widget is fully shown, and applied in order by
	 * resolveText.
	 */
	public ListenerArrayList actions;
	public ListenerArrayList pendingActions;
	public SimpleTemplate parentRef;
	/**
	 * String table ids substituted for {0} to {9} by expandTemplate, indexed by the digit.
	 */
	public int[] formatArgs;

	/**
	 * parents holds the parent Widget read by getParent; children holds the layout style read by
	 * getParentStyle.
	 */
	public ObjectRef parents;
	public ObjectRef children;

	/**
	 * Needs at least two characters, so "{}" passes but "{" and null do not.
	 */
	public static boolean isBracedExpression(String str) {
		return !StringUtils.equals(str, null) && str.length() > 1 && str.charAt(0) == '{' && str.charAt(str.length() - 1) == '}';
	}

	public boolean isDrawable() {
		return true;
	}

	/**
	 * Resets the shared flags to off and the argument separator to a comma.
	 */
	public static void initStatics() {
		textDisabled = false;
		bypassCache = false;
		debugOutline = false;
		listSeparators = new char[]{','};
	}

	/**
	 * reset leaves the widget fully shown (state 1, fadeValue 1); a bare constructor leaves both
	 * at 0, which update treats as the start of a fade-in.
	 */
	public static Widget create() {
		return new Widget().reset();
	}

	/**
	 * Allocates only the holders and lists; cachedText, computedBounds and fontCache stay null
	 * until first use.
	 */
	public Widget() {
		parents = ObjectRef.create();
		children = ObjectRef.create();

		actions = ListenerArrayList.create();
		pendingActions = ListenerArrayList.create();
		cachedLayout = TouchSample.create();
		targetLayout = TouchSample.create();
	}

	public final Widget reset() {
		state = 1;
		fadeValue = 1.0f;
		return this;
	}

	/**
	 * Each non-blank expression is evaluated through parseBoolean. For visibility, hidden first
	 * takes the evaluated value and is then set to isForcedHidden, so a forcedHidden widget stays
	 * hidden: an expression of false with forcedHidden true leaves hidden true. Enabled works the
	 * same way with disabledFlag. For focus, the combined pressed-or-focused state is compared
	 * before and after, and any change marks this widget and its ancestors for re-place and
	 * relayout.
	 */
	public void updateExpressions() {
		if (!StringUtils.isBlank(visibilityExpression)) {
			boolean newForced = parseBoolean(visibilityExpression);
			if (hidden != newForced) {
				setHidden(newForced);
			}
			setHidden(isForcedHidden());
		}
		if (!StringUtils.isBlank(enabledExpression)) {
			boolean newDisabled = parseBoolean(enabledExpression);
			if (enabledFlag != newDisabled) {
				setEnabledState(newDisabled);
			}
			setEnabledState(isDisabledState());
		}
		if (!StringUtils.isBlank(focusExpression)) {
			boolean oldFocus = isFocusedOrPressed();
			boolean newFocus = parseBoolean(focusExpression);
			if (focusFlag != newFocus) {
				setFocusState(newFocus);
			}
			setFocusState(isFocusedOrPressed());
			if (isFocusedOrPressed() != oldFocus) {
				setStates(true, true, true);
			}
		}
	}

	public void draw(boolean activateScissor) {
		// Runs before every early return, so the layout dispatch happens even for widgets that are
		// not drawn.
		WidgetDispatcher.dispatchLayout(this);

		if (isForcedHidden() || isFocusedOrPressed()) {
			return;
		}

		if (contentWidth <= 0 || contentHeight <= 0) {
			return;
		}

		// Widgets outside the current scissor area are skipped before any Component work.
		if (!ScissorBounds.intersectsSprite(this)) {
			return;
		}

		// getEnterActions caches its array after the first call, so calling it on each iteration
		// does not repeat the lookup.
		for (int i = 0; i < getEnterActions().length; i++) {
			if (getEnterActions()[i] != null) {
				getEnterActions()[i].apply(this);
			}
		}

		// Exit Components run in the same draw only when activateScissor is false.
		if (!activateScissor) {
			runExitActions();
		}

		if (debugOutline) {
			Screen.setColor(0xff00ff);
			Screen.setLineWidth(1.0f);
			Screen.drawRect(getAbsoluteX(), getAbsoluteY(), contentWidth, contentHeight);
		}

		WidgetDispatcher.dispatchUpdate(this);

	}

	/**
	 * With a positive fadeInDuration the widget restarts invisible in state 0 and update ramps
	 * fadeValue up; otherwise it is shown at once.
	 */
	public void fadeIn(boolean instant) {
		if (fadeInDuration > 0) {
			state = 0;
			fadeValue = 0f;
		} else {
			state = 1;
			fadeValue = 1.f;
		}
	}

	/**
	 * Always enters state 2. A positive fadeOutDuration starts the fade from full and update steps
	 * it down, while zero drops fadeValue to 0 immediately.
	 */
	public void fadeOut(boolean instant) {
		if (fadeOutDuration > 0) {
			fadeValue = 1.0F;
		} else {
			fadeValue = 0.0F;
		}
		state = 2;
	}

	/**
	 * Marks cachedLayout for recomputation, because getAbsoluteX depends on layoutWidth.
	 */
	public float setLayoutWidth(float layoutWidth) {
		this.layoutWidth = layoutWidth;
		cachedLayout.valid = true;
		return layoutWidth;
	}

	public boolean isForcedHidden() {
		return forcedHidden || hidden;
	}

	public boolean isFocusedOrPressed() {
		return pressedFlag || focusFlag;
	}

	public boolean isDisabledState() {
		return disabledFlag || enabledFlag;
	}

	public float setLayoutHeight(float layoutHeight) {
		this.layoutHeight = layoutHeight;
		cachedLayout.valid = true;
		return layoutHeight;
	}

	/**
	 * Linear scan from startIndex; returns -1 when nothing matches or when startIndex is at or
	 * past the end.
	 */
	public final int indexOfChar(String str, char ch, int startIndex) {
		int strLen = str.length();
		for (int i = startIndex; i < strLen; i++) {
			if (str.charAt(i) == ch) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Builds StyleParams from the root down. With recurse, each ancestor first passes the params
	 * on to its own parent and then applies its own actions, so the root's actions run first and
	 * this widget's actions run last and win. A non-null params replaces the widget's own cached
	 * object, and bypassCache returns right after the name is set.
	 */
	public final StyleParams resolveText(String name, boolean recurse, StyleParams params) {
		if (cachedText == null) {
			cachedText = StyleParams.of(name);
		} else {
			cachedText.resetName(name);
		}

		if (bypassCache) {
			return cachedText;
		}

		if (params != null) {
			cachedText = params;
		}

		if (recurse) {
			if (getParent() != null) {
				cachedText = getParent().resolveText(name, true, cachedText);
			}
		}

		for (int i = 0; i < actions.getSize(); i++) {
			cachedText = actions.get(i).resolve(cachedText);
		}

		return cachedText;
	}

	/**
	 * Stores the style in the children holder, where getParentStyle reads it back for update's
	 * animated check.
	 */
	public final com.teltatra.layout.Widget addStyle(com.teltatra.layout.Widget style) {
		children.set(style);
		return style;
	}

	public final Widget addParent(Widget parent) {
		parents.set(parent);
		return parent;
	}

	public void addAction(Style style) {
		actions.add(style);
	}

	/**
	 * Enter actions use the gesture's hit id and exit actions its remove id; an id of -1 skips
	 * that list.
	 */
	public void applyEvents(SwipeGesture gesture) {
		applyActions(onEnterActions, gesture.hitId, gesture);
		applyActions(onExitActions, gesture.removeId, gesture);
	}

	/**
	 * The disabled check runs once before the loop. After a retained enter action, applyEvents
	 * therefore skips all exit actions, but the remaining enter actions in this call still run.
	 */
	public void applyActions(String[] actionNames, int id, SwipeGesture gesture) {
		if (actionNames != null && id != -1) {
			if (gesture.disabled) {
				return;
			}
			for (int i = 0; i < actionNames.length; i++) {
				String actionStr = actionNames[i];
				if (StringUtils.equals(actionStr, null)) {
					continue;
				}

				actionStr = expandTemplate(actionStr);

				Vector2 pos;
				// The action receives the touch position of slot id when any touch is active, and
				// the origin otherwise.
				if (TouchTracker.activeCount > 0) {
					pos = Vector2.create(TouchTracker.getSlotX(id), TouchTracker.getSlotY(id));
				} else {
					pos = Vector2.create(0, 0);
				}

				// "name(arg1,arg2)" passes its arguments to the action
				int parenIndex = StringUtils.indexOf(actionStr, '(');
				if (parenIndex != -1) {
					// The third argument is a length. For "show(a,{b})" the '(' is at 4 and the
					// ')' at 10, giving length 5 and "a,{b}". Splitting yields "a" and "{b}", the
					// braced one is expanded, and the action name becomes "show".
					String argsStr = StringUtils.substring(actionStr, parenIndex + 1, StringUtils.indexOf(actionStr, ')') - parenIndex - 1);
					if (argsStr.length() > 0) {
						pos.args = StringUtils.split(argsStr, listSeparators);
					}

					for (int a = 0; a < pos.args.length; a++) {
						if (isBracedExpression(pos.args[a])) {
							pos.args[a] = expandTemplate(pos.args[a]);
						}
					}

					actionStr = StringUtils.substring(actionStr, 0, parenIndex);
				}

				// Names with no registered ViewDefinition are ignored.
				ViewDefinition viewDef = ViewDefinition.find(actionStr);
				if (viewDef != null) {
					viewDef.layout(this, pos);

					if (viewDef.isRetained()) {
						gesture.disable();
					}

					// The arrays are compared by identity, so only the widget's own enter or exit
					// arrays dispatch attach or detach events.
					if (actionNames == onEnterActions) {
						WidgetDispatcher.dispatchAttach(this);
					} else if (actionNames == onExitActions) {
						WidgetDispatcher.dispatchDetach(this);
					}
				}
			}
		}
	}

	/**
	 * Matches only this widget, by its resolved name; returns null for any other id.
	 */
	public Widget findChild(String id) {
		if (StringUtils.equals(id, getName())) {
			return this;
		}
		return null;
	}

	public boolean setEnabledState(boolean b) {
		enabledFlag = b;
		return b;
	}

	public boolean setPressed(boolean b) {
		pressedFlag = b;
		return b;
	}

	public boolean setDisabled(boolean disabled) {
		disabledFlag = disabled;
		return disabled;
	}

	public boolean setHidden(boolean hidden) {
		this.hidden = hidden;
		return hidden;
	}

	public boolean setForcedHidden(boolean forcedHidden) {
		this.forcedHidden = forcedHidden;
		return forcedHidden;
	}

	public final boolean setFocused(boolean focusFlag) {
		this.hasFocusFlag = focusFlag;
		if (this.hasFocusFlag) placeDirty = false;
		return focusFlag;
	}

	public final boolean setHovered(boolean b) {
		this.hasHoverFlag = b;
		if (this.hasHoverFlag) layoutDirty = false;
		return b;
	}

	public float evalHorizontal(float layoutSize) {
		return parseSize(horizontalExpression, layoutSize);
	}

	public float evalVertical(float layoutSize) {
		return parseSize(verticalExpression, layoutSize);
	}

	/**
	 * A change propagates setStates to the root before the flag is stored, so the whole ancestor
	 * chain is asked to re-place and relayout.
	 */
	public boolean setFocusState(boolean b) {
		if (b != focusFlag) {
			setStates(true, true, true);
		}
		focusFlag = b;
		return b;
	}

	/**
	 * Example: baseX 20, innerX 5 and layoutWidth 30 give 55.
	 */
	public final float getAbsoluteX() {
		return (baseX + getOffsetX());
	}

	public float getOffsetX() {
		return (innerX + layoutWidth);
	}

	public final float getAbsoluteY() {
		return (baseY + getOffsetY());
	}

	public float getOffsetY() {
		return (innerY + layoutHeight);
	}

	public final boolean hasFocus() {
		return hasFocusFlag;
	}

	public final boolean hasHover() {
		return hasHoverFlag;
	}

	public void runExitActions() {
		for (int i = 0; i < getExitActions().length; i++) {
			if (getExitActions()[i] != null) {
				getExitActions()[i].apply(this);
			}
		}
	}

	// Looks up the resolver for this widget's id, falling back to the parent's
	public final ValueResolver getFontCache() {
		// The registry lookup runs only while no resolver is stored and the id is non-empty, and a
		// failed lookup is retried on every call. The parent's resolver is returned but not
		// stored, so changes higher up are still seen.
		if (fontCache == null && !StringUtils.isEmpty(getId())) {
			ValueResolver results = StyleRegistry.findResolver(getId());
			if (results != null) {
				fontCache = results;
			}
		}

		if (fontCache != null) {
			return fontCache;
		} else if (getParent() != null) {
			return getParent().getFontCache();
		} else {
			return fontCache;
		}
	}

	/**
	 * Walks parents until one has none; a widget without a parent is its own root.
	 */
	public final Widget getRoot() {
		Widget style2;
		Widget style = this;

		do {
			style2 = style;
			style = style2.getParent();
		} while (style != null);
		return style2;
	}

	public String getText() {
		return getStyleName();
	}

	// Key of the Component that draws this widget; getText returns it.
	public String getStyleName() {
		return null;
	}

	public String getId() {
		return id;
	}

	/**
	 * Recomputes only while valid is set; otherwise returns the previous rectangle. With a parent,
	 * the result is the overlap of this widget's rectangle, sized marginLeft by marginTop, with
	 * the parent's clipped rectangle: absolute x 10 and width 50 against a parent at x 0 with
	 * width 40 give x 10 and width 30. A root widget uses its contentWidth and contentHeight
	 * unclipped.
	 */
	public TouchSample computeLayout() {
		if (!cachedLayout.valid) {
			return cachedLayout;
		}

		if (getParent() != null) {
			computedBounds = getParent().computeLayout();

			cachedLayout.x = MathUtil.max(getAbsoluteX(), computedBounds.x);
			cachedLayout.y = MathUtil.max(getAbsoluteY(), computedBounds.y);

			float maxX = MathUtil.min(getAbsoluteX() + marginLeft, computedBounds.x + computedBounds.width);
			float maxY = MathUtil.min(getAbsoluteY() + marginTop, computedBounds.y + computedBounds.height);

			cachedLayout.width = maxX - cachedLayout.x;
			cachedLayout.height = maxY - cachedLayout.y;

			cachedLayout.valid = false;
			return cachedLayout;
		} else {
			cachedLayout.x = getAbsoluteX();
			cachedLayout.y = getAbsoluteY();
			cachedLayout.width = contentWidth;
			cachedLayout.height = contentHeight;

			cachedLayout.valid = false;
			return cachedLayout;
		}
	}

	public final int getLayoutType() {
		return this.layoutType;
	}

	public final int setLayoutType(int newType) {
		this.previousLayoutType = this.getLayoutType();
		this.layoutType = newType;
		return newType;
	}

	public final float setBaseX(float x) {
		baseX = x;
		return x;
	}

	public final float setBaseY(float y) {
		baseY = y;
		return y;
	}

	/**
	 * A braced name is resolved through the resolver and parsed as an int; otherwise fixedHeight
	 * is returned.
	 */
	public final int getFixedHeight() {
		if (nameIsExpression) {
			return StringUtils.toInt(getName());
		} else {
			return fixedHeight;
		}
	}

	public final int setFixedHeight(int v) {
		fixedHeight = v;
		return v;
	}

	/**
	 * Removes left and right padding: 100 with padding 8 and 8 gives 84. layout uses this for the
	 * inner width.
	 */
	public final float subtractLeftMargin(float v) {
		return (v - paddingLeft - paddingRight);
	}

	public final float subtractTopMargin(float v) {
		return (v - paddingTop - paddingBottom);
	}

	public final float addLeftOffset(float v) {
		return (paddingLeft + v);
	}

	public final float addTopOffset(float v) {
		return (paddingTop + v);
	}

	/**
	 * Capability defaults; all report false here and can be overridden.
	 */
	public boolean isScrollable() {
		return false;
	}

	public boolean isClickable() {
		return false;
	}

	public boolean isFocusable() {
		return false;
	}

	public boolean isEnabled() {
		return false;
	}

	public boolean canScrollX() {
		return false;
	}

	public boolean canScrollY() {
		return false;
	}

	public boolean isScrolling() {
		return false;
	}

	/**
	 * Filled once, from the first source that applies: the expanded enterNames, else the Component
	 * named by getText, else the shared Component.instances array itself. Later changes to names
	 * or resolved values are not picked up until styleObjects is set back to null.
	 */
	public final Component[] getEnterActions() {
		if (styleObjects == null) {
			if (enterNames != null) {
				styleObjects = new Component[enterNames.length];
				for (int i = 0; i < enterNames.length; i++) {
					styleObjects[i] = Component.find(expandTemplate(enterNames[i]));
				}
			} else if (!StringUtils.equals(getText(), null)) {
				styleObjects = new Component[]{Component.find(getText())};
			} else {
				styleObjects = Component.instances;
			}
		}
		return styleObjects;
	}

	/**
	 * Same caching as getEnterActions, built from styleNames or else from all Component.instances.
	 */
	public final Component[] getExitActions() {
		if (allStyleObjects == null) {
			if (styleNames != null) {
				allStyleObjects = new Component[styleNames.length];
				for (int i = 0; i < styleNames.length; i++) {
					allStyleObjects[i] = Component.find(expandTemplate(styleNames[i]));
				}
			} else {
				allStyleObjects = Component.instances;
			}
		}
		return allStyleObjects;
	}

	public Component[] styleObjects;
	public Component[] allStyleObjects;

	/**
	 * Recurses to the root first and then sets this widget's flags, marking cachedLayout stale on
	 * every widget along the chain.
	 */
	public final void setStates(boolean isFocus, boolean isHover, boolean traverse) {
		if (traverse && getParent() != null)
			getParent().setStates(isFocus, isHover, true);
		setFocused(isFocus);
		setHovered(isHover);
		cachedLayout.valid = true;
	}

	public final Widget getParent() {
		return (Widget) parents.get();
	}

	public final com.teltatra.layout.Widget getParentStyle() {
		return (com.teltatra.layout.Widget) children.get();
	}

	public void onUpdate() {
	}

	public void refresh() {
	}

	public void resetFade() {
		state = 1;
		fadeValue = 1.0f;
	}

	public final boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	public final String setName(String name) {
		this.name = name;
		nameIsExpression = isBracedExpression(this.name);
		return name;
	}

	/**
	 * A braced name is resolved on every call, so its value can change between calls.
	 */
	public final String getName() {
		if (nameIsExpression) {
			return resolveName(name);
		} else {
			return name;
		}
	}

	public String setId(String newId) {
		id = newId;
		return newId;
	}

	/**
	 * Clears every action, so the new Style is the only one.
	 */
	public void replaceAction(Style newStyle) {
		actions.clear();
		actions.add(newStyle);
	}

	/**
	 * Runs style as the only action, so a repeated pop restarts instead of queueing.
	 */
	public void applyStyle(Style newStyle) {
		replaceAction(newStyle);
	}

	/**
	 * Removes every action with that name; stepping i back keeps the next element from being
	 * skipped after a removal.
	 */
	public void removeAction(String name) {
		for (int i = 0; i < actions.getSize(); i++) {
			if (StringUtils.contentEquals(actions.get(i).getName(), name)) {
				actions.removeAt(i);
				i--;
			}
		}
	}

	public void dispatchEvent(SwipeGesture gesture) {
		SwipeGesture.handleTouch(gesture, this);
	}

	/**
	 * Names that are not braced, and braced ones when no resolver is found, come back unchanged.
	 */
	public final String resolveName(String name) {
		if (textDisabled) {
			return "";
		}

		if (!StringUtils.equals(name, null) && isBracedExpression(name)) {
			ValueResolver fontCache = getFontCache();
			if (fontCache != null) {
				return fontCache.resolveString(name);
			}
		}
		return name;
	}

	// Expands {...} tokens: {digit} takes a format argument, anything else goes through the resolver
	public final String expandTemplate(String template) {
		if (textDisabled) {
			return "";
		}

		if (StringUtils.equals(template, null)) {
			return template;
		}

		int start = StringUtils.indexOf(template, '{');
		if (start == -1) {
			return template;
		}

		// Example: with formatArgs holding 7 at index 0, "Hi {0}!" becomes "Hi ", then the string
		// for id 7, then "!". Without formatArgs, "{0}" stays literal. A non-digit token such as
		// "{user}" goes through resolveName with its braces.
		CharBuilder sb = CharBuilder.createWithCapacity(template.length());
		sb.appendString(StringUtils.substring(template, 0, start));

		int len = template.length();

		int end = indexOfChar(template, '}', start);
		do {
			if (end == -1) {
				// An unmatched '{' copies the rest of the template verbatim.
				sb.appendString(StringUtils.substring(template, start, len - start));
				break;
			}

			String templateString = StringUtils.substring(template, start, (end + 1) - start);
			if (isDigit(templateString.charAt(1))) {
				if (formatArgs != null) {
					int charVal = templateString.charAt(1) - '0';
					sb.appendString(StringTableAccess.lookupString(formatArgs[charVal]));
				} else {
					sb.appendString(templateString);
				}
			} else {
				String resolvedVal = resolveName(templateString);
				sb.appendString(resolvedVal);
			}

			// Text between a '}' and the next '{', or the end of the template, is copied
			// unchanged.
			start = indexOfChar(template, '{', end);
			if (start == -1) {
				sb.appendString(StringUtils.substring(template, end + 1, (len - end) - 1));
				break;
			} else {
				sb.appendString(StringUtils.substring(template, end + 1, (start - end) - 1));
				end = indexOfChar(template, '}', start);
			}
		} while (true);
		return sb.build();
	}

	/**
	 * Blank input gives 0. A resolver handles any other string; without one, a braced string gives
	 * 0 instead of being parsed.
	 */
	public final int parseInt(String str) {
		if (textDisabled) {
			return 0;
		}

		ValueResolver fontCache = getFontCache();
		if (!StringUtils.isBlank(str)) {
			if (fontCache != null) {
				return fontCache.resolveInt(str);
			} else if (!isBracedExpression(str)) {
				return StringUtil.parseInt(str);
			}
		}
		return 0;
	}

	public final float parseFloat(String str) {
		if (textDisabled) {
			return 0;
		}

		ValueResolver fontCache = getFontCache();
		if (!StringUtils.isBlank(str)) {
			if (fontCache != null) {
				return fontCache.resolveFloat(str);
			} else if (!isBracedExpression(str)) {
				return StringUtil.parseFloat(str);
			}
		}
		return 0;
	}

	// A leading "{!" negates the resolved value
	public final boolean parseBoolean(String str) {
		if (textDisabled) {
			return false;
		}

		ValueResolver fontCache = getFontCache();
		boolean isNegated = false;

		if (StringUtils.startsWith(str, "{!")) {
			isNegated = true;
			str = StringUtils.concat("{", StringUtils.substringFrom(str, 2));
		}

		// Without a resolver the value is false, so "{!x}" then yields true.
		boolean val = fontCache != null && fontCache.resolveBoolean(str);
		if (isNegated) {
			return !val;
		}
		return val;
	}

	public final void setFontCache(ValueResolver newCache) {
		fontCache = newCache;
	}

	/**
	 * Must follow place, since the content size comes from marginLeft and marginTop. The arguments
	 * are kept in targetLayout for update to replay. Content is the smaller of the inner box
	 * (outer minus padding) and the placed size: x 0, outer width 200, padding 10 and 10 and
	 * marginLeft 100 give inner width 180 and content 100, so centering puts baseX at 50 and end
	 * alignment puts it at 90.
	 */
	public void layout(float x, float y, float outerWidth, float outerHeight) {
		targetLayout.x = x;
		targetLayout.y = y;
		targetLayout.width = outerWidth;
		targetLayout.height = outerHeight;

		// A focused or pressed widget collapses to zero size at the given corner.
		if (isFocusedOrPressed()) {
			setBaseX(x);
			setBaseY(y);
			contentWidth = 0;
			contentHeight = 0;
			setHovered(false);
			layoutDirty = true;
			return;
		}

		lastWidth = outerWidth;
		lastHeight = outerHeight;

		float offsetX = addLeftOffset(x);
		float offsetY = addTopOffset(y);

		float innerWidth = subtractLeftMargin(outerWidth);
		float innerHeight = subtractTopMargin(outerHeight);

		contentWidth = MathUtil.min(innerWidth, marginLeft);
		contentHeight = MathUtil.min(innerHeight, marginTop);

		// 2 centers, 3 aligns to the end
		if (horizontalAlign == 2) {
			offsetX += (innerWidth - contentWidth) * 0.5f;
		} else if (horizontalAlign == 3) {
			offsetX += innerWidth - contentWidth;
		}

		if (verticalAlign == 2) {
			offsetY += (innerHeight - contentHeight) * 0.5f;
		} else if (verticalAlign == 3) {
			offsetY += innerHeight - contentHeight;
		}

		baseX = offsetX;
		baseY = offsetY;

		setHovered(false);
		layoutDirty = true;
		cachedLayout.valid = true;
	}

	/**
	 * Width is the full target when horizontalAlign is 0 and no expression is set, and parseSize
	 * of the expression otherwise, so a nonzero alignment with no expression gives 0 before
	 * padding. Padding is then added and the total capped: a target of 300 with "50%" and padding
	 * 10 and 10 gives 170, while "100%" gives 320, capped to 300.
	 */
	public void place(float targetWidth, float targetHeight) {
		if (horizontalAlign == 0 && StringUtils.isEmpty(horizontalExpression)) {
			marginLeft = targetWidth;
		} else {
			marginLeft = evalHorizontal(targetWidth);
		}

		if (verticalAlign == 0 && StringUtils.isEmpty(verticalExpression)) {
			marginTop = targetHeight;
		} else {
			marginTop = evalVertical(targetHeight);
		}

		// respect padding
		marginLeft = MathUtil.min(marginLeft + paddingLeft + paddingRight, targetWidth);
		marginTop = MathUtil.min(marginTop + paddingTop + paddingBottom, targetHeight);

		if (isFocusedOrPressed()) {
			marginLeft = 0;
			marginTop = 0;
		}

		setFocused(false);
		placeDirty = true;
	}

	/**
	 * Moves fadeValue by smoothedDelta divided by duration in direction dir, and returns false
	 * once the end is reached, clamping to 0..1. With delta 0.016 and duration 0.5, each call adds
	 * 0.032, so a fade-in ends on the 32nd call; a duration of 0 finishes in one call.
	 */
	public final boolean stepFade(float duration, int dir) {
		float amt;
		if (duration == 0) {
			amt = 1.f;
		} else {
			amt = FrameTimer.smoothedDelta / duration;
		}
		fadeValue += amt * dir;
		if ((dir < 0 && fadeValue <= 0) || (dir > 0 && fadeValue >= 1.f)) {
			if (fadeValue > 1.0f) {
				fadeValue = 1.0f;
			} else if (fadeValue < 0.0f) {
				fadeValue = 0.0f;
			}

			return false;
		} else {
			return true;
		}
	}

	public void update() {
		// Non-animated parent styles reset layout types 1 and 2 to 0; animated ones reset type 3.
		if (getParentStyle() != null) {
			if (!getParentStyle().animated && (getLayoutType() == 2 || getLayoutType() == 1)) {
				setLayoutType(0);
			} else if (getParentStyle().animated && getLayoutType() == 3) {
				setLayoutType(0);
			}
		}

		updateExpressions();

		if (!isFocusedOrPressed()) {
			// A flagged widget is re-placed or relaid here only when its parent is not flagged,
			// and a widget without a parent never is.
			if (hasFocus() && getParent() != null && !getParent().hasFocus()) {
				place(targetLayout.width, targetLayout.height);
			}
			if (hasHover() && getParent() != null && !getParent().hasHover()) {
				layout(targetLayout.x, targetLayout.y, targetLayout.width, targetLayout.height);
			}

			// 0: appearing, 1: fully shown, 2: disappearing
			switch (state) {
				case 0:
					if (!stepFade(fadeInDuration, 1)) {
						state = 1;
					}
					break;
				case 1:
					// Each action is updated, and one that reports isActive afterwards is removed
					// by name, together with any others of that name.
					for (int i = 0; i < actions.getSize(); i++) {
						actions.get(i).update();
						if (actions.get(i).isActive()) {
							removeAction(actions.get(i).getName());
							i--;
						}
					}
					break;
				case 2:
					// The return value is not used, so the widget stays in state 2 once it is
					// fully faded.
					stepFade(fadeOutDuration, -1);
					break;
				default:
					break;
			}
		}
	}
}
