package com.teltatra.game.layout.rows;

import com.teltatra.model.SlotValue;

/**
 * The star frame of a troop row: count slots, each showing the given image.
 */
public class Frame {

    /**
     * A count of 0 gives an empty frame.
     */
    public static SlotValue[] create(int count, int imageId) {
        return SlotValue.createArray(count, imageId);
    }
}
