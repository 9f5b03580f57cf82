package com.teltatra.core.collections;

import com.teltatra.hugo.DonationRequest;

/**
 * The DonationRequest items of a list request.
 */
public class ItemBlobList extends ResultList<DonationRequest> {
    public static ItemBlobList create() {
        return new ItemBlobList();
    }
}
