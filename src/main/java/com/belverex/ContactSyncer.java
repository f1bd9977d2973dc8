/*
 * Two-way contact sync for one account, between the device contacts provider, a local store
 * reached through DatabaseManager, and a server reached through ContactsApiClient. localToServer
 * first sorts device changes into store rows with status "a", "d" or "u". It then pushes each
 * status group to the server and sets the confirmed rows to "s". serverToLocal compares id lists
 * from the server with the store, marks pairs "a", "d" or "u", and applies each group to the
 * device. Both methods re-read the store by status after marking, so rows whose server call did
 * not go through keep their status and are read again on a later run. Most phases sit in their own
 * try block, so a failure is printed and the next phase still runs.
 */
package com.belverex;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.belverex.ContactsUtils.ContactsSyncUtils;
import com.belverex.contact.DatabaseManager;
import com.belverex.model.ContactRecord;
import com.belverex.model.ContactSummary;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds the per-instance state shared by the two sync directions: the content resolver captured by
 * serverToLocal, and the status string that serverToLocal updates as its global directory phase
 * finishes or fails.
 */
public class ContactSyncer {
    /**
     * Assigned from the context at the start of serverToLocal. The branch that deletes raw
     * contacts further down declares its own local resolver rather than using this field.
     */
    private ContentResolver cr;
    String logTag = "BelveRex";
    /**
     * Starts at "S". serverToLocal sets it to "C" once the global directory phase has received a
     * non-null id list and processed it, or to "E" if that phase throws. The account contacts
     * phase and localToServer never change it.
     */
    String syncStatus = "S";


    /**
     * Pushes device-side edits for accountId to the server in two stages. First, dirty and deleted
     * device contacts are compared with the store and recorded there as "a", "d" or "u". Then the
     * store is queried for each status in the order deletes, adds, updates, and each row is sent
     * with authtoken and cid. Rows the server confirms become "s", or are removed for deletes.
     * Rows it rejects keep their status for the next run.
     */
    public void localToServer(Context context, String authtoken, String accountId,
                  String cid, Application contactsyncApplication) {
        Log.e(logTag, " localToServer");

        try {
            // Any exception from initialization is printed and ignored, so the method goes on with
            // whatever state DatabaseManager already holds.
            DatabaseManager.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // dirty contacts of this account on the device
        ArrayList<ContactRecord> device_contacts = ContactsSyncUtils
                .loadDirtyContacts(context, accountId);

        System.out.println(device_contacts);

        try {
            // The stored records for this account are the baseline that the device list is
            // compared against. If this call throws SyncFailureException, all three classification
            // steps below are skipped, but the push phases still run because each has its own try
            // block.
            ArrayList<ContactRecord> db_contacts = DatabaseManager.getServerContactsByEmail(accountId);
            /*
             * find new contacts (contacts added via phone interface) and
             * store them with status "a"
             */
            if (device_contacts.size() > 0 || db_contacts.size() > 0) {
                // Called with the device list first: each record it returns is written to the
                // store as a new row for this account with status "a". A failed insert is printed
                // and the loop moves on to the next record, so one bad record does not stop the
                // rest.
                ArrayList<ContactRecord> adds = ContactsSyncUtils
                        .filterNotIn(device_contacts, db_contacts);
                if (adds.size() > 0) {
                    for (ContactRecord add : adds) {
                        add.setAccountId(accountId);
                        add.setSyncStatus("a");
                        try {
                            DatabaseManager.insertContactRecord(add, contactsyncApplication, accountId);
                        } catch (SyncFailureException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // find records deleted via phone interface and mark them "d"
                ArrayList<ContactRecord> dels = ContactsSyncUtils
                        .loadDeletedContacts(context, accountId);
                // Deleted contacts are read straight from the device, not from the comparison
                // lists, and each is marked "d" through updateContactRecord with mode
                // "update_sync". The update step below passes "update_all" instead.
                if (dels.size() > 0) {
                    for (ContactRecord del : dels) {
                        del.setAccountId(accountId);
                        del.setDisplayName(del.getDisplayName());
                        del.setSyncStatus("d");
                        long st = 0;
                        try {
                            st = DatabaseManager
                                    .updateContactRecord(del, contactsyncApplication,
                                            accountId, "update_sync");
                        } catch (SyncFailureException e) {
                            e.printStackTrace();
                        }
                        // st stays 0 when the update throws, so both a rejected update and an
                        // exception end in the failure message, and nothing else is done for that
                        // record.
                        if (st > 0) {

                        } else {
                            System.out.println("Failed to update Status" + st);
                        }

                    }
                }

                // find records changed via phone interface and mark them "u"
                ArrayList<ContactRecord> updates = ContactsSyncUtils
                        .findUpdatedContacts(device_contacts, db_contacts);
                // findUpdatedContacts gets the same two lists as filterNotIn, with the device list
                // first. Each record returned is written to the store as "u". Only when that write
                // changes at least one row (st > 0) are the id row and the device dirty flag
                // touched.
                if (updates.size() > 0) {
                    for (ContactRecord update : updates) {
                        update.setAccountId(accountId);
                        update.setSyncStatus("u");
                        long st = 0;
                        try {
                            st = DatabaseManager
                                    .updateContactRecord(update, contactsyncApplication,
                                            accountId, "update_all");
                        } catch (SyncFailureException e) {
                            e.printStackTrace();
                        }
                        System.out.println(st);
                        if (st > 0) {

                            try {
                                String phoneid = update.getServerId();
                                // The value named email here is the record's last-updated value.
                                // It is passed to updateServerContactByPhoneId in the same
                                // position that the push phases below use for getLastUpdatedOn.
                                String email = update.getLastUpdatedOn();
                                long orgPharR = update.getRowId();
                                try {
                                    // Records "u" against the record's local row id together with
                                    // its server id and last-updated value.
                                    DatabaseManager
                                            .updateServerContactByPhoneId(phoneid,
                                                    email, "u", contactsyncApplication,
                                                    accountId, orgPharR);
                                } catch (SyncFailureException e) {
                                    e.printStackTrace();
                                }
                            } catch (SyncFailureException e1) {
                                e1.printStackTrace();
                            }


                            long st1 = 0;
                            System.out.println(st1);
                            int stu = 0;
                            try {
                                // The device dirty flag is cleared here, before the server push
                                // later in the same run. From this point on, the pending change is
                                // carried only by the "u" status in the store. If the push fails,
                                // that status is what brings the record back on the next run.
                                stu = ContactsSyncUtils.clearDirtyFlag(context, update);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            } catch (OperationApplicationException e) {
                                e.printStackTrace();
                            }
                            // clearDirtyFlag returns a count. It stays 0 when either exception is
                            // caught, so a thrown error and a flag that did not change both print
                            // "DIRTY NOT UPDATED".
                            if (stu > 0) {
                                System.out.println("DIRTY SUCCESSFULLY UPDATED");
                            } else {
                                System.out.println("DIRTY NOT UPDATED");
                            }
                        } else {
                            System.out.println("Failed to update" + st);
                        }

                    }
                }
            }
        } catch (SyncFailureException e3) {
            e3.printStackTrace();
        }


        try {
            // Reads every stored row with status "d", including rows marked above and rows left
            // over from earlier runs whose delete was not confirmed. A SyncFailureException from
            // this query or from the store deletes below ends the whole delete phase.
            ArrayList<ContactRecord> deletelist = DatabaseManager.getServerContactsBySynced("d");
            if (deletelist.size() > 0) {

                for (ContactRecord deletecontact : deletelist) {
                    try {
                        // The delete is sent to the server first. The local cleanup below runs
                        // only if this returns true. A false result leaves the row at "d", so it
                        // is sent again on the next run.
                        boolean delupdate = ContactsApiClient
                                .updateContact(authtoken, accountId, cid, "d",
                                        deletecontact);


                        if (delupdate) {
                            String accountid = deletecontact.getAccountId();
                            // Removal is chained: device records are purged using the record's own
                            // account id, then the store record is deleted, then its id row. Each
                            // step runs only if the one before it reported success, so a failure
                            // part-way leaves the later rows in place.
                            boolean isDeleted = ContactsSyncUtils
                                    .purgeDeletedRecords(context, accountid, contactsyncApplication);
                            if (isDeleted) {

                                int temp = DatabaseManager.deleteServerContactRecord(deletecontact,
                                        contactsyncApplication, deletecontact.getAccountId());
                                if (temp > 0) {
                                    int temp1 = DatabaseManager.deleteServerContactIdRow(
                                            deletecontact.getServerId(), contactsyncApplication,
                                            deletecontact.getAccountId());
                                    if (temp1 > 0) {

                                        Log.e("SUCCESSFULL",
                                                "Contact DELETED :TABLE SERVER CONTACTSIDS");
                                    } else {
                                        Log.e("ERROR",
                                                "Error Deleting Contact:TABLE SERVER CONTACTSIDS");
                                    }
                                    Log.e("SUCCESSFULL",
                                            "Contact DELETED :TABLE SERVER CONTACTS");
                                } else {
                                    Log.e("ERROR", "Error Deleting Contact:TABLE SERVER CONTACTS");
                                }
                            }

                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (SyncFailureException e1) {
            e1.printStackTrace();
        }

        // push locally added contacts to the server

        try {
            // Adds are pushed after deletes and before updates. Each row with status "a" is
            // registered with the server, and its reply supplies the server id and last-updated
            // value.
            ArrayList<ContactRecord> addlist = DatabaseManager
                    .getServerContactsBySynced("a");
            if (addlist.size() > 0) {
                for (ContactRecord addcontact : addlist) {
                    try {
                        ContactRecord newaddids = ContactsApiClient.registerContact(
                                authtoken, accountId, cid, "a", addcontact);
                        // A null reply leaves the row at "a", so it is registered again on the
                        // next run.
                        if (newaddids != null) {
                            // The server's id and timestamp are copied into the record and its
                            // status is set to "s" before any store write. This is why the writes
                            // below store the server-assigned values rather than the ones loaded
                            // from the store.
                            addcontact.setServerId(newaddids.getServerId());
                            addcontact.setLastUpdatedOn(newaddids.getLastUpdatedOn());
                            addcontact.setSyncStatus("s");
                            // The stored row is found by the record's local row id, because a
                            // record newly added on the device had no server id to match on until
                            // the reply above arrived.
                            int updateserverRows = DatabaseManager
                                    .updateServerContactByPhoneId(addcontact.getServerId(),
                                            addcontact.getLastUpdatedOn(), addcontact.getSyncStatus(),
                                            contactsyncApplication, addcontact.getAccountId(),
                                            addcontact.getRowId());
                            Log.i("rowid", "*****>>>>>>" + updateserverRows);
                            if (updateserverRows > 0) {
                                Log.e("SUCCESSFULL", "Contact Added :TABLE SERVER CONTACTS");
                                try {
                                    // Runs only after the contact row itself was updated. It
                                    // writes the server id, last-updated value and "s" to the id
                                    // table. For example, a reply with a new server id and
                                    // timestamp leads to one updated contact row and one upserted
                                    // id row, and each write logs its own success or error.
                                    long rowId = DatabaseManager.upsertServerContactIdForRow(
                                            addcontact.getServerId(), addcontact.getLastUpdatedOn(),
                                            addcontact.getSyncStatus(), contactsyncApplication,
                                            addcontact.getAccountId());
                                    Log.i("rowId", "*****>>>>>>" + rowId);
                                    if (rowId > 0) {
                                        Log.e("SUCCESSFULL",
                                                "Contact Added :TABLE SERVER CONTACTSIDS");
                                    } else {
                                        Log.e("ERROR", "Error Adding Contact:TABLE SERVER CONTACTSIDS");
                                    }
                                    // The status was set to "s" above, so this check holds for
                                    // every contact that reaches it, and the device dirty flag is
                                    // cleared after both store writes.
                                    if (addcontact.getSyncStatus().equals("s")) {
                                        ContactsSyncUtils.clearDirtyFlag(context, addcontact);
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                } catch (OperationApplicationException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Log.e("ERROR", "Error Adding Contact:TABLE SERVER CONTACTS");
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (SyncFailureException e1) {
            e1.printStackTrace();
        }

        // push locally updated contacts to the server

        try {
            // Rows with status "u" include the ones marked earlier in this call. Their device
            // dirty flags were already cleared then, and clearDirtyFlag is called on them again
            // below once the server confirms.
            ArrayList<ContactRecord> adduplist = DatabaseManager
                    .getServerContactsBySynced("u");
            if (adduplist.size() > 0) {

                for (ContactRecord update : adduplist) {
                    try {
                        // The server's reply supplies the server id and last-updated value that
                        // are written back, as in the add push.
                        ContactRecord newupids = ContactsApiClient.fetchContactDetails(
                                authtoken, accountId, cid, "u", update);
                        // A null reply leaves the row at "u" for the next run. Otherwise the
                        // record takes the server's id and timestamp and is set to "s", as in the
                        // add push.
                        if (newupids != null) {
                            update.setServerId(newupids.getServerId());
                            update.setLastUpdatedOn(newupids.getLastUpdatedOn());
                            update.setSyncStatus("s");
                            int updateserverRows = DatabaseManager
                                    .updateServerContactByPhoneId(update.getServerId(),
                                            update.getLastUpdatedOn(), update.getSyncStatus(),
                                            contactsyncApplication,
                                            update.getAccountId(), update.getRowId());
                            if (updateserverRows > 0) {
                                Log.e("SUCCESSFULL", "Contact Updated :TABLE SERVER CONTACTS");
                                // The id table is updated only after the contact row was updated.
                                // The row count returned here is logged but does not affect what
                                // follows.
                                long rowid = DatabaseManager
                                        .updateServerContactId(update.getServerId(),
                                                update.getLastUpdatedOn(), update.getSyncStatus(),
                                                contactsyncApplication, update.getAccountId());
                                Log.e("insertServerContactIds", "rowid updated " + rowid);
                                int stu = 0;
                                try {
                                    // Clearing the dirty flag is the last step, so a contact whose
                                    // store writes failed keeps whatever flag the device holds.
                                    stu = ContactsSyncUtils.clearDirtyFlag(context, update);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                } catch (OperationApplicationException e) {
                                    e.printStackTrace();
                                }
                                if (stu > 0) {
                                    System.out.println("DIRTY SUCCESSFULLY UPDATED");
                                } else {
                                    System.out.println("DIRTY NOT UPDATED");
                                }
                            } else {
                                Log.e("ERROR", "Error Updating Contact:TABLE SERVER CONTACTS");
                            }
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (SyncFailureException e) {
            e.printStackTrace();
        }
    }

    /** Puts a server contact on the device and in the local store, each field where it belongs. */
    private static void insertFullContact(Context context, String accountName, ContactRecord add,
                                          String accountType, Application contactsyncApplication) {
        // The record's fields are passed in the fixed positional order of
        // ContactsSyncUtils.insertFullContact, followed by the account type and application.
        // Adding or moving a field means changing both signatures together.
        ContactsSyncUtils.insertFullContact(context, accountName, add.getServerId(), add.getDisplayName(),
                add.getPhoneMobile(), add.getEmailAddress(), add.getLastUpdatedOn(), add.getGroupId(),
                add.getGroupName(), add.getJobTitle(), add.getWorkAddress(), add.getWorkCity(),
                add.getWorkCountry(), add.getWorkPin(), add.getHomeAddress(), add.getHomeCity(),
                add.getHomeCountry(), add.getHomePin(), add.getCompanyName(), add.getNickName(),
                add.getBirthDate(), add.getAnniversary(), add.getFirstName(), add.getLastName(),
                add.getMiddleName(), accountType, contactsyncApplication);
    }

    /**
     * Pulls server changes onto the device in two independent phases, one for the global directory
     * and one for the account's own contacts, each in its own try block. Each phase fetches the id
     * pairs from the server, compares them with the store, and marks pairs "a", "d" or "u". It
     * then applies deletes, updates and adds to the device by reading the store by status. An
     * exception in the global phase sets syncStatus to "E", but the account phase still runs.
     */
    public void serverToLocal(Context context, String authtoken, String accountId,
                  String accountName, String cid, String accountType, Application contactsyncApplication) {
        Log.e(logTag, " serverToLocal");

        try {
            DatabaseManager.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Captured for the instance before any device writes. The branch that deletes every raw
        // contact further down uses its own local resolver.
        cr = context.getContentResolver();


        // global directory contacts
        try {
            // Each element is a pair of strings: index 0 is the id sent to the server and used in
            // store lookups, and index 1 is the value the comparisons below also check.
            ArrayList<String[]> json = ContactsApiClient.getContactIds(
                    authtoken, accountName, cid, "gids");
            if (json != null) {
                System.out.println("Data length>>>" + json.size());

                if (json.size() > 0) {
                    // The stored pairs for this account are read with an empty status argument for
                    // the full comparison. The calls further down pass "d", "u" or "a" to read one
                    // status group.
                    ArrayList<String[]> db_contactIds = DatabaseManager
                            .fetchGlobalContactIds(contactsyncApplication, accountName, "");

                    if ((json != null && json.size() > 0)
                            || (db_contactIds != null && db_contactIds.size() > 0)) {
                        // With the server list first, the results are stored as "a". With the
                        // arguments swapped, the results are marked "d". findChangedPairs with the
                        // server list first gives the pairs marked "u". All three marks are
                        // written before any device change is made.
                        ArrayList<String[]> adds = ContactsSyncUtils.findNewPairs(json,
                                db_contactIds);
                        if (adds.size() > 0) {
                            for (String[] add : adds) {

                                DatabaseManager.upsertGlobalContactId(add[0], add[1],
                                        "a", contactsyncApplication, accountName);
                            }
                        }

                        ArrayList<String[]> dels = ContactsSyncUtils.findNewPairs(
                                db_contactIds, json);
                        if (dels.size() > 0) {
                            for (String[] del : dels) {
                                // update record as deleted
                                DatabaseManager.updateGlobalContactId(del[0], del[1],
                                        "d", contactsyncApplication, accountName);
                            }
                        }

                        ArrayList<String[]> ucids = ContactsSyncUtils.findChangedPairs(
                                json, db_contactIds);
                        if (ucids.size() > 0 && ucids != null) {
                            for (String[] upfullrec : ucids) {
                                DatabaseManager.updateGlobalContactId(upfullrec[0],
                                        upfullrec[1], "u",
                                        contactsyncApplication, accountName);
                            }
                        }
                    }

                    // deletions into device
                    ArrayList<String[]> deletionsContactids = DatabaseManager
                            .fetchGlobalContactIds(contactsyncApplication, accountName, "d");
                    if (deletionsContactids.size() > 0) {
                        // The ids are joined into one comma-separated string, and the trailing
                        // comma is cut off at the lookup. For example, ids 7 and 9 give "7,9," and
                        // then "7,9", which fetchGlobalContacts uses to find the stored summaries
                        // to remove from the device.
                        String ucid = "";
                        for (int i = 0; i < deletionsContactids.size(); i++) {
                            String[] uids = deletionsContactids.get(i);
                            ucid += uids[0] + ",";
                        }

                        ArrayList<ContactSummary> deletedRecords = DatabaseManager
                                .fetchGlobalContacts(contactsyncApplication, accountName,
                                        ucid.length() > 1 ? ucid.substring(0,
                                                ucid.length() - 1) : ucid);

                        if (deletedRecords.size() > 0) {

                            ContactsSyncUtils.removeContacts(context, deletedRecords,
                                    accountName, accountId, contactsyncApplication);
                        }
                    }
                    // update device local contacts from server updates global
                    // sync
                    ArrayList<String[]> updatedGlobalContactids = DatabaseManager
                            .fetchGlobalContactIds(contactsyncApplication, accountName, "u");
                    if (updatedGlobalContactids.size() > 0) {
                        // An update is applied as remove-then-re-add. The fresh copies are fetched
                        // from the server before the device copies are removed, so a fetch that
                        // throws skips the removal. A fetch that returns null or nothing leaves
                        // them in place, and the pairs stay at "u".
                        JSONArray arr = new JSONArray();
                        // Builds two forms of the same ids: a comma-separated string for the store
                        // lookup and a JSONArray for the server request "gadb".
                        String ucid = "";
                        for (int i = 0; i < updatedGlobalContactids.size(); i++) {
                            String[] uids = updatedGlobalContactids.get(i);
                            ucid += uids[0] + ",";
                            arr.put(uids[0]);
                        }
                        ArrayList<ContactSummary> deletes = DatabaseManager
                                .fetchGlobalContacts(contactsyncApplication, accountName,
                                        ucid.length() > 1 ? ucid.substring(0,
                                                ucid.length() - 1) : ucid);
                        ArrayList<ContactSummary> addcontact = ContactsApiClient
                                .getContactsByUids(authtoken, accountName, cid, "gadb", arr);


                        if (deletes.size() > 0 && addcontact != null && addcontact.size() > 0) {
                            ContactsSyncUtils.removeContacts(context, deletes,
                                    accountName, accountId, contactsyncApplication);

                        }
                        if (addcontact != null && addcontact.size() > 0) {
                            for (ContactSummary add : addcontact) {

                                // Each fresh summary is added to the device with its name, user id
                                // and email, and an empty string in the fourth position.
                                ContactsSyncUtils.addContactSimple(context, accountName, add.getName(), add.getUserId(),
                                            "", add.getEmail(), accountType, contactsyncApplication);
                            }
                            // the updated pairs are on the device again; removing the old copies
                            // dropped their rows, so they are stored anew
                            for (String[] pair : updatedGlobalContactids) {
                                DatabaseManager.upsertGlobalContactId(pair[0], pair[1], "s", contactsyncApplication, accountName);
                            }
                        }
                    }
                    // get full data objects on added records and create them on
                    // the device, 20 ids per request
                    ArrayList<String[]> addedGlobalCids = DatabaseManager
                            .fetchGlobalContactIds(contactsyncApplication, accountName, "a");
                    if (addedGlobalCids.size() > 0) {
                        // Ids are requested in batches of 20. For example, 45 pending ids give
                        // loop = 2 and remainder = 5: the two full batches cover indexes 0–19 and
                        // 20–39, and the final batch covers 40–44.
                        int loop = addedGlobalCids.size() / 20;
                        int remainder = addedGlobalCids.size() % 20;
                        // Collects only the pairs whose batch reply was non-null and non-empty.
                        // Pairs in a batch that failed or came back empty stay at "a" and are
                        // requested again on the next run.
                        ArrayList<String[]> syncedCids = new ArrayList<String[]>();
                        for (int f = 0; f < loop; f++) {
                            String emails1 = "";
                            JSONArray arr = new JSONArray();
                            for (int i = 0; i < 20; i++) {
                                String[] uids = addedGlobalCids.get(f * 20 + i);
                                emails1 += uids[0] + ",";
                                arr.put(uids[0]);
                            }

                            if (emails1.length() > 1) {
                                emails1 = emails1.substring(0, emails1.length() - 1);
                            }
                            ArrayList<ContactSummary> newObject = ContactsApiClient.getContactsByUids(
                                    authtoken, accountName, cid, "gadb", arr);

                            if (newObject != null && newObject.size() > 0) {
                                // subList takes exactly the 20 pairs sent in this batch, so the
                                // pairs marked synced match the ids that were requested.
                                syncedCids.addAll(addedGlobalCids.subList(f * 20, f * 20 + 20));
                                for (ContactSummary add : newObject) {

                                    ContactsSyncUtils.addContactSimple(context, accountName, add.getName(), add.getUserId(),
                                            "", add.getEmail(), accountType, contactsyncApplication);
                                }

                            }
                        }
                        if (remainder > 0) {
                            String emails1 = "";
                            JSONArray arr = new JSONArray();
                            for (int i = 0; i < remainder; i++) {
                                String[] uids = addedGlobalCids.get(loop * 20 + i);
                                emails1 += uids[0] + ",";
                                arr.put(uids[0]);
                            }
                            if (emails1.length() > 1) {
                                emails1 = emails1.substring(0, emails1.length() - 1);
                            }

                            ArrayList<ContactSummary> newObject = ContactsApiClient.getContactsByUids(
                                    authtoken, accountName, cid, "gadb", arr);

                            if (newObject != null && newObject.size() > 0) {
                                // The final partial batch starts at loop * 20. For example, with
                                // 45 ids it takes the pairs at indexes 40 to 44.
                                syncedCids.addAll(addedGlobalCids.subList(loop * 20, loop * 20 + remainder));
                                for (ContactSummary add : newObject) {

                                    ContactsSyncUtils.addContactSimple(context, accountName, add.getName(), add.getUserId(),
                                            "", add.getEmail(), accountType, contactsyncApplication);
                                }

                            }
                        }
                        // the pairs whose batch came back are now on the device
                        for (String[] pair : syncedCids) {
                            DatabaseManager.updateGlobalContactId(pair[0], pair[1], "s", contactsyncApplication, accountName);
                        }
                    }

                }
                // Set whenever the server returned a list, even an empty one, after all global
                // steps have finished.
                syncStatus = "C";
            }
        } catch (Exception e) {
            // Any exception in the global phase, including runtime exceptions, ends up here. The
            // account phase below runs either way.
            syncStatus = "E";
            e.printStackTrace();
        }

        // account contacts
        try {
            // The account's own contacts follow the same mark-then-apply sequence as the global
            // directory. They use the server-contact tables, full ContactRecord objects fetched
            // with "dt", and device removal through deleteLocalContacts with the account type.
            ArrayList<String[]> jsonIds = ContactsApiClient.getContactIdsByCid(
                    authtoken, accountName, cid, "ids");
            if (jsonIds != null) {
                System.out.println("Data length>>>" + jsonIds.size());

                if (jsonIds.size() > 0) {
                    ArrayList<String[]> db_contactIds = DatabaseManager
                            .fetchServerContactIds(contactsyncApplication, accountName, "");

                    if ((jsonIds != null && jsonIds.size() > 0)
                            || (db_contactIds != null && db_contactIds.size() > 0)) {
                        // As above: the server list first gives the pairs stored as "a", the
                        // swapped call gives "d", and findChangedPairs gives "u". All are written
                        // before anything on the device changes.
                        ArrayList<String[]> adds = ContactsSyncUtils.findNewPairs(jsonIds,
                                db_contactIds);
                        if (adds.size() > 0) {
                            for (String[] add : adds) {
                                DatabaseManager.upsertServerContactId(add[0], add[1],
                                        "a", contactsyncApplication, accountName);
                            }
                        }

                        ArrayList<String[]> dels = ContactsSyncUtils.findNewPairs(
                                db_contactIds, jsonIds);
                        if (dels.size() > 0) {
                            for (String[] del : dels) {
                                // update record as deleted
                                DatabaseManager.updateServerContactId(del[0], del[1],
                                        "d", contactsyncApplication, accountName);
                            }
                        }

                        ArrayList<String[]> ucids = ContactsSyncUtils.findChangedPairs(
                                jsonIds, db_contactIds);
                        if (ucids.size() > 0) {
                            for (String[] upfullrec : ucids) {
                                DatabaseManager.updateServerContactId(upfullrec[0],
                                        upfullrec[1], "u",
                                        contactsyncApplication, accountName);
                            }
                        }
                    }

                    // deletions into device
                    ArrayList<String[]> deletionsContactids = DatabaseManager
                            .fetchServerContactIds(contactsyncApplication, accountName, "d");
                    if (deletionsContactids.size() > 0) {
                        String ucid = "";
                        for (int i = 0; i < deletionsContactids.size(); i++) {
                            String[] uids = deletionsContactids.get(i);
                            ucid += uids[0] + ",";
                        }

                        // The comma-joined ids select the stored full records. Those records, not
                        // the bare ids, are what deleteLocalContacts receives.
                        ArrayList<ContactRecord> deletedRecords = DatabaseManager
                                .fetchServerContacts(contactsyncApplication, accountName,
                                        ucid.length() > 1 ? ucid.substring(0,
                                                ucid.length() - 1) : ucid);

                        if (deletedRecords.size() > 0) {
                            ContactsSyncUtils.deleteLocalContacts(context, deletedRecords,
                                    accountName, accountType, contactsyncApplication);
                        }
                    }
                    // update device local contacts from server updates
                    ArrayList<String[]> updatedContactids = DatabaseManager
                            .fetchServerContactIds(contactsyncApplication, accountName, "u");
                    if (updatedContactids.size() > 0) {
                        JSONArray arr = new JSONArray();
                        String ucid = "";
                        for (int i = 0; i < updatedContactids.size(); i++) {
                            String[] uids = updatedContactids.get(i);
                            ucid += uids[0] + ",";
                            arr.put(uids[0]);
                        }
                        // The stored copies are looked up with the comma string, and the fresh
                        // copies are requested from the server with the JSONArray of the same ids.
                        ArrayList<ContactRecord> deletes = DatabaseManager
                                .fetchServerContacts(contactsyncApplication, accountName,
                                        ucid.length() > 1 ? ucid.substring(0,
                                                ucid.length() - 1) : ucid);
                        ArrayList<ContactRecord> addcontact = ContactsApiClient
                                .getContacts(authtoken, accountName, cid, "dt", arr);

                        // Unlike the global phase, the old device copies are removed whether or
                        // not the server returned fresh records.
                        if (deletes.size() > 0) {
                            ContactsSyncUtils.deleteLocalContacts(context, deletes,
                                    accountName, accountType, contactsyncApplication);
                        }
                        if (addcontact != null && addcontact.size() > 0) {
                            for (ContactRecord add : addcontact) {
                                // Each fresh record goes through the helper above, which passes
                                // every field in order to ContactsSyncUtils.insertFullContact.
                                insertFullContact(context, accountName, add, accountType, contactsyncApplication);
                            }
                        }
                    }
                    // get full data objects on added records and create them on
                    // the device, 20 ids per request
                    ArrayList<String[]> addedCids = DatabaseManager
                            .fetchServerContactIds(contactsyncApplication, accountName, "a");
                    if (addedCids.size() > 0) {
                        // Same batching of 20 as the global phase. For example, 23 ids give one
                        // full batch of 20 and a final batch of 3.
                        int loop = addedCids.size() / 20;
                        int remainder = addedCids.size() % 20;
                        for (int f = 0; f < loop; f++) {
                            String emails1 = "";
                            JSONArray arr = new JSONArray();
                            for (int i = 0; i < 20; i++) {
                                String[] uids = addedCids.get(f * 20 + i);
                                emails1 += uids[0] + ",";
                                arr.put(uids[0]);
                            }
                            if (emails1.length() > 1) {
                                emails1 = emails1.substring(0, emails1.length() - 1);
                            }
                            ArrayList<ContactRecord> newObject = ContactsApiClient.getContacts(
                                    authtoken, accountName, cid, "dt", arr);

                            if (newObject != null && newObject.size() > 0) {
                                for (ContactRecord add : newObject) {
                                    insertFullContact(context, accountName, add, accountType, contactsyncApplication);
                                }
                            }
                        }
                        if (remainder > 0) {
                            String emails1 = "";
                            JSONArray arr = new JSONArray();
                            for (int i = 0; i < remainder; i++) {
                                String[] uids = addedCids.get(loop * 20 + i);
                                emails1 += uids[0] + ",";
                                arr.put(uids[0]);
                            }
                            if (emails1.length() > 1) {
                                emails1 = emails1.substring(0, emails1.length() - 1);
                            }
                            ArrayList<ContactRecord> newObject = ContactsApiClient.getContacts(
                                    authtoken, accountName, cid, "dt", arr);

                            if (newObject != null && newObject.size() > 0) {
                                for (ContactRecord add : newObject) {
                                    // In the final partial batch, records with a null or blank
                                    // server id are not inserted. Records in full batches are
                                    // inserted without this check.
                                    if (add.getServerId() != null && add.getServerId().trim().length() > 0) {
                                        insertFullContact(context, accountName, add, accountType, contactsyncApplication);
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // Reached when the server returns an empty id list for the account. Every
                    // stored record for the account name is then removed from the device and from
                    // the store.
                    Log.e("IN:ARRAYLIST", "SIZE LESS THAN 0");

                    ArrayList<ContactRecord> db_contacts = DatabaseManager
                            .getServerContactsByEmail(accountName);
                    if (db_contacts.size() > 0) {
                        for (ContactRecord delupdate : db_contacts) {
                            // Uses the same chain as the delete push: raw contacts for the
                            // record's account id, then the store record, then its id row. Each
                            // step runs only after the one before it succeeded.
                            boolean isDeleted = ContactsSyncUtils.deleteRawContacts(context, delupdate.getAccountId(), contactsyncApplication);
                            if (isDeleted) {
                                int temp = DatabaseManager.deleteServerContactRecord(delupdate, contactsyncApplication, delupdate.getAccountId());
                                if (temp > 0) {
                                    int temp1 = DatabaseManager.deleteServerContactIdRow(delupdate.getServerId(), contactsyncApplication, delupdate.getAccountId());
                                    if (temp1 > 0) {

                                        Log.e("SUCCESSFULL", "Contact DELETED :TABLE SERVER CONTACTSIDS" + " " + delupdate.getServerId());
                                    } else {
                                        Log.e("ERROR", "Error Deleting Contact:TABLE SERVER CONTACTSIDS" + " " + delupdate.getServerId());
                                    }
                                    Log.e("SUCCESSFULL", "Contact DELETED :TABLE SERVER CONTACTS" + " " + delupdate.getServerId());
                                } else {
                                    Log.e("ERROR", "Error Deleting Contact:TABLE SERVER CONTACTS" + " " + delupdate.getServerId());
                                }

                            }

                        }
                    }
                }
            } //end if null json
            else if (jsonIds.size() == 0) {
                String[] projection = new String[]{RawContacts.ACCOUNT_NAME,
                        Data.DISPLAY_NAME};

                ContentResolver cr = context.getContentResolver();
                cr.query(RawContacts.CONTENT_URI, projection, null, null, null);

                Uri qUri = RawContacts.CONTENT_URI;
                // With CALLER_IS_SYNCADAPTER set to true, the contacts provider removes matching
                // raw contacts outright instead of only flagging them as deleted for a later sync.
                qUri = qUri.buildUpon()
                        .appendQueryParameter(
                                ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                        .build();
                int success = cr.delete(qUri, RawContacts.ACCOUNT_NAME + "= ?",
                        new String[]{accountName});
                // The store's records for this account name are cleared only if the provider
                // reported at least one deleted raw contact.
                if (success > 0) {
                    DatabaseManager.deleteContactsByEmail(accountName);

                    Log.e("Contact Delete Count ", "" + success);
                }
            } else {
                Log.e("IN:ARRAYLIST", "NULL");

            }
        } //end try
        catch (Exception e) {
            // Any exception in the account phase ends it here and is only printed. syncStatus
            // keeps the value set by the global phase.
            e.printStackTrace();
        }

    }

}
