/*
 * Screens calls for as long as this unbound started service runs. Each start command builds a
 * fresh CallHelper with blocking on and registers its listener. Destruction turns blocking off and
 * unregisters the listener.
 */
package alvarix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CallDetectService extends Service{
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		callHelper = new CallHelper(this);
		callHelper.block=true;
		int res = super.onStartCommand(intent, flags, startId);
		callHelper.start();
		return res;
	}
	
	private CallHelper callHelper;
	
	public void onDestroy() {
		super.onDestroy();
		callHelper.block=false;
		callHelper.stop();
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
}
