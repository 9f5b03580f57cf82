/*
 * Chooses which of three variable maps a name refers to: a global map shared from the caller, and
 * local and player maps that each selector owns.
 */
package com.teltatra.engine;

public class ScopeStoreSelector {
    public TypedPropertyMap localStore;
    public TypedPropertyMap globalStore;
    public TypedPropertyMap playerStore;
    /**
     * Variables lent by the caller for one run; the caller sets it before and clears it after.
     */
    public TypedPropertyMap context;

    public final ScopeStoreSelector init(TypedPropertyMap globalStore) {
        this.globalStore = globalStore;
        this.localStore = TypedPropertyMap.createTyped();
        this.playerStore = TypedPropertyMap.createTyped();
        return this;
    }

    public static ScopeStoreSelector create(TypedPropertyMap typedpropertymap) {
        return new ScopeStoreSelector().init(typedpropertymap);
    }

    /**
     * The prefix picks the map: "G.score" goes to globalStore, "P.hp" to playerStore, anything
     * else such as "X.score" to localStore; names need two characters or more.
     */
    public TypedPropertyMap selectStore(String name) {
        if (name.charAt(1) == '.') {
            if (name.charAt(0) == 'G') {
                return this.globalStore;
            }
            if (name.charAt(0) == 'P') {
                return this.playerStore;
            }
        }
        return this.localStore;
    }

    /**
     * Drops the global map and starts empty local and player maps; context is left as is.
     */
    public final ScopeStoreSelector reset() {
        this.globalStore = null;
        this.localStore = TypedPropertyMap.createTyped();
        this.playerStore = TypedPropertyMap.createTyped();
        return this;
    }
}
