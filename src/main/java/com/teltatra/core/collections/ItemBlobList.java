package com.teltatra.core.collections;

import com.teltatra.collections.ItemBxList;

/**
 * The DonationRequest items of a list request, as the ItemBxList that results are handed on in.
 */
public class ItemBlobList extends ItemBxList {
    public static ItemBlobList create() {
        return (ItemBlobList) new ItemBlobList().useEmpty();
    }
}
