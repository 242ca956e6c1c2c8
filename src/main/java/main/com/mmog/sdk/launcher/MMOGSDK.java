package main.com.mmog.sdk.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mmog.mddt.R;

import main.com.mmog.sdk.callback.DialogCallBack;
import main.com.mmog.sdk.callback.MMOGSDKCallBack;
import main.com.mmog.sdk.dialog.LoginDialog;
import main.com.mmog.sdk.service.Controller;

/**
 * The account SDK's entry point: shows the login dialog and reports its outcome to the listener as
 * a status and a bundle with the action ("login" or "logout"), the user id and the token.
 */
public class MMOGSDK implements DialogCallBack {

	/** LoginDialog's flag for its login form. */
	private static final int LOGIN_FORM_FLAG = 88;

	private final Activity activity;
	private final String gameCode;
	private MMOGSDKCallBack listener;
	private ImageView floatIcon;

	public MMOGSDK(Activity activity, String gameCode) {
		this.activity = activity;
		this.gameCode = gameCode;
	}

	public void setListener(MMOGSDKCallBack listener) {
		this.listener = listener;
	}

	public void setLanguage(MMOG_LANGUAGE language) {
		Parameters.LANGUAGE = language;
	}

	public void authenticate() {
		Bundle params = new Bundle();
		params.putInt("dialogFlag", LOGIN_FORM_FLAG);
		params.putString("gameCode", gameCode);
		new LoginDialog(activity, this, params).show(activity.getFragmentManager(), "mmog_login");
	}

	@Override
	public void onDialogCallBack(Bundle result, Parameters.DialogFlag flag) {
		Bundle bundle = new Bundle();
		bundle.putString("action", "login");
		switch (flag) {
		case MPASSLOGIN_ACTION_FLAG:
		case MPASSREGISTER_ACTION_FLAG:
			bundle.putString("data", Controller.getInstance(activity).getJsonData(result.getString("result"), "user_id"));
			bundle.putString("token", result.getString("auth_id"));
			listener.onCallBack("SUCCESS", bundle);
			break;
		case OPEN_LOGINOPTION_FLAG:
			// The player left the account dialog for the game's own login options.
			listener.onCallBack("CANCEL", bundle);
			break;
		case OPEN_RESET_FLAG:
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(activity.getString(R.string.mmog_reset_password_url))));
			break;
		}
	}

	public void Logout() {
		Bundle bundle = new Bundle();
		bundle.putString("action", "logout");
		listener.onCallBack("SUCCESS", bundle);
	}

	/** Shows or hides the SDK's floating icon over the activity's content. */
	public void MMogIconToogleView(boolean show) {
		if (floatIcon == null) {
			floatIcon = new ImageView(activity);
			floatIcon.setImageResource(R.drawable.mmog_float_icon);
			activity.addContentView(floatIcon, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.START));
		}
		floatIcon.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
