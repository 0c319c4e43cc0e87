/* Part of the view-binding replacement (the library is not served): a binding of a target's views. */
package com.hacknife.briefness;

public interface Briefnessor<T> {
    void bind(T target, Object source);

    void clearAll();
}
