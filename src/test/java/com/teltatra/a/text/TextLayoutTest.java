package com.teltatra.a.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.collections.BlockList;
import com.teltatra.collections.ParagraphList;
import com.teltatra.collections.SpanList;
import com.teltatra.collections.Image;
import com.teltatra.engine.ConfigValues;

public class TextLayoutTest {

	private DrawContext context;

	@Before
	public void setUp() {
		// Bootstrap.initAll and MainActivity set these up at the start.
		SpanList.initEmptyItems();
		BlockList.initEmptyArray();
		ParagraphList.initEmptyItems();
		TextNode.enableStripNewlines();
		ConfigValues.uiScale = 1f;

		// A font without glyphs: every char advances 10, a line is 8 + 2 high.
		Image font = Image.create();
		font.charWidth = 10f;
		font.ascent = 8f;
		font.descent = 2f;
		context = DrawContext.create(font, 1, 1, 1, 1, 0, Integer.MAX_VALUE);
	}

	@Test
	public void markupWrapsAtSpacesKeepsNoBreakRunsWholeAndBreaksAtNewlines() {
		TextLayout layout = TextLayout.create(null);
		layout.setLineSpacing(2f);
		layout.setContent(context.copy(), "hello world$(NOBR:start)ab cd$(NOBR:end)\nok", 60f);

		assertEquals(4, layout.lines.size());
		// The space stays at the end of the first line.
		assertEquals("hello ", layout.lines.get(0).getText());
		// "a" would still fit after "world", but the no-break run moves to a line of its own.
		assertEquals("world", layout.lines.get(1).getText());
		assertEquals(1, layout.lines.get(2).getSpans().size());
		assertTrue(layout.lines.get(2).getSpans().get(0) instanceof GroupNode);
		assertEquals("\nok", layout.lines.get(3).getText());

		assertEquals(60f, layout.getMeasuredWidth(), 0f);
		// Four 10-high lines with 2 between each.
		assertEquals(46f, layout.getMeasuredHeight(), 0f);
	}

	@Test
	public void unknownAndMalformedTagsStayPlainText() {
		Paragraph p = Paragraph.create("a$(ZZ:x)b$(F)c", null);

		// The unknown tag stays in the text; the tag without ':' ends parsing, so the rest is one span.
		assertEquals(1, p.getSpans().size());
		assertEquals("a$(ZZ:x)b$(F)c", p.getSpans().get(0).value);

		p = Paragraph.create("$(sx:2)wide$(Q)", null);
		assertEquals(2, p.getSpans().size());
		assertTrue(p.getSpans().get(0) instanceof WidthSizeNode);
		assertEquals("wide$(Q)", p.getSpans().get(1).value);
		// Tag names are matched case-insensitively and written back upper-cased.
		assertEquals("$(SX:2)wide$(Q)", Paragraph.toMarkup(p.getSpans()));
	}
}
