package com.teltatra.app.util;

import com.teltatra.collections.DispatchEntryList;
import com.teltatra.collections.FontLookup;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Keeps a list of tinted text lines and draws them stacked from the top left of the screen.
 * Lines are only added while the game is in state 2 and chat is switched on.
 */
public class CommandCenter {

	public static DispatchEntryList dispatcher;

	/**
	 * Must run before clear, renderAll or enqueue, because dispatcher stays null until then.
	 */
	public static void init() {
		dispatcher = DispatchEntryList.create();
	}

	public static void clear() {
		dispatcher.clear();
	}

	public static void renderAll() {
		int curY = 10;

		for (int i = 0; i < dispatcher.getSize(); i++) {
			DispatchEntry entry = dispatcher.get(i);

			// The entry's id is used as the tint. The previous tint is put back so it does not
			// leak into later drawing.
			int prevTint = Renderer.getTint();
			Renderer.setTint(entry.id);
			FontLookup.drawText(0xa87da6ac, entry.name, (float) 10, (float) curY, 0.5F, 0.5F, 1.0F, 1.0F, 0, 0xffffffff, 0, 0);
			// Each line moves down by half the font's height.
			curY += (int) (FontLookup.getFont(0xa87da6ac).getHeight() * 0.5F);
			Renderer.setTint(prevTint);
		}

	}

	public static void enqueue(String text, String source, int id, boolean force) {
		// Entries are dropped unless the state is 2 and chat is on. force lets empty text through.
		if (PlayerOptions.getState() == 2 && PlayerOptions.getInstance().chatOn)
			if (force || StringUtils.isNotEmpty(text)) {
				DispatchEntry entry = DispatchEntry.create();
				entry.name = source;
				entry.id = id;
				dispatcher.add(entry);
			}
	}
}
