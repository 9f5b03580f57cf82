package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

/**
 * Single-method callback that receives the completed CallbackTask.
 */
public interface ResultCallback {  
    void onResult(CallbackTask res);  
}
