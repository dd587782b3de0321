/*
 * Flashes the lamp while the phone rings and stops it on any other call state. The first broadcast
 * with a call-state extra registers a single call-state listener, held in a static field so later
 * broadcasts add no other. On ringing, an empty allowed-contacts list flashes for every caller.
 * Otherwise, if contacts permission is granted, a pool thread reads each allowed contact ID's
 * phone numbers and starts the flash on a match. The listener uses the context stored by the
 * receiver instance that created it.
 */
package com.xm.callshow128062.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import unnamed.ThreadPoolUtils;

import unnamed.FlashConfigStore;
import unnamed.FlashLampController;
import unnamed.PermissionChecker;

public class PhoneReceiver extends BroadcastReceiver {

	/**
	 * Static so it outlives the receiver instance; while it is non-null, onReceive registers
	 * nothing.
	 */
	private static CallStateListener phoneStateListener;
	/**
	 * Set in onReceive and read later from the listener's callbacks, which run after onReceive has
	 * returned.
	 */
	private Context context = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        this.context = context;
        // Broadcasts without a state extra never trigger registration.
        if (!TextUtils.isEmpty(state) && phoneStateListener == null) {
            phoneStateListener = new CallStateListener();
            TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

    public class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            switch (state) {
                // Idle and off-hook both land here, so answering a call also stops the flash.
                default:

                    onCallIdle();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    handleIncomingCall(phoneNumber);
                    break;

            }
        }
    }

    private void handleIncomingCall(String phoneNumber) {
        String[] allowContact = FlashConfigStore.getAllowContacts();
        // A non-empty list limits the flash to the listed contacts; without contacts permission
        // nothing flashes at all.
        if (allowContact.length > 0) {
            if (PermissionChecker.hasPermissions(context, PermissionChecker.PermissionGroups.contacts())) {
                // The contact queries run on a pool thread, with the array and the incoming number
                // captured by the lambda.
                ThreadPoolUtils.execute(() -> checkAnyContactMatches(allowContact, phoneNumber));
            }
        } else {
            FlashLampController.startFlash("call");
        }
    }

    private void checkAnyContactMatches(String[] allowContact, String phoneNumber) {
        // Stops at the first contact whose numbers include the caller; the flash itself is started
        // inside isNumberInContacts.
        for (String contact : allowContact) {
            if (isNumberInContacts(contact, phoneNumber)) {
                return;
            }
        }
    }

    private boolean isNumberInContacts(String id, String phoneNumber) {
        boolean found = false;
        String contactNumber;

        // Reads the contact row by _ID to check HAS_PHONE_NUMBER before querying that contact's
        // phone rows.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts._ID + " = ?", new String[]{id}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int hasPhoneIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                    do {
                        int phoneCount = cursor.getInt(hasPhoneIndex);
                        if (phoneCount > 0) {
                            Cursor phoneCursor = context.getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            if (phoneCursor != null) {
                                try {
                                    if (phoneCursor.moveToFirst()) {
                                        int numberIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                        do {
                                            contactNumber = phoneCursor.getString(numberIndex);
                                            // Spaces are removed from stored numbers only and the
                                            // comparison is exact, so a stored "555 0100" matches
                                            // an incoming "5550100" but not "+15550100".
                                            contactNumber = contactNumber.replace(" ", "");
                                            if (contactNumber.equals(phoneNumber)) {
                                                found = true;
                                                FlashLampController.startFlash("call");
                                                // Leaves only the phone-number loop; found is
                                                // already true for the return value.
                                                break;
                                            }
                                        } while (phoneCursor.moveToNext());
                                    }
                                } catch (Exception e) {
                                    // Errors are logged and swallowed, and found keeps its current
                                    // value.
                                    e.printStackTrace();
                                } finally {
                                    phoneCursor.close();
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so that the cursor is released even after an error.
                cursor.close();
            }
        }

        return found;
    }

    private void onCallIdle() {
        // Called for every non-ringing state, whether or not a flash is running.
        FlashLampController.stop();
    }

}
