/* Part of the refresh-layout replacement (the library is not served): creates a layout's footer. */
package d.h.a.a.g;

import android.content.Context;

public interface a {
    f_2 a(Context context, d_2 layout);
}
