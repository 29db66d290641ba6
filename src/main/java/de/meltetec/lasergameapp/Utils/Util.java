/*
 * Static helpers shared across the app: a check for running services, the run-hide timer state, a
 * list of session codes, the configurable server base URL, picture fetching and share intents. The
 * codes are stored as Gson JSON under Const.SAVED_CODES in a named SharedPreferences file.
 * saveCode and deleteCode each reload the stored list through loadLiveDataCodes, change it in
 * memory and write the whole list back. Callers holding an earlier LiveData therefore do not see
 * the change.
 */
package de.meltetec.lasergameapp.Utils;

import android.app.ActivityManager;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.meltetec.lasergameapp.model.CodeItem;
import de.meltetec.lasergameapp.model.GunData.LgCom;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Util {

    private final String TAG = Util.class.getSimpleName();
    public static final String FOTO = "FOTO";
    public static final String RESULT = "RESULT";
    public static String assignementText = "";
    public static int mockCount = 0;

    public interface FetchCallback {
        void onSuccess(ArrayList<String> urls);
        void onError(String errorMessage);
    }

    /**
     * Compares class names against each service the ActivityManager reports and returns true on
     * the first match.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static Boolean runHideRunning() {
        // Without current parameters on the LgCom instance no run-hide time is set, so this
        // reports false rather than reading through null.
        if(LgCom.getInstance().curParam == null) return false;
        return LgCom.getInstance().curParam.runHideMinutes > 0
                || LgCom.getInstance().curParam.runHideSeconds > 0;
    }

    public static void deleteCode(String whichCodeStore, int position, Context context) {
        SharedPreferences savedCodes = context.getSharedPreferences(whichCodeStore, Context.MODE_PRIVATE);

        MutableLiveData<List<CodeItem>> result = loadLiveDataCodes(whichCodeStore, context);
        // position indexes the freshly loaded list. On an empty store that list is the single demo
        // entry, so position 0 removes the demo code. An out-of-range position throws before
        // anything is written.
        result.getValue().remove(position);

        Gson gson = new Gson();
        String json = gson.toJson(result.getValue());
        SharedPreferences.Editor prefsEditor = savedCodes.edit();
        prefsEditor.putString(Const.SAVED_CODES, json);
        prefsEditor.apply();
    }

    public static void saveCode(String whichCodeStore, CodeItem targetCode, Context context) {

        SharedPreferences savedCodes = context.getSharedPreferences(whichCodeStore, Context.MODE_PRIVATE);

        MutableLiveData<List<CodeItem>> result = loadLiveDataCodes(whichCodeStore, context);

        Boolean codeExisting = false;

        // Every stored entry with the same code gets the new game date. The target is appended
        // only when none matched, so saving a known code never adds a duplicate.
        for (CodeItem codeItem : result.getValue() ) {
            if (codeItem.getCode().equals(targetCode.getCode())) {
                codeItem.setGameDate(targetCode.getGameDate());
                codeExisting = true;
            }
        }

        if (!codeExisting)
            result.getValue().add(targetCode);

        Gson gson = new Gson();
        String json = gson.toJson(result.getValue());
        SharedPreferences.Editor prefsEditor = savedCodes.edit();
        prefsEditor.putString(Const.SAVED_CODES, json);
        prefsEditor.apply();
    }

    public static MutableLiveData<List<CodeItem>> loadLiveDataCodes(String whichCodeStore, Context context) {
        Gson gson = new Gson();
        SharedPreferences savedPrefs = context.getSharedPreferences(whichCodeStore, Context.MODE_PRIVATE);
        String jsonString = savedPrefs.getString(Const.SAVED_CODES, "");

        MutableLiveData<List<CodeItem>> result = new MutableLiveData<>();
        Type type = new TypeToken<List<CodeItem>>() {
        }.getType();

        // Gson returns null for the empty default string, which the check below turns into a fresh
        // list holding only a DEMO code item.
        result.setValue(gson.fromJson(jsonString, type));

        if(result.getValue() == null) {
            result.setValue(new ArrayList<>());
            CodeItem codeItem = new CodeItem("DEMO", "", "Demo-Session");
            result.getValue().add(codeItem);
        }

        return result;
    }

    /**
     * The game server's base URL, ending in "/": the setting "server" in the default preferences,
     * by default the server the app was made for.
     */
    public static String serverUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("server", "http://live.score-server.example/");
    }

    public static void fetchImages(String code, Context context, FetchCallback callback) {
        final String URL_BASE = serverUrl(context) + "pictures/";
        List<String> urls = new ArrayList<>();
        // The queue serves this one request and is stopped once it has answered.
        RequestQueue queue = Volley.newRequestQueue(context);

        // The server answers with a JSON array of file names. Each name ending in ".jpg" becomes a
        // thumbnail URL: for code ABC, "a.jpg" becomes the base plus
        // "pictures/ABC/THUMBS/TNa.jpg".
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, URL_BASE + "getPictures.php?code=" + code, null, response -> {
            Log.d("Util.fetchImages", response.toString());
            urls.clear();
            for (int i = 0; i < response.length(); i++) {
                try {
                    if (response.get(i).toString().endsWith(".jpg")) {
                        urls.add(URL_BASE + code + "/THUMBS/TN" + response.get(i).toString());
                    }
                } catch (JSONException e) {
                    Log.e("Util.fetchImages", "Json parsing error: " + e.getMessage());
                }
            }
            // The code is remembered in the FOTO store after every successful response, even one
            // listing no pictures.
            CodeItem codeItem = new CodeItem(code, "xx.xx.18", "");
            saveCode(FOTO, codeItem, context);
            // The cast holds because urls is created as an ArrayList. A code without pictures is
            // reported as an error.
            if (urls.isEmpty()) {
                callback.onError("no pictures for " + code);
            } else {
                callback.onSuccess((ArrayList<String>) urls);
            }
            queue.stop();
        }, error -> {
            // A network or HTTP failure reports Volley's message, which may be null, and stops the
            // queue just as the success path does.
            Log.e("Util.fetchImages", "Error: " + error.getMessage());
            callback.onError(error.getMessage());
            queue.stop();
        });

        queue.add(request);
    }

    public static void shareAlbumLink(String code, Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the gallery page for the code on the configured server;
        // shareResultLink below does the same for the result page.
        sendIntent.putExtra(Intent.EXTRA_TEXT, serverUrl(context) + "pictures/gallery.php?code=" + code);
        sendIntent.setType("text/*");
        context.startActivity(Intent.createChooser(sendIntent, "Share Album Link"));
    }
    public static void shareResultLink(String code, Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, serverUrl(context) + "results/getResult.php?code=" + code);
        sendIntent.setType("text/*");
        context.startActivity(Intent.createChooser(sendIntent, "Share Album Link"));
    }

    public static int byteToInt(byte value) {
        // Reads the byte as unsigned: -1 becomes 255, -128 becomes 128, and values 0 to 127 stay
        // unchanged.
        return value < 0 ? value + 256 : value;
    }


}
