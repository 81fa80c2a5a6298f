// Stand-in for Canon's IJ print SDK (jp.co.canon.android.print.ij.sdk, vendor jar, not served):
// CanonPrintJob, the settings, data and progress of one print. Run by CanonPrintDeviceBase.print.
package jp.co.canon.android.print.ij.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.EnumMap;
import java.util.Map;

public class CanonPrintJob {
    public enum Configuration {
        MediaType, PaperSize, ColorMode, Borderless, Duplex, Copies
    }

    public enum PrintJobStatus {
        Idle, Preparing, Printing, Canceling, Canceled, Succeeded,
        Failed_InvalidConfig, Failed_Rendering, Failed_PaperJam, Failed_Connection, Failed
    }

    final Map<Configuration, Integer> configuration = new EnumMap<>(Configuration.class);
    CanonPrintDeviceBase device;
    Uri data;
    int printedPages;
    int totalPages;
    PrintJobStatus status = PrintJobStatus.Idle;
    boolean cancelRequested;

    public CanonPrintJob() {
    }

    public void setDevice(Context context, CanonPrintDeviceBase device) {
        this.device = device;
    }

    public void setConfiguration(Configuration item, int value) {
        configuration.put(item, value);
    }

    /** The image to print: its Uri, its format and its number of pages. */
    public void setPrintData(Uri uri, int format, int pages, Context context) {
        this.data = uri;
    }

    int copies() {
        Integer copies = configuration.get(Configuration.Copies);
        return copies == null ? 1 : copies;
    }

    /** Asks a running job to stop; it ends as Canceled at its next step. */
    public void cancel() {
        if (status == PrintJobStatus.Preparing || status == PrintJobStatus.Printing) {
            cancelRequested = true;
            status = PrintJobStatus.Canceling;
        }
    }

    public int getPrintedPages() {
        return printedPages;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public PrintJobStatus getStatus() {
        return status;
    }

    public boolean isSucceeded() {
        return status == PrintJobStatus.Succeeded;
    }
}
