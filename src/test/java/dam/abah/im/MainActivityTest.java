/*
 * Robolectric tests of how MainActivity wires in the Valvobex SDK. Each test drives a fresh
 * activity through its lifecycle with the controller, then checks views, whether the sidebar is
 * visible, SDK log lines and toasts. The sidebar's state is read by searching the window for a
 * visible "logout" item. SDK calls are read back from the logger's tag. The current user is static
 * SDK state, so it is reset after every test.
 */
package dam.abah.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.view.Menu;
import android.view.View;

import com.valvobex.Valvobex;
import com.valvobex.ValvobexActivationButton;
import com.valvobex.utils.ValvobexLogger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit builds a new test instance for each test, so each test gets its own controller and
	 * activity; setup() runs create, start, postCreate, resume and visible in order.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

	/**
	 * Without this, a user set by one test would still be the current user in the next.
	 */
	@After
	public void signOut() {
		Valvobex.logout();
	}

	/** The sidebar's one menu item while the sidebar is open, else null. */
	private static View openSidebarItem(MainActivity activity) {
		ArrayList<View> shown = new ArrayList<>();
		// Matching is by case-insensitive containment, so any view whose text includes "logout" is
		// found; only the first is checked.
		activity.getWindow().getDecorView().findViewsWithText(shown, "logout", View.FIND_VIEWS_WITH_TEXT);
		// isShown is false when any ancestor is GONE, so a hidden sidebar panel makes its visible
		// button count as not shown, and this returns null.
		return shown.isEmpty() || !shown.get(0).isShown() ? null : shown.get(0);
	}

	private static boolean logged(String message) {
		// The match on the message is exact, so a changed log text makes the assertions that use
		// this fail.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ValvobexLogger.TAG))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	@Test
	public void launchShowsMainScreenInitsAndOpensSidebar() {
		MainActivity activity = controller.setup().get();
		assertNotNull(activity.findViewById(R.id.IMLogo));
		assertTrue(activity.findViewById(R.id.activationButton) instanceof ValvobexActivationButton);
		assertTrue(logged("Init completion called"));
		// Launch alone leaves the sidebar open, which is why the tests below press back first to
		// close it.
		assertNotNull(openSidebarItem(activity));
	}

	@Test
	public void logoTapOpensSidebar() {
		MainActivity activity = controller.setup().get();
		activity.onBackPressed();
		assertNull(openSidebarItem(activity));
		activity.findViewById(R.id.IMLogo).performClick();
		assertNotNull(openSidebarItem(activity));
	}

	@Test
	public void activationButtonTapOpensSidebar() {
		MainActivity activity = controller.setup().get();
		activity.onBackPressed();
		activity.findViewById(R.id.activationButton).performClick();
		assertNotNull(openSidebarItem(activity));
	}

	@Test
	public void backClosesOpenSidebarFirstThenFinishes() {
		MainActivity activity = controller.setup().get();
		activity.onBackPressed();
		assertNull(openSidebarItem(activity));
		assertFalse(activity.isFinishing());
		// With the sidebar already closed, back falls through to the default behaviour, which
		// finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sidebarLogoutSignsOutAndSaysSo() {
		// Fields are set on the static current user before launch, and after logout the test
		// expects a new empty user, with userId null and firstName "".
		Valvobex.getCurrentUser().userId = "7";
		Valvobex.getCurrentUser().firstName = "Ann";
		MainActivity activity = controller.setup().get();
		// This item is non-null only because launch opened the sidebar; if launch stops doing so,
		// this line throws a NullPointerException.
		openSidebarItem(activity).performClick();
		assertNull(Valvobex.getCurrentUser().userId);
		assertEquals("", Valvobex.getCurrentUser().firstName);
		assertEquals("You have logout", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stopTellsSdk() {
		controller.setup();
		assertFalse(logged("onStop"));
		// Pause must come before stop to keep the lifecycle order; setup alone must not have
		// logged "onStop".
		controller.pause().stop();
		assertTrue(logged("onStop"));
	}

	@Test
	public void optionsMenuComesFromMainMenu() {
		MainActivity activity = controller.setup().get();
		// RoboMenu is an in-memory menu, so the test can count what onCreateOptionsMenu inflates:
		// exactly one item, action_settings.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertNotNull(menu.findItem(R.id.action_settings));
	}
}
