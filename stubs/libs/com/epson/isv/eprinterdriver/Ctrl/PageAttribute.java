// Stand-in for Epson's ePrint driver (com.epson.isv.eprinterdriver, vendor jar, not served):
// PageAttribute, the paper of a print (size, type and quality codes).
package com.epson.isv.eprinterdriver.Ctrl;

public class PageAttribute {
    final int mediaSize;
    final int mediaType;
    final int quality;

    public PageAttribute(int mediaSize, int mediaType, int quality) {
        this.mediaSize = mediaSize;
        this.mediaType = mediaType;
        this.quality = quality;
    }
}
