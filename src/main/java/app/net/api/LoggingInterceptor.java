/*
 * Logs each outgoing request (method, URL, body, connection, headers), forwards it, then logs the
 * response's timing, headers and full body text. The body is decompressed for gzip or zlib and
 * otherwise decoded by the charset of its content type. An optional ResponseHandler may replace
 * the request before it is sent and chooses the response that is returned. Without a handler, in
 * debug mode a JSON body whose "code" is not the success code raises a ServerException. The body
 * text is read from a copy of the buffered bytes, so the returned response still has its body
 * unread.
 */
package app.net.api;

import com.zh.common.base.BaseApplication;
import com.zh.common.base.BaseBean;
import com.zh.common.exception.ServerException;

import app.network.rx.HttpCodes;
import app.util.ZipHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LoggingInterceptor implements Interceptor {
    /**
     * Tag used for every log line this interceptor writes.
     */
    private String logTag = "--okhttp--";

    /**
     * May be null, in which case requests pass unchanged and the debug-mode code check applies
     * instead.
     */
    private ResponseHandler handler;

    public LoggingInterceptor(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The body is captured before the handler runs, so the logged params show the original
        // body even if the handler swaps the request.
        final Buffer buffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(buffer);
        } else {
            Timber.tag(logTag).w("request.body() == null");
        }
        if (handler != null) {
            request = handler.onRequest(chain, request);
        }

        Timber.tag(logTag).w("Sending Request -> %s %s on %n Params --->  %s%n Connection ---> %s%n Headers ---> %s",
                request.method(), request.url(), request.body() != null ? buffer.readUtf8() : "null", chain.connection(), request.headers());

        // Timing brackets only chain.proceed, so it covers the rest of the chain and the network
        // exchange.
        long t1 = System.nanoTime();

        Response response = chain.proceed(request);

        //获取延迟时间
        long t2 = System.nanoTime();

        // Nanoseconds are divided by 1e6 to give milliseconds, e.g. 2,500,000 ns logs as 2.5ms.
        Timber.tag(logTag).w("Received response -> %s %s %s in %.1fms%n%s",
                request.method(), response.code(), request.url(),
                (t2 - t1) / 1e6d, response.headers());

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Asks for up to Long.MAX_VALUE bytes, which pulls the entire body into the source's
        // buffer.
        source.request(Long.MAX_VALUE);
        // This is the source's own buffer; reading it directly would consume the body, so a clone
        // is read instead.
        Buffer clone = source.buffer();
        String encoding = response.headers().get("Content-Encoding");

        //获取content的压缩类型
        Buffer clone1 = clone.clone();
        String string = null;
        if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            clone1.writeTo(os);
            string = ZipHelper.decompressGzip(os.toByteArray());
            os.close();
        } else if (encoding != null && encoding.equalsIgnoreCase("zlib")) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            clone1.writeTo(os);
            string = ZipHelper.decompressZlib(os.toByteArray());
            os.close();
        } else {
            // UTF-8 is kept when there is no content type or it names no charset.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = null;
            contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            string = clone1.readString(charset);
        }
        Timber.tag(logTag).w("Sending Request:" + string);

        if (handler != null) {
            // The handler's result is returned as is and the debug-mode code check is skipped.
            return handler.onResponseBody(string, chain, response);

        } else if (BaseApplication.getInstance().isDebugMode()) {
            // Reached only without a handler and only in debug mode.
            try {
                JSONObject jsonObject = new JSONObject(string);
                // A missing or non-integer "code", or a body that is not JSON, raises
                // JSONException, which is printed and the response returned normally.
                if (jsonObject.getInt("code") != HttpCodes.SUCCESS_CODE) {
                    BaseBean baseBean = BaseApplication.getInstance().getGson().fromJson(string, BaseBean.class);
                    throw new ServerException(baseBean.getStatus(), baseBean.getData().getResultCode(), baseBean.getData().getErrMsg());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
