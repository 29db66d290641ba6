/*
 * Shows the live status screen while TacDroid runs: gun connection, serial and id, player and
 * team, health, the game or run-and-hide timer, last hit, GPS age and accuracy, and server
 * reachability. updateMainFragment reads all of it from the GameData and LgCom singletons. It runs
 * on each resume and on each MapUpdateMessage from EventBus, which is registered in onCreate and
 * onResume and dropped in onPause. From here the options menu opens the map, an activity result
 * can start a game simulation, and the exit button stops the game after a confirmation.
 */
package de.meltetec.lasergameapp.view.ui.tacdroid;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.Utils.enums.Action;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.Messages.MapUpdateMessage;
import de.meltetec.lasergameapp.model.Messages.ServiceControlMessage;
import de.meltetec.lasergameapp.view.ui.main.MainFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * TacDroidMainFragment
 * <p>
 * Zeigt die Statusanzeige an wenn TacDroid gestartet wird
 */
public class TacDroidMainFragment extends Fragment {

    /**
     * Intent extra key under which onActivityResult expects the list of log files.
     */
    private static final String FILES_TO_UPLOAD = "upload" ;
    @BindView(R.id.txt_last_location)
    TextView txtLastLocationUpdate;
    @BindView(R.id.txtGunStatus)
    TextView txtGunStatus;
    @BindView(R.id.txtGunSerial)
    TextView txtGunSerial;
    @BindView(R.id.txtGunId)
    TextView txtGunId;
    @BindView(R.id.txtGpsAccuracyText)
    TextView txtGpsAccuracy;
    @BindView(R.id.txtPlayerName)
    TextView txtPlayerName;
    @BindView(R.id.txtTeamName)
    TextView txtTeamName;
    @BindView(R.id.txtLastHit)
    TextView txtLastHit;
    @BindView(R.id.txtHP)
    TextView txtHP;
    @BindView(R.id.txtDur)
    TextView txtDuration;
    @BindView(R.id.txtDurValue)
    TextView txtDurationValue;
    @BindView(R.id.txtServerStatus)
    TextView txtServerStatus;

    /**
     * Set in both onCreate and onAttach; used for the error toast and the exit dialog.
     */
    private Context context;
    /**
     * Assigned only in onResume, so updateMainFragment depends on a resume having run; while it is
     * null, an update ends in the catch with a toast.
     */
    private LgCom lgCom;
    /**
     * Lives as long as this fragment instance, so a newly created fragment asks again.
     */
    private boolean btEnableAsked;
    //--------------------------------------------------------------------------- TacDroidMainFragment---
    public static TacDroidMainFragment newInstance() {
        return new TacDroidMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // EventBus throws when an object registers twice, hence the check here and in onResume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_tacdroid, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Fills the @BindView fields and the exit click handler. Updates before this point fail
        // inside updateMainFragment's catch.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle("TacDroid 5.3");

        lgCom = LgCom.getInstance();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //---send the user to Bluetooth-Settings if BT is disabled ---
        // Asked once: a user who declines comes back here without being asked again.
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, so the prompt is skipped
        // there.
        if (btAdapter != null) {
            if (!btAdapter.isEnabled() && !btEnableAsked) {
                btEnableAsked = true;
                Intent intentBtEnabled = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(intentBtEnabled);
            }
        }
        // Refreshes at once rather than waiting for the next map update.
        updateMainFragment();

    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers again and brings the screen up to date.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflator) {
        inflator.inflate(R.menu.menu_tacdroid, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The map goes on the back stack so Back returns to this screen; the call still falls
        // through to super.
        if (id == R.id.action_map) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new TacDroidMapFragment())
                    .addToBackStack("map")
                    .commit();
        }
        return super.onOptionsItemSelected(item);
    }

    //--------------------------------------------------------------------------- updateMainFragment---
    private void updateMainFragment() {
        // Any exception in the whole update, such as unbound views or a null lgCom, shows as a
        // toast instead of crashing.
        try {
            GameData gameData = GameData.getInstance();

            //--- gunStatus ---
            if (gameData.btStream.connected) {
                txtGunStatus.setText("connected");
            } else {
                txtGunStatus.setText("not connected");
            }
            //--- last location update ---
            if (gameData.getLastLocationUpdate() != null) {
                // Age of the last location in seconds, e.g. 2300 ms gives 2.3 and shows as -2.3s.
                // String.format uses the default locale, so the decimal mark follows the device.
                double sec = (new Date().getTime() - gameData.getLastLocationUpdate().getTime()) / 1000.0;
                txtLastLocationUpdate.setText("-" + String.format("%1.1f", sec) + "s");
            } else {
                txtLastLocationUpdate.setText("n.a.");
            }
            //--- gps accuracy ---
            txtGpsAccuracy.setText(gameData.getGpsAccuracy() + "m");
            //--- gun serial ---
            txtGunSerial.setText(String.valueOf(lgCom.getSerial()));
            //--- gun ID ---
            txtGunId.setText(String.valueOf(lgCom.getMyGunId()));
            //--- player name ---
            txtPlayerName.setText(lgCom.getMyPlayerName());
            //--- team name ---
            txtTeamName.setText(lgCom.getTeamNameByNumber(lgCom.getMyTeamNr()));
            //--- life points ---
            if (lgCom.curParam != null) {
                txtHP.setText(String.valueOf(lgCom.curParam.health));
            }
            //--- game timer ---
            if (Util.runHideRunning()) {
                // During run-and-hide the timer shows that countdown, and the last-hit field shows
                // a fixed marker instead of a name.
                txtDuration.setText("Run&Hide: ");
                //--- Run&HideTimer ---
                if (lgCom.curParam != null) {
                    // Minutes and seconds are joined without padding, so 5 and 7 show as 5:7.
                    txtDurationValue.setText((String.valueOf(lgCom.curParam.runHideMinutes)) + ":" + (String.valueOf(lgCom.curParam.runHideSeconds)));
                } else {
                    txtDurationValue.setText("n.a.");
                }
                //--- last hit Name ---
                txtLastHit.setText("R&H");

            } else {
                txtDuration.setText("GameDuration: ");
                //--- game timer ---
                if (lgCom.curParam != null) {
                    txtDurationValue.setText((String.valueOf(lgCom.curParam.gameDurationMinutes)) + ":" + (String.valueOf(lgCom.curParam.gameDurationSeconds)));
                } else {
                    txtDurationValue.setText("n.a.");
                }
                //--- last hit Name ---
                if (lgCom.hitTable != null) {
                    // -1 means no hit yet; otherwise the text reads like "name(ID 12)".
                    if (lgCom.hitTable.gunIdLastHit != -1) {
                        String lastHit = lgCom.getPlayerNameFromGunId(lgCom.hitTable.gunIdLastHit);
                        lastHit += "(ID ";
                        lastHit += String.valueOf(lgCom.hitTable.gunIdLastHit);
                        lastHit += ")";
                        txtLastHit.setText(lastHit);
                    } else {
                        txtLastHit.setText("no hit");
                    }
                } else {
                    txtLastHit.setText("n.a.");
                }
            }
            //--- ismServerReachable ---
            if (gameData.getLastServerUpdate() != null && ((new Date().getTime() - gameData.getLastServerUpdate().getTime()) / 1000 <= 5)) {
                // The server counts as online while its last update is at most 5 s old by the
                // device clock. Integer division keeps 5999 ms at 5, which is still online.
                txtServerStatus.setText(R.string.ONLINE);
            } else {
                txtServerStatus.setText(R.string.OFFLINE);
            }

        } catch (Exception e) {
            // Uses context rather than the views, so the message appears even when binding has not
            // happened.
            Toast.makeText(context, "error update: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    //--------------------------------------------------------------------------- Map---

    /**
     * Aktualisiert die Statusanzeige bei einer {@link MapUpdateMessage}.
     */
    @Subscribe
    public void onEvent(MapUpdateMessage event) {
        // With the default thread mode, this runs on the thread that posted the message.
        updateMainFragment();
    }


    //--------------------------------------------------------------------------- Tacdroid Game Simulation---

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects data to carry a non-empty file list under FILES_TO_UPLOAD. Only the first file
        // is sent in the SIMULATE_GAME message.
        if (requestCode == 0) {

           List<File> files = (ArrayList) data.getSerializableExtra(FILES_TO_UPLOAD);
            ServiceControlMessage msg = new ServiceControlMessage(Action.SIMULATE_GAME);
            msg.setTacDroidLogFile(files.get(0));
            EventBus.getDefault().post(msg);
        }
    }
    //--------------------------------------------------------------------------- Exit---

    @OnClick(R.id.btnExit)
    public void stopService() {
        // setCancelable(false) keeps the dialog open until one of the two buttons is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Exit TacDroid?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialogInterface, which) -> {
                    // Stops the game through EventBus and drops the gun's Bluetooth link with a
                    // reason string. It then puts MainFragment in place without a back-stack
                    // entry, so Back does not return here.
                    ServiceControlMessage msg = new ServiceControlMessage(Action.STOP_GAME);
                    EventBus.getDefault().post(msg);
                    GameData.getInstance().btStream.disconnectBT("btnExit TacDroid Click");

                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MainFragment()).commit();
                })
                .setNegativeButton("Och N\u00f6\u00f6\u00f6", (dialogInterface, which) -> {
                });
        AlertDialog alert = builder.create();
        alert.setTitle("ATTENTION!");
        alert.setIcon(R.drawable.abc_btn_radio_material);
        alert.show();
    }
}
