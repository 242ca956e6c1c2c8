package utils.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Keeps the loading dialog and the paths of updated native libraries.
 */
public class AppHelper {
    private static final AppHelper instance = new AppHelper();
    private static final String PREFS = "clib";
    private static final String KEY_CLIB_PATH = "clibPath";

    private ProgressDialog loadingDialog;

    public static AppHelper getInstance() {
        return instance;
    }

    public void showLoading(Context context, int titleId, String message) {
        hideLoading();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setTitle(titleId);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** The ';'-separated paths of the updated libraries, or "" to load the packaged ones. */
    public String getClibPath(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIB_PATH, "");
    }

    public void setClibPath(Context context, String paths) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CLIB_PATH, paths).commit();
    }

    /** The folder under the writable path that updated libraries are copied to. */
    public String getClibAdddir() {
        return "/clib/";
    }
}
