/*
 * Used with onErrorResumeNext: it replaces any upstream error with an error Observable carrying
 * the ApiException built by ApiExceptionMapper. The stream still ends with onError.
 */
package app.network.rx;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class ErrorResumeFunction<T> implements Function<Throwable, Observable<T>> {

    //ErrorResumeFunction用于解析错误
    @Override
    public Observable<T>apply(Throwable throwable)throws Exception{
        return Observable.error(ApiExceptionMapper.fromThrowable(throwable));
    }
}
