package utils.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The SDK activities' loading dialog: it stays until the SDK hides it.
 */
public class MyProgressDialog extends ProgressDialog {
    public MyProgressDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
