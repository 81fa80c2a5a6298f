/*
 * Runs a device search through the print SDK and collects each found device as a PrintTask in
 * jobs. print clears the list and starts the search. SDK callbacks post their work to one Handler,
 * so list changes and status-listener registration run on that handler's thread. A found device is
 * wrapped, labelled and added to jobs, and then a MSG_DEVICE_FOUND message makes PrintHandler
 * register its status listener. disconnect clears the list, stops the search and drops anything
 * still queued on the handler. Two static helpers turn SDK status enums into Chinese labels.
 */
package app.print.job;

import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.cut.second.R;
import com.solravo.phonefilm2.MyApp;

import app.bluetooth.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

import jp.co.canon.android.print.ij.sdk.PrintDeviceCallback;
import jp.co.canon.android.print.ij.sdk.CanonPrintDevice;
import jp.co.canon.android.print.ij.sdk.CanonPrintDeviceBase;
import jp.co.canon.android.print.ij.sdk.CanonPrintJob;

/**
 * 打印工具类
 */

public class PrintManager {
	// ハンドラメッセージ定義
	private static final int MSG_DEVICE_FOUND = 1;
	private static final int MSG_CANCEL = 2;

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static PrintManager instance;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * singleton, so queued work runs on that thread.
	 */
	private final Handler handler = new PrintHandler();
	/**
	 * Filled only from handler-posted runnables and emptied by print and disconnect.
	 */
	public List<PrintTask> jobs = new ArrayList<>();

	/**
	 * Any status the switch does not match yields an empty string, and a null status throws
	 * NullPointerException from the switch.
	 */
	public static String describeDeviceStatus(CanonPrintDevice.DeviceStatus printStatus) {
		String ret = "";
		switch (printStatus) {
			case Idle:
				ret = "空闲";
				break;
			case Printing:
				ret = "打印中";
				break;
			case Busy:
				ret = "忙碌";
				break;
			case PaperEmpty:
				ret = "纸已用完";
				break;
			case PaperJammed:
				ret = "卡纸";
				break;
			case CoverOpened:
				ret = "盖打开";
				break;
			case GeneralError:
				ret = "常见错误";
				break;
			case Canceled:
				ret = "已取消";
				break;
			case Unknown:
				ret = "未知";
				break;
			default:
		}
		return ret;
	}

	/**
	 * Like describeDeviceStatus, but for job states; an unmatched value gives an empty string.
	 */
	public static String describePrintJobStatus(CanonPrintJob.PrintJobStatus printStatus) {
		String ret = "";
		switch (printStatus) {
			case Idle:  // 空闲
				ret = "空闲";
				break;
			case Preparing:
				ret = "准备中";
				break;
			case Printing:
				ret = "打印中";
				break;
			case Canceling:
				ret = "取消中";
				break;
			case Canceled:
				ret = "已取消";
				break;
			case Succeeded:
				ret = "成功";
				break;
			case Failed_InvalidConfig:
				ret = "无效的配置";
				break;
			case Failed_Rendering:
				ret = "呈现错误";
				break;
			case Failed_PaperJam:
				ret = "卡纸";
				break;
			case Failed_Connection:
				ret = "连接错误";
				break;
			case Failed:
				ret = "错误";
				break;
			default:
		}
		return ret;
	}


	private void clearJobs() {
		jobs.clear();
	}

	private PrintManager() {

	}

	public static PrintManager getInstance() {
		if (instance == null) {
			instance = new PrintManager();
		}
		return instance;
	}

	/**
	 * The list is cleared before searching, so each call starts with no jobs from an earlier
	 * search.
	 */
	public void print() {
		clearJobs();
		CanonPrintDeviceBase.startSearch(MyApp.application, new PrintDeviceCallback() {
			@Override
			public void onConnectResult(boolean searchFinished) {
				// Only the dismiss is posted to the handler; the log call runs directly in the
				// callback.
				handler.post(() -> LoadingHelper.getInstance().dismiss());
				LogUtils.e("onFinished");
			}

			@Override
			public void onDeviceFound(CanonPrintDeviceBase printDevice) {
				// Adding the task and sending the message happen in one posted run, so
				// registration always follows the add and runs as its own later message.
				handler.post(new Runnable() {
					@Override
					public void run() {
						PrintTask printJob = new PrintTask(printDevice);
						printJob.finishText = MyApp.application.getString(R.string.u_prepare_finish);
						printJob.waitText = MyApp.application.getString(R.string.u_prepare_wait);
						jobs.add(printJob);
						Message msg = handler.obtainMessage(MSG_DEVICE_FOUND, printJob);
						handler.sendMessage(msg);
					}
				});
			}
		});
	}

	public void disconnect() {
		clearJobs();
		CanonPrintDeviceBase.stopSearch();
		// Passing null removes every pending runnable and message, so a found-device post still
		// queued cannot refill the cleared list.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Handles the messages posted for found devices and cancellation.
	 */
	public static class PrintHandler extends Handler {
		private PrintHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			// MSG_DEVICE_FOUND carries its PrintTask in obj. MSG_CANCEL only stops the search. Any
			// other code is ignored.
			switch (msg.what) {
				case MSG_DEVICE_FOUND:
					PrintTask printJob = (PrintTask) msg.obj;
					printJob.registerStatusListener();
					break;
				case MSG_CANCEL:
					CanonPrintDeviceBase.stopSearch();
					break;
				default:
			}
		}
	}

}
