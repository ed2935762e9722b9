// Stand-in for the Tasks API: a task that is already complete, with a result or a failure.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public T getResult() {
        // A failure comes wrapped in IllegalStateException in this stub, while the Tasks API
        // throws RuntimeExecutionException.
        if (failure != null) throw new IllegalStateException(failure);
        return result;
    }

    /** The listener runs on the main thread. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
