/*
 * Checks a BaseResponse's status and passes the response itself on as T. When debug mode is off,
 * any status other than 200 becomes a ServerException; in debug mode every response passes
 * through.
 */
package app.network.rx;

import com.zh.common.base.BaseApplication;
import com.zh.common.base.BaseResponse;
import com.zh.common.exception.ServerException;

import io.reactivex.functions.Function;

public class ServerResponseMapper<T>implements Function<BaseResponse<T>,T> {

    //对api服务器返回的错误码进行统一处理
    @Override
    public T apply(BaseResponse<T>response)throws Exception{
        // With debug mode off, a status of 500 throws ServerException(500, msg), which
        // ErrorResumeFunction later maps to an ApiException.
        if(!BaseApplication.getInstance().isDebugMode()
                &&response.getStatus()!=HttpCodes.SUCCESS_CODE){
            throw new ServerException(response.getStatus(),response.getMsg());
        }
        return  (T) response;
    }

}
