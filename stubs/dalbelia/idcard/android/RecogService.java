// Stand-in for the ID card recognition service (dalbelia.idcard.android.RecogService): binds and initialises,
// but holds no recognition engine, so it recognises nothing.
package dalbelia.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RecogService extends Service {

    public class recogBinder extends Binder {

        /** 0: the service is ready. */
        public int IDCardGetInit() {
            return 0;
        }
    }

    private final recogBinder binder = new recogBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
