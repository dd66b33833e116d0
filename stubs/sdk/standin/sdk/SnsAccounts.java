/*
 * Stand-in for the accounts of the SNS sign-in services (Renren, Weibo) on this device: each
 * network's stand-in sign-in (com.a.a.d for Renren, com.weibo.sdk.android.sso.SsoHandler for
 * Weibo) hands back a token for the account kept here: "sns<type>-<account>".
 */
package standin.sdk;

public final class SnsAccounts {

	public static final int RENREN = 1;
	public static final int WEIBO = 2;

	private static final String[] signedIn = { null, "renren_user", "weibo_user" };

	private SnsAccounts() {
	}

	/** The account the network's sign-in will use from now on; null: the user cancels sign-in. */
	public static synchronized void signIn(int snsType, String account) {
		signedIn[snsType] = account;
	}

	public static synchronized String account(int snsType) {
		return signedIn[snsType];
	}

	/** The token of the signed-in account, or null when nobody is signed in. */
	public static String token(int snsType) {
		String account = account(snsType);
		return account == null ? null : "sns" + snsType + "-" + account;
	}
}
