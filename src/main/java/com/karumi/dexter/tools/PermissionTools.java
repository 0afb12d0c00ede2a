package com.karumi.dexter.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.R;

import java.util.Iterator;
import java.util.List;

public class PermissionTools {
    private static final String j_3 = "PermissionTools";
    // Permission group codes.
    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d = 4;
    public static final int e = 5;
    public static final int f = 6;
    public static final int g = 7;
    public static final int h = 8;
    public static final int i = 9;
    /**
     * Each group has at most one listener; it may be null, and every call site checks for that
     * before calling a().
     */
    private i l;
    private c_2 m;
    private a_2 n;
    private b_3 o;
    private d_2 p;
    private e_2 q;
    private f r;
    private h s;
    private g t;
    // True while the dialog points to the app settings.
    private boolean v;
    // Group code of the last request that was not yet granted.
    private static int u;
    private com.karumi.dexter.dialog.PermissionDialog k;
    // Context the dialog k was built with.
    private Context w;

    private PermissionTools() {
    }

    /**
     * The single instance is built when holder class j is first initialized, on the first call
     * here.
     */
    public static PermissionTools a() {
        return PermissionTools.j.a;
    }

    // Closes the settings dialog once the pending group has been granted.
    public void a(final Activity activity) {
        // Only the settings dialog (v true) is closed here; the ask-again dialog stays up.
        if (this.k != null && this.v) {
            if (u == a) {
                // A dialog is closed only if the group recorded in u is now granted and the dialog
                // is still showing.
                if (this.a((Context) activity) && this.k.isShowing()) {
                    this.k.dismiss();
                }
            } else if (u == b) {
                if (this.b((Context) activity) && this.k.isShowing()) {
                    this.k.dismiss();
                }
            } else if (u == c) {
                if (this.c((Context) activity) && this.k.isShowing()) {
                    this.k.dismiss();
                }
            } else if (u == d) {
                if (this.d((Context) activity) && this.k.isShowing()) {
                    this.k.dismiss();
                }
            } else if (u == e) {
                if (this.e((Context) activity) && this.k.isShowing()) {
                    this.k.dismiss();
                }
            } else if (u == f) {
                if (this.f((Context) activity) && this.k.isShowing()) {
                    this.k.dismiss();
                }
            } else if (u == g) {
                if (this.g((Context) activity) && this.k.isShowing()) {
                    this.k.dismiss();
                }
            } else if (u == h) {
                if (this.h((Context) activity) && this.k.isShowing()) {
                    this.k.dismiss();
                }
            } else if (u == i && this.i((Context) activity) && this.k.isShowing()) {
                this.k.dismiss();
            }
        }

    }

    /**
     * If storage is already granted the listener runs at once and no request is made; otherwise
     * both storage permissions are requested with a cancellable follow-up dialog.
     */
    public void b(final Activity activity) {
        if (this.a((Context) activity)) {
            if (this.l != null) {
                this.l.a();
            }
        } else {
            this.a(activity, false, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            // u is set after the request call, so it records this group as the pending one for
            // a(Activity) and for the error handler.
            u = a;
        }

    }

    /**
     * Same as b(Activity), but a denial shows the follow-up dialog without a cancel button.
     */
    public void c(final Activity activity) {
        if (this.a((Context) activity)) {
            if (this.l != null) {
                this.l.a();
            }
        } else {
            this.a(activity, true, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            u = a;
        }

    }

    /**
     * Contacts variant with a cancellable follow-up dialog; an already granted group calls the
     * listener at once.
     */
    public void d(final Activity activity) {
        if (this.b((Context) activity)) {
            if (this.m != null) {
                this.m.a();
            }
        } else {
            this.a(activity, false, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
            u = b;
        }

    }

    /**
     * Contacts variant whose follow-up dialog has no cancel button.
     */
    public void e(final Activity activity) {
        if (this.b((Context) activity)) {
            if (this.m != null) {
                this.m.a();
            }
        } else {
            this.a(activity, true, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
            u = b;
        }

    }

    /**
     * Calendar variant with a cancellable follow-up dialog.
     */
    public void f(final Activity activity) {
        if (this.c((Context) activity)) {
            if (this.n != null) {
                this.n.a();
            }
        } else {
            this.a(activity, false, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"});
            u = c;
        }

    }

    /**
     * Calendar variant whose follow-up dialog has no cancel button.
     */
    public void g(final Activity activity) {
        if (this.c((Context) activity)) {
            if (this.n != null) {
                this.n.a();
            }
        } else {
            this.a(activity, true, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"});
            u = c;
        }

    }

    /**
     * Camera variant with a cancellable follow-up dialog.
     */
    public void h(final Activity activity) {
        if (this.d((Context) activity)) {
            if (this.o != null) {
                this.o.a();
            }
        } else {
            this.a(activity, false, new String[]{"android.permission.CAMERA"});
            u = d;
        }

    }

    /**
     * Camera variant whose follow-up dialog has no cancel button.
     */
    public void i(final Activity activity) {
        if (this.d((Context) activity)) {
            if (this.o != null) {
                this.o.a();
            }
        } else {
            this.a(activity, true, new String[]{"android.permission.CAMERA"});
            u = d;
        }

    }

    /**
     * Location variant with a cancellable follow-up dialog; both fine and coarse are requested.
     */
    public void j(final Activity activity) {
        if (this.e((Context) activity)) {
            if (this.p != null) {
                this.p.a();
            }
        } else {
            this.a(activity, false, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            u = e;
        }

    }

    /**
     * Location variant whose follow-up dialog has no cancel button.
     */
    public void k(final Activity activity) {
        if (this.e((Context) activity)) {
            if (this.p != null) {
                this.p.a();
            }
        } else {
            this.a(activity, true, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            u = e;
        }

    }

    /**
     * Microphone variant with a cancellable follow-up dialog.
     */
    public void l(final Activity activity) {
        if (this.f((Context) activity)) {
            if (this.q != null) {
                this.q.a();
            }
        } else {
            this.a(activity, false, new String[]{"android.permission.RECORD_AUDIO"});
            u = f;
        }

    }

    /**
     * Microphone variant whose follow-up dialog has no cancel button.
     */
    public void m(final Activity activity) {
        if (this.f((Context) activity)) {
            if (this.q != null) {
                this.q.a();
            }
        } else {
            this.a(activity, true, new String[]{"android.permission.RECORD_AUDIO"});
            u = f;
        }

    }

    /**
     * Phone variant with a cancellable follow-up dialog; all seven phone permissions are requested
     * together.
     */
    public void n(final Activity activity) {
        if (this.g((Context) activity)) {
            if (this.r != null) {
                this.r.a();
            }
        } else {
            this.a(activity, false, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS"});
            u = g;
        }

    }

    /**
     * Phone variant whose follow-up dialog has no cancel button.
     */
    public void o(final Activity activity) {
        if (this.g((Context) activity)) {
            if (this.r != null) {
                this.r.a();
            }
        } else {
            this.a(activity, true, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS"});
            u = g;
        }

    }

    /**
     * Body sensors variant with a cancellable follow-up dialog.
     */
    public void p(final Activity activity) {
        if (this.h((Context) activity)) {
            if (this.s != null) {
                this.s.a();
            }
        } else {
            this.a(activity, false, new String[]{"android.permission.BODY_SENSORS"});
            u = h;
        }

    }

    /**
     * Body sensors variant whose follow-up dialog has no cancel button.
     */
    public void q(final Activity activity) {
        if (this.h((Context) activity)) {
            if (this.s != null) {
                this.s.a();
            }
        } else {
            this.a(activity, true, new String[]{"android.permission.BODY_SENSORS"});
            u = h;
        }

    }

    /**
     * SMS variant with a cancellable follow-up dialog; all five SMS permissions are requested
     * together.
     */
    public void r(final Activity activity) {
        if (this.i((Context) activity)) {
            if (this.t != null) {
                this.t.a();
            }
        } else {
            this.a(activity, false, new String[]{"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS", "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"});
            u = i;
        }

    }

    /**
     * SMS variant whose follow-up dialog has no cancel button.
     */
    public void s(final Activity activity) {
        if (this.i((Context) activity)) {
            if (this.t != null) {
                this.t.a();
            }
        } else {
            this.a(activity, true, new String[]{"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS", "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"});
            u = i;
        }

    }

    /**
     * Requests the given permissions, then runs group listeners for grants and shows a dialog for
     * denials; shouldShowRationale true means the dialog has no cancel button.
     */
    public void a(final Activity activity, final boolean shouldShowRationale, final String... permission) {
        com.karumi.dexter.listener.multi.MultiplePermissionsListener listener = new com.karumi.dexter.listener.multi.MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The same iterator variable is reused: once the granted list runs out it is
                // switched to the denied list, and this callback returns only when that list is
                // exhausted.
                Iterator iterator = report.getGrantedPermissionResponses().iterator();
                boolean locationDone = false;
                boolean phoneDone = false;
                boolean smsDone = false;

                while (true) {
                    com.karumi.dexter.listener.PermissionGrantedResponse permissionGrantedResponse;
                    while (true) {
                        if (!iterator.hasNext()) {
                            iterator = report.getDeniedPermissionResponses().iterator();

                            while (true) {
                                while (true) {
                                    com.karumi.dexter.listener.PermissionDeniedResponse permissionDeniedResponse;
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            return;
                                        }

                                        permissionDeniedResponse = (com.karumi.dexter.listener.PermissionDeniedResponse) iterator.next();
                                        // Only the WRITE_ name of a read/write pair opens a
                                        // dialog, so a denial of only the READ_ permission shows
                                        // nothing.
                                        if (permissionDeniedResponse.getPermissionName().equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                            // When c() is true the settings dialog is shown
                                            // instead of the ask-again dialog.
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                // The dialog instance is shared, so each later
                                                // denied entry overwrites this message and its
                                                // buttons and calls show() again.
                                                PermissionTools.this.a(activity, activity.getResources().getString(R.string.request_file_operate_perssion));
                                            } else {
                                                PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(R.string.storage_permission_tip), PermissionTools.a);
                                            }
                                        } else if (permissionDeniedResponse.getPermissionName().equals("android.permission.WRITE_CONTACTS")) {
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.a(activity, activity.getResources().getString(R.string.request_contact_perssion));
                                            } else {
                                                PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(R.string.contact_permission_tip), PermissionTools.b);
                                            }
                                        } else if (permissionDeniedResponse.getPermissionName().equals("android.permission.WRITE_CALENDAR")) {
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.a(activity, activity.getResources().getString(R.string.request_calendar_perssion));
                                            } else {
                                                PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(R.string.calendar_permission_tip), PermissionTools.c);
                                            }
                                        } else if (permissionDeniedResponse.getPermissionName().equals("android.permission.CAMERA")) {
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.a(activity, activity.getResources().getString(R.string.request_camera_perssion));
                                            } else {
                                                PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(R.string.camera_permission_tip), PermissionTools.d);
                                            }
                                        } else if (!permissionDeniedResponse.getPermissionName().equals("android.permission.ACCESS_FINE_LOCATION") && !permissionDeniedResponse.getPermissionName().equals("android.permission.ACCESS_COARSE_LOCATION")) {
                                            if (permissionDeniedResponse.getPermissionName().equals("android.permission.RECORD_AUDIO")) {
                                                if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                    PermissionTools.this.a(activity, activity.getResources().getString(R.string.request_micro_phone_perssion));
                                                } else {
                                                    PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(R.string.micro_phone_permission_tip), PermissionTools.f);
                                                }
                                            } else if (!permissionDeniedResponse.getPermissionName().equals("android.permission.READ_PHONE_STATE") && !permissionDeniedResponse.getPermissionName().equals("android.permission.CALL_PHONE") && !permissionDeniedResponse.getPermissionName().equals("android.permission.READ_CALL_LOG") && !permissionDeniedResponse.getPermissionName().equals("android.permission.WRITE_CALL_LOG") && !permissionDeniedResponse.getPermissionName().equals("com.android.voicemail.permission.ADD_VOICEMAIL") && !permissionDeniedResponse.getPermissionName().equals("android.permission.USE_SIP") && !permissionDeniedResponse.getPermissionName().equals("android.permission.PROCESS_OUTGOING_CALLS")) {
                                                if (permissionDeniedResponse.getPermissionName().equals("android.permission.BODY_SENSORS")) {
                                                    if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                        PermissionTools.this.a(activity, activity.getResources().getString(R.string.request_sensers_perssion));
                                                    } else {
                                                        PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(R.string.sensers_permission_tip), PermissionTools.h);
                                                    }
                                                } else if (permissionDeniedResponse.getPermissionName().equals("android.permission.SEND_SMS") || permissionDeniedResponse.getPermissionName().equals("android.permission.RECEIVE_SMS") || permissionDeniedResponse.getPermissionName().equals("android.permission.READ_SMS") || permissionDeniedResponse.getPermissionName().equals("android.permission.RECEIVE_WAP_PUSH") || permissionDeniedResponse.getPermissionName().equals("android.permission.RECEIVE_MMS")) {
                                                    if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                        PermissionTools.this.a(activity, activity.getResources().getString(R.string.request_sms_perssion));
                                                    } else {
                                                        PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(R.string.sms_permission_tip), PermissionTools.i);
                                                    }
                                                }
                                                // Names that match no group, such as READ_CONTACTS,
                                                // are skipped without a dialog.
                                                continue;
                                            } else if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.a(activity, activity.getResources().getString(R.string.request_phone_state_perssion));
                                            } else {
                                                PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(R.string.phone_state_permission_tip), PermissionTools.g);
                                            }
                                        } else {
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.a(activity, activity.getResources().getString(R.string.request_location_perssion));
                                            } else {
                                                PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(R.string.location_permission_tip), PermissionTools.e);
                                            }

                                        }
                                    }
                                }


                            }
                        }

                        permissionGrantedResponse = (com.karumi.dexter.listener.PermissionGrantedResponse) iterator.next();
                        // Only WRITE_EXTERNAL_STORAGE triggers the storage listener; a granted
                        // READ_EXTERNAL_STORAGE matches no branch and is skipped.
                        if (permissionGrantedResponse.getPermissionName().equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (PermissionTools.this.l != null) {
                                PermissionTools.this.l.a();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.WRITE_CONTACTS")) {
                            if (PermissionTools.this.m != null) {
                                PermissionTools.this.m.a();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.WRITE_CALENDAR")) {
                            if (PermissionTools.this.n != null) {
                                PermissionTools.this.n.a();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.CAMERA")) {
                            if (PermissionTools.this.o != null) {
                                PermissionTools.this.o.a();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.ACCESS_FINE_LOCATION") || permissionGrantedResponse.getPermissionName().equals("android.permission.ACCESS_COARSE_LOCATION")) {
                            if (PermissionTools.this.p != null && !locationDone) {
                                locationDone = true;
                                PermissionTools.this.p.a();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.RECORD_AUDIO")) {
                            if (PermissionTools.this.q != null) {
                                PermissionTools.this.q.a();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.READ_PHONE_STATE") || permissionGrantedResponse.getPermissionName().equals("android.permission.CALL_PHONE") || permissionGrantedResponse.getPermissionName().equals("android.permission.READ_CALL_LOG") || permissionGrantedResponse.getPermissionName().equals("android.permission.WRITE_CALL_LOG") || permissionGrantedResponse.getPermissionName().equals("com.android.voicemail.permission.ADD_VOICEMAIL") || permissionGrantedResponse.getPermissionName().equals("android.permission.USE_SIP") || permissionGrantedResponse.getPermissionName().equals("android.permission.PROCESS_OUTGOING_CALLS")) {
                            if (PermissionTools.this.r != null && !phoneDone) {
                                phoneDone = true;
                                PermissionTools.this.r.a();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.BODY_SENSORS")) {
                            if (PermissionTools.this.s != null) {
                                PermissionTools.this.s.a();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.SEND_SMS") || permissionGrantedResponse.getPermissionName().equals("android.permission.RECEIVE_SMS") || permissionGrantedResponse.getPermissionName().equals("android.permission.READ_SMS") || permissionGrantedResponse.getPermissionName().equals("android.permission.RECEIVE_WAP_PUSH") || permissionGrantedResponse.getPermissionName().equals("android.permission.RECEIVE_MMS")) {
                            if (PermissionTools.this.t != null && !smsDone) {
                                smsDone = true;
                                PermissionTools.this.t.a();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                // This callback does nothing but call a() on the token; any explanation to the
                // user comes from the dialogs shown on denial.
                token.continuePermissionRequest();
            }
        };
        com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener safeListener = new com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener(listener);
        // The request runs with the wrapped listener for results and the anonymous handler for
        // errors.
        Dexter.withActivity(activity).withPermissions(permission).withListener(safeListener).withErrorListener(new com.karumi.dexter.listener.PermissionRequestErrorListener() {
            @Override
            public void onError(com.karumi.dexter.listener.DexterError error) {
                // Any request error reopens the ask-again dialog for the group of this request, or
                // for the group held in u when the request matches no group.
                int group = PermissionTools.x(permission);
                PermissionTools.this.a(activity, shouldShowRationale, activity.getResources().getString(PermissionTools.y(group)), group);
            }
        }).check();
    }

    // Group code of a request, taken from its first permission; u when it matches no group.
    private static int x(String[] permission) {
        switch (permission.length > 0 ? permission[0] : "") {
            case "android.permission.READ_EXTERNAL_STORAGE":
                return a;
            case "android.permission.READ_CONTACTS":
                return b;
            case "android.permission.READ_CALENDAR":
                return c;
            case "android.permission.CAMERA":
                return d;
            case "android.permission.ACCESS_FINE_LOCATION":
                return e;
            case "android.permission.RECORD_AUDIO":
                return f;
            case "android.permission.READ_PHONE_STATE":
                return g;
            case "android.permission.BODY_SENSORS":
                return h;
            case "android.permission.SEND_SMS":
                return i;
            default:
                return u;
        }
    }

    // Explanation text of a group code; storage text for any other code.
    private static int y(int group) {
        switch (group) {
            case b:
                return R.string.contact_permission_tip;
            case c:
                return R.string.calendar_permission_tip;
            case d:
                return R.string.camera_permission_tip;
            case e:
                return R.string.location_permission_tip;
            case f:
                return R.string.micro_phone_permission_tip;
            case g:
                return R.string.phone_state_permission_tip;
            case h:
                return R.string.sensers_permission_tip;
            case i:
                return R.string.sms_permission_tip;
            default:
                return R.string.storage_permission_tip;
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; the storage group counts as granted whatever
     * READ_EXTERNAL_STORAGE's state is.
     */
    public boolean a(Context context) {
        return context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean b(Context context) {
        return context.getPackageManager().checkPermission("android.permission.WRITE_CONTACTS", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean c(Context context) {
        return context.getPackageManager().checkPermission("android.permission.WRITE_CALENDAR", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean d(Context context) {
        return context.getPackageManager().checkPermission("android.permission.CAMERA", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, although requests ask for coarse location too.
     */
    public boolean e(Context context) {
        return context.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean f(Context context) {
        return context.getPackageManager().checkPermission("android.permission.RECORD_AUDIO", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * READ_PHONE_STATE alone decides the phone group, out of the seven permissions requested.
     */
    public boolean g(Context context) {
        return context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean h(Context context) {
        return context.getPackageManager().checkPermission("android.permission.BODY_SENSORS", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * SEND_SMS alone decides the SMS group, out of the five permissions requested.
     */
    public boolean i(Context context) {
        return context.getPackageManager().checkPermission("android.permission.SEND_SMS", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Replaces any earlier storage listener; passing null turns the grant callback off.
     */
    public void a(i storageListener) {
        this.l = storageListener;
    }

    public void a(c_2 contactsListener) {
        this.m = contactsListener;
    }

    public void a(a_2 calendarListener) {
        this.n = calendarListener;
    }

    public void a(b_3 cameraListener) {
        this.o = cameraListener;
    }

    public void a(d_2 locationListener) {
        this.p = locationListener;
    }

    public void a(e_2 microphoneListener) {
        this.q = microphoneListener;
    }

    public void a(f phoneStateListener) {
        this.r = phoneStateListener;
    }

    public void a(h sensorsListener) {
        this.s = sensorsListener;
    }

    public void a(g smsListener) {
        this.t = smsListener;
    }

    // Explains a denied group and offers to ask again; mandatory requests get no cancel button.
    private void a(final Activity activity, final boolean shouldShowRationale, String message, final int requestCode) {
        // The dialog is created again whenever the caller's activity differs from the one it was
        // built with.
        if (this.k == null || this.w != activity) {
            this.k = new com.karumi.dexter.dialog.PermissionDialog(activity);
            this.w = activity;
        }

        // Clearing v keeps a(Activity) from closing this ask-again dialog when the group later
        // turns out to be granted.
        this.v = false;
        this.k.setTitle(activity.getResources().getString(R.string.permission_tip));
        this.k.setMessage(message);
        this.k.setAnimate(true);
        this.k.setPositiveButton(activity.getResources().getString(R.string.permission_action_open), new com.karumi.dexter.dialog.PermissionDialog.PositiveListener() {
            @Override
            public void onClick(com.karumi.dexter.dialog.PermissionDialog dialog) {
                // Retries always use the cancellable variant (b, d, f, ...), whatever
                // shouldShowRationale was on the first request.
                if (requestCode == PermissionTools.a) {
                    PermissionTools.this.b(activity);
                } else if (requestCode == PermissionTools.b) {
                    PermissionTools.this.d(activity);
                } else if (requestCode == PermissionTools.c) {
                    PermissionTools.this.f(activity);
                } else if (requestCode == PermissionTools.d) {
                    PermissionTools.this.h(activity);
                } else if (requestCode == PermissionTools.e) {
                    PermissionTools.this.j(activity);
                } else if (requestCode == PermissionTools.f) {
                    PermissionTools.this.l(activity);
                } else if (requestCode == PermissionTools.g) {
                    PermissionTools.this.n(activity);
                } else if (requestCode == PermissionTools.h) {
                    PermissionTools.this.p(activity);
                } else if (requestCode == PermissionTools.i) {
                    PermissionTools.this.r(activity);
                }

                // The dialog is dismissed only after the new request has been started.
                PermissionTools.this.k.dismiss();
            }
        });
        if (!shouldShowRationale) {
            this.k.setNegativeButton(activity.getResources().getString(R.string.permission_action_cancel), new com.karumi.dexter.dialog.PermissionDialog.NegativeListener() {
                @Override
                public void onClick(com.karumi.dexter.dialog.PermissionDialog dialog) {
                    PermissionTools.this.k.dismiss();
                }
            });
        } else {
            // Because the dialog instance is reused, a mandatory request sets a null cancel label
            // and handler here rather than keeping the one from an earlier optional request.
            this.k.setNegativeButton((CharSequence) null, (com.karumi.dexter.dialog.PermissionDialog.NegativeListener) null);
        }

        this.k.show();
    }

    // Points to the app's settings page after a permanent denial.
    private void a(final Context context, String message) {
        // The dialog is created again whenever the caller's context differs from the one it was
        // built with.
        if (this.k == null || this.w != context) {
            this.k = new com.karumi.dexter.dialog.PermissionDialog(context);
            this.w = context;
        }

        // Setting v lets a(Activity) close this dialog once the pending group is granted.
        this.v = true;
        this.k.setTitle(context.getString(R.string.permission_tip));
        this.k.setMessage(message);
        this.k.setAnimate(true);
        this.k.setPositiveButton(context.getString(R.string.permission_action_ok), new com.karumi.dexter.dialog.PermissionDialog.PositiveListener() {
            @Override
            public void onClick(com.karumi.dexter.dialog.PermissionDialog dialog) {
                // Opens this package's own details page in the system settings.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
                intent.addCategory("android.intent.category.DEFAULT");
                // The value is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), which startActivity
                // needs when the context is not an Activity.
                intent.setFlags(268435456);
                context.startActivity(intent);
            }
        });
        // The OK button starts the settings screen but does not dismiss the dialog; it stays until
        // a(Activity) finds the group granted.
        this.k.show();
    }

    public interface g {
        void a();
    }

    public interface h {
        void a();
    }

    public interface f {
        void a();
    }

    public interface e_2 {
        void a();
    }

    public interface d_2 {
        void a();
    }

    public interface b_3 {
        void a();
    }

    public interface a_2 {
        void a();
    }

    public interface c_2 {
        void a();
    }

    public interface i {
        void a();
    }

    /**
     * Holder whose static field creates the singleton only when a() is first called.
     */
    private static final class j {
        private static final PermissionTools a = new PermissionTools();
    }
}
