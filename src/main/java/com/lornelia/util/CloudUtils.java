package com.lornelia.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import com.lornelia.cloud.LoginActivity;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.entities.DeviceInfo;
import com.lornelia.entities.RecordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the cloud-PC screens: messages and dialogs, clear buttons of input fields, package
 * versions and APK installs.
 */
public class CloudUtils {

    // ---- message codes: a server request started with a screen's handler posts its reply text
    // (msg.obj) back under one of these codes

    public static final int LOGIN_CALLBACK = 6;
    public static final int OPTIMIZE_VDI_SUCCESS = 20;
    public static final int RESET_SUCCESS = 21;
    public static final int LOGINOUT_SUCCESS = 24;
    public static final int ACTIVE_CALLBACK = 25;
    public static final int GET_CONCURRENT_NUM_SUCCESS = 28;
    public static final int CLICK_OUT_USER_SUCCESS = 29;
    public static final int RESTART_SYSTEM_SUCCESS = 38;
    public static final int GET_VDI_STATE_SUCCESS = 39;
    public static final int BOOT_VDI_SUCCESS = 41;
    public static final int IS_IN_TEMPORARY_SUCCESS = 42;
    public static final int LOGIN_TEMPORARY_SUCCESS = 43;
    public static final int PACKAGE_UPDATE_SUCCESS = 49;
    /** The test package changed; the list shows it again (no payload). */
    public static final int TEST_PACKAGE_UPDATED = 50;
    public static final int EXCHANGE_SERVER_SUCCESS = 55;
    public static final int RENAME_VIP_PACKAGE = 58;
    public static final int RESET_HAOHUA_SUCCESS = 63;
    public static final int GET_VALUE_CALLBACK = 64;

    /** Local file of the user's avatar; the screens download it and then call showHeadPortrait. */
    public static final String HEAD_PORTRAIT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "download" + File.separator + "headportrait.jpg";

    // ---- messages

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showHint(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNotice(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showErrorMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** A dialog with the message and one button that closes it. */
    public static void showErrorDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showAlert(Context context, String msg) {
        showErrorDialog(context, msg);
    }

    public static void showTipDialog(Context context, String msg) {
        showErrorDialog(context, msg);
    }

    // ---- progress dialogs: returned unshown, the screens show and dismiss them

    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createWaitingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog createProgressDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog showLoadingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog showProgressDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    // ---- clear ("delete") icon of an input field

    /** The icon shows while the field holds text. */
    private static void showIconWhileText(final EditText edit, final ImageView icon) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                icon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** The icon shows while the field has the focus and holds text. */
    private static void showIconWhileFocused(final EditText edit, final ImageView icon) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                icon.setVisibility(hasFocus && edit.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** A tap on the icon empties the field. */
    private static void clearOnIconClick(final EditText edit, final ImageView icon) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
    }

    public static void setClearIconOnTextChange(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void bindClearIconTextWatcher(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void bindTextClearButton(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void bindClearWatcher(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void watchInputText(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void setupInputWatcher(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void bindDeleteVisibility(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void setClearIconOnFocusChange(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void bindClearIconFocus(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void bindFocusClearButton(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void setupInputFilter(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void bindDeleteIcon(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void setClearIconOnClick(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void bindClearIconClick(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void bindClearButton(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void setupClearButton(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void clearInputOnDelete(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void bindDeleteButton(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    // ---- packages and files

    /** versionCode of an installed package, 0 when it is not installed. */
    public static int getPackageVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        return getPackageVersion(context, packageName);
    }

    /** versionName of an installed package, "" when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** An intent that installs the APK at apkPath. */
    public static Intent getInstallIntent(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * True when the APK at apkPath is packageName in the version that is already installed, so
     * installing it would change nothing; false for another package, another version, or a file
     * that is no APK.
     */
    public static boolean isSamePackageApk(Context context, String packageName, String apkPath) {
        PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (apk == null || !packageName.equals(apk.packageName)) {
            return false;
        }
        return apk.versionCode == getPackageVersion(context, packageName);
    }

    /** Where a downloaded APK is stored: the "download" folder, like the app update and the avatar. */
    public static String getApkPath(String fileName) {
        return Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName;
    }

    /**
     * Installs the downloaded APK fileName (for packageName). Without the file nothing happens and
     * false is returned.
     */
    public static boolean installApk(Context context, String fileName, String packageName) {
        File apk = new File(getApkPath(fileName));
        if (!apk.exists()) {
            return false;
        }
        context.startActivity(getInstallIntent(context, apk.getPath()));
        return true;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isImageFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        String name = fileName.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp");
    }

    /** Sets a list's height to the sum of its rows, so that it shows whole inside a scroll view. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** Shows the downloaded avatar, when there is one. */
    public static void showHeadPortrait(ImageView imageView) {
        File file = new File(HEAD_PORTRAIT_PATH);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    // ---- server calls. Each runs on the caller's worker thread and returns the server's reply as
    // text ("" when the server cannot be reached); the ones given a screen's handler post that text
    // to it under the message code the screen handles. The platform answers JSON
    // ({"success":..,"msg":..} and the call's fields); a few calls hand their screen one field of it.

    /** The cloud-PC platform's API: every call is a form POST to BASE_URL + name + ".php". */
    public static final String BASE_URL = "http://www.cloudpc.example/api/pc/";

    /** The web shop of the cloud-PC packages (VIP set, VDI sub set, all). */
    public static final String SHOP_URL = "http://www.cloudpc.example/alipay.php?mod=shop";

    /** POSTs the fields (name, value, name, value...) to the call and returns the reply, "" on failure. */
    static String post(String call, String... fields) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(BASE_URL + call + ".php").openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toString("UTF-8").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** One field of a JSON reply, "" when the reply is empty or lacks it. */
    private static String field(String reply, String name) {
        try {
            return reply.length() == 0 ? "" : new JSONObject(reply).optString(name, "");
        } catch (JSONException e) {
            return "";
        }
    }

    private static boolean succeeded(String reply) {
        return field(reply, "success").equals("true");
    }

    private static void send(Handler handler, int what, String reply) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, reply));
        }
    }

    private static String user(Context context) {
        return AppPreferences.getPref("user_name", context);
    }

    private static String password(Context context) {
        return AppPreferences.getPref("password", context);
    }

    /** The passwords the platform hands out (upasswd, loginPwd, pass) come Base64-encoded. */
    public static String decodePassword(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // login and the account

    /** The account's login info (its cloud PCs, phone, email...), or a reply holding CO103 for a wrong password. */
    public static String login(String userName, String password, String channelId) {
        return post("login", "uname", userName, "upasswd", password, "channel", channelId);
    }

    public static String login(String userName, String password, String channelId, Context context) {
        return login(userName, password, channelId);
    }

    /** Logs in again with the stored account and posts the reply as LOGIN_CALLBACK. */
    public static void getLoginInfo(Context context, Handler handler) {
        send(handler, LOGIN_CALLBACK, login(user(context), password(context),
                AppPreferences.getPref("channel_id", context)));
    }

    /** Logs in again with the stored account and keeps what the reply says (after an activation). */
    public static void loginAndroidGameCloud(Context context) {
        String reply = login(user(context), password(context), AppPreferences.getPref("channel_id", context));
        if (reply.length() > 0 && !reply.contains("CO103")) {
            saveLoginInfo(reply, context);
        }
    }

    /**
     * Keeps a login reply: the account's fields as the splash screen keeps them, its VIP packages
     * (vipset) and VDI packages (subset) for the cloud-PC list, and the free test package (demo).
     */
    public static void saveLoginInfo(String reply, Context context) {
        try {
            JSONObject json = new JSONObject(reply);
            String[][] prefs = {{"rdp_server", "serip"}, {"reg_email", "uemail"}, {"reg_phone", "phone"},
                    {"version_name", "vipVersionName"}, {"vip", "vip"}, {"role", "role"}, {"reg_time", "regtime"},
                    {"reg_cloud_time", "regcloudtime"}, {"rdp_config", "config"}, {"end_time", "endtime"},
                    {"rdp_port", "rdpport"}, {"web_port", "webport"}, {"region", "region"}, {"user_name", "uname"},
                    {"use_time", "usetime"}, {"push_tag", "push_tag"}, {"vip_package_name", "vipName"},
                    {"sub_package_name", "subName"}};
            for (String[] pref : prefs) {
                AppPreferences.savePref(pref[0], json.optString(pref[1], ""), context);
            }
            AppPreferences.savePref("password", decodePassword(json.optString("upasswd", "")), context);
            AppPreferences.savePref("intivating_state",
                    json.optString("deleted", "").equals("1") ? "4" : json.optString("state", ""), context);

            List<DeviceInfo> vips = new ArrayList<DeviceInfo>();
            JSONArray vipSet = json.optJSONArray("vipset");
            for (int i = 0; vipSet != null && i < vipSet.length(); i++) {
                JSONObject v = vipSet.getJSONObject(i);
                DeviceInfo d = new DeviceInfo();
                d.setId(v.optString("username", ""));
                d.setName(decodePassword(v.optString("password", "")));
                d.setOwner(v.optString("server", ""));
                d.setExtra(v.optString("webport", ""));
                d.setEmail(v.optString("state", ""));
                d.setStatus(v.optString("vip", ""));
                d.setTag(v.optString("version", ""));
                d.setLabel(v.optString("label", ""));
                d.setScore(v.optString("region", ""));
                d.setRatio(v.optString("config", ""));
                d.setUseTime(v.optString("usetime", ""));
                d.setRegion(v.optString("ctime", ""));
                d.setAddress(v.optString("etime", ""));
                d.setCreatedAt(v.optString("buyflag", ""));
                d.setUpdatedAt(v.optString("product", ""));
                d.setVersion(v.optString("cid", ""));
                d.setPackageId(v.optString("pid", ""));
                d.setPackageName(v.optString("label", ""));
                d.setAccountId(json.optString("uname", ""));
                d.setServer(v.optString("server", ""));
                d.setPort(v.optString("webport", ""));
                vips.add(d);
            }
            AppPreferences.saveVipAccounts(vips, context);

            List<RecordInfo> vdis = new ArrayList<RecordInfo>();
            JSONArray subSet = json.optJSONArray("subset");
            for (int i = 0; subSet != null && i < subSet.length(); i++) {
                vdis.add(vdiAccount(subSet.getJSONObject(i)));
            }
            AppPreferences.saveVdiAccounts(vdis, context);

            JSONObject demo = json.optJSONObject("demo");
            AppPreferences.savePref("testAccountHave", demo == null ? "0" : demo.optString("have", "0"), context);
            if (demo != null) {
                AppPreferences.savePref("test_package_name", demo.optString("name", ""), context);
                AppPreferences.savePref("testAccountName", demo.optString("uname", ""), context);
                AppPreferences.savePref("testAccountServer", demo.optString("server", ""), context);
                AppPreferences.savePref("testAccountWebport", demo.optString("webport", ""), context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A VDI package of the subset list, as the splash screen reads one. */
    static RecordInfo vdiAccount(JSONObject sub) {
        RecordInfo r = new RecordInfo();
        r.setName(sub.optString("indiesid", ""));
        r.setSummary(sub.optString("loginName", ""));
        r.setCode(decodePassword(sub.optString("loginPwd", "")));
        r.setType(sub.optString("serip", ""));
        r.setRemark(sub.optString("state", ""));
        r.setStatus(sub.optString("vipVersionName", ""));
        r.setPhone(sub.optString("vip", ""));
        r.setEmail(sub.optString("region", ""));
        r.setCreatedAt(sub.optString("config", ""));
        r.setUpdatedAt(sub.optString("usetime", ""));
        r.setRegion(sub.optString("ctime", ""));
        r.setAddress(sub.optString("etime", ""));
        r.setOwner(sub.optString("label", ""));
        r.setPackageId(sub.optString("indiesid", ""));
        r.setPackageName(sub.optString("label", ""));
        r.setAccountId(sub.optString("loginName", ""));
        return r;
    }

    public static void saveUserInfo(String reply, Context context) {
        saveLoginInfo(reply, context);
    }

    public static void handleServerMessage(String reply, Context context) {
        saveLoginInfo(reply, context);
    }

    /**
     * The stored password no longer logs in (CO103: changed elsewhere): the user is told, and OK
     * closes the screens and opens the login screen.
     */
    public static void handleLoginConflict(final Context context) {
        new AlertDialog.Builder(context).setMessage(R.string.dlg_error_username_pwd).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        AppPreferences.savePref("rem_password", "0", context);
                        context.sendBroadcast(new Intent("com.lornelia.kill"));
                        context.startActivity(new Intent(context, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }).show();
    }

    public static void showErrorCodeDialog(Context context) {
        handleLoginConflict(context);
    }

    /**
     * Without a remembered password the login screen removes what the remote-desktop viewer was
     * handed (the .rdp file with the last account's password); true once it is gone.
     */
    public static boolean removeRemoteApp(Context context, String apkName, String packageName) {
        File rdp = new File(Environment.getExternalStorageDirectory(), "data.rdp");
        return !rdp.exists() || rdp.delete();
    }

    /** Points, invitation code, avatar URL and cloud beans (ext) of the stored account. */
    public static String getUserInfo(Context context) {
        return post("userinfo", "uname", user(context), "upasswd", password(context));
    }

    public static String fetchUserInfo(Context context) {
        return getUserInfo(context);
    }

    public static String requestUserInfo(Context context) {
        return getUserInfo(context);
    }

    /** A newer version of the app: {success, path (APK), msg, must ("1": forced)}; success "false" for none. */
    public static String requestUpdateInfo(Context context) {
        return post("update", "version", String.valueOf(getVersionCode(context, context.getPackageName())));
    }

    /** A forced update: the only way on is the update, which the screen's handler downloads (message 27). */
    public static void showForceUpdateDialog(String msg, final Handler handler, Activity activity) {
        new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setPositiveButton(R.string.versioninfo_screen_dlg_update_now,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                if (handler != null) {
                                    handler.sendEmptyMessage(27);
                                }
                            }
                        }).show();
    }

    /** The launcher's ad package: {url (zip of info.xml and the pictures or video), rtime}. */
    public static String getLauncherJson() {
        return post("launcher");
    }

    /** Counts a launcher ad's display or click. */
    public static String postAdStatistics(String userName, String adId, String type) {
        return post("adstat", "uname", userName, "id", adId, "type", type);
    }

    /** The apps the about page recommends, when changed since lastTime: {success, last_modify_time, data}. */
    public static String toRequestTime(String lastTime) {
        return post("apps", "time", lastTime);
    }

    /** The texts the platform sets (test package hints, ad points...), when changed since lastTime (rtime). */
    public static void getValue(Context context, Handler handler, String lastTime) {
        final Handler h = handler;
        final String time = lastTime;
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(h, GET_VALUE_CALLBACK, post("value", "time", time));
            }
        }).start();
    }

    public static void startValueCheck(Context context, Handler handler, String lastTime) {
        getValue(context, handler, lastTime);
    }

    /** Keeps the platform's texts (the reply of getValue) under the names the screens read. */
    public static void saveValues(Context context, JSONObject json) {
        String[][] values = {{"valueMainTestpagHint", "testpagHint"}, {"valueMainTestpagFirstHint", "testpagFirstHint"},
                {"valueMainTestNoServer", "testNoServer"}, {"valueAdBindEmail", "adBindEmail"},
                {"valueAdPoints", "adPoints"}};
        for (String[] value : values) {
            AppPreferences.savePref(value[0], json.optString(value[1], ""), context);
        }
        AppPreferences.savePref("getValueTime", json.optString("rtime", ""), context);
    }

    public static void saveValueInfo(Context context, JSONObject json) {
        saveValues(context, json);
    }

    // registration, passwords, phone and email

    /** Sends an SMS code for a registration. */
    public static String sendMobVerifyCode(String phone) {
        return post("sendcode", "phone", phone, "type", "register");
    }

    /** Sends an SMS code to recover the password of the account bound to phone. */
    public static String requestVerifyCode(String phone) {
        return post("sendcode", "phone", phone, "type", "forget");
    }

    /** Sends an SMS code to bind phone to an account. */
    public static String sendBindVerifyCode(String phone) {
        return post("sendcode", "phone", phone, "type", "bind");
    }

    /** Registers with a phone's SMS code; returns the platform's message (its success text on success). */
    public static String registerByMob(String userName, String password, String phone, String code, String recommendCode) {
        return field(post("register", "uname", userName, "upasswd", password, "phone", phone, "code", code,
                "recommend", recommendCode), "msg");
    }

    /** Registers with an email address; returns the platform's message (its success text on success). */
    public static String registerByEmail(String userName, String password, String email) {
        return field(post("register", "uname", userName, "upasswd", password, "email", email), "msg");
    }

    /** Checks a recovery SMS code: {success, msg (the key that resetPassword takes)}. */
    public static String retrievePwdByMob(String phone, String code) {
        return post("retrieve", "phone", phone, "code", code);
    }

    /** Sets a new password with the key of retrievePwdByMob: {success, msg (the account's name)}. */
    public static String resetPassword(String newPassword, String confirmPassword, String phone, String key) {
        return post("resetpwd", "newpwd", newPassword, "confirm", confirmPassword, "phone", phone, "key", key);
    }

    /** Mails a new password to the account of email: "success", or the platform's message. */
    public static String retrievePwdByEmail(String email) {
        String reply = post("retrievemail", "email", email);
        return succeeded(reply) ? "success" : field(reply, "msg");
    }

    public static String bindPhoneNumber(String userName, String password, String phone, String code) {
        return post("bindphone", "uname", userName, "upasswd", password, "phone", phone, "code", code);
    }

    public static String bindEmail(String userName, String password, String email) {
        return post("bindemail", "uname", userName, "upasswd", password, "email", email);
    }

    /** Activates the account's cloud PC with an invitation code: code C0101 on success, C0100 if not. */
    public static String activateAccount(String code, String userName, String password, String email) {
        return post("activate", "uname", userName, "upasswd", password, "email", email, "code", code);
    }

    public static String activateInvitationCode(String userName, String password, String email, String code) {
        return activateAccount(code, userName, password, email);
    }

    /** Activates the free cloud PC of the account (type "1"): {success, msg}. */
    public static String activateComputer(String userName, String password, String type) {
        return post("activatefree", "uname", userName, "upasswd", password, "type", type);
    }

    // points

    /** The account's points records of a month, as a JSON array of {ctime, name, sign, extcredits4}. */
    public static String getMonthPointsRecord(Context context, int year, int month) {
        String reply = post("pointsrecord", "uname", user(context), "upasswd", password(context),
                "year", String.valueOf(year), "month", String.valueOf(month));
        try {
            return reply.length() == 0 ? "" : new JSONObject(reply).getJSONArray("data").toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** After an ad was clicked: {success, code} to claim its points with addIntegral. */
    public static String requestAdVerification(String userName, String password) {
        return post("adverify", "uname", userName, "upasswd", password);
    }

    public static String addIntegral(String userName, String password, String code) {
        return post("addpoints", "uname", userName, "upasswd", password, "code", code);
    }

    /** Whether hours of test-package time may be exchanged now: {success, msg}. */
    public static String checkExchangeTime(Context context, String hours) {
        return post("checkexchange", "uname", user(context), "upasswd", password(context), "hours", hours);
    }

    /** Exchanges 100 points an hour for test-package time: {success, points (spent)} or {success, msg}. */
    public static String requestExchangeTime(Context context, String hours) {
        return post("exchange", "uname", user(context), "upasswd", password(context), "hours", hours);
    }

    /** The test package's machine for this account: {success, server, uname, pass, vip}. */
    public static String requestTestAccount(String userName) {
        return post("demo", "uname", userName);
    }

    /** Exchanges cloud beans for a carrier's mobile-data pack (productPid). */
    public static String requestFlowChange(String userName, String password, String deviceId, String productPid) {
        return post("flow", "uname", userName, "upasswd", password, "devid", deviceId, "pid", productPid);
    }

    // the cloud PCs

    /** Opens the shop for a package: type "vipset", "subset" or "all", the product to renew and its cid. */
    public static void gotoPurchase(String type, String product, String cid, Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_URL, SHOP_URL + "&type=" + type + "&product=" + product
                + (cid == null ? "" : "&cid=" + cid));
        context.startActivity(intent);
    }

    public static void openBuyPage(String type, String product, String cid, Context context) {
        gotoPurchase(type, product, cid, context);
    }

    public static void goShopping(String type, String product, String cid, Context context) {
        gotoPurchase(type, product, cid, context);
    }

    /** Installs the remote-desktop viewer again (it is kept as download/apkName). */
    public static void updateApk(Context context, String apkName, String packageName) {
        installApk(context, apkName, packageName);
    }

    /** Whether the VIP package may be used now: status 100 yes, 102 shared, 101 no (msg), 103 time used up. */
    public static void isInTemporary(Context context, Handler handler, int group, DeviceInfo vip, RecordInfo vdi) {
        send(handler, IS_IN_TEMPORARY_SUCCESS, post("temporary", "uname", user(context), "upasswd", password(context),
                "vip", group == 0 && vip != null ? vip.getId() : vdi == null ? "" : vdi.getName()));
    }

    /** A temporary session on the VIP package: status 104 with its uname, server and webport. */
    public static void loginTemporary(Context context, Handler handler, DeviceInfo vip) {
        send(handler, LOGIN_TEMPORARY_SUCCESS, post("logintemp", "uname", user(context), "upasswd", password(context),
                "vip", vip.getId()));
    }

    /** Who else uses the VIP machine: status 100 free, 102 with the users to kick (user), 103/104 refused. */
    public static void getConcurrentNum(Context context, Handler handler, String server, String mac, String vipUser) {
        send(handler, GET_CONCURRENT_NUM_SUCCESS, post("concurrent", "uname", user(context), "server", server,
                "webport", mac, "vip", vipUser));
    }

    /** Tells the platform the user connects to the VIP machine (it counts the sessions). */
    public static void uploadLoginState(Context context, DeviceInfo vip) {
        uploadLoginState(context, vip, "login");
    }

    public static void uploadLoginState(Context context, DeviceInfo vip, String state) {
        post("loginstate", "uname", user(context), "vip", vip.getId(), "state", state);
    }

    /** Ends another user's session on the VIP machine; posts "success", or the platform's message. */
    public static void kickOutUser(Context context, Handler handler, String sessionUser, DeviceInfo vip) {
        String reply = post("kickout", "uname", user(context), "vip", vip.getId(), "user", sessionUser);
        send(handler, CLICK_OUT_USER_SUCCESS, succeeded(reply) ? "success" : field(reply, "msg"));
    }

    /** The VDI machine's state ("2" running, "4" off, others busy); "" when unknown. */
    public static String getVdiUserState(String userName, String password, String serverId) {
        return field(post("vdistate", "uname", userName, "upasswd", password, "serverid", serverId), "state");
    }

    public static void getVdiState(Context context, Handler handler, RecordInfo vdi) {
        send(handler, GET_VDI_STATE_SUCCESS, getVdiUserState(user(context), password(context), vdi == null ? "" : vdi.getName()));
    }

    public static String restartSystem(String userName, String password, String serverId) {
        return post("vdirestart", "uname", userName, "upasswd", password, "serverid", serverId);
    }

    public static void restartVdi(Context context, Handler handler, RecordInfo vdi) {
        send(handler, RESTART_SYSTEM_SUCCESS, restartSystem(user(context), password(context), vdi.getName()));
    }

    public static String vdiBoot(String userName, String password, String serverId) {
        return post("vdiboot", "uname", userName, "upasswd", password, "serverid", serverId);
    }

    public static void bootVdi(Context context, Handler handler, RecordInfo vdi) {
        send(handler, BOOT_VDI_SUCCESS, vdiBoot(user(context), password(context), vdi.getName()));
    }

    /** Moves the test package to another machine: {success, server} or {success, status (106: no time), msg}. */
    public static void exchangeServer(Context context, Handler handler, String testUser) {
        send(handler, EXCHANGE_SERVER_SUCCESS, post("exchangeserver", "uname", user(context), "upasswd", password(context),
                "user", testUser));
    }

    /** Logs the user off the machine: code C0101 done, C0100 not. */
    public static void logoutPC(Context context, Handler handler, String machineUser, String server, String port) {
        send(handler, LOGINOUT_SUCCESS, post("logoutpc", "user", machineUser, "server", server, "port", port));
    }

    /** The upgrade of a VIP package: {success, msg (the page that sells it)}. */
    public static void packageUpdate(Context context, Handler handler, DeviceInfo vip) {
        send(handler, PACKAGE_UPDATE_SUCCESS, post("pkgupdate", "uname", user(context), "upasswd", password(context),
                "vip", vip.getId()));
    }

    /** Logs in to the test package: {success, server, uname, pass, vip} or {success, status, msg}. */
    public static void loginDemoAccount(Context context, Handler handler, String userName, String password) {
        send(handler, ACTIVE_CALLBACK, post("demo", "uname", userName, "upasswd", password));
    }

    /**
     * Renames a package (type packageVip/packageVipUpdate: the VIP package, packageCustom: the VDI
     * one); on success the new name is kept on the package, which the list shows.
     */
    public static void renamePackage(final Context context, final Handler handler, final String type,
                                     final DeviceInfo vip, final RecordInfo vdi, final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean custom = type.equals("packageCustom");
                String reply = post("rename", "uname", user(context), "upasswd", password(context),
                        "type", custom ? "subset" : "vipset", "id", custom ? vdi.getName() : vip.getId(), "name", name);
                if (succeeded(reply)) {
                    if (custom) {
                        vdi.setOwner(name);
                        vdi.setPackageName(name);
                        List<RecordInfo> vdis = AppPreferences.loadVdiAccounts(context);
                        for (RecordInfo r : vdis) {
                            if (r.getName().equals(vdi.getName())) {
                                r.setOwner(name);
                                r.setPackageName(name);
                            }
                        }
                        AppPreferences.saveVdiAccounts(vdis, context);
                    } else {
                        vip.setLabel(name);
                        vip.setPackageName(name);
                        List<DeviceInfo> vips = AppPreferences.loadVipAccounts(context);
                        for (DeviceInfo d : vips) {
                            if (d.getId().equals(vip.getId())) {
                                d.setLabel(name);
                                d.setPackageName(name);
                            }
                        }
                        AppPreferences.saveVipAccounts(vips, context);
                    }
                }
                send(handler, RENAME_VIP_PACKAGE, reply);
            }
        }).start();
    }

    /** How many system resets the machine has left ("0" none); "" when unknown. */
    public static String getRestoreNum(String userName, String server, String port) {
        return field(post("restorenum", "user", userName, "server", server, "port", port), "num");
    }

    public static String getRestoreNum(Context context, String userName, String server, String port) {
        return getRestoreNum(userName, server, port);
    }

    /** Restores the machine's system (one of its resets): {success, msg}. */
    public static String systemReset(String userName, String server, String port) {
        return post("sysreset", "user", userName, "server", server, "port", port);
    }

    public static void systemReset(Context context, Handler handler, String server, String userName, String port) {
        send(handler, RESET_SUCCESS, systemReset(userName, server, port));
    }

    /** Repairs the machine's desktop: {success, msg}. */
    public static String systemOptimization(String userName, String server, String port) {
        return post("sysoptimize", "user", userName, "server", server, "port", port);
    }

    public static void systemOptimization(Context context, Handler handler, String userName, String server, String port) {
        send(handler, OPTIMIZE_VDI_SUCCESS, systemOptimization(userName, server, port));
    }

    /** Resets a VDI package's machine (the account's name and password, the package's server id). */
    public static void systemResetHaohua(Context context, Handler handler, String userName, String password, String serverId) {
        send(handler, RESET_HAOHUA_SUCCESS, post("resethaohua", "uname", userName, "upasswd", password, "serverid", serverId));
    }

    /** The folders and files of dir on the machine ("" its drives): {folder: [..], file: [..]}. */
    public static String getFileList(Context context, String dir, String userName, String server, String port) {
        return post("filelist", "user", userName, "server", server, "port", port, "dir", dir);
    }

    /** The user's files of one kind (videos, pictures, documents, music) on the machine. */
    public static String getFilesByType(String userName, String server, String port, String type) {
        return post("filelist", "user", userName, "server", server, "port", port, "type", type);
    }

    // pictures and downloads

    /** The picture cut to a circle of the given diameter. */
    public static Bitmap getRoundBitmap(Bitmap bitmap, int size) {
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, size, size, true), 0, 0, paint);
        return out;
    }

    /** Downloads url to dir/fileName and posts message what with the picture read from filePath. */
    public static void downFile(String url, String dir, String fileName, Handler handler, int what, String filePath) {
        HttpURLConnection conn = null;
        try {
            new File(dir).mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            try {
                OutputStream out = new java.io.FileOutputStream(new File(dir, fileName));
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(what, BitmapFactory.decodeFile(filePath)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
