/*
 * Sends every request to the archive server as a POST and hands the caller an ArrayList through
 * its IReceiveDataA listener. Each public method names an endpoint, a result kind and its form
 * fields and passes them to post, which builds a Volley StringRequest with basic-auth headers and
 * adds it to one shared queue. On a reply, parse turns the JSON into model objects or message
 * strings according to the kind. An empty or unparsable reply, or a network error, is replaced by
 * what fallback returns. urlSite and MainActivity's server credentials must be set before requests
 * are sent.
 */
package com.renvorio.palestinearchive.Control;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.renvorio.palestinearchive.MainActivity;
import com.renvorio.palestinearchive.Model.MAppInfo;
import com.renvorio.palestinearchive.Model.MAreas;
import com.renvorio.palestinearchive.Model.MLogin;
import com.renvorio.palestinearchive.Model.MMohafzat;
import com.renvorio.palestinearchive.Model.MPsInof;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// every request to the archive's web server: POST urlSite + "/PSApp/api/<endpoint>" with basic auth
public class VolleyRequests {
    /**
     * Read each time post builds a request, so it must be set before the first call.
     */
    public static String urlSite = "";
    private static final String NO_DATA = "لا يوجد بيانات";
    /**
     * Result kinds pick how parse reads a reply and what fallback returns. PERSONS, PROVINCES,
     * AREAS and LOGIN replies are JSON arrays, APP_INFO is a single object, and PHOTO and MESSAGE
     * are objects with a message field.
     */
    private static final int PERSONS = 0, LOGIN = 1, PHOTO = 2, MESSAGE = 3, APP_INFO = 4, PROVINCES = 5, AREAS = 6;
    /**
     * One queue shared by all instances, created lazily by queue() with no cache, so every search
     * goes to the server.
     */
    private static RequestQueue requestQueue;
    /**
     * Read when a reply arrives, not when the request is made: the listener set at that moment
     * gets the list, and the list is dropped if none is set.
     */
    private IReceiveDataA iReceiveDataA;

    public interface IReceiveDataA {
        void onDataReceivedA(ArrayList list);
    }

    public VolleyRequests setIReceiveDataA(IReceiveDataA i) {
        iReceiveDataA = i;
        return this;
    }

    /**
     * On failure or an empty answer these three deliver null, because fallback has no case for
     * APP_INFO, PROVINCES or AREAS.
     */
    public void doRequestForGetAppInfo(String app) { post("GetAppInfo", APP_INFO, "app", app); }
    public void doRequestForGetMohafzatName(String ok) { post("GetMohafzatName", PROVINCES, "ok", ok); }
    public void doRequestForGetAreasName(String ok) { post("GetAreasName", AREAS, "ok", ok); }

    /**
     * Each search posts only its own fields and yields MPsInof rows. No match gives one MPsInof
     * with every field set to NO_DATA, so the list a caller gets is never empty.
     */
    public void doRequestForGetNFPsArchive(String name, String family) { post("GetNFPsArchive", PERSONS, "name", name, "family", family); }
    public void doRequestForGetPFthArchive(String name, String father) { post("GetPFthArchive", PERSONS, "name", name, "father", father); }
    public void doRequestForGetFFArchive(String father, String family) { post("GetFFArchive", PERSONS, "father", father, "family", family); }
    public void doRequestForGetPFGFArchive(String name, String father, String gfather, String family) { post("GetPFGFArchive", PERSONS, "name", name, "father", father, "gfather", gfather, "family", family); }
    public void doRequestForGetFamArchive(String family) { post("GetFamArchive", PERSONS, "family", family); }
    public void doRequestForGetIdPArchive(String id, String type) { post("GetIdPArchive", PERSONS, "id", id, "type", type); }
    public void doRequestForGetFGFArchive(String father, String gfather, String family) { post("GetFGFArchive", PERSONS, "father", father, "gfather", gfather, "family", family); }
    public void doRequestForGetDateBirthDrchive(String birth) { post("GetDateBirthDrchive", PERSONS, "birth", birth); }
    public void doRequestForGetgFFArchive(String gfather, String family) { post("GetgFFArchive", PERSONS, "gfather", gfather, "family", family); }
    public void doRequestForGetgFnFathArchive(String father, String gfather) { post("GetgFnFathArchive", PERSONS, "father", father, "gfather", gfather); }
    public void doRequestForGetNFNMArchive(String father, String mother) { post("GetNFNMArchive", PERSONS, "father", father, "mother", mother); }
    public void doRequestForGetNPNMrchive(String name, String mother) { post("GetNPNMrchive", PERSONS, "name", name, "mother", mother); }
    public void doRequestForGetNPNgFrchive(String name, String gfather) { post("GetNPNgFrchive", PERSONS, "name", name, "gfather", gfather); }
    public void doRequestForGetNMNFrchive(String mother, String family) { post("GetNMNFrchive", PERSONS, "mother", mother, "family", family); }
    public void doRequestForGetPFFArchive(String name, String father, String family) { post("GetPFFArchive", PERSONS, "name", name, "father", father, "family", family); }
    public void doRequestForGetPfFFArchive(String name, String gfather, String family) { post("GetPfFFArchive", PERSONS, "name", name, "gfather", gfather, "family", family); }

    /**
     * Yields MLogin rows; on failure it gives one MLogin with NO_DATA texts and active, block and
     * deleted all 0.
     */
    public void doRequestForGetLoginUser(String email, String password) { post("GetLoginUser", LOGIN, "email", email, "password", password); }
    /**
     * MESSAGE requests deliver one string, the reply's message field, or null on failure or when
     * the reply has no such field.
     */
    public void doRequestForSendUserInfo(String fname, String lname, String email, String password) { post("SendUserInfo", MESSAGE, "fname", fname, "lname", lname, "email", email, "password", password); }
    public void doRequestForSendActivityAccount(String email, String code) { post("SendActivityAccount", MESSAGE, "email", email, "code", code); }
    public void doRequestForReSendPasswordUser(String email) { post("ReSendPasswordUser", MESSAGE, "email", email); }
    public void doRequestForDeleteAccount(String email, String password) { post("DeleteAccount", MESSAGE, "email", email, "password", password); }

    /**
     * The area parameter is posted under the form name areacode.
     */
    public void doRequestForSendNewInfoPerson(String id, String name, String father, String gfather, String family, String mother, String hae, String mohafzacode, String area, String numhome, String sex, String status, String email, String birth) {
        post("SendNewInfoPerson", MESSAGE, "id", id, "name", name, "father", father, "gfather", gfather, "family", family, "mother", mother, "hae", hae,
                "mohafzacode", mohafzacode, "areacode", area, "numhome", numhome, "sex", sex, "status", status, "email", email, "birth", birth);
    }

    public void doRequestForEditOldPerson(String id, String name, String father, String gfather, String family, String mother, String hae, String mohafzacode, String area, String numhome, String sex, String status, String email, String birth) {
        post("EditOldPerson", MESSAGE, "id", id, "name", name, "father", father, "gfather", gfather, "family", family, "mother", mother, "hae", hae,
                "mohafzacode", mohafzacode, "areacode", area, "numhome", numhome, "sex", sex, "status", status, "email", email, "birth", birth);
    }

    public void doRequestForDeletePerson(String id, String email) { post("DeletePerson", MESSAGE, "id", id, "email", email); }
    public void doRequestForUndoDeletePerson(String id, String email) { post("UndoDeletePerson", MESSAGE, "id", id, "email", email); }
    public void doRequestForUploadImageToServer(String image, String id, String email) { post("UploadImageToServer", MESSAGE, "image", image, "id", id, "email", email); }
    /**
     * The PHOTO kind gives the message string, or a single empty string on failure rather than
     * null.
     */
    public void doRequestForDeleteImagePerson(String id) { post("DeleteImagePerson", PHOTO, "id", id); }
    public void doRequestForSendHelp(String message, String email) { post("SendHelp", MESSAGE, "message", message, "email", email); }

    // posts the params (name, value, name, value...) and hands the parsed answer, or the fallback, to the listener
    private void post(String endpoint, final int kind, String... params) {
        // params must come in name, value pairs: with an odd count the loop reads past the end and
        // throws. A repeated name keeps its last value, and a null value is posted as an empty
        // string, so a null mother is sent as mother=.
        final Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        StringRequest request = new StringRequest(Request.Method.POST, urlSite + "/PSApp/api/" + endpoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ArrayList list;
                        try {
                            // A reply that is not the JSON shape expected for this kind, or that
                            // lacks a field, throws JSONException and is treated as no data.
                            list = parse(response, kind);
                        } catch (JSONException e) {
                            list = new ArrayList();
                        }
                        // An empty result, such as [] for a search with no match, is replaced by
                        // fallback. PERSONS, LOGIN and PHOTO callers therefore get one element,
                        // and the other kinds get null.
                        deliver(list.isEmpty() ? fallback(kind) : list);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors, timeouts and non-2xx statuses take the same path as an
                        // empty reply.
                        deliver(fallback(kind));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Credentials are read from MainActivity's static fields each time Volley asks for
                // headers, not when post runs.
                String credentials = MainActivity.usernameServ + ":" + MainActivity.passwordServ;
                // For example, user "u" and password "p" give "Basic dTpw"; NO_WRAP keeps the
                // header value on one line.
                headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                return headers;
            }
        };
        // Sending is asynchronous, and the listeners run later on the main thread, which is
        // Volley's default delivery.
        queue().add(request);
    }

    private void deliver(ArrayList list) {
        if (iReceiveDataA != null) {
            iReceiveDataA.onDataReceivedA(list);
        }
    }

    /**
     * synchronized so that two first calls from different threads do not create two queues;
     * start() launches the dispatcher threads, without which added requests would never run.
     */
    private static synchronized RequestQueue queue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Throws JSONException on any shape or field mismatch, and an empty JSON array gives an empty
     * list.
     */
    private static ArrayList parse(String response, int kind) throws JSONException {
        ArrayList list = new ArrayList();
        if (kind == PHOTO || kind == MESSAGE) {
            list.add(new JSONObject(response).getString("message"));
        } else if (kind == APP_INFO) {
            JSONObject o = new JSONObject(response);
            list.add(new MAppInfo(o.getString("url"), o.getString("version"), o.getString("oldversion"), o.getInt("open"),
                    o.getString("username"), o.getString("p"), o.getString("website")));
        } else {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                if (kind == PROVINCES) {
                    list.add(new MMohafzat(o.getString("nummohafza"), o.getString("namemohafza")));
                } else if (kind == AREAS) {
                    list.add(new MAreas(o.getString("areacode"), o.getString("areaname")));
                } else if (kind == LOGIN) {
                    list.add(new MLogin(o.getString("fname"), o.getString("lname"), o.getString("email"),
                            o.getInt("active"), o.getInt("block"), o.getInt("deleted")));
                } else {
                    // Any row missing one of these fields aborts the whole reply, which then falls
                    // back, not just that row.
                    list.add(new MPsInof(o.getString("id"), o.getString("name"), o.getString("father"), o.getString("gfather"),
                            o.getString("family"), o.getString("mother"), o.getString("hae"), o.getString("birth"),
                            o.getString("numage"), o.getString("nahea"), o.getString("mohafzacode"), o.getString("areacode"),
                            o.getString("numhae"), o.getString("numhome"), o.getString("image")));
                }
            }
        }
        return list;
    }

    // what a caller gets on no match or failure
    private static ArrayList fallback(int kind) {
        // Only PERSONS, LOGIN and PHOTO have a fallback; every other kind returns null, and the
        // listener receives null rather than a list.
        ArrayList list = new ArrayList();
        if (kind == PERSONS) {
            list.add(new MPsInof(NO_DATA, NO_DATA, NO_DATA, NO_DATA, NO_DATA, NO_DATA, NO_DATA, NO_DATA, NO_DATA, NO_DATA,
                    NO_DATA, NO_DATA, NO_DATA, NO_DATA, NO_DATA));
        } else if (kind == LOGIN) {
            list.add(new MLogin(NO_DATA, NO_DATA, NO_DATA, 0, 0, 0));
        } else if (kind == PHOTO) {
            list.add("");
        } else {
            return null;
        }
        return list;
    }
}
