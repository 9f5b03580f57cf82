/*
 * Resolves placeholders for one item cell from its own public fields and from the resource rows of
 * the HUD menu's event context. create() records the resource type. findResourceId looks for a row
 * of that type and, when one exists, asks GameScreen.scaleValue for the amount. getBuildCost
 * formats that amount, and getBuildCostColor compares it with the row of resource id 21. There is
 * no matches override, so the data comes only from the fields and those global screens.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.ResourceAmountList;
import com.teltatra.layout.ValueResolver;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.ResourceAmount;

public class ItemBinding extends ValueResolver {
/*properties*/
        public int slot;
        /**
         * Compared against each row's resource id in findResourceId and passed to scaleValue
         * together with slot, which stays 0 unless set.
         */
        public int resourceType;
        public String eventFunction;
        public int itemImage;
        public int buildCostCurrencyImage;
        public String iapQuantity;
        public boolean iapQuantityCollapsed;
        public String name;







/*functions*/
    public static ItemBinding create(int cellType){
        return new ItemBinding().setResourceType(cellType);
    }

    /*color of the build cost: red when the value of the first row of type 21 is below the required amount*/
    public final int getBuildCostColor(){
        ResourceAmount cursor;
        int i;

        // Reads the live list on each call, so the color follows the current menu state.
        ResourceAmountList list = HudScreen.getInstance().getMenu().eventContext.entries;

        for(i = 0; i < list.getSize(); ++i) {
            cursor = list.get(i);

            if(cursor.getResource().id == 21){
                // Example: a row value of 50 against a cost of 80 returns 0xff0000, and 80 or more
                // returns 0xffffff. When no row of resourceType exists the cost is -1, so any row
                // value of -1 or more gives 0xffffff.
                int playerHas = cursor.getValueX();
                int cost = findResourceId();
                return playerHas >= cost ? 0xffffff : 0xff0000;
            }
        }
        return 0xffffff;
    }


    /*formatted build cost, or a fallback text when no row matches the resource type*/
    public final String getBuildCost() {
        int mResourceId = findResourceId();
        // The -1 from findResourceId means no row matched, not a real amount.
        if(mResourceId == -1){
            return "Unknown resource";
        }
        return GameScreen.getInstance().hud.formatResource("",mResourceId,21,-1);
    }

    public final int findResourceId(){
        ResourceAmountList list = HudScreen.getInstance().getMenu().eventContext.entries;
        ResourceAmount cursor;
        int i;

        for(i=0;i<list.getSize();i++){
            cursor = list.get(i);
            if(cursor.getResource().id == resourceType){
                // The result depends only on resourceType and slot, not on the matched row's own
                // value, and the scan stops at the first hit.
                return GameScreen.getInstance().scaleValue(resourceType, slot);
            }
        }
        return -1;
    }











    // resolvers for "{Key}" placeholders; other keys are returned as they are or as defaults
    @Override
    public String resolveString(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{Name}")) {
                // Returns the field as is, which stays null until something assigns it; the same
                // holds for "{EventFN}" and "{IAPQuantity}".
                return name;
            }
            else if (key.equals("{BuildCost}")) {
                return getBuildCost();
            }
            else if (key.equals("{EventFN}")) {
                return eventFunction;
            }
            else if (key.equals("{IAPQuantity}")) {
                return iapQuantity;
            }
            else {
                return super.resolveString(key);
            }
        }
        return key;
    }

    @Override
    public int resolveInt(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            // Key names are case-sensitive: "{itemImage}" starts lower-case while
            // "{BuildCostCurrencyImage}" does not.
            if (key.equals("{itemImage}")) {
                return itemImage;
            }
            else if (key.equals("{BuildCostCurrencyImage}")) {
                return buildCostCurrencyImage;
            }
            else if (key.equals("{BuildCostColor}")) {
                return getBuildCostColor();
            }
            else {
                return super.resolveInt(key);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveBoolean(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{IAPQuantityCollapsed}")) {
                return iapQuantityCollapsed;
            }
            else if (key.equals("{Disabled}")) {
                return disabled;
            }
            else {
                return super.resolveBoolean(key);
            }
        }
        return false;
    }

    /*the quantity badge: its text is "{IAPQuantity}", its collapsed flag "{IAPQuantityCollapsed}"*/
    public final void setLabel(String text){
        iapQuantity = text;
    }

    public final String getLabel(){
        return iapQuantity;
    }

    public final void setItemCollapsed(boolean collapsed){
        iapQuantityCollapsed = collapsed;
    }

    public final boolean isItemCollapsed(){
        return iapQuantityCollapsed;
    }

    /*"{Disabled}", as TitledButtonBinding reads it: set while the item's button cannot be used*/
    public final void setDisabledBinding(boolean value){
        disabled = value;
    }

    public boolean disabled;

    public final ItemBinding setResourceType(int type){
        chain();
        resourceType = type;
        return this;
    }
}
