// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): CP4Printer, a printer
// on the LAN (name, address, serial number); equal when the address is.
package com.hprt.cp4lib;

public class CP4Printer {
    private final String name;
    private final String addr;
    private final String sn;

    public CP4Printer(String name, String addr) {
        this(name, addr, null);
    }

    public CP4Printer(String name, String addr, String sn) {
        this.name = name;
        this.addr = addr;
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getSn() {
        return sn;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CP4Printer && addr != null && addr.equals(((CP4Printer) o).addr);
    }

    @Override
    public int hashCode() {
        return addr == null ? 0 : addr.hashCode();
    }
}
