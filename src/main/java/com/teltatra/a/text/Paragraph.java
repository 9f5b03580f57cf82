package com.teltatra.a.text;

import com.teltatra.collections.BlockList;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.SpanList;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * A run of spans and its markup text. setText parses text into spans, and setSpans copies spans
 * and regenerates text, so the two stay in step.
 */
public class Paragraph
{
	// All the contents of this paragraph (both text and tags)
	public SpanList spans;
    
	// The markup version of this paragraph (plain text with the tags written out)
	public String text;
	// The tag factory used to create new tags for this paragraph
	public NodeFactory tagFactory;
	
	
	// Measure the size of the paragraph's spans between offset and length.
	// Note: length may be -1 in which case the paragraph's entire length is measured.
	public final PointF measure(DrawContext context, int offset, int length)
	{
		// Width is the sum of span widths and height is the tallest span: 10x8 and 20x12 give
		// 30x12. offset+length must stay within spans. Span measures may change context, so a font
		// span alters the sizes of later spans.
		PointF outSize = PointF.of(0, 0);
		
		if (length == -1)
		{
			length = this.spans.size();
		}
    	
		for (int i = offset; i < offset + length; i++)
		{
			// measure the current span
			PointF spanSize = spans.get(i).measure(context);
            
			// add the width
			outSize.x += spanSize.x;
						
			// add the heights
			outSize.y = MathUtil.max(outSize.y, spanSize.y);
		}

		return outSize;
	}
	
	
	
	// parses the text and returns a list of constructed tags
	public final SpanList parseMarkup(String text)
	{
		// Tag syntax is $(name:contents), with exactly one ':' before the ')'.
		final String tagStartString = "$(";
		final String tagEndString = ")";
		final String tagDivider = ":";

		// find the tags in the text
		SpanList tags = SpanList.create();
		// Null text yields an empty list.
		if (!StringUtils.isEqual(text, null))
		{
			int textLength = text.length();
			int textStartIndex = 0;
			int i = 0;
			while(i < textLength) {
				// find a tag start
				if (text.charAt(i) == tagStartString.charAt(0) && (i + 1 < textLength) &&
						text.charAt(i + 1) == tagStartString.charAt(1))
				{
					// found one, find where the tag ends
					int tagBeginIndex = i + 2;
					// tagEndIndex holds the position of the ':' divider, which ends the name.
					int tagEndIndex = -1;
					boolean foundTag = false;
					int j;
					for (j = tagBeginIndex; j < textLength; j++)
					{
						// keep looking until we find the end of the tag or a second divider
						if (text.charAt(j) == tagDivider.charAt(0))
						{
							// A second ':' abandons this tag. Its characters stay in the pending
							// plain text, as they also do when no ')' follows.
							if (tagEndIndex != -1)
							{
								// found multiple dividers instead of just one
								foundTag = false;
								break;
							}

							tagEndIndex = j;
						}
						else if (text.charAt(j) == tagEndString.charAt(0))
						{
							// found the end of the tag
							foundTag = true;
							break;
						}
					}

					if (foundTag)
					{
						// A tag without ':' stops scanning. Everything from textStartIndex on,
						// this tag included, becomes one text span below.
						if (tagEndIndex == -1)
						{
							// the tag has no divider, so this is malformed .. we're done adding spans
							break;
						}

						// pull out the tag name and the contents
						String tagName = StringUtils.substring(text, tagBeginIndex, tagEndIndex - tagBeginIndex);
						// For $(F:3) at i 0, tagBeginIndex is 2, the divider 3 and j 5, giving
						// name F and contents 3. substring takes a start and a length.
						String tagContents = StringUtils.substring(text, tagEndIndex + 1, j - tagEndIndex - 1);

						// construct the tag
						Span tag = createSpan(tagName, tagContents);

						// Unrecognized names come back null and the tag text stays plain. On
						// success, i is set to the ')' so the newline check cannot match it and
						// i++ moves past it.
						if (tag != null)
						{
							// add up anything up til this tag that hasn't been added yet
							// as a plain text tag
							if (textStartIndex < i)
							{
								tags.add(TextNode.createText(StringUtils.substring(text, textStartIndex, i - textStartIndex)));
							}

							// add this tag
							tags.add(tag);

							// this is now the furthest point for which we've processed text
							textStartIndex = j + 1;

							// start searching again at the character after
							// the ')' that terminated this tag
							i = textStartIndex - 1;
						}
					}
				}

				// on a newline, emit the pending text as its own span
				if (text.charAt(i) == '\n' && textStartIndex != i)
				{
					// Text before a '\n' is emitted, and the '\n' starts the next span, because
					// layoutLines breaks lines on text spans that begin with '\n'. Each of several
					// consecutive newlines gets its own span.
					tags.add(createSpan(null, StringUtils.substring(text, textStartIndex, i - textStartIndex)));
					textStartIndex = i;
				}
            	
				i++;
			}

			// Empty text adds nothing here, so the result is an empty list.
			if (textStartIndex != text.length())
			{
				// whatever was left over between the last tag and the end of the string can be added as text now
				tags.add(TextNode.createText(StringUtils.substring(text, textStartIndex, text.length() - textStartIndex)));
			}

			// now go through all the tags looking for any tags that are not interruptable
			// and combine them into a node that is a heirarchy
			SpanList outTags = SpanList.withCapacity(tags.size());
			
			// A NOBR start raises the level and an end lowers it. While the level is above zero,
			// spans collect in nonBreakBuffer, and on returning to zero they become one GroupNode.
			// [a, start, b, end, c] becomes [a, Group(start, b, end), c].
			int recursisionLevel = 0;
			SpanList nonBreakBuffer = SpanList.create();
			for (int j = 0; j < tags.size(); j++)
			{
				// percolate the recursion level up or down
				if (tags.get(j) instanceof NoBreakSpan)
				{
					if (((NoBreakSpan)tags.get(j)).isStart)
					{
						recursisionLevel++;
					}
					else
					{
						recursisionLevel--;
					}
				}

				nonBreakBuffer.add(tags.get(j));
				
				if (recursisionLevel == 0)
				{
					// we've finished adding all the necessary tags into the group
					// buffer so we need to flush it
					if (nonBreakBuffer.size() > 1)
					{
						// create the group tag and add it
						Span noBreakSpan = GroupNode.createGroup(nonBreakBuffer);
						outTags.add(noBreakSpan);
					} else {
						// A lone span, which includes any span outside NOBR, is passed through
						// unwrapped.
						outTags.add(nonBreakBuffer.get(0));
					}
                                    
					nonBreakBuffer.clear();
				}
			}
			
			// the nonBreakBuffer must be empty and the group tag must not be in progress
			// if not we'll dump it's buffered tags into the non group buffer
			if (nonBreakBuffer.size() > 0)
			{
				// Unbalanced NOBR tags leave the level nonzero, so the still-buffered spans are
				// appended ungrouped.
				outTags.addAll(nonBreakBuffer.toArray());
				nonBreakBuffer.clear();
			}

			tags = outTags;
		}

		return tags;
	}

	// builds the markup string from the tags
	public static String toMarkup(SpanList tags)
	{
		// insert the tag and append it to the text	
		CharBuilder buf = CharBuilder.create();
		// Plain text is written raw, and other spans are written as $(tag:value), the form
		// parseMarkup reads.
		for (int i = 0; i < tags.size(); i++)
		{
			if (StringUtils.isEqual(tags.get(i).tag, null))
			{
				buf.appendString(tags.get(i).value);
			}
			else
			{
				buf.appendString(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("$(", tags.get(i).tag), ":"), tags.get(i).value), ")"));
			}
		}
		
		return buf.build();
	}
	
	// word wraps the paragraph to fit within the given width and returns an array of new paragraphs
	public static Paragraph[] wrap(Paragraph paragraph, DrawContext context, float width)
	{
		// Each laid-out line becomes its own Paragraph with the source factory. There is always at
		// least one, even when there are no spans.
		final BlockList wrappedLines = layoutLines(paragraph.getSpans(), context, width);

		Paragraph[] paragraphs = new Paragraph[wrappedLines.size()];
		for(int index = 0; index < paragraphs.length; index++) {
			paragraphs[index] = Paragraph.create(wrappedLines.get(index), paragraph.getTagFactory());
		}
        
		return paragraphs;
	}
	
	// Process each span to fill lines. When arriving to the end of a line insert the span into a new line
	public static BlockList layoutLines(SpanList possibleSpans, DrawContext context, float maxWidth)
	{
		// line length so far for the current line
		float currentLineWidth = 0;
            
		// a list that contains the line contents (tags)
		BlockList lines = BlockList.create();
        
		int currentLineIndex = 0;
		// Starts with one empty line so the result is never empty.
		lines.add(SpanList.create());

		for (int spanIndex = 0; spanIndex < possibleSpans.size(); spanIndex++)
		{
			// Spans are placed in order. A plain span beginning with '\n' first opens a new line
			// and is then placed on it.
			Span currentSpan = possibleSpans.get(spanIndex);

			// measure the current span
			float spanLength = currentSpan.measure(context).x;

			// if the tag is plain text and the text starts with a newline..
			if (StringUtils.isEqual(currentSpan.tag, null) && currentSpan.value.charAt(0) == '\n')
			{
				// start a new line
				currentLineWidth = 0;

				// add a new line
				currentLineIndex += 1;
				lines.add(SpanList.create());
			}

			// is the current line length + the new tag length going to go over the max
			// length? if so, then we're at the end of the line already
			while (currentLineWidth + spanLength > maxWidth)
			{
				// if this tag is a text tag, we can break it up into 2
				// if split fails, it's either because the tag is not text
				// or we can't split any more because a word doesn't fit
				float remainingRoomInLine = maxWidth - currentLineWidth;
				if (currentSpan instanceof TextNode)
				{
					// A non-null result is treated as [part that fits, remainder]. The first part
					// closes the current line, and the remainder is retested on a new one.
					Span[] splitSpans = ((TextNode)currentSpan).split(context, remainingRoomInLine);

					if (splitSpans != null)
					{
						// keep processing the new part
						currentSpan = splitSpans[1];
						spanLength = currentSpan.measure(context).x;

						// start a new line
						currentLineWidth = 0;

						// add a new line
						currentLineIndex += 1;
						lines.add(SpanList.create());
						
						// add the first part of the split to the previous line
						lines.get(currentLineIndex - 1).add(splitSpans[0]);
						
						// keep looping to make sure we can still fit this on a line
						continue;
					}
				}

				// A span too wide for an empty line is placed anyway, which ends the loop;
				// otherwise it moves to a new line. With width 100, 70 used and a 40-wide image, a
				// new line starts and the image is placed at 0.
				if (currentLineWidth == 0)
				{
					// we were already at the beginning of a line and can't fit this tag
					// in it so once you make the line any longer -- it would just automatically get wrapped anyway.
					break;
				}
					
				// start a new line
				currentLineWidth = 0;
					
				// add a new line
				currentLineIndex += 1;
				lines.add(SpanList.create());
			}
				
			// add the tag to the current line
			lines.get(currentLineIndex).add(currentSpan);
                
			currentLineWidth += spanLength;
		}
		
		return lines;
	}
    
	//----------------------------------------------------------
	// GET/SET
	//----------------------------------------------------------
	public final SpanList getSpans()
	{
		return this.spans;
	}
    
	public final void setSpans(SpanList spans)
	{
		// Copied, and text rebuilt, so getText matches these spans.
		this.spans = spans.copy();
		this.text = toMarkup(spans);
	}
	
	public final NodeFactory getTagFactory()
	{
		return this.tagFactory;   
	}
	
	public final void setTagFactory(NodeFactory factory)
	{
		this.tagFactory = factory != null ? factory : TagFactory.create();
	}
	
	public final String getText()
	{
		return this.text;
	}
	
	public final void setText(String text, boolean force)
	{
		// Reparses only when forced, when no text is set yet, or when the text changed.
		if (force || StringUtils.isEqual(this.text, null) || !StringUtils.equalsText(this.text, text))
		{
			this.text = text;
			this.spans = this.parseMarkup(text);
		}
	}
	
	//----------------------------------------------------------
	// METHODS
	//----------------------------------------------------------

	public static Paragraph create(String text, NodeFactory factory)
	{
		return new Paragraph().init(text, factory);
	}
	
	public final Paragraph init(String text, NodeFactory factory)
	{
		this.setTagFactory(factory);
		this.setText(text, false);
		return this;
	}

	public static Paragraph create(SpanList spans, NodeFactory factory)
	{
		return new Paragraph().initWithSpans(spans, factory);
	}
	
	public final Paragraph initWithSpans(SpanList spans, NodeFactory factory)
	{
		this.setTagFactory(factory);
		this.setSpans(spans);
		return this;
	}
  
	public Span createSpan(String name, String contents)
	{
		// A null name means plain text. The factory returns null for unknown names.
		return StringUtils.isEqual(name, null) ? TextNode.createText(contents) : this.tagFactory.create(name, contents);
	}
	
	public final void begin(DrawContext context)
	{
		for (int i = 0; i < this.spans.size(); i++)
		{
			(spans.get(i)).begin(context);
		}
	}
       
	public final void draw(DrawContext context, float x, float y)
	{
		// begin runs on every span before any is drawn, so state-setting spans apply to the whole
		// paragraph.
		this.begin(context);
		this.drawSpans(context, x, y);
		this.end(context);
	}
    
	public final void end(DrawContext context)
	{
		for (int i = 0; i < this.spans.size(); i++)
		{
			(spans.get(i)).end(context);
		}
	}
	
	public final void drawSpans(DrawContext context, float x, float y)
	{
		// measure and draw each span vertically aligned 
		// relative to the size of the paragraph
		final PointF paraSize = this.measure(context.copy(), 0, -1);
		float ox = x;
		
		for (int i = 0; i < this.spans.size(); i++) {
			// measure the span
			final PointF spanSize = this.spans.get(i).measure(context);
			float oy = 0.0f;
			
			// vertically align the span according to lineAlign (1 = top, 0 = center, 2 = bottom)
			if (context.lineAlign != 1)
			{
				if (context.lineAlign == 0)
				{
					// On a 20-high line with a 12-high span, center shifts the span by 4 and
					// bottom by 8.
					oy += (paraSize.y - spanSize.y) / 2f;
				}
				else if (context.lineAlign == 2)
				{
					oy += (paraSize.y - spanSize.y);
				}
			}

			// draw
			this.spans.get(i).draw(context, ox, y + oy);
			
			// draw a debug rect
			DebugDraw.drawRect(ox, y + oy, spanSize.x, spanSize.y, 0xFF00);
						
			// Move the x axis down the distance of the total width of the tag
			ox += spanSize.x;
		}
		
		DebugDraw.drawRect(x, y, paraSize.x, paraSize.y, 0xFFFF);		
	}
}
