package com.teltatra.core.collections;

import com.teltatra.collections.DonationRequestList;

/**
 * The DonationRequest items of a list request, as the DonationRequestList that results are handed on in.
 */
public class ItemBlobList extends DonationRequestList {
    public static ItemBlobList create() {
        return (ItemBlobList) new ItemBlobList().useEmpty();
    }
}
