/*
 * Broadcast receiver whose onReceive does nothing, so every delivered intent is ignored.
 */
package dam.abah.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
