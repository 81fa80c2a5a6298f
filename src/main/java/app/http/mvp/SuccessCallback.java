package app.http.mvp;

/**
 * <pre>
 *     describe: 定义请求结果回调接口
 * </pre>
 */
public interface SuccessCallback<T> {
    /**
     * 服务器返回请求成功
     *
     * @param result 成功返回的数据
     */
    void onSuccess(T result);
}
