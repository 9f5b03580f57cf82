/*
 * Getters for a unit's health, level, combat and mana values, name and description, indexed bonus,
 * trait, affix and modifier lookups, and reset.
 */
package com.teltatra.unit;

public interface StatSource {
  int getHealth();

  int getMaxHealth();

  int getLevel();

  int getAttack();

  int getDefense();

  int getSpeed();

  int getMana();

  int getMaxMana();

  String getName();

  String getDescription();

  int getRarity();

  void reset();

  int getBonusAt(int index);

  int getTraitAt(int index);

  int getAffixAt(int index);

  int getModifierAt(int index);
}
