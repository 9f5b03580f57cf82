package com.teltatra.core.tasks;

/**
 * A single-method callback for a StringMessageI result, so a lambda can implement it.
 */
public interface ResultListener3 {

    void onResult(StringMessageI result);

}
