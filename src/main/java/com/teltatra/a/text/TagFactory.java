package com.teltatra.a.text;

import com.teltatra.app.util.TextUtils2;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Builds spans from markup tag names, case-insensitively. Any name not listed returns null, which
 * leaves the tag as plain text in parseMarkup.
 */
public class TagFactory implements NodeFactory
{
	public static String scaledImageTag(int imageId)
	{
		return StringUtils.concat(StringUtils.concat("$(IS:", NumberFormat.format(imageId)), ")");
	}
    
	public static String pushColorTag(String color)
	{
		return StringUtils.concat(StringUtils.concat("$(PUSH_FC:", color), ")");
	}

	/**
	 * Start and end must be balanced for parseMarkup to group the spans between them.
	 */
	public static String noBreakStartTag()
	{
		return "$(NOBR:start)";
	}

	public static String noBreakEndTag()
	{
		return "$(NOBR:end)";
	}

	public static String popColorTag()
	{
		// The contents are empty, but the ':' is required because parseMarkup stops at a tag
		// without one.
		return "$(POP_FC:)";
	}

	public static TagFactory create()
	{
		return new TagFactory().initialize();
	}
	
	@Override
	public Span create(String tagName, String tagContents)
	{
		// all tags are case-insensitive, so we'll upper case the tag name
		tagName = TextUtils2.toUpperAscii(tagName);

		// The upper-cased name is also stored as the span tag, so toMarkup writes names back in
		// upper case.
		Span tag = null;
        
		if (StringUtils.equalsText(tagName, "NOBR"))
		{			
			// NoBreakSpans makes their contents non-interruptable
			// by tags that would cause word or span wrapping.
			tag = NoBreakSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "I"))
		{
			// inline image
			tag = ImageSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "IS"))
		{
			// inline image scaled to the current font
			tag = ScaledImageSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "FC"))
		{
			// font color object
			tag = ColorSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "PUSH_FC"))
		{
			// pushes a color and sets the renderer's tint
			tag = PushColorSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "POP_FC"))
		{
			// pops the last color on the stack and sets the renderer's tint
			tag = PopColorSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "F"))
		{
			// changes the current font
			tag = FontSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "S"))
		{
			// allocates square-shaped empty space
			tag = SquareSizeNode.createSquare(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "SX"))
		{
			// allocates empty space horizontally
			tag = WidthSizeNode.createWidth(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "SY"))
		{
			// allocates empty space vertically
			tag = HeightSizeNode.createHeight(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "A"))
		{
			// sets the pen alpha
			tag = AlphaSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "ALIGNH"))
		{
			// sets the horizontal alignment of the line
			tag = AlignHorizontalSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "ALIGNV"))
		{
			// sets the vertical alignment of spans in the line
			tag = AlignVerticalSpan.create(tagName, tagContents);
		}      
		else if (StringUtils.equalsText(tagName, "SPR"))
		{
			// sprite
			tag = AnimationNode.createAnimation(tagName, tagContents);
		}      
				
		return tag;
	}
	
	public final TagFactory initialize()
	{
		return this;
	}
}
