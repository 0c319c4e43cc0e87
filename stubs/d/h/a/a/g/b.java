/* Part of the refresh-layout replacement (the library is not served): creates a layout's header. */
package d.h.a.a.g;

import android.content.Context;

public interface b {
    g_2 a(Context context, d_2 layout);
}
