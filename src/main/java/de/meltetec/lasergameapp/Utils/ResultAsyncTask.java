/*
 * Downloads every round result of one session from the game server while a progress dialog is
 * shown. doInBackground builds the session URL, starts a Volley request for the number of rounds
 * and then blocks on a latch. The responses, delivered on the main thread, chain one request per
 * round, append each parsed round to a shared list, and count the latch down after the last round
 * or the first failure. onPostExecute then closes the dialog, stops the queue and hands the list
 * and the reported count to the callback. The session code must be the first execute argument.
 */
package de.meltetec.lasergameapp.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.meltetec.lasergameapp.model.ServerResults.ServerRoundResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ResultAsyncTask extends AsyncTask<String, Integer, List<ServerRoundResult>> {

    /**
     * Receives the parsed rounds, which can be fewer than roundCount when a request or parse
     * failed, together with the count the server reported.
     */
    public interface ResultDownloadCallback {
        void onResultsDownloaded(List<ServerRoundResult> rounds, int roundCount);
    }

    private final String TAG = ResultAsyncTask.class.getSimpleName();

    private ResultDownloadCallback resultDownloadCallback;
    /**
     * Progress value posted once the first request is queued; any other value switches the dialog
     * to the error text.
     */
    private final int CONNECTED = 6;
    private ProgressDialog pd;
    private Context context;
    /**
     * Index of the round requested next; it advances from 0 towards roundCount - 1 as each round
     * response arrives.
     */
    private int checkRoundNr = 0;
    private int roundCount = 0;
    private String code, urlWithCode;
    private List<ServerRoundResult> rounds;
    // One queue for the task's requests, stopped when the task reports back.
    private RequestQueue queue;
    // Counted down once the chain of requests has ended, by its last round or by a failure.
    private final CountDownLatch roundsDone = new CountDownLatch(1);

    public ResultAsyncTask(Context context, ResultDownloadCallback resultDownloadCallback) {
        this.resultDownloadCallback = resultDownloadCallback;
        this.context = context;
        this.urlWithCode = Util.serverUrl(context) + "Score2.php?sessionCode=";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(context);
        pd.setTitle("Ergebnis Download");
        pd.setMessage("Verbindung zur Datenbank wird hergestellt...");
        pd.show();
    }

    @Override
    protected List<ServerRoundResult> doInBackground(String... strings) {

        rounds = new ArrayList<>();
        code = strings[0];

        // The base URL from the constructor gets the code appended here, so each later request
        // only adds its own query parameters.
        urlWithCode += code;
        // The queue has to exist before requestRoundCount adds to it.
        queue = Volley.newRequestQueue(context);
        requestRoundCount(urlWithCode, code);

        publishProgress(CONNECTED);
        // wait until the queued requests have filled the round list
        try {
            // Responses are handled on the main thread while this background thread waits, so the
            // list is complete, or cut short by an error, once await returns; an interrupt returns
            // whatever has arrived so far.
            roundsDone.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return rounds;
    }

    @Override
    protected void onPostExecute(List<ServerRoundResult> rounds) {

        pd.dismiss();
        queue.stop();

        Log.d(TAG, "onPostExecute, downloaded rounds: " + rounds.size());
        resultDownloadCallback.onResultsDownloaded(this.rounds, roundCount);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values[0] == CONNECTED) {
            pd.setTitle("Ergebnis Download!");
            pd.setMessage("Hole Ergebnisse aus der Datenbank...");
        } else {
            pd.setTitle("FEHLER");
            pd.setMessage("Konnte nicht mit der Datenbank verbinden!");
        }
    }

    /**
     * Runs inside the count response and starts the round chain at checkRoundNr, which is still 0
     * here.
     */
    private void onReceiveRoundCount(int count, String code) {
        roundCount = count;

        requestRounds(urlWithCode, code, checkRoundNr);
    }

    private void requestRoundCount(String url, final String code) {

        url += "&gameNum=&getGameCount=1";

        StringRequest reqStringRoundCount = new StringRequest(Request.Method.GET, url, response -> {
            try {
                Log.d(TAG, "requestRoundCount response: " + response);
                // A body that is not a plain integer throws here and ends the download with an
                // empty list.
                onReceiveRoundCount(Integer.parseInt(response), code);
            } catch (Exception e) {
                Log.e(TAG, "requestRoundCount error: ", e);
                roundsDone.countDown();
            }
        }, error -> {
            if (error instanceof ServerError) {
                Log.e(TAG, "requestRoundCount VolleyError: ", error);
            } else {
                Log.e(TAG, "requestRoundCount not VolleyError: ", error);
            }
            roundsDone.countDown();
        });
        queue.add(reqStringRoundCount);
    }

    private void requestRounds(String url, final String code, final int roundNr) {

        Log.d(TAG, "Code: " + code + " requestRound: " + roundNr);

        url += "&gameNum=" + roundNr;

        JsonObjectRequest reqObjRequestRoundResults = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            try {
                ResultUtil resultUtil = new ResultUtil();
                Log.d(TAG, "requestRounds, parsing Round " + roundNr);
                ServerRoundResult roundResult = resultUtil.parsePlayerJson(response);
                if(roundResult == null) {
                    Log.e(TAG, "requestRounds, round not parsed!!!");
                    roundsDone.countDown();
                } else {
                    rounds.add(roundResult);

                    // Requests the next round only while rounds remain: with roundCount 3 the
                    // chain fetches rounds 0, 1 and 2 and counts down after round 2. A count of 0
                    // or less still fetches round 0 once before finishing.
                    if (checkRoundNr < roundCount - 1) {
                        checkRoundNr++;
                        requestRounds(urlWithCode, code, checkRoundNr);
                    } else {
                        roundsDone.countDown();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "requestRounds Fehler: ", e );
                roundsDone.countDown();
            }
        }, error -> {
            if (error instanceof ServerError) {
                Log.e(TAG, "requestRounds VolleyError: ", error);
            } else {
                Log.e(TAG, "requestRounds not VolleyError: ", error);
            }
            roundsDone.countDown();
        });
        queue.add(reqObjRequestRoundResults);

    }
}
