package com.teltatra.hugo;

/**
 * Callback used by {@link com.teltatra.hugo.BattleUsage}.
 *
 */
public interface UsageCallback {
}
