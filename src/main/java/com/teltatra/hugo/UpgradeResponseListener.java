/*
 * Callback that receives the finished task for an upgrade request.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface UpgradeResponseListener {  
    void onResponse(CallbackTask res);  
}
