/*
 * Permission names that FacebookSessionManager.login passes with its login call.
 */
package com.raldeza.bobo.activity.facebook;

class FacebookPermissions {
	public static final String[] PERMISSIONS = 
			new String[] {
			"email",
			"user_photos",
			"friends_photos",
			"publish_actions"
			};
}
