/*
 * Singleton that collects Epson printers. The constructor registers it as the EPrintManager search
 * listener, startSearch clears the list and runs findPrinter(30) on a new thread, and each found
 * printer is appended. The start and end of a search are posted as plain strings on the default
 * EventBus, so subscribers read `printers` after "EPSON_SEARCH_END". Both configure methods write
 * fixed settings into EPSetting, differing only in the paper type.
 */
package app.printer;

import android.text.TextUtils;

import com.epson.isv.eprinterdriver.Common.EpsPrinter;
import com.epson.isv.eprinterdriver.Ctrl.EPSetting;
import com.epson.isv.eprinterdriver.Ctrl.EPrintManager;
import com.epson.isv.eprinterdriver.Ctrl.ISearchPrinterListener;
import com.epson.isv.eprinterdriver.Ctrl.PageAttribute;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PrinterSearch implements ISearchPrinterListener {
    private static PrinterSearch instance;
    public static final String TIMEOUT_TAG = "EpsonManager.Timeout";
    /**
     * Filled only from onFindPrinter and emptied at the start of each search.
     */
    public ArrayList<EpsPrinter> printers = new ArrayList<>();

    private PrinterSearch() {
        // The listener is registered once because getInstance creates only one instance.
        EPrintManager.instance().addSearchListener(this);
    }
    public static  PrinterSearch getInstance() {
        if(null==instance) {
            instance = new PrinterSearch();
        }
        return instance;
    }

    public void startSearch() {
        printers.clear();

        // findPrinter runs on its own thread, so startSearch returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //搜索打印机
                EPrintManager.instance().findPrinter(30);
            }
        }).start();
    }

    /**
     * 初始化打印设置
     *
     * @param printPages 打印页数
     * @param epsTempFile 打印临时文件
     */
    public void configurePrint(int printPages, String epsTempFile)
    {
        EPSetting epsetting = EPSetting.instance();
        //设置打印纸张格式
        PageAttribute selPaPageAttribute = new PageAttribute(11, 3, 4);
        epsetting.setSelPageAttri(selPaPageAttribute);
        //设置打印方向
        epsetting.setPrintDirection(1);
        //设置打印颜色
        epsetting.setColorMode(0);
        //设置打印纸框
        epsetting.setPaperSource(128);
        //设置是否使用无外边框模式
        epsetting.setBorderless(true);
        //设置是否使用双面打印
        epsetting.setDuplexPrint(false);
        //设置打印页数（至少一页）
        if(printPages > 0) {
            epsetting.setTotalPages(printPages);
        }else {
            epsetting.setTotalPages(1);
        }
        //设置临时文件路径
        if(!TextUtils.isEmpty(epsTempFile)) {
            // An empty path leaves any earlier temporary file path in EPSetting unchanged.
            epsetting.setTemporaryImageFilePath(epsTempFile);
        }
    }

    public void configurePrintWithSize(int printPages, String epsTempFile, int paperSize)
    {
        EPSetting epsetting = EPSetting.instance();
        //根据纸张尺寸设置打印纸张格式
        int paperType = 11;
        if(2 == paperSize)
            paperType = 0;
        else if(1 == paperSize)
            paperType = 14;
        PageAttribute selPaPageAttribute = new PageAttribute(paperType, 3, 4);
        epsetting.setSelPageAttri(selPaPageAttribute);
        //设置打印方向
        epsetting.setPrintDirection(1);
        //设置打印颜色
        epsetting.setColorMode(0);
        // 设置打印纸框
        epsetting.setPaperSource(128);
        //设置是否使用无外边框模式
        epsetting.setBorderless(true);
        //设置是否使用双面打印
        epsetting.setDuplexPrint(false);
        //设置打印页数（至少一页）
        if(printPages > 0) {
            epsetting.setTotalPages(printPages);
        }else {
            epsetting.setTotalPages(1);
        }
        //设置临时文件路径
        if(!TextUtils.isEmpty(epsTempFile)) {
            // As in configurePrint, an empty path leaves the earlier setting in place.
            epsetting.setTemporaryImageFilePath(epsTempFile);
        }
    }

    /**
     * 当找到打印机时
     */
    @Override
    public void onFindPrinter(EpsPrinter epsPrinter) {
        printers.add(epsPrinter);
    }

    /**
     * 当搜索开始
     */
    @Override
    public void onSearchBegin() {
        EventBus.getDefault().post("EPSON_SEARCH_BEGIN");
    }

    /**
     * 当搜索结束
     */
    @Override
    public void onSearchFinished(int searchResult) {
        // searchResult is not passed on; subscribers get only the end marker string.
        EventBus.getDefault().post("EPSON_SEARCH_END");
    }
}
