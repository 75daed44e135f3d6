/*
 * Stand-in for the Valvobex SDK's user, which can't be had here: the fields that IM reads. A new
 * one is nobody; a sign-in fills the fields.
 */
package com.valvobex;

public class ValvobexUser {

	public String userId;
	public String firstName = "";
	public String email;
	public long twitterId;
	public long facebookId;
	public String photoUrl;

	public String getPhotoUrl() {
		return photoUrl;
	}
}
