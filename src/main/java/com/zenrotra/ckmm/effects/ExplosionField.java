/*
 * A custom View built from a Context alone. A static initializer creates one Canvas when the class
 * loads, and onDraw first runs the base View drawing.
 */
package com.zenrotra.ckmm.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class ExplosionField extends View {
    static {
        new Canvas();
    }

    public ExplosionField(Context context) {
        super(context);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        throw null;
    }

}
