/*
 * Shows a tactical map for a laser game: a Google map plus text panels for game time, health,
 * ammo, section info, last hit and other players. While resumed it listens on the default
 * EventBus. A BtDataMessage updates the timer, health and accuracy text; each MapUpdateMessage
 * refreshes the panels, then clears the map and redraws the target, own position, trace, other
 * players and special objects. Game and gun state are read from the GameData and LgCom singletons.
 * The map arrives asynchronously through onMapReady, so map drawing and camera moves are skipped
 * until googleMap is set.
 */
package de.meltetec.lasergameapp.view.ui.tacdroid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Logs.OtherPlayer;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.Utils.enums.SpecObjType;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.Games.SpecialObject;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.Messages.BtControlMessage;
import de.meltetec.lasergameapp.model.Messages.BtDataMessage;
import de.meltetec.lasergameapp.model.Messages.MapUpdateMessage;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts its own MapView inside a custom layout and forwards the lifecycle calls to it (onCreate,
 * onResume, onPause, onDestroy), as MapView requires; it is its own OnMapReadyCallback.
 */
public class TacDroidMapFragment extends SupportMapFragment implements OnMapReadyCallback, Observer {

    private final String TAG = TacDroidMapFragment.class.getSimpleName();

    /**
     * Shared game state singleton, fetched once in onCreate and read on every event.
     */
    private GameData gameData;

    private MapView mapView;
    private GoogleMap googleMap;
    private OtherPlayerAdapter otherPlayerAdapter;
    private Context context;

    /**
     * Target of the last map update; onResume re-centres on it, and it suppresses repeated camera
     * scrolls while the target stays the same.
     */
    private Location lastTarget;

    /**
     * False while the default layout is shown; flipped by each toggle click, so the first click
     * applies the weighted layout.
     */
    private boolean toggleMap;

    /**
     * Both sets are cloned from the same layout in onCreateView; only applyConstraint is later
     * changed, so resetConstraint restores the original arrangement.
     */
    private ConstraintSet applyConstraint;
    private ConstraintSet resetConstraint;

    @BindView(R.id.tvGameName) TextView tvGameName;
    @BindView(R.id.tvSectionText) TextView tvSectionText;

    @BindView(R.id.tvSectionNr) TextView tvSectionNr;
    @BindView(R.id.tvDistance) TextView tvDistance;
    @BindView(R.id.tvTimeLeft) TextView tvTimeLeft;
    @BindView(R.id.tvInClip3) TextView tvInClip3;
    @BindView(R.id.tvAmmoStock3) TextView tvAmmoStock3;
    @BindView(R.id.tvInClip4) TextView tvInClip4;
    @BindView(R.id.tvAmmoStock4) TextView tvAmmoStock4;
    @BindView(R.id.tvWalkDistance) TextView tvWalkDistance;

    @BindView(R.id.tv_txtlasthit) TextView tvLastHit;
    @BindView(R.id.tv_gameduration) TextView tvGameDuration;
    @BindView(R.id.tvGameDurationMin) TextView tvGameDurationMin;
    @BindView(R.id.tvGameDurationSec) TextView tvGameDurationSec;

    @BindView(R.id.my_player_name) TextView myName;
    @BindView(R.id.my_player_health) TextView myHealth;
    @BindView(R.id.my_player_acc) TextView myAcc;
    @BindView(R.id.my_player_status) ImageView myStatus;

    @BindView(R.id.other_player_recycler_view) RecyclerView otherPlayerRecyclerView;

    @BindView(R.id.btn_map_toggle) Button btnMapToggle;
    @BindView(R.id.btn_log_back) Button btnLogBack;
    @BindView(R.id.btn_log_fwd) Button btnLogFwd;

    //constructor
    public TacDroidMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Taken here rather than in onCreateView so it is available to onResume and the event
        // handlers.
        gameData = GameData.getInstance();

        otherPlayerAdapter = new OtherPlayerAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The layout below is inflated without a parent, so root layout params from a container
        // are not applied.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tacdroid_map, null, false);
        // Binds the @BindView fields and @OnClick handlers to this layout; they stay null until
        // this line runs.
        ButterKnife.bind(this, view);

        MapsInitializer.initialize(getContext());
        mapView = view.findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        // googleMap stays null until onMapReady is called back, so every map access below checks
        // for null.
        mapView.getMapAsync(this);

        otherPlayerRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        otherPlayerRecyclerView.setAdapter(otherPlayerAdapter);
        otherPlayerAdapter.notifyDataSetChanged();

        applyConstraint = new ConstraintSet();
        resetConstraint = new ConstraintSet();

        ConstraintLayout constraintLayout = view.findViewById(R.id.tacDroidMapLayout);
        // Snapshots the current constraints twice, one copy to modify and one to restore.
        applyConstraint.clone(constraintLayout);
        resetConstraint.clone(constraintLayout);

        // Kept for the status icon lookup in the map update handler.
        context = getContext();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tacdroid, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The map entry is the current screen, so it is consumed without action; the main entry
        // swaps this fragment out of content_frame and then falls through to super.
        if (id == R.id.action_map) {
            return true;
        } else if (id == R.id.action_main) {
            // go to main tac droid fragment
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new TacDroidMainFragment())
                    .commit();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // requireNonNull makes a detached fragment fail here instead of at the title call.
        Objects.requireNonNull(getActivity()).setTitle("TacDroid Map");
        mapView.onResume();
        // Prefers the last known target over the player position, so returning to the screen shows
        // the same area it left.
        if (lastTarget != null) {
            Log.d(TAG, "onResume scrolling to lastTarget");
            scrollMapToMyLocation(lastTarget);
        } else if (gameData.getCurrentLocation() != null) {
            Log.d(TAG, "onResume scrolling to current Location");
            scrollMapToMyLocation(gameData.getCurrentLocation());
        }
        // Registration is guarded because EventBus rejects registering the same subscriber twice;
        // pairing it with onPause means events are delivered only while the fragment is visible.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Called once the async map is ready; until then map updates only refresh the text panels.
        setUpMap();
    }

    private void setUpMap() {
        // Without either location permission the map keeps its default type and settings, because
        // setMyLocationEnabled needs one of them.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Satellite imagery with a compass; the toolbar that opens external map apps is turned
        // off.
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        googleMap.getUiSettings().setCompassEnabled(true);
    }

    private void showClickLocation(LatLng latLng) {
        Toast.makeText(getContext(), "click", Toast.LENGTH_SHORT).show();
        Location mapClick = new Location("mapClick");
        mapClick.setLatitude(latLng.latitude);
        mapClick.setLongitude(latLng.longitude);
        gameData.setCurrentLocation(mapClick);
    }

    @OnClick(R.id.btn_map_toggle)
    protected void btnMapToggleClick() {
        // Alternates between the two saved constraint sets, then flips the flag so the next click
        // does the opposite.
        if (toggleMap) {
            resetEffect();
        } else {
            applyEffect();
        }
        toggleMap = !toggleMap;
    }

    public void applyEffect() {
        ConstraintLayout constraintLayout = getActivity().findViewById(R.id.tacDroidMapLayout);
        // Starting a delayed transition before applying the constraints animates the change
        // instead of jumping.
        TransitionManager.beginDelayedTransition(constraintLayout);
        // Giving mapInfoLayout a vertical weight of 1 changes how the vertical space is shared
        // with its chained siblings.
        applyConstraint.setVerticalWeight(R.id.mapInfoLayout, 1);
        applyConstraint.applyTo(constraintLayout);
    }

    public void resetEffect() {
        ConstraintLayout constraintLayout = getActivity().findViewById(R.id.tacDroidMapLayout);
        TransitionManager.beginDelayedTransition(constraintLayout);
        // Reapplies the untouched snapshot taken in onCreateView.
        resetConstraint.applyTo(constraintLayout);
    }

    @OnClick(R.id.btn_log_back)
    protected void btnLogBackClick() {
        // Steps the counter back but never below zero; these buttons are shown only in simulation
        // mode.
        if (Util.mockCount > 0) {
            Util.mockCount--;
        }
    }

    @OnClick(R.id.btn_log_fwd)
    protected void btnLogFwdClick() {
        Util.mockCount++;
    }

    /**
     * Draws a circle and a labelled marker for each other player with a known location. It is
     * called after googleMap.clear() in the map update, so it rebuilds all player overlays each
     * time.
     */
    public void drawOtherPlayer(List<OtherPlayer> allOtherPlayers) {

        LgCom comData = LgCom.getInstance();
        if (allOtherPlayers != null) {
            for (OtherPlayer player : allOtherPlayers) {
                // draw location circle
                if (player.getLocation() != null && player.getGunId() != comData.getMyGunId()) {
                    // timebound
                    long deadTime;
                    // A player counts as fresh if their timestamp is within 10 seconds of the
                    // reference time; in simulation the reference is the game timestamp so
                    // replayed data ages correctly. Example: reference 100000 ms gives deadTime
                    // 90000, so a timestamp of 95000 is fresh and 85000 is stale.
                    if (gameData.isSimulation()) {
                        // in simulation use gameData.gameTimeStamp
                        deadTime = gameData.getTimeStamp().getTime() - (10 * 1000);
                    } else {
                        // in live mode use current time as boundary
                        deadTime = new Date().getTime() - (10 * 1000);
                    }

                    // Live mode shows teammates only, so red is reached only in simulation, where
                    // every team is drawn.
                    if (gameData.isSimulation() || player.getTeamNumber() == comData.getMyTeamNr()) {
                        int myColor;
                        // A missing timestamp is treated as stale and drawn gray.
                        if (player.getTimeStamp() != null && player.getTimeStamp().getTime() > deadTime) {
                            if (player.getTeamNumber() == comData.getMyTeamNr()) {
                                // green: own team
                                myColor = Color.GREEN;
                            } else {
                                // red: other team
                                myColor = Color.RED;
                            }
                        } else {
                            // gray: last known location
                            myColor = Color.GRAY;
                        }

                        LatLng location = new LatLng(player.getLocation().getLatitude(), player.getLocation().getLongitude());
                        CircleOptions playerCircle = new CircleOptions()
                                .center(location)
                                .fillColor(myColor)
                                .radius(4);
                        // Radius 4 in metres, so the circle scales with zoom; the marker label
                        // shows the player name and hit points.
                        googleMap.addCircle(playerCircle);
                        googleMap.addMarker(new MarkerOptions()
                                .position(location)
                                .icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.custom_marker_cut, comData.getPlayerNameFromGunId(player.getGunId()) + " " + player.getHp()))));
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(BtControlMessage btControlMessage) {
        // In simulation the pending Bluetooth task is shown as a toast; otherwise the message is
        // ignored.
        if (btControlMessage.btTodo != null) {
            if (gameData.isSimulation()) {
                Toast.makeText(getContext(), "BtTodo: " + btControlMessage.btTodo.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(BtDataMessage btDataMessage) {

        LgCom comData = LgCom.getInstance();

        // update my values
        if (comData.curParam != null) {

            if (comData.curParam == null) {
                tvGameDuration.setText(R.string.game_duration);
                tvGameDurationMin.setText("n.a.");
                tvGameDurationSec.setText("");
                myHealth.setText("n.a.");
            } else {
                // During run and hide the countdown shows the run and hide time, and health shows
                // the gun start value with an R&H suffix instead of current health.
                if (Util.runHideRunning()) {
                    tvGameDuration.setText(R.string.run_hide);
                    tvGameDurationMin.setText(String.valueOf(comData.curParam.runHideMinutes));
                    tvGameDurationSec.setText(String.valueOf(comData.curParam.runHideSeconds));
                    myHealth.setText(String.valueOf(comData.gunStartParam.health) + " R&H");
                } else {
                    tvGameDuration.setText(R.string.game_duration);
                    tvGameDurationMin.setText(String.valueOf(comData.curParam.gameDurationMinutes));
                    tvGameDurationSec.setText(String.valueOf(comData.curParam.gameDurationSeconds));
                    myHealth.setText(String.valueOf(comData.curParam.health));
                }
            }

            // accuracy of the current location
            if(gameData.getCurrentLocation() != null) {
                // Accuracy is rounded to whole metres, so 12.6 is shown as 13m.
                myAcc.setText(Math.round(gameData.getCurrentLocation().getAccuracy()) + "m");
            } else {
                myAcc.setText("n.a.");
            }
        } else {
            Log.e(TAG, "Received BtDataMessage w/o curParam");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapUpdateMessage mapMessage) {

        LgCom comData = LgCom.getInstance();

        // Refreshes the player list from whatever data the adapter reads; the list itself is not
        // passed in the message.
        otherPlayerAdapter.notifyDataSetChanged();

        tvWalkDistance.setText(String.valueOf(mapMessage.getWalkingDistance()) + "m");
        tvDistance.setText(String.valueOf(mapMessage.getDistance()));
        tvTimeLeft.setText(String.valueOf(mapMessage.getTimeLeftForSectionInSec()));

        tvGameName.setText(mapMessage.getGameName());
        tvSectionNr.setText(String.valueOf(mapMessage.getSectionNr()));
        tvSectionText.setText(mapMessage.getSectionText());


        if (comData.hitTable != null) {
            if (Util.runHideRunning()) {
                tvLastHit.setText("R&H");
            } else {
                // A gun id of -1 marks that no hit is recorded yet.
                if (comData.hitTable.gunIdLastHit != -1) {
                    tvLastHit.setText(comData.getPlayerNameFromGunId(comData.hitTable.gunIdLastHit) + "(ID " + String.valueOf(comData.hitTable.gunIdLastHit) + ")");
                } else {
                    tvLastHit.setText(R.string.no_hit);
                }
            }
        }

        if (comData.curParam != null) {
            // Spaces are removed from the player name before it is shown.
            myName.setText(comData.getMyPlayerName().replaceAll(" ", ""));
            if (Util.runHideRunning()) {
                // During run and hide the start ammo from the gun type table is shown instead of
                // the live counts.
                if (comData.gunTypeTable != null) {
                    // show start ammo
                    tvInClip3.setText(String.valueOf(comData.gunTypeTable.gun3StartAmmoInClip));
                    // The stock is combined as high * 256 + low from the values Util.byteToInt
                    // returns; high 1 and low 44 give 300.
                    int ammoStock = Util.byteToInt(comData.gunTypeTable.gun3StartAmmoHighByte) * 256 + Util.byteToInt(comData.gunTypeTable.gun3StartAmmoLowByte);
                    tvAmmoStock3.setText("(" + String.valueOf(ammoStock) + ")");
                    // show start ammo
                    tvInClip4.setText(String.valueOf(comData.gunTypeTable.gun4StartAmmoInClip));
                    ammoStock = Util.byteToInt(comData.gunTypeTable.gun4StartAmmoHighByte) * 256 + Util.byteToInt(comData.gunTypeTable.gun4StartAmmoLowByte);
                    tvAmmoStock4.setText("(" + String.valueOf(ammoStock) + ")");
                } else {
                    tvInClip3.setText("x");
                    tvAmmoStock3.setText("y");
                    tvInClip4.setText("x");
                    tvAmmoStock4.setText("y");
                }
            } else {
                // Live counts for gun types 3 and 4 use the same high * 256 + low rule, here with
                // low added first.
                tvInClip3.setText(String.valueOf(comData.curParam.gT3AInClip));
                int ammoStock = (Util.byteToInt(comData.curParam.gT3AStockLowByte));
                ammoStock += (Util.byteToInt(comData.curParam.gT3AStockHighByte)) * 256;
                tvAmmoStock3.setText("(" + String.valueOf(ammoStock) + ")");
                tvInClip4.setText(String.valueOf(comData.curParam.gT4AInClip));
                ammoStock = Util.byteToInt(comData.curParam.gT4AStockHighByte) * 256 + Util.byteToInt(comData.curParam.gT4AStockLowByte);
                tvAmmoStock4.setText("(" + String.valueOf(ammoStock) + ")");
            }
        }

        // In simulation the duration and health come from the map message and overwrite what a
        // BtDataMessage set; the log step buttons are shown only in this mode.
        if (gameData.isSimulation()) {
            if (Util.runHideRunning()) {
                if (comData.gunStartParam != null) {
                    myHealth.setText(String.valueOf(comData.gunStartParam.health) + " R&H");
                } else {
                    myHealth.setText("n.a.");
                }
                tvGameDuration.setText("Run&Hide: ");
                tvGameDurationMin.setText(String.valueOf(mapMessage.getRunHideMinutes()));
                tvGameDurationSec.setText(String.valueOf(mapMessage.getRunHideSeconds()));
            } else {

                tvGameDuration.setText("Duration: ");
                tvGameDurationMin.setText(String.valueOf(mapMessage.getGameDurationMinutes()));
                tvGameDurationSec.setText(String.valueOf(mapMessage.getGameDurationSeconds()));
                myHealth.setText(comData.curParam != null ? String.valueOf(comData.curParam.health) : "n.a.");
            }

            btnLogBack.setVisibility(View.VISIBLE);
            btnLogFwd.setVisibility(View.VISIBLE);
        } else {
            btnLogBack.setVisibility(View.INVISIBLE);
            btnLogFwd.setVisibility(View.INVISIBLE);
        }

        if (gameData.getLastServerUpdate() != null && gameData.getTimeStamp() != null) {
            // Seconds since the last server update, by integer division, so 5999 ms counts as 5
            // and stays online while 6000 ms counts as 6 and shows offline.
            long timeDiff = (gameData.getTimeStamp().getTime() - gameData.getLastServerUpdate().getTime()) / 1000;
            if (timeDiff > 5) {
                myStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.offline));
            } else {
                myStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.online));
            }
        }

        // draw map
        if (googleMap != null) {

            // Removes every circle, marker and polyline, so each message redraws the whole map
            // from its own data.
            googleMap.clear();

            // draw target circle
            if (mapMessage.getTarget() != null) {
                // In live mode the camera moves only when the target changes, so the user can pan
                // freely between updates; in simulation the camera follows the player further
                // down.
                if (!mapMessage.getSimulation()) {
                    if (lastTarget == null || !lastTarget.equals(mapMessage.getTarget())) {
                        scrollMapToMyLocation(mapMessage.getTarget());
                    }
                }
                lastTarget = mapMessage.getTarget();

                LatLng location = new LatLng(mapMessage.getTarget().getLatitude(), mapMessage.getTarget().getLongitude());
                // Radius is in metres; a proximity distance of 0 falls back to 8.
                int Radius = mapMessage.getProximityDistance();
                if (Radius == 0) {
                    Radius = 8;
                }
                // The AND keeps the red colour channels and caps alpha at 0x55, making the target
                // area translucent.
                CircleOptions targetCircle = new CircleOptions()
                        .center(location)
                        .fillColor(Color.RED & 0x55ffffff)
                        .radius(Radius);
                googleMap.addCircle(targetCircle);
            }

            // mock mode or live mode draw its own player
            if (gameData.getCurrentLocation() != null) {
                // The own position is a 5 metre translucent green circle, with a line to the
                // target when a target exists.
                CircleOptions myCircle = new CircleOptions()
                        .center(new LatLng(gameData.getCurrentLocation().getLatitude(), gameData.getCurrentLocation().getLongitude()))
                        .fillColor(Color.GREEN & 0x70ffffff)
                        .radius(5);
                googleMap.addCircle(myCircle);

                if (mapMessage.getTarget() != null) {
                    LatLng mylocation = new LatLng(gameData.getCurrentLocation().getLatitude(), gameData.getCurrentLocation().getLongitude());

                    //draw line
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .width(5)
                            .color(Color.GREEN)
                            .add(new LatLng(mapMessage.getTarget().getLatitude(), mapMessage.getTarget().getLongitude()))
                            .add(mylocation);

                    googleMap.addPolyline(polylineOptions);
                }
            }
        }

        // Everything below draws on the map, which may not be ready yet.
        if (googleMap == null) return;

        // In simulation the device location dot is turned off, since positions come from the
        // simulated data, and the camera follows the simulated location and heading.
        if (mapMessage.getSimulation()) {
            // mock mode
            if (googleMap.isMyLocationEnabled()) {
                // The permission check must pass before setMyLocationEnabled; returning here also
                // skips the trace, players and special objects for this update.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                googleMap.setMyLocationEnabled(false);
            }

            scrollMapToMyLocationWithBearing(gameData.getCurrentLocation());
        }

        // draw loc trace
        if (mapMessage.getLocTrace() != null && mapMessage.getLocTrace().size() > 1) {
            PolylineOptions locTraceOptions = new PolylineOptions()
                    .width(3)
                    .color(Color.YELLOW);
            locTraceOptions.addAll(mapMessage.getLocTrace());
            googleMap.addPolyline(locTraceOptions);
        }

        // draw other player
        drawOtherPlayer(gameData.getOtherPlayers());

        // draw special objects
        if (mapMessage.getSpecialObjects() != null) {
            for (SpecialObject specialObject : mapMessage.getSpecialObjects()) {
                // Hidden objects get no marker; types other than radioactive and med kit keep the
                // default marker icon.
                if (specialObject.getVisibility()) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(specialObject.getLocation().getLatitude(), specialObject.getLocation().getLongitude()));
                    Marker newMarker = googleMap.addMarker(markerOptions);
                    if (specialObject.getType() == SpecObjType.RADIOACTIVE) {
                        newMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.radiation)));
                    } else if (specialObject.getType() == SpecObjType.MED_KIT) {
                        newMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.redcross)));
                    }
                }
            }
        }
    }

    /**
     * Returns a copy of the drawable with the text drawn in red in its centre, used as a player
     * marker icon.
     */
    private Bitmap writeTextOnDrawable(int drawableId, String text) {

        // The decoded resource is copied as a mutable ARGB_8888 bitmap because a Canvas can only
        // draw into a mutable bitmap.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);

        Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        // Starts at 11 dp; the measured bounds decide whether a smaller size is needed.
        paint.setTextSize(convertToPixels(getContext(), 11));

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        Canvas canvas = new Canvas(bm);

        //If the text is bigger than the canvas , reduce the font size
        if (textRect.width() >= (canvas.getWidth() - 4))     //the padding on either sides is considered as 4, so as to appropriately fit in the text
            paint.setTextSize(convertToPixels(getContext(), 7));        //Scaling needs to be used for different dpi's

        //Calculate the positions
        int xPos = (canvas.getWidth() / 2) - 2;     //-2 is for regulating the x position offset
        //"- ((paint.descent() + paint.ascent()) / 2)" is the distance from the baseline to the center.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));

        canvas.drawText(text, xPos, yPos, paint);
        return bm;
    }

    /**
     * Converts dp to pixels with round-half-up: 11 dp at density 1.5 gives 16.5 + 0.5 = 17 px, and
     * at density 2.0 gives 22.5, truncated to 22.
     */
    public int convertToPixels(Context context, int nDP) {
        final float conversionScale = context.getResources().getDisplayMetrics().density;
        return (int) ((nDP * conversionScale) + 0.5f);
    }

    private void scrollMapToMyLocation(Location location) {
        // Does nothing for a null location or before the map is ready; zoom 17 shows a few streets
        // around the point.
        if (location != null && googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17.0f));
        }
    }

    private void scrollMapToMyLocationWithBearing(Location location) {
        if (location != null && googleMap != null) {
            // Same zoom with no tilt, but rotated to the location's bearing so the map turns with
            // the player's heading.
            CameraPosition cameraPosition = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 17.0f, 0, location.getBearing());
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void update(Observable o, Object arg) {
    }
}
