// Stand-in for the ad service (not rebuilt): no ad is ever served.
package c.d.b.a.e.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/** Native ad loader and its builder: a load answers "no fill" (code 3) to the ad listener. */
public class bk2 {
    private ki2 adListener;

    public void r5(f5 loadedListener) throws RemoteException {
    }

    public void O4(ki2 listener) throws RemoteException {
        adListener = listener;
    }

    public bk2 z5() throws RemoteException {
        return this;
    }

    public void p5(si2 request) throws RemoteException {
        final ki2 listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a.onAdFailedToLoad(3);
                }
            });
        }
    }
}
