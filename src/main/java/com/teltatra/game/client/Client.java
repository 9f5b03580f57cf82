package com.teltatra.game.client;

import com.teltatra.spriter.GameScreen;

/**
 * The client's services that the store panels use.
 */
public class Client {

    public static Client instance;

    public Pricing pricing = new Pricing();

    public static Client getInstance() {
        if (instance == null)
            instance = new Client();
        return instance;
    }

    /**
     * Ruby prices of resources, at the rate GameScreen.scaleValue applies.
     */
    public static class Pricing {

        /**
         * The ruby cost of amount of resourceType, times quantity; item is not consulted.
         */
        public final int getCost(Object item, int amount, int resourceType, int quantity) {
            return GameScreen.getInstance().scaleValue(resourceType, amount) * quantity;
        }
    }
}
