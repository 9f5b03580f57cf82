/*
 * Resolves resource placeholders for one resource id. It scans the entries of the HUD menu's event
 * context for the first ResourceAmount whose resource id matches. That entry's value X is the
 * current amount and its value Y the maximum; the name, the formatted amount, the maximum text and
 * the fill percentage are all derived from them. There is no matches() override, so the id comes
 * only from create() or setResourceId.
 */
package com.teltatra.ui.binding;

import com.teltatra.app.util.TextUtil;
import com.teltatra.collections.ResourceAmountList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.ResourceAmount;

public class ResourceBinding extends ValueResolver {
  /**
   * This is matched against getResource().id of each entry. The name lookup uses that entry's
   * separate resourceId field instead.
   */
  public int resourceId;

  public static ResourceBinding create(int resourceType) {
    return new ResourceBinding().setResourceId(resourceType);
  }

  public final int getResourcePercentage() {
    // A missing HUD instance, menu or event context yields 0, and so does an id with no entry.
    if(HudScreen.getInstance() != null && HudScreen.getInstance().getMenu() != null && HudScreen.getInstance().getMenu().eventContext != null) {
      ResourceAmountList resources = HudScreen.getInstance().getMenu().eventContext.getEntries();

      for (int i = 0; i < resources.getSize(); i++) {
        ResourceAmount resource = resources.get(i);
        if (resource.getResource().id == resourceId) {
          int amount = resource.getValueX();
          int max = resource.getValueY();

          // The ratio is scaled by 100 and passed to MathUtil.ceilFloat. For example, amount 37
          // and max 40 give a product of 92.5. The division is in float, so a max of 0 does not
          // throw here.
          return MathUtil.ceilFloat((amount / (float) max) * 100.0f);
        }
      }
    }

    return 0;
  }

  public final int getResourceMaximum() {
    if(HudScreen.getInstance() != null && HudScreen.getInstance().getMenu() != null && HudScreen.getInstance().getMenu().eventContext != null) {
      ResourceAmountList resources = HudScreen.getInstance().getMenu().eventContext.getEntries();

      for (int i = 0; i < resources.getSize(); i++) {
        ResourceAmount resource = resources.get(i);
        if (resource.getResource().id == resourceId) {
          return resource.getValueY();
        }
      }
    }

    return 0;
  }

  public final int getResourceIcon() {
    // The icon id depends on the current HUD state mode.
    int mode = HudScreen.getInstance().getState().viewMode;

    // Any non-zero viewMode selects the first id. Only mode 0 reaches the second.
    if (mode != 0) {
      return -677558284;
    }

    return 1160038486;
  }

  public final String getResourceName() {
    // This reads the HUD chain without the null checks used by the percentage and maximum getters,
    // so HudScreen's instance, menu and event context must all be set. No matching entry gives an
    // empty string.
    ResourceAmountList resources = HudScreen.getInstance().getMenu().eventContext.getEntries();
    for (int i = 0; i < resources.getSize(); i++) {
      ResourceAmount resource = resources.get(i);

      if (resource.getResource().id == resourceId) {
        return StringTableAccess.lookupString(resource.getResource().resourceId);
      }
    }

    return "";
  }

  public final String getResourceAmount() {
    // Same preconditions as getResourceName. Value X is formatted with TextUtil.formatThousands,
    // and no match gives an empty string.
    ResourceAmountList resources = HudScreen.getInstance().getMenu().eventContext.getEntries();
    for (int i = 0; i < resources.getSize(); i++) {
      ResourceAmount resource = resources.get(i);

      if (resource.getResource().id == resourceId) {
        return TextUtil.formatThousands(resource.getValueX());
      }
    }

    return "";
  }

  public final ResourceBinding setResourceId(int resourceId) {
    chain();

    this.resourceId = resourceId;
    return this;
  }

  @Override
  public String resolveString(String key) {
    // Only keys wrapped in braces are placeholders; anything else is returned as is.
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return key;
    } else if ("{ResourceName}".equals(key)) {
      return getResourceName();
    } else if ("{ResourceAmount}".equals(key)) {
      return getResourceAmount();
    } else if ("{ResourceMaximum}".equals(key)) {
      // A string-table entry is fetched and its "%%1" replaced with the formatted maximum, so this
      // text differs from the plain number resolveInt returns for the same key.
      // "{ResourcePercentage}" and "{ResourceIcon}" have no text form here and go to
      // ValueResolver.
      return StringUtils.replace(StringTableAccess.lookupString(-676208581), "%%1", StringUtils.concat("", NumberFormat.format(getResourceMaximum())));
    }

    return super.resolveString(key);
  }

  @Override
  public int resolveInt(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return 0;
    } else if ("{ResourcePercentage}".equals(key)) {
      return getResourcePercentage();
    } else if ("{ResourceMaximum}".equals(key)) {
      return getResourceMaximum();
    } else if ("{ResourceIcon}".equals(key)) {
      return getResourceIcon();
    }

    return super.resolveInt(key);
  }

  @Override
  public float resolveFloat(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return 0;
    }

    return super.resolveFloat(key);
  }

  @Override
  public boolean resolveBoolean(String key) {
    if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
      return false;
    }

    return super.resolveBoolean(key);
  }

  @Override
  public StyleSet resolveStyle(String key) {
    return super.resolveStyle(key);
  }

}
