/*
 * Finds a printer on the local IPv4 /24 network by sending one asynchronous HTTP probe to every
 * other host address. An ordinary scan sends a form POST on port 12480, and a UV scan sends a GET
 * on port 8090. fetchLocalIp must run first, because scanNetwork reads the stored address and
 * probes nothing without it. The first reply that matches saves the address to preferences, calls
 * onFound and stops the scan; otherwise a Handler task posted for ten seconds later stops it and
 * calls onTimeout. The scanning flag keeps a second start from running while one is active.
 */
package app.print.scan;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.util.PrefsUtils;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class IpScanner {
  /**
   * Exclusive upper bound for the last address byte, so hosts 1 to 254 are probed.
   */
  private static final long MAX_HOST_SUFFIX = 255L;

  public Context context;

  /**
   * Each handler is created on the thread that first starts that kind of scan. A no-argument
   * Handler binds to that thread's Looper, so starts must come from a Looper thread such as the
   * main thread.
   */
  private Handler printHandler, uvPrintHandler;

  /**
   * Set only by fetchLocalIp and read by scanNetwork.
   */
  private String localIp;

  /**
   * isUser decides whether a found address overwrites one already saved. stopScan resets both
   * flags.
   */
  public boolean scanning, isUser;

  private CheckListener checkListener;

  public IpScanner(Context context) {
    this.context = context;
    scanning = false;
    isUser = false;
  }

  public static interface CheckListener {
    void onFound();

    void onTimeout();
  }

  public String fetchLocalIp() {
    localIp = NetworkUtils.getIPAddress(true);

    return localIp;
  }

  /**
   * 扫描打印机
   *
   * @param isUser 为 true 时覆盖已保存的打印机地址
   */
  public void startPrintScan(boolean isUser) {
    // A call made while scanning returns at once, so no duplicate probes or extra timeout tasks
    // are queued.
    if (scanning)
      return;
    scanning = true;
    this.isUser = isUser;
    // Probes are only queued here and their replies arrive later on OkHttp threads, so the timeout
    // is armed right after.
    scanNetwork(false);
    if (printHandler == null) {
      printHandler = new Handler();
    }
    printHandler.postDelayed(timeoutTask, 10 * 1000);
  }

  /**
   * 扫描UV打印机
   *
   * @param isUser 为 true 时覆盖已保存的打印机地址
   */
  public void startUvScan(boolean isUser) {
    if (scanning)
      return;
    scanning = true;
    this.isUser = isUser;
    scanNetwork(true);
    if (uvPrintHandler == null) {
      uvPrintHandler = new Handler();
    }
    uvPrintHandler.postDelayed(timeoutTask, 10 * 1000);
  }

  /**
   * Removing all callbacks on both handlers cancels a pending timeout for either kind of scan.
   */
  public void stopScan() {
    scanning = false;
    isUser = false;
    if (printHandler != null) {
      printHandler.removeCallbacksAndMessages(null);
    }
    if (uvPrintHandler != null) {
      uvPrintHandler.removeCallbacksAndMessages(null);
    }
  }

  private Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      // Without a listener the task does nothing, so scanning stays true until a probe matches or
      // stopScan is called.
      if (checkListener != null && scanning) {
        stopScan();
        checkListener.onTimeout();
      }
    }
  };

  private void scanNetwork(boolean isUv) {
    // With no local address nothing is probed, though the caller still arms the timeout.
    if (localIp == null || localIp.length() <= 0) {
      return;
    }

    String pattern = ":";
    String ip = localIp.replace(".", pattern);// 本机IP
    String[] ips = ip.split(pattern);
    if (ips.length != 4)
      return;

    for (int i = 1; i < MAX_HOST_SUFFIX; i++) {
      if (Integer.parseInt(ips[3]) == i) {
        continue;
      }

      String host = ips[0] + "." + ips[1] + "." + ips[2] + "." + i;

      if (isUv) {
        probeUvPrinter(host);
      } else {
        probePrinter(host);
      }
    }

  }

  /**
   * 获取打印机
   *
   * @param ip 主机地址
   */
  private void probePrinter(final String ip) {
    // Each probe builds its own client. A host that fails or refuses the connection ends in
    // onFailure, which only logs.
    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
        .build();
    MultipartBody requestBody = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("serialNo", "SY202008150X494O")
        .addFormDataPart("productId", "6615").build();

    String url = "http://" + ip + ":12480/print/cloud/appDelImage";
    LogUtils.v("=====3:" + url);
    Request request = new Request.Builder()
        .url(url)
        .post(requestBody)
        .build();
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LogUtils.v("=====deleteUserUploadImage:" + e.getMessage());
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // A body that is not JSON throws JSONException, which is caught, so that host is ignored.
        String responseStr= response.body().string();
        LogUtils.v("=====4:" + url + "---" + responseStr);
        try {
          JSONObject jsonObject = new JSONObject(responseStr);
          String msg = jsonObject.optString("msg");
          boolean isSuccess = jsonObject.optBoolean("success");
          // A non-empty msg field is what marks a printer as found.
          if (!TextUtils.isEmpty(msg)) {
            String print_ip = PrefsUtils.getString("print_ip");
            // A user-started scan always saves the replying address. An automatic scan saves it
            // only when no printer address is stored yet.
            if (isUser) {
              PrefsUtils.putString("print_ip", ip);
              PrefsUtils.putString("print_port", "12480");
            } else {
              if (print_ip.length() <= 0) {
                PrefsUtils.putString("print_ip", ip);
                PrefsUtils.putString("print_port", "12480");
              }
            }
            // This runs on the OkHttp callback thread, not the main thread.
            if (checkListener != null) {
              checkListener.onFound();
            }
            // stopScan also clears isUser, so a later matching reply from another host saves its
            // address only if none is stored.
            stopScan();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });
  }

  /**
   * 查询UV打印机
   *
   * @param ip 主机地址
   */
  private void probeUvPrinter(final String ip) {
    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
        .build();
    String url = "http://" + ip + ":8090/rest/connect";
    Request request = new Request.Builder()
        .url(url)
        .get()
        .build();
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LogUtils.v("=====uploadFile:" + e.getMessage());
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String response_json = response.body().string();
        try {
          JSONObject jsonObject = new JSONObject(response_json);
          String content = jsonObject.optString("content");
          String type = jsonObject.optString("type");
          LogUtils.v("=====5:" + url + "----" + response_json);
          // A UV printer counts as found when the type field equals "success". The same save rules
          // apply, under the uvprint keys.
          if (type.equals("success")) {
            String print_ip = PrefsUtils.getString("uvprint_ip");
            if (isUser) {
              PrefsUtils.putString("uvprint_ip", ip);
              PrefsUtils.putString("uvprint_port", "8090");
            } else {
              if (print_ip.length() <= 0) {
                PrefsUtils.putString("uvprint_ip", ip);
                PrefsUtils.putString("uvprint_port", "8090");
              }
            }

            if (checkListener != null) {
              checkListener.onFound();
            }
            stopScan();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });
  }

  /**
   * 设置扫描监听器
   *
   * @param listener 监听器
   */
  public void setCheckListener(CheckListener listener) {
    checkListener = listener;
  }
}
