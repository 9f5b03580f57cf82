/*
 * Adapts a unit's chain group to the Bundle interface. Each Bundle getter forwards to a
 * differently named stat getter of the unit currently selected for that group, so getTier returns
 * health and getPrice returns mana. getStats picks that unit from the group at the index given by
 * the client state's item cost, caching it until the cost changes.
 */
package com.teltatra.unit;

import com.teltatra.cache.Bundle;
import com.teltatra.game.hugo.ClientState;

public class StatLookup implements Bundle, HasStats {
  public Chain group;
  /**
   * -1 marks that no lookup has been done yet.
   */
  public int cachedGroupHash = -1;
  public Unit cachedStats = null;

  public static StatLookup of(Unit stats) {
    return new StatLookup().bind(stats);
  }

  @Override
  public int getTier() {
    return this.getStats().getHealth();
  }

  @Override
  public int getSlot() {
    return this.getStats().getMaxHealth();
  }

  @Override
  public int getGroup() {
    return this.getStats().getLevel();
  }

  @Override
  public int getId() {
    // Reads the group directly, without refreshing the cached unit.
    return this.group.id;
  }

  @Override
  public int getExtraItemCount() {
    return this.getStats().getAttack();
  }

  @Override
  public int getItemCount() {
    return this.getStats().getDefense();
  }

  @Override
  public int getPrice() {
    return this.getStats().getMana();
  }

  @Override
  public int getDuration() {
    return this.getStats().getMaxMana();
  }

  @Override
  public int getCooldown() {
    return this.getStats().getSpeed();
  }

  @Override
  public String getName() {
    return this.getStats().getName();
  }

  @Override
  public String getDescription() {
    return this.getStats().getDescription();
  }

  @Override
  public StatSource getStats() {
    // The item cost is re-read on every call; the unit is looked up again when it has changed.
    int itemCost = ClientState.getInstance().getItemCost(this.group);

    // A changed cost reloads from index cost + 1, so cost 2 reads element 3. A cost of -1 equals
    // the unset marker and reloads on every call. The element must be a Unit or the cast throws.
    if (this.cachedGroupHash == -1 || this.cachedGroupHash != itemCost) {
      this.cachedGroupHash = itemCost;
      this.cachedStats = (Unit) this.group.getAt(itemCost + 1);
    }

    return this.cachedStats;
  }

  @Override
  public int getExtraAmount(int index) {
    return this.getStats().getBonusAt(index);
  }

  @Override
  public int getExtraItemId(int index) {
    return this.getStats().getTraitAt(index);
  }

  @Override
  public int getAmount(int index) {
    return this.getStats().getAffixAt(index);
  }

  @Override
  public int getItemId(int index) {
    return this.getStats().getModifierAt(index);
  }

  public final StatLookup bind(Unit stats) {
    // Requires stats.chains to have at least one entry; the getStats call below fills the cache
    // right away.
    this.group = stats.chains[0];
    this.getStats();

    return this;
  }
}
