package app.network.rx;

import com.zh.common.base.BaseResponse;

import i.b.f0;

public class ResponseTransformers {

    /**
     * Unlike simpleTransformer, this one applies the status check in ServerResponseMapper. Both
     * map errors to ApiException.
     */
    public static<T>f0<BaseResponse<T>,T>serverTransformer(){
        return upstream -> upstream.map(new ServerResponseMapper<T>()).onErrorResumeNext(new ErrorResumeFunction<T>());
    }

    public static<T>f0<BaseResponse<T>,T>simpleTransformer(){
        return upstream -> upstream.map(new ResponseUnwrapper<T>()).onErrorResumeNext(new ErrorResumeFunction<T>());
    }
}
