/*
 * Lets the player pick a gun serial, start a game over Bluetooth and stop the running game
 * services. The spinner selection is written into the LgCom singleton and saved in the "TACDROID"
 * preferences. loadOptions restores it when the view is created and on every resume. The start
 * button runs BtAsyncTask with LgCom's Bluetooth address, and the task reports back through the
 * two start callbacks, which swap in the TacDroid or LaserDroid screen. The stop button asks for
 * confirmation first.
 */
package de.meltetec.lasergameapp.view.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Threads.BtAsyncTask;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.service.LaserDroidService;
import de.meltetec.lasergameapp.service.TacDroidService;
import de.meltetec.lasergameapp.view.ui.laserdroid.LaserDroidFragment;
import de.meltetec.lasergameapp.view.ui.tacdroid.TacDroidMainFragment;

import java.util.ArrayList;
import java.util.List;

public class GameFunctionFragment extends Fragment implements BtAsyncTask.TacDroidStartCallback, BtAsyncTask.LaserDroidStartCallback {
    /**
     * Used only as the log tag for the onNothingSelected message.
     */
    private final String TAG = "GameFunctionFragment";

    @Override
    public void onResume() {
        super.onResume();
        // Re-selects the saved serial each time the screen returns. gunSpinner is already bound by
        // then, because onCreateView runs before onResume.
        loadOptions();
    }

    @BindView(R.id.gunSpinner)
    Spinner gunSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_gamefunction, container, false);
        // Binding here rather than in onViewCreated means gunSpinner is ready when onViewCreated
        // builds its adapter.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Position 0 is the prompt, and positions 1 to 233 show "1" to "233", so the spinner
        // position equals the displayed serial. For example, picking "17" gives position 17.
        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add("Laser Seriennummer auswählen...");
        for (int i = 0; i < 233; i++) {
            spinnerArray.add((i + 1) + "");
        }
        
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_spinner_item,
                spinnerArray
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gunSpinner.setAdapter(adapter);
        gunSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // The serial and the address are both derived from the selected position. Position
                // 0 is the prompt row.
                LgCom.getInstance().setSerial(gunSpinner.getSelectedItemPosition());
                LgCom.getInstance().setBTAddress(gunSpinner.getSelectedItemPosition());
                // Saves the position and whatever address LgCom now returns, under separate keys
                // in the same preference file.
                saveOptions(gunSpinner.getSelectedItemPosition());
                saveOptions(LgCom.getInstance().getBtAddress());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e(TAG, "onViewCreated: onNothingSelected !!!");
            }
        });
        // Selects the saved serial now that the adapter holds all 234 entries.
        loadOptions();
    }

    /**
     * The fragment passes itself as both callbacks. The address is read from LgCom, so the
     * connection targets the serial last selected in the spinner.
     */
    @OnClick(R.id.btnStart)
    public void startGame(){
        // start BT Connction
        new BtAsyncTask(getContext(), GameFunctionFragment.this, GameFunctionFragment.this).execute(LgCom.getInstance().getBtAddress());
    }

    /**
     * Stops service from game.
     * Asks user to confirm if he wants to stop laserdroid
     */
    @OnClick(R.id.btnStop)
    public void stopGame(){
        // The dialog cannot be dismissed by tapping outside it, so the user must answer. "Ja"
        // disconnects Bluetooth first and then stops both services, whichever one is running.
        // "Nein" does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("LaserDroid-Service beenden?")
                .setCancelable(false)
                .setPositiveButton("Ja", (dialogInterface, i) -> {
                    // disconnect BT
                    GameData.getInstance().btStream.disconnectBT("stopgamebutton im fragment");

                    // stop TAC and LaserDroidService
                    Intent intent = new Intent(getContext(), LaserDroidService.class);

                    // stop LaserDroid
                    getActivity().stopService(intent);

                    // Stopping a service that is not running has no effect, so TacDroidService is
                    // stopped unconditionally.
                    Intent tacDroid = new Intent(getContext(), TacDroidService.class);

                    // stop TacDroid
                    getActivity().stopService(tacDroid);

                })
                .setNegativeButton("Nein", (dialog, id) -> {
                });
        // Title and icon are set on the built dialog, not through the builder.
        AlertDialog alert = builder.create();
        alert.setTitle("Meltetec -> LaserDroid-Service");
        alert.setIcon(R.drawable.abc_btn_radio_material);
        alert.show();
    }



    /**
     * Loads the saved gun serial number and selects it in the spinner
     *
     * @return the saved serial number, 0 if none was saved
     */
    private int loadOptions() {
        // Reads the same "TACDROID" file and "gunSerial" key that saveOptions writes. The default
        // 0 selects the prompt row.
        SharedPreferences prefs = getActivity().getSharedPreferences("TACDROID",
                Context.MODE_PRIVATE);
        int serial = prefs.getInt("gunSerial", 0);
        gunSpinner.setSelection(serial);
        return serial;
    }

    /**
     * Saves the gun serial number
     *
     * @param serial The new serial number
     */
    private void saveOptions(int serial) {
        SharedPreferences.Editor prefs = getActivity().getSharedPreferences("TACDROID",
                Context.MODE_PRIVATE).edit();
        prefs.putInt("gunSerial", serial);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following loadOptions sees the new value.
        prefs.apply();
    }

    /**
     * Saves the value of gun BT adress 
     *
     * @param btAdress The new BLuetooth MAC Adress
     */
    private void saveOptions(String btAdress) {
        SharedPreferences.Editor prefs = getActivity().getSharedPreferences("TACDROID",
                Context.MODE_PRIVATE).edit();
        // The key is spelled "btAdress", and any reader must use exactly this spelling.
        prefs.putString("btAdress", btAdress);
        prefs.apply();
    }

    /**
     * Triggers the change of the fragment, after BT was successfully connected to gun
     */
    @Override
    public void onTacDroidStart() {
        // Called after BtAsyncTask reports a successful connection. The four animations cover
        // enter, exit, pop-enter and pop-exit, and the back-stack entry lets Back return to this
        // screen.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.content_frame, TacDroidMainFragment.newInstance())
                .addToBackStack("tacdroid")
                .commit();
    }

    @Override
    public void onLaserDroidStart() {
        // Works like onTacDroidStart, but for LaserDroid. LaserDroidFragment itself falls back to
        // MainFragment if its service is not running.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.content_frame, LaserDroidFragment.newInstance())
                .addToBackStack("laserdroid")
                .commit();
    }


}
