package com.teltatra.core.tasks;

/**
 * A single-method callback for a LongCellMessage result, so a lambda can implement it.
 */
public interface LongCellListener {

    void onResult(LongCellMessage result);

}
