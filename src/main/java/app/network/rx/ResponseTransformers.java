/*
 * Bundles two response pipelines for compose(). serverTransformer checks the status through
 * ServerResponseMapper, while simpleTransformer only casts through ResponseUnwrapper. Both turn
 * failures into an ApiException through ErrorResumeFunction.
 */
package app.network.rx;

import com.zh.common.base.BaseResponse;

import io.reactivex.ObservableTransformer;

public class ResponseTransformers {

    public static<T>ObservableTransformer<BaseResponse<T>,T>serverTransformer(){
        return upstream -> upstream.map(new ServerResponseMapper<T>()).onErrorResumeNext(new ErrorResumeFunction<T>());
    }

    public static<T>ObservableTransformer<BaseResponse<T>,T>simpleTransformer(){
        return upstream -> upstream.map(new ResponseUnwrapper<T>()).onErrorResumeNext(new ErrorResumeFunction<T>());
    }
}
