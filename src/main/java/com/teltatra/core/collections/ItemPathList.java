package com.teltatra.core.collections;

import com.teltatra.hugo.SelectRandomOpponentRequest;

/**
 * The SelectRandomOpponentRequest items of a list request.
 */
public class ItemPathList extends ResultList<SelectRandomOpponentRequest> {
    public static ItemPathList create() {
        return new ItemPathList();
    }
}
