/*
 * Stand-in for the Valvobex social SDK, which can't be had here: not the SDK, only the members
 * that IM calls. The sidebar is a plain panel over the activity with one "logout" item.
 */
package com.valvobex;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvobex.utils.ValvobexLogger;

public class Valvobex {

	private static String appId;
	private static String googleAppPublicKey;
	private static String twitterConsumerKey;
	private static String twitterConsumerSecret;
	private static ValvobexUser currentUser = new ValvobexUser();

	private final Activity activity;
	private ValvobexEventHandler eventHandler;
	private LinearLayout sidebar;

	public Valvobex(Activity activity) {
		this.activity = activity;
	}

	public static void setAppId(String id) {
		appId = id;
	}

	public static void setGoogleAppPublicKey(String key) {
		googleAppPublicKey = key;
	}

	public static void setTwitterCredentials(String consumerKey, String consumerSecret) {
		twitterConsumerKey = consumerKey;
		twitterConsumerSecret = consumerSecret;
	}

	/** The stand-in has nothing to set up: init completes at once. */
	public void init(ValvobexEventHandler handler) {
		handler.onInitCompleted();
	}

	/** Interface events, such as a tap on a sidebar menu item, go to this handler. */
	public void setEventHandler(ValvobexEventHandler handler) {
		eventHandler = handler;
	}

	/** Puts the sidebar over the activity, closed. */
	public void addSidebar() {
		sidebar = new LinearLayout(activity);
		sidebar.setOrientation(LinearLayout.VERTICAL);
		sidebar.setBackgroundColor(Color.DKGRAY);
		sidebar.setVisibility(View.GONE);
		Button logout = new Button(activity);
		logout.setText("logout");
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eventHandler != null)
					eventHandler.onMenuItemClicked("logout");
			}
		});
		sidebar.addView(logout);
		activity.addContentView(sidebar, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void openSidebar() {
		sidebar.setVisibility(View.VISIBLE);
		ValvobexLogger.d("Sidebar opened");
	}

	/** Closes an open sidebar and returns true; returns false when there is none to close. */
	public boolean onBackPressed() {
		if (sidebar == null || sidebar.getVisibility() != View.VISIBLE)
			return false;
		sidebar.setVisibility(View.GONE);
		ValvobexLogger.d("Sidebar closed");
		return true;
	}

	public void onStart() {
		ValvobexLogger.d("onStart");
	}

	public void onStop() {
		ValvobexLogger.d("onStop");
	}

	/** The stand-in has no inbox to load. */
	public static void preloadInbox() {
	}

	/** The stand-in has no chat rooms to load. */
	public static void preloadChatRooms() {
	}

	/** The signed-in user; nobody (an empty user) until a sign-in fills the fields. */
	public static ValvobexUser getCurrentUser() {
		return currentUser;
	}

	public static void logout() {
		currentUser = new ValvobexUser();
		ValvobexLogger.d("Logged out");
	}
}
