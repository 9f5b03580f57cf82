package com.teltatra.unit;

import com.teltatra.engine.game.ui.panel.stats.StatBundle;
import com.teltatra.hugo.UserInfo;

/**
 * Forwards every stat to the Unit that the user's item cost selects within the bound chain.
 */
public class StatLookup implements StatBundle, HasStats {
  public Chain group;
  public int cachedGroupHash = -1;
  public Unit cachedStats = null;

  public static StatLookup of(Unit stats) {
    return new StatLookup().bind(stats);
  }

  @Override
  public int getHealth() {
    return this.getStats().getHealth();
  }

  @Override
  public int getMaxHealth() {
    return this.getStats().getMaxHealth();
  }

  @Override
  public int getLevel() {
    return this.getStats().getLevel();
  }

  @Override
  public int getGroupId() {
    // Requires bind first, because group is set only there.
    return this.group.id;
  }

  @Override
  public int getAttack() {
    return this.getStats().getAttack();
  }

  @Override
  public int getDefense() {
    return this.getStats().getDefense();
  }

  @Override
  public int getMana() {
    return this.getStats().getMana();
  }

  @Override
  public int getMaxMana() {
    return this.getStats().getMaxMana();
  }

  @Override
  public int getSpeed() {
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
    // Once a unit is cached it is returned as is. The item cost is consulted only while the cache
    // is empty.
    if (this.cachedStats == null) {
      int itemCost = UserInfo.getInstance().getItemCost(this.group);

      // -1 marks that no lookup has happened yet.
      if (this.cachedGroupHash == -1 || this.cachedGroupHash != itemCost) {
        this.cachedGroupHash = itemCost;
        // Entries are offset by one, so cost 0 selects element 1 and cost 3 selects element 4.
        this.cachedStats = (Unit) this.group.getAt(itemCost + 1);
      }
    }

    return this.cachedStats;
  }

  @Override
  public int getBonusAt(int index) {
    return this.getStats().getBonusAt(index);
  }

  @Override
  public int getTraitAt(int index) {
    return this.getStats().getTraitAt(index);
  }

  @Override
  public int getAffixAt(int index) {
    return this.getStats().getAffixAt(index);
  }

  @Override
  public int getModifierAt(int index) {
    return this.getStats().getModifierAt(index);
  }

  public final StatLookup bind(Unit stats) {
    // Only the first chain is used, and the passed Unit itself is not stored. getStats runs
    // immediately so the cache is filled at construction.
    this.group = stats.chains[0];
    this.getStats();

    return this;
  }
}
