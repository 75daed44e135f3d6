/*
 * Checks that MyReceiver is declared in the manifest exactly once and that a broadcast addressed
 * to its class reaches it without being aborted. Robolectric registers manifest receivers on the
 * application, so the test picks the instance out of the application's registered receivers. It
 * then sends an explicit intent and idles the main looper so delivery runs before the checks.
 */
package dam.abah.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	@Test
	public void manifestRegisteredReceiverAcceptsBroadcast() {
		Application app = RuntimeEnvironment.getApplication();
		List<BroadcastReceiver> registered = new ArrayList<>();
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers())
			if (wrapper.broadcastReceiver instanceof MyReceiver)
				registered.add(wrapper.broadcastReceiver);
		// A second declaration of the receiver would make this size 2 and fail the test.
		assertEquals(1, registered.size());

		app.sendBroadcast(new Intent(app, MyReceiver.class));
		// Broadcasts are delivered on the main looper, so without idling it onReceive would not
		// yet have run when the checks below execute.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowBroadcastReceiver receiver = shadowOf(registered.get(0));
		// The shadow records the pending result when it delivers a broadcast, so a non-null value
		// shows that the receiver got this one.
		assertNotNull(receiver.getOriginalPendingResult());
		assertFalse(receiver.isBroadcastAborted());
	}
}
