package com.dralebex.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Reads the phone book. Needs the READ_CONTACTS permission.
 */
public class ContactUtils {

    /**
     * Every phone number in the contacts provider, as stored there.
     */
    public static ArrayList<String> getAllContacts(Context context) {
        ArrayList<String> numbers = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return numbers;
        }
        while (cursor.moveToNext()) {
            String number = cursor.getString(0);
            if (number != null) {
                numbers.add(number);
            }
        }
        cursor.close();
        return numbers;
    }
}
