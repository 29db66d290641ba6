// Stand-in for the player's laser gun, a Bluetooth device these machines lack. It speaks the gun's
// byte protocol over the two streams of a Bluetooth socket: frames run from C8 to C9, bytes C8..CA
// inside are sent as CA followed by the byte plus 10, and the byte before C9 is the checksum
// (the sum of the sent bytes after C8, its carries folded back in, taken from 255), which the app
// sends unmasked, whatever its value.
// It answers the app's get commands (start parameters CD, current parameters CF, player table D2,
// hit table D3, gun-type table D5, mission table D7, gun info D9) from the state its caller sets,
// applies a set-current-parameters frame (CE), takes a play-sound frame (DD), and sends the 5-byte
// gun-button frame (1 click, 2 release, 4 double click).
package lasergun;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LaserGun {

    /** One row of the player table, with what this gun's hit table counts for that player. */
    public static class Player {
        public final int gunId;
        public final int team;
        public final String name;
        public int damageDone;
        public int hitsDone;

        public Player(int gunId, int team, String name) {
            this.gunId = gunId;
            this.team = team;
            this.name = name;
        }
    }

    public String address = "00:12:6F:09:89:B2";
    public int gunId = 1;
    public int serial = 1;
    public int softwareVariant = 131;
    public final List<Player> players = new ArrayList<>();
    public int lastHitBy = -1;
    public int startHealth = 100;
    public int health = 100;
    public int gameDurationMinutes = 10;
    public int gameDurationSeconds = 0;
    public int runHideMinutes;
    public int runHideSeconds;
    public int gameState = 1;
    public int shieldTimer;
    /** The 64 ammunition bytes, eight per gun type: stock high and low, clip size, in clip, supplies. */
    public final byte[] ammo = new byte[64];
    public String mission = "";
    /** Each command frame the app sent, decoded, from its FF start byte on. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());

    private OutputStream toApp;

    /** Serves one connection: reads the app's frames from fromApp and answers on toApp. */
    public void connect(InputStream fromApp, OutputStream toApp) {
        this.toApp = toApp;
        Thread reader = new Thread(() -> {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            while (true) {
                int b;
                try {
                    // Polled like a serial port: a pipe's reader otherwise sleeps up to a second
                    // after each write that nobody flushed.
                    if (fromApp.available() == 0) {
                        if (this.toApp != toApp) {
                            return; // a newer connection replaced this one
                        }
                        Thread.sleep(2);
                        continue;
                    }
                    b = fromApp.read();
                } catch (IOException | InterruptedException e) {
                    return; // the app has closed the connection
                }
                if (b < 0) {
                    return;
                }
                // Only the payload is masked: inside a frame a C8 is its checksum, and a C9 is
                // its end or, when the bytes before it sum to C9, its checksum.
                if (frame.size() == 0 && b != 0xC8) {
                    continue;
                }
                frame.write(b);
                if (b == 0xC9) {
                    byte[] raw = frame.toByteArray();
                    if (!answer(raw) && checksum(Arrays.copyOfRange(raw, 1, raw.length - 1)) == (byte) 0xC9) {
                        continue;
                    }
                    frame.reset();
                }
            }
        }, "LaserGun");
        reader.setDaemon(true);
        reader.start();
    }

    /** Presses the gun's button: 1 click, 2 release, 4 double click. */
    public synchronized void pressButton(int code) throws IOException {
        toApp.write(new byte[]{(byte) 0xC8, (byte) gunId, (byte) code, checksum(new byte[]{(byte) gunId, (byte) code}), (byte) 0xC9});
        toApp.flush();
    }

    /** The checksum over the bytes as sent after the start byte. */
    static byte checksum(byte[] sent) {
        int sum = 0;
        for (byte b : sent) {
            sum += b & 0xFF;
        }
        int folded = (sum >> 8) + (sum & 0xFF);
        return (byte) (folded < 256 ? 255 - folded : 255 - (folded - 255));
    }

    private static void escaped(ByteArrayOutputStream out, int b) {
        b &= 0xFF;
        if (b >= 0xC8 && b <= 0xCA) {
            out.write(0xCA);
            out.write(b + 10);
        } else {
            out.write(b);
        }
    }

    /** Answers a frame; false for a damaged one. */
    private synchronized boolean answer(byte[] raw) {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 1; i < raw.length - 2; i++) {
            sent.write(raw[i]);
            if ((raw[i] & 0xFF) == 0xCA && i + 1 < raw.length - 2) {
                sent.write(raw[++i]);
                data.write(raw[i] - 10);
            } else {
                data.write(raw[i]);
            }
        }
        byte[] command = data.toByteArray();
        if (checksum(sent.toByteArray()) != raw[raw.length - 2] || command.length < 2) {
            return false; // a damaged frame gets no answer
        }
        received.add(command);
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        switch (command[1] & 0xFF) {
            case 0xCD:
                writeAll(reply, startHealth, 0, 1, 0, gameDurationMinutes, gameDurationSeconds, 0, 5, 0,
                        runHideMinutes, runHideSeconds, 0, 0, 8, 5, 0);
                break;
            case 0xCF:
                reply.write(ammo, 0, 64);
                writeAll(reply, health, 0, 0, 1, 0, gameDurationMinutes, gameDurationSeconds, 0, 5, 0, 0, shieldTimer,
                        0, 0, 0, 0, runHideMinutes, runHideSeconds, gameState, 0);
                break;
            case 0xCE:
                System.arraycopy(command, 2, ammo, 0, 64);
                health = command[66] & 0xFF;
                gameDurationMinutes = command[71];
                gameDurationSeconds = command[72];
                shieldTimer = command[77] & 0xFF;
                runHideMinutes = command[82];
                runHideSeconds = command[83];
                break;
            case 0xD2:
                for (Player player : players) {
                    writeAll(reply, player.gunId, player.damageDone >> 8, player.damageDone, player.hitsDone >> 8, player.hitsDone, player.team);
                    byte[] name = String.format("%-8.8s", player.name).getBytes(StandardCharsets.US_ASCII);
                    reply.write(name, 0, 8);
                }
                reply.write(0xFF);
                break;
            case 0xD3:
                reply.write(lastHitBy);
                for (Player player : players) {
                    writeAll(reply, player.damageDone >> 8, player.damageDone, player.hitsDone >> 8, player.hitsDone);
                }
                break;
            case 0xD5:
                reply.write(new byte[201], 0, 201);
                break;
            case 0xD7:
                byte[] text = mission.getBytes(StandardCharsets.UTF_8);
                reply.write(text, 0, text.length);
                writeAll(reply, 0xFF, 0);
                break;
            case 0xD9:
                byte[] info = new byte[38];
                info[4] = (byte) (serial >> 8);
                info[5] = (byte) serial;
                info[7] = (byte) softwareVariant;
                reply.write(info, 0, 38);
                break;
            default:
                break; // DD (play a sound) and others are acknowledged
        }
        send(reply.toByteArray());
        return true;
    }

    private static void writeAll(ByteArrayOutputStream out, int... values) {
        for (int value : values) {
            out.write(value);
        }
    }

    private void send(byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        escaped(out, gunId);
        out.write(0);
        for (byte b : payload) {
            escaped(out, b);
        }
        byte[] sent = out.toByteArray();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0xC8);
        frame.write(sent, 0, sent.length);
        escaped(frame, checksum(sent));
        frame.write(0xC9);
        try {
            toApp.write(frame.toByteArray());
            toApp.flush();
        } catch (IOException e) {
            // the app has closed the connection
        }
    }
}
