/*
 * Requests Android runtime permissions in nine groups through the Dexter library and tells one
 * registered listener per group when that group is granted. Each request method first checks one
 * permission of its group through PackageManager. If that permission is granted, the group's
 * listener is called at once; otherwise the group's permission strings go to requestPermissions
 * and the group code is stored in the static pendingGroup. Dexter's callback handles granted
 * responses first, calling listeners, and then denied ones, configuring one shared
 * PermissionDialog as either an ask-again dialog or a settings dialog.
 * dismissSettingsDialogIfGranted later checks pendingGroup against a fresh permission check to
 * close the settings dialog.
 */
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

/**
 * The constructor is private, so every caller goes through getInstance() and shares the same
 * listeners, dialog and flags.
 */
public class PermissionTools {
    private static final String TAG = "PermissionTools";
    // Permission group codes.
    public static final int STORAGE = 1;
    public static final int CONTACTS = 2;
    public static final int CALENDAR = 3;
    public static final int CAMERA = 4;
    public static final int LOCATION = 5;
    public static final int MICROPHONE = 6;
    public static final int PHONE_STATE = 7;
    public static final int SENSORS = 8;
    /**
     * The values 1 to 9 are the only codes that groupOf, tipOf, dismissSettingsDialogIfGranted and
     * the ask-again retry button recognise. The value 0, which pendingGroup holds before any
     * request, matches none of them.
     */
    public static final int SMS = 9;
    /**
     * Each group has at most one listener; it may be null, and every call site checks for that
     * before calling onGranted().
     */
    private StorageListener storageListener;
    private ContactsListener contactsListener;
    private CalendarListener calendarListener;
    private CameraListener cameraListener;
    private LocationListener locationListener;
    private MicrophoneListener microphoneListener;
    private PhoneStateListener phoneStateListener;
    private SensorsListener sensorsListener;
    private SmsListener smsListener;
    // True while the dialog points to the app settings.
    private boolean settingsDialogShown;
    // Group code of the last request that was not yet granted.
    private static int pendingGroup;
    /**
     * Both dialog kinds are shown on this one object. Each show method sets the title, message and
     * positive button on it again, so the last call's settings replace the earlier ones.
     */
    private com.karumi.dexter.dialog.PermissionDialog dialog;
    // Context the dialog was built with.
    private Context dialogContext;

    /**
     * Listener fields start as null, so no group is notified until its setter has been called.
     */
    private PermissionTools() {
    }

    /**
     * The single instance is built when class Holder is first initialized, on the first call
     * here.
     */
    public static PermissionTools getInstance() {
        // Holder is initialized only once, under the JVM's class-initialization lock, so
        // concurrent first calls still get the same object without explicit synchronization.
        return PermissionTools.Holder.INSTANCE;
    }

    // Closes the settings dialog once the pending group has been granted.
    public void dismissSettingsDialogIfGranted(final Activity activity) {
        // Only the settings dialog (settingsDialogShown true) is closed here; the ask-again dialog stays up.
        if (this.dialog != null && this.settingsDialogShown) {
            // pendingGroup starts at 0, so before any request no branch matches and the method
            // does nothing. Example: after requestCamera finds the camera denied, pendingGroup is
            // 4. Once the camera is enabled in settings and this method runs, hasCameraPermission
            // returns true and the showing dialog is dismissed.
            if (pendingGroup == STORAGE) {
                // A dialog is closed only if the group recorded in pendingGroup is now granted and the dialog
                // is still showing.
                if (this.hasStoragePermission(activity) && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } else if (pendingGroup == CONTACTS) {
                if (this.hasContactsPermission(activity) && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } else if (pendingGroup == CALENDAR) {
                if (this.hasCalendarPermission(activity) && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } else if (pendingGroup == CAMERA) {
                if (this.hasCameraPermission(activity) && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } else if (pendingGroup == LOCATION) {
                if (this.hasLocationPermission(activity) && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } else if (pendingGroup == MICROPHONE) {
                if (this.hasMicrophonePermission(activity) && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } else if (pendingGroup == PHONE_STATE) {
                if (this.hasPhoneStatePermission(activity) && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } else if (pendingGroup == SENSORS) {
                if (this.hasSensorsPermission(activity) && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } else if (pendingGroup == SMS && this.hasSmsPermission(activity) && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }

    }

    /**
     * Both storage permissions are requested, but the grant is judged by WRITE_EXTERNAL_STORAGE
     * alone. The listener runs synchronously when that permission is already granted; otherwise it
     * runs later from the Dexter callback.
     */
    public void requestStorage(final Activity activity) {
        if (this.hasStoragePermission(activity)) {
            if (this.storageListener != null) {
                this.storageListener.onGranted();
            }
        } else {
            // Passing false means a non-permanent denial shows an ask-again dialog that has a
            // cancel button.
            this.requestPermissions(activity, false, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            // pendingGroup is set after the request call, so it records this group as the pending one for
            // dismissSettingsDialogIfGranted and for the error handler.
            pendingGroup = STORAGE;
        }

    }

    /**
     * Same as requestStorage(Activity), but a denial shows the follow-up dialog without a cancel button.
     */
    public void requestStorageMandatory(final Activity activity) {
        if (this.hasStoragePermission(activity)) {
            if (this.storageListener != null) {
                this.storageListener.onGranted();
            }
        } else {
            this.requestPermissions(activity, true, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            pendingGroup = STORAGE;
        }

    }

    public void requestContacts(final Activity activity) {
        if (this.hasContactsPermission(activity)) {
            if (this.contactsListener != null) {
                this.contactsListener.onGranted();
            }
        } else {
            // Only WRITE_CONTACTS is checked here, and the callback calls contactsListener only
            // for a WRITE_CONTACTS grant. A grant of READ_CONTACTS alone therefore notifies no
            // listener.
            this.requestPermissions(activity, false, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
            pendingGroup = CONTACTS;
        }

    }

    public void requestContactsMandatory(final Activity activity) {
        if (this.hasContactsPermission(activity)) {
            if (this.contactsListener != null) {
                this.contactsListener.onGranted();
            }
        } else {
            this.requestPermissions(activity, true, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
            pendingGroup = CONTACTS;
        }

    }

    public void requestCalendar(final Activity activity) {
        if (this.hasCalendarPermission(activity)) {
            if (this.calendarListener != null) {
                this.calendarListener.onGranted();
            }
        } else {
            // As with contacts, only the WRITE_CALENDAR response is matched in the callback, both
            // for granting and for showing a denial dialog.
            this.requestPermissions(activity, false, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"});
            pendingGroup = CALENDAR;
        }

    }

    public void requestCalendarMandatory(final Activity activity) {
        if (this.hasCalendarPermission(activity)) {
            if (this.calendarListener != null) {
                this.calendarListener.onGranted();
            }
        } else {
            this.requestPermissions(activity, true, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"});
            pendingGroup = CALENDAR;
        }

    }

    public void requestCamera(final Activity activity) {
        if (this.hasCameraPermission(activity)) {
            if (this.cameraListener != null) {
                this.cameraListener.onGranted();
            }
        } else {
            // The request holds a single permission, so one report can call cameraListener at most
            // once.
            this.requestPermissions(activity, false, new String[]{"android.permission.CAMERA"});
            pendingGroup = CAMERA;
        }

    }

    public void requestCameraMandatory(final Activity activity) {
        if (this.hasCameraPermission(activity)) {
            if (this.cameraListener != null) {
                this.cameraListener.onGranted();
            }
        } else {
            this.requestPermissions(activity, true, new String[]{"android.permission.CAMERA"});
            pendingGroup = CAMERA;
        }

    }

    public void requestLocation(final Activity activity) {
        if (this.hasLocationPermission(activity)) {
            if (this.locationListener != null) {
                this.locationListener.onGranted();
            }
        } else {
            // hasLocationPermission counts only ACCESS_FINE_LOCATION, but the callback treats a
            // grant of either permission as a location grant. locationDone keeps the listener to
            // one call per report.
            this.requestPermissions(activity, false, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            pendingGroup = LOCATION;
        }

    }

    public void requestLocationMandatory(final Activity activity) {
        if (this.hasLocationPermission(activity)) {
            if (this.locationListener != null) {
                this.locationListener.onGranted();
            }
        } else {
            this.requestPermissions(activity, true, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            pendingGroup = LOCATION;
        }

    }

    public void requestMicrophone(final Activity activity) {
        if (this.hasMicrophonePermission(activity)) {
            if (this.microphoneListener != null) {
                this.microphoneListener.onGranted();
            }
        } else {
            // This is a single-permission request whose grant and denial are both keyed on
            // RECORD_AUDIO.
            this.requestPermissions(activity, false, new String[]{"android.permission.RECORD_AUDIO"});
            pendingGroup = MICROPHONE;
        }

    }

    public void requestMicrophoneMandatory(final Activity activity) {
        if (this.hasMicrophonePermission(activity)) {
            if (this.microphoneListener != null) {
                this.microphoneListener.onGranted();
            }
        } else {
            this.requestPermissions(activity, true, new String[]{"android.permission.RECORD_AUDIO"});
            pendingGroup = MICROPHONE;
        }

    }

    public void requestPhoneState(final Activity activity) {
        if (this.hasPhoneStatePermission(activity)) {
            if (this.phoneStateListener != null) {
                this.phoneStateListener.onGranted();
            }
        } else {
            // All seven phone permissions are sent in one request, and the grant is judged by
            // READ_PHONE_STATE alone. groupOf maps this array to PHONE_STATE because
            // READ_PHONE_STATE is its first element.
            this.requestPermissions(activity, false, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS"});
            pendingGroup = PHONE_STATE;
        }

    }

    public void requestPhoneStateMandatory(final Activity activity) {
        if (this.hasPhoneStatePermission(activity)) {
            if (this.phoneStateListener != null) {
                this.phoneStateListener.onGranted();
            }
        } else {
            this.requestPermissions(activity, true, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS"});
            pendingGroup = PHONE_STATE;
        }

    }

    public void requestSensors(final Activity activity) {
        if (this.hasSensorsPermission(activity)) {
            if (this.sensorsListener != null) {
                this.sensorsListener.onGranted();
            }
        } else {
            // This is a single-permission request. BODY_SENSORS is both the permission checked and
            // the first element groupOf uses to map the array to SENSORS.
            this.requestPermissions(activity, false, new String[]{"android.permission.BODY_SENSORS"});
            pendingGroup = SENSORS;
        }

    }

    public void requestSensorsMandatory(final Activity activity) {
        if (this.hasSensorsPermission(activity)) {
            if (this.sensorsListener != null) {
                this.sensorsListener.onGranted();
            }
        } else {
            this.requestPermissions(activity, true, new String[]{"android.permission.BODY_SENSORS"});
            pendingGroup = SENSORS;
        }

    }

    public void requestSms(final Activity activity) {
        if (this.hasSmsPermission(activity)) {
            if (this.smsListener != null) {
                this.smsListener.onGranted();
            }
        } else {
            // SEND_SMS is the permission hasSmsPermission checks and also the first element
            // groupOf uses. A grant of any of the five permissions counts as an SMS grant in the
            // callback.
            this.requestPermissions(activity, false, new String[]{"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS", "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"});
            pendingGroup = SMS;
        }

    }

    public void requestSmsMandatory(final Activity activity) {
        if (this.hasSmsPermission(activity)) {
            if (this.smsListener != null) {
                this.smsListener.onGranted();
            }
        } else {
            this.requestPermissions(activity, true, new String[]{"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS", "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"});
            pendingGroup = SMS;
        }

    }

    /**
     * Requests the given permissions, then runs group listeners for grants and shows a dialog for
     * denials; mandatory true means the dialog has no cancel button.
     */
    public void requestPermissions(final Activity activity, final boolean mandatory, final String... permission) {
        // A new listener is built on each call, so its callbacks hold this request's activity,
        // mandatory flag and permission array.
        com.karumi.dexter.listener.multi.MultiplePermissionsListener listener = new com.karumi.dexter.listener.multi.MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The iterator is raw, so each element is cast to the response type below. Granted
                // responses are processed before denied ones.
                Iterator iterator = report.getGrantedPermissionResponses().iterator();
                // These per-report flags make the location, phone and SMS listeners fire at most
                // once even when several permissions of the group are granted. Example: if both
                // location permissions are granted, there are two responses, but
                // locationListener.onGranted runs once.
                boolean locationDone = false;
                boolean phoneDone = false;
                boolean smsDone = false;

                // The innermost loop reads granted responses. When they run out, the iterator is
                // swapped to the denied list, and the nested loops handle denials until that list
                // is empty and the method returns. Control never comes back to the granted pass.
                while (true) {
                    com.karumi.dexter.listener.PermissionGrantedResponse permissionGrantedResponse;
                    while (true) {
                        if (!iterator.hasNext()) {
                            // Reusing the same variable for the denied list means the granted pass
                            // is over once this runs.
                            iterator = report.getDeniedPermissionResponses().iterator();

                            while (true) {
                                while (true) {
                                    com.karumi.dexter.listener.PermissionDeniedResponse permissionDeniedResponse;
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            // This is the only exit from the callback, reached
                                            // after every granted and every denied response has
                                            // been handled.
                                            return;
                                        }

                                        permissionDeniedResponse = (com.karumi.dexter.listener.PermissionDeniedResponse) iterator.next();
                                        // A storage denial is recognised only by
                                        // WRITE_EXTERNAL_STORAGE. A denied READ_EXTERNAL_STORAGE
                                        // falls through every test and reaches the continue
                                        // without showing a dialog.
                                        if (permissionDeniedResponse.getPermissionName().equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                            // When isPermanentlyDenied() is true the settings dialog is shown
                                            // instead of the ask-again dialog.
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.showSettingsDialog(activity, activity.getResources().getString(R.string.request_file_operate_perssion));
                                            } else {
                                                PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(R.string.storage_permission_tip), PermissionTools.STORAGE);
                                            }
                                        } else if (permissionDeniedResponse.getPermissionName().equals("android.permission.WRITE_CONTACTS")) {
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.showSettingsDialog(activity, activity.getResources().getString(R.string.request_contact_perssion));
                                            } else {
                                                PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(R.string.contact_permission_tip), PermissionTools.CONTACTS);
                                            }
                                        } else if (permissionDeniedResponse.getPermissionName().equals("android.permission.WRITE_CALENDAR")) {
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.showSettingsDialog(activity, activity.getResources().getString(R.string.request_calendar_perssion));
                                            } else {
                                                PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(R.string.calendar_permission_tip), PermissionTools.CALENDAR);
                                            }
                                        } else if (permissionDeniedResponse.getPermissionName().equals("android.permission.CAMERA")) {
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.showSettingsDialog(activity, activity.getResources().getString(R.string.request_camera_perssion));
                                            } else {
                                                PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(R.string.camera_permission_tip), PermissionTools.CAMERA);
                                            }
                                        } else if (!permissionDeniedResponse.getPermissionName().equals("android.permission.ACCESS_FINE_LOCATION") && !permissionDeniedResponse.getPermissionName().equals("android.permission.ACCESS_COARSE_LOCATION")) {
                                            if (permissionDeniedResponse.getPermissionName().equals("android.permission.RECORD_AUDIO")) {
                                                if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                    PermissionTools.this.showSettingsDialog(activity, activity.getResources().getString(R.string.request_micro_phone_perssion));
                                                } else {
                                                    PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(R.string.micro_phone_permission_tip), PermissionTools.MICROPHONE);
                                                }
                                            } else if (!permissionDeniedResponse.getPermissionName().equals("android.permission.READ_PHONE_STATE") && !permissionDeniedResponse.getPermissionName().equals("android.permission.CALL_PHONE") && !permissionDeniedResponse.getPermissionName().equals("android.permission.READ_CALL_LOG") && !permissionDeniedResponse.getPermissionName().equals("android.permission.WRITE_CALL_LOG") && !permissionDeniedResponse.getPermissionName().equals("com.android.voicemail.permission.ADD_VOICEMAIL") && !permissionDeniedResponse.getPermissionName().equals("android.permission.USE_SIP") && !permissionDeniedResponse.getPermissionName().equals("android.permission.PROCESS_OUTGOING_CALLS")) {
                                                if (permissionDeniedResponse.getPermissionName().equals("android.permission.BODY_SENSORS")) {
                                                    if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                        PermissionTools.this.showSettingsDialog(activity, activity.getResources().getString(R.string.request_sensers_perssion));
                                                    } else {
                                                        PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(R.string.sensers_permission_tip), PermissionTools.SENSORS);
                                                    }
                                                } else if (permissionDeniedResponse.getPermissionName().equals("android.permission.SEND_SMS") || permissionDeniedResponse.getPermissionName().equals("android.permission.RECEIVE_SMS") || permissionDeniedResponse.getPermissionName().equals("android.permission.READ_SMS") || permissionDeniedResponse.getPermissionName().equals("android.permission.RECEIVE_WAP_PUSH") || permissionDeniedResponse.getPermissionName().equals("android.permission.RECEIVE_MMS")) {
                                                    if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                        PermissionTools.this.showSettingsDialog(activity, activity.getResources().getString(R.string.request_sms_perssion));
                                                    } else {
                                                        PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(R.string.sms_permission_tip), PermissionTools.SMS);
                                                    }
                                                }
                                                // This restarts the innermost loop to read the next
                                                // denied response. Names that match no group are
                                                // skipped without any action.
                                                continue;
                                            } else if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.showSettingsDialog(activity, activity.getResources().getString(R.string.request_phone_state_perssion));
                                            } else {
                                                PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(R.string.phone_state_permission_tip), PermissionTools.PHONE_STATE);
                                            }
                                        } else {
                                            // Only ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION
                                            // denials reach this branch, and each of them calls a
                                            // location dialog method.
                                            if (permissionDeniedResponse.isPermanentlyDenied()) {
                                                PermissionTools.this.showSettingsDialog(activity, activity.getResources().getString(R.string.request_location_perssion));
                                            } else {
                                                PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(R.string.location_permission_tip), PermissionTools.LOCATION);
                                            }

                                        }
                                    }
                                }


                            }
                        }

                        // Each granted response is matched to a group listener by its exact
                        // permission string. Names such as READ_EXTERNAL_STORAGE or READ_CONTACTS
                        // match no branch and are ignored.
                        permissionGrantedResponse = (com.karumi.dexter.listener.PermissionGrantedResponse) iterator.next();
                        if (permissionGrantedResponse.getPermissionName().equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (PermissionTools.this.storageListener != null) {
                                PermissionTools.this.storageListener.onGranted();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.WRITE_CONTACTS")) {
                            if (PermissionTools.this.contactsListener != null) {
                                PermissionTools.this.contactsListener.onGranted();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.WRITE_CALENDAR")) {
                            if (PermissionTools.this.calendarListener != null) {
                                PermissionTools.this.calendarListener.onGranted();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.CAMERA")) {
                            if (PermissionTools.this.cameraListener != null) {
                                PermissionTools.this.cameraListener.onGranted();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.ACCESS_FINE_LOCATION") || permissionGrantedResponse.getPermissionName().equals("android.permission.ACCESS_COARSE_LOCATION")) {
                            if (PermissionTools.this.locationListener != null && !locationDone) {
                                locationDone = true;
                                PermissionTools.this.locationListener.onGranted();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.RECORD_AUDIO")) {
                            if (PermissionTools.this.microphoneListener != null) {
                                PermissionTools.this.microphoneListener.onGranted();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.READ_PHONE_STATE") || permissionGrantedResponse.getPermissionName().equals("android.permission.CALL_PHONE") || permissionGrantedResponse.getPermissionName().equals("android.permission.READ_CALL_LOG") || permissionGrantedResponse.getPermissionName().equals("android.permission.WRITE_CALL_LOG") || permissionGrantedResponse.getPermissionName().equals("com.android.voicemail.permission.ADD_VOICEMAIL") || permissionGrantedResponse.getPermissionName().equals("android.permission.USE_SIP") || permissionGrantedResponse.getPermissionName().equals("android.permission.PROCESS_OUTGOING_CALLS")) {
                            if (PermissionTools.this.phoneStateListener != null && !phoneDone) {
                                phoneDone = true;
                                PermissionTools.this.phoneStateListener.onGranted();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.BODY_SENSORS")) {
                            if (PermissionTools.this.sensorsListener != null) {
                                PermissionTools.this.sensorsListener.onGranted();
                            }
                        } else if (permissionGrantedResponse.getPermissionName().equals("android.permission.SEND_SMS") || permissionGrantedResponse.getPermissionName().equals("android.permission.RECEIVE_SMS") || permissionGrantedResponse.getPermissionName().equals("android.permission.READ_SMS") || permissionGrantedResponse.getPermissionName().equals("android.permission.RECEIVE_WAP_PUSH") || permissionGrantedResponse.getPermissionName().equals("android.permission.RECEIVE_MMS")) {
                            if (PermissionTools.this.smsListener != null && !smsDone) {
                                smsDone = true;
                                PermissionTools.this.smsListener.onGranted();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                // This callback does nothing but call continuePermissionRequest() on the token; any explanation to the
                // user comes from the dialogs shown on denial.
                token.continuePermissionRequest();
            }
        };
        // CompositeMultiplePermissionsListener passes Dexter's callbacks on to the listener it
        // wraps.
        com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener safeListener = new com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener(listener);
        // check() starts the request, and the outcome arrives through the listener or the error
        // listener, not as a return value.
        Dexter.withActivity(activity).withPermissions(permission).withListener(safeListener).withErrorListener(new com.karumi.dexter.listener.PermissionRequestErrorListener() {
            @Override
            public void onError(com.karumi.dexter.listener.DexterError error) {
                // Any request error reopens the ask-again dialog for the group of this request, or
                // for the group held in pendingGroup when the request matches no group.
                int group = PermissionTools.groupOf(permission);
                // Example: an error during requestCamera gives groupOf = 4 and tipOf(4) =
                // camera_permission_tip, and the dialog's retry button then calls requestCamera.
                PermissionTools.this.showAskAgainDialog(activity, mandatory, activity.getResources().getString(PermissionTools.tipOf(group)), group);
            }
        }).check();
    }

    // Group code of a request, taken from its first permission; pendingGroup when it matches no group.
    private static int groupOf(String[] permission) {
        // Only the first element is used, and each request method's array starts with one of these
        // case strings. Example: {CAMERA} gives 4, and the location array starts with
        // ACCESS_FINE_LOCATION, so it gives 5. An empty array or an unknown first name goes to
        // default.
        switch (permission.length > 0 ? permission[0] : "") {
            case "android.permission.READ_EXTERNAL_STORAGE":
                return STORAGE;
            case "android.permission.READ_CONTACTS":
                return CONTACTS;
            case "android.permission.READ_CALENDAR":
                return CALENDAR;
            case "android.permission.CAMERA":
                return CAMERA;
            case "android.permission.ACCESS_FINE_LOCATION":
                return LOCATION;
            case "android.permission.RECORD_AUDIO":
                return MICROPHONE;
            case "android.permission.READ_PHONE_STATE":
                return PHONE_STATE;
            case "android.permission.BODY_SENSORS":
                return SENSORS;
            case "android.permission.SEND_SMS":
                return SMS;
            default:
                // pendingGroup is 0 before any request, so an array that matches no case then
                // gives a code that no dispatch recognises. The resulting dialog's retry button
                // only dismisses it.
                return pendingGroup;
        }
    }

    // Explanation text of a group code; storage text for any other code.
    private static int tipOf(int group) {
        // Example: tipOf(7) returns phone_state_permission_tip. STORAGE (1) has no case of its
        // own, so it reaches default together with 0 and any other unlisted code.
        switch (group) {
            case CONTACTS:
                return R.string.contact_permission_tip;
            case CALENDAR:
                return R.string.calendar_permission_tip;
            case CAMERA:
                return R.string.camera_permission_tip;
            case LOCATION:
                return R.string.location_permission_tip;
            case MICROPHONE:
                return R.string.micro_phone_permission_tip;
            case PHONE_STATE:
                return R.string.phone_state_permission_tip;
            case SENSORS:
                return R.string.sensers_permission_tip;
            case SMS:
                return R.string.sms_permission_tip;
            default:
                return R.string.storage_permission_tip;
        }
    }

    /**
     * Each has* method checks one representative permission for the app's own package. It returns
     * true only when PackageManager reports PERMISSION_GRANTED; for storage, that permission is
     * WRITE_EXTERNAL_STORAGE.
     */
    public boolean hasStoragePermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasContactsPermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.WRITE_CONTACTS", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCalendarPermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.WRITE_CALENDAR", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCameraPermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.CAMERA", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only ACCESS_FINE_LOCATION counts here. If just ACCESS_COARSE_LOCATION is granted, this
     * returns false and requestLocation sends a new request.
     */
    public boolean hasLocationPermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasMicrophonePermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.RECORD_AUDIO", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only READ_PHONE_STATE counts, even though the phone request asks for seven permissions.
     */
    public boolean hasPhoneStatePermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasSensorsPermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.BODY_SENSORS", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only SEND_SMS counts, even though the SMS request asks for five permissions.
     */
    public boolean hasSmsPermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.SEND_SMS", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each setter replaces the group's previous listener. Passing null stops notifications for
     * that group, because every call site checks for null before calling onGranted().
     */
    public void setStorageListener(StorageListener storageListener) {
        this.storageListener = storageListener;
    }

    public void setContactsListener(ContactsListener contactsListener) {
        this.contactsListener = contactsListener;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void setMicrophoneListener(MicrophoneListener microphoneListener) {
        this.microphoneListener = microphoneListener;
    }

    public void setPhoneStateListener(PhoneStateListener phoneStateListener) {
        this.phoneStateListener = phoneStateListener;
    }

    public void setSensorsListener(SensorsListener sensorsListener) {
        this.sensorsListener = sensorsListener;
    }

    public void setSmsListener(SmsListener smsListener) {
        this.smsListener = smsListener;
    }

    // Explains a denied group and offers to ask again; mandatory requests get no cancel button.
    private void showAskAgainDialog(final Activity activity, final boolean mandatory, String message, final int requestCode) {
        // The dialog is created again whenever the caller's activity differs from the one it was
        // built with.
        if (this.dialog == null || this.dialogContext != activity) {
            this.dialog = new com.karumi.dexter.dialog.PermissionDialog(activity);
            this.dialogContext = activity;
        }

        // Clearing settingsDialogShown keeps dismissSettingsDialogIfGranted from closing this ask-again dialog when the group later
        // turns out to be granted.
        this.settingsDialogShown = false;
        // The title, message, animation and positive button are set on every call because the
        // dialog may be reused from an earlier show.
        this.dialog.setTitle(activity.getResources().getString(R.string.permission_tip));
        this.dialog.setMessage(message);
        this.dialog.setAnimate(true);
        // requestCode comes from the denied-response branch or from onError. Either way, it is one
        // of the group constants or whatever pendingGroup held.
        this.dialog.setPositiveButton(activity.getResources().getString(R.string.permission_action_open), new com.karumi.dexter.dialog.PermissionDialog.PositiveListener() {
            @Override
            public void onClick(com.karumi.dexter.dialog.PermissionDialog dialog) {
                // Retries always use the cancellable variant (requestStorage, requestContacts, ...), whatever
                // mandatory was on the first request.
                if (requestCode == PermissionTools.STORAGE) {
                    PermissionTools.this.requestStorage(activity);
                } else if (requestCode == PermissionTools.CONTACTS) {
                    PermissionTools.this.requestContacts(activity);
                } else if (requestCode == PermissionTools.CALENDAR) {
                    PermissionTools.this.requestCalendar(activity);
                } else if (requestCode == PermissionTools.CAMERA) {
                    PermissionTools.this.requestCamera(activity);
                } else if (requestCode == PermissionTools.LOCATION) {
                    PermissionTools.this.requestLocation(activity);
                } else if (requestCode == PermissionTools.MICROPHONE) {
                    PermissionTools.this.requestMicrophone(activity);
                } else if (requestCode == PermissionTools.PHONE_STATE) {
                    PermissionTools.this.requestPhoneState(activity);
                } else if (requestCode == PermissionTools.SENSORS) {
                    PermissionTools.this.requestSensors(activity);
                } else if (requestCode == PermissionTools.SMS) {
                    PermissionTools.this.requestSms(activity);
                }

                // The dialog is dismissed after the retry call. If the group has been granted
                // meanwhile, the retry calls the listener synchronously before the dialog closes.
                PermissionTools.this.dialog.dismiss();
            }
        });
        // The non-mandatory cancel button only dismisses the dialog; no listener is told that the
        // user declined.
        if (!mandatory) {
            this.dialog.setNegativeButton(activity.getResources().getString(R.string.permission_action_cancel), new com.karumi.dexter.dialog.PermissionDialog.NegativeListener() {
                @Override
                public void onClick(com.karumi.dexter.dialog.PermissionDialog dialog) {
                    PermissionTools.this.dialog.dismiss();
                }
            });
        } else {
            // A null label and a null listener are passed for the negative button, so a mandatory
            // dialog is not given a cancel action.
            this.dialog.setNegativeButton((CharSequence) null, (com.karumi.dexter.dialog.PermissionDialog.NegativeListener) null);
        }

        this.dialog.show();
    }

    // Points to the app's settings page after a permanent denial.
    private void showSettingsDialog(final Context context, String message) {
        // The dialog is created again whenever the caller's context differs from the one it was
        // built with.
        if (this.dialog == null || this.dialogContext != context) {
            this.dialog = new com.karumi.dexter.dialog.PermissionDialog(context);
            this.dialogContext = context;
        }

        // Setting settingsDialogShown lets dismissSettingsDialogIfGranted close this dialog once the pending group is granted.
        this.settingsDialogShown = true;
        // The strings come from context.getString because only a Context is available here. The
        // ask-again dialog reads them through the activity's resources instead.
        this.dialog.setTitle(context.getString(R.string.permission_tip));
        this.dialog.setMessage(message);
        this.dialog.setAnimate(true);
        this.dialog.setPositiveButton(context.getString(R.string.permission_action_ok), new com.karumi.dexter.dialog.PermissionDialog.PositiveListener() {
            @Override
            public void onClick(com.karumi.dexter.dialog.PermissionDialog dialog) {
                // APPLICATION_DETAILS_SETTINGS with a package: URI built from this app's package
                // name opens the app's own page in system settings.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
                intent.addCategory("android.intent.category.DEFAULT");
                // startActivity needs FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // The OK button starts the settings screen but does not dismiss the dialog; it stays until
        // dismissSettingsDialogIfGranted finds the group granted.
        this.dialog.show();
    }

    /**
     * Each group has its own single-method callback. onGranted takes no arguments, so a listener
     * learns only that its group counts as granted, not which permission was granted.
     */
    public interface SmsListener {
        void onGranted();
    }

    public interface SensorsListener {
        void onGranted();
    }

    public interface PhoneStateListener {
        void onGranted();
    }

    public interface MicrophoneListener {
        void onGranted();
    }

    /**
     * requestLocation calls this at once when ACCESS_FINE_LOCATION is already granted; otherwise
     * it is called at most once per Dexter report.
     */
    public interface LocationListener {
        void onGranted();
    }

    public interface CameraListener {
        void onGranted();
    }

    public interface CalendarListener {
        void onGranted();
    }

    public interface ContactsListener {
        void onGranted();
    }

    /**
     * This is called either synchronously from requestStorage or requestStorageMandatory, or from
     * the Dexter callback after a WRITE_EXTERNAL_STORAGE grant.
     */
    public interface StorageListener {
        void onGranted();
    }

    /**
     * Holder whose static field creates the singleton only when getInstance() is first called.
     */
    private static final class Holder {
        private static final PermissionTools INSTANCE = new PermissionTools();
    }
}
