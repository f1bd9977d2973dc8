/*
 * Reads and writes the Android contacts provider for one sync account and mirrors the results in a
 * local store through DatabaseManager. Outbound, loadDirtyContacts and loadDeletedContacts query
 * RawContacts by account name and by the DIRTY and DELETED flags. The list helpers then compare
 * those records, or id/value string pairs, against a second list to split them into new and
 * updated items. Inbound, addContactSimple and insertFullContact insert a raw contact and its data
 * rows in one applyBatch, record the ids locally, then clear DIRTY so the rows are not reported
 * back as local edits. The static contentResolver is reassigned by each method that uses it.
 */
package com.belverex.ContactsUtils;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.belverex.contact.DatabaseManager;
import com.belverex.model.ContactRecord;
import com.belverex.model.ContactSummary;

import java.util.ArrayList;

public class ContactsSyncUtils {
    /**
     * Assigned at the start of removeContacts, addContactSimple, deleteLocalContacts and
     * insertFullContact before any use; the other methods call context.getContentResolver()
     * directly.
     */
    static ContentResolver contentResolver;
    public static Application application;
    /**
     * Prefix for the dirty-flag outcome messages that insertFullContact prints.
     */
    public static String logTag = "ContactSyncUtility";

    /**
     * TextUtils.isEmpty is true for both null and "", so nullToEmpty(null) and nullToEmpty("")
     * both give "" and any other string comes back unchanged.
     */
    public static String nullToEmpty(String s) {
        return (TextUtils.isEmpty(s) ? "" : s);

    }

    /***
     * Loads the changed (dirty, not deleted) raw contacts of the account together with their details.
     *
     * @param context
     * @param mAccountName
     * @return
     */
    public static ArrayList<ContactRecord> loadDirtyContacts(Context context, String mAccountName) {
        ContentResolver cr = context.getContentResolver();
        ArrayList<ContactRecord> list = new ArrayList<>();
        // Selects raw contacts of the account whose dirty flag is 1 and deleted flag is 0, meaning
        // rows that changed locally and still exist; the flags are bound as the strings "1" and
        // "0".
        final Cursor rawContacts = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, "account_name = ? AND dirty = ? AND deleted = ?", new String[]{mAccountName, "1", "0"}, null);

        // With no matching rows the loop is skipped and an empty list is returned after the cursor
        // is closed.
        if (rawContacts.getCount() > 0) {
            while (rawContacts.moveToNext()) {
                ContactRecord objContact = new ContactRecord();
                String name = "";
                String phoneNo = "";
                // CONTACT_ID is the aggregated contact's id, while rawContactId is the raw row's
                // own _ID. Every detail query below filters on the aggregated id, so data rows of
                // all raw contacts joined into that contact are read.
                String CONTACT_ID = rawContacts.getString(rawContacts.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
                String dirty = rawContacts.getString(rawContacts.getColumnIndex(ContactsContract.RawContacts.DIRTY));
                int rawContactId = rawContacts.getInt(rawContacts.getColumnIndex(ContactsContract.RawContacts._ID));


                // A row failing this test, or with a null CONTACT_ID, is still added to the list
                // at the end with only its category set.
                if (rawContactId > 0) {

                    System.out.println(" RAW CONTACT ID : " + CONTACT_ID);

                    if (CONTACT_ID != null) {
                        // Long.valueOf throws NumberFormatException on a non-numeric id, and
                        // nothing in this method catches it.
                        objContact.setContactId(Long.valueOf(CONTACT_ID));
                        objContact.setDirty(dirty);

                        // Display name of the aggregated contact.
                        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
                                ContactsContract.Contacts._ID + " = ?",
                                new String[]{CONTACT_ID}, null);
                        // The query matches a single _ID, so this loop runs at most once.
                        // DISPLAY_NAME is stored as the first name here and is replaced by the
                        // structured given name further down when a name row exists.
                        while (cur.moveToNext()) {
                            String data = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                            objContact.setContactId(Long.valueOf(CONTACT_ID));
                            name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            objContact.setFirstName(name);
                            // HAS_PHONE_NUMBER only decides whether to log; the phone query below
                            // runs either way.
                            int haveNumber = Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                            if (haveNumber > 0) {
                                System.out.println("name : " + name + ", ID from Contacts URI: " + data);
                            }
                        }

                        cur.close();
                        cur = null;
                        // Always true here, because the enclosing block already requires a
                        // non-null CONTACT_ID.
                        if (CONTACT_ID != null) {
                            // Get all phone numbers.
                            Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{CONTACT_ID}, null);

                            // Each row overwrites the previous number, so with numbers A then B
                            // the record keeps B, in whatever order the provider returns them.
                            while (pCur.moveToNext()) {
                                phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                System.out.println("phone" + phoneNo);
                                objContact.setPhoneNumber(phoneNo);

                            }

                            pCur.close();
                            pCur = null;

                            // Get all email.
                            Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{CONTACT_ID}, null);
                            // Email follows the same last-row-wins rule. TYPE is read only for the
                            // log line.
                            while (emailCur.moveToNext()) {
                                String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                objContact.setServerContactEmail(email);
                                String emailType = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                System.out.println("Email " + email + " Email Type : " + emailType);

                            }
                            emailCur.close();
                            emailCur = null;
                            // Getting Notes/Comments only
                            String[] projection = {CONTACT_ID, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
                            Cursor noteInfo = cr.query(ContactsContract.Data.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Note.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", projection, null);

                            // Only the first note row is read, and it is logged but not stored on
                            // the record.
                            if (noteInfo.moveToFirst()) {
                                String note = noteInfo.getString(noteInfo.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                                System.out.println("Note " + note);
                            }
                            noteInfo.close();

                            // Getting Address
                            String selectionParams1[] = new String[]{CONTACT_ID, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                            Cursor addrCur = cr.query(ContactsContract.Data.CONTENT_URI, null,
                                    ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", selectionParams1, null);
                            // For several postal rows the last one wins. Within a row, setPostCode
                            // is called twice, so the value from data9 replaces the one read from
                            // data5.
                            while (addrCur.moveToNext()) {
                                objContact.setPostCode(addrCur.getString(addrCur.getColumnIndex("data5")));
                                objContact.setStreet(addrCur.getString(addrCur.getColumnIndex("data4")));
                                objContact.setCity(addrCur.getString(addrCur.getColumnIndex("data7")));
                                addrCur.getString(addrCur.getColumnIndex("data8"));
                                objContact.setPostCode(addrCur.getString(addrCur.getColumnIndex("data9")));
                                objContact.setCountry(addrCur.getString(addrCur.getColumnIndex("data10")));
                                addrCur.getString(addrCur.getColumnIndex("data2"));

                            }

                            addrCur.close();
                            addrCur = null;
                            //Getting Birthdate
                            String selectionParams[] = new String[]{CONTACT_ID, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)};

                            Cursor eventInfo = cr.query(ContactsContract.Data.CONTENT_URI, null, "contact_id = ? AND mimetype = ? AND data2 = ?", selectionParams, null);

                            // Only the first birthday row is used, and its data1 text is stored as
                            // is, with no date parsing.
                            if (eventInfo.moveToFirst()) {
                                String birthdate = eventInfo.getString(eventInfo.getColumnIndex("data1"));
                                objContact.setBirthday(birthdate);
                                System.out.println("BirthDate : " + birthdate);
                            }
                            eventInfo.close();
                            //Getting Events
                            String event1 = ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ? ";
                            final String[] whereParameters = new String[]{CONTACT_ID, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE};
                            Cursor eventCursor = cr.query(ContactsContract.Data.CONTENT_URI, null, event1, whereParameters, null);
                            int count = eventCursor.getCount();

                            if (count > 0) {
                                // With count above zero this moves onto the first row, so the
                                // isAfterLast loop below visits each event row once. Events are
                                // only logged; the birthday was already stored above.
                                eventCursor.moveToNext();
                                final int startOrder = eventCursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE);
                                final int eventTypeOrder = eventCursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE);
                                final int eventLabelOrder = eventCursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL);
                                while (!eventCursor.isAfterLast()) {
                                    new ContactRecord();
                                    final String eventStart = eventCursor.getString(startOrder);
                                    final int eventType = eventCursor.getInt(eventTypeOrder);
                                    String eventLabel = "";
                                    // Only custom-type events read LABEL; every other type logs an
                                    // empty label.
                                    if (eventType == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
                                        eventLabel = eventCursor.getString(eventLabelOrder);
                                    }
                                    Log.e("Events Info :>>", "Event:- " + eventStart + "[" + eventType + "] " + eventLabel); //Just logging stuff
                                    eventCursor.moveToNext();
                                }
                            }
                            eventCursor.close();
                            // GET NAMES
                            String displayName = "", firstName = "", middleName = "", lastName = "";
                            final String selection = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ?";
                            // Here the MIME type comes first and the contact id second, matching
                            // this selection's placeholder order, which is the reverse of the
                            // earlier Data queries.
                            final String[] projection1 = new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CONTACT_ID};
                            final Cursor contactNames = cr.query(ContactsContract.Data.CONTENT_URI, null, selection, projection1, null);
                            // Only the first structured-name row is read. Its given name replaces
                            // the DISPLAY_NAME stored as first name earlier, and any of these four
                            // columns can be null.
                            if (contactNames.moveToNext()) {
                                firstName = contactNames.getString(contactNames.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                                lastName = contactNames.getString(contactNames.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                                displayName = contactNames.getString(contactNames.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                                middleName = contactNames.getString(contactNames.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                                objContact.setDisplayName(displayName);
                                objContact.setFirstName(firstName);
                                objContact.setLastName(lastName);
                                objContact.setMiddleName(middleName);

                                System.out.println("Read Contacts :Name: " + firstName + " Family: " + lastName + " Displayname: " + displayName);

                            }
                            contactNames.close();
                            //  GET NICKNAME
                            final String nicknameselection = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Nickname.CONTACT_ID + " = ?";
                            final String[] projectionnickname = new String[]{ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, CONTACT_ID};
                            final Cursor nicknamecursorCursor = cr.query(ContactsContract.Data.CONTENT_URI, null, nicknameselection, projectionnickname, null);
                            // Several nicknames follow last-row-wins, as with phone and email.
                            while (nicknamecursorCursor.moveToNext()) {
                                String nick = nicknamecursorCursor.getString(nicknamecursorCursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                                objContact.setNickname(nick);
                                System.out.println("Nick Name: " + nick);

                            }
                            nicknamecursorCursor.close();

                            // Getting organizations details
                            String organizationName = "";
                            String title = "";
                            // Prepare the selection query
                            projection = new String[]{CONTACT_ID, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};

                            Cursor orgnaizations = cr.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Organization.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", projection, null);
                            // Only the first organization row is read. For this MIME type DATA1 is
                            // the company column.
                            if (orgnaizations.moveToFirst()) {
                                organizationName = orgnaizations.getString(orgnaizations.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA1));
                                objContact.setCompany(organizationName);
                                title = orgnaizations.getString(orgnaizations.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                                objContact.setJobTitle(title);

                            }
                            orgnaizations.close();

                        }
                    }
                }
                // Every record, including ones with no details filled in, is tagged GENERAL before
                // it is added.
                objContact.setCategory("GENERAL");
                list.add(objContact);
            }
        }
        rawContacts.close();
        return list;
    }

    /**
     * Returns the records of the first list whose contact id appears nowhere in the second,
     * keeping first-list order and duplicates. For example, ids [1, 2, 3] against [2] give [1, 3].
     */
    public static ArrayList<ContactRecord> filterNotIn(ArrayList<ContactRecord> _FirstArray, ArrayList<ContactRecord> _SecondArray) {
        ArrayList<ContactRecord> _ReturnArray = new ArrayList<ContactRecord>();
        for (int i = 0; i < _FirstArray.size(); i++) {
            ContactRecord _Contact = _FirstArray.get(i);
            if (findSameContact(_Contact, _SecondArray) == null)
                _ReturnArray.add(_Contact);
        }
        return _ReturnArray;
    }

    /**
     * For each first-list record, looks up the first second-list record with the same contact id.
     * The record is collected only when that match has a server id; it is then marked "u" and
     * takes the match's server id and, when non-blank, its global id.
     */
    public static ArrayList<ContactRecord> findUpdatedContacts(ArrayList<ContactRecord> _FirstArray, ArrayList<ContactRecord> _SecondArray) {
        ArrayList<ContactRecord> _ReturnArray = new ArrayList<ContactRecord>();
        for (int i = 0; i < _FirstArray.size(); i++) {
            // The element from a to search for.
            ContactRecord _Contact = _FirstArray.get(i);
            // Find the matching contact.
            ContactRecord matchedContact = findMatchingContact(_Contact, _SecondArray);
            // Only a match that carries a server id counts as an update.
            if (matchedContact != null && matchedContact.getContactId().equals(_Contact.getContactId()) && matchedContact.getServerId() != null) {
                // Writes to the first-list object itself, so the caller's original list also sees
                // the new action, server id and global id.
                _Contact.setSyncAction("u");
                _Contact.setServerId(matchedContact.getServerId());
                // A null, empty or whitespace-only global id on the match leaves the record's own
                // global id as it was.
                if (matchedContact.getGlobalId() != null && matchedContact.getGlobalId().trim().length() > 0)
                    _Contact.setGlobalId(matchedContact.getGlobalId());
                // Add the contact.
                _ReturnArray.add(_Contact);
            }
        }
        return _ReturnArray;
    }

    /**
     * Each pair holds an id at index 0, a value at index 1 and an action slot at index 2. A pair
     * is collected when the second list has the same id with a non-null value that differs
     * ignoring case: {"7","Ann"} against {"7","ANN"} is skipped, while against {"7","Bob"} it is
     * marked "u".
     */
    public static ArrayList<String[]> findChangedPairs(ArrayList<String[]> _FirstArray, ArrayList<String[]> _SecondArray) {
        ArrayList<String[]> _ReturnArray = new ArrayList<String[]>();
        for (int i = 0; i < _FirstArray.size(); i++) {
            // The element from a to search for.
            String[] _Pair = _FirstArray.get(i);
            // Find the mathcing pairs.
            String[] matchedPair = findMatchingPair(_Pair, _SecondArray);
            // A pair with the same id but a different value counts as an update.
            if (matchedPair != null && matchedPair[1] != null) {
                // Always true for a pair returned by findMatchingPair, which matches on index 0.
                if (matchedPair[0].equals(_Pair[0])) {
                    // Name or something has changed. otherwise it was not changed.
                    if (!matchedPair[1].equalsIgnoreCase(_Pair[1])) {
                        // Writes into the caller's own array, which must have at least three slots
                        // or this throws ArrayIndexOutOfBoundsException. A null value at index 1
                        // on the first-list pair makes equalsIgnoreCase false, so such a pair is
                        // also marked.
                        _Pair[2] = "u";
                        // Add the contact.
                        _ReturnArray.add(_Pair);
                    }
                }
            }
        }
        return _ReturnArray;
    }

    // Returns Pair if it matches id.
    private static String[] findMatchingPair(String[] _FindPair, ArrayList<String[]> _FromArray) {
        // A null or empty search pair or list returns null. Otherwise this is a linear scan that
        // returns the first element whose index 0 equals the search id, so the pair helpers cost
        // first size times second size.
        if (_FindPair != null && _FindPair.length > 0) {
            if (_FromArray != null && _FromArray.size() > 0) {
                for (String[] str : _FromArray) {
                    if (str[0].equals(_FindPair[0])) {
                        // This is the mathcing contact.
                        return str;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the second-list record itself, so callers can read its server and global ids. Unlike
     * findMatchingPair there is no null check, and a null list throws.
     */
    private static ContactRecord findMatchingContact(ContactRecord _FindContact, ArrayList<ContactRecord> _FromArray) {
        for (ContactRecord obj : _FromArray) {
            if (obj.getContactId().equals(_FindContact.getContactId())) {
                // This is the mathcing contact.
                return obj;
            }
        }
        return null;
    }

    /**
     * Returns the searched record rather than the list element, so only the null or non-null
     * result carries meaning.
     */
    private static ContactRecord findSameContact(ContactRecord _FindContact, ArrayList<ContactRecord> _FromArray) {
        for (ContactRecord obj : _FromArray) {
            if (obj.getContactId().equals(_FindContact.getContactId()))
                return _FindContact;
        }
        return null;
    }

    /**
     * Removes the account's raw contacts that are both dirty and deleted. With
     * CALLER_IS_SYNCADAPTER set, the provider removes the rows outright instead of only flagging
     * them. Returns true when at least one row went.
     */
    public static boolean purgeDeletedRecords(Context context, String mAccountName, Application application) {
        context.getContentResolver();
        Uri uri = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();

        int updateCounter = context.getContentResolver().delete(uri, ContactsContract.RawContacts.ACCOUNT_NAME + " = ? AND " + ContactsContract.RawContacts.DIRTY + " = ? AND " + ContactsContract.RawContacts.DELETED + " = ? ", new String[]{mAccountName, "1", "1"});
        Log.d("deleted records", "" + updateCounter);
        return updateCounter > 0;

    }

    /**
     * Matches on the aggregated CONTACT_ID with no account filter, so every raw contact joined
     * into that contact has DIRTY cleared. Returns 1 if any row was updated, otherwise 0.
     */
    public static int clearDirtyFlag(Context context, ContactRecord contact) throws RemoteException, OperationApplicationException {
        int rtnVal = 0;

        ContentValues contentValues = new ContentValues();
        // Update the dirty value
        contentValues.put(ContactsContract.RawContacts.DIRTY, 0);

        String where = ContactsContract.RawContacts.CONTACT_ID + "=?";
        // String concatenation turns a null contact id into the text "null", which matches no row,
        // so the method returns 0.
        String[] params = new String[]{"" + contact.getContactId()};
        Uri uri = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();

        if (context.getContentResolver().update(uri, contentValues, where, params) > 0)
            rtnVal = 1;

        return rtnVal;
    }

    /**
     * Matches by the raw contact _ID, as a sync adapter: only then does the provider keep DIRTY at
     * 0. The result array has one entry per operation, so this returns 1 whenever applyBatch does
     * not throw, even if no row matched.
     */
    public static int clearDirtyFlagBatch(Context context, String contactId) throws OperationApplicationException, RemoteException {

        int rtnVal = 0;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        ops.add(ContentProviderOperation.newUpdate(
                ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
                .withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{
                        contactId
                })
                .withValue(ContactsContract.RawContacts.DIRTY, 0).build());

        ContentProviderResult[] mResultArray = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

        if (mResultArray.length > 0)
            rtnVal = 1;

        return rtnVal;

    }

    public static ArrayList<ContactRecord> loadDeletedContacts(Context context, String mAccountName) {
        context.getContentResolver();
        ArrayList<ContactRecord> list = new ArrayList<>();
        // Selects the account's raw contacts flagged deleted and dirty, the rows the provider
        // keeps after a user delete until a sync adapter removes them.
        final Cursor rawContacts = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.ACCOUNT_NAME + " = ? AND " + ContactsContract.RawContacts.DELETED + " = ? AND " + ContactsContract.RawContacts.DIRTY + " = ? ", new String[]{mAccountName, "1", "1"}, null);

        if (rawContacts.getCount() > 0) {
            while (rawContacts.moveToNext()) {
                try {
                    ContactRecord objContact = new ContactRecord();
                    // Unlike loadDirtyContacts, this reads the raw contact's own _ID, the same
                    // value as rawContactId below, as text.
                    String CONTACT_ID = rawContacts.getString(rawContacts.getColumnIndex(ContactsContract.RawContacts._ID));
                    String dirty = rawContacts.getString(rawContacts.getColumnIndex(ContactsContract.RawContacts.DIRTY));
                    int rawContactId = rawContacts.getInt(rawContacts.getColumnIndex(ContactsContract.RawContacts._ID));


                    if (rawContactId > 0) {

                        System.out.println(" RAW CONTACT ID : " + CONTACT_ID);

                        if (CONTACT_ID != null) {
                            objContact.setContactId(Long.valueOf(CONTACT_ID));
                            objContact.setDirty(dirty);
                            // The record built above is replaced by the stored one looked up by
                            // the raw _ID, so the id and dirty values just set do not survive.
                            // Whatever this returns, null included, is added to the list.
                            objContact = DatabaseManager.fetchServerContactByPhoneId(mAccountName, CONTACT_ID);
                        }
                        list.add(objContact);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        rawContacts.close();

        return list;
    }

    /**
     * Returns first-list pairs whose id is absent from the second list, in order. With a null or
     * empty second list, every first-list pair comes back.
     */
    public static ArrayList<String[]> findNewPairs(ArrayList<String[]> _FirstArray, ArrayList<String[]> _SecondArray) {
        ArrayList<String[]> _ReturnArray = new ArrayList<String[]>();
        for (int i = 0; i < _FirstArray.size(); i++) {
            // The element from a to search for.
            String[] _Pair = _FirstArray.get(i);
            // Find the same contact.
            String[] sameContact = findMatchingPair(_Pair, _SecondArray);
            // Keep pairs whose id is not in the second list.
            if (sameContact == null)
                _ReturnArray.add(_Pair);
        }
        return _ReturnArray;
    }

    /**
     * Deletes every raw contact with this account name whatever its flags, as a sync adapter, so
     * rows are removed outright. Account type is not part of the selection. Returns true when
     * anything was deleted.
     */
    public static boolean deleteRawContacts(Context context, String mAccountName, Application application) {
        context.getContentResolver();
        Uri uri = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();

        int updateCounter = context.getContentResolver().delete(uri, ContactsContract.RawContacts.ACCOUNT_NAME + " = ? ", new String[]{mAccountName});
        Log.d("deleted records", "" + updateCounter);
        return updateCounter > 0;

    }

    /**
     * Each contact gets its own applyBatch followed by two local deletes. The catch sits outside
     * the loop, so an exception stops processing, and contacts already handled stay deleted.
     */
    public static void removeContacts(Context context, ArrayList<ContactSummary> contacts, String accountName, String accountType, Application application) {
        contentResolver = context.getContentResolver();

        try {
            for (ContactSummary objContact : contacts) {
                final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
                ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
                        .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=? AND " + ContactsContract.RawContacts.ACCOUNT_NAME + "=?",
                                new String[]{"" + objContact.getContactId(), accountName});
                operationList.add(builder.build());

                contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
                DatabaseManager.deleteGlobalContact(objContact, application, accountName);
                DatabaseManager.deleteGlobalContactId(objContact.getGlobalId(), application, accountName);
            }
        } catch (Exception e) {
            Log.e("Exception --> ", e.getMessage());
        }
    }

    /**
     * Batch order matters: the raw contact insert is operation 0, and the data rows take its new
     * id through a back reference to that index.
     */
    public static void addContactSimple(Context context, String accountName, String customerName, String globalId, String phoneNo, String emailId, String accountType, Application application) {
        contentResolver = context.getContentResolver();
        try {
            final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
            // The list is still empty, so this is index 0, which the back references below resolve
            // to the new raw contact's id.
            final int rawContactInsertIndex = operationList.size();
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                    .build());


            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, customerName
                    ).build());
            // The phone row is added only for a non-empty number, while the email row below is
            // added even when emailId is empty or null.
            if (!TextUtils.isEmpty(phoneNo)) {
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNo)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
            }
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, emailId)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
                    .build());

            ContentProviderResult[] mResultArray = contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            // Result 0 belongs to the raw contact insert; the last path segment of its uri is the
            // new raw _ID.
            Uri rawContactUri = mResultArray[0].uri;

            // Converts the new raw _ID into the aggregated contact id, which is what
            // DatabaseManager stores locally with status "s".
            String phoneId = getRawContactId(context, rawContactUri.getLastPathSegment());
            // written by the sync, not by the user: nothing to upload
            clearDirtyFlagBatch(context, rawContactUri.getLastPathSegment());
            DatabaseManager.insertGlobalContact(phoneId, globalId, customerName, phoneNo, emailId, "s", application, accountName);
        } catch (Exception e) {
            Log.e("Exception --> ", e.getMessage());
        }
    }

    // Returns the aggregated contact id of the given raw contact.
    public static String getRawContactId(Context context, String rawId) {
        String phoneId = null;
        String[] projection = new String[]{
                ContactsContract.RawContacts.CONTACT_ID};
        // Data._ID is the shared "_id" column name, so against RawContacts it matches the raw
        // contact's own id. The result is null when the cursor is null or has no row.
        String selection = ContactsContract.Data._ID + "= ?";
        String[] selectionArgs = {rawId};
        Cursor c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, selectionArgs, null);
        if (c != null) {
            if (c.moveToFirst())
                phoneId = c.getString(0);
            c.close();
            c = null;
        }
        return phoneId;
    }

    /**
     * Deletes without CALLER_IS_SYNCADAPTER, so the provider only flags the matching raw contacts
     * as deleted and dirty. Those rows are what loadDeletedContacts and purgeDeletedRecords look
     * for. As in removeContacts, an exception stops the loop.
     */
    public static void deleteLocalContacts(Context context, ArrayList<ContactRecord> deletedContacts, String accountName, String accountType, Application application) {
        contentResolver = context.getContentResolver();
        try {
            for (ContactRecord objContact : deletedContacts) {
                contentResolver.delete(ContactsContract.RawContacts.CONTENT_URI,
                        ContactsContract.RawContacts.CONTACT_ID + "=? AND " + ContactsContract.RawContacts.ACCOUNT_NAME + "=? AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + "=?",
                        new String[]{"" + objContact.getContactId(), accountName, accountType});
                DatabaseManager.deleteServerContact(objContact, application, accountName);
                DatabaseManager.deleteServerContactId(objContact.getServerId(), application, accountName);
            }
        } catch (Exception e) {
            Log.e("Exception --> ", e.getMessage());
        }
    }

    public static void insertFullContact(Context context, String accountName, String serverId, String customerName, String phoneNo, String emailId, String globalId, String company, String groupName, String jobTitle, String clientStreet, String clientCity, String clientCounty, String clientPostCode, String homeStreet, String homeCity, String homeCounty, String homePostCode, String organizationName, String clientTelephoneNumber, String clientMobileNumber, String clientFax, String vatNo, String registrationNo, String middleName, String accountType, Application application) {
        contentResolver = context.getContentResolver();
        // A null serverId skips all work, so nothing is written to the provider or the local
        // store.
        if (serverId != null) {
            try {
                // Concatenation turns each null part into the text "null", so street "A", city
                // null and county "C" give "A null C". Post codes are not put in the provider at
                // all.
                String clientAddress = clientStreet + " " + clientCity + " " + clientCounty;
                String homeAddress = homeStreet + " " + homeCity + " " + homeCounty;
                final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
                final int rawContactInsertIndex = operationList.size();
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName);
                operationList.add(builder.build());

                // Name
                builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, customerName);
                operationList.add(builder.build());

                // Number
                builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                phoneNo)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                operationList.add(builder.build());

                // Email
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Email.DATA, emailId)
                        .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);
                operationList.add(builder.build());

                // Client address, stored as work address
                builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                                clientAddress)
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                operationList.add(builder.build());


                // Home Address
                builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                                homeAddress)
                        .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
                operationList.add(builder.build());


                // Organization

                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, jobTitle)
                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                                organizationName)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                                ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
                // The provider receives organizationName as the company; the company argument only
                // reaches DatabaseManager.
                operationList.add(builder.build());

                // Name
                Log.e("Middle name is:", nullToEmpty(middleName));

                // A second StructuredName row that carries just the middle name, separate from the
                // display-name row added earlier, so the raw contact ends up with two name rows.
                if (operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                                middleName)
                        .build())) {
                    Log.e("Middle name :", "inserted");
                } else {
                    Log.e("Middle name :", "Not inserted");
                }
                // The whole list is applied as a single batch, and result 0 is the raw contact
                // insert.
                ContentProviderResult[] mResultArray = contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
                Uri rawContactUri = mResultArray[0].uri;
                rawContactUri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();

                // Parsed as a long below; a non-numeric value throws NumberFormatException, which
                // the outer catch swallows after the provider rows already exist.
                String rawContactId = rawContactUri.getLastPathSegment();
                // A null group id from a failed group insert makes Long.parseLong throw. Group
                // membership, the local records and the dirty-flag clear are then all skipped,
                // although the contact stays in the provider.
                String groupId = getOrCreateGroupId(context, groupName, accountName, accountType);
                addContactToGroup(context, Long.parseLong(rawContactId), Long.parseLong(groupId));
                String sId = getRawContactId(context, rawContactId);
                // The aggregated id sId is stored as the local record's phone-side id. The
                // returned value decides below whether DIRTY is cleared.
                long value = DatabaseManager.insertServerContact(sId, serverId, customerName, phoneNo, emailId, "" + Long.parseLong(groupId), company, groupName, globalId, jobTitle, clientStreet, clientCity, clientCounty, clientPostCode, homeStreet, homeCity, homeCounty, homePostCode, organizationName, clientTelephoneNumber, clientMobileNumber, clientFax, vatNo, registrationNo, "s", "0", middleName, application, accountName);
                DatabaseManager.upsertServerContactId(serverId, globalId, "s", application, accountName);

                // The batch was inserted without the sync-adapter flag, so the raw contact starts
                // dirty. Clearing it only after a positive local insert keeps loadDirtyContacts
                // from reporting it as a local edit.
                if (value > 0) {
                    if (clearDirtyFlagBatch(context, rawContactId) > 0)
                        System.out.println(logTag + ":DIRTY FLAG UPDATED SUCCESSFULLY");
                    else
                        System.out.println(logTag + ":DIRTY FLAG UPDATED FAILED");
                }
            } catch (Exception e) {
                Log.e("Exception --> ", e.getMessage());
            }
        }
    }

    /**
     * Returns the _ID of the first non-deleted visible group in this account with the given title.
     * If there is none, a group is created and its new id returned. The result is null if that
     * insert throws.
     */
    public static String getOrCreateGroupId(Context context, String title, String mAccountName, String mAccountType) {
        String id = null;
        // Build a query that only looks at groups within our account.
        String clause = ContactsContract.Groups.DELETED + "=? and " + ContactsContract.Groups.GROUP_VISIBLE + "=? and " + ContactsContract.Groups.ACCOUNT_NAME + "=? and " + ContactsContract.Groups.ACCOUNT_TYPE + "=? and " + ContactsContract.Groups.TITLE + "=?";
        // "0" and "1" bind DELETED false and GROUP_VISIBLE true. A deleted or hidden group with
        // the same title is not found, so a new one is created next to it.
        String[] params = new String[]{"0", "1", mAccountName, mAccountType, title};
        final Cursor cursor = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, null, clause, params, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                id = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups._ID));
            cursor.close();
        }


        // Create the group when it does not exist yet.
        if (id == null) {
            final ArrayList<ContentProviderOperation> operationList2 = new ArrayList<ContentProviderOperation>();
            operationList2.add(ContentProviderOperation.newInsert(ContactsContract.Groups.CONTENT_URI).withValue(ContactsContract.Groups.TITLE, title).withValue(ContactsContract.Groups.GROUP_VISIBLE, true).withValue(ContactsContract.Groups.ACCOUNT_NAME, mAccountName).withValue(ContactsContract.Groups.ACCOUNT_TYPE, mAccountType).build());

            try {
                ContentProviderResult[] mResultArray2 = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList2);
                // The last path segment of the inserted group's uri is its new _ID.
                id = mResultArray2[0].uri.getLastPathSegment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return id;
    }

    /**
     * Inserts a GroupMembership data row linking the raw contact to the group and returns the new
     * row's uri. No existing membership is checked first.
     */
    public static Uri addContactToGroup(Context context, long rawContactId, long groupId) {
        System.out.println("add to group");
        System.out.println("contact Id is  >> " + rawContactId + "  GroupId is >>> " + groupId);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
        return context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }


}
