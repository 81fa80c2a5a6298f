/*
 * Maps Canon print SDK status enums to Chinese display labels: one static method handles device
 * status, the other print job status. Both are stateless and keep no shared data.
 */
package app.bluetooth;

import jp.co.canon.android.print.ij.sdk.CanonPrintDevice;
import jp.co.canon.android.print.ij.sdk.CanonPrintJob;

public class PrintStatusText {

    /**
     * Returns the label for a device status; Idle, Printing and Canceled get the same labels as in
     * the job-status method. A constant with no case keeps the initial empty string, and a null
     * argument throws NullPointerException when the switch reads it.
     */
    public static String deviceStatusText(CanonPrintDevice.DeviceStatus printStatus) {
        String statusText = "";
        switch (printStatus) {
            case Idle:
                statusText = "空闲";
                break;
            case Printing:
                statusText = "打印中";
                break;
            case Busy:
                statusText = "忙碌";
                break;
            case PaperEmpty:
                statusText = "纸已用完";
                break;
            case PaperJammed:
                statusText = "卡纸";
                break;
            case CoverOpened:
                statusText = "盖打开";
                break;
            case GeneralError:
                statusText = "常见错误";
                break;
            case Canceled:
                statusText = "已取消";
                break;
            case Unknown:
                statusText = "未知";
                break;
        }
        return statusText;
    }

    /**
     * Returns the label for a job status; each Failed_ variant has its own label, while plain
     * Failed gets a generic one. As above, an uncovered constant yields an empty string and null
     * throws.
     */
    public static String jobStatusText(CanonPrintJob.PrintJobStatus printStatus) {
        String statusText = "";
        switch (printStatus) {
            case Idle:
                statusText = "空闲";
                break;
            case Preparing:
                statusText = "准备中";
                break;
            case Printing:
                statusText = "打印中";
                break;
            case Canceling:
                statusText = "取消中";
                break;
            case Canceled:
                statusText = "已取消";
                break;
            case Succeeded:
                statusText = "成功";
                break;
            case Failed_InvalidConfig:
                statusText = "无效的配置";
                break;
            case Failed_Rendering:
                statusText = "呈现错误";
                break;
            case Failed_PaperJam:
                statusText = "卡纸";
                break;
            case Failed_Connection:
                statusText = "连接错误";
                break;
            case Failed:
                statusText = "错误";
                break;
        }
        return statusText;
    }

}
