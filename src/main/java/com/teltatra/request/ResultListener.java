package com.teltatra.request;

import com.teltatra.collections.ItemBgList;
import com.teltatra.collections.ItemBvList;
import com.teltatra.collections.ItemCdList;
import com.teltatra.core.collections.ItemFlagList;
import com.teltatra.collections.QuestList;

/**
 * Callback handlers for when data is received in RequestController
 */
public interface ResultListener {
    /**
     * One overload for each result list type. Which one is called depends on the request.
     */
    public void onResult(ItemFlagList request);

    public void onResult(ItemBgList request);

    public void onResult(ItemCdList request);

    public void onResult(ItemBvList request);

    public void onResult(QuestList request);

    /**
     * Called when the count of outstanding requests reaches zero.
     */
    public void onAllComplete();

  /**
   * Called once for each failed request.
   */
  public void onError();

}
