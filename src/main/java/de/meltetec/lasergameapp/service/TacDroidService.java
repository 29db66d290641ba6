/*
 * Runs the TacDroid game mode as a foreground service. onStartCommand marks the mode in GameData,
 * connects a Google API client for fused location and, outside simulation, an MQTT broker, then
 * loads sound effects and installs a TTS progress listener before starting the game. Each
 * MapUpdateMessage on the EventBus publishes this player's state over MQTT, and messages arriving
 * on the same topic update the OtherPlayer records in GameData. Finished speech, detected motion
 * and service control messages become BtControlMessage posts for the Bluetooth side.
 * shutDownService undoes the setup and nulls sensorManager, which onDestroy checks to tell whether
 * cleanup has already run.
 */
package de.meltetec.lasergameapp.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Const;
import de.meltetec.lasergameapp.Utils.Logs.GameLog;
import de.meltetec.lasergameapp.Utils.Logs.OtherPlayer;
import de.meltetec.lasergameapp.Utils.enums.Action;
import de.meltetec.lasergameapp.Utils.enums.BtTodo;
import de.meltetec.lasergameapp.Utils.enums.PttEventType;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.Messages.BtControlMessage;
import de.meltetec.lasergameapp.model.Messages.BtDataMessage;
import de.meltetec.lasergameapp.model.Messages.MapUpdateMessage;
import de.meltetec.lasergameapp.model.Messages.MqttEventMessage;
import de.meltetec.lasergameapp.model.Messages.PttButtonMessage;
import de.meltetec.lasergameapp.model.Messages.ServiceControlMessage;
import de.meltetec.lasergameapp.model.Messages.SoundMessage;
import de.meltetec.lasergameapp.model.Messages.VoiceMessage;
import de.meltetec.lasergameapp.model.PttEvent;
import de.meltetec.lasergameapp.view.ui.main.MainActivity;

import java.util.Date;
import java.util.HashMap;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TacDroidService extends AbstractService implements SensorEventListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		LocationListener, MqttCallback {

	protected GoogleApiClient mGoogleApiClient;
	protected LocationRequest mLocationRequest;
	private SensorManager sensorManager;
	/**
	 * Time of the last motion that was accepted as a hit. It is set at start, so shaking in the
	 * first 3000 ms after start is ignored.
	 */
	private long lastSensorUpdate;
	private TextToSpeech tts;
	/**
	 * Armed with SKIP_SECTION when the utterance of that id finishes speaking; the next PTT button
	 * press consumes it and sets it back to null.
	 */
	private PttEvent pttEvent;

	// Anzahl an MaximaL verwalteten Sounds ist 10
	private SoundPool soundPool;
	/**
	 * Maps Const sound keys to the sound ids that SoundPool.load returned; playSound and
	 * RADIATION_DEMO look sounds up here.
	 */
	private HashMap<Integer, Integer> soundsMap;
	// The stream that play gave for each sound id, which stop needs.
	private HashMap<Integer, Integer> streamsMap = new HashMap<>();

	private GameLog gameLog;

	// MQTT
	private MqttAndroidClient mqttClient;
	final String serverUri = "tcp://iot.eclipse.org:1883";
	/**
	 * The service publishes to and subscribes to this one topic, so it also receives its own
	 * messages; messageArrived tells them apart by gun id.
	 */
	private String topic = "TacDroid";


	private final String TAG = "TacDroidService";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Setup order matters: the location request must exist before onConnected calls
	 * startLocationUpdates, and every listener registered here is released again in
	 * shutDownService.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand()");

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		lastSensorUpdate = System.currentTimeMillis();

		// connect() is asynchronous; onConnected or onConnectionFailed reports the result later.
		buildGoogleApiClient();
		mGoogleApiClient.connect();

		gameData = GameData.getInstance();
		gameLog = GameLog.getInstance();

		// Exactly one game mode is flagged as active: TacDroid on, LaserDroid off.
		gameData.setLaserDroidEnabled(false);
		gameData.setTacDroidEnabled(true);

		// In simulation no MQTT client and no location request are created, so mqttClient stays
		// null and onLocationChanged ignores fixes.
		if (!gameData.isSimulation()) {
			connectMqtt();

			createLocationRequest();
			checkLocationEnabled();

			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Permission noch nicht gegeben.
			}
			// connect() answers later, in onConnected, which reads the last location then.
			if (mGoogleApiClient.isConnected()) {
				Location lastLoc = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
				gameData.setCurrentLocation(lastLoc );
			}
		}

		// The TextToSpeech instance is shared through GameData; installing the listener replaces
		// any earlier progress listener on it.
		tts = GameData.getInstance().tts;
		setTtsUtteranceListener(tts);

		// Sound pool for soundeffects
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		// Each load runs asynchronously and returns the id that playSound later passes to
		// SoundPool.play.
		soundsMap = new HashMap<>();

		//LOW
		soundsMap.put(Const.GEIGER_LOW, soundPool.load(this, R.raw.geigerlow, 1));

		//HIGH
		soundsMap.put(Const.GEIGER_HIGH, soundPool.load(this, R.raw.geigerhigh, 1));

		//EXTREME
		soundsMap.put(Const.GEIGER_EXTREME, soundPool.load(this, R.raw.geigerextreme, 1));

		//POSITIVE_SCAN
		soundsMap.put(Const.POSITIVE_BEEP, soundPool.load(this, R.raw.positive_beep, 1));

		//NEAR_MISS
		soundsMap.put(Const.ERROR, soundPool.load(this, R.raw.error, 1));

		//SCAN
		soundsMap.put(Const.BEEP_BEEP, soundPool.load(this, R.raw.beep_beep, 1));

		soundsMap.put(Const.POSITIVE, soundPool.load(this, R.raw.positive, 1));

		soundsMap.put(Const.NEGATIVE, soundPool.load(this, R.raw.negative, 1));

		soundsMap.put(Const.FMEDKIT1, soundPool.load(this, R.raw.fmedkit, 1));


		// Registers this service as a preference listener; shutDownService unregisters it.
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
		// Clears any SKIP_SECTION left from a previous run so that the first PTT press of a new
		// run is not swallowed.
		pttEvent = null;

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, Const.CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_stat_ic_launcher_web)
				.setContentTitle("TacDroid läuft")
				.setContentText("Klicke hier um TacDroid zu öffnen!");
		Intent resultIntent = new Intent(this, MainActivity.class);
		// The extra travels with the intent to MainActivity when the notification is tapped.
		resultIntent.putExtra("fragment", "tacdroid");
		// FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 take over this
		// intent's extras.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		// Running in the foreground keeps the service alive while the game runs; the notification
		// id is 303.
		startForeground(303, mBuilder.build());

		startGameIfNotRunning(true);

		//if finished, then get destroyed.
		return START_NOT_STICKY;
	}

	/**
	 * sensorManager doubles as a marker: it is non-null only between onStartCommand and
	 * shutDownService.
	 */
	@Override
	public void onDestroy() {
		// Stopped by the system instead of STOP_GAME: release what shutDownService releases.
		if (sensorManager != null) shutDownService();
		super.onDestroy();
	}

	/**
	 * Shuts down MQTT first, then sensors, location, sounds and preferences, clears the game
	 * flags, tells Bluetooth to cancel and disconnect, and finally stops the service. The
	 * resulting onDestroy finds sensorManager null and does not repeat this work.
	 */
	private void shutDownService() {
		Log.d(TAG, "### SHUTDOWN SERVICE ####");
		disconnectMqtt();

		sensorManager.unregisterListener(this);
		sensorManager = null;


		// Location updates are removed only while the client is connected, because the fused API
		// needs a connected client.
		if(mGoogleApiClient.isConnected() ) {
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
		}
		mGoogleApiClient.disconnect();
		soundPool.release();

		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);

		gameData.setUploadRunning(false);
		gameData.setGameRunning(false);

		BtControlMessage btControlMessage = new BtControlMessage();
		btControlMessage.cancelBtThread = true;
		btControlMessage.disconnectBt = true;
		EventBus.getDefault().post(btControlMessage);

		// Unregistering from the EventBus also ends the MQTT reconnect loop, which checks this
		// registration before each retry.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		notificationManager.cancel(NOTIFICATION);

		stopSelf();
	}

	private void connectMqtt() {
		Log.d(TAG, "connectMqtt...");
		// A freshly generated id makes each start connect as a new client.
		String clientId = MqttClient.generateClientId();
		// The broker is the setting "broker"; serverUri is its default.
		mqttClient = new MqttAndroidClient(this, PreferenceManager.getDefaultSharedPreferences(this).getString("broker", serverUri), clientId);
		try {
			IMqttToken token = mqttClient.connect();
			// The callback is set right after connect so that messageArrived and connectionLost
			// reach this service.
			mqttClient.setCallback(this);

			// Subscribing happens only after the connection succeeds, because subscribe needs a
			// connected client.
			token.setActionCallback(new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					Log.d(TAG, "MQTT connection success.");
					subscribeMqtt(topic);
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					Log.d(TAG, "MQTT connection failed. Trying again...");
					// The same client connects again after 5 s, as long as this service's game runs.
					new Handler().postDelayed(() -> {
						if (!EventBus.getDefault().isRegistered(TacDroidService.this)) return;
						try {
							// Here this is the anonymous action listener, so a retry reports back
							// to the same onSuccess and onFailure: it subscribes on success or
							// schedules another try 5 s later on failure.
							mqttClient.connect(null, this);
						} catch (MqttException e) {
							Log.d(TAG, "MQTT connection exception.");
						}
					}, 5000);
				}
			});

		} catch (MqttException e) {
			Log.d(TAG, "MQTT connection exception.");
		}
	}

	/**
	 * Releases the Android MQTT service resources, then disconnects; the client is closed only
	 * once the disconnect succeeds. mqttClient is null in simulation, where connectMqtt never ran.
	 */
	private void disconnectMqtt() {
		Log.d(TAG, "##### DISCONNECT MQTT");
		try {
			if (mqttClient != null) {
				mqttClient.unregisterResources();
				mqttClient.disconnect().setActionCallback(new IMqttActionListener() {
					@Override
					public void onSuccess(IMqttToken asyncActionToken) {
						mqttClient.close();
						Log.d(TAG, "Disconnect MQTT success.");
					}

					@Override
					public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
						Log.d(TAG, "Disconnect MQTT failed. Don't care.");
					}
				});
			}
		} catch (Exception e) {
			Log.e(TAG, "disconnectMqtt: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}


	private void subscribeMqtt(String topic) {
		Log.d(TAG, "subscribe Mqtt");
		try {
			// QoS 1 asks the broker for at-least-once delivery, so the same update may arrive
			// twice.
			mqttClient.subscribe(topic, 1).setActionCallback(new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					Log.d(TAG, "Mqtt Subscription success");
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					Log.d(TAG, "Mqtt Subscription failed.");
				}
			});
		} catch (MqttException e) {
			Log.e(TAG, "Mqtt exception: " + e.getMessage());
		}

	}

	/**
	 * Serialises the event with Gson into UTF-8 JSON; any failure is logged and that update is
	 * dropped without a retry.
	 */
	private void publishMqtt(String topic, MqttEventMessage mqttEventMessage) {
		try {
			Gson gson = new Gson();
			String json = gson.toJson(mqttEventMessage);
			byte[] encodedPayload;
			encodedPayload = json.getBytes("UTF-8");
			MqttMessage message = new MqttMessage(encodedPayload);

			mqttClient.publish(topic, message);
		} catch (Exception e) {
			Log.e(TAG, "Error in publishMqtt: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Nothing reconnects after a lost connection; the retry in connectMqtt covers only failed
	 * connect attempts.
	 */
	@Override
	public void connectionLost(Throwable cause) {
		Log.e(TAG, "MQTT Connection Lost! doing nothing now...");
	}

	/**
	 * Sorts each message by gun id: the echo of this player's own message records that the broker
	 * relays it, another nonzero id updates that player's record, and id 0 is only logged.
	 */
	@Override
	public void messageArrived(String tpc, MqttMessage message) {

		MqttEventMessage mqttEventMessage;

		try {
			Gson gson = new Gson();
			mqttEventMessage = gson.fromJson(message.toString(), MqttEventMessage.class);

			// Receiving the echo of one's own publish stands in for a server acknowledgement.
			if (mqttEventMessage.getGunId() == lgCom.getMyGunId()) {
				// EIGENE UPDATES AUFS SERVERUPDATE SETZEN.
				gameData.setLastServerUpdate(new Date());
			} else if (mqttEventMessage.getGunId() != 0) {
				// ANDERE WAFFEN
				OtherPlayer otherPlayer = gameData.getOtherPlayerById(mqttEventMessage.getGunId());
				// An unknown gun id gets a new OtherPlayer record, so later messages from it
				// update that record.
				if (otherPlayer == null) {
					Log.e(TAG, "otherPlayer war null, hätte beim GameStart angelegt werden sollen in AbstractService gameStart.");
					otherPlayer = new OtherPlayer(mqttEventMessage.getGunId());
					gameData.getOtherPlayers().add(otherPlayer);
				}

				// Announcements are checked before the fields below are overwritten, since they
				// compare the stored values with the incoming ones. Example: stored HP "45" and
				// incoming "0" announces that the player is out; stored "n.a." stays silent.
				if (mqttEventMessage.gettNr() == lgCom.getMyTeamNr()) {
					// Spielernamen und raus bei Mitspieler
					if (!otherPlayer.getHp().equals("0") && mqttEventMessage.getHp().equals("0") && !otherPlayer.getHp().equals("n.a.")) {
						EventBus.getDefault().post(new VoiceMessage(lgCom.getPlayerNameFromGunId(mqttEventMessage.getGunId()) + " ist raus.", false));
					}
					// Only a change from 0 to 1 is spoken. Example: stored 0 and incoming 1
					// announces once; a later 1 finds 1 stored and stays silent.
					if (otherPlayer.getPosReached() == 0 && mqttEventMessage.getPosReached() == 1) {
						EventBus.getDefault().post(new VoiceMessage(lgCom.getPlayerNameFromGunId(mqttEventMessage.getGunId()) + " hat Ziel erreicht.", false));
						otherPlayer.setPosReached(1);
					} else {
						otherPlayer.setPosReached(mqttEventMessage.getPosReached());
					}
				}

				// Location, HP and the other fields are copied for every other player, teammate or
				// not.
				Location location = new Location("mqtt");
				location.setLatitude(mqttEventMessage.getLatitude());
				location.setLongitude(mqttEventMessage.getLongitude());
				otherPlayer.setLocation(location);
				otherPlayer.setHp(mqttEventMessage.getHp());
				// The timestamp is the sender's clock in epoch milliseconds; lastServerUpdate
				// records this device's receive time.
				otherPlayer.setTimeStamp(new Date(mqttEventMessage.getTime()));
				otherPlayer.setNumber(mqttEventMessage.getpNr());
				otherPlayer.setTeamNumber(mqttEventMessage.gettNr());
				otherPlayer.setHits(mqttEventMessage.getHits());
				otherPlayer.setLastServerUpdate(new Date());
			} else {
				Log.e(TAG, "received mqtt with gunId 0");
			}

		} catch (Exception e) {
			Toast.makeText(this, "JSONException", Toast.LENGTH_SHORT).show();
			Log.e(TAG, "mqtt parse error: " + e);
			return;
		}
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	/**
	 * Publishes this player's current state each time the map updates; nothing is sent in
	 * simulation.
	 */
	@Subscribe
	public void onEvent(MapUpdateMessage message){
		try {
			if (gameData.isSimulation()) {
				return;
			}
			MqttEventMessage mqttEventMessage = new MqttEventMessage();
			// The HP field carries "n.a." before parameters exist, "R&H" while a run-and-hide time
			// is set (for example runHideSeconds 30), and otherwise the health number as text.
			if (lgCom.curParam == null) {
				mqttEventMessage.setHp("n.a.");
			} else if (lgCom.curParam.runHideSeconds > 0 || lgCom.curParam.runHideMinutes > 0) {
				mqttEventMessage.setHp("R&H");
			} else {
				mqttEventMessage.setHp(String.valueOf(lgCom.curParam.health));
			}
			// Before the first fix getCurrentLocation() is null; the resulting exception is caught
			// below and no update is sent.
			mqttEventMessage.setLatitude(gameData.getCurrentLocation().getLatitude());
			mqttEventMessage.setLongitude(gameData.getCurrentLocation().getLongitude()	);
			mqttEventMessage.setGunId(lgCom.getMyGunId());
			mqttEventMessage.setTime(new Date().getTime());
			mqttEventMessage.setpNr(lgCom.getMyPlayerNumber());
			mqttEventMessage.settNr(lgCom.getMyTeamNr());
			mqttEventMessage.setPosReached(message.getPosReached());

			// Hit data is attached only once a hit table exists.
			if (lgCom.hitTable != null) {
				mqttEventMessage.lastH = lgCom.hitTable.gunIdLastHit;
				mqttEventMessage.setHits(lgCom.getHittableList());
			}
			publishMqtt(topic, mqttEventMessage);
		} catch (Exception e) {
			Log.e(TAG, "Error in onEvent MapUpdateMessage: " + e);
		}
	}

	@Override
	@Subscribe
	public void onEvent(ServiceControlMessage serviceControlMessage) {
		Log.d(TAG, "ServiceControlMessage empfangen.");
		if (serviceControlMessage.getAction() == Action.START_MOTION) {
			// Motion detection runs only between START_MOTION and STOP_MOTION.
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		} else if (serviceControlMessage.getAction() == Action.STOP_MOTION) {
			sensorManager.unregisterListener(this);
		} else if (serviceControlMessage.getAction().equals(Action.MEDKIT)) {
			// Med kit and shield reuse the inherited handleAction, keyed by the localised string.
			handleAction(getString(R.string.med_kit));
		} else if (serviceControlMessage.getAction().equals(Action.SHIELD)) {
			handleAction(getString(R.string.shield));
		} else if (serviceControlMessage.getAction().equals(Action.START_GAME)) {
			startGameIfNotRunning(true);
		} else if (serviceControlMessage.getAction() == Action.STOP_GAME) {
			if (gameData.isGameRunning()) {
				// Directly: an event posted from inside this handler would wait until shutDownService() has unregistered.
				onEvent(new VoiceMessage("Spiel beendet.", true));
			}
			gameData.setUploadRunning(false);
			gameData.setGameRunning(false);

			BtControlMessage btControlMessage = new BtControlMessage();
			btControlMessage.cancelBtThread = true;
			btControlMessage.disconnectBt = true;
			EventBus.getDefault().post(btControlMessage);

			shutDownService();
		} else {
			// DO NOTHING
		}
	}

	/**
	 * Runs on the main thread. Timing fields are copied whenever a start time is present, while
	 * the game log header is written only for a new game.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BtDataMessage btDataMessage) {
		if (btDataMessage.startTime != null) {
			gameData.setStartTime(btDataMessage.startTime);
			gameData.setRunHideAtStartInMs(btDataMessage.runHideAtStartInMs);
			gameData.setGameDurationInMs(btDataMessage.gameDurationInMs);
		}
		if (btDataMessage.isNewGame && btDataMessage.startTime != null) {
			gameLog.setStartTime(btDataMessage.startTime);
			gameLog.setMyPlayerName(lgCom.getMyPlayerName());
			gameLog.setMyTeamName(lgCom.getTeamNameByNumber(lgCom.getMyTeamNr()));
		}
	}

	/** In a section that waits for it (pttEvent SKIP_SECTION), the gun's button goes on to the next one. */
	@Override
	@Subscribe
	public void onEvent(PttButtonMessage pttButtonEvent) {
		// A pending SKIP_SECTION consumes exactly one button press: it sets the skip flag in
		// GameData and disarms itself, so the next press goes to the inherited handler again.
		if (pttEvent != null && pttEvent.pttEventType == PttEventType.SKIP_SECTION) {
			gameData.setSkipSection(true);
			pttEvent = null;
		} else {
			super.onEvent(pttButtonEvent);
		}
	}

	@Subscribe
	public void onEvent(SoundMessage message) {
		// Stopping before playing lets one message swap sounds, for example stop GEIGER_LOW and
		// play GEIGER_HIGH. A sound that never played has no stream and is skipped.
		if (message.stopSoundId != null) {
			stopSound(streamsMap.get(message.stopSoundId));
		}
		if (message.playSoundId != null) {
			playSound(message.playSoundId);
		}
	}

	/**
	 * Plays once (loop 0) at full volume on both channels with priority 1 and normal rate, and
	 * keeps only the newest stream per sound, so only that one can be stopped. soundId must be a
	 * key loaded in onStartCommand; an unknown key would unbox null.
	 */
	private void playSound(int soundId) {
		streamsMap.put(soundId, soundPool.play(soundsMap.get(soundId), 1, 1, 1, 0, 1f));
	}




    @Override
    public void onAccuracyChanged(Sensor sensor, int acc) {
    }

    /**
     * Returning null means clients cannot bind; the service is driven only by start intents and
     * EventBus messages.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



	public void stopSound(Integer streamId) {
		if (streamId != null) {
			soundPool.stop(streamId);
		}
	}

	/**
	 * The utterance id given when speech is queued picks the follow-up once speaking finishes. The
	 * checks are independent ifs, so an id matching none of them does nothing.
	 */
	public void setTtsUtteranceListener(TextToSpeech textToSpeech) {
		textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

			@Override
			public void onStart(String utteranceId) {
			}

			@Override
			public void onDone(String utteranceId) {
				// Hit, near miss and reset are forwarded to Bluetooth only after the matching
				// announcement has been fully spoken.
				if (utteranceId.equals(getString(R.string.HIT))) {
					BtControlMessage btControlMessage = new BtControlMessage(BtTodo.HIT);
					EventBus.getDefault().post(btControlMessage);
				}
				if (utteranceId.equals(getString(R.string.NEAR_MISS))) {
					BtControlMessage btControlMessage = new BtControlMessage(BtTodo.NEARMISS);
					EventBus.getDefault().post(btControlMessage);
				}
				if (utteranceId.equals(getString(R.string.RESET))) {
					BtControlMessage btControlMessage = new BtControlMessage(BtTodo.RESET);
					EventBus.getDefault().post(btControlMessage);
				}

				if (utteranceId.equals(PttEventType.SKIP_SECTION.toString())) {
					pttEvent = new PttEvent(PttEventType.SKIP_SECTION);
				}
				if (utteranceId.equals(PttEventType.RADIATION_DEMO.toString())) {
					playSound(Const.GEIGER_LOW);
				}
				// This message is built with the no-argument constructor and the btTodo field set
				// directly.
				if (utteranceId.equals(BtTodo.EMPTY_AMMO.toString())) {
					BtControlMessage btControlMessage = new BtControlMessage();
					btControlMessage.btTodo = BtTodo.EMPTY_AMMO;
					EventBus.getDefault().post(btControlMessage);
				}
			}

			@Override
			public void onError(String utteranceId) {
			}
		});
	}

	//*****************************************************
	//	Location Updates
	//*********************************************************************************
	@Override
	public void onConnected(Bundle bundle) {
		// A last known location is fetched only if none is stored yet, and its own fix time
		// becomes the last update time.
		Location location = gameData.getCurrentLocation();
		if(location == null){
			Log.d(TAG, "onConnected() Location null");

			// If either permission is missing it returns here, so location updates are not started
			// either.
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				Log.e(TAG, "onConnected() Permissions für Location nicht gegeben.");
				return;
			}
			Log.d(TAG, "onConnected() Permissions für Location sind gegeben.");
			gameData.setCurrentLocation(LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient));
			if (gameData.getCurrentLocation() != null) {
				gameData.setLastLocationUpdate(new Date(gameData.getCurrentLocation().getTime()));
			} else {
				Log.e(TAG, "Location ist NULL nach getLastLocation()");
			}
		}
		// Location updates are requested on every connect outside simulation, even when a location
		// already existed.
		if (!gameData.isSimulation()) {
			Log.d(TAG, "keine Simulation, starte Location Updates falls kein Debug");
			startLocationUpdates();
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		// Only reported; there is no reconnect attempt.
		Toast.makeText(this, "Connection to Google Api failed", Toast.LENGTH_SHORT).show();
		Log.e(TAG, "Connection to Google Api failed");
	}

	/**
	 * A new client is built on every start, with this service receiving both connection callbacks.
	 */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}

	/**
	 * Only the GPS provider is checked. If it is off, the settings screen opens without waiting
	 * for the user; FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
	 * context.
	 */
	protected void checkLocationEnabled() {
		Log.d(TAG, "checkLocationEnabled()");
		LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		boolean providerEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if(!providerEnabled) {
			Log.e(TAG, "LocationProvider ist nicht aktiviert. Schicke Intent.");
			Toast.makeText(this, "Location-Provider nicht aktiviert. Bitte aktivieren.", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
		}
	}

	/**
	 * Requests high-accuracy fixes at the interval inherited from AbstractService.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLIS);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	protected void startLocationUpdates() {
		// Unlike onConnected, this returns only when both permissions are missing; either one is
		// enough to request updates.
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			Log.e(TAG, "######### LOCATION PERMISSION NOT AVAILABLE IN TACDROID-SERVICE !!!!!!!");
			Toast.makeText(this, "Keine Location-Permission. Spiel nicht möglich.", Toast.LENGTH_SHORT).show();
			return;
		}

		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, mLocationRequest, this);
	}

	//*********************************************************************************
	// Tacdroid Sensor

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		final Sensor sensor = sensorEvent.sensor;
		// Only accelerometer events are handled, the only sensor this service registers.
		if(sensor.getType() == Sensor.TYPE_ACCELEROMETER){
			getAccelerometer(sensorEvent);
		}
	}

	private void getAccelerometer(SensorEvent event) {
		float[] values = event.values;
		// Movement
		float x = values[0];
		float y = values[1];
		float z = values[2];

		long currentTime = System.currentTimeMillis();
		// This is the squared magnitude relative to g squared. At rest (0, 0, 9.81) it gives 1.0,
		// while (6, 0, 9.81) gives (36 + 96.2) / 96.2 ≈ 1.37, which passes the 1.3 threshold. That
		// threshold equals about 1.14 g.
		float acceleration = (x * x + y * y  + z * z)  / (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);

		if (acceleration >= 1.3) {
			// lastSensorUpdate moves only on accepted hits, so continuous shaking triggers at most
			// one hit every 3000 ms.
			if ((currentTime - lastSensorUpdate) < 3000) {
				return;
			}
			lastSensorUpdate = currentTime;

			Toast.makeText(this, "MOTION!", Toast.LENGTH_SHORT).show();

			// Motion sends the same HIT to Bluetooth as the HIT utterance does.
			EventBus.getDefault().post(new BtControlMessage(BtTodo.HIT));		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Fixes are ignored in simulation. The accuracy, which Location gives in metres, is stored
		// rounded as text, for example 7.6 becomes "8".
		if(!gameData.isSimulation() ){
			gameData.setCurrentLocation(location);
			gameData.setLastLocationUpdate(new Date());
			gameData.setGpsAccuracy(String.valueOf(Math.round(location.getAccuracy())));
		}
	}
}
