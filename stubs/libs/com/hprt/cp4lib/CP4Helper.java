// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): CP4Helper, the link to
// a CP4 photo printer. There is one printer; it is "on the LAN" at the address of the system
// property printer.standin.hprt.host (default 127.0.0.7; any value that is not a 127.0.0.x address
// means no printer), named PRINTER_NAME, serial PRINTER_SN. Nothing goes over the network:
// connectPrinter reaches it when given that address; print writes the bytes it is given into the
// folder of the system property printer.standin.dir (default java.io.tmpdir) as
// hprt-<time>-<n>.bin and reports STATUS_START; then each getDevStatus reports the next status,
// STATUS_YELLOW, STATUS_MAGENTA, STATUS_CYAN, STATUS_OVERCOAT, STATUS_DONE, and STATUS_IDLE after
// that. Listeners are called on the calling thread.
// The BLE constants below are this stand-in's own values for the printer's Wi-Fi set-up service
// (written by the app through FastBle): frames on notifyUUID are HEAD, a two-byte length, a
// command (CMD_BT_SET_AP or CMD_CONFIG_NETWORK) and a status byte.
package com.hprt.cp4lib;

import com.hprt.cp4lib.exception.CustomerCodeException;
import com.hprt.cp4lib.listener.AuthorizationListener;
import com.hprt.cp4lib.listener.ConnectListener;
import com.hprt.cp4lib.listener.PrintListener;
import com.hprt.cp4lib.listener.ResultListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

public class CP4Helper {
    public static final CP4Helper INSTANCE = new CP4Helper();

    public static final String HOST_PROPERTY = "printer.standin.hprt.host";
    public static final String DIR_PROPERTY = "printer.standin.dir";
    public static final String PRINTER_NAME = "CP4 Photo Printer";
    public static final String PRINTER_SN = "CP4000000007";

    public static final String ServiceUUID = "c4f40001-7a1e-4c2b-9e35-5f1a2b3c4d5e";
    public static final String WiFiSSIDUUID = "c4f40002-7a1e-4c2b-9e35-5f1a2b3c4d5e";
    public static final String WiFiPasswordUUID = "c4f40003-7a1e-4c2b-9e35-5f1a2b3c4d5e";
    public static final String WiFiSecurityUUID = "c4f40004-7a1e-4c2b-9e35-5f1a2b3c4d5e";
    public static final String notifyUUID = "c4f40005-7a1e-4c2b-9e35-5f1a2b3c4d5e";
    public static final byte HEAD = 0x7E;
    public static final byte CMD_BT_SET_AP = 0x21;
    public static final byte CMD_CONFIG_NETWORK = 0x22;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_START = 2;
    public static final int STATUS_YELLOW = 3;
    public static final int STATUS_MAGENTA = 4;
    public static final int STATUS_CYAN = 5;
    public static final int STATUS_OVERCOAT = 6;
    public static final int STATUS_DONE = 7;

    private static final AtomicInteger OUT_SEQ = new AtomicInteger();

    private String connected;
    private final LinkedList<Integer> pending = new LinkedList<>();
    private ConnectListener connectListener;
    private ResultListener resultListener;
    private AuthorizationListener authorizationListener;
    private PrintListener printListener;

    private CP4Helper() {
    }

    static String host() {
        String host = System.getProperty(HOST_PROPERTY, "127.0.0.7");
        return host.matches("127\\.0\\.0\\.\\d{1,3}") ? host : null;
    }

    /** The printer on the LAN, or null (used by CP4Discovery). */
    public CP4Printer findPrinter() {
        String host = host();
        return host == null ? null : new CP4Printer(PRINTER_NAME, host, PRINTER_SN);
    }

    /** Blocks until the link is up or has failed; this printer takes any customer. */
    public synchronized boolean connectPrinter(String addr, ConnectListener connectListener, ResultListener resultListener)
            throws CustomerCodeException {
        this.connectListener = connectListener;
        this.resultListener = resultListener;
        String host = host();
        connected = host != null && host.equals(addr) ? addr : null;
        pending.clear();
        if (connectListener != null) {
            if (connected != null) {
                connectListener.onConnectSuccess();
            } else {
                connectListener.onConnectFail(new IOException("no printer at " + addr));
            }
        }
        return connected != null;
    }

    public synchronized boolean isConnect() {
        return connected != null && connected.equals(host());
    }

    public synchronized void disconnect() {
        if (connected == null) {
            return;
        }
        connected = null;
        pending.clear();
        if (connectListener != null) {
            connectListener.onLost();
        }
    }

    public synchronized void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    public synchronized void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public synchronized void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    public synchronized void setPrintListener(PrintListener listener) {
        printListener = listener;
    }

    /** Sends one image to print; false when there is no link or nothing to print. */
    public synchronized boolean print(byte[] data) {
        if (!isConnect() || data == null || data.length == 0) {
            return false;
        }
        try {
            File dir = new File(System.getProperty(DIR_PROPERTY, System.getProperty("java.io.tmpdir")));
            dir.mkdirs();
            File out = new File(dir, "hprt-" + System.currentTimeMillis() + "-" + OUT_SEQ.incrementAndGet() + ".bin");
            Files.write(out.toPath(), data);
        } catch (IOException e) {
            return false;
        }
        pending.clear();
        pending.add(STATUS_YELLOW);
        pending.add(STATUS_MAGENTA);
        pending.add(STATUS_CYAN);
        pending.add(STATUS_OVERCOAT);
        pending.add(STATUS_DONE);
        report(STATUS_START);
        return true;
    }

    /** Asks the printer for its status; the answer goes to the print listener. */
    public synchronized void getDevStatus() {
        if (!isConnect()) {
            return;
        }
        report(pending.isEmpty() ? STATUS_IDLE : pending.poll());
    }

    private void report(int status) {
        if (printListener != null) {
            printListener.onPrintStatus(status);
        }
    }
}
