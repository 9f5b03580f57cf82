package com.teltatra.core.tasks;

/**
 * A single-method callback for a StringMessageI result, so a lambda can implement it.
 */
public interface LongCellListener {

    void onResult(StringMessageI result);

}
