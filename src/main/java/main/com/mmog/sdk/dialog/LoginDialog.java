/*
 * Shows a dialog for account login and registration, swapping a login form and a register form
 * inside one container view. The mode lives in dialogFlag: onResume picks the form, and toogleView
 * replaces the form then queues a message whose handler flips the mode and wires the buttons of
 * the new views. Submit validates input, sends it through Controller with a fresh auth token, maps
 * backend result codes to field errors, and on code 1000 dismisses and passes the reply and token
 * to DialogCallBack. Header buttons and the forgot-password link either switch forms or dismiss
 * and ask the caller, by flag, to open another screen.
 */
package main.com.mmog.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.com.mmog.sdk.callback.BackEndCallback;
import main.com.mmog.sdk.callback.DialogCallBack;
import main.com.mmog.sdk.launcher.Parameters;
import main.com.mmog.sdk.service.Controller;
import main.com.mmog.sdk.service.Rhelper;
import main.com.mmog.sdk.service.TextFieldValidation;

@SuppressLint("NewApi")
public class LoginDialog extends DialogFragment {

	private DialogCallBack callback;
	private Context context;
	/**
	 * Current mode, isloginFlag (88) or isregisterFlag (99), read by validation, onResume and the
	 * handler.
	 */
	private int dialogFlag;
	private Rhelper rhelper;

	private View rootView;
	private Button loginHeaderImage;
	private Button registerHeaderImage;
	private EditText username;
	private EditText password;
	private EditText confirm_password;
	private TextView forgetPassword;
	private LinearLayout rootlinear;

	private String gameCode = "";
	private static final int isloginFlag = 88;
	private static final int isregisterFlag = 99;

	/**
	 * Regenerated each time a form is wired; sent with the request and returned as auth_id on
	 * success.
	 */
	private String auth_token = "";

	/**
	 * One bundle kept for the dialog's life, its result and auth_id keys overwritten on each
	 * success.
	 */
	private Bundle return_result_bundle = new Bundle();

	/**
	 * The handler inverts the flag it receives: a message of 88 sets register mode and wires
	 * registerView, one of 99 sets login mode and wires loginView. Because the message is queued,
	 * the wiring runs after toogleView has returned with the new layout in place.
	 */
	Handler mhander = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			dialogFlag = (msg.what == isloginFlag ? isregisterFlag
					: isloginFlag);
			switch (dialogFlag) {
			case isloginFlag:
				loginView();
				break;
			case isregisterFlag:
				registerView();
				break;
			default:
				break;
			}
			return false;
		}
	});

	public LoginDialog(Context context, DialogCallBack callback, Object params) {

		this.context = context;
		this.callback = callback;

		// Only a Bundle supplies mode and game code; other params leave dialogFlag at 0, which
		// onResume matches to no form, and a bundle lacking gameCode sets gameCode to null.
		if (params instanceof Bundle) {
			dialogFlag = ((Bundle) params).getInt("dialogFlag");
			gameCode = ((Bundle) params).getString("gameCode");
		}

		rhelper = new Rhelper(this.context);
	}

	/**
	 * The system re-creates a shown dialog through this constructor, as when it restores the game.
	 * Such a dialog has no caller to answer, so onCreate closes it unshown.
	 */
	public LoginDialog() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (callback == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (callback == null) {
			return null;
		}

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		Controller.getInstance(context).setLocale(Parameters.LANGUAGE);

		rootView = inflater.inflate(
				rhelper.getLayoutID("mmog_parent_dialog"), container);

		rootlinear = (LinearLayout) rootView.findViewById(rhelper.getViewID("mmog_parent_dialog"));

		LayoutInflater lin = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both forms share the container: the login form is inflated into it here, and onResume
		// swaps in the register form when register mode was asked for.
		View v = lin.inflate(rhelper.getLayoutID("mmog_login_dialog"), null);
		rootlinear.addView(v);

		return rootView;
	}

	/**
	 * Every check runs instead of stopping at the first failure, so each bad field shows its error
	 * at once. The password is checked with 8 as the length argument, and in register mode the
	 * match check runs only once the confirm field has text.
	 */
	private boolean checkInputFieldValidation() {
		boolean ret = true;

		if (!TextFieldValidation.hasText(username,
				rhelper.getStringValue("empty_email_field_error_msg")))
			ret = false;

		if (!TextFieldValidation
				.validPassword(password, 8,
						rhelper.getStringValue("empty_password_field_error_msg"), true))
			ret = false;

		if (dialogFlag == isregisterFlag) {

			if (!TextFieldValidation.hasText(confirm_password,
					rhelper.getStringValue("empty_repassword_field_error_msg")))
				ret = false;
			else // with 2 password fields
			if (!TextFieldValidation.reconfirm_password(password,
					confirm_password, rhelper
							.getStringValue("reconfirm_password_error_msg"))) {
				password.requestFocus();
				ret = false;
			}
		}

		return ret;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Register mode goes through toogleView with isloginFlag, which the handler inverts back
		// to register before calling registerView.
		switch (dialogFlag) {
		case isloginFlag:
			loginView();
			break;
		case isregisterFlag:
			toogleView(this, rhelper.getLayoutID("mmog_register_dialog"), isloginFlag);
			break;
		default:
			break;
		}

	}

	private void registerView() {

		// Register-form ids carry an _r suffix; they resolve only after the register layout has
		// been added to rootlinear.
		loginHeaderImage = (Button) rootlinear.findViewById(rhelper.getViewID("mmog_login_header_r"));
		registerHeaderImage = (Button) rootlinear.findViewById(rhelper.getViewID("mmog_register_header_r"));

		username = (EditText) rootlinear.findViewById(rhelper.getViewID("mmog_username_et_r"));
		password = (EditText) rootlinear.findViewById(rhelper.getViewID("mmog_password_et_r"));
		confirm_password = (EditText) rootlinear.findViewById(rhelper.getViewID("mmog_reconfirm_password_et_r"));

		Button submitbtn = (Button) rootlinear.findViewById(rhelper.getViewID("mmog_login_submit_btn_r"));
		auth_token = Controller.getInstance(getActivity())
				.unique_code_generator();

		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// if valid fields
				if (checkInputFieldValidation()) {
					Controller.getInstance(getActivity()).mpassRegister(
							username.getText().toString(),
							password.getText().toString(),
							confirm_password.getText().toString(), gameCode, auth_token,
							new BackEndCallback() {
								@Override
								public void onCallBack(String result,
										Parameters.DialogFlag flag) {

									// An empty reply leaves the form as it is. Codes 2101 and 2111
									// flag the username, 2103 the password, any other code but
									// 1000 the username again, and 1000 is success.
									if (!result.equals("")) {
										int status_code = Integer
												.parseInt(Controller
														.getInstance(
																getActivity())
														.getJsonData(result,
																"result"));

										if (status_code == 2101
												|| status_code == 2111) {

											username.requestFocus();
											username.setError(Controller
													.getInstance(getActivity())
													.getJsonData(result,
															"message"));

										} else if (status_code == 2103) { // password error

											password.requestFocus();
											password.setError(Controller
													.getInstance(getActivity())
													.getJsonData(result,
															"message"));

										} else if (status_code != 1000) { // username error

											username.requestFocus();
											username.setError(Controller
													.getInstance(getActivity())
													.getJsonData(result,
															"message"));

										} else { // ////////// SUCCESS REGISTER
													// ACCOUNT

											dismiss();

											// The dialog is already dismissed when the caller
											// receives the raw reply under result and the token
											// under auth_id.
											return_result_bundle.putString(
													"result", result);
											return_result_bundle.putString(
													"auth_id", auth_token);
											callback.onDialogCallBack(
													return_result_bundle,
													Parameters.DialogFlag.MPASSREGISTER_ACTION_FLAG);
										}
									}

								}
							});

				}

			}
		});

		// In the register form the login header returns to the login form, passing isregisterFlag
		// so the handler switches to login mode; the register header, for the form already shown,
		// dismisses and asks the caller for the login options screen.
		loginHeaderImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				toogleView(LoginDialog.this, rhelper.getLayoutID("mmog_login_dialog"),
						isregisterFlag);
			}
		});

		registerHeaderImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				callback.onDialogCallBack(null,
						Parameters.DialogFlag.OPEN_LOGINOPTION_FLAG);

			}
		});

	}

	private void loginView() {

		loginHeaderImage = (Button) rootlinear.findViewById(rhelper.getViewID("mmog_login_header"));
		registerHeaderImage = (Button) rootlinear.findViewById(rhelper.getViewID("mmog_register_header"));

		username = (EditText) rootlinear.findViewById(rhelper.getViewID("mmog_username_et"));
		password = (EditText) rootlinear.findViewById(rhelper.getViewID("mmog_password_et"));
		forgetPassword = (TextView) rootlinear.findViewById(rhelper.getViewID("mmog_forget_password"));

		Button submitbtn = (Button) rootlinear.findViewById(rhelper.getViewID("mmog_login_submit_btn"));
		auth_token = Controller.getInstance(getActivity())
				.unique_code_generator();

		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInputFieldValidation()) {
					Controller.getInstance(getActivity()).mpass_login(
							username.getText().toString(),
							password.getText().toString(), gameCode, auth_token,
							new BackEndCallback() {
								@Override
								public void onCallBack(String result,
										Parameters.DialogFlag flag) {

									if (!result.equals("") ) {
										int status_code = Integer.parseInt(Controller
												.getInstance(getActivity())
												.getJsonData(result, "result"));

										// Login uses its own codes: 2141 and 2121 flag the
										// username, 2123 the password, other codes but 1000 the
										// username, and 1000 dismisses and reports
										// MPASSLOGIN_ACTION_FLAG.
										if (status_code == 2141
												|| status_code == 2121) { // username error

											username.requestFocus();
											username.setError(Controller
													.getInstance(getActivity())
													.getJsonData(result,
															"message"));

										} else if (status_code == 2123) { // password error

											password.requestFocus();
											password.setError(Controller
													.getInstance(getActivity())
													.getJsonData(result,
															"message"));

										} else if (status_code != 1000) { // username error

											username.requestFocus();
											username.setError(Controller
													.getInstance(getActivity())
													.getJsonData(result,
															"message"));

										} else {
											dismiss();

											return_result_bundle.putString(
													"result", result);
											return_result_bundle.putString(
													"auth_id", auth_token);
											callback.onDialogCallBack(
													return_result_bundle,
													Parameters.DialogFlag.MPASSLOGIN_ACTION_FLAG);
										}
									}

								}
							});

				}
			}
		});

		// As in the register form, the header of the shown form dismisses to the login options
		// screen while the other header switches forms.
		loginHeaderImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				callback.onDialogCallBack(null,
						Parameters.DialogFlag.OPEN_LOGINOPTION_FLAG);

			}
		});

		registerHeaderImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				toogleView(LoginDialog.this,
						rhelper.getLayoutID("mmog_register_dialog"), isloginFlag);
			}
		});

		// Forgot-password leaves this dialog and asks the caller for the reset screen; the dialog
		// does no reset itself.
		forgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				callback.onDialogCallBack(null,
						Parameters.DialogFlag.OPEN_RESET_FLAG);
			}
		});

	}

	/**
	 * Clears the container and inflates the new layout through the dialog's activity before
	 * queueing flag; fields found earlier point at removed views until the handler rewires them.
	 */
	private void toogleView(DialogFragment dialog, int layout, int flag) {

		if (rootlinear != null) {
			rootlinear.removeAllViews();
		}

		LayoutInflater lin = (LayoutInflater) dialog.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = lin.inflate(layout, null);
		rootlinear.addView(v);

		mhander.sendEmptyMessage(flag);
	}

}
