// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.a;

/** Ad listener: D() when an ad loaded, s(code) when a load failed, n() when an ad closed. */
public abstract class c_2 {
    public void D() {
    }

    public void s(int errorCode) {
    }

    public void n() {
    }
}
