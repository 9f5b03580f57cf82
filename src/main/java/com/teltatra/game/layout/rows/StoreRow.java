package com.teltatra.game.layout.rows;

import com.teltatra.model.PriceItem;

/**
 * One store product, held in the PriceItem fields that ItemView reads; note is the row's command
 * (ItemView's {EventFN}). featured goes to
 * PriceItem.featured; PriceItem keeps no second flag, so quantityShown (false for every store row)
 * is not stored.
 */
public class StoreRow {

    public static PriceItem create(String name, String price, String note, int image, int rank, int color, boolean featured, boolean quantityShown, int order) {
        return PriceItem.create(name, price, note, image, rank, color, 0, featured, order);
    }
}
