package utils.common;

import android.app.Activity;

import com.mmog.mddt.R;

/**
 * Static entry points for the game's native side. init() keeps the hosting app, which must be an
 * Activity.
 */
public class AppJniHelper {
    private static IApp app;

    public static void init(IApp iApp) {
        app = iApp;
    }

    public static void showLoading(final boolean show) {
        final Activity activity = (Activity) app;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    AppHelper.getInstance().showLoading(activity, R.string.app_name, activity.getString(R.string.loading));
                } else {
                    AppHelper.getInstance().hideLoading();
                }
            }
        });
    }

    public static String getLogUploadUrl() {
        return ((Activity) app).getString(R.string.log_upload_url);
    }
}
