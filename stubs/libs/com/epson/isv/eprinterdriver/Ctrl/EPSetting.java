// Stand-in for Epson's ePrint driver (com.epson.isv.eprinterdriver, vendor jar, not served):
// EPSetting, the settings of the next print (printer, paper, pages, image file).
package com.epson.isv.eprinterdriver.Ctrl;

import com.epson.isv.eprinterdriver.Common.EpsPrinter;

public class EPSetting {
    private static final EPSetting INSTANCE = new EPSetting();

    EpsPrinter selEpsPrinter;
    PageAttribute selPageAttri;
    int printDirection;
    int colorMode;
    int paperSource;
    boolean borderless;
    boolean duplexPrint;
    int totalPages = 1;
    String temporaryImageFilePath;

    public static EPSetting instance() {
        return INSTANCE;
    }

    public void setSelEpsPrinter(EpsPrinter printer) {
        selEpsPrinter = printer;
    }

    public void setSelPageAttri(PageAttribute pageAttribute) {
        selPageAttri = pageAttribute;
    }

    public void setPrintDirection(int direction) {
        printDirection = direction;
    }

    public void setColorMode(int mode) {
        colorMode = mode;
    }

    public void setPaperSource(int source) {
        paperSource = source;
    }

    public void setBorderless(boolean borderless) {
        this.borderless = borderless;
    }

    public void setDuplexPrint(boolean duplex) {
        duplexPrint = duplex;
    }

    public void setTotalPages(int pages) {
        totalPages = pages;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTemporaryImageFilePath(String path) {
        temporaryImageFilePath = path;
    }
}
