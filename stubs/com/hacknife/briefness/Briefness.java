/*
 * Part of the view-binding replacement (the library is not served): the binder. For a holder of class
 * X it makes the binding class XBriefnessor beside it and binds it to the item view.
 */
package com.hacknife.briefness;

import android.view.View;

public class Briefness {
    @SuppressWarnings("unchecked")
    public static Briefnessor bind(Object holder, View itemView) {
        try {
            Briefnessor binding = (Briefnessor) Class.forName(holder.getClass().getName() + "Briefnessor").newInstance();
            binding.bind(holder, itemView);
            return binding;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for " + holder.getClass().getName(), e);
        }
    }
}
