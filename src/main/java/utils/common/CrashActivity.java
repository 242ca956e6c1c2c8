/*
 * Shows a crash screen, then posts a plain-text report to the URL in the intent's "url" extra from
 * a background thread. The report holds the time, app version, device model and Android release.
 * When the post ends, the status text switches on the UI thread to sent or not sent. It shows sent
 * only when the server answered 200.
 */
package utils.common;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mmog.mddt.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Tells the player that the game stopped and sends a short crash report to the "url" extra.
 */
public class CrashActivity extends Activity {
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(R.string.crash_title);
        statusView = new TextView(this);
        statusView.setText(R.string.crash_sending);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView);
        layout.addView(statusView);
        setContentView(layout);

        final String url = getIntent().getStringExtra("url");
        // Built on the main thread before the worker starts, so the worker only does the network
        // call.
        final String report = buildReport();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The post runs off the main thread, where network calls are not allowed.
                final boolean sent = send(url, report);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views may only be changed on the UI thread, hence the hop back.
                        statusView.setText(sent ? R.string.crash_sent : R.string.crash_not_sent);
                    }
                });
            }
        }).start();
    }

    private String buildReport() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // The report goes out without the version.
        }
        // One key=value per line, e.g. "version=1.2\nmodel=...\n", with the version empty when its
        // lookup failed.
        return "time=" + new Date() + "\nversion=" + version + "\nmodel=" + Build.MODEL
                + "\nandroid=" + Build.VERSION.RELEASE + "\n";
    }

    /**
     * Any exception, a null or malformed url included, counts as not sent.
     */
    private static boolean send(String url, String report) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(report.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only a 200 answer counts as sent; the response body is never read.
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }
}
