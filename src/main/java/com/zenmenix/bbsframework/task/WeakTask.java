/*
 * Runs an AsyncTask on behalf of a target held only through a WeakReference, so the task does not
 * keep the target alive. Each lifecycle callback first reads the reference and forwards to
 * runInBackground, onStart, onFinish or onCancel only while the target still exists. If the target
 * has been collected, the background work is skipped and the result is null. Subclasses implement
 * runInBackground and may override the three hooks, which do nothing by default.
 */
package com.zenmenix.bbsframework.task;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakTask extends AsyncTask{
    protected WeakReference target;

    public WeakTask(Object target) {
        this.target = new WeakReference(target);
    }

    /**
     * The live target is passed to runInBackground as an argument, so subclasses work with it
     * rather than with the weak field.
     */
    protected final Object doInBackground(Object... params) {
        Object t = target.get();
        return t != null ? runInBackground(t, params) : null;
    }

    protected final void onPostExecute(Object result) {
        Object t = target.get();
        if (t != null) onFinish(t, result);
    }

    protected final void onPreExecute() {
        Object t = target.get();
        if (t != null) onStart(t);
    }

    @Override
    protected void onCancelled() {
        Object t = target.get();
        if (t != null) onCancel(t);
        super.onCancelled();
    }

    protected void onFinish(Object target, Object result) {
    }

    protected void onStart(Object target) {
    }

    protected void onCancel(Object target) {
    }

    protected abstract Object runInBackground(Object target, Object... params);
}
