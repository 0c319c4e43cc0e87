/*
 * Generic support-library Fragment with a type parameter and no members of its own.
 */
package com.zenrotra.ckmm.abs.ui;

import android.support.v4.app.Fragment;

public class VFragment<T> extends Fragment {
}
