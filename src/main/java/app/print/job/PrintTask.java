/*
 * Pairs a found print device with its latest PrinterStatus and two label texts.
 * registerStatusListener makes the device push status updates into this object. toString builds
 * the row text from the model name and, once a status has arrived, one of the labels.
 */
package app.print.job;

import jp.co.canon.android.print.ij.sdk.PrinterStatus;
import jp.co.canon.android.print.ij.sdk.DeviceStatusListener;

import jp.co.canon.android.print.ij.sdk.CanonPrintDeviceBase;

public class PrintTask {
	public CanonPrintDeviceBase device;

	/**
	 * Stays null until the listener set by registerStatusListener receives its first update.
	 */
	public PrinterStatus status;

	public String finishText;
	public String waitText;

	public PrintTask(CanonPrintDeviceBase device) {
		this.device = device;
		status = null;
	}

	/**
	 * Replaces whatever listener the device had, and each later change overwrites status.
	 */
	public void registerStatusListener() {
		DeviceStatusListener listener = new DeviceStatusListener() {
			@Override
			public void onStatusChanged(PrinterStatus newStatus) {
				status = newStatus;
			}
		};
		device.setDeviceStatusListener(listener);
	}

	@Override
	public String toString() {
		// Once a status exists, isPrepared() chooses between finishText and waitText.
		if (status == null) {
			// Before any update only the model name appears; afterwards a prepared device with
			// finishText "Done" shows as "Model - ( Done )".
			return device.getModelName() ;
		} else {
			String deviceStatus = device.getModelName();
			if (device.isPrepared()) {
				return device.getModelName() + " - ( " + (finishText) + " )";
			}
			return device.getModelName() + " - ( " + (waitText) + " )";
		}
	}
}
