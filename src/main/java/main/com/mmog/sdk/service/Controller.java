/*
 * Client for the account back-end, kept as one instance built on the application context.
 * mpass_login and mpassRegister turn their arguments into name/value pairs, and post sends them
 * from a new thread to the back-end URL joined with a path. The body comes back on the main looper
 * along with the DialogFlag naming the request, so one BackEndCallback can tell login from
 * register. A failure of any kind reaches the callback as "", never as an exception.
 */
package main.com.mmog.sdk.service;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mmog.mddt.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import main.com.mmog.sdk.callback.BackEndCallback;
import main.com.mmog.sdk.launcher.MMOG_LANGUAGE;
import main.com.mmog.sdk.launcher.Parameters;

/**
 * Talks to the account back-end (the mmog_backend_url setting). Requests run on a background
 * thread; their callbacks run on the main thread with the response body, or "" when the request
 * failed.
 */
public class Controller {

	private static final String TAG = "Controller";
	private static Controller instance;

	private final Context context;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever worker finished.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Controller(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's context wins; contexts passed later are ignored.
	 */
	public static synchronized Controller getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding the first caller's
			// activity.
			instance = new Controller(context.getApplicationContext());
		}
		return instance;
	}

	/** A null language keeps the current locale. */
	@SuppressWarnings("deprecation")
	public void setLocale(MMOG_LANGUAGE language) {
		if (language == null) {
			return;
		}
		Resources res = context.getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(language.locale);
		// Changes the locale used by the app's resources for strings loaded after this call.
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public String unique_code_generator() {
		return UUID.randomUUID().toString();
	}

	/** The key's value as a string; "" when it is absent or json is not a JSON object. */
	public String getJsonData(String json, String key) {
		try {
			Object value = new JSONObject(json).opt(key);
			// A JSON null counts as absent, and other values become strings, e.g. {"user_id":42}
			// gives "42".
			return value == null || value == JSONObject.NULL ? "" : value.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	public void mpass_login(String username, String password, String gameCode, String authToken,
			BackEndCallback callback) {
		post("login", Parameters.DialogFlag.MPASSLOGIN_ACTION_FLAG, callback,
				"username", username, "password", password, "game_code", gameCode, "auth_token", authToken);
	}

	public void mpassRegister(String username, String password, String confirmPassword, String gameCode,
			String authToken, BackEndCallback callback) {
		post("register", Parameters.DialogFlag.MPASSREGISTER_ACTION_FLAG, callback,
				"username", username, "password", password, "confirm_password", confirmPassword,
				"game_code", gameCode, "auth_token", authToken);
	}

	private void post(final String path, final Parameters.DialogFlag flag, final BackEndCallback callback,
			final String... fields) {
		// The setting and the path are joined with no separator, so the setting must end with "/"
		// for the path to form its own segment.
		final String url = context.getString(R.string.mmog_backend_url) + path;
		// Each request gets its own thread, so concurrent requests may answer in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = request(url, fields);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onCallBack(result, flag);
					}
				});
			}
		}).start();
	}

	/** Posts the name/value pairs form-encoded; returns the body, or "" on any failure. */
	private static String request(String url, String... fields) {
		try {
			StringBuilder form = new StringBuilder();
			// Fields are read as name/value pairs and only values are encoded; e.g. ("username","a
			// b","password",null) gives "username=a+b&password=".
			for (int i = 0; i < fields.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Connecting and reading each time out after 10 seconds.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// Any status other than 200 yields "" and the body is not read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					body.write(buffer, 0, read);
				}
			}
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "request to " + url + " failed", e);
			return "";
		}
	}
}
