package com.calretra.filemnger.util.RxBus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * One shared event bus: every posted event goes to the current subscribers.
 */
public class RxBus {
    private static final RxBus defaultBus = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return defaultBus;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The posted events of the given type. */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
