package app.print.job;

import j.a.a.a.a.a.c.g_2;
import j.a.a.a.a.a.c.h_2;

import jp.co.canon.android.print.ij.sdk.CanonPrintDeviceBase;

/**
 * One found device, its latest reported status and the two labels used to show it.
 */
public class PrintTask {
	public CanonPrintDeviceBase device;

	public g_2 status;

	public String finishText;
	public String waitText;

	public PrintTask(CanonPrintDeviceBase device) {
		this.device = device;
		status = null;
	}

	/**
	 * Until the first callback arrives, status stays null and toString shows only the device text.
	 */
	public void registerStatusListener() {
		h_2 listener = new h_2() {
			@Override
			public void a(g_2 newStatus) {
				status = newStatus;
			}
		};
		device.q(listener);
	}

	@Override
	public String toString() {
		// Once a status exists, s() chooses between finishText and waitText.
		if (status == null) {
			return device.o() ;
		} else {
			String deviceStatus = device.o();
			if (device.s()) {
				return device.o() + " - ( " + (finishText) + " )";
			}
			return device.o() + " - ( " + (waitText) + " )";
		}
	}
}
