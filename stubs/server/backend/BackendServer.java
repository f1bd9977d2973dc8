package backend;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.crypto.AesCipher;
import com.melletix.k9.utility.crypto.Hasher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the mail service's backend, which cannot be had here: one HTTP server on 127.0.0.1
 * and a free port, with in-memory state seeded from backend-data.json. It answers the calls the
 * app makes, checks what the app sends (passwords, the request keys made with the app's own
 * Hasher) and keeps what it is given. It is the mail host of every domain it knows: their web
 * URL is this server.
 */
public class BackendServer {

    public final String url;
    final JsonObject domains;
    public final JsonObject users;
    /** Per domain, each group's members. */
    final JsonObject groups;
    /** Per user, the calendars with their events (id, lastUpdateOn, iCalendar details). */
    public final JsonObject calendars;
    /** Per user, the contacts; per domain, the directory. */
    public final JsonObject contacts, directory;
    /** What the app has posted, in order, per kind ("gut" requests, locations, ...). */
    public final Map<String, List<JsonObject>> received = Collections.synchronizedMap(new LinkedHashMap<String, List<JsonObject>>());
    private final HttpServer http;
    /** Push tokens that the push service no longer has on file. */
    public final Set<String> revokedPushTokens = Collections.synchronizedSet(new HashSet<String>());
    private final Random random = new Random();
    private int lastEventId = 1000;
    private int lastContactId = 100;

    public BackendServer() throws IOException {
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        domains = data.getAsJsonObject("domains");
        groups = data.getAsJsonObject("groups");
        calendars = data.getAsJsonObject("calendars");
        contacts = data.getAsJsonObject("contacts");
        directory = data.getAsJsonObject("directory");
        users = data.getAsJsonObject("users");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the fixed addresses that the app calls at this server. */
    public BackendServer pointAppHere() {
        WebApiPaths.domainLookupUrl = url + "api/domain_get.php";
        WebApiPaths.webLoginDomainLookupUrl = url + "api/domain_get.php";
        WebApiPaths.trackingHost = url;
        WebApiPaths.pushSendUrl = url + "fcm/send";
        WebApiPaths.attendancePortalUrl = url + "portal";
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public List<JsonObject> received(String kind) {
        synchronized (received) {
            List<JsonObject> list = received.get(kind);
            return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
        }
    }

    public void keep(String kind, JsonObject what) {
        synchronized (received) {
            if (!received.containsKey(kind)) received.put(kind, new ArrayList<JsonObject>());
            received.get(kind).add(what);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            // "<base>/webapi/..." with a base ending in "/" asks for "//webapi/...", which a URI reads as
            // an authority
            java.net.URI uri = exchange.getRequestURI();
            String path = ((uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getPath()).replaceAll("/+", "/");
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // the licence request sends its JSON as text/html
            JsonObject json = type != null && (type.startsWith("application/json") || type.startsWith("text/html"))
                    ? new JsonParser().parse(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject() : null;
            JsonArray files = new JsonArray();
            Map<String, String> form = json != null ? new LinkedHashMap<String, String>()
                    : type != null && type.startsWith("multipart/") ? multipart(body, type, files)
                    : form(body);
            form.put("files", files.toString());
            form.putAll(query);
            reply = answer(path, json, form).toString();
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = "{\"status\":false,\"message\":\"" + e + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonElement answer(String path, JsonObject json, Map<String, String> form) {
        switch (path) {
            case "/api/domain_get.php":
                return domain(form.get("domain_name"));
            case "/webapi/track/track.jsp":
                return track(json);
            case "/webapi/createuser/signupXgenMail.jsp":
                return signup(json);
            case "/webapi/mail/sendmail.jsp":
                return sendMail(form);
            case "/webapi/calendar/cal.jsp":
                return calendar(json);
            case "/webapi/synccontacts/gc.jsp":
                return contacts(json);
            case "/webapi/push/pn.jsp":
                return registerPushToken(form.get("p"));
            case "/fcm/send":
                return push(json);
            case "/laaslm/getLicenseInfoJSON":
                return refuseLicence(json);
            default:
                return failure("unknown path " + path);
        }
    }

    JsonObject domain(String name) {
        JsonObject reply = new JsonObject();
        JsonObject domain = name == null ? null : domains.getAsJsonObject(name);
        reply.addProperty("status", domain == null ? 0 : 1);
        if (domain != null) {
            JsonObject data = domain.deepCopy();
            data.addProperty("web_url", "127.0.0.1");
            data.addProperty("web_port", url.replaceAll(".*:(\\d+)/$", "$1"));
            reply.add("data", data);
        }
        return reply;
    }

    JsonObject track(JsonObject request) {
        String flag = request.get("sFlag").getAsString();
        String eid = request.has("eid") ? request.get("eid").getAsString() : "";
        JsonObject user = users.getAsJsonObject(eid);
        if ("gut".equals(flag)) {
            if (user == null || !user.has("tracking") || !signed(request, "gut" + eid + "mo")) {
                return failure("tracking is not enabled for " + eid);
            }
            keep("gut", request);
            JsonObject reply = user.getAsJsonObject("tracking").deepCopy();
            reply.addProperty("status", true);
            return reply;
        }
        if ("sl".equals(flag)) {
            String uid = request.get("uid").getAsString();
            String flg = request.get("flg").getAsString();
            String email = userIdOf(uid);
            if (email == null || !signed(request, "sl" + uid + request.get("loc") + request.get("ct") + flg + "mo")) {
                return failure("location refused");
            }
            JsonArray locations = request.getAsJsonArray("loc");
            for (int i = 0; i < locations.size(); i++) {
                String[] latLng = locations.get(i).getAsString().split(",");
                JsonObject fix = new JsonObject();
                fix.addProperty("email", email);
                fix.addProperty("lat", latLng[0]);
                fix.addProperty("lon", latLng[1]);
                fix.addProperty("date", request.getAsJsonArray("ct").get(i).getAsString());
                fix.addProperty("address", request.has("address") ? request.getAsJsonArray("address").get(i).getAsString() : "");
                fix.addProperty("flg", flg);
                if (request.has("attance_start_stop")) {
                    fix.addProperty("attance_start_stop", request.get("attance_start_stop").getAsString());
                }
                keep("locations", fix);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.addProperty("message", "location saved");
            return reply;
        }
        if ("gul".equals(flag)) {
            String from = request.get("fd").getAsString(), to = request.get("td").getAsString();
            if (!AesCipher.decrypt(request.get("key").getAsString()).equals("gul" + eid + from + to + "mo")) {
                return failure("locations refused");
            }
            // the stored locations of the address, on the days from..to (dates in GMT)
            JsonArray list = new JsonArray();
            for (JsonObject fix : received("locations")) {
                String day = fix.get("date").getAsString().substring(0, 10);
                if (fix.get("email").getAsString().equals(eid) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    JsonObject location = new JsonObject();
                    location.add("date", fix.get("date"));
                    location.add("lat", fix.get("lat"));
                    location.add("lon", fix.get("lon"));
                    location.add("useradd", fix.get("address"));
                    list.add(location);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.addProperty("message", list.toString());
            return reply;
        }
        return failure("unknown flag " + flag);
    }

    /**
     * The push service: a data message to this install's current token (the one the Firebase
     * stand-in keeps, unless revoked here) is accepted and delivered to the app's messaging
     * service; any other token is not registered.
     */
    JsonObject push(JsonObject request) {
        String token = request.get("to").getAsString();
        String current = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).getString("token", null);
        boolean known = token.equals(current) && !revokedPushTokens.contains(token);
        JsonObject result = new JsonObject();
        if (known) {
            result.addProperty("message_id", "0:" + random.nextInt(Integer.MAX_VALUE));
            deliver(request.getAsJsonObject("data"));
        } else {
            result.addProperty("error", "NotRegistered");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", known ? 1 : 0);
        reply.addProperty("failure", known ? 0 : 1);
        reply.add("results", new JsonArray());
        reply.getAsJsonArray("results").add(result);
        return reply;
    }

    /** Hands a data message to the app's messaging service, on the main thread as the host does. */
    public void deliver(final JsonObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue().getAsString());
            }
            try {
                Class<?> service = Class.forName(app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
                Robolectric.buildService(service.asSubclass(Service.class), intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** pn.jsp: the registration (or, with 0 in the fifth field, the removal) of a push token. */
    JsonObject registerPushToken(String encrypted) {
        String[] fields = AesCipher.decrypt(encrypted).split("\\|");
        JsonObject reply = new JsonObject();
        if (fields.length != 9 || !users.has(fields[2])) {
            reply.addProperty("error", "unknown registration");
            return reply;
        }
        JsonObject registration = new JsonObject();
        registration.addProperty("token", fields[0]);
        registration.addProperty("email", fields[2]);
        registration.addProperty("register", fields[4]);
        registration.addProperty("device", fields[6]);
        keep("pn", registration);
        reply.addProperty("s", "srv-" + Hasher.hash(fields[0] + fields[2]).substring(0, 12));
        return reply;
    }

    /** The licence server: keeps each request and refuses it, whatever key it carries. */
    JsonObject refuseLicence(JsonObject request) {
        keep("licence", request);
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"localization", "isPermanent", "fonts", "display", "daysLeft", "transliteration"}) {
            reply.addProperty(field, 0);
        }
        for (String field : new String[]{"apiKey", "languagesCsv", "regDate", "expDate"}) {
            reply.addProperty(field, "");
        }
        reply.addProperty("message", "Invalid API key");
        reply.addProperty("status", -1);
        return reply;
    }

    /** The request's user when its Base64 password ("pwd") is right, else null. */
    private String account(JsonObject request) {
        String email = request.get("eml").getAsString();
        String password = new String(java.util.Base64.getDecoder().decode(request.get("pwd").getAsString().replaceAll("\\s", "")), StandardCharsets.UTF_8);
        return users.has(email) && users.getAsJsonObject(email).get("password").getAsString().equals(password) ? email : null;
    }

    /** cal.jsp: the user's calendars and their events, read and written by flg. */
    synchronized JsonObject calendar(JsonObject request) {
        String email = account(request);
        JsonObject reply = new JsonObject();
        if (email == null) {
            reply.addProperty("status", "false");
            reply.addProperty("message", "Authentication failed");
            return reply;
        }
        if (!calendars.has(email)) {
            calendars.add(email, new JsonParser().parse("[{\"calendarId\": \"1\", \"calendarName\": \"Calendar\", \"events\": []}]"));
        }
        JsonArray owned = calendars.getAsJsonArray(email);
        String flag = request.get("flg").getAsString();
        reply.addProperty("status", "true");
        switch (flag) {
            case "calendars": {
                JsonArray list = new JsonArray();
                for (JsonElement each : owned) {
                    JsonObject calendar = each.getAsJsonObject().deepCopy();
                    for (JsonElement event : calendar.getAsJsonArray("events")) {
                        event.getAsJsonObject().remove("details");
                    }
                    list.add(calendar);
                }
                JsonObject data = new JsonObject();
                data.add("calendar", list);
                reply.add("data", data);
                return reply;
            }
            case "details": {
                JsonArray list = new JsonArray();
                for (JsonElement id : request.getAsJsonArray("eventIds")) {
                    for (JsonElement each : owned) {
                        JsonObject event = event(each.getAsJsonObject(), id.getAsString());
                        if (event != null) {
                            JsonObject details = event.deepCopy();
                            details.addProperty("calendarId", each.getAsJsonObject().get("calendarId").getAsString());
                            details.addProperty("calendarName", each.getAsJsonObject().get("calendarName").getAsString());
                            list.add(details);
                        }
                    }
                }
                reply.add("data", list);
                return reply;
            }
            case "add": {
                JsonObject event = new JsonObject();
                event.addProperty("id", String.valueOf(++lastEventId));
                event.addProperty("lastUpdateOn", "v1");
                event.addProperty("details", request.get("d").getAsString());
                calendarOf(owned, request.get("calid").getAsString()).getAsJsonArray("events").add(event);
                reply.addProperty("id", event.get("id").getAsString());
                reply.addProperty("lastUpdateOn", "v1");
                return reply;
            }
            case "update":
            case "delete": {
                String id = request.get("eventId").getAsString();
                for (JsonElement each : owned) {
                    JsonObject event = event(each.getAsJsonObject(), id);
                    if (event == null) continue;
                    if (flag.equals("delete")) {
                        each.getAsJsonObject().getAsJsonArray("events").remove(event);
                    } else {
                        event.addProperty("details", request.get("d").getAsString());
                        event.addProperty("lastUpdateOn", "v" + (Integer.parseInt(event.get("lastUpdateOn").getAsString().substring(1)) + 1));
                        reply.addProperty("eventId", id);
                        reply.addProperty("lastUpdateOn", event.get("lastUpdateOn").getAsString());
                    }
                    return reply;
                }
                reply.addProperty("status", "false");
                return reply;
            }
            default:
                reply.addProperty("status", "false");
                return reply;
        }
    }

    /** gc.jsp: the user's contacts (a, u, d, ids, dt) and the domain's directory (gids, gadb). */
    synchronized JsonObject contacts(JsonObject request) {
        String email = account(request);
        JsonObject reply = new JsonObject();
        if (email == null) {
            reply.addProperty("status", "false");
            reply.addProperty("msg", "Authentication failed");
            return reply;
        }
        if (!contacts.has(email)) contacts.add(email, new JsonArray());
        JsonArray owned = contacts.getAsJsonArray(email);
        JsonArray people = directory.has(email.substring(email.indexOf('@') + 1))
                ? directory.getAsJsonArray(email.substring(email.indexOf('@') + 1)) : new JsonArray();
        String flag = request.get("flg").getAsString();
        reply.addProperty("status", "true");
        JsonArray list = new JsonArray();
        switch (flag) {
            case "a": {
                JsonObject contact = request.getAsJsonObject("d").deepCopy();
                contact.addProperty("id", "C" + (++lastContactId));
                contact.addProperty("lastupdatedon", "v1");
                for (String field : new String[]{"job_title", "nick_name", "anniversary", "group_id"}) {
                    if (!contact.has(field)) contact.addProperty(field, "");
                }
                keep("contact added", contact);
                owned.add(contact);
                JsonObject data = new JsonObject();
                data.addProperty("id", contact.get("id").getAsString());
                reply.add("data", data);
                reply.addProperty("ud", "v1");
                return reply;
            }
            case "u":
            case "d": {
                JsonObject sent = request.getAsJsonObject("d");
                JsonObject contact = byKey(owned, "id", sent.get("id").getAsString());
                if (contact == null) {
                    reply.addProperty("status", "false");
                    reply.addProperty("msg", "No such contact");
                    return reply;
                }
                if (flag.equals("d")) {
                    owned.remove(contact);
                    return reply;
                }
                for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                    if (!field.getKey().equals("id")) contact.add(field.getKey(), field.getValue());
                }
                contact.addProperty("lastupdatedon", "v" + (Integer.parseInt(contact.get("lastupdatedon").getAsString().substring(1)) + 1));
                JsonObject data = new JsonObject();
                data.addProperty("id", contact.get("id").getAsString());
                data.addProperty("lastupdatedon", contact.get("lastupdatedon").getAsString());
                reply.add("data", data);
                return reply;
            }
            case "ids":
            case "gids":
                for (JsonElement each : flag.equals("ids") ? owned : people) {
                    JsonObject pair = new JsonObject();
                    String key = flag.equals("ids") ? "id" : "userid";
                    pair.addProperty(key, each.getAsJsonObject().get(key).getAsString());
                    pair.addProperty("lastupdatedon", each.getAsJsonObject().get("lastupdatedon").getAsString());
                    list.add(pair);
                }
                break;
            case "dt":
            case "gadb":
                for (JsonElement id : request.getAsJsonArray(flag.equals("dt") ? "cid" : "uid")) {
                    JsonObject found = byKey(flag.equals("dt") ? owned : people, flag.equals("dt") ? "id" : "userid", id.getAsString());
                    if (found != null) list.add(found);
                }
                break;
            default:
                reply.addProperty("status", "false");
                reply.addProperty("msg", "unknown flg " + flag);
                return reply;
        }
        reply.add("data", list);
        return reply;
    }

    private static JsonObject byKey(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().has(key) && item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject event(JsonObject calendar, String id) {
        for (JsonElement event : calendar.getAsJsonArray("events")) {
            if (event.getAsJsonObject().get("id").getAsString().equals(id)) {
                return event.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject calendarOf(JsonArray owned, String calendarId) {
        for (JsonElement each : owned) {
            if (each.getAsJsonObject().get("calendarId").getAsString().equals(calendarId)) {
                return each.getAsJsonObject();
            }
        }
        return owned.get(0).getAsJsonObject();
    }

    /** Checks the sender's password and keeps the mail. */
    JsonObject sendMail(Map<String, String> form) {
        String from = form.get("from");
        String[] to = form.get("to").split("@");
        JsonObject domainGroups = to.length == 2 ? groups.getAsJsonObject(to[1]) : null;
        JsonArray members = domainGroups != null && domainGroups.has(to[0]) ? domainGroups.getAsJsonArray(to[0]) : null;
        JsonObject reply = new JsonObject();
        boolean known = users.has(from) && users.getAsJsonObject(from).get("password").getAsString().equals(form.get("pass"));
        reply.addProperty("status", known);
        reply.addProperty("response", known ? "SUCCESS" : "FAILURE");
        reply.addProperty("message", known ? "Mail sent" : "Authentication failed for " + from);
        if (known) {
            // a mail to a group goes to each of its members
            JsonArray recipients = members;
            if (recipients == null) {
                recipients = new JsonArray();
                recipients.add(form.get("to"));
            }
            for (JsonElement recipient : recipients) {
                JsonObject mail = new JsonObject();
                for (String field : new String[]{"from", "sub", "body"}) {
                    mail.addProperty(field, form.get(field));
                }
                mail.addProperty("to", recipient.getAsString());
                mail.addProperty("group", members == null ? "" : to[0]);
                mail.add("attachments", new JsonParser().parse(form.get("files")));
                keep("mail", mail);
            }
        }
        return reply;
    }

    JsonObject signup(JsonObject request) {
        String flag = request.get("flag").getAsString();
        String eid = request.has("eid") ? request.get("eid").getAsString() : "";
        JsonObject domainGroups = eid.contains("@") ? groups.getAsJsonObject(eid.substring(eid.indexOf('@') + 1)) : null;
        if ("getAllTrackingEmailAdd".equals(flag)) {
            JsonObject user = users.getAsJsonObject(eid);
            if (user == null || !user.has("tracks") || !signed(request, flag + eid + "mo")) {
                return failure("XGen Sense is not enabled for " + eid);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.add("emailIds", user.get("tracks"));
            return reply;
        }
        if ("getAttendanceStandEntime".equals(flag)) {
            String day = request.get("dt").getAsString();
            if (!users.has(eid) || !signed(request, flag + eid + day + "mo")) {
                return failure("unknown user " + eid);
            }
            // the day's first start and last end that the attendance screen marked (dates in GMT)
            JsonObject reply = new JsonObject();
            for (JsonObject fix : received("locations")) {
                if (fix.get("email").getAsString().equals(eid) && fix.get("date").getAsString().startsWith(day) && fix.has("attance_start_stop")) {
                    String side = fix.get("attance_start_stop").getAsString().equals("1") ? "start" : "end";
                    if (side.equals("start") && reply.has("start_time")) continue;
                    reply.add(side + "_time", fix.get("date"));
                    reply.add(side + "_address", fix.get("address"));
                    reply.addProperty(side + "_location", fix.get("lat").getAsString() + "," + fix.get("lon").getAsString());
                }
            }
            reply.addProperty("status", reply.has("start_time"));
            reply.addProperty("message", reply.has("start_time") ? "" : "No attendance on " + day);
            return reply;
        }
        if ("getAlias".equals(flag) || "addAlias".equals(flag)) {
            JsonObject user = users.getAsJsonObject(eid);
            String alias = "addAlias".equals(flag) ? request.get("emailAlias").getAsString() : "";
            if (user == null || !signed(request, "addAlias".equals(flag) ? flag + eid + alias : flag + eid + "mo")) {
                return failure("unknown user " + eid);
            }
            if (!user.has("aliases")) user.add("aliases", new JsonArray());
            JsonArray aliases = user.getAsJsonArray("aliases");
            String domains = user.has("aliasDomains") ? user.get("aliasDomains").getAsString() : eid.substring(eid.indexOf('@') + 1);
            JsonObject reply = new JsonObject();
            if ("addAlias".equals(flag)) {
                // a new address in one of the user's alias domains
                boolean taken = users.has(alias) || aliases.toString().contains("\"" + alias + "\"");
                if (taken || !alias.contains("@") || !("," + domains + ",").contains("," + alias.substring(alias.indexOf('@') + 1) + ",")) {
                    return failure("The alias " + alias + " can't be added");
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("aliasEmail", alias);
                entry.addProperty("aliasId", aliases.size() + 1);
                entry.addProperty("defaultalias", 0);
                aliases.add(entry);
                reply.addProperty("message", "The alias " + alias + " is added");
            } else {
                reply.add("aliasList", aliases);
                reply.addProperty("emailAddress", eid);
                reply.addProperty("aliasDomainList", domains);
            }
            reply.addProperty("status", true);
            return reply;
        }
        if ("getGrp".equals(flag)) {
            if (domainGroups == null || !signed(request, "getGrp" + eid + "mo")) {
                return failure("No group mail for " + eid);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> group : domainGroups.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("gname", group.getKey());
                entry.addProperty("count", group.getValue().getAsJsonArray().size());
                list.add(entry);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.add("data", list);
            return reply;
        }
        if ("addUsersInGrp".equals(flag)) {
            String group = request.get("grpnm").getAsString();
            if (domainGroups == null || !signed(request, "addUsersInGrp" + eid + group + eid)) {
                return failure("No group mail for " + eid);
            }
            if (!domainGroups.has(group)) {
                domainGroups.add(group, new JsonArray());
            }
            keep("addUsersInGrp", request);
            JsonArray members = domainGroups.getAsJsonArray(group);
            if (!members.contains(request.get("ugrp"))) {
                members.add(request.get("ugrp"));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.addProperty("message", request.get("ugrp").getAsString() + " is in " + group);
            return reply;
        }
        if ("upsyncset".equals(flag) || "gdsyncset".equals(flag)) {
            boolean update = "upsyncset".equals(flag);
            if (!users.has(eid) || !signed(request, flag + eid
                    + (update ? request.get("csync").getAsString() + request.get("calsync").getAsString() : "") + "mo")) {
                return failure("unknown user " + eid);
            }
            JsonObject user = users.getAsJsonObject(eid);
            keep(flag, request);
            if (update) {
                user.addProperty("con_sync", request.get("csync").getAsString());
                user.addProperty("cal_sync", request.get("calsync").getAsString());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            reply.addProperty("cal_sync", user.has("cal_sync") ? user.get("cal_sync").getAsString() : "0");
            reply.addProperty("con_sync", user.has("con_sync") ? user.get("con_sync").getAsString() : "0");
            return reply;
        }
        if ("alc".equals(flag)) {
            // every field but the flag comes encrypted with the app's AesCipher
            eid = AesCipher.decrypt(request.get("eid").getAsString());
            JsonObject code = new JsonObject();
            if (!users.has(eid) || !AesCipher.decrypt(request.get("key").getAsString()).equals(Hasher.hash("alc" + eid + "mo"))) {
                code.addProperty("status", false);
                code.addProperty("message", "Web login is not available for " + eid);
            } else {
                code.addProperty("status", true);
                code.addProperty("otp", String.format("%06d", random.nextInt(1000000)));
                JsonObject issued = new JsonObject();
                issued.addProperty("eid", eid);
                issued.addProperty("otp", code.get("otp").getAsString());
                keep("otp", issued);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("var", AesCipher.encrypt(code.toString()));
            return reply;
        }
        return failure("unknown flag " + flag);
    }

    /** The address of the user with this tracking User_id. */
    String userIdOf(String uid) {
        for (Map.Entry<String, JsonElement> user : users.entrySet()) {
            JsonObject tracking = user.getValue().getAsJsonObject().getAsJsonObject("tracking");
            if (tracking != null && uid.equals(tracking.get("User_id").getAsString())) {
                return user.getKey();
            }
        }
        return null;
    }

    boolean signed(JsonObject request, String fields) {
        return request.has("key") && Hasher.hash(fields).equals(request.get("key").getAsString());
    }

    static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("message", message);
        return reply;
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** The request body, one char per byte, so that multipart parts keep their bytes. */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** The fields of a multipart/form-data body; its files go to files as name, size, text. */
    static Map<String, String> multipart(String body, String type, JsonArray files) {
        if (!type.startsWith("multipart/form-data")) {
            throw new IllegalArgumentException("not form data: " + type);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = new String(part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                JsonObject file = new JsonObject();
                file.addProperty("field", name);
                file.addProperty("name", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                file.addProperty("size", part.length() - headerEnd - 6);
                file.addProperty("content", content);
                files.add(file);
            } else {
                fields.put(name, content);
            }
        }
        return fields;
    }
}
