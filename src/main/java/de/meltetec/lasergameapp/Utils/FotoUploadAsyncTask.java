/*
 * Uploads a list of image files to the app server in the background, sending one multipart POST
 * per file while a progress dialog is shown. onPreExecute shows the dialog on the UI thread, and
 * doInBackground sends each file together with the code given at construction. onPostExecute then
 * dismisses the dialog and passes the outcome to the callback. The task must be executed with the
 * file list as its first argument.
 */
package de.meltetec.lasergameapp.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FotoUploadAsyncTask extends AsyncTask<ArrayList<File>, Integer, String> {

    private ProgressDialog pd;
    private Context context;
    private FotoUploadCallback fotoUploadCallback;
    private String code;
    /**
     * Every file is labeled image/png, whatever its extension.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    public interface FotoUploadCallback {
        public void onFotosUploaded(String result);
    }

    public FotoUploadAsyncTask(Context context, String code, FotoUploadCallback fotoUploadCallback) {
        this.fotoUploadCallback = fotoUploadCallback;
        this.context = context;
        this.code = code;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(context);
        pd.setTitle("Foto-Upload");
        pd.setMessage("Fotos werden auf den Server geladen...");
        pd.show();

    }

    @Override
    protected String doInBackground(ArrayList<File>... params) {

        ArrayList<File> fotoList = params[0];


        OkHttpClient client = new OkHttpClient();
        // This stays null until an upload throws, and each later failure overwrites it.
        String failed = null;

        for (File file : fotoList) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("code", this.code)
                    .addFormDataPart("picture", file.getName(),
                            RequestBody.create(MEDIA_TYPE_PNG, file))
                    .build();

            Request request = new Request.Builder()
                    .url(Util.serverUrl(context) + "pictures/uploadPicture.php")
                    .post(requestBody)
                    .build();

            // A failed upload is logged and remembered, and the loop moves on to the next file.
            // Each response is closed, which frees its connection.
            try {
                // Only an IOException marks a file as failed; the HTTP status of a completed call
                // is not read.
                client.newCall(request).execute().close();
            } catch (IOException e) {
                e.printStackTrace();
                failed = file.getName();
            }

        }

        // null when every upload went through, else the name of the last file that failed.
        return failed;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    /**
     * This runs on the UI thread and forwards the result unchanged: null when every upload
     * succeeded, otherwise one failed file name.
     */
    @Override
    protected void onPostExecute(String result) {
        pd.dismiss();
        fotoUploadCallback.onFotosUploaded(result);
    }
}
