package c.a.r;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Combines the Observable base with the Observer interface in one type.
 */
public abstract class Subject<T> extends Observable<T> implements Observer<T> {}
