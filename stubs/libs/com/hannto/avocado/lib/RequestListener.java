// Stand-in for Hannto's Avocado SDK (com.hannto.avocado.lib, vendor aar, not served):
// RequestListener, the printer's answer to a request (device status, job cancel).
package com.hannto.avocado.lib;

import com.hannto.laser.HanntoError;

import org.json.JSONObject;

public interface RequestListener {
    void onResponse(boolean isSuccess, JSONObject response, HanntoError error);
}
