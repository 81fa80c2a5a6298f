// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): CP4Discovery, the LAN
// search for CP4 printers. It finds the one printer of CP4Helper (system property
// printer.standin.hprt.host) and reports it once, from a worker thread.
package com.hprt.cp4lib.utils;

import com.hprt.cp4lib.CP4Helper;
import com.hprt.cp4lib.CP4Printer;

public class CP4Discovery {
    private volatile boolean running;

    public interface DiscoveryListener {
        void onPrinterFound(CP4Printer printer);
    }

    public void startDiscovery(final DiscoveryListener listener) {
        running = true;
        new Thread(() -> {
            CP4Printer printer = CP4Helper.INSTANCE.findPrinter();
            if (running && printer != null) {
                listener.onPrinterFound(printer);
            }
        }, "CP4Discovery").start();
    }

    public void stopDiscovery() {
        running = false;
    }
}
