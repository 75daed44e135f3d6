/*
 * Stand-in for the Valvobex SDK's event handler, which can't be had here: each event does nothing
 * unless overridden.
 */
package com.valvobex;

public class ValvobexEventHandler {

	public void onInitCompleted() {
	}

	public void onPostItemClicked(String postId) {
	}

	public void onMenuItemClicked(String action) {
	}
}
