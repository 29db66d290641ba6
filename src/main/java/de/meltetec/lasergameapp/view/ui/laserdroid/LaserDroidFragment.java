/*
 * Displays the live state of a running LaserDroid game and lets the player use a medkit or a
 * shield. The fragment registers on the default EventBus in onCreate, and each BtDataMessage
 * redraws the status, health, medkit and shield views on the UI thread from the shared LgCom and
 * GameData singletons. Button clicks pass the same singletons to GameFunctionUtil. If
 * LaserDroidService is not running on resume, or a message shows every timer at zero outside a new
 * game, the screen is replaced by MainFragment.
 */
package de.meltetec.lasergameapp.view.ui.laserdroid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.GameFunctionUtil;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.LaserDroidSettings;
import de.meltetec.lasergameapp.model.Messages.BtDataMessage;
import de.meltetec.lasergameapp.service.LaserDroidService;
import de.meltetec.lasergameapp.view.ui.main.MainFragment;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LaserDroidFragment extends Fragment{
    /**
     * Passed as the tag argument to each GameFunctionUtil call.
     */
    private static final String TAG = LaserDroidFragment.class.getCanonicalName();
    // gameData is application globals
    private GameData gameData;
    // lgCom singleton
    private LgCom lgCom;

    @BindView(R.id.tvShieldCooldown)
    TextView tvShieldCooldown;
    @BindView(R.id.textShieldCount)
    TextView tvShieldCount;

    @BindView(R.id.tvMedKitCooldown)
    TextView tvMkCooldown;

    @BindView(R.id.textStatus)
    TextView tvStatus;

    @BindView(R.id.textViewMKvalue)
    TextView tvMedKitCount;

    @BindView(R.id.textViewHPvalue)
    TextView tvHp;

    /**
     * Set in onAttach. It is used for the service check, for GameFunctionUtil calls and for
     * reaching the Activity's UI thread in onEvent.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;

    /**
     * Takes no arguments. GameFunctionFragment.onLaserDroidStart uses it to push this screen.
     */
    public static Fragment newInstance() {
        return new LaserDroidFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // EventBus throws if the same subscriber registers twice, so the check lets onCreate run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // gameData is application globals
        gameData = GameData.getInstance();
        // lgCom singleton
        lgCom = LgCom.getInstance();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so a destroyed fragment receives no further
        // messages.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on the context stored in onAttach, which always runs before onResume.
        if(!Util.isMyServiceRunning(LaserDroidService.class, context)){
            // service not running: go back to the main fragment
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // The replace is not added to the back stack, so Back does not return to this dead
            // game screen.
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, new MainFragment())
                    .commit();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @BindView fields stay null until onViewCreated binds them.
        return inflater.inflate(R.layout.fragment_medic_shield, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fills the six TextView fields and routes btnMedKit and btnShield clicks to medKit() and
        // shield().
        ButterKnife.bind(this, view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * medkit button clicked, let the service handle the call
     */
    @OnClick(R.id.btnMedKit)
    public void medKit(){
        // The fragment only forwards the click. Any cooldown or count rules are applied inside
        // GameFunctionUtil.
        GameFunctionUtil.medKit(context, gameData, lgCom, TAG);
    }

    /**
     * shield button clicked
     */
    @OnClick(R.id.btnShield)
    public void shield(){
        GameFunctionUtil.shield(context, gameData, lgCom, TAG);
    }

    // BtDataMessage means that there is data to display
    @Subscribe
    public void onEvent(BtDataMessage event){
        ((Activity)context).runOnUiThread(() -> {
            // EventBus delivers on the posting thread by default, which may be a background
            // thread, so all view work runs inside runOnUiThread.
            LaserDroidSettings set;
            if(lgCom.curParam != null) {
                // The game counts as ended when no new game is flagged and all four timer fields
                // are zero, e.g. Run&Hide 0:0 and duration 0:0 with newGame false.
                if(!lgCom.newGame && lgCom.curParam.runHideMinutes==0 && lgCom.curParam.runHideSeconds==0 && lgCom.curParam.gameDurationMinutes==0 && lgCom.curParam.gameDurationSeconds==0){
                    // go back to mainfragment if game ended but was visible previously
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, new MainFragment())
                            .commit();
                    // This screen is left: later messages neither replace again nor fill its views.
                    EventBus.getDefault().unregister(this);
                    // Skips the view updates below, because the views belong to the screen that is
                    // being replaced.
                    return;
                }
                // The Run&Hide phase wins while any part of its countdown is positive. The (int)
                // casts drop fractions, and seconds are not zero-padded, e.g. 1 minute 5 seconds
                // shows "Run&Hide 1:5".
                if(lgCom.curParam.runHideMinutes > 0 || lgCom.curParam.runHideSeconds > 0){
                    tvStatus.setText("Run&Hide "+(int)lgCom.curParam.runHideMinutes+":"+(int)lgCom.curParam.runHideSeconds);
                    tvHp.setText("-");
                } else {
                    tvStatus.setText("Spiel läuft: "+(int)lgCom.curParam.gameDurationMinutes+":"+(int)lgCom.curParam.gameDurationSeconds);
                    // The maximum is shown only when health differs from the start value, e.g. 80
                    // against 100 gives "80 HP (max:100 HP)".
                    if(lgCom.curParam.health == lgCom.gunStartParam.health){
                        tvHp.setText(String.valueOf(lgCom.curParam.health)+" HP");
                    } else {
                        tvHp.setText(String.valueOf(lgCom.curParam.health)+" HP (max:"+String.valueOf(lgCom.gunStartParam.health)+" HP)");
                    }
                }
                // When no settings exist, the counter and cooldown views keep their previous text.
                set = gameData.getLaserDroidSettings();
                if(set != null) {
                    tvMedKitCount.setText(String.valueOf(gameData.getLaserDroidSettings().getMedKitCount()));
                    // An empty count takes priority over any pending cooldown. Otherwise the
                    // medkit is ready once the milliseconds since its last use exceed cooldown ×
                    // 1000.
                    if(set.getMedKitCount()==0) {
                        tvMkCooldown.setText("MEDKIT EMPTY");
                    } else if (new Date().getTime() - set.getMedKitLastUse().getTime() > set.getMedKitCooldown() * 1000) {
                        tvMkCooldown.setText("MEDKIT READY");
                    } else {
                        // Remaining seconds = (elapsed − cooldown·1000) / −1000, with long
                        // division truncating toward zero. For a 30 s cooldown used 12,500 ms ago,
                        // this is −17,500 / −1000 = 17.
                        tvMkCooldown.setText("Medkit in: " + String.valueOf(((new Date().getTime() - set.getMedKitLastUse().getTime()) - (set.getMedKitCooldown() * 1000)) / (-1000)) + " sec");
                    }
                    // shield
                    tvShieldCount.setText(String.valueOf(gameData.getLaserDroidSettings().getShieldCount()));
                    // The active shield is checked first, so a running shield shows even after its
                    // count reached 0. For a 10 s duration used 4,200 ms ago, the view shows (4200
                    // − 10000) / −1000 = 5, i.e. "ACTIVE! 5 s".
                    if(new Date().getTime() - set.getShieldLastUse().getTime() < set.getShieldDuration()*1000){
                        tvShieldCooldown.setText("ACTIVE! "+ String.valueOf(((new Date().getTime() - set.getShieldLastUse().getTime()) - (set.getShieldDuration() * 1000)) / (-1000)) + " s");
                    }else if(set.getShieldCount()==0) {
                        tvShieldCooldown.setText("SHIELD OFFLINE");
                    } else if (new Date().getTime() - set.getShieldLastUse().getTime() - set.getShieldDuration() * 1000 > set.getShieldCooldown() * 1000) {
                        tvShieldCooldown.setText("SHIELD READY");
                    } else {
                        // cooldown - duration - aktuellezeit + systemzeit = restcooldown
                        tvShieldCooldown.setText("Cooldown: " + String.valueOf((
                           (   new Date().getTime() - set.getShieldLastUse().getTime()
                             - set.getShieldDuration()*1000
                             - set.getShieldCooldown()*1000
                            ) / (-1000)
                          )
                        ) + " sec");
                    }
                }
            }
        });
    }
}
