package com.teltatra.a.text;

import com.teltatra.collections.SpanList;
import com.teltatra.rfnative.rflib.MathUtil;

/** This draw element represents a list of sub elements drawn one after another. */
public class GroupNode extends Span {
	public SpanList children = SpanList.create();
	/** Create a list of draw elements.
	 *
	 * @param items the elements to add, may be null
	 * @return a new draw element representing a container. */
	public static GroupNode createGroup(SpanList items) {
		return new GroupNode().initGroup(items);
	}

	/** Collect the bounding box for this element: widths are summed, the height is the largest one. */
	@Override
	public PointF measure(DrawContext drawContext) {
		PointF content = PointF.of(0, 0);
		for (int x = 0, lx = children.size(); x < lx; x++) {
			PointF dim = children.get(x).measure(drawContext);
			content.x += dim.x;
			content.y = MathUtil.max(dim.y, content.y);
		}
		return content;
	}

	/** Passes the call on to each child. */
	@Override
	public void begin(DrawContext drawContext) {
		for (int x = 0, lx = children.size(); x < lx; x++) {
			children.get(x).begin(drawContext);
		}
	}

	/** Draws each child, moving right by the width of the one before. */
	@Override
	public void draw(DrawContext drawContext, float x, float y) {
		for (int i = 0, li = children.size(); i < li; i++) {
			// Measuring runs on a copy so that changes made during measuring do not leak. Drawing
			// uses the real context, so size nodes still change the scale for later children.
			PointF content = children.get(i).measure(drawContext.copy());
			children.get(i).draw(drawContext, x, y);
			// Each child starts where the previous child's measured width ends. Height plays no
			// part in placement, so all children share the same y.
			x += content.x;
		}
	}

	public final GroupNode initGroup(SpanList items) {

		super.init("IGNORE", null);

		if (items == null) {
			return this;
		}

		children.setCapacity(children.size() + items.size());
		for (int i = 0; i < items.size(); i++) {
			children.add(items.get(i));
		}
		return this;
	}

	/** Passes the call on to each child. */
	@Override
	public void end(DrawContext drawContext) {
		for (int x = 0, lx = children.size(); x < lx; x++) {
			children.get(x).end(drawContext);
		}
	}

}
