package com.teltatra.rfnative.rflib;

import android.graphics.BitmapFactory;

import com.teltatra.cache2.ListNode;
import com.teltatra.cache2.ObservableList;
import com.teltatra.cache2.Observer;
import com.teltatra.cache2.Size;
import com.teltatra.collections.SpriteDraw;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StatsMessage;

/**
 * Keeps the textures (StatsMessage nodes) that sprites use. Activated and deactivated textures
 * arrive on the dispatcher thread through onNode: state 2 ends in state 1 (usable) and state 3
 * drops the texture's resource and ends in state 0. A texture's image arrives through onCreated,
 * which sizes the texture and gives it its TextureResource.
 */
public class ObjectRenderer extends ObservableList implements Observer {

	@Override
	public void onNode(ListNode target) {
		StatsMessage texture = (StatsMessage) target;
		if (texture.getState() == 2) {
			texture.setState(1);
		}
		else if (texture.getState() == 3) {
			texture.payload = null;
			texture.setState(0);
		}
	}

	/** Gives a usable texture its TextureResource if it has none yet. */
	public void load(StatsMessage texture) {
		if (texture.payload == null) {
			texture.payload = TextureResource.create(texture.code, true);
		}
	}

	/**
	 * Reads the image size from the loaded bytes, so sprites can map into the texture, and completes
	 * the draw step with that size.
	 */
	@Override
	public void onCreated(SpriteDraw t) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (t.data != null) {
			BitmapFactory.decodeByteArray(t.data, 0, t.data.length, options);
		}
		t.span = new Size().setSize(options.outWidth, options.outHeight);
		t.texture.tier = options.outWidth;
		t.texture.level = options.outHeight;
		t.texture.payload = TextureResource.create(t.texture.code, true);
		t.complete();
	}

	/** A texture in use whose settings changed: its resource is rebuilt with the new ones. */
	@Override
	public void onReady(StatsMessage table) {
		if (table.payload != null) {
			table.payload = TextureResource.create(table.code, true);
		}
	}

	/** No sprite uses the texture any more: it is let go. */
	@Override
	public void onExpired(StatsMessage table) {
		demote(table);
	}

	/** A texture that is not kept in the list: its resource goes and its sprites are released. */
	@Override
	public void onReleased(StatsMessage table) {
		table.payload = null;
		SpriteManager.removeByTexture(table);
	}
}
