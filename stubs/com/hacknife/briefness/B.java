/*
 * Part of the view-binding replacement (the library is not served): base of the generated bindings.
 * bind(target, source, layout) remembers the target and takes the source, the row's inflated view, as
 * the view the subclass looks its views up in.
 */
package com.hacknife.briefness;

import android.view.View;

public abstract class B<T> implements Briefnessor<T> {
    public T target;
    public View view;

    public void bind(T target, Object source, int layoutRes) {
        this.target = target;
        this.view = (View) source;
    }

    @Override
    public void clearAll() {
        target = null;
        view = null;
    }
}
