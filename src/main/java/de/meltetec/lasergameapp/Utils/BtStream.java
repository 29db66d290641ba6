/*
 * Keeps one Bluetooth RFCOMM link to the gun and runs a request and reply protocol over it.
 * connectBt opens the socket and streams, and beginListenForData then starts a thread that passes
 * each chunk it reads to addResponse, which collects bytes until an end byte arrives and moves the
 * finished reply into gunResponse. Each synchronized request method clears the old reply, sends a
 * command framed by the shared LgCom singleton, waits on this object's monitor for up to 500 ms,
 * then un-escapes gunResponse and parses it by fixed byte offsets into a model object. Actions
 * such as medKit or hitPlayer chain two requests: they read the current parameters, change some
 * fields and write the whole set back. Results come back as return values, are cached on LgCom,
 * and are posted as EventBus messages.
 */
package de.meltetec.lasergameapp.Utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.util.Log;

import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.GunData.LgCurrentParameter;
import de.meltetec.lasergameapp.model.GunData.LgGunInfo;
import de.meltetec.lasergameapp.model.GunData.LgGunTypeTable;
import de.meltetec.lasergameapp.model.GunData.LgHitTable;
import de.meltetec.lasergameapp.model.GunData.LgHitTableItem;
import de.meltetec.lasergameapp.model.GunData.LgPlayerTable;
import de.meltetec.lasergameapp.model.GunData.LgPlayerTableItem;
import de.meltetec.lasergameapp.model.GunData.LgStartParameter;
import de.meltetec.lasergameapp.model.Messages.BtDataMessage;
import de.meltetec.lasergameapp.model.Messages.PttButtonMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Reply handling rests on a single monitor. The request methods, the parsers and addResponse all
 * synchronize on this instance, and wait/notify on it is the only signal that a reply has arrived.
 * wait releases the monitor, and gunResponse is one shared buffer, so replies are only matched to
 * the right request when requests are issued one at a time. A request that enters during another
 * request's wait clears the reply that the other request is waiting for. Each request blocks its
 * caller for up to 500 ms.
 */
public class BtStream {

    private final String TAG = "BtStream";

    /**
     * LgCom is a process-wide singleton. It frames outgoing commands through formatSendData and
     * builds the parameter payload through setCurrentParameters. It also holds state shared with
     * other code: curParam, gunTypeTable, playerTable, gunStartParam, the mission table and this
     * gun's id. The methods below read and write that state directly.
     */
    private LgCom lgCom;

    private BluetoothSocket bluetoothSocket;       // Der Bluetooth Socket
    /**
     * Stays null until connectBt has obtained it. sendData checks for null and reports failure
     * rather than writing.
     */
    private OutputStream outputStream;
    /**
     * Only the receive thread reads this stream. The loop condition requires connected, which
     * becomes true only after connectBt has set this field.
     */
    private InputStream inputStream;

    /**
     * Holds a finished reply, or the part of one that addResponse kept. addResponse writes it on
     * the receive thread, and the request methods clear and read it. Every access happens inside a
     * synchronized method of this instance.
     */
    private List<Byte> gunResponse;                // empfangene Daten von der Gun
    /**
     * Every request reuses this list: it is cleared, filled with id, command and arguments, then
     * passed to lgCom.formatSendData. sendCurrentParameter replaces it with the list returned by
     * lgCom.setCurrentParameters, so later requests clear that list instead.
     */
    private List<Byte> msgBuffer;                  // Puffer für zu sendende Daten
    /**
     * Lives across chunks and is emptied only when a chunk brings an end byte. Bytes that arrive
     * without one stay here until the next chunk.
     */
    private List<Byte> tempGunResponse;            // tempor. für zu empfangende Daten

    /**
     * Only the accessors at the end store and return this field. connectBt takes its address as a
     * parameter and does not read it.
     */
    private String btAddress;
    private int gunSerial;

    /**
     * Public and volatile so the receive thread sees the changes made by connectBt and
     * disconnectBT. It is true from a successful connectBt until a disconnectBT whose closes all
     * succeed. Every failed connectBt sets it to false.
     */
    public volatile Boolean connected = false;

    /**
     * Serves both as the receive thread's stop signal and as a guard against a second listener.
     * True means no loop should run, and beginListenForData starts a thread only when it finds
     * true and flips it to false. The constructor sets it true. disconnectBT, an IOException in
     * the loop or setStopListener can set it true again.
     */
    private volatile Boolean stopListener;

    public int gameType;

    /**
     * Creates empty buffers and opens no connection. connectBt and then beginListenForData must
     * run before any request can receive a reply. Until then every request waits its full 500 ms
     * and fails to parse.
     */
    public BtStream() {
        this.gunResponse = new ArrayList<>();
        this.msgBuffer = new ArrayList<>();
        this.tempGunResponse = new ArrayList<>();
        this.stopListener = true;


        lgCom = LgCom.getInstance();

    }

    //************************     BLUETOOTH VERBINDUNG AUFBAUEN U. TRENNEN    *************************************************

    public Boolean connectBt(String deviceAddress) { // Baut die Bluetooth Verbindung auf, erstellt den Socket erzeugt die Streams
        // Returns true only when an adapter exists and is enabled and the socket connects. Every
        // failure path logs, sets connected to false and returns false without throwing. A
        // malformed address makes getRemoteDevice throw IllegalArgumentException, which the catch
        // also turns into false. connect() blocks until the link is up or fails, so the calling
        // thread is held for that time.
        Log.d(TAG, "connectBT zu "+deviceAddress);
        try {
            // Looper.prepare throws if the thread already has a Looper. It is therefore only
            // called when myLooper() returns null, so a thread can call connectBt more than once.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                if(bluetoothAdapter.isEnabled()) {
                    BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                    //Standard SerialPortService ID
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    // The insecure RFCOMM variant connects without requiring an authenticated link
                    // key. A socket already stored in this field is replaced by the new one.
                    this.bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                    // Blocks until connected. An IOException here skips the stream lookups, the
                    // pause and the event, and ends in the catch below with a false result.
                    this.bluetoothSocket.connect();
                    this.outputStream = this.bluetoothSocket.getOutputStream();
                    this.inputStream = this.bluetoothSocket.getInputStream();
                    try {
                        // The 400 ms pause comes after the streams are obtained and before the
                        // success event and the connected flag. An interrupt only shortens the
                        // pause and is printed; the connection still counts as successful.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Subscribers receive BtDataMessage(true, ...) here and BtDataMessage(false,
                    // ...) from disconnectBT. A failed connectBt posts no message at all, so
                    // listeners only learn of the failure through the return value.
                    EventBus.getDefault().post(new BtDataMessage(true,"BT Verbindung hergestellt."));
                    connected = true;
                    return true;
                } else {
                    Log.e(TAG, "Bluetooth deaktiviert");
                }
            } else {
                Log.e(TAG,"Das Ger\u00e4t hat kein Bluetooth WTF !!!" );
            }
        } catch (Exception e) {
            Log.e(TAG,"Fehler in connectBT: ",e);
        }
        connected = false;
        return false;
    }

    public void disconnectBT(String caller) {               // beendet die Bluetooth Verbindung

        // caller appears only in this log line and has no effect on what the method does.
        Log.d(TAG,"disconnectBT aufgerufen von :" + caller);
        // stopListener is set first and the thread then sleeps for 1 s. This gives the receive
        // loop, which checks the flag on every pass, time to leave before its input stream is
        // closed below. The calling thread is blocked for that second.
        this.stopListener = true;
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Closes the output stream, the input stream and the socket in that order. If any close
        // throws, the remaining closes are skipped, connected keeps its old value and no
        // disconnect message is posted. Only the log in the catch shows the failure.
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
            if (this.inputStream != null) {
                this.inputStream.close();
            }
            if (this.bluetoothSocket != null) {
                this.bluetoothSocket.close();
            }
            this.connected = false;
            EventBus.getDefault().post(new BtDataMessage(false,"BT getrennt"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"Fehler in disconnectBT");
        }

    }

//*************************     DATEN SENDEN UND EMPFANGEN     **********************************************************

    public void beginListenForData() { // Empfangsthread starten -> Bluetooth Input Stream mitlesen

        // Must follow a successful connectBt. The loop runs only while connected is true, so a
        // call made before the connection exists starts a thread that ends at once. That call
        // still leaves stopListener false, so later calls are refused until disconnectBT or
        // setStopListener(true) resets it.
        if(this.stopListener) {
            this.stopListener = false;
        } else {
            Log.e(TAG," #### beginListenForData sollte ein zweites Mal gestartet werden ! ###");
            return;
        }
        // No reference to the thread is kept, so it can only be stopped through the flags checked
        // in the loop condition or by a failing stream call.
        Thread rcvThread = new Thread(() -> {
            // Exits when the thread is interrupted, when stopListener turns true, or when
            // connected turns false. Both flags are volatile, so changes made on other threads are
            // seen on the next pass.
            while (!Thread.currentThread().isInterrupted() && !stopListener && connected) {
                int bytesAvailable = 0;
                try {
                    // available() returns how many bytes can be read without blocking. 0 means
                    // nothing has arrived yet, and the loop simply checks again straight away.
                    bytesAvailable = inputStream.available();
                    if (bytesAvailable > 0) {
                        byte[] packetBytes = new byte[bytesAvailable];
                        inputStream.read(packetBytes);
                        List<Byte> currentCommand = new ArrayList<>();
                        for (int i = 0; i < bytesAvailable; i++) {
                            currentCommand.add(packetBytes[i]);
                        }
                        // Chunk boundaries follow whatever the Bluetooth stream has buffered at
                        // that moment, not the gun's messages. A chunk can therefore hold part of
                        // a reply, or a reply plus another message, which is why addResponse
                        // reassembles them. The call waits while a request holds the monitor
                        // outside its wait.
                        addResponse(currentCommand);
                    }
                } catch (IOException e) {
                    // An IOException, such as one after disconnectBT closed the stream, ends this
                    // loop but leaves connected unchanged. Because stopListener is true again, a
                    // later beginListenForData can start a new loop.
                    stopListener = true;
                    Log.e(TAG, "IOException im Listener, wird abgebrochen.");
                }
            }

        });
        rcvThread.start();
    }

    /**
     * Runs on the receive thread and is synchronized on the same monitor as the request methods.
     * It can therefore only run while no request holds the lock, or while a request is inside its
     * wait(500), and the notify() below is what ends such a wait early. Chunks of any size collect
     * in tempGunResponse until a 201 end byte (Const.END_BYTE) is present. Until then nothing is
     * passed on and the bytes stay buffered for the next chunk.
     */
    private synchronized void addResponse(List<Byte> packet){
        tempGunResponse.addAll(packet);
        if(tempGunResponse.contains(Const.END_BYTE)) {
            // A 5-byte message whose byte 2 is non-zero counts as a PTT button report, not a
            // reply. Byte 2 is posted as a PttButtonMessage and the buffer is dropped without
            // waking a waiting request. Example: five bytes with 3 at index 2 post
            // PttButtonMessage(3). A 5-byte message with 0 at index 2 falls through and, if its
            // end byte is last, is handled as an ordinary reply.
            if (tempGunResponse.size() == 5  && tempGunResponse.get(2) != 0) {
                EventBus.getDefault().post(new PttButtonMessage(tempGunResponse.get(2)));
                tempGunResponse.clear();
            } else {
                // Only this branch calls notify(), so only a reply that ends exactly in an end
                // byte ends a request's wait early. The other two branches store bytes but leave
                // the request to wait out its 500 ms. indexOf finds the first 201, so an earlier
                // 201 in the buffer sends it to the branches below even if the buffer also ends in
                // 201.
                if (tempGunResponse.indexOf(Const.END_BYTE) == tempGunResponse.size() -1) {        // Endbyte (201) am Ende -> Antwort vollständig
                    gunResponse.addAll(tempGunResponse);
                    notify();
                } else {
                    // The end byte sits at index 4 but is not the last byte. The first five bytes
                    // are treated as one complete short message and dropped, and everything from
                    // index 5 on is added to gunResponse. Example: a 5-byte message followed by 9
                    // reply bytes in one chunk keeps those 9 bytes and wakes nobody.
                    if (tempGunResponse.indexOf(Const.END_BYTE) == 4) {
                        for (int i = 5; i < tempGunResponse.size(); i++) {
                            gunResponse.add(tempGunResponse.get(i));
                        }
                    } else {
                        // Otherwise only the bytes before the last 200 start byte
                        // (Const.START_BYTE) are kept. Everything from that start byte onward is
                        // discarded by the clear below.
                        for (int i = 0; i < tempGunResponse.lastIndexOf(Const.START_BYTE); i++) {
                            gunResponse.add(tempGunResponse.get(i));
                        }
                    }
                }
                // The buffer is cleared after all three cases, so the next chunk always starts a
                // new message. In the last case, when no start byte is present, lastIndexOf
                // returns -1, the copy loop does not run and the whole buffer is dropped.
                tempGunResponse.clear();
            }
        }
    }

    /**
     * Synchronized because the receive thread may be appending to gunResponse at the same moment.
     * Each request calls it first, so bytes from an earlier, late or unsolicited reply are not
     * parsed as the new one. Bytes still waiting in tempGunResponse are left as they are.
     */
    private synchronized void clearResponse() {
        this.gunResponse.clear();
    }

    /**
     * Writes one framed command in a single call and neither waits for nor reads a reply. Returns
     * false when no output stream exists yet or the write throws. It is not synchronized itself,
     * but every caller in this class is, and the write happens before the caller's wait, so writes
     * from two requests do not interleave.
     */
    private Boolean sendData(byte[] sendBytes) {
        Boolean success = false;
        if (this.outputStream != null) {
            try {
                this.outputStream.write(sendBytes);
                success = true;
            } catch (IOException e) {
                Log.e(TAG,"Fehler beim Daten senden:",e);
                success = false;
            }
        }
        return success;
    }

    /**
     * Reads the current parameters, adds healpoints to health capped at
     * lgCom.gunStartParam.health, and writes the whole parameter set back. Example: start health
     * 100, current 80 and healpoints 30 give 110, which is capped to 100. Returns true without
     * writing when health is already at or above the start value. Returns false when either
     * request fails or an exception occurs, for example when lgCom.gunStartParam was never set.
     */
    public boolean medKit(int healpoints) {
        try {
            LgCurrentParameter curParam = this.sendGetCurrentParameter(false);
            if(curParam == null) {
                Log.e(TAG,"MedKit: Parameter = null");
                return false;
            }
            if(curParam.health < lgCom.gunStartParam.health) {         // Heilen nicht nötig, wenn Gesundheit noch voll ist.
                curParam.health += healpoints;
                if(curParam.health > lgCom.gunStartParam.health) curParam.health = lgCom.gunStartParam.health;
                if(sendCurrentParameter(curParam)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                Log.d(TAG, "MedKit unn\u00f6tig, Spieler ist fit.");
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG,"MedKit Fehler: "+e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Overwrites only shieldTimer and writes the rest back as it was read. The cast keeps the low
     * 8 bits, so 300 becomes 44, and values from 128 to 255 are stored as negative bytes but sent
     * as the same bit pattern.
     */
    public boolean shield(int shieldtime) {
        try {
            LgCurrentParameter curParam = this.sendGetCurrentParameter(false);
            if(curParam == null) {
                Log.e(TAG,"Shield: Parameter = null");
                return false;
            }
            curParam.shieldTimer = (byte) shieldtime;
            if(sendCurrentParameter(curParam)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG,"Shield Fehler: "+e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * fromGun is used as the damage amount and is cast to byte before both the comparison and the
     * subtraction. Example: health 50 and fromGun 20 give 30. fromGun 70 is more than 50, so
     * health is set to 0 rather than going below zero.
     */
    public boolean hitPlayer(int fromGun) {                  // after hit -> correct HP to validate it...
        try {
            LgCurrentParameter curParam = this.sendGetCurrentParameter(false);
            if(curParam == null) {
                Log.e(TAG,"hitPlayer Parameter = null");
                return false;
            }
            if(curParam.health >= (byte) fromGun) {
                curParam.health = (byte) (curParam.health - (byte) fromGun);
            } else {
                curParam.health = 0;
            }
            if(sendCurrentParameter(curParam)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG,"hitPlayer Fehler: "+e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Replaces health outright, without the start-health cap that medKit applies. The cast keeps
     * only the low 8 bits of health, as in shield.
     */
    public boolean setHealth(int health) {
        try {
            LgCurrentParameter curParam = this.sendGetCurrentParameter(false);
            if(curParam == null) {
                Log.e(TAG,"setHealth: Parameter = null");
                return false;
            }
            curParam.health = (byte) health;
            if(sendCurrentParameter(curParam)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG,"setHealth Fehler: ",e);
        }
        return false;
    }

    /**
     * Sets health and a respawn time of 0 min 2 s. When resetAmmnuntion is true, it also resets
     * each of the eight gun types' ammo stock to its start value from lgCom.gunTypeTable. Clip
     * contents and all other fields go back unchanged. The table must already be loaded, as
     * sendGetGunTypeTable does; otherwise the null access is caught and false is returned.
     * resetAmmnuntion is unboxed, so passing null also ends in the catch.
     */
    public boolean reSpawn(int healthPoints, Boolean resetAmmnuntion) {
        try {
            LgCurrentParameter curParam = this.sendGetCurrentParameter(false);
            if(curParam == null) {
                    Log.e(TAG,"reSpawn Parameter = null");
                    return false;
            }
            Log.d(TAG,"reSpawn Parameter empfangen, sende jetzt ge\u00e4nderte curPar");
            curParam.health = (byte) healthPoints;
            // The respawn delay is always set to 0 min 2 s here, whatever the start parameters
            // say.
            curParam.respawnTimeMinutes = 0;
            curParam.respawnTimeSeconds = 2;
            if(resetAmmnuntion) {
                // Each gun type's stock is held as a high and a low byte. Both halves are copied
                // together so that the 16-bit value they form stays consistent.
                curParam.gT0AStockHighByte = lgCom.gunTypeTable.gun0StartAmmoHighByte;
                curParam.gT0AStockLowByte = lgCom.gunTypeTable.gun0StartAmmoLowByte;
                curParam.gT1AStockHighByte =  lgCom.gunTypeTable.gun1StartAmmoHighByte;
                curParam.gT1AStockLowByte = lgCom.gunTypeTable.gun1StartAmmoLowByte;
                curParam.gT2AStockHighByte = lgCom.gunTypeTable.gun2StartAmmoHighByte;
                curParam.gT2AStockLowByte = lgCom.gunTypeTable.gun2StartAmmoLowByte;
                curParam.gT3AStockHighByte = lgCom.gunTypeTable.gun3StartAmmoHighByte;
                curParam.gT3AStockLowByte = lgCom.gunTypeTable.gun3StartAmmoLowByte;
                curParam.gT4AStockHighByte = lgCom.gunTypeTable.gun4StartAmmoHighByte;
                curParam.gT4AStockLowByte = lgCom.gunTypeTable.gun4StartAmmoLowByte;
                curParam.gT5AStockHighByte = lgCom.gunTypeTable.gun5StartAmmoHighByte;
                curParam.gT5AStockLowByte = lgCom.gunTypeTable.gun5StartAmmoLowByte;
                curParam.gT6AStockHighByte = lgCom.gunTypeTable.gun6StartAmmoHighByte;
                curParam.gT6AStockLowByte = lgCom.gunTypeTable.gun6StartAmmoLowByte;
                curParam.gT7AStockHighByte = lgCom.gunTypeTable.gun7StartAmmoHighByte;
                curParam.gT7AStockLowByte = lgCom.gunTypeTable.gun7StartAmmoLowByte;
            }
            if(sendCurrentParameter(curParam)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG,"reSpawn Fehler: ",e);
        }
        return false;
    }

    /**
     * The payload is broadcast id, play-sound command, sound index and volume. No reply is parsed
     * and sendData's result is ignored. The call only holds the caller for up to 500 ms, less if a
     * complete reply arrives first.
     */
    synchronized public void sendPlayGunSound(byte Soundindex, byte Volume) {
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add(Const.BROADCAST_ID);
        msgBuffer.add(Const.CMD_PLAY_SOUND);           // Befehl = Playgunsound
        msgBuffer.add(Soundindex);
        msgBuffer.add(Volume);

        sendData(lgCom.formatSendData(msgBuffer));

        try {
            // wait releases the monitor, so addResponse can run on the receive thread and fill
            // gunResponse. It returns on notify or after 500 ms. Every request method below
            // follows the same pattern and then parses whatever has arrived by that time.
            this.wait(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the mission table text and stores it through lgCom.setMissionTable. It returns null,
     * leaving the stored table as it was, when the reply is missing, too short or marked bad. An
     * empty buffer after a timeout takes the size check in the parser and also gives null.
     */
    public synchronized String sendGetMissionTable() {                   // Holt die Mission Table von der Waffe.
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add(Const.BROADCAST_ID);
        msgBuffer.add(Const.CMD_GET_MISSION_TABLE);           // Befehl = Getmissiontable
        sendData(lgCom.formatSendData(msgBuffer));

        try {
            this.wait(500);
            String missionTable = parseMissionTableFromResponse();
            if(missionTable!=null) {
                lgCom.setMissionTable(missionTable);
                return missionTable;
            } else {
                return null;
            }

        } catch (InterruptedException e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * debugOut is sent as a third payload byte, 1 or 0; what it changes happens on the gun. This
     * is the only request that checks sendData's result: when nothing could be sent, it returns
     * null at once without waiting. On success it updates lgCom.curParam and the gun id and posts
     * the health as a BtDataMessage. Listeners therefore see the health after every read,
     * including the reads inside medKit, hitPlayer and the other actions.
     */
    public synchronized LgCurrentParameter sendGetCurrentParameter(boolean debugOut) {
        clearResponse();                        // etwaige alte Antwort löschen
        this.msgBuffer.clear();
        msgBuffer.add(Const.BROADCAST_ID);
        msgBuffer.add(Const.CMD_GET_CURRENT_PARAMETER);           // Befehl = get current parameter
        if (debugOut) {
            msgBuffer.add((byte) 1);
        } else {
            msgBuffer.add((byte) 0);
        }
        if (this.sendData(lgCom.formatSendData(msgBuffer))) { // Befehl versenden und warten ...
            try {
                this.wait(500);
                LgCurrentParameter currentParam = parseCurrentParameterFromResponse();
                // A failed parse, including an empty reply after a timeout, leaves lgCom.curParam
                // and the gun id as they were and posts no message.
                if(currentParam.success == true) {              // Empfang erfolgreich?
                    lgCom.curParam = currentParam;
                    lgCom.setMyGunId(currentParam.gunId);
                    BtDataMessage msg = new BtDataMessage();
                    msg.setCurrentHP(currentParam.health);
                    EventBus.getDefault().post(msg);                   // aktuelle Gesundheit melden
                    return currentParam;
                } else {
                    Log.e(TAG," Parameter NICHT erfolgreich empfangen");
                    return null;
                }
            } catch (InterruptedException e) {
                Log.e(TAG,"sendGetCurrentParameter Fehler - InterruptedException");
            }
        }
        return null;
    }

    /**
     * Stores a successfully parsed table in lgCom.gunTypeTable, which reSpawn later reads for
     * start ammo. A failed parse leaves the previously cached table in place. It is the only
     * request method that catches every Exception rather than only InterruptedException.
     */
    public synchronized LgGunTypeTable sendGetGunTypeTable() {
        clearResponse();                        // etwaige alte Antwort löschen
        msgBuffer.clear();
        msgBuffer.add(Const.BROADCAST_ID);
        msgBuffer.add(Const.CMD_GET_GUN_TYPE_TABLE);           // Befehl = get weapon parameter

        sendData(lgCom.formatSendData(msgBuffer));

        try {
            this.wait(500);
            LgGunTypeTable gunParameter;
            gunParameter = parseGunTypeTableFromResponse();
            if(gunParameter.success) {
                lgCom.gunTypeTable = gunParameter;
                return gunParameter;
            } else {
                Log.e(TAG, "GunTypeTable NICHT erfolgreich empfangen.");
            }
        } catch (Exception e) {
            Log.e(TAG,"sendGetGunTypeTable Fehler: "+e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Returns the table only when its end byte checks out. Parsing also copies per-player damage
     * and hits into lgCom.playerTable as a side effect. That table must already hold the players
     * for the last-hit name and the scores to be filled.
     */
    public synchronized LgHitTable sendGetHitTable() {
        clearResponse();                        // etwaige alte Antwort löschen
        msgBuffer.clear();
        msgBuffer.add(Const.BROADCAST_ID);
        msgBuffer.add(Const.CMD_GET_HIT_TABLE);           // Befehl = get hittable

        sendData(lgCom.formatSendData(msgBuffer));

        try {
            this.wait(500);
            LgHitTable hitTable;
            hitTable = parseHitTableFromResponse();
            if(hitTable.success == true) {
                return hitTable;
            } else {
                Log.e(TAG, "hitTableItems NICHT erfolgreich empfangen.");
                return null;
            }
        } catch (InterruptedException e) {
            Log.e(TAG,"sendGetHitTable Fehler: ",e);
        }
        return null;
    }

    /**
     * Returns a filled LgGunInfo or null; nothing is cached on lgCom. When 500 ms pass without a
     * reply, wait simply returns, the empty buffer fails the parse, and null comes back through
     * the else branch. The catch below runs only if the thread is interrupted.
     */
    public synchronized LgGunInfo sendGetGunInfo() {
        clearResponse();                        // etwaige alte Antwort löschen
        msgBuffer.clear();
        msgBuffer.add(Const.BROADCAST_ID);
        msgBuffer.add(Const.CMD_GET_GUN_INFO);           // Befehl = get gun info

        sendData(lgCom.formatSendData(msgBuffer));

        try {
            this.wait(500);
            LgGunInfo gunInfo;
            gunInfo = parseGunInfoFromResponse();
            if(gunInfo.success == true) {
                return gunInfo;
            } else {
                Log.e(TAG, "GunInfo NICHT erfolgreich geholt");
                return null;
            }
        } catch (InterruptedException e) {
            Log.e(TAG,"GunInfo holen nicht erfolgreich, Timeout.");
        }
        return null;
    }

    /**
     * Returns the parsed start parameters or null and does not store them on lgCom. medKit reads
     * lgCom.gunStartParam, which this method does not set.
     */
    public synchronized LgStartParameter sendGetStartParameter() {
        clearResponse();                        // etwaige alte Antwort löschen
        msgBuffer.clear();
        msgBuffer.add(Const.BROADCAST_ID);
        msgBuffer.add(Const.CMD_GET_START_PARAMETER);           // Befehl = get start parameter

        sendData(lgCom.formatSendData(msgBuffer));

        try {
            this.wait(500);
            LgStartParameter startParam;
            startParam = parseStartParameterFromResponse();
            if(startParam.success == true) {
                return startParam;
            } else {
                Log.e(TAG, "StartParameter NICHT erfolgreich empfangen.");
            }
        } catch (InterruptedException e) {
            Log.e(TAG,"sendGetStartParameter Fehler: ",e);
        }
        return null;
    }

    /**
     * Returns the table or null. The result is not stored in lgCom.playerTable, which is the table
     * the hit table parse reads and updates.
     */
    public synchronized LgPlayerTable sendGetPlayerTable() {
        clearResponse();                        // etwaige alte Antwort löschen
        msgBuffer.clear();
        msgBuffer.add(Const.BROADCAST_ID);
        msgBuffer.add(Const.CMD_GET_PLAYER_TABLE);           // Befehl = get player table

        sendData(lgCom.formatSendData(msgBuffer));

        try {
            this.wait(500);
            LgPlayerTable playerTable;
            playerTable = parsePlayerTableFromResponse();
            if(playerTable.getSuccess() == true) {
                return playerTable;
            } else {
                Log.e(TAG, "Playertable NICHT erfolgreich geholt.");
            }
        } catch (InterruptedException e) {
            Log.e(TAG,"sendGetPlayerTable Fehler: "+e.getLocalizedMessage());
        }
        return null;

    }

    /**
     * Sends the whole parameter set built by lgCom.setCurrentParameters. Returns true only when
     * the reply has a start byte at index 0 and an OK error code at index 2. The clear() runs on
     * the old list, which is then replaced by the returned one. sendData's result is ignored, so a
     * failed send shows up as a missing reply and false after 500 ms.
     */
    public synchronized boolean sendCurrentParameter(LgCurrentParameter curParam) {
        clearResponse();                        // etwaige alte Antwort löschen
        msgBuffer.clear();
        msgBuffer = lgCom.setCurrentParameters(curParam);          // generiere Bytes für die Parameter
        sendData(lgCom.formatSendData(msgBuffer));
        try {
            this.wait(500);
            if(checkDefaultGunResponse() ==  true) {
                return true;
            }
        } catch (InterruptedException e) {
            Log.e(TAG,"sendCurrentParameter() Fehler: ",e);
        }
        return false;
    }

    //*********************  		 Holt die Antworten von der Gun/dem Gunduino 			********************************

    private synchronized boolean checkDefaultGunResponse() {
        // An empty reply, as after a timeout, makes get(0) throw. The catch logs it and returns
        // false, so a missing reply and a bad reply both give false. Only bytes 0 and 2 are
        // checked; the rest of the acknowledgement is not looked at.
        List<Byte> response;
        response = parseGunResponse();
        try {
            if (response.get(0) == Const.START_BYTE && response.get(2) == Const.ERROR_CODE_0) {        // Startbyte von der gun und Error Code = OK ?
                return true;
            }
            Log.e(TAG,"checkDefaultGunResponse() GunResponse NICHT erfolgreich.");
        } catch (Exception e) {
            Log.e(TAG,"checkDefaultGunResponse() Fehler: ",e);
        }
        return false;

    }

    /**
     * Undoes the escaping of the received bytes. An ESCAPE_BYTE is dropped and the byte after it,
     * minus 10, is kept, so each escape pair becomes one byte. Example: an escape byte followed by
     * 15 yields a single 5, and all other bytes pass through unchanged. The method works on a
     * fresh list and leaves gunResponse as received, so each parser calls it again for itself.
     */
    private synchronized List<Byte> parseGunResponse() {
        List<Byte> fromGun = new ArrayList<>();

        for (int i = 0; i < this.gunResponse.size(); i++) {
            if(this.gunResponse.get(i) == Const.ESCAPE_BYTE) {        // Ist Byte = Kontrollbyte ?
                fromGun.add((byte) (this.gunResponse.get(i+1) - 10));
                i++;                                                    // 1 Element vorspringen
            } else {
                fromGun.add(this.gunResponse.get(i));
            }
        }
        return fromGun;
    }

    private synchronized String parseMissionTableFromResponse() {
        List<Byte> response;
        response = parseGunResponse();
        // Stays null on every failure path. sendGetMissionTable relies on this to tell a failed
        // read apart from a valid table.
        String mission = null;
        byte[] missionBytes = null;
        // Replies of 7 bytes or fewer give null. Bytes from index 3 are copied up to the first 255
        // ((byte) -1). At most size - 7 bytes fit in the array; a longer run throws and also
        // yields null. The copied bytes alone are decoded as UTF-8; a bad start byte or error code
        // gives null.
        if(response.size() > 7) {
            missionBytes = new byte[response.size() - 7];
            int j = 0;
            try {
                if (response.get(0) == Const.START_BYTE) {                                        // Startbyte von der gun ?
                    if (response.get(2) == Const.ERROR_CODE_0) {                                            // Error Code = OK ?

                        for (int i = 3; response.get(i) != -1; i++) {
                            missionBytes[j] = response.get(i);
                            j++;
                        }
                        mission = new String(missionBytes, 0, j, "UTF-8");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mission;
    }

    /**
     * Layout after un-escaping: start byte, byte 1, error code, the id of the gun that last hit at
     * index 3, then 4-byte items (damage high/low, hits high/low) from index 4. Items are read
     * while at least five bytes remain from i, and the byte at i + 1 after the last item must be
     * the end byte. Example: 14 bytes give items at 4..7 and 8..11, stop with i = 12, and require
     * the end byte at index 13.
     */
    private synchronized LgHitTable parseHitTableFromResponse() {
        LgHitTable hitTable = new LgHitTable();
        List<Byte> response;
        response = this.parseGunResponse();
        int responseIndex = response.size();

        try {
            if (response.get(0) == Const.START_BYTE && response.get(2) == Const.ERROR_CODE_0) {               // Startbyte von der gun und Error Code = OK ?
                hitTable.gunIdLastHit = response.get(3);
                int i = 4;
                while (i+ 4 < responseIndex) {
                    LgHitTableItem hitItem = new LgHitTableItem();
                    hitItem.damageDoneHighByte = response.get(i);
                    hitItem.damageDoneLowByte = response.get(++i);
                    hitItem.hitsDoneHighByte = response.get(++i);
                    hitItem.hitsDoneLowByte = response.get(++i);
                    hitTable.getHitTableItems().add(hitItem);
                    i++;                // nächstes item
                }
                // success is set here, but the outer catch resets it to false if the player lookup
                // below throws, for example when lgCom.playerTable is null.
                if(response.get(i + 1) == Const.END_BYTE) {            // Endbyte der Hitlist korrekt?
                    hitTable.success = true;
                    if (hitTable != null) {                       // letzten Treffer ermitteln und Punkte in die Playertable übernehmen
                        // -1 is 255 read as a signed byte. In that case the label is "niemand",
                        // and neither the player table lookup nor the score copy below runs.
                        if (hitTable.gunIdLastHit == -1) {
                            hitTable.setLastHit("niemand");
                        } else {
                            Boolean found = false;
                            // The loop does not break, so if several rows share the id, the last
                            // matching row's name is used. With no match the label becomes
                            // "unknown".
                            for (LgPlayerTableItem pti : lgCom.playerTable.getPlayerTableItems()) {
                                if (pti.gunIdPlayer == hitTable.gunIdLastHit) {
                                    hitTable.setLastHit(pti.playerName);
                                    found = true;

                                }
                            }

                            if (found == false) {
                                hitTable.setLastHit("unknown");
                            }

                            try {
                                // Items and player rows are paired by position, not by gun id: hit
                                // item ix updates player row ix. If there are more items than
                                // rows, the inner catch stops the copy at the first missing row.
                                // Rows already updated keep their new values, and success stays
                                // true.
                                for (int ix = 0; ix < hitTable.getHitTableItems().size(); ix++) {             // gleicht alle Punkte mit der Playertable ab.

                                    lgCom.playerTable.getPlayerTableItems().get(ix).damageDoneByPlayerHigh = hitTable.getHitTableItems().get(ix).damageDoneHighByte;
                                    lgCom.playerTable.getPlayerTableItems().get(ix).damageDoneByPlayerLow = hitTable.getHitTableItems().get(ix).damageDoneLowByte;
                                    lgCom.playerTable.getPlayerTableItems().get(ix).hitsDoneByPlayerHigh = hitTable.getHitTableItems().get(ix).hitsDoneHighByte;
                                    lgCom.playerTable.getPlayerTableItems().get(ix).hitsDoneByPlayerLow = hitTable.getHitTableItems().get(ix).hitsDoneLowByte;

                                }
                            } catch (Exception e) {
                                Log.e(TAG,"DA ISSER: "+e.getLocalizedMessage());
                            }

                        }
                    }
                } else {
                    hitTable.success = false;
                }
            } else {
                hitTable.success = false;
                Log.e(TAG,"Fehler: parseHitTableFromResponse Startbyte != 200 oder errorcode != 0");
            }
        } catch (Exception e) {
            Log.e(TAG,"HIER ISSER: "+e.getLocalizedMessage());
            Log.e(TAG,"received bytes: "+response.toString());
            hitTable.success = false;
        }
        return hitTable;

    }

    /**
     * The reply needs at least 18 bytes so that index 17 exists. A shorter reply, or a bad start
     * byte or error code, gives success false without reading any field. Byte 1 is the gun id, as
     * in the other replies, and the fields follow one byte each from index 3. pttButtonStatus is
     * read from index 18 only when the reply has at least 20 bytes; with 18 or 19 bytes it is 0.
     */
    private synchronized LgStartParameter parseStartParameterFromResponse() {
        LgStartParameter startParameter = new LgStartParameter();
        List<Byte> response;
        response = parseGunResponse();
        try {
            if(response.size() > 17) {
                if (response.get(0) == Const.START_BYTE) {                 // Startbyte von der gun ?
                    if (response.get(2) == Const.ERROR_CODE_0) {                       // Error Code = OK ?
                        startParameter.gunId = response.get(1);
                        startParameter.health = response.get(3);
                        startParameter.startGunType = response.get(4);
                        startParameter.gunsAvailable = response.get(5);
                        startParameter.gameOptions = response.get(6);
                        startParameter.gameDurationMinutes = response.get(7);
                        startParameter.gameDurationSeconds = response.get(8);
                        startParameter.respawnTimeMinutes = response.get(9);
                        startParameter.respawnTimeSeconds = response.get(10);
                        startParameter.maxRespawns = response.get(11);
                        startParameter.runHideTimeMinutes = response.get(12);
                        startParameter.runHideTimeSeconds = response.get(13);
                        startParameter.bleedingRate = response.get(14);
                        startParameter.startShieldTimer = response.get(15);
                        startParameter.generalSoundVolume = response.get(16);
                        startParameter.headBandLEDBrightness = response.get(17);
                        if (response.size() > 19) {
                            startParameter.pttButtonStatus = response.get(18);
                        } else {
                            startParameter.pttButtonStatus = 0;
                        }
                        startParameter.success = true;
                    } else {
                        startParameter.success = false;
                    }
                } else {
                    startParameter.success = false;
                }
            } else {
                startParameter.success = false;
            }
        } catch (Exception e) {
            Log.e(TAG,"parseStartParameterFromResponse error: ",e);
            startParameter.success = false;
        }

        return startParameter;
    }

    private synchronized LgCurrentParameter parseCurrentParameterFromResponse() {               // Response Array der Waffe wird durchsucht und mit Inhalt des Current parameters Objekts überschrieben.
        List<Byte> response;                                                                    // so wird das Objekt aktualisiert.
        response = parseGunResponse();
        // success is set true before the fields are read. A reply shorter than 83 bytes throws at
        // the first missing index, and the catch sets success back to false, so a half-filled
        // object never reports success. Replies of 87 bytes or more also supply the run/hide time,
        // game state and PTT status from indices 83 to 86. Shorter replies get 0, 0, 0x01 and 0.
        LgCurrentParameter curParam = new LgCurrentParameter();
        curParam.success = false;
        try {
            if(response.size() > 0) {
                if (response.get(0) == Const.START_BYTE) {                                        // Startbyte von der gun ?
                    if (response.get(2) == Const.ERROR_CODE_0) {                                            // Error Code = OK ?
                        curParam.success = true;
                        curParam.gunId                     = response.get(1)  ;                //  01 - 01 (001) - byte = Actual Gun ID
                        curParam.gT0AStockHighByte         = response.get(3)  ;                //  02 - 03 (002) - byte = Actual Ammo Stock Gun Type G0 high byte
                        curParam.gT0AStockLowByte          = response.get(4)  ;                //  03 - 04 (003) - byte = Actual Ammo Stock Gun Type G0 low byte
                        curParam.gT0AClipSize              = response.get(5)  ;                //  04 - 05 (004) - byte = Actual Clip Size Gun Type G0
                        curParam.gT0AInClip                = response.get(6)  ;                //  05 - 06 (005) - byte = Actual Ammo in Clip Gun Type G0
                        curParam.gT0ASupGivenHighByte      = response.get(7)  ;                //  06 - 07 (006) - byte = Actual Ammo Supply given by Gun Type G0 high byte  BOOM Counter G0 high byte
                        curParam.gT0ASupGivenLowByte       = response.get(8)  ;                //  07 - 08 (007) - byte = Actual Ammo Supply given by Gun Type G0 low byte   BOOM Counter G0 low byte
                        curParam.gT0ASupReceivedHighByte   = response.get(9)  ;                //  08 - 09 (008) - byte = Actual Ammo Supply received by Gun Type G0 high byte
                        curParam.gT0ASupReceivedLowByte    = response.get(10) ;                //  09 - 10 (009) - byte = Actual Ammo Supply received by Gun Type G0 low byte
                        curParam.gT1AStockHighByte         = response.get(11) ;                //  10 - 11 (010) - byte = Actual Ammo Stock Gun Type G1 high byte
                        curParam.gT1AStockLowByte          = response.get(12) ;                //  11 - 12 (011) - byte = Actual Ammo Stock Gun Type G1 low byte
                        curParam.gT1AClipSize              = response.get(13) ;                //  12 - 13 (012) - byte = Actual Clip Size Gun Type G1
                        curParam.gT1AInClip                = response.get(14) ;                //  13 - 14 (013) - byte = Actual Ammo in Clip Gun Type G1
                        curParam.gT1ASupGivenHighByte      = response.get(15) ;                //  14 - 15 (014) - byte = Actual Ammo Supply given by Gun Type G1 high byte  BOOM Counter G1 high byte
                        curParam.gT1ASupGivenLowByte       = response.get(16) ;                //  15 - 16 (015) - byte = Actual Ammo Supply given by Gun Type G1 low byte   BOOM Counter G1 low byte
                        curParam.gT1ASupReceivedHighByte   = response.get(17) ;                //  16 - 17 (016) - byte = Actual Ammo Supply received by Gun Type G1 high byte
                        curParam.gT1ASupReceivedLowByte    = response.get(18) ;                //  17 - 18 (017) - byte = Actual Ammo Supply received by Gun Type G1 low byte
                        curParam.gT2AStockHighByte         = response.get(19) ;                //  18 - 19 (018) - byte = Actual Ammo Stock Gun Type G2 high byte
                        curParam.gT2AStockLowByte          = response.get(20) ;                //  19 - 20 (019) - byte = Actual Ammo Stock Gun Type G2 low byte
                        curParam.gT2AClipSize              = response.get(21) ;                //  20 - 21 (020) - byte = Actual Clip Size Gun Type G2
                        curParam.gT2AInClip                = response.get(22) ;                //  21 - 22 (021) - byte = Actual Ammo in Clip Gun Type G2
                        curParam.gT2ASupGivenHighByte      = response.get(23) ;                //  22 - 23 (022) - byte = Actual Ammo Supply given by Gun Type G2 high byte  BOOM Counter G2 high byte
                        curParam.gT2ASupGivenLowByte       = response.get(24) ;                //  23 - 24 (023) - byte = Actual Ammo Supply given by Gun Type G2 low byte   BOOM Counter G2 low byte
                        curParam.gT2ASupReceivedHighByte   = response.get(25) ;                //  24 - 25 (024) - byte = Actual Ammo Supply received by Gun Type G2 high byte
                        curParam.gT2ASupReceivedLowByte    = response.get(26) ;                //  25 - 26 (025) - byte = Actual Ammo Supply received by Gun Type G2 low byte
                        curParam.gT3AStockHighByte         = response.get(27)  ;               //  26 - 27 (026) - byte = Actual Ammo Stock Gun Type G3 high byte
                        curParam.gT3AStockLowByte          = response.get(28)  ;               //  27 - 28 (027) - byte = Actual Ammo Stock Gun Type G3 low byte
                        curParam.gT3AClipSize              = response.get(29)  ;               //  28 - 29 (028) - byte = Actual Clip Size Gun Type G3
                        curParam.gT3AInClip                = response.get(30)  ;               //  29 - 30 (029) - byte = Actual Ammo in Clip Gun Type G3
                        curParam.gT3ASupGivenHighByte      = response.get(31)  ;               //  30 - 31 (030) - byte = Actual Ammo Supply given by Gun Type G3 high byte  BOOM Counter G3 high byte
                        curParam.gT3ASupGivenLowByte       = response.get(32)  ;               //  31 - 32 (031) - byte = Actual Ammo Supply given by Gun Type G3 low byte   BOOM Counter G3 low byte
                        curParam.gT3ASupReceivedHighByte   = response.get(33)  ;               //  32 - 33 (032) - byte = Actual Ammo Supply received by Gun Type G3 high byte
                        curParam.gT3ASupReceivedLowByte    = response.get(34)  ;               //  33 - 34 (033) - byte = Actual Ammo Supply received by Gun Type G3 low byte
                        curParam.gT4AStockHighByte         = response.get(35)  ;               //  34 - 35 (034) - byte = Actual Ammo Stock Gun Type G4 high byte
                        curParam.gT4AStockLowByte          = response.get(36)  ;               //  35 - 36 (035) - byte = Actual Ammo Stock Gun Type G4 low byte
                        curParam.gT4AClipSize              = response.get(37)  ;               //  36 - 37 (036) - byte = Actual Clip Size Gun Type G4
                        curParam.gT4AInClip                = response.get(38)  ;               //  37 - 38 (037) - byte = Actual Ammo in Clip Gun Type G4
                        curParam.gT4ASupGivenHighByte      = response.get(39)  ;               //  38 - 39 (038) - byte = Actual Ammo Supply given by Gun Type G4 high byte  BOOM Counter G4 high byte
                        curParam.gT4ASupGivenLowByte       = response.get(40)  ;               //  39 - 40 (039) - byte = Actual Ammo Supply given by Gun Type G4 low byte   BOOM Counter G4 low byte
                        curParam.gT4ASupReceivedHighByte   = response.get(41)  ;               //  40 - 41 (040) - byte = Actual Ammo Supply received by Gun Type G4 high byte
                        curParam.gT4ASupReceivedLowByte    = response.get(42)  ;               //  41 - 42 (041) - byte = Actual Ammo Supply received by Gun Type G4 low byte
                        curParam.gT5AStockHighByte         = response.get(43)  ;               //  42 - 43 (042) - byte = Actual Ammo Stock Gun Type G5 high byte
                        curParam.gT5AStockLowByte          = response.get(44)  ;               //  43 - 44 (043) - byte = Actual Ammo Stock Gun Type G5 low byte
                        curParam.gT5AClipSize              = response.get(45)  ;               //  44 - 45 (044) - byte = Actual Clip Size Gun Type G5
                        curParam.gT5AInClip                = response.get(46)  ;               //  45 - 46 (045) - byte = Actual Ammo in Clip Gun Type G5
                        curParam.gT5ASupGivenHighByte      = response.get(47)  ;               //  46 - 47 (046) - byte = Actual Ammo Supply given by Gun Type G5 high byte  BOOM Counter G5 high byte
                        curParam.gT5ASupGivenLowByte       = response.get(48)  ;               //  47 - 48 (047) - byte = Actual Ammo Supply given by Gun Type G5 low byte   BOOM Counter G5 low byte
                        curParam.gT5ASupReceivedHighByte   = response.get(49)  ;               //  48 - 49 (048) - byte = Actual Ammo Supply received by Gun Type G5 high byte
                        curParam.gT5ASupReceivedLowByte    = response.get(50)  ;               //  49 - 50 (049) - byte = Actual Ammo Supply received by Gun Type G5 low byte
                        curParam.gT6AStockHighByte         = response.get(51)  ;               //  50 - 51 (050) - byte = Actual Ammo Stock Gun Type G6 high byte
                        curParam.gT6AStockLowByte          = response.get(52)  ;               //  51 - 52 (051) - byte = Actual Ammo Stock Gun Type G6 low byte
                        curParam.gT6AClipSize              = response.get(53)  ;               //  52 - 53 (052) - byte = Actual Clip Size Gun Type G6
                        curParam.gT6AInClip                = response.get(54)  ;               //  53 - 54 (053) - byte = Actual Ammo in Clip Gun Type G6
                        curParam.gT6ASupGivenHighByte      = response.get(55)  ;               //  54 - 55 (054) - byte = Actual Ammo Supply given by Gun Type G6 high byte  BOOM Counter G6 high byte
                        curParam.gT6ASupGivenLowByte       = response.get(56)  ;               //  55 - 56 (055) - byte = Actual Ammo Supply given by Gun Type G6 low byte   BOOM Counter G6 low byte
                        curParam.gT6ASupReceivedHighByte   = response.get(57)  ;               //  56 - 57 (056) - byte = Actual Ammo Supply received by Gun Type G6 high byte
                        curParam.gT6ASupReceivedLowByte    = response.get(58)  ;               //  57 - 58 (057) - byte = Actual Ammo Supply received by Gun Type G6 low byte
                        curParam.gT7AStockHighByte         = response.get(59)  ;               //  58 - 59 (058) - byte = Actual Ammo Stock Gun Type G7 high byte
                        curParam.gT7AStockLowByte          = response.get(60)  ;               //  59 - 60 (059) - byte = Actual Ammo Stock Gun Type G7 low byte
                        curParam.gT7AClipSize              = response.get(61)  ;               //  60 - 61 (060) - byte = Actual Clip Size Gun Type G7
                        curParam.gT7AInClip                = response.get(62)  ;               //  61 - 62 (061) - byte = Actual Ammo in Clip Gun Type G7
                        curParam.gT7ASupGivenHighByte      = response.get(63)  ;               //  62 - 63 (062) - byte = Actual Ammo Supply given by Gun Type G7 high byte  BOOM Counter G7 high byte
                        curParam.gT7ASupGivenLowByte       = response.get(64)  ;               //  63 - 64 (063) - byte = Actual Ammo Supply given by Gun Type G7 low byte   BOOM Counter G7 low byte
                        curParam.gT7ASupReceivedHighByte   = response.get(65)  ;               //  64 - 65 (064) - byte = Actual Ammo Supply received by Gun Type G7 high byte
                        curParam.gT7ASupReceivedLowByte    = response.get(66)  ;               //  65 - 66 (065) - byte = Actual Ammo Supply received by Gun Type G7 low byte
                        curParam.health                    = response.get(67)  ;               //  66 - 67 (066) - byte = Actual Health - when Health = 0 then Respawn
                        curParam.respawnCounter            = response.get(68)  ;               //  67 - 68 (067) - byte = Respawn Counter - counts double as ammo bonus counter
                        curParam.gT                        = response.get(69)  ;               //  68 - 69 (068) - byte = Actual Gun Type
                        curParam.gunsAvailable             = response.get(70)  ;               //  69 - 70 (069) - byte = G8, G7, G6, G5, G4, G3, G2, G1
                        curParam.gameOptions               = response.get(71)  ;               //  70 - 71 (070) - byte = UW, RR, RP, SP, PB, FT, MS, MT
                        curParam.gameDurationMinutes       = response.get(72)  ;               //  71 - 72 (071) - byte = Total Game Duration Minutes
                        curParam.gameDurationSeconds       = response.get(73)  ;               //  72 - 73 (072) - byte = Total Game Duration Seconds
                        curParam.respawnTimeMinutes        = response.get(74)  ;               //  73 - 74 (073) - byte = RespawnTime Minutes
                        curParam.respawnTimeSeconds        = response.get(75) ;                //  74 - 75 (074) - byte = RespawnTime Seconds
                        curParam.maxRespawns               = response.get(76) ;                //  75 - 76 (075) - byte = Max Respawns
                        curParam.bleedingRate              = response.get(77) ;                //  76 - 77 (076) - byte = Bleeding Rate
                        curParam.shieldTimer               = response.get(78) ;                //  77 - 78 (077) - byte = Shield Timer, counts only the seconds!
                        curParam.healthSupGivenHighByte    = response.get(79) ;                //  78 - 79 (078) - byte = Actual Healthpoints Supply given by Player high byte
                        curParam.healthSupGivenLowByte     = response.get(80) ;                //  79 - 80 (079) - byte = Actual Healthpoints Supply given by Player low byte
                        curParam.healthSupReceivedHighByte = response.get(81) ;                //  80 - 81 (080) - byte = Actual Healthpoints Supply received by Player sum (weapons + med supply)
                        curParam.healthSupReceivedLowByte  = response.get(82) ;                //  81 - 82 (081) - byte = Actual Healthpoints Supply received by Player sum (weapons + med supply)
                        if (response.size() > 86) {
                            curParam.runHideMinutes = response.get(83);                         // (082) - byte = Verbleibende Versteckzeit, Minuten
                            curParam.runHideSeconds = response.get(84);                         // (083) - byte = Verbleibende Versteckzeit, Sekunden
                            curParam.gameState      = response.get(85);                         // (084) byte = Zustand des Spiels
                            curParam.pttButtonStatus= response.get(86);                         // (085) byte = Status des PTT Buttons
                        } else {
                            curParam.runHideMinutes = 0;
                            curParam.runHideSeconds = 0;
                            curParam.gameState = 0x01;
                            curParam.pttButtonStatus = 0;
                        }
                    } else {
                        curParam.success = false;
                        Log.e(TAG, "parseCurrentParameterFromResponse: Errorcode ungleich 0, empfangen: " + response.get(2));
                    }
                } else {
                    curParam.success = false;
                    Log.e(TAG, "parseCurrentParameterFromResponse: Startbyte ungleich 200, empfangen: "+ response.get(0));
                }
            } else {
                curParam.success = false;
                Log.e(TAG, "parseCurrentParameterFromResponse: response.size() == 0");
            }
        } catch (Exception e) {
            Log.e(TAG,"parseCurrentParameterFromResponse error: ",e);
            curParam.success = false;
        }
        return curParam;
    }

    /**
     * Rows are 14 bytes each from index 3: gun id, damage high/low, hits high/low, the
     * team/hitability byte and eight name characters. A row is read while i + 13 < size. After the
     * rows, a 255 at i and the end byte at i + 2 mark a complete table. Example: 20 bytes give one
     * row at 3..16, stop at i = 17, and require 255 at 17 and the end byte at 19. If the start
     * byte or error code is wrong, success is never set and keeps the value LgPlayerTable starts
     * with.
     */
    private synchronized LgPlayerTable parsePlayerTableFromResponse() {
        LgPlayerTable playerTable = new LgPlayerTable();
        List<Byte> response;

        response = this.parseGunResponse();
        int responseIndex = response.size();
        try{
            if (response.get(0) == Const.START_BYTE && response.get(2) == Const.ERROR_CODE_0) {               // Startbyte von der gun und Error Code = OK ?

                // The gun id is set before the rows are checked, so it changes even when the table
                // later fails its end check.
                lgCom.setMyGunId(response.get(1));              // die Id meiner Gun wird gesetzt.

                int i = 3;                                  // start byte der Tabelle

                while (i + 13 < responseIndex ) {           // Jede User-Zeile in der Tabelle wird durchlaufen

                    LgPlayerTableItem curPlayer = new LgPlayerTableItem();

                    curPlayer.gunIdPlayer = response.get(i).byteValue();
                    curPlayer.damageDoneByPlayerHigh = response.get(++i).byteValue();
                    curPlayer.damageDoneByPlayerLow = response.get(++i).byteValue();
                    curPlayer.hitsDoneByPlayerHigh = response.get(++i).byteValue();
                    curPlayer.hitsDoneByPlayerLow = response.get(++i).byteValue();
                    curPlayer.teamNumberOfPlayer_Hitability = response.get(++i).byteValue();
                    curPlayer.playerChar1 = response.get(++i).byteValue();
                    curPlayer.playerChar2 = response.get(++i).byteValue();
                    curPlayer.playerChar3 = response.get(++i).byteValue();
                    curPlayer.playerChar4 = response.get(++i).byteValue();
                    curPlayer.playerChar5 = response.get(++i).byteValue();
                    curPlayer.playerChar6 = response.get(++i).byteValue();
                    curPlayer.playerChar7 = response.get(++i).byteValue();
                    curPlayer.playerChar8 = response.get(++i).byteValue();
                    i++;                                    // Nächster Spieler tabelle
                    playerTable.getPlayerTableItems().add(curPlayer);
                }

                // (byte) -1 is the signed form of 255. The Byte on the left is unboxed for the
                // comparison, so a received 255 matches. The byte at i + 1 between the two markers
                // is not checked.
                if(response.get(i) == (byte) -1/*255*/ && response.get(i + 2) == Const.END_BYTE) {        // Endbyte der Playerlist korrekt?
                    playerTable.setSuccess(true);
                } else {
                    playerTable.setSuccess(false);
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"parsePlayerTableFromResponse error: ",e);
            playerTable.setSuccess(false);
        }

        return playerTable;

    }

    /**
     * The end byte must be at index 42, so replies shorter than 43 bytes throw and give success
     * false. Fields are read one byte each from indices 3 to 40. Multi-byte values such as serial
     * number, credits, game minutes and IR LED age are kept as separate bytes and are not combined
     * here. On a bad start byte, error code or end byte, success keeps the default of LgGunInfo.
     */
    private synchronized LgGunInfo parseGunInfoFromResponse() {

        LgGunInfo gunInfo = new LgGunInfo();
        List<Byte> response;
        response = this.parseGunResponse();

        try {
            if (response.get(0) == Const.START_BYTE && response.get(2) == Const.ERROR_CODE_0 && response.get(42) == Const.END_BYTE) {  // Startbyte, Error Code und Endbyte der GunInfo korrekt?
                gunInfo.SoundVersionYear = response.get(3).byteValue();
                gunInfo.SoundVersionMonth = response.get(4).byteValue();
                gunInfo.SoundVersionDay = response.get(5).byteValue();
                gunInfo.HardwareIndex = response.get(6).byteValue();
                gunInfo.SerialNumberHighByte = response.get(7).byteValue();
                gunInfo.SerialNumberLowByte = response.get(8).byteValue();
                gunInfo.SoftwareVersion = response.get(9).byteValue();
                gunInfo.SoftwareVariant = response.get(10).byteValue();
                gunInfo.BootloaderVersion = response.get(11).byteValue();
                gunInfo.BluetoothDeviceAddressByte01 = response.get(12).byteValue();
                gunInfo.BluetoothDeviceAddressByte02 = response.get(13).byteValue();
                gunInfo.BluetoothDeviceAddressByte03 = response.get(14).byteValue();
                gunInfo.BluetoothDeviceAddressByte04 = response.get(15).byteValue();
                gunInfo.BluetoothDeviceAddressByte05 = response.get(16).byteValue();
                gunInfo.BluetoothDeviceAddressByte06 = response.get(17).byteValue();
                gunInfo.BluetoothDeviceAddressByte07 = response.get(18).byteValue();
                gunInfo.BluetoothDeviceAddressByte08 = response.get(19).byteValue();
                gunInfo.BluetoothDeviceAddressByte09 = response.get(20).byteValue();
                gunInfo.BluetoothDeviceAddressByte10 = response.get(21).byteValue();
                gunInfo.BluetoothDeviceAddressByte11 = response.get(22).byteValue();
                gunInfo.BluetoothDeviceAddressByte12 = response.get(23).byteValue();
                gunInfo.BluetoothDeviceAddressByte13 = response.get(24).byteValue();
                gunInfo.BluetoothDeviceAddressByte14 = response.get(25).byteValue();
                gunInfo.BatteryVoltage = response.get(26).byteValue();
                gunInfo.LastValidCreditCode1stDigit = response.get(27).byteValue();
                gunInfo.LastValidCreditCode2ndDigit = response.get(28).byteValue();
                gunInfo.LastValidCreditCode3rdDigit = response.get(29).byteValue();
                gunInfo.LastValidCreditCode4thDigit = response.get(30).byteValue();
                gunInfo.RemainingTrysCreditCodeInput = response.get(31).byteValue();
                gunInfo.CreditsHighByte = response.get(32).byteValue();
                gunInfo.CreditsLowByte = response.get(33).byteValue();
                gunInfo.TotalGameMinutesHighByte = response.get(34).byteValue();
                gunInfo.TotalGameMinutesMiddleByte = response.get(35).byteValue();
                gunInfo.TotalGameMinutesLowByte = response.get(36).byteValue();
                gunInfo.IRLEDAgeHighByte = response.get(37).byteValue();
                gunInfo.IRLEDAgeUpperMiddleByte = response.get(38).byteValue();
                gunInfo.IRLEDAgeLowerMiddleByte = response.get(39).byteValue();
                gunInfo.Checksum = response.get(40).byteValue();

                gunInfo.success = true;
            }
        } catch (Exception e) {
            Log.e(TAG,"parseGunInfoFromResponse error: ",e);
            gunInfo.success = false;

        }
        return gunInfo;
    }

    /**
     * Eight gun-type blocks of 25 bytes each start at index 3 + 25 * k. Each block holds 8 name
     * characters followed by timing, sound, switch, range, damage and start-ammo bytes. Gun 7's
     * block therefore runs from 178 to 202, and the end byte must sit at 205, so a reply needs at
     * least 206 bytes. A shorter reply throws and gives success false. Bad markers leave success
     * at the LgGunTypeTable default.
     */
    private synchronized LgGunTypeTable parseGunTypeTableFromResponse() {
        LgGunTypeTable table = new LgGunTypeTable();
        List<Byte> response;
        response = this.parseGunResponse();
        try {
            if (response.get(0) == Const.START_BYTE && response.get(2) == Const.ERROR_CODE_0 && response.get(205) == Const.END_BYTE) {        // Startbyte, Error Code und Endbyte der GunTypeTable korrekt?
                table.gun0Char1 = response.get(3).byteValue();
                table.gun0Char2 = response.get(4).byteValue();
                table.gun0Char3 = response.get(5).byteValue();
                table.gun0Char4 = response.get(6).byteValue();
                table.gun0Char5 = response.get(7).byteValue();
                table.gun0Char6 = response.get(8).byteValue();
                table.gun0Char7 = response.get(9).byteValue();
                table.gun0Char8 = response.get(10).byteValue();
                table.gun0SelectTimeout = response.get(11).byteValue();
                table.gun0SelectSound = response.get(12).byteValue();
                table.gun0ShotTimeout = response.get(13).byteValue();
                table.gun0ShotSound = response.get(14).byteValue();
                table.gun0HitSound = response.get(15).byteValue();
                table.gun0HitAnnounceSound = response.get(16).byteValue();
                table.gun0ReloadTime = response.get(17).byteValue();
                table.gun0ReloadSound = response.get(18).byteValue();
                table.gun0AmmoEmptySound = response.get(19).byteValue();
                table.gun0GeneralSwitch = response.get(20).byteValue();
                table.gun0Range = response.get(21).byteValue();
                table.gun0Damage = response.get(22).byteValue();
                table.gun0ShieldDamage = response.get(23).byteValue();
                table.gun0StartAmmoHighByte = response.get(24).byteValue();
                table.gun0StartAmmoLowByte = response.get(25).byteValue();
                table.gun0StartAmmoClipSize = response.get(26).byteValue();
                table.gun0StartAmmoInClip = response.get(27).byteValue();
                table.gun1Char1 = response.get(28).byteValue();
                table.gun1Char2 = response.get(29).byteValue();
                table.gun1Char3 = response.get(30).byteValue();
                table.gun1Char4 = response.get(31).byteValue();
                table.gun1Char5 = response.get(32).byteValue();
                table.gun1Char6 = response.get(33).byteValue();
                table.gun1Char7 = response.get(34).byteValue();
                table.gun1Char8 = response.get(35).byteValue();
                table.gun1SelectTimeout = response.get(36).byteValue();
                table.gun1SelectSound = response.get(37).byteValue();
                table.gun1ShotTimeout = response.get(38).byteValue();
                table.gun1ShotSound = response.get(39).byteValue();
                table.gun1HitSound = response.get(40).byteValue();
                table.gun1HitAnnounceSound = response.get(41).byteValue();
                table.gun1ReloadTime = response.get(42).byteValue();
                table.gun1ReloadSound = response.get(43).byteValue();
                table.gun1AmmoEmptySound = response.get(44).byteValue();
                table.gun1GeneralSwitch = response.get(45).byteValue();
                table.gun1Range = response.get(46).byteValue();
                table.gun1Damage = response.get(47).byteValue();
                table.gun1ShieldDamage = response.get(48).byteValue();
                table.gun1StartAmmoHighByte = response.get(49).byteValue();
                table.gun1StartAmmoLowByte = response.get(50).byteValue();
                table.gun1StartAmmoClipSize = response.get(51).byteValue();
                table.gun1StartAmmoInClip = response.get(52).byteValue();
                table.gun2Char1 = response.get(53).byteValue();
                table.gun2Char2 = response.get(54).byteValue();
                table.gun2Char3 = response.get(55).byteValue();
                table.gun2Char4 = response.get(56).byteValue();
                table.gun2Char5 = response.get(57).byteValue();
                table.gun2Char6 = response.get(58).byteValue();
                table.gun2Char7 = response.get(59).byteValue();
                table.gun2Char8 = response.get(60).byteValue();
                table.gun2SelectTimeout = response.get(61).byteValue();
                table.gun2SelectSound = response.get(62).byteValue();
                table.gun2ShotTimeout = response.get(63).byteValue();
                table.gun2ShotSound = response.get(64).byteValue();
                table.gun2HitSound = response.get(65).byteValue();
                table.gun2HitAnnounceSound = response.get(66).byteValue();
                table.gun2ReloadTime = response.get(67).byteValue();
                table.gun2ReloadSound = response.get(68).byteValue();
                table.gun2AmmoEmptySound = response.get(69).byteValue();
                table.gun2GeneralSwitch = response.get(70).byteValue();
                table.gun2Range = response.get(71).byteValue();
                table.gun2Damage = response.get(72).byteValue();
                table.gun2ShieldDamage = response.get(73).byteValue();
                table.gun2StartAmmoHighByte = response.get(74).byteValue();
                table.gun2StartAmmoLowByte = response.get(75).byteValue();
                table.gun2StartAmmoClipSize = response.get(76).byteValue();
                table.gun2StartAmmoInClip = response.get(77).byteValue();
                table.gun3Char1 = response.get(78).byteValue();
                table.gun3Char2 = response.get(79).byteValue();
                table.gun3Char3 = response.get(80).byteValue();
                table.gun3Char4 = response.get(81).byteValue();
                table.gun3Char5 = response.get(82).byteValue();
                table.gun3Char6 = response.get(83).byteValue();
                table.gun3Char7 = response.get(84).byteValue();
                table.gun3Char8 = response.get(85).byteValue();
                table.gun3SelectTimeout = response.get(86).byteValue();
                table.gun3SelectSound = response.get(87).byteValue();
                table.gun3ShotTimeout = response.get(88).byteValue();
                table.gun3ShotSound = response.get(89).byteValue();
                table.gun3HitSound = response.get(90).byteValue();
                table.gun3HitAnnounceSound = response.get(91).byteValue();
                table.gun3ReloadTime = response.get(92).byteValue();
                table.gun3ReloadSound = response.get(93).byteValue();
                table.gun3AmmoEmptySound = response.get(94).byteValue();
                table.gun3GeneralSwitch = response.get(95).byteValue();
                table.gun3Range = response.get(96).byteValue();
                table.gun3Damage = response.get(97).byteValue();
                table.gun3ShieldDamage = response.get(98).byteValue();
                table.gun3StartAmmoHighByte = response.get(99).byteValue();
                table.gun3StartAmmoLowByte = response.get(100).byteValue();
                table.gun3StartAmmoClipSize = response.get(101).byteValue();
                table.gun3StartAmmoInClip = response.get(102).byteValue();
                table.gun4Char1 = response.get(103).byteValue();
                table.gun4Char2 = response.get(104).byteValue();
                table.gun4Char3 = response.get(105).byteValue();
                table.gun4Char4 = response.get(106).byteValue();
                table.gun4Char5 = response.get(107).byteValue();
                table.gun4Char6 = response.get(108).byteValue();
                table.gun4Char7 = response.get(109).byteValue();
                table.gun4Char8 = response.get(110).byteValue();
                table.gun4SelectTimeout = response.get(111).byteValue();
                table.gun4SelectSound = response.get(112).byteValue();
                table.gun4ShotTimeout = response.get(113).byteValue();
                table.gun4ShotSound = response.get(114).byteValue();
                table.gun4HitSound = response.get(115).byteValue();
                table.gun4HitAnnounceSound = response.get(116).byteValue();
                table.gun4ReloadTime = response.get(117).byteValue();
                table.gun4ReloadSound = response.get(118).byteValue();
                table.gun4AmmoEmptySound = response.get(119).byteValue();
                table.gun4GeneralSwitch = response.get(120).byteValue();
                table.gun4Range = response.get(121).byteValue();
                table.gun4Damage = response.get(122).byteValue();
                table.gun4ShieldDamage = response.get(123).byteValue();
                table.gun4StartAmmoHighByte = response.get(124).byteValue();
                table.gun4StartAmmoLowByte = response.get(125).byteValue();
                table.gun4StartAmmoClipSize = response.get(126).byteValue();
                table.gun4StartAmmoInClip = response.get(127).byteValue();
                table.gun5Char1 = response.get(128).byteValue();
                table.gun5Char2 = response.get(129).byteValue();
                table.gun5Char3 = response.get(130).byteValue();
                table.gun5Char4 = response.get(131).byteValue();
                table.gun5Char5 = response.get(132).byteValue();
                table.gun5Char6 = response.get(133).byteValue();
                table.gun5Char7 = response.get(134).byteValue();
                table.gun5Char8 = response.get(135).byteValue();
                table.gun5SelectTimeout = response.get(136).byteValue();
                table.gun5SelectSound = response.get(137).byteValue();
                table.gun5ShotTimeout = response.get(138).byteValue();
                table.gun5ShotSound = response.get(139).byteValue();
                table.gun5HitSound = response.get(140).byteValue();
                table.gun5HitAnnounceSound = response.get(141).byteValue();
                table.gun5ReloadTime = response.get(142).byteValue();
                table.gun5ReloadSound = response.get(143).byteValue();
                table.gun5AmmoEmptySound = response.get(144).byteValue();
                table.gun5GeneralSwitch = response.get(145).byteValue();
                table.gun5Range = response.get(146).byteValue();
                table.gun5Damage = response.get(147).byteValue();
                table.gun5ShieldDamage = response.get(148).byteValue();
                table.gun5StartAmmoHighByte = response.get(149).byteValue();
                table.gun5StartAmmoLowByte = response.get(150).byteValue();
                table.gun5StartAmmoClipSize = response.get(151).byteValue();
                table.gun5StartAmmoInClip = response.get(152).byteValue();
                table.gun6Char1 = response.get(153).byteValue();
                table.gun6Char2 = response.get(154).byteValue();
                table.gun6Char3 = response.get(155).byteValue();
                table.gun6Char4 = response.get(156).byteValue();
                table.gun6Char5 = response.get(157).byteValue();
                table.gun6Char6 = response.get(158).byteValue();
                table.gun6Char7 = response.get(159).byteValue();
                table.gun6Char8 = response.get(160).byteValue();
                table.gun6SelectTimeout = response.get(161).byteValue();
                table.gun6SelectSound = response.get(162).byteValue();
                table.gun6ShotTimeout = response.get(163).byteValue();
                table.gun6ShotSound = response.get(164).byteValue();
                table.gun6HitSound = response.get(165).byteValue();
                table.gun6HitAnnounceSound = response.get(166).byteValue();
                table.gun6ReloadTime = response.get(167).byteValue();
                table.gun6ReloadSound = response.get(168).byteValue();
                table.gun6AmmoEmptySound = response.get(169).byteValue();
                table.gun6GeneralSwitch = response.get(170).byteValue();
                table.gun6Range = response.get(171).byteValue();
                table.gun6Damage = response.get(172).byteValue();
                table.gun6ShieldDamage = response.get(173).byteValue();
                table.gun6StartAmmoHighByte = response.get(174).byteValue();
                table.gun6StartAmmoLowByte = response.get(175).byteValue();
                table.gun6StartAmmoClipSize = response.get(176).byteValue();
                table.gun6StartAmmoInClip = response.get(177).byteValue();
                table.gun7Char1 = response.get(178).byteValue();
                table.gun7Char2 = response.get(179).byteValue();
                table.gun7Char3 = response.get(180).byteValue();
                table.gun7Char4 = response.get(181).byteValue();
                table.gun7Char5 = response.get(182).byteValue();
                table.gun7Char6 = response.get(183).byteValue();
                table.gun7Char7 = response.get(184).byteValue();
                table.gun7Char8 = response.get(185).byteValue();
                table.gun7SelectTimeout = response.get(186).byteValue();
                table.gun7SelectSound = response.get(187).byteValue();
                table.gun7ShotTimeout = response.get(188).byteValue();
                table.gun7ShotSound = response.get(189).byteValue();
                table.gun7HitSound = response.get(190).byteValue();
                table.gun7HitAnnounceSound = response.get(191).byteValue();
                table.gun7ReloadTime = response.get(192).byteValue();
                table.gun7ReloadSound = response.get(193).byteValue();
                table.gun7AmmoEmptySound = response.get(194).byteValue();
                table.gun7GeneralSwitch = response.get(195).byteValue();
                table.gun7Range = response.get(196).byteValue();
                table.gun7Damage = response.get(197).byteValue();
                table.gun7ShieldDamage = response.get(198).byteValue();
                table.gun7StartAmmoHighByte = response.get(199).byteValue();
                table.gun7StartAmmoLowByte = response.get(200).byteValue();
                table.gun7StartAmmoClipSize = response.get(201).byteValue();
                table.gun7StartAmmoInClip = response.get(202).byteValue();

                // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
                // Android. All eight bytes are kept, so any padding the gun sends remains part of
                // the name. The array is reused for each gun, but each String is decoded as it is
                // built, so later overwrites do not change earlier names.
                byte[] nameBytes = new byte[8];
                nameBytes[0] = table.gun0Char1;
                nameBytes[1] = table.gun0Char2;
                nameBytes[2] = table.gun0Char3;
                nameBytes[3] = table.gun0Char4;
                nameBytes[4] = table.gun0Char5;
                nameBytes[5] = table.gun0Char6;
                nameBytes[6] = table.gun0Char7;
                nameBytes[7] = table.gun0Char8;
                table.gun0Name = new String(nameBytes);

                nameBytes[0] = table.gun1Char1;
                nameBytes[1] = table.gun1Char2;
                nameBytes[2] = table.gun1Char3;
                nameBytes[3] = table.gun1Char4;
                nameBytes[4] = table.gun1Char5;
                nameBytes[5] = table.gun1Char6;
                nameBytes[6] = table.gun1Char7;
                nameBytes[7] = table.gun1Char8;
                table.gun1Name = new String(nameBytes);

                nameBytes[0] = table.gun2Char1;
                nameBytes[1] = table.gun2Char2;
                nameBytes[2] = table.gun2Char3;
                nameBytes[3] = table.gun2Char4;
                nameBytes[4] = table.gun2Char5;
                nameBytes[5] = table.gun2Char6;
                nameBytes[6] = table.gun2Char7;
                nameBytes[7] = table.gun2Char8;
                table.gun2Name = new String(nameBytes);

                nameBytes[0] = table.gun3Char1;
                nameBytes[1] = table.gun3Char2;
                nameBytes[2] = table.gun3Char3;
                nameBytes[3] = table.gun3Char4;
                nameBytes[4] = table.gun3Char5;
                nameBytes[5] = table.gun3Char6;
                nameBytes[6] = table.gun3Char7;
                nameBytes[7] = table.gun3Char8;
                table.gun3Name = new String(nameBytes);

                nameBytes[0] = table.gun4Char1;
                nameBytes[1] = table.gun4Char2;
                nameBytes[2] = table.gun4Char3;
                nameBytes[3] = table.gun4Char4;
                nameBytes[4] = table.gun4Char5;
                nameBytes[5] = table.gun4Char6;
                nameBytes[6] = table.gun4Char7;
                nameBytes[7] = table.gun4Char8;
                table.gun4Name = new String(nameBytes);

                nameBytes[0] = table.gun5Char1;
                nameBytes[1] = table.gun5Char2;
                nameBytes[2] = table.gun5Char3;
                nameBytes[3] = table.gun5Char4;
                nameBytes[4] = table.gun5Char5;
                nameBytes[5] = table.gun5Char6;
                nameBytes[6] = table.gun5Char7;
                nameBytes[7] = table.gun5Char8;
                table.gun5Name = new String(nameBytes);

                nameBytes[0] = table.gun6Char1;
                nameBytes[1] = table.gun6Char2;
                nameBytes[2] = table.gun6Char3;
                nameBytes[3] = table.gun6Char4;
                nameBytes[4] = table.gun6Char5;
                nameBytes[5] = table.gun6Char6;
                nameBytes[6] = table.gun6Char7;
                nameBytes[7] = table.gun6Char8;
                table.gun6Name = new String(nameBytes);

                nameBytes[0] = table.gun7Char1;
                nameBytes[1] = table.gun7Char2;
                nameBytes[2] = table.gun7Char3;
                nameBytes[3] = table.gun7Char4;
                nameBytes[4] = table.gun7Char5;
                nameBytes[5] = table.gun7Char6;
                nameBytes[6] = table.gun7Char7;
                nameBytes[7] = table.gun7Char8;
                table.gun7Name = new String(nameBytes);

                table.success = true;
            }
        } catch (Exception e) {
            Log.e(TAG,"parseGunTypeTableFromResponse error: ",e);
            table.success = false;

        }
        return table;
    }


    /**
     * Plain accessors for values that other code stores here. No connection or request in this
     * class reads them.
     */
    public String getBtAddress() {
        return btAddress;
    }

    public void setBtAddress(String btAddress) {
        this.btAddress = btAddress;
    }

    public int getGunSerial() {
        return gunSerial;
    }

    public void setGunSerial(int gunSerial) {
        this.gunSerial = gunSerial;
    }

    /**
     * Lets outside code stop the receive loop without closing the link, or set the flag back to
     * true so that beginListenForData will start a new loop. Setting false while no loop is
     * running makes the next beginListenForData refuse to start.
     */
    public void setStopListener(Boolean stopListener) {
        this.stopListener = stopListener;
    }
}
