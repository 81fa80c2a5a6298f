package app.bluetooth;

import com.blankj.utilcode.util.LogUtils;

/**
 * The log of the cutter link: LogUtils also writes its lines to files under dir + "log".
 */
public class BleLogHelper {

    public static void init(String dir) {
        LogUtils.getConfig().setLog2FileSwitch(true).setDir(dir + "log");
    }
}
