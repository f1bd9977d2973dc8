/*
 * Sends every contact operation as a JSON POST to the same path under the given base URL, and the
 * flag value selects what the server does. Each request carries the login email, the Base64 of the
 * password, the flag and one payload key: "d" for a single contact built by toJson, "cid" for
 * contact ids, or "uid" for user ids. Each response must be JSON whose "status" string equals
 * "true", ignoring case, before any data is read. getContacts maps the returned records back into
 * ContactRecord objects. Failures are caught inside each public method and reported as false or
 * null instead of being thrown.
 */
package com.belverex;

import android.util.Log;

import com.belverex.ContactsUtils.ContactsSyncUtils;
import com.belverex.model.ContactRecord;
import com.belverex.model.ContactSummary;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description This class is used to implement the APIs to perform operations like
 * 				register, update and get the contact details
 *
 */
public class ContactsApiClient {
	
	 /**
	  * Shared content type for every request body. Its charset parameter makes the body text
	  * encode as UTF-8.
	  */
	 public static final MediaType jsonMediaType =
	          MediaType.get("application/json; charset=utf-8");
	public static String groupName = "BharatSync_Group";
	
	/**
	 * @description Function to create http client
	 * @return http client
	 */
	private static OkHttpClient createHttpClient() {
        // Called once per request, so each call gets a fresh client and no connection pool is
        // shared between requests.
        return new OkHttpClient();
    }

	/**
	 * @description Function to build the json format request body 
	 * @param data request parameters 
	 * @return json format request body
	 */
	private static RequestBody buildRequestBody(JSONObject data) {
		// Serialises the whole JSON object to text for the POST body.
		return RequestBody.create(jsonMediaType, data.toString());
	}

	/**
	 * @description Function to get the request parameters without the password for logging
	 * @param params request parameters
	 * @return request parameters as text, without the password
	 */
	private static String withoutPassword(JSONObject params) {
		try {
			// Copies by round-tripping through text, so removing "pwd" leaves the request object
			// that is actually sent unchanged. Any failure yields "", so logging can never abort a
			// request.
			JSONObject copy = new JSONObject(params.toString());
			copy.remove("pwd");
			return copy.toString();
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * @description Function to update the contact details
	 * @param url api url
	 * @param email login id
	 * @param pswd login password
	 * @param flag operation type
	 * @param record contact details stored as ContactRecord object
	 * @return success/failure output
	 */
	public static boolean updateContact(String url,String email, String pswd, String flag,ContactRecord record) throws IOException, JSONException {
		// toJson catches its own errors and returns null, so a bad record does not throw here.
		JSONObject  contactJson = toJson(record,flag);
		try {
				
				String[] domain = email.split("@");
				if(domain.length > 1) {
					String domainName = domain[1];
				}
				
				JSONObject requestMap = new JSONObject();
				requestMap.put("eml", email);
				// The password is sent as the Base64 of its default-charset bytes, and every
				// method in this class encodes it the same way.
				requestMap.put("pwd", Base64Encoder.encodeBase64(pswd));
				requestMap.put("flg",flag);
				requestMap.put("d", contactJson);
				
				Log.e("Params", withoutPassword(requestMap));
				
				Request request = new Request.Builder()
                        .url(url+"/webapi/synccontacts/gc.jsp")
                        .post(buildRequestBody(requestMap))
                        .build();
				
				
				// execute() is synchronous and blocks the calling thread until the server answers
				// or an IOException is thrown, which the catch below absorbs.
				Response response = createHttpClient().newCall(request).execute();
				
				// Reads the whole body into memory as one string.
				String resStr = response.body().string();
				Log.e("Response",resStr);
				if(resStr != null ) {
					// Surrounding whitespace is trimmed before parsing. If the "status" key is
					// missing, getString throws, and the method ends in the catch and returns
					// false.
					JSONObject responseParams = new JSONObject(resStr.trim());
					
					String responseStatus = responseParams.getString("status");
					
					if(responseStatus.equalsIgnoreCase("true")) {
						return true;
					} else {
						return false;
					}
				}
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only after an exception was caught, or when the body string was null.
			return false;
		}

	
	/**
	 * @description Function to register a contact details
	 * @param url api url
	 * @param email login id
	 * @param pswd login password
	 * @param flag operation type
	 * @param record contact details stored as ContactRecord object
	 * @return updated contactrecord with id and last updated on parameter
	 */
	public static ContactRecord registerContact(String url,String email, String pswd, String flag,ContactRecord record) throws IOException, JSONException {
		
		ContactRecord contactRecord = null ;
		
		// As in updateContact, a record that cannot be converted leaves contactJson null instead
		// of failing here.
		JSONObject  contactJson = toJson(record,flag);
		try {
			
			
			
				String[] domain = email.split("@");
				if(domain.length > 1) {
					String domainName = domain[1];
				}
				
				JSONObject requestMap = new JSONObject();
				requestMap.put("eml", email);
				requestMap.put("pwd", Base64Encoder.encodeBase64(pswd));
				requestMap.put("flg",flag);
				requestMap.put("d", contactJson);
				
				Log.e("Params", withoutPassword(requestMap));
				
				Request request = new Request.Builder()
                        .url(url+"/webapi/synccontacts/gc.jsp")
                        .post(buildRequestBody(requestMap))
                        .build();
				
				
				Response response = createHttpClient().newCall(request).execute();
				
				String resStr = response.body().string();
				Log.e("Response",resStr);
				if(resStr != null ) {
					
					JSONObject responseParams = new JSONObject(resStr.trim());
					// has() is checked first, so a response with no "status" falls through to the
					// error-message branch instead of throwing.
					if (responseParams.has("status")
							&& responseParams.getString("status").equalsIgnoreCase("true")) {
						JSONObject data = responseParams.getJSONObject("data");
						String id = data.getString("id");
						// The update time is read from the top level of the response, while the id
						// comes from the nested "data" object.
						String ud = responseParams.getString("ud");
						contactRecord = new ContactRecord();
						if (id != null)
							contactRecord.setId(id);
						if (ud != null)
							contactRecord.setLastUpdatedOn(ud);
						System.out.println("All Details are >"
								+ contactRecord);
					} else {
						
						String message = responseParams.getString("msg");
						// A duplicate is reported as a record with an empty id, an empty update
						// time and status "s". This lets callers tell it apart from a null
						// failure. Any other message leaves the result null, and a missing "msg"
						// key throws and is caught.
						if (message.equalsIgnoreCase("Contact already exists")) {
							contactRecord = new ContactRecord();
							contactRecord.setId("");
							contactRecord.setLastUpdatedOn("");
							contactRecord.setStatus("s");
						}
					}
				} else {
					contactRecord = null;
				}

				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// null covers network or parse errors, a non-duplicate server error and a null body.
			return contactRecord;
		}

	
	/**
	 * @description Function to get the contact details by id
	 * @param url api url
	 * @param email login id
	 * @param pswd login password
	 * @param flag operation type
	 * @param record contact details stored as ContactRecord object
	 * @return updated contactrecord with id and last updated on parameter
	 */
	public static ContactRecord fetchContactDetails(String url,String email, String pswd, String flag, ContactRecord record) throws IOException, JSONException {
		
		
		ContactRecord contactRecord = null ;
		
		JSONObject  contactJson = toJson(record,flag);
		try {
			
		
			String[] domain = email.split("@");
				if(domain.length > 1) {
					String domainName = domain[1];
				}
				
				JSONObject requestMap = new JSONObject();
				requestMap.put("eml", email);
				requestMap.put("pwd", Base64Encoder.encodeBase64(pswd));
				requestMap.put("flg",flag);
				requestMap.put("d", contactJson);
				
				Log.e("Params", withoutPassword(requestMap));
				
				Request request = new Request.Builder()
                        .url(url+"/webapi/synccontacts/gc.jsp")
                        .post(buildRequestBody(requestMap))
                        .build();
				
				
				Response response = createHttpClient().newCall(request).execute();
				
				String resStr = response.body().string();
				Log.e("Response",resStr);
				if(resStr != null ) {
					
					JSONObject responseParams = new JSONObject(resStr.trim());
					// Unlike registerContact, a missing "status" key here throws and is caught, so
					// the method returns null.
					String responseStatus = responseParams.getString("status");
					if(responseStatus.equalsIgnoreCase("true")) {
						
						JSONObject data = responseParams.getJSONObject("data");
						String id = data.getString("id");
						// In this response the update time comes from inside "data" under
						// "lastupdatedon", not from a top-level "ud".
						String ud = data.getString("lastupdatedon");
						contactRecord = new ContactRecord();
						if(id != null) contactRecord.setId(id);
						if(ud != null) contactRecord.setLastUpdatedOn(ud);
						System.out.println("All Details are >"+contactRecord);
						return contactRecord;
					} else {
						return null;
					}

					
				} else {
					return null;
				}

				
			} catch (Exception e) {
				e.printStackTrace();
			}
		// Reached only after a caught exception, when contactRecord is still null.
		return contactRecord;
	}
	
	
	
	/**
	 * @description Function to get the contact ids for the given login credentials
	 * @param url api url
	 * @param email login id
	 * @param pswd login password
	 * @param flag operation type
	 * @return contact id lists 
	 */
	public static ArrayList<String[]> getContactIds(String url,String email, String pswd, String flag) {
		
		try {
			
			
				String[] domain = email.split("@");
				if(domain.length > 1) {
					String domainName = domain[1];
				}
				
				JSONObject requestMap = new JSONObject();
				requestMap.put("eml", email);
				requestMap.put("pwd", Base64Encoder.encodeBase64(pswd));
				requestMap.put("flg",flag);
				// Sends an empty "cid" array, so the request names no particular contacts.
				requestMap.put("cid",new JSONArray());
				
				Log.e("Params", withoutPassword(requestMap));
				
				Request request = new Request.Builder()
                        .url(url+"/webapi/synccontacts/gc.jsp")
                        .post(buildRequestBody(requestMap))
                        .build();
				
				
				Response response = createHttpClient().newCall(request).execute();
				
				String resStr = response.body().string();
				
				// Unlike the single-contact calls, the body is parsed without trimming.
				JSONObject responseJson = new JSONObject(resStr);
				String status = responseJson.getString("status");
				if(status.equalsIgnoreCase("true")) {
					ArrayList<String[]> cIds = new ArrayList<String[]>();
					
					JSONArray items = responseJson.getJSONArray("data");
					
					if(items.length() > 0) {
						
						for (int i=0; i<items.length();i++) {
							JSONObject item = items.getJSONObject(i);
							// Each entry is a 3-slot array, but only slot 0 (the user id) and slot
							// 1 (the update time) are filled, so slot 2 stays null.
							String[] ids = new String[3];
							ids[0] = item.getString("userid");
							ids[1] = item.getString("lastupdatedon");
							cIds.add(ids);
						}
					
					}
					
					// A successful status with an empty "data" array returns an empty list, not
					// null.
					return cIds;
				}
			
				
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("V CardID  "+e.getMessage());
			}
		// null means either the status was not "true" or something failed along the way.
		return null ;
		}
	
	
	
	/**
	 * @description Function to get the contact summaries for the given user ids
	 * @param url api url
	 * @param email login id
	 * @param pswd login password
	 * @param flag operation type
	 * @param contactIds user ids
	 * @return contact summary list 
	 */
	public static ArrayList<ContactSummary> getContactsByUids(String url,String email, String pswd, String flag,JSONArray contactIds) {
		
		try {
			
			
				String[] domain = email.split("@");
				if(domain.length > 1) {
					String domainName = domain[1];
				}
				
				JSONObject requestMap = new JSONObject();
				requestMap.put("eml", email);
				requestMap.put("pwd", Base64Encoder.encodeBase64(pswd));
				requestMap.put("flg",flag);
				// The caller's JSON array of user ids is sent as the "uid" payload unchanged.
				requestMap.put("uid",contactIds);
				
				Log.e("Params", withoutPassword(requestMap));
				
				Request request = new Request.Builder()
                        .url(url+"/webapi/synccontacts/gc.jsp")
                        .post(buildRequestBody(requestMap))
                        .build();
				
				
				Response response = createHttpClient().newCall(request).execute();
				
				String resStr = response.body().string();
				Log.e("Response",resStr);
				JSONObject responseJson = new JSONObject(resStr);
				String status = responseJson.getString("status");
				if(status.equalsIgnoreCase("true")) {
					ArrayList<ContactSummary> contactSummaryList = new ArrayList<ContactSummary>();
					JSONArray items = responseJson.getJSONArray("data");
					
					if(items.length() > 0) {
						for (int i=0; i<items.length();i++) {
							JSONObject item = items.getJSONObject(i);

							ContactSummary contactSummary = new ContactSummary();
							// isNull is true for both a missing key and a JSON null, so absent
							// names become "". "emailid" and "userid" have no such guard, so if
							// either is absent the whole call ends in the catch and returns null.
							String _firstName = item.isNull("fname") ? "" : item.getString("fname");
							String _email = item.getString("emailid");
							String lastName = item.isNull("lname") ? "" : item.getString("lname");
							String id = item.getString("userid");
							if (id == null)
								id = "";
							contactSummary.setUserId(id);

							if (_email == null)
								_email = "";
							contactSummary.setEmailId(_email);

							if (_firstName == null)
								_firstName = "";
							contactSummary.setFirstName(_firstName);

							if (lastName == null)
								lastName = "";
							contactSummary.setLastName(lastName);

							contactSummaryList.add(contactSummary);
						
						}
						
						
					}
					// Returns an empty list when the server sent no items.
					return contactSummaryList;
					
				}
					
			
				
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("V CardID  "+e.getMessage());
			}
		// null means the status was not "true" or an exception occurred. In both cases no partial
		// list is returned.
		return null ;
		}
	
	
	
	


/**
 * @description Function to get the contact ids and their last update times for the given login credentials
 * @return contact id lists
 */
public static ArrayList<String[]> getContactIdsByCid(String url,String email, String pswd, String flag) {
		
		// Follows the same request and response shape as getContactIds. The only difference is
		// that slot 0 of each entry holds the item's "id" rather than its "userid".
		try {
			
			
				String[] domain = email.split("@");
				if(domain.length > 1) {
					String domainName = domain[1];
				}
				
				JSONObject requestMap = new JSONObject();
				requestMap.put("eml", email);
				requestMap.put("pwd", Base64Encoder.encodeBase64(pswd));
				requestMap.put("flg",flag);
				requestMap.put("cid",new JSONArray());
				
				Log.e("Params", withoutPassword(requestMap));
				
				Request request = new Request.Builder()
                        .url(url+"/webapi/synccontacts/gc.jsp")
                        .post(buildRequestBody(requestMap))
                        .build();
				
				
				Response response = createHttpClient().newCall(request).execute();
				
				String resStr = response.body().string();
				Log.e("Response",resStr);
				JSONObject responseJson = new JSONObject(resStr);
				String status = responseJson.getString("status");
				if(status.equalsIgnoreCase("true")) {
					ArrayList<String[]> cIds = new ArrayList<String[]>();
					
					JSONArray items = responseJson.getJSONArray("data");
					
					if(items.length() > 0) {
						
						for (int i=0; i<items.length();i++) {
							JSONObject item = items.getJSONObject(i);
							// Only slots 0 and 1 are filled, and slot 2 remains null.
							String[] ids = new String[3];
							ids[0] = item.getString("id");
							ids[1] = item.getString("lastupdatedon");
							cIds.add(ids);
						}
					
					}
					
					return cIds;
				}
			
				
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("V CardID  "+e.getMessage());
			}
		// null means the status was not "true" or something failed. An empty "data" array returns
		// an empty list instead.
		return null ;
		}


/**
 * @description Function to get the full contact details for the given contact ids;
 * 				contacts with an empty display name are skipped
 * @return contact record list
 */
public static ArrayList<ContactRecord> getContacts(String url,String email, String pswd, String flag, JSONArray cids) {
	
	ArrayList<ContactRecord> contactRecordList;
	try {
		
		
			String[] domain = email.split("@");
			if(domain.length > 1) {
				String domainName = domain[1];
			}
			
			JSONObject requestMap = new JSONObject();
			requestMap.put("eml", email);
			requestMap.put("pwd", Base64Encoder.encodeBase64(pswd));
			requestMap.put("flg",flag);
			// The caller's contact id array becomes the "cid" payload.
			requestMap.put("cid",cids);
			
			Log.e("Params", withoutPassword(requestMap));
			Log.e("Cid Size", ""+cids.length());
			
			Request request = new Request.Builder()
                    .url(url+"/webapi/synccontacts/gc.jsp")
                    .post(buildRequestBody(requestMap))
                    .build();
			
			
			Response response = createHttpClient().newCall(request).execute();
			
			String resStr = response.body().string();
			Log.e("Response",resStr);
			JSONObject responseJson = new JSONObject(resStr);
			String status = responseJson.getString("status");
			if(status.equalsIgnoreCase("true")) {
				contactRecordList = new ArrayList<ContactRecord>();
				JSONArray items = responseJson.getJSONArray("data");
				
				if(items.length() > 0) {
					for (int i=0; i<items.length();i++) {
						JSONObject item = items.getJSONObject(i);
						ContactRecord contactRecord = new ContactRecord();

						// Every field read with plain getString is required. If any one is missing
						// in any item, the catch below discards the whole list.
						String emailAddress = item.getString("email_address");
						String phoneMobile = item.getString("phone_mobile");
						// Only the three name parts tolerate a missing key or JSON null, which
						// turns them into "".
						String firstName = item.isNull("first_name") ? "" : ContactsSyncUtils.nullToEmpty(item.getString("first_name"));
						String middleName = item.isNull("middle_name") ? "" : ContactsSyncUtils.nullToEmpty(item.getString("middle_name"));
						String lastName = item.isNull("last_name") ? "" : ContactsSyncUtils.nullToEmpty(item.getString("last_name"));

						// A blank name part leaves a double space in the joined name. For example,
						// "Asha", "" and "Rao" join to "Asha  Rao", which the trim and the
						// collapse of space runs turn into "Asha Rao".
						String _displayName = firstName+" "+middleName+" "+lastName;
						Log.e("Display name", _displayName);

						String birthDate = item.getString("birth_date");
						String companyName = item.getString("company_name");
						String workAddress = item.getString("work_address");
						String workCity = item.getString("work_city");
						String workCountry = item.getString("work_country");
						String workPin = item.getString("work_pin");
						String homeAddress = item.getString("home_address");
						String homeCity = item.getString("home_city");
						String homeCountry = item.getString("home_country");
						String homePin = item.getString("home_pin");
						String jobTitle = item.getString("job_title");
						String nickName = item.getString("nick_name");
						String anniversary = item.getString("anniversary");
						String groupId = item.getString("group_id");
						// This local variable shadows the class field of the same name within the
						// loop.
						String groupName = item.getString("group_name");

					 	contactRecord.setId(item.getString("id"));
					 	contactRecord.setDisplayName(_displayName.trim().replaceAll(" +", " "));

					 	if (anniversary == null)
					 		anniversary = "";
					 	contactRecord.setAnniversary(anniversary);

					 	if (birthDate == null)
					 		birthDate = "";
					 	contactRecord.setBirthDate(birthDate);

					 	if (companyName == null)
					 		companyName = "";
					 	contactRecord.setCompanyName(companyName);

					 	if (firstName == null)
					 		firstName = "";
					 	contactRecord.setFirstName(firstName);

					 	if (middleName == null)
					 		middleName = "";
					 	contactRecord.setMiddleName(middleName);

					 	if (lastName == null)
					 		lastName = "";
					 	contactRecord.setLastName(lastName);

					 	if (workAddress == null)
					 		workAddress = "";
					 	contactRecord.setWorkAddress(workAddress);

					 	if (workCity == null)
					 		workCity = "";
					 	contactRecord.setWorkCity(workCity);

					 	if (workCountry == null)
					 		workCountry = "";
					 	contactRecord.setWorkCountry(workCountry);

					 	if (workPin == null)
					 		workPin = "";
					 	contactRecord.setWorkPin(workPin);

					 	if (homeAddress == null)
					 		homeAddress = "";
					 	contactRecord.setHomeAddress(homeAddress);

					 	if (homeCity == null)
					 		homeCity = "";
					 	contactRecord.setHomeCity(homeCity);

					 	contactRecord.setHomeCountry(homeCountry != null ? homeCountry : "");
					 	contactRecord.setHomePin(homePin != null ? homePin : "");
					 	contactRecord.setJobTitle(jobTitle != null ? jobTitle : "");
					 	contactRecord.setNickName(nickName != null ? nickName : "");
					 	contactRecord.setPhoneMobile(phoneMobile != null ? phoneMobile : "");
					 	contactRecord.setEmailAddress(emailAddress != null ? emailAddress : "");
					 	contactRecord.setGroupId(groupId != null ? groupId : "");
					 	contactRecord.setGroupName(groupName != null ? groupName : "");
					 	// Stored exactly as the server sent it, with no null defaulting.
					 	contactRecord.setLastUpdatedOn(item.getString("lastupdatedon"));

                    // The record is fully built before this check, but it is kept only if at least
                    // one name part is non-blank. For example, three empty parts give "  ", which
                    // trims to length 0 and is skipped.
                    if (_displayName.trim().length() > 0)
                        contactRecordList.add(contactRecord);
                }
				}

			} else {
				// A status other than "true" yields null, which callers can tell apart from an
				// empty successful list.
				contactRecordList = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing required key in one item, drops everything gathered
			// so far.
			contactRecordList = null;
		}
	
			return contactRecordList;

	}


/**
 * Converts a record into the "d" payload sent by updateContact, registerContact and
 * fetchContactDetails. Every missing field becomes "", except the id, which becomes "0", and the
 * flag is copied into the object as well.
 */
public static JSONObject toJson(ContactRecord rec, String flag) {
	JSONObject json = null;
	try {
		json = new JSONObject();
		json.put("home_country", rec.getHomeCountry() != null ? rec.getHomeCountry() : "");
		json.put("work_pin", rec.getWorkPin() != null ? rec.getWorkPin() : "");
		json.put("first_name", rec.getFirstName() != null ? rec.getFirstName() : "");
		json.put("home_city", rec.getHomeCity() != null ? rec.getHomeCity() : "");
		json.put("company_name", rec.getCompanyName() != null ? rec.getCompanyName() : "");
		// "fax_home" and "comments" are always sent empty.
		json.put("fax_home", "");
		json.put("birth_date", rec.getBirthDate() != null ? rec.getBirthDate() : "");
		json.put("middle_name", rec.getLastName() != null ? rec.getLastName() : "");
		// The single email address fills "email_alternate", "email_alias" and "email_address".
		json.put("email_alternate", rec.getEmailAddress() != null ? rec.getEmailAddress() : "");

		// The mobile number also fills "phone_home" and "phone_work".
		json.put("phone_home", rec.getPhoneMobile() != null ? rec.getPhoneMobile() : "");
		json.put("flag", flag);
		json.put("last_name", rec.getLastName() != null ? rec.getLastName() : "");
		// A second put under "middle_name" replaces the value written earlier, so the middle name
		// is what gets sent.
		json.put("middle_name", rec.getMiddleName() != null ? rec.getMiddleName() : "");

		json.put("work_city", rec.getWorkCity() != null ? rec.getWorkCity() : "");
		json.put("email_address", rec.getEmailAddress() != null ? rec.getEmailAddress() : "");
		json.put("group_name", rec.getGroupName() != null ? rec.getGroupName() : "");
		json.put("email_alias", rec.getEmailAddress() != null ? rec.getEmailAddress() : "");
		json.put("phone_work", rec.getPhoneMobile() != null ? rec.getPhoneMobile() : "");
		json.put("work_address", rec.getWorkAddress() != null ? rec.getWorkAddress() : "");
		json.put("work_country", rec.getWorkCountry() != null ? rec.getWorkCountry() : "");
		json.put("phone_mobile", rec.getPhoneMobile() != null ? rec.getPhoneMobile() : "");
		json.put("comments", "");

		json.put("home_pin", rec.getHomePin() != null ? rec.getHomePin() : "");
		json.put("home_address", rec.getHomeAddress() != null ? rec.getHomeAddress() : "");

		// A null id is sent as "0" rather than "", unlike every other field.
		json.put("id", rec.getId() != null ? rec.getId() : "0");

	} catch (Exception e) {
		// Any failure, including a null record, makes the method return null instead of a partly
		// filled object.
		json = null;
		e.printStackTrace();
	}

	return json;

}


	
}
