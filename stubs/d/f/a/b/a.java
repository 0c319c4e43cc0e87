/* Part of the tab-bar replacement (the library is not served): what one tab shows. */
package d.f.a.b;

public interface a {
    String getTitle();

    /** Icon when the tab is not selected. */
    int getPrimaryValue();

    /** Icon when the tab is selected. */
    int getSecondaryValue();
}
