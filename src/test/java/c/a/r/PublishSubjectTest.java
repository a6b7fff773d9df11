/*
 * Drives PublishSubject with Recorder observers and compares the signals each logs, covering live
 * delivery without replay, disposal, terminal signals for late subscribers, errors after
 * termination and null input.
 */
package c.a.r;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The publish subject that carries the UID. */
public class PublishSubjectTest {

    /** Records the signals it gets; disposes itself on subscribe if asked. */
    static final class Recorder implements io.reactivex.Observer<String> {
        /**
         * Items, errors and the word "complete" share one list in arrival order, so one equals
         * checks a whole sequence.
         */
        final List<Object> events = new ArrayList<>();
        final boolean disposeAtOnce;
        io.reactivex.disposables.Disposable upstream;

        Recorder(boolean disposeAtOnce) {
            this.disposeAtOnce = disposeAtOnce;
        }

        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            upstream = d;
            // Disposing here runs before subscribeActual adds the disposable, so that path's
            // add-then-remove step is what gets tested.
            if (disposeAtOnce) d.dispose();
        }

        public void onNext(String t) {
            events.add(t);
        }

        public void onError(Throwable e) {
            events.add(e);
        }

        public void onComplete() {
            events.add("complete");
        }
    }

    private static Recorder subscribe(PublishSubject<String> subject, boolean disposeAtOnce) {
        Recorder r = new Recorder(disposeAtOnce);
        subject.subscribe(r);
        return r;
    }

    @Test
    public void itemsGoToCurrentSubscribersWithoutReplay() {
        PublishSubject<String> subject = PublishSubject.create();
        Recorder early = subscribe(subject, false);
        subject.onNext("1");
        Recorder late = subscribe(subject, false);
        subject.onNext("2");
        assertEquals(Arrays.asList("1", "2"), early.events);
        // late joined after "1" was sent and, with no replay, only sees "2".
        assertEquals(Collections.singletonList("2"), late.events);
    }

    @Test
    public void disposedObserversGetNoMoreItems() {
        PublishSubject<String> subject = PublishSubject.create();
        Recorder first = subscribe(subject, false);
        Recorder second = subscribe(subject, false);
        Recorder atOnce = subscribe(subject, true);
        first.upstream.dispose();
        // The second dispose fails its compareAndSet, so remove is not run again and nothing
        // throws.
        first.upstream.dispose();
        subject.onNext("x");
        second.upstream.dispose();
        subject.onNext("y");
        assertTrue(first.events.isEmpty());
        // atOnce was taken out again right after being added, so no item reaches it.
        assertTrue(atOnce.events.isEmpty());
        assertEquals(Collections.singletonList("x"), second.events);
        assertTrue(first.upstream.isDisposed());
    }

    @Test
    public void terminalEventsReachLateSubscribers() {
        PublishSubject<String> completed = PublishSubject.create();
        Recorder before = subscribe(completed, false);
        completed.onComplete();
        // After completion the subscriber array is TERMINATED, which is empty, so this item goes
        // nowhere.
        completed.onNext("ignored");
        assertEquals(Collections.singletonList("complete"), before.events);
        // A late subscriber cannot be added, and with no stored error subscribeActual sends it
        // completion at once.
        assertEquals(Collections.singletonList("complete"), subscribe(completed, false).events);

        List<Throwable> stray = new ArrayList<>();
        // Errors after termination go to the plugin error handler; collecting them shows where
        // second ends up, and reset restores the default for other tests.
        RxJavaPlugins.setErrorHandler(stray::add);
        try {
            PublishSubject<String> failed = PublishSubject.create();
            Recorder early = subscribe(failed, false);
            Throwable boom = new IllegalStateException("boom");
            failed.onError(boom);
            Throwable second = new IllegalStateException("second");
            failed.onError(second);
            // onComplete after the error finds TERMINATED and returns, so it reaches neither early
            // nor the handler.
            failed.onComplete();
            assertEquals(Collections.singletonList(boom), early.events);
            assertEquals(Collections.singletonList(boom), subscribe(failed, false).events);
            assertEquals(Collections.singletonList(second), stray);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void nullSignalsThrow() {
        PublishSubject<String> subject = PublishSubject.create();
        // requireNonNull throws before any observer or state is touched.
        assertThrows(NullPointerException.class, () -> subject.onNext(null));
        assertThrows(NullPointerException.class, () -> subject.onError(null));
    }
}
