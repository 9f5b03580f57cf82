package com.teltatra.game.layout.rows;

import com.teltatra.model.ListStyle;
import com.teltatra.model.SlotValue;

/**
 * A troop image with its count and star frame, shown through TroopStarsText.
 */
public class TroopRow {

    public static ListStyle create(int imageId, int count, SlotValue[] frame, String showInfoFn, int overlayImageId, boolean countHidden) {
        return ListStyle.create(imageId, count, frame, showInfoFn, overlayImageId, countHidden);
    }

    public static ListStyle obtain() {
        return ListStyle.createDefault();
    }
}
