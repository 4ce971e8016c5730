// Stand-in for RxLife (not served by any registry): an Observable that delivers on the main thread
// (rxandroid 3) and is disposed when its LifecycleOwner reaches ON_DESTROY.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        attach(observer);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return attach(new LambdaObserver<T>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    private Disposable attach(Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            Disposable d = Disposable.disposed(); // owner already gone: never start
            observer.onSubscribe(d);
            disposeCaller(observer);
            return d;
        }
        LifeObserver<T> life = new LifeObserver<>(observer, owner);
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(life);
        return life;
    }

    /** A caller's observer that is itself a Disposable (e.g. DisposableObserver) is disposed too. */
    private static void disposeCaller(Observer<?> observer) {
        if (observer instanceof Disposable) ((Disposable) observer).dispose();
    }

    private static void onMain(Runnable r) { // Lifecycle observers may only be changed on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    /** Forwards to the caller's observer; disposes upstream at ON_DESTROY or on dispose(). */
    private static final class LifeObserver<T> extends AtomicReference<Disposable>
            implements Observer<T>, Disposable, LifecycleEventObserver {
        private static final long serialVersionUID = 1L;
        private final Observer<? super T> downstream;
        private final LifecycleOwner owner;

        LifeObserver(Observer<? super T> downstream, LifecycleOwner owner) {
            this.downstream = downstream;
            this.owner = owner;
        }

        @Override public void onSubscribe(@NonNull Disposable d) {
            if (!DisposableHelper.setOnce(this, d)) return;
            onMain(() -> {
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) dispose();
                else if (!isDisposed()) owner.getLifecycle().addObserver(this);
            });
            downstream.onSubscribe(this);
        }

        @Override public void onNext(@NonNull T t) {
            if (!isDisposed()) downstream.onNext(t);
        }

        @Override public void onError(@NonNull Throwable e) {
            if (finish()) downstream.onError(e);
        }

        @Override public void onComplete() {
            if (finish()) downstream.onComplete();
        }

        private boolean finish() {
            if (isDisposed()) return false;
            lazySet(DisposableHelper.DISPOSED);
            unregister();
            return true;
        }

        @Override public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_DESTROY) return;
            dispose();
            disposeCaller(downstream);
        }

        @Override public void dispose() {
            if (DisposableHelper.dispose(this)) unregister();
        }

        @Override public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        private void unregister() {
            onMain(() -> owner.getLifecycle().removeObserver(this));
        }
    }
}
