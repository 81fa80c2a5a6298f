package app.util;

import i.b.b1.b_2;
import i.b.e0;
import i.b.f0;
import i.b.q0.d.a_2;
import i.b.z;

public class RxUtils {

    /**
     * 返回一个设置 subscribeOn 与 observeOn 调度器的 Transformer
     * @param <T>
     * @return
     */
    public static <T> f0<T, T> ioMainTransformer() {
        return new f0<T, T>() {
            @Override
            public e0<T> e(z<T> tObservable) {
                // Subscription happens on b_2.d(), and emissions reach downstream operators and
                // observers on a_2.c().
                return tObservable.subscribeOn(b_2.d())
                        .observeOn(a_2.c());
            }
        };
    }
}
