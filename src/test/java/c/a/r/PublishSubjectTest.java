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

/** Job 19: the publish subject that carries the UID (job 1). */
public class PublishSubjectTest {

    /** Records the signals it gets; disposes itself on subscribe if asked. */
    static final class Recorder implements c.a.b_2<String> {
        final List<Object> events = new ArrayList<>();
        final boolean disposeAtOnce;
        c.a.l.b_2 upstream;

        Recorder(boolean disposeAtOnce) {
            this.disposeAtOnce = disposeAtOnce;
        }

        public void b(c.a.l.b_2 d) {
            upstream = d;
            if (disposeAtOnce) d.d();
        }

        public void c(String t) {
            events.add(t);
        }

        public void a(Throwable e) {
            events.add(e);
        }

        public void onComplete() {
            events.add("complete");
        }
    }

    private static Recorder subscribe(b_2<String> subject, boolean disposeAtOnce) {
        Recorder r = new Recorder(disposeAtOnce);
        subject.g(r);
        return r;
    }

    @Test
    public void itemsGoToCurrentSubscribersWithoutReplay() {
        b_2<String> subject = b_2.i();
        Recorder early = subscribe(subject, false);
        subject.c("1");
        Recorder late = subscribe(subject, false);
        subject.c("2");
        assertEquals(Arrays.asList("1", "2"), early.events);
        assertEquals(Collections.singletonList("2"), late.events);
    }

    @Test
    public void disposedObserversGetNoMoreItems() {
        b_2<String> subject = b_2.i();
        Recorder first = subscribe(subject, false);
        Recorder second = subscribe(subject, false);
        Recorder atOnce = subscribe(subject, true);
        first.upstream.d();
        first.upstream.d();
        subject.c("x");
        second.upstream.d();
        subject.c("y");
        assertTrue(first.events.isEmpty());
        assertTrue(atOnce.events.isEmpty());
        assertEquals(Collections.singletonList("x"), second.events);
        assertTrue(first.upstream.a());
    }

    @Test
    public void terminalEventsReachLateSubscribers() {
        b_2<String> completed = b_2.i();
        Recorder before = subscribe(completed, false);
        completed.onComplete();
        completed.c("ignored");
        assertEquals(Collections.singletonList("complete"), before.events);
        assertEquals(Collections.singletonList("complete"), subscribe(completed, false).events);

        List<Throwable> stray = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(stray::add);
        try {
            b_2<String> failed = b_2.i();
            Recorder early = subscribe(failed, false);
            Throwable boom = new IllegalStateException("boom");
            failed.a(boom);
            Throwable second = new IllegalStateException("second");
            failed.a(second);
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
        b_2<String> subject = b_2.i();
        assertThrows(NullPointerException.class, () -> subject.c(null));
        assertThrows(NullPointerException.class, () -> subject.a(null));
    }
}
