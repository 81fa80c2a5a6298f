/*
 * Casts the whole BaseResponse to T without checking its status or unwrapping anything. Because
 * the cast is unchecked, a T the response is not fails only where the value is used.
 */
package app.network.rx;

import com.zh.common.base.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Description:将响应原样返回
 */
@SuppressWarnings("ALL")
public class ResponseUnwrapper<T> implements Function<BaseResponse<T>, T> {

  @Override public T apply(BaseResponse<T> rsp) throws Exception {
    return (T) rsp;
  }
}
