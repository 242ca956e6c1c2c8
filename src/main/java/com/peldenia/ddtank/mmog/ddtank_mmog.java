/*
 * The main Cocos2d-x activity. It loads the native libraries, wires the SDK, billing, tracking and
 * sharing helpers, and offers static entry points that keep arguments in static fields and post
 * message codes to staticHandler. The helpers are created in onCreate and kept in static fields,
 * so every static call assumes onCreate has already run. setSelectSdkPlatform must choose
 * mGameSdkActivity before an init, login or logout message is handled. Lifecycle callbacks are
 * forwarded to TrackManager. onDestroy schedules local notifications, clears the foreground flag
 * and ends the process. updateCLib installs replacement native libraries, and loadCLib picks them
 * up on the next start.
 */
package com.peldenia.ddtank.mmog;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.peldenia.ddtank.GooglePlay.IAPGooglePlay;
import com.peldenia.ddtank.localNotification.LocalNotificationHelper;
import com.gamehollywood.ghwwebview.GHWUIHelper;
import com.mmog.mddt.R;
import com.sdk.common.BaseActivity;
import com.sdk.common.FacebookSocialService;
import com.sdk.common.GooglePlayFeatureActivity;
import com.sdk.common.GooglePlusGameSdkActivity;
import com.sdk.common.MMOGPaymentVO;
import com.sdk.common.MmogGameSdkActivity;
import com.sdk.common.SDKSharingVO;
import com.sdk.common.TrackManager;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

import utils.common.ApkUtils;
import utils.common.AppHelper;
import utils.common.AppJniHelper;
import utils.common.CrashActivity;
import utils.common.FileUtils;
import utils.common.IApp;

public class ddtank_mmog extends Cocos2dxActivity implements IApp, ActivityCompat.OnRequestPermissionsResultCallback {
    private static boolean mIsShowFloatButton = false;
    private static MMOGPaymentVO mMMOGPaymentVO = null;
    private static SDKSharingVO mSdkSharingVO = null;
    private static ProgressDialog mypDialog = null;
    private static Context mContext = null;
    private static ddtank_mmog Instance = null;
    private static BaseActivity mGameSdkActivity = null;
    private static GooglePlusGameSdkActivity mGooglePlusGameSdkActivity = null;
    private static GooglePlayFeatureActivity mGooglePlayFeatureActivity = null;
    private static MmogGameSdkActivity mMmogGameSdkActivity = null;
    static IAPGooglePlay mIAPGooglePlay = null;
    private static String guestUserID = null;
    public static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    public static int READ_PHONE_STATE_CODE = 2;
    /**
     * Created without a Looper, so it is bound to the Looper of the thread that initialises the
     * class. Each case reads the static state that its do* method filled in just before posting. A
     * code with no case only reaches super.handleMessage.
     */
    private static Handler staticHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        // Throws if setSelectSdkPlatform has not picked a platform, because
                        // mGameSdkActivity is still null.
                        mGameSdkActivity.initSdk();
                        break;
                    case 1:
                        mGameSdkActivity.login();
                        break;
                    case 2:
                        mGameSdkActivity.logout();
                        break;
                    case 3:
                        // Reads the shared payment object when the message runs. A second doSdkPay
                        // before then overwrites the fields of the first.
                        mMmogGameSdkActivity.doSdkPay(mMMOGPaymentVO);
                        break;
                    case 5:
                        mMmogGameSdkActivity.showFloatButton(mIsShowFloatButton);
                        break;
                    case 10001:
                        FacebookSocialService.sharing(mSdkSharingVO);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };
    private static final String TAG = ddtank_mmog.class.getName();
    public Cocos2dxGLSurfaceView mGLView = null;
    /**
     * Handles the UI-side codes posted through exitGame and sendMessage: 999 asks for exit
     * confirmation, 99999 shows the loading dialog, 100000 does nothing, and 10003 closes the
     * activity.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_EXIT_GAME) {
                ConfirmExit();
            } else if (msg.what == 99999) {
                AppHelper.getInstance().showLoading(mContext, R.string.app_name, mContext.getResources().getString(R.string.loading));
            } else if (msg.what == 100000) {
            } else if (msg.what == 10003) {
                finish();
                // Calling onDestroy directly runs its System.exit(0), so the process ends here
                // rather than waiting for the normal lifecycle.
                onDestroy();
            }
            super.handleMessage(msg);
        }
    };
    private static final int REQUEST_CODE_SIGN_IN = 1;
    private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
    private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
    private static final int MSG_EXIT_GAME = 999;

    static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;
    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        editDialogStyle = R.style.CocosEditDialog;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // Each setSystemUiVisibility call replaces the previous value, so only HIDE_NAVIGATION
        // stays in force. onWindowFocusChanged later applies the full combined set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Native code is loaded before super.onCreate starts the Cocos2d-x activity, which means
        // the downloaded paths saved by updateCLib take effect here.
        loadCLib();
        GHWUIHelper.getInstances().initWebViewHelper(this);
        AppJniHelper.init(this);
        mContext = this;
        Instance = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any notification that ActionService posted while the app was away.
        mNotificationManager.cancelAll();
        super.onCreate(savedInstanceState);
        this.mGLView = Cocos2dxGLSurfaceView.getInstance();
        LocalNotificationHelper.setCurrentActivity(this);
        LocalNotificationHelper.setIsEnterForeground(true);
        GooglePlusGameSdkActivity.setCurrentActivity(this);
        mGooglePlusGameSdkActivity = new GooglePlusGameSdkActivity();
        GooglePlayFeatureActivity.setCurrentActivity(this);
        mGooglePlayFeatureActivity = new GooglePlayFeatureActivity();
        IAPGooglePlay.setCurrentActivity(this);
        // mIAPGooglePlay must exist before initGooglePlay, which calls init on it.
        mIAPGooglePlay = new IAPGooglePlay(this);
        initGooglePlay();
        MmogGameSdkActivity.setCurrentActivity(this);
        mMmogGameSdkActivity = new MmogGameSdkActivity();
        mMMOGPaymentVO = new MMOGPaymentVO();
        TrackManager.init(this, this);
        TrackManager.send("AF", "AppLaunch", "");
        FacebookSocialService.init(this);
        mGooglePlayFeatureActivity.initSdk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackManager.onResume();
        // The launch intent's data URI, which is null for a plain launch, is passed to
        // FacebookSocialService on every resume.
        Uri target = getIntent().getData();
        FacebookSocialService.setAnalysicSoruceURL(target);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackManager.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        TrackManager.onStart();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        System.out.println("============onDestroy=============");
        GHWUIHelper.getInstances().onDestory();
        // Notifications are scheduled and the foreground flag is cleared before System.exit(0) at
        // the end ends the process. Moving these after the exit would skip them.
        LocalNotificationHelper.startLocalNotifications();
        LocalNotificationHelper.setIsEnterForeground(false);
        if (mIAPGooglePlay != null) {
            mIAPGooglePlay.onDestroy();
        }
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        System.exit(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TrackManager.onStop();
    }

    /**
     * When a saved path exists, each ";"-separated path is loaded in order and the bundled
     * libraries are skipped. For example, "a.so;b.so" loads a.so, then b.so. Otherwise the bundled
     * "ddtank" and then "game" are loaded.
     */
    private void loadCLib() {
        String libpath = AppHelper.getInstance().getClibPath(this);
        if (!libpath.equals("")) {
            for (String path : libpath.split(";")) {
                System.load(path);
            }
            return;
        }
        System.loadLibrary("ddtank");
        System.loadLibrary("game");
    }

    /**
     * Confirming finishes the activity. Cancelling only dismisses the dialog.
     */
    public final void ConfirmExit() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(R.string.app_name);
        ad.setMessage(R.string.confirm_exit);
        ad.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                ddtank_mmog.this.finish();
            }
        });
        ad.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        ad.show();
    }

    /**
     * These static billing wrappers dereference mIAPGooglePlay, which is null until onCreate has
     * run.
     */
    public static void restoreInventoryOrder() {
        mIAPGooglePlay.restoreInventoryOrder();
    }

    public static void requestProductDetails(String products) {
        mIAPGooglePlay.requestProductDetails(products);
    }

    public static void payWithProductID(String productID, String extString) {
        mIAPGooglePlay.payForProduct(productID, extString);
    }

    static void consumePurchase(String purchase) {
        mIAPGooglePlay.consumePurchase(purchase);
    }

    static void initGooglePlay() {
        mIAPGooglePlay.init("YOUR_GOOGLE_PLAY_LICENSE_KEY");
    }

    /**
     * The flag is stored before posting, and showFloatButton reads it only when message 5 is
     * handled.
     */
    public static void doShowFloatButton(boolean b) {
        mIsShowFloatButton = b;
        staticHandler.sendEmptyMessage(5);
    }

    public static void doSdkInit() {
        staticHandler.sendEmptyMessage(0);
    }

    public static void doSdkTrackEvent(String trackers, String name, String content) {
        TrackManager.send(trackers, name, content);
    }

    /**
     * Goes through Instance, which is set in onCreate, and posts to the instance handler rather
     * than staticHandler.
     */
    public static void sendMessage(int what) {
        Instance.handler.sendEmptyMessage(what);
    }

    public static void doMapGuestUserID(String userID) {
        guestUserID = userID;
        staticHandler.sendEmptyMessage(603);
    }

    public static void doSdkLogin() {
        staticHandler.sendEmptyMessage(1);
    }

    public static void doLogout() {
        staticHandler.sendEmptyMessage(2);
    }

    public static void doEnterUserCenter() {
        staticHandler.sendEmptyMessage(4);
    }

    public static void gotoGame(String serverId, String roleName, String roleId) {
    }

    public static boolean IsDebug() {
        return false;
    }

    /**
     * Each listed file that exists is copied into the writable path plus the add dir, with the
     * version inserted before ".so", and the source is deleted. For example, "/x/libgame.so" with
     * version "12" becomes "<writable><addDir>libgame12.so". Missing entries are skipped. If none
     * were copied, nothing is saved and there is no restart.
     */
    @Override
    public void updateCLib(String paths, String version) {
        try {
            StringBuffer buff = new StringBuffer();
            for (String libpath : paths.split(";")) {
                File lfile = new File(libpath);
                if (lfile.exists() && lfile.isFile()) {
                    String addDir = AppHelper.getInstance().getClibAdddir();
                    String newPath = Cocos2dxHelper.getCocos2dxWritablePath() + addDir;
                    new File(newPath).mkdirs();
                    // replace removes every ".so" in the name, not only the suffix.
                    String name = lfile.getName().replace(".so", "");
                    String targetPath = newPath + name + version + ".so";
                    FileUtils.copyFile(lfile, targetPath);
                    lfile.delete();
                    buff.append(targetPath).append(";");
                }
            }
            if (buff.length() > 0) {
                String newPaths = buff.toString();
                // Drops the trailing ";" added after the last target path.
                newPaths = newPaths.substring(0, newPaths.length() - 1);
                // Saved paths are read back by loadCLib on the next start.
                AppHelper.getInstance().setClibPath(this, newPaths);
                Log.d(TAG, "update clib " + newPaths);
                restartApp();
            }
        } catch (IOException e) {
            Log.e(TAG, "update clib copy file fail", e);
        }
    }

    // Schedules a relaunch one second from now, then kills the current process.
    public void restartApp() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device. The relaunch intent targets this
        // same activity class.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, PendingIntent.getActivity(this, 0, new Intent(this, getClass()), 0));
        finish();
        // Killing the process makes the relaunch start in a fresh process, where loadCLib loads
        // the newly saved libraries.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void installApk(String path) {
        ApkUtils.install(path, this);
    }

    @Override
    public void exitGame() {
        Message msg = new Message();
        msg.what = MSG_EXIT_GAME;
        // Posted through the handler so the confirm dialog is built by handleMessage rather than
        // by the caller.
        this.handler.sendMessage(msg);
    }

    @Override
    public void payCallback(boolean isSuc) {
    }

    @Override
    public void onNativeCrashed() {
        // The exception is only printed, never thrown, to mark the Java side of the crash in the
        // log.
        new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();
        Intent i = new Intent(this, CrashActivity.class);
        i.putExtra("url", AppJniHelper.getLogUploadUrl());
        startActivity(i);
    }

    /**
     * Fills the shared payment object created in onCreate, then posts code 3 so doSdkPay on the
     * MMOG SDK runs from staticHandler.
     */
    public static void doSdkPay(String url, String transid, String appid, String appdata, String appserverid, String apptransid, String pmcid) {
        mMMOGPaymentVO._url = url;
        mMMOGPaymentVO._transid = transid;
        mMMOGPaymentVO._appdata = appdata;
        mMMOGPaymentVO._appid = appid;
        mMMOGPaymentVO._appserverid = appserverid;
        mMMOGPaymentVO._apptransid = apptransid;
        mMMOGPaymentVO._pmcid = pmcid;
        staticHandler.sendEmptyMessage(3);
    }

    class TrackerVO {
        public String _currencyString = "";
        public String _contentString = "";
        public String _nameString = "";

        public TrackerVO() {
        }
    }

    public static void doSdkSharing(String link, String name, String caption, String description, String picture) {
        // Created lazily on first use and reused afterwards, so each call overwrites the previous
        // sharing fields.
        if (mSdkSharingVO == null) {
            mSdkSharingVO = new SDKSharingVO();
        }
        mSdkSharingVO._link = link;
        mSdkSharingVO._name = name;
        mSdkSharingVO._caption = caption;
        mSdkSharingVO._description = description;
        mSdkSharingVO._picture = picture;
        staticHandler.sendEmptyMessage(10001);
    }

    public static void doLoadedComplete() {
        AppJniHelper.showLoading(false);
    }

    /**
     * 1 selects the MMOG SDK and 2 selects the Google Plus SDK. Any other value leaves the earlier
     * choice, or null, in place.
     */
    public static void setSelectSdkPlatform(int sdk) {
        if (sdk == 1) {
            mGameSdkActivity = mMmogGameSdkActivity;
        } else if (sdk == 2) {
            mGameSdkActivity = mGooglePlusGameSdkActivity;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        boolean iapResponseHandled = false;
        if (mIAPGooglePlay != null) {
            // Billing gets the result first, and super runs only when billing did not handle it.
            // The Google Play feature and Facebook handlers below always receive it.
            iapResponseHandled = mIAPGooglePlay.handleActivityResult(requestCode, resultCode, data);
        }
        if (!iapResponseHandled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        GooglePlayFeatureActivity.activityResult(requestCode, resultCode, data);
        FacebookSocialService.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The full-screen immersive flags are reapplied each time focus returns, because they do
        // not persist once the system bars have been shown.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Permission results are received but ignored; nothing here reacts to a grant or a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
