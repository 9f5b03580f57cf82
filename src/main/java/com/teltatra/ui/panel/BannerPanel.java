/*
 * Lazily builds one banner page, loaded from the "BannerData" backdrop text, and adds it as a
 * target of this unit view. init builds it at once when the source state is 1. A later state event
 * that finds state 1 and no page yet builds it then, and the null check keeps a second page from
 * being made.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.hugo.page.Page;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.app.util.FactionBackdropTextLoader;
import com.teltatra.events.Message;
import com.teltatra.unit.BannerLoader;

public class BannerPanel extends UnitView {
	
	/**
	 * Stays null until state 1 is seen; accept relies on this null to decide whether to build the
	 * page.
	 */
	public Page bannerData = null;
	
	public final static BannerPanel create(BannerLoader use, SceneRenderer in){return new BannerPanel().init(use, in);}

	/**Creates the banner page and attaches it to this view*/
	public final Page createBannerData() {Page frame = Page.createPage(728387023, null, null, null);

		frame.setPendingData(FactionBackdropTextLoader.load("BannerData"));
		
		addTarget(frame);
		
		return frame;
	}

	public final BannerPanel init(BannerLoader use, SceneRenderer in) {super.init(use, in);
	
		if(use.state == 1){
			
			bannerData = createBannerData();
		}
		
		return this;
	}

	/**Receive State Events*/
	@Override
	public boolean accept(Message msg) {
		super.accept(msg);
		
		if (msg.source == stateEvent) {
			
			switch(getState().state){
				
			  case 1:
				  if(bannerData == null){
					  bannerData = createBannerData();
				  }
				  break;
			}
			
			return true;
		} else return false;
	}
}
