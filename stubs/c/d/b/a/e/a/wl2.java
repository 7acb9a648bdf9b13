// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

import java.util.ArrayList;
import java.util.List;

/** Ad request builder; d holds the test device ids. */
public class wl2 {
    public final List<String> d = new ArrayList<>();
}
