/* Part of the tab-bar replacement (the library is not served): told which tab was tapped. */
package d.f.a.b;

public interface b {
    void onTabSelect(int position);
}
