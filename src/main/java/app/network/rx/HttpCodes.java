package app.network.rx;

/**
 * <p>
 * 服务器接口返回码
 */

public class HttpCodes {
    //表示成功
    public static final int SUCCESS_CODE = 200;
    //表示服务器错误
    public static final int SERVER_ERROR_CODE = 500;
    //表示未认证
    public static final int UNAUTHORIZED_CODE = 401;

}
