/*
 * Turns a Throwable from the network pipeline into an ApiException with a numeric code and a
 * message read from string resources. The checks run in a fixed order: HTTP errors, then
 * ServerException, then parse errors, refused connections, SSL handshake failures and timeouts.
 * Anything else falls to a catch-all. ErrorResumeFunction calls it, so requests wrapped with that
 * function reach subscribers as an ApiException.
 */
package app.network.rx;

import static com.zh.common.base.BaseApplication.getAppContext;

import com.google.gson.JsonParseException;
import com.zh.common.R;
import com.zh.common.base.BaseApplication;
import com.zh.common.exception.ApiException;
import com.zh.common.exception.ServerException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Description: 统一异常类
 */

public class ApiExceptionMapper {

  private static final int UNAUTHORIZED = 401;//	HTTP 401 未经认证（unauthorized）

  private static final int FORBIDDEN = 403;//	HTTP 403 禁止访问（forbidden）

  private static final int NOT_FOUND = 404;//	HTTP 404 找不到资源

  private static final int REQUEST_TIMEOUT = 408;// HTTP 408 请求超时


  private static final int INTERNAL_ERROR = 500;// HTTP 500 服务器内部错误

  private static final int BAD_GATEWAY = 502;// HTTP 502 网关错误

  private static final int SERVICE_UNAVAILABLE = 503;//	HTTP 503 服务不可用（service unavailable）
  private static final int GATEWAY_TIMEOUT = 504;// HTTP 504 网关超时（gateway timeout）

  public static ApiException fromThrowable(Throwable exception) {
    if (exception instanceof HttpException) {
      HttpException httpException = (HttpException) exception;
      // Every HttpException gets code 1003 and the generic network-error message whatever its
      // status. A 401 and a 503 therefore look the same to the caller, because each switch case
      // only breaks.
      ApiException apiException = new ApiException(exception, 1003);
      switch (httpException.code()) {
        case UNAUTHORIZED:

          break;
        case FORBIDDEN:
          break;
        case NOT_FOUND:
          break;
        case REQUEST_TIMEOUT:
          break;

        case GATEWAY_TIMEOUT:
          break;
        case INTERNAL_ERROR:
          break;
        case BAD_GATEWAY:
          break;
        case SERVICE_UNAVAILABLE:
          break;
        default:
          break;
      }

      apiException.setMessage(getAppContext().getString(R.string.http_network_error));

      return apiException;
    } else if (exception instanceof ServerException) {

      ServerException resultException = (ServerException) exception;
      ApiException apiException;
      /*debug模式拿这个接口的错误码去对码拉去对应错误信息*/
      if (BaseApplication.getInstance().isDebugMode()) {
        // In debug mode the server's result code is kept as an extra value. In both modes the code
        // and the message come from the ServerException.
        apiException = new ApiException(resultException,
                resultException.getCode(),
                resultException.getResultCode());
        /*后端数据异常*/
        apiException.setMessage(resultException.getMsg());

      } else {
        apiException = new ApiException(resultException, resultException.getCode());
        /*后端数据错误异常*/
        apiException.setMessage(resultException.getMsg());

      }
      return apiException;

    } else if (exception instanceof JsonParseException
            || exception instanceof JSONException
            || exception instanceof ParseException) {
      // Gson, org.json and java.text parse failures all map to code 1001 and the parsing-error
      // message.
      ApiException apiException = new ApiException(exception, 1001);
      apiException.setMessage(getAppContext().getString(R.string.http_parsing_error));

      return apiException;
    } else if (exception instanceof ConnectException) {
      // Refused or failed connections map to code 1002.
      ApiException apiException = new ApiException(exception, 1002);
      apiException.setMessage(getAppContext().getString(R.string.http_connection_failed));
      return apiException;
    } else if (exception instanceof SSLHandshakeException) {
      // TLS handshake failures map to code 1005.
      ApiException apiException = new ApiException(exception, 1005);
      apiException.setMessage(getAppContext().getString(R.string.http_ssl_verification_failed));
      return apiException;
    } else if (exception instanceof ConnectTimeoutException) {
      // Both the Apache connect timeout and the socket timeout share code 1006 and the timed-out
      // message.
      ApiException apiException = new ApiException(exception, 1006);
      apiException.setMessage(getAppContext().getString(R.string.http_connection_timed_out));
      return apiException;
    } else if (exception instanceof SocketTimeoutException) {
      ApiException apiException = new ApiException(exception, 1006);
      apiException.setMessage(getAppContext().getString(R.string.http_connection_timed_out));
      return apiException;
    } else {
      // Any unmatched type gets code 1000. A null throwable fails every instanceof test and also
      // lands here.
      ApiException apiException = new ApiException(exception, 1000);
      apiException.setMessage(getAppContext().getString(R.string.http_unknown_error));

      return apiException;
    }
  }
}
