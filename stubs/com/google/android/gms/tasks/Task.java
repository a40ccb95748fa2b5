// Stand-in for Play services tasks' Task (com.google.android.gms:play-services-tasks): a result
// that is already there, handed to each success listener as it is added.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
