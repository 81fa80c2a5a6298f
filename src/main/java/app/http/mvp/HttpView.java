/*
 * What network observers need from a screen: disposal tracking and a Context.
 */
package app.http.mvp;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface HttpView {
    boolean addDisposable(Disposable disposable);
    Context getContext();
}
