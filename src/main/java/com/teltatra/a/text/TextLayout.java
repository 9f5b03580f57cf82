/*
 * Holds one source Paragraph, wraps it into one paragraph per line at a given width, and caches
 * their total measured size. setContent must run before draw, setText or setWidth, because it
 * supplies the DrawContext those methods read. Each later change to text, width or spacing rewraps
 * or remeasures the lines. Measuring and drawing work on context.copy() results rather than on the
 * stored context.
 */
package com.teltatra.a.text;

import com.teltatra.collections.ParagraphList;
import com.teltatra.rfnative.rflib.MathUtil;

public class TextLayout
{
	//----------------------------------------------------------
	// VARS
	//----------------------------------------------------------	
	public Paragraph paragraph;
	
	/**
	 * One Paragraph per wrapped line, rebuilt by setWidth through Paragraph.wrap.
	 */
	public ParagraphList lines;
   
	/**
	 * Cached result of measure. It is set to null when setLineSpacing runs with no context, and it
	 * is read by setWidth and the getMeasured methods.
	 */
	public PointF size;
	
	/**
	 * Gap added between lines, always multiplied by context.originY where it is used.
	 */
	public float lineSpacing;
	
	public float width;
	
	public DrawContext context;
	
	public NodeFactory tagFactory;
	
	//----------------------------------------------------------
	// METHODS
	//----------------------------------------------------------

	public final PointF measure(DrawContext context)
	{
		// find the size of the wrapped lines
		PointF outSize = PointF.of(0, 0);
		for (int i = 0; i < lines.size(); i++)
		{
			PointF lineSize = lines.get(i).measure(context, 0, -1);

			outSize.x = MathUtil.max(lineSize.x, outSize.x);
			outSize.y += lineSize.y;

			// compute the y origin for the next line
			if (i < lines.size() - 1)
			{
				outSize.y += context.originY * this.getLineSpacing();
			}
		}

		return outSize;
	}

	public final void onLayout(DrawContext context, float x, float y)
	{
	}
	
	public static TextLayout create(NodeFactory tagFactory)
	{
		return new TextLayout().init(tagFactory);
	}
	
	public final TextLayout init(NodeFactory tagFactory)
	{
		// A null factory falls back to a new TagFactory, and the paragraph is built with the same
		// factory.
		this.tagFactory = tagFactory != null ? tagFactory : TagFactory.create();
		// Starts from null text. The cast selects the String overload of Paragraph.create.
		paragraph = Paragraph.create((String)null, this.tagFactory);
		return this;
	}
	
	public final void setContent(DrawContext context, String text, float width)
	{
		(paragraph).setText(text, false);
		this.context = context;
		// Forcing makes the lines rewrap even when the width is unchanged, since the text may have
		// changed.
		setWidth(width, true);
	}
	
	public final float setAlpha(float alpha)
	{
		// Writes into the stored context, so later measuring and drawing see the new scale.
		context.scale = alpha;   
		return alpha;
	}
	
	public final float setLineSpacing(float lineSpacing)
	{
		this.lineSpacing = lineSpacing;
		if (context != null)
		{
			// Spacing changes the total height, so the cached size is recomputed.
			this.size = measure(context.copy());
		}
		else
		{
			this.size = null;
		}
		return lineSpacing;
	}
	
	public final void setText(String text)
	{
		this.setContent(context, text, width);
	}
	
	public final void setWidth(float w, boolean force)
	{
		if (force || this.width != w)
		{
			this.width = w;

			// Without force, the lines rewrap only if the new width differs from the measured
			// width. This reads size.x, so an earlier setContent must have filled size.
			if (force || this.width != this.size.x)
			{
				this.lines = ParagraphList.of(Paragraph.wrap(this.paragraph, this.context.copy(), this.width));

				this.size = this.measure(context.copy());
			}
		}
	}

	public final float getMeasuredWidth()
	{
		return this.size.x;
	}

	public final float getMeasuredHeight()
	{
		return this.size.y;
	}
	
	public final String getText()
	{
		return this.paragraph.getText();
	}

	public final float getLineSpacing()
	{
		return this.lineSpacing;
	}
	
	public final void draw(float x, float y)
	{
		// dc is shared by every line, so an alignment set by a tag on one line carries into the
		// following lines unless another tag changes it.
		DrawContext dc = context.copy();

		this.onLayout(dc, x, y);
		
		for (int i = 0; i < this.lines.size(); i++)
		{
			// begin runs first so that alignment spans on this line update dc before the line is
			// positioned.
			this.lines.get(i).begin(dc);

			// compute the x origin of the line based on the horizontal alignment
			float ox = x;
			// Measured against dc.copy() rather than dc, because measure on spans such as FontSpan
			// writes into the context it receives.
			PointF lineSize = this.lines.get(i).measure(dc.copy(), 0, -1);
                                
			switch (dc.align)
			{
				case 0: // center
					ox = x + (this.width - lineSize.x) / 2f;
					break;

				case 2: // right
					ox = x + this.width - lineSize.x;
					break;

				case 1: // left
				default:
					ox = x;
					break;
			}

			// cache the line height because this changes depending on which tags are on the line
			// when we draw the paragraph
			float lineHeight = lineSize.y;

			// draw the paragraph
			this.lines.get(i).drawSpans(dc, ox, y);
                                                    
			// Advances to the next line by this line's height plus the origin-scaled spacing.
			y += lineHeight + this.getLineSpacing() * dc.originY;

			// end runs after drawing, mirroring the begin call that opened the line.
			this.lines.get(i).end(dc);
		}
	}
}
