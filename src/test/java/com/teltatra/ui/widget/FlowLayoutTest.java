/*
 * Tests measuring and placing for three layout widgets. place measures and leaves the content size
 * in marginLeft and marginTop; layout then sets each child's baseX, baseY and sizes from an origin
 * and a box, and the tests call them in that order. The cases cover wrapping in FlowLayout, a
 * RatioLayout track index past the end, and an aligned ImageContainer.
 */
package com.teltatra.ui.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.collections.Sprite;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.WidgetArrayList;
import com.teltatra.engine.ConfigValues;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.scene.buildingsprite.ImageContainer;

public class FlowLayoutTest {

	@Before
	public void setUp() {
		Widget.initStatics();
		WidgetArrayList.initEmpty();
		// Scale 1 keeps the measured sizes equal to the expression values as written.
		ConfigValues.uiScale = 1f;
	}

	/**
	 * Adds a child whose width and height are size expressions, either a number or a percentage
	 * such as 30%.
	 */
	private static Widget child(FlowLayout flow, String width, String height) {
		Widget widget = Widget.create();
		widget.horizontalExpression = width;
		widget.verticalExpression = height;
		flow.addChild(widget);
		return widget;
	}

	@Test
	public void childrenFillALineAndWrapToTheNextBelowItsTallestChild() {
		FlowLayout flow = FlowLayout.create();
		Widget a = child(flow, "40", "10");
		Widget b = child(flow, "40", "20");
		Widget c = child(flow, "40", "10");
		// 30% of the 100 wide line gives 30.
		Widget d = child(flow, "30%", "10");

		flow.place(100f, 200f);
		// Lines [a b] 80 wide, 20 high, and [c d] 70 wide, 10 high.
		assertEquals(80f, flow.marginLeft, 0f);
		assertEquals(30f, flow.marginTop, 0f);

		flow.layout(5f, 7f, 100f, 200f);
		assertEquals(5f, a.baseX, 0f);
		assertEquals(7f, a.baseY, 0f);
		assertEquals(45f, b.baseX, 0f);
		assertEquals(7f, b.baseY, 0f);
		assertEquals(5f, c.baseX, 0f);
		// c opens the second line at 7 plus the first line's height of 20.
		assertEquals(27f, c.baseY, 0f);
		assertEquals(45f, d.baseX, 0f);
		assertEquals(27f, d.baseY, 0f);
		assertEquals(30f, d.contentWidth, 0.001f);
		assertEquals(80f, flow.contentWidth, 0f);
		assertEquals(30f, flow.contentHeight, 0f);
	}

	@Test
	public void aChildWiderThanTheLineStandsAloneAndTheNextOneOpensANewLine() {
		FlowLayout flow = FlowLayout.create();
		// Each child is given a main size of 150, more than the 100 of the line.
		flow.fixedWidth = 150f;
		Widget a = child(flow, "10", "10");
		Widget b = child(flow, "10", "10");
		Widget c = child(flow, "10", "10");

		flow.place(100f, 200f);
		assertEquals(30f, flow.marginTop, 0f);
		// Each child sits alone on its line, so the three 10 high lines stack at 0, 10 and 20.
		flow.layout(0f, 0f, 100f, 200f);
		assertEquals(0f, a.baseY, 0f);
		assertEquals(10f, b.baseY, 0f);
		assertEquals(10f, b.contentHeight, 0f);
		assertEquals(20f, c.baseY, 0f);
	}

	@Test
	public void aRatioChildPastTheLastTrackIsPlacedInTheLastTrack() {
		RatioLayout ratio = RatioLayout.createRatioLayout();
		// The weights split the 200 width: the first track gets 50 and * takes the remaining 150.
		ratio.heightWeights = "50|*";
		Widget widget = Widget.create();
		Margin margin = Margin.newMargin();
		// Index 3 lies past both tracks, so the child lands in the last one.
		margin.end = 3;
		widget.parentRef = margin;
		ratio.addChild(widget);

		ratio.place(200f, 100f);
		ratio.layout(0f, 0f, 200f, 100f);
		assertEquals(50f, widget.baseX, 0f);
		assertEquals(150f, widget.contentWidth, 0.001f);
	}

	@Test
	public void anAlignedImageTakesItsHeightFromTheVerticalExpression() {
		SpriteManager.init();
		Sprite sprite = Sprite.create();
		sprite.id = 5;
		sprite.width = 100;
		sprite.height = 80;
		// The image finds its sprite by imageId in this map.
		SpriteManager.sprites.put(5, sprite);
		ImageContainer image = ImageContainer.create();
		image.imageId = 5;
		image.horizontalAlign = 1;
		image.verticalAlign = 1;
		image.verticalExpression = "40";

		image.place(300f, 200f);
		// The sprite's 100 wide stays, and its 80 high shrinks to the expression's 40.
		assertEquals(100f, image.marginLeft, 0f);
		assertEquals(40f, image.marginTop, 0f);
	}
}
