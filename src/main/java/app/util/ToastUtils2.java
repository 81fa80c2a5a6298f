/*
 * Shows toasts through static helpers that reuse one cached Toast per style: a plain text toast
 * and two centred toasts inflated from custom layouts. init must store a Context before any show
 * call, because every toast is built from that static field. Later calls keep the cached instance
 * and only update its text and duration, so repeated calls work on one toast rather than creating
 * new ones.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zh.common.R;

public class ToastUtils2 {
	/**
	 * This is a static field, so whatever Context is passed stays referenced until init is called
	 * again.
	 */
	private static Context context;
	// 提示框
	private static Toast customToast;
	private static TextView customTextView;
	private static Toast blackToast;
	private static TextView blackTextView;
	private static Toast toast;

	/**
	 * 取消toast
	 */
	public static void cancelToast() {
		// Only the plain toast is cancelled; the black and custom toasts are not affected.
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * 配置上下文，必须的
	 */
	public static void init(Context context) {
		ToastUtils2.context = context;
	}

	/**
	 * 轻量黑色提示框
	 * 
	 * @param duration
	 *            Toast.LENGTH_SHORT or Toast.LENGTH_LONG
	 */
	public static void showBlackToast(final String text, final int duration) {
		// The layout is inflated and its TextView cached only once; later calls change just the
		// duration and text.
		if (blackToast == null) {
			blackToast = new Toast(context);
			View v = LayoutInflater.from(context).inflate(
					R.layout.toast_custom_black, null);
			blackTextView = (TextView) v.findViewById(R.id.toast_custom_tv);
			blackToast.setView(v);
			blackToast.setGravity(Gravity.CENTER, 0, 0);
			blackToast.setDuration(duration);
			blackTextView.setText(text);
		} else {
			blackToast.setDuration(duration);
			blackTextView.setText(text);
		}
		blackToast.show();
	}

	/**
	 * 定制提示框
	 * 
	 * @param duration
	 *            Toast.LENGTH_SHORT or Toast.LENGTH_LONG
	 */
	public static void showCustomToast(final String text, final int duration) {
		if (customToast == null) {
			customToast = new Toast(context);
			View v = LayoutInflater.from(context).inflate(R.layout.toast_custom,
					null);
			customTextView = (TextView) v.findViewById(R.id.toast_custom_tv);
			customToast.setView(v);
			customToast.setGravity(Gravity.CENTER, 0, 0);
			customToast.setDuration(duration);
			customTextView.setText(text);
		} else {
			customToast.setDuration(duration);
			customTextView.setText(text);
		}
		customToast.show();
	}

	/**
	 * 短时间提示
	 */
	public static void showShortToast(int text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	/**
	 * 短时间提示
	 */
	public static void showShortToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	/**
	 * 长时间提示
	 */
	public static void showLongToast(int text) {
		showToast(text, Toast.LENGTH_LONG);
	}

	/**
	 * 长时间提示
	 */
	public static void showLongToast(String text) {
		showToast(text, Toast.LENGTH_LONG);
	}

	/**
	 * Toast提示
	 */
	public static void showToast(int text, int duration) {
		if (toast == null) {
			// The int is shown as its decimal digits and is not looked up as a string resource, so
			// 42 shows "42".
			toast = Toast.makeText(context, text + "", duration);
		} else {
			toast.setDuration(duration);
			toast.setText(text + "");
		}
		toast.show();
	}

	/**
	 * Toast提示
	 */
	public static void showToast(String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setDuration(duration);
			toast.setText(text);
		}
		toast.show();
	}
}
