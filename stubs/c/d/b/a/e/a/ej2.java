// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

/** Ad client factory. */
public class ej2 {
}
