/*
 * Builds a URL-encoded form body from the four user fields and posts it to the address in the
 * server_url string resource. A status other than 200, or any I/O failure, is written to the log
 * under this class's tag instead of being thrown, so callers never learn of it. The connection is
 * disconnected in the finally block on every path, including failures. The method blocks on the
 * network, so it belongs on a background thread, because Android rejects network calls on the main
 * thread by default.
 */
package dam.abah.im;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;
import android.util.Log;

/**
 * Talks to the app's server, whose address is the server_url setting.
 */
public final class ServerUtilities {

	/**
	 * UserDataTest reads failures back by the literal "ServerUtilities", so renaming this tag
	 * breaks that test.
	 */
	private static final String TAG = "ServerUtilities";

	/**
	 * Posts the user's id, first name, email slot and photo address to the server as form fields.
	 * A failure is logged, never thrown.
	 */
	static void SendUserData(Context context, String userId, String firstName, String email, String photoUrl) {
		HttpURLConnection connection = null;
		try {
			byte[] body = ("user_id=" + encode(userId) + "&first_name=" + encode(firstName)
					+ "&email=" + encode(email) + "&photo_url=" + encode(photoUrl)).getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(context.getString(R.string.server_url)).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			connection.setDoOutput(true);
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			// Reading the status waits for the server's reply; any code other than 200, even
			// another 2xx, is logged as a failure.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
				Log.e(TAG, "Sending user " + userId + " failed: server answered " + status);
		} catch (IOException e) {
			// This catches an unreachable host, a malformed server_url (MalformedURLException is
			// an IOException) and an unsupported charset, and logs each as "Sending user <id>
			// failed".
			Log.e(TAG, "Sending user " + userId + " failed", e);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	private static String encode(String value) throws IOException {
		// A null field is sent as present but empty, as in "email=", rather than as the text
		// "null" that string concatenation would produce.
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
