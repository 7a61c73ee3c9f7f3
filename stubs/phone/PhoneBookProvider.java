package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the phone's contacts (Android's contacts provider, not there off a device), in
 * memory, for a host to register at {@link android.provider.ContactsContract#AUTHORITY}: a contact
 * is inserted with its {@link PhoneLookup#DISPLAY_NAME} and {@link PhoneLookup#NUMBER}; a phone
 * lookup by number ({@link PhoneLookup#CONTENT_FILTER_URI}) answers the contacts of that number,
 * the phone-number list ({@link Phone#CONTENT_URI}) all contacts.
 */
public class PhoneBookProvider extends ContentProvider {
    /** Number -> name. */
    private final Map<String, String> contacts = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        contacts.put(values.getAsString(PhoneLookup.NUMBER), values.getAsString(PhoneLookup.DISPLAY_NAME));
        return Uri.withAppendedPath(uri, String.valueOf(contacts.size()));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (projection == null) {
            projection = new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER, Phone.NUMBER};
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        boolean all = uri.equals(Phone.CONTENT_URI);
        String lookup = uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI.toString()) ? uri.getLastPathSegment() : null;
        for (Map.Entry<String, String> contact : contacts.entrySet()) {
            if (!all && !contact.getKey().equals(lookup)) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = PhoneLookup.NUMBER.equals(projection[i]) || Phone.NUMBER.equals(projection[i]) ? contact.getKey()
                        : PhoneLookup.DISPLAY_NAME.equals(projection[i]) ? contact.getValue() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
