// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): ResultListener, the
// printer's replies to commands.
package com.hprt.cp4lib.listener;

import com.hprt.cp4lib.data.ResultData;

public interface ResultListener {
    void onResult(ResultData resultData);
}
