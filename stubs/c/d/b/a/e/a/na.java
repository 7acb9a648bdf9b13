// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

/** Mediation adapter creator. */
public class na {
}
