/*
 * Wraps one observer of PublishSubject, using its AtomicBoolean value as the disposed flag. Events
 * from the subject reach the downstream observer only while that flag is false, and dispose
 * detaches the wrapper from the subject.
 */
package c.a.r;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

final class PublishDisposable<T> extends AtomicBoolean implements Disposable {

    final Observer<? super T> downstream;

    final PublishSubject<T> parent;

    PublishDisposable(Observer<? super T> actual, PublishSubject<T> parent) {
        this.downstream = actual;
        this.parent = parent;
    }

    public boolean isDisposed() {
        return get();
    }

    public void onComplete() {
        if (!get()) {
            downstream.onComplete();
        }
    }

    public void onError(Throwable t) {
        if (get()) {
            RxJavaPlugins.onError(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public void dispose() {
        // compareAndSet lets only the first dispose call remove the wrapper from the parent.
        if (compareAndSet(false, true)) {
            parent.remove(this);
        }
    }

    public void onNext(T t) {
        if (!get()) {
            downstream.onNext(t);
        }
    }
}
