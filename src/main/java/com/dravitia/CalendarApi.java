/*
 * Wraps the calendar server's JSON-over-HTTP interface. Each public method builds a JSON object
 * with the account email, the password passed through Base64Encoder.encodeBase64 and a server-type
 * flag, then adds its own fields. It POSTs that object synchronously to serverUrl +
 * "/webapi/calendar/cal.jsp" and reads back a JSON reply whose "status" must equal "true", in any
 * letter case, for success. Replies become CalendarInfo objects: either calendar listings with
 * per-event id and timestamp stamps, or event details with ids and update times. execute() blocks
 * on the network, so these calls belong off the main thread; fetchCalendars swallows failures and
 * returns null, while the other methods let JSONException and IOException reach the caller.
 */
package com.dravitia;

import android.util.Log;

import com.belverex.Base64Encoder;
import com.dravitia.model.CalendarInfo;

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

public class CalendarApi {
    /**
     * Sent as the Content-Type of every request body; OkHttp encodes the JSON text with the
     * charset named here, UTF-8.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * Builds a fresh client for each request, so no connection pool, cache or timeout setting
     * carries from one call to the next.
     */
    private static OkHttpClient createHttpClient() {
        return new OkHttpClient();
    }

    private static RequestBody buildJsonBody(JSONObject jsonObject) {
        return RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
    }

    // Request parameters as logged, without the password
    private static String paramsForLog(JSONObject params) throws JSONException {
        // Copies by serializing and re-parsing, so removing "pwd" touches only the copy and the
        // object that is actually sent still carries it.
        JSONObject logged = new JSONObject(params.toString());
        logged.remove("pwd");
        return logged.toString();
    }

    /**
     * Lists the account's calendars and, for each, the id and last-update stamp of every event.
     * Returns null when the status is not "true" or when anything throws, because every exception
     * is caught below. Returns an empty list when the reply's calendar array is empty. A missing
     * "calendarId", "calendarName" or "events" key in any entry throws inside the try, so the
     * whole call yields null rather than a partial list.
     */
    public static ArrayList<CalendarInfo> fetchCalendars(String serverUrl, String email, String password, String serverType) {
        ArrayList<CalendarInfo> calendarInfoArrayList = null;
        try {
            JSONObject params = new JSONObject();
            params.put("eml", email);
            params.put("pwd", Base64Encoder.encodeBase64(password));
            params.put("flg", serverType);
            Log.e("Params", paramsForLog(params));

            Request request = new Request.Builder()
                    .url(serverUrl + "/webapi/calendar/cal.jsp")
                    .post(buildJsonBody(params))
                    .build();
            Response response = createHttpClient().newCall(request).execute();
            String serverApiResp = response.body().string();

            Log.e("Response", serverApiResp);

            JSONObject resp = new JSONObject(serverApiResp);
            if (resp.getString("status").equalsIgnoreCase("true")) {
                ArrayList<CalendarInfo> calendars = new ArrayList<>();
                // The reply nests the array as data.calendar, shaped like
                // {"status":"true","data":{"calendar":[{"calendarId":…,"calendarName":…,"events":[{"id":…,"lastUpdateOn":…}]}]}}.
                JSONArray calendarArr = resp.getJSONObject("data").getJSONArray("calendar");
                if (calendarArr.length() > 0) {
                    for (int i = 0; i < calendarArr.length(); i++) {
                        CalendarInfo calendarInfoObj = new CalendarInfo();
                        ArrayList<CalendarInfo.EventStamp> eventList = new ArrayList<>();

                        JSONObject calendarItem = calendarArr.getJSONObject(i);
                        String calendarId = calendarItem.getString("calendarId");
                        String calendarName = calendarItem.getString("calendarName");
                        calendarId = calendarId.isEmpty() ? "" : calendarId;
                        calendarInfoObj.setCalendarId(calendarId);
                        // A name made only of whitespace is stored as ""; any other name keeps its
                        // surrounding spaces.
                        calendarName = calendarName.trim().isEmpty() ? "" : calendarName;
                        calendarInfoObj.setCalendarName(calendarName);
                        JSONArray eventsArr = calendarItem.getJSONArray("events");

                        for (int j = 0; j < eventsArr.length(); j++) {
                            CalendarInfo.EventStamp eventStamp = new CalendarInfo.EventStamp();
                            JSONObject event = eventsArr.getJSONObject(j);
                            eventStamp.setId(event.getString("id"));
                            eventStamp.setLastUpdateOn(event.getString("lastUpdateOn"));
                            eventList.add(eventStamp);
                        }

                        // setEvents runs only when at least one event was read, so a calendar with
                        // no events keeps a null events list rather than an empty one.
                        if (eventList.size() > 0) {
                            for (int k = 0; k < eventList.size(); k++) {
                                System.out.println(eventList.get(k));
                            }
                            calendarInfoObj.setEvents(eventList);
                        }
                        calendars.add(calendarInfoObj);
                    }
                }
                // Assigned only after every entry parsed, so an exception partway through leaves
                // the result null.
                calendarInfoArrayList = calendars;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarInfoArrayList;
    }

    /**
     * Fetches full details for the event ids in idList. The request's "eml" carries username,
     * while email is only copied onto each result. Each element of the reply's data array becomes
     * one CalendarInfo with a numeric id and trimmed calendarId, calendarName, details and
     * lastUpdateOn. Entries whose details are blank are dropped. Returns an empty list for an
     * empty data array and null when the status is not "true"; a malformed reply throws
     * JSONException.
     */
    public static ArrayList<CalendarInfo> fetchEventDetails(String serverUrl, String email, String username, String password, String serverType, JSONArray idList) throws JSONException, IOException {

        JSONObject params = new JSONObject();
        params.put("eml", username);
        params.put("pwd", Base64Encoder.encodeBase64(password));
        params.put("flg", serverType);
        params.put("eventIds", idList);
        Log.e("Params", paramsForLog(params));

        Request request = new Request.Builder()
                .url(serverUrl + "/webapi/calendar/cal.jsp")
                .post(buildJsonBody(params))
                .build();
        Response response = createHttpClient().newCall(request).execute();
        String serverApiResp = response.body().string();

        Log.e("Response", serverApiResp);
        if (serverApiResp != null) {

            serverApiResp = serverApiResp.trim();

            JSONObject obj = new JSONObject(serverApiResp);
            String status = obj.getString("status");
            if (status.equalsIgnoreCase("true")) {
                JSONArray arr = obj.getJSONArray("data");
                ArrayList<CalendarInfo> allEventsList = new ArrayList<>();
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject calendarObj = arr.getJSONObject(i);
                        CalendarInfo calendarInfo = new CalendarInfo();

                        String details = calendarObj.getString("details");
                        String lastUpdateOn = calendarObj.getString("lastUpdateOn");
                        String calendarId = calendarObj.getString("calendarId");
                        String calendarName = calendarObj.getString("calendarName");
                        calendarInfo.setCalendarId(calendarId.trim());
                        calendarInfo.setEmail(email);
                        calendarInfo.setCalendarName(calendarName.trim());

                        // getLong accepts a JSON number or numeric text; anything else throws
                        // JSONException and ends the whole call.
                        calendarInfo.setId(calendarObj.getLong("id"));
                        calendarInfo.setDetails(details.trim());
                        calendarInfo.setLastUpdateOn(lastUpdateOn.trim());

                        // Example: of three entries whose details are "abc", "   " and "", only
                        // the first is returned.
                        if (details.trim().length() > 0) {
                            allEventsList.add(calendarInfo);
                        }
                    }
                    System.out.println("All Details are >" + allEventsList);
                }
                return allEventsList;
            }
        }
        return null;
    }


    /**
     * Asks the server to delete one event by its id. Returns true only when the reply's status is
     * "true" in any letter case; a reply without "status" throws JSONException.
     */
    public static boolean deleteEvent(String serverUrl, String email, String password, String serverType, String eventId) throws JSONException, IOException {

        JSONObject params = new JSONObject();
        params.put("eml", email);
        params.put("pwd", Base64Encoder.encodeBase64(password));
        params.put("flg", serverType);
        params.put("eventId", eventId);
        Log.e("Params", paramsForLog(params));

        Request request = new Request.Builder()
                .url(serverUrl + "/webapi/calendar/cal.jsp")
                .post(buildJsonBody(params))
                .build();
        Response response = createHttpClient().newCall(request).execute();
        String serverApiResp = response.body().string();
        Log.e("Response", serverApiResp);

        if (serverApiResp != null) {
            serverApiResp = serverApiResp.trim();

            JSONObject obj = new JSONObject(serverApiResp);
            String status = obj.getString("status");
            return status.equalsIgnoreCase("true");
        }
        return false;
    }


    /**
     * Sends new details text for an event in the given calendar. On success it returns a
     * CalendarInfo filled with id and lastUpdateOn from whatever the reply holds; on any other
     * status it returns null.
     */
    public static CalendarInfo updateEvent(String serverUrl, String email, String password, String serverType, String details, String eventId, String calendarId) throws JSONException, IOException {
        JSONObject params = new JSONObject();
        params.put("eml", email);
        params.put("calid", calendarId);
        params.put("pwd", Base64Encoder.encodeBase64(password));
        params.put("flg", serverType);
        params.put("d", details);
        params.put("eventId", eventId);
        Log.e("Params", paramsForLog(params));

        Request request = new Request.Builder()
                .url(serverUrl + "/webapi/calendar/cal.jsp")
                .post(buildJsonBody(params))
                .build();
        Response response = createHttpClient().newCall(request).execute();
        String serverApiResp = response.body().string();
        Log.e("Response", serverApiResp);

        if (serverApiResp != null) {
            serverApiResp = serverApiResp.trim();

            JSONObject obj = new JSONObject(serverApiResp);
            String status = obj.getString("status");
            if (status.equalsIgnoreCase("true")) {
                String eventId1 = null;
                String lastUpdateOn = null;
                CalendarInfo calendarInfo = new CalendarInfo();
                if (obj.has("eventId"))
                    eventId1 = obj.getString("eventId");
                // The reply's eventId only gates this step, while the id stored is parsed from the
                // eventId argument. That argument must therefore be numeric text, or
                // Long.parseLong throws NumberFormatException.
                if (eventId1 != null)
                    calendarInfo.setId(Long.parseLong(eventId));
                // The has() checks let either key be absent; a missing key leaves id at 0 or
                // lastUpdateOn null.
                if (obj.has("lastUpdateOn"))
                    lastUpdateOn = obj.getString("lastUpdateOn");
                if (lastUpdateOn != null)
                    calendarInfo.setLastUpdateOn(lastUpdateOn);

                System.out.println("All Details are >" + calendarInfo);
                return calendarInfo;

            } else {
                return null;
            }

        }
        return null;
    }


    /**
     * Creates an event from the details text in the given calendar. A "true" reply must carry both
     * "id", as numeric text, and "lastUpdateOn". getString throws JSONException when either key is
     * missing, and Long.parseLong throws NumberFormatException on a non-numeric id.
     */
    public static CalendarInfo addEvent(String serverUrl, String email, String password, String serverType, String details, String calendarId) throws JSONException, IOException {

        String[] parts = email.split("@");
        String serverDomain = "";

        if (parts.length > 1) {
            serverDomain = parts[1];
        }
        JSONObject params = new JSONObject();

        Log.e("Params", calendarId + " , , " + serverType + ", " + details);
        params.put("eml", email);
        params.put("pwd", Base64Encoder.encodeBase64(password));
        params.put("flg", serverType);

        params.put("d", details);
        params.put("calid", calendarId);
        Log.e("Params", paramsForLog(params));

        Request request = new Request.Builder()
                .url(serverUrl + "/webapi/calendar/cal.jsp")
                .post(buildJsonBody(params))
                .build();

        Response response = createHttpClient().newCall(request).execute();
        String serverApiResp = response.body().string();

        Log.e("Response", serverApiResp);

        if (serverApiResp != null) {
            serverApiResp = serverApiResp.trim();
            JSONObject obj = new JSONObject(serverApiResp);
            String status = obj.getString("status");
            if (status.equalsIgnoreCase("true")) {
                String id = obj.getString("id");
                String lastUpdateOn = obj.getString("lastUpdateOn");
                CalendarInfo calendarInfo = new CalendarInfo();
                if (id != null)
                    calendarInfo.setId(Long.parseLong(id));
                if (lastUpdateOn != null)
                    calendarInfo.setLastUpdateOn(lastUpdateOn);

                System.out.println("All Details are >" + calendarInfo);
                return calendarInfo;
            } else {
                return null;
            }

        }
        return null;
    }
}
