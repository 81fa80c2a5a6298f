// Stand-in for Hannto's Avocado SDK (com.hannto.avocado.lib, vendor aar, not served):
// SendFileListener, the steps of AvocadoManager.createJob (job created, file sent).
package com.hannto.avocado.lib;

import com.hannto.laser.HanntoError;

import org.json.JSONObject;

public interface SendFileListener {
    /** response: {"result":{"job_id":n}} on success. */
    void onCreated(boolean isSuccess, JSONObject response, HanntoError error);

    void onProgressChange(boolean isSuccess, int progress, HanntoError error);

    void onFinished(boolean isSuccess, HanntoError error);
}
