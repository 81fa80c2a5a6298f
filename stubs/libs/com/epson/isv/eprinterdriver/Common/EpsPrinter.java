// Stand-in for Epson's ePrint driver (com.epson.isv.eprinterdriver, vendor jar, not served):
// EpsPrinter, a printer found by EPrintManager.findPrinter.
package com.epson.isv.eprinterdriver.Common;

public class EpsPrinter {
    private final String modelName;
    private final String serialNo;
    private final String location;

    public EpsPrinter(String modelName, String serialNo, String location) {
        this.modelName = modelName;
        this.serialNo = serialNo;
        this.location = location;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /** The printer's network address. */
    public String getLocation() {
        return location;
    }
}
