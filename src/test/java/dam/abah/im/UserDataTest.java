/*
 * End-to-end tests of the user upload. Each test starts a UserServer on the port in server_url,
 * launches MainActivity, runs its queued background work, then reads what the server stored under
 * the user id. AsyncTask work is routed into a paused executor, so nothing reaches the server
 * until runAll is called. The server, the executor and the static SDK user are all reset after
 * each test.
 */
package dam.abah.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.valvobex.Valvobex;
import com.valvobex.ValvobexUser;

import imserver.UserServer;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

	private final PausedExecutorService background = new PausedExecutorService();
	private UserServer server;

	@Before
	public void startServer() throws Exception {
		// This must run before any activity launches so that its task queues in the paused
		// executor instead of running on its own.
		ShadowPausedAsyncTask.overrideExecutor(background);
		String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
		// The port comes from the same resource the app posts to, so both sides agree; a URL
		// without an explicit port gives -1 here, and creating the server then fails.
		server = new UserServer(URI.create(url).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
		background.shutdown();
		Valvobex.logout();
	}

	/** Starts MainActivity as a user would and lets its background task finish. */
	private void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The HTTP call waits for the server's reply, so the user is already stored by the time
		// runAll returns.
		background.runAll();
	}

	@Test
	public void startSendsSignedInUserToServer() {
		ValvobexUser user = Valvobex.getCurrentUser();
		user.userId = "7";
		user.firstName = "Ann";
		user.email = "ann@example.com";
		user.photoUrl = "http://localhost/ann.png";
		start();
		// The keys read here are the form field names that SendUserData writes.
		Map<String, String> received = server.user("7");
		assertEquals("Ann", received.get("first_name"));
		assertEquals("ann@example.com", received.get("email"));
		assertEquals("http://localhost/ann.png", received.get("photo_url"));
	}

	@Test
	public void shortEmailFallsBackToTwitterIdElseSendsNothing() {
		ValvobexUser user = Valvobex.getCurrentUser();
		user.userId = "8";
		user.firstName = "Bo";
		user.email = "b@c";
		// The test expects a 3-character email such as "b@c" to be replaced by "TwitterID:" plus
		// the twitter id, which here gives "TwitterID:42".
		user.twitterId = 42;
		start();
		assertEquals("TwitterID:42", server.user("8").get("email"));

		// The same static user is reused without logging out, so only the id and twitter id
		// change; with twitterId 0 and a short email, the test expects no upload at all.
		user.userId = "9";
		user.twitterId = 0;
		start();
		assertNull(server.user("9"));
	}

	@Test
	public void unreachableServerIsLoggedNotThrown() {
		// With nothing listening on the port, the connection fails with an IOException, which
		// SendUserData must log rather than throw.
		server.stop();
		ServerUtilities.SendUserData(RuntimeEnvironment.getApplication(), "7", "Ann", "ann@example.com", null);
		// The test expects the failure to be the first entry logged under the "ServerUtilities"
		// tag, with the user id in its message.
		assertTrue(ShadowLog.getLogsForTag("ServerUtilities").get(0).msg.startsWith("Sending user 7 failed"));
	}
}
