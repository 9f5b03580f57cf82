package com.teltatra.core.collections;

import com.teltatra.game.hugo.ClientState;

/**
 * The ClientState items of a list request.
 */
public class ItemNumberList extends ResultList<ClientState> {
    public static ItemNumberList create() {
        return new ItemNumberList();
    }

    public final ClientState getUser(int index) {
        return get(index);
    }
}
