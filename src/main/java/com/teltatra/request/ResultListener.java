/*
 * Callbacks that RequestController invokes: one onResult overload per result list type, chosen by
 * the static type of each message's cursor, plus onError for a failed request and onAllComplete
 * once the pending count reaches zero.
 */
package com.teltatra.request;

import com.teltatra.collections.HugoAgentClassList;
import com.teltatra.collections.BonusStreakGroupList;
import com.teltatra.collections.PotionClassDataList;
import com.teltatra.core.collections.ItemFlagList;
import com.teltatra.collections.QuestList;

/**
 * Callback handlers for when data is received in RequestController
 */
public interface ResultListener {
    public void onResult(ItemFlagList request);

    public void onResult(HugoAgentClassList request);

    public void onResult(PotionClassDataList request);

    public void onResult(BonusStreakGroupList request);

    public void onResult(QuestList request);

    public void onAllComplete();

  public void onError();

}
