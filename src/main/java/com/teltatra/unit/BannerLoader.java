/*
 * Static unit whose only job is to rebuild banner graphics. Both init, which takes a Delay class
 * template, and restore call reload, which runs the static loadBannerImages. That method picks
 * whose banner to show and reads four custom slots from that client state. It pushes the values
 * into the BannerData and BannerEditorData resources and refills the FGBannerImages style set with
 * one rule per BannerImageIds entry.
 */
package com.teltatra.unit;

import com.teltatra.engine.WorldModel;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.layout.StyleSet;
import com.teltatra.model.TaggedValue;
import com.teltatra.ui.binding.FactionBackdropText;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.tlv.tables.BannerImageIds;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.util.ResourceLoaderL;
import com.teltatra.game.hugo.ClientState;

// reloads the banner images when created or restored
public class BannerLoader extends StaticUnit
{
	public int marker = -47863478;

	public final BannerLoader init()
	{
		resetUnit();
		return this;
	}
	
	public static BannerLoader create()
	{
		return new BannerLoader().init();
	}
	
	/**
	 * Graphics are loaded right after base initialization, so a newly created loader shows the
	 * current banner.
	 */
	public final BannerLoader init(Delay temp, WorldModel src, int flags)
	{
		super.initialize(temp, src, flags);
		reload();
        return this;
	}
	
    public static BannerLoader create(Delay temp, WorldModel src, int flags)
	{
		return new BannerLoader().init(temp, src, flags);
	}
	
	public void restore(WorldPersistor reader)
	{
		super.restore(reader);
		this.reload(); // reload our graphics
	}

	@Override
	public void writeHeader(DataWriter writer) {
		// Type tag, field count and inherited fields; this class has no fields of its own.
		writer.writeInt(0x66d32b01);
		writer.writeInt(this.countFields());
		this.writeFields(writer);
	}

	@Override
	public int countFields() {
		int baseTotal = super.countFields();
		return baseTotal;
	}

	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
	}

	@Override
	public void readField(ValueReader reader, short key) {
		super.readField(reader, key);
	}

	@Override
	public int computeSize() {
	    int outSize = 0;
	    outSize += super.computeSize();
	    return outSize;
	}
	
	public final void reload()
	{
		loadBannerImages();
	}
	
	/**
	 * Static, so it can run without a unit instance; it reads the shared HUD and client state on
	 * each call.
	 */
	public static void loadBannerImages()
	{
		// what banner did we select?
		BattleScene st = HudScreen.getInstance().getBattleScene();
		ClientState user = ClientState.getInstance();
		
		// The opponent's banner replaces the local player's when attackType is non-zero and an
		// opponent exists.
		if(st.attackType != 0 && st.opponent != null)
		{
			user = st.opponent.userInfo;
		}
		
		FactionBackdropText template = ResourceLoaderL.load("BannerData");
		FactionBackdropText editor = ResourceLoaderL.load("BannerEditorData");
		
		// Slots 0 to 3 supply the banner, highlight, icon and icon tint values, each read with its
		// own second argument.
		int bannerDef = user.getCustomSlot(0, 0x9fbe67fb);
  		int factionDef;
  		
  		// viewMode 0 picks one faction image id, and any other value picks the second.
  		if(st.viewMode == 0)
  		{
  			factionDef = 0x2f69c97;
  		}
  		else
  		{
  			factionDef = 0xb7a17e9;
  		}
  		
  		
  		int iconDef = user.getCustomSlot(2, 0x28b9122d);
  		int iconTint  = user.getCustomSlot(3, 0);
  		
  		int highlight = user.getCustomSlot(1, 0xffffff);
  		
  		// Each template setter's return value goes to the matching editor setter; the faction
  		// image is set on the template only.
  		editor.setBgImage(template.setBgImage(bannerDef));
  		editor.setFgImage(template.setFgImage(iconDef));
  		
  		editor.setBgTint(template.setBgTint(highlight));
  		editor.setFgTint(template.setFgTint(iconTint));
  		template.setFactionImage(factionDef);
  		
  		// convert those images to graphics
  		StyleSet s5 = StyleSetCacheLoader.getStyleSetCached("FGBannerImages", true);
  		        
  		// Rule additions are wrapped in suspend and resume. resume still runs when BannerImageIds is
  		// empty.
  		s5.suspend();
        int ii;
        
        // Rules are added in BannerImageIds order.
        for (ii=0; ii < BannerImageIds.values.length; ii++)
        {
        	// Adds one rule per BannerImageIds entry, each with an empty tag string.
        	com.teltatra.layout.ValueResolver virtual = ViewFactory.create(TaggedValue.create(BannerImageIds.values[ii], ""));
        	
			s5.addRule(virtual);
        }
  		
  		s5.resume(0);
	}

}
