// Stand-in for FastBle (com.clj.fastble:FastBleLib 2.3.x, not served): BleScanState.
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
