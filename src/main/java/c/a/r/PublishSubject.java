/*
 * Multicasts each onNext value to the observers subscribed at that moment, keeping them in an
 * array that is never changed in place but swapped atomically. subscribeActual wraps each observer
 * in a PublishDisposable and adds it, and disposing that wrapper calls remove. onComplete and
 * onError swap in TERMINATED, after which add fails and late subscribers get the stored error or
 * completion at once.
 */
package c.a.r;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject<T> extends Subject<T> {

    /**
     * Arrays are compared by identity against TERMINATED and EMPTY, so never substitute fresh empty
     * arrays.
     */
    final AtomicReference<PublishDisposable<T>[]> subscribers;

    // marks the subject as completed or failed
    @SuppressWarnings("rawtypes")
    static final PublishDisposable[] TERMINATED = new PublishDisposable[0];

    // no observers yet
    @SuppressWarnings("rawtypes")
    static final PublishDisposable[] EMPTY = new PublishDisposable[0];

    /**
     * Set before the swap to TERMINATED, so late subscribers that see it can read it.
     */
    Throwable error;

    public static <T> PublishSubject<T> create() {
        return new PublishSubject<T>();
    }

    @SuppressWarnings("unchecked")
    PublishSubject() {
        subscribers = new AtomicReference<PublishDisposable<T>[]>(EMPTY);
    }


    @Override
    public void onComplete() {
            PublishDisposable<T>[] As = subscribers.get();
            if (As == TERMINATED) {
                return;
            }
            // getAndSet means a racing second call finds TERMINATED and notifies nobody again.
            for (PublishDisposable<T> a : subscribers.getAndSet(TERMINATED)) {
                a.onComplete();
            }

    }


    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            PublishDisposable<T>[] As = subscribers.get();
            if (As == TERMINATED) {
                // An error arriving after termination goes to RxJavaPlugins.onError, since no
                // observer is left to receive it.
                RxJavaPlugins.onError(t);
                return;
            }

            error = t;

            for (PublishDisposable<T> a : subscribers.getAndSet(TERMINATED)) {
                a.onError(t);
            }

    }



    @Override
    public void onSubscribe(Disposable d) {
        // Once terminated, no further events can reach anyone, so the upstream is disposed;
        // otherwise the Disposable is ignored.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }


    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Only the array read here is iterated, so observers added or removed during the loop are
        // seen from the next value on; EMPTY and TERMINATED deliver nothing.
        for (PublishDisposable<T> a : subscribers.get()) {
            a.onNext(t);
        }
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
            PublishDisposable<T> ps = new PublishDisposable<T>(observer, this);
            // If the observer disposes inside onSubscribe, remove finds nothing yet, add then
            // inserts it, and the isDisposed check below removes it again.
            observer.onSubscribe(ps);
            if (add(ps)) {
                if (ps.isDisposed()) {
                    remove(ps);
                    return;
                }
            } else {
                // add failed only because the subject terminated; error is non-null only after
                // onError, so null means completion.
                Throwable ex = error;
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
                return;
            }
    }

    // copy-on-write insert; fails once the subject has terminated
    boolean add(PublishDisposable<T> ps) {
        // Retries when compareAndSet loses a race; for example, 2 observers give a new array of 3
        // with ps at index 2.
        for (;;) {
            PublishDisposable<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }
            int n = a.length;

            @SuppressWarnings("unchecked")
            PublishDisposable<T>[] b = new PublishDisposable[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;

            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    void remove(PublishDisposable<T> ps) {
        for (;;) {
            PublishDisposable<T>[] a = subscribers.get();
            if (a == TERMINATED || a == EMPTY) {
                return;
            }
            int n = a.length;
            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            PublishDisposable<T>[] b;
            // Removing the last observer reuses EMPTY so identity checks still hold.
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new PublishDisposable[n - 1];
                // Two copies skip index j: with n = 4 and j = 1, elements 0 and 2..3 land at 0 and
                // 1..2.
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }
}
