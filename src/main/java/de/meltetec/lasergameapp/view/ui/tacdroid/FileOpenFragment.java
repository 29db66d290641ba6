/*
 * Lets the user browse the tacdroid folder on external storage in a dialog and pick a log file to
 * replay. onCreateDialog builds the dialog, wires the up button and the list, and fills the list
 * through getFiles, which owns the shared state: curFolder and fileList, the list the adapter
 * shows. Tapping a folder calls getFiles again. Tapping a file stores it in GameData with
 * simulation switched on, starts TacDroidService and swaps TacDroidMainFragment into
 * content_frame. The host must be a FragmentActivity, since the saved context is cast to one.
 */
package de.meltetec.lasergameapp.view.ui.tacdroid;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.service.TacDroidService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileOpenFragment extends DialogFragment {
    private Context context;
    /**
     * Each entry is a path with the current folder prefix removed. The adapter is built over this
     * same list object, so getFiles must clear and refill it rather than replace it.
     */
    private List<String> fileList = new ArrayList<String>();

    ListView dialog_ListView;
    Button buttonUp;
    TextView textFolder;
    File root;
    File curFolder;
    private ArrayAdapter<String> arrayAdapter;


    public static FileOpenFragment newInstance(int title) {
        FileOpenFragment frag = new FileOpenFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is the browse root; getFiles disables the up button here, so the user cannot go
        // above it.
        root = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/tacdroid/");
        curFolder = root;

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.fragment_file_dialog);
        dialog.setTitle("Custom Dialog");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Both views must be found before the first getFiles call below, which sets their state.
        textFolder = (TextView) dialog.findViewById(R.id.folder);
        buttonUp = (Button) dialog.findViewById(R.id.button_up);
        buttonUp.setOnClickListener(v -> {
            getFiles(curFolder.getParentFile());
            arrayAdapter.notifyDataSetChanged();
        });
        // Fills fileList before the adapter exists; the notify after setAdapter then shows this
        // first listing.
        getFiles(curFolder);
        dialog_ListView = (ListView) dialog.findViewById(R.id.dialoglist);
        arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, fileList);
        dialog_ListView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();

        dialog_ListView.setOnItemClickListener((parent, view, position, id) -> {
            // Rebuilds the full path by appending the stored suffix, e.g. folder /storage/tacdroid
            // plus entry /game1.log gives /storage/tacdroid/game1.log.
            File selected = new File(curFolder.toString()+fileList.get(position));
            if (selected.isDirectory()) {
                getFiles(selected);
                arrayAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), selected.toString() + " selected", Toast.LENGTH_LONG).show();
                dismiss();
                GameData gameData = GameData.getInstance();
                gameData.setTacDroidLogFile(selected);
                gameData.setSimulation(true);

                Intent startServiceIntent = new Intent(getActivity(), TacDroidService.class);
                getActivity().startService(startServiceIntent);


                ((FragmentActivity)context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new TacDroidMainFragment())
                        .addToBackStack("tacdroid")
                        .commit();
            }
        });

        return dialog;
    }

    void getFiles(File f) {
        // The up button is disabled only at the root, so curFolder.getParentFile is never taken
        // from the root itself.
        if(f.equals(root))
            buttonUp.setEnabled(false);
        else
            buttonUp.setEnabled(true);
        curFolder = f;
        textFolder.setText(f.getPath());
        File[] files = f.listFiles();
        fileList.clear();
        // listFiles returns null when the folder is missing or cannot be read; the list then stays
        // empty and a toast tells the user there are no logs.
        if(files!=null) {
            for (File file : files) {
                // Strips the folder prefix, e.g. /storage/tacdroid/game1.log becomes /game1.log,
                // which the item click joins back onto curFolder.
                fileList.add(file.getPath().replace(curFolder.toString(), ""));
            }
        }else{
            Toast.makeText(getActivity(), "keine Logs vorhanden.", Toast.LENGTH_SHORT).show();
        }
    }
}
