package com.teltatra.game.core;

import com.teltatra.hugo.HugoUserRanking;

import java.util.HashMap;

/**
 * Users of a ranking response by user id.
 */
public class UserMap {

    public HashMap<Integer, HugoUserRanking> users = new HashMap<Integer, HugoUserRanking>();

    public static UserMap create() {
        return new UserMap();
    }

    public final void put(int userId, HugoUserRanking user) {
        users.put(userId, user);
    }

    public final boolean containsKey(int userId) {
        return users.containsKey(userId);
    }

    /**
     * Returns null when no user has this id.
     */
    public final HugoUserRanking get(int userId) {
        return users.get(userId);
    }
}
