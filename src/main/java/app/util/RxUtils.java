package app.util;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class RxUtils {

    /**
     * 返回一个设置 subscribeOn 与 observeOn 调度器的 Transformer
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> tObservable) {
                // Subscription happens on Schedulers.io(), and emissions reach downstream operators and
                // observers on AndroidSchedulers.mainThread().
                return tObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
