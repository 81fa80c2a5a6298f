// Stand-in for Epson's ePrint driver (com.epson.isv.eprinterdriver, vendor jar, not served):
// ISearchPrinterListener, the events of EPrintManager.findPrinter.
package com.epson.isv.eprinterdriver.Ctrl;

import com.epson.isv.eprinterdriver.Common.EpsPrinter;

public interface ISearchPrinterListener {
    void onSearchBegin();

    void onFindPrinter(EpsPrinter printer);

    void onSearchFinished(int searchResult);
}
