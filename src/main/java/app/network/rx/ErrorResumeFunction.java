package app.network.rx;

import i.b.u0.o_2;
import i.b.z;

public class ErrorResumeFunction<T> implements o_2<Throwable, z<T>> {

    //ErrorResumeFunction用于解析错误
    @Override
    public z<T>apply(Throwable throwable)throws Exception{
        // Never resumes with data: every error is re-emitted as a mapped ApiException.
        return z.error(ApiExceptionMapper.fromThrowable(throwable));
    }
}
