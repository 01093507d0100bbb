package com.calberia.rtc.callback;

import com.calberia.rtc.model.CallStateBean;
import com.calberia.rtc.model.ThroughMessageBean;

/**
 * Describe various call state callback.
 */
public interface CallStateFunctionCallbackListener {

    /**
     * Call status change callback.
     * @param callBean See {@link CallStateBean}
     */
    void onCallStateChanged(CallStateBean callBean);

    /**
     * Through message callback.
     * @param bean See {@link ThroughMessageBean}
     */
    void onThroughMessage(ThroughMessageBean bean);

    /**
     * Call command callback.
     * @param json command data
     */
    void onCallCommand(String json);
}
