/*
 * Stand-in for the device's adbd with wireless debugging on (a device host that this machine
 * lacks). It listens on 127.0.0.1 for the connect port and the pairing port, as the wireless
 * debugging screen does, and answers:
 * - pairing: the pairing exchange that the app's AdbPairingService speaks (the app's ADB public key
 *   and an HMAC-SHA256 of it keyed with the six-digit code; the answer is the device's GUID with
 *   its own HMAC). A matching code stores the key as authorised, like adbd's adb_keys.
 * - the ADB protocol on the connect port (messages made with adblib's AdbProtocol): CNXN, AUTH
 *   token/signature checked against the authorised keys (an unpaired key is refused), OPEN of
 *   "shell:" services, WRTE/OKAY/CLSE.
 * - a small shell: "getprop NAME" from its property table, "id -u" (the shell user, 2000) and
 *   "settings put global NAME VALUE" on the device's settings; putting adb_wifi_enabled 0 turns
 *   wireless debugging off, which closes both ports and every connection.
 */
package adbd;

import android.content.Context;
import android.provider.Settings;

import com.tananaev.adblib.AdbCrypto;
import com.tananaev.adblib.AdbProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AdbDaemon {
    private final Context context;
    private final Map<String, String> properties;
    private final String guid;
    private final SecureRandom random = new SecureRandom();
    private final List<PublicKey> authorisedKeys = new CopyOnWriteArrayList<>();
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private ServerSocket connectServer;
    private ServerSocket pairingServer;
    private String pairingCode;

    /** context: the device's settings; properties: what getprop answers (ro.serialno ...). */
    public AdbDaemon(Context context, Map<String, String> properties) {
        this.context = context;
        this.properties = new HashMap<>(properties);
        this.guid = "adb-" + properties.get("ro.serialno");
    }

    /** The switch on the wireless debugging screen (which lives in developer options). */
    public synchronized void setWirelessDebugging(boolean on) throws IOException {
        if (on && connectServer == null) {
            // Android reads this Global key through Settings.Secure too; Robolectric keeps the tables apart
            Settings.Global.putInt(context.getContentResolver(), "development_settings_enabled", 1);
            Settings.Secure.putInt(context.getContentResolver(), "development_settings_enabled", 1);
            connectServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            pairingServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            pairingCode = String.format("%06d", random.nextInt(1000000));
            accept(connectServer, false);
            accept(pairingServer, true);
        } else if (!on && connectServer != null) {
            connectServer.close();
            pairingServer.close();
            connectServer = pairingServer = null;
            for (Socket socket : connections) socket.close();
        }
        Settings.Global.putInt(context.getContentResolver(), "adb_wifi_enabled", on ? 1 : 0);
    }

    public int getConnectPort() { return connectServer.getLocalPort(); }

    public int getPairingPort() { return pairingServer.getLocalPort(); }

    /** The code that the "pair device with pairing code" dialog shows. */
    public String getPairingCode() { return pairingCode; }

    public int getConnectionCount() {
        connections.removeIf(Socket::isClosed);
        return connections.size();
    }

    private void accept(ServerSocket server, boolean pairing) {
        new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> {
                        try (Socket s = socket) {
                            if (pairing) pair(s); else serve(s);
                        } catch (Exception e) {
                            // the peer went away or was refused: the socket is closed
                        }
                    }).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
    }

    private void pair(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        String key = in.readUTF();
        byte[] mac = new byte[32];
        in.readFully(mac);
        if (!MessageDigest.isEqual(mac, hmac(key))) return;
        authorisedKeys.add(parseAdbKey(key));
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeUTF(guid);
        out.write(hmac(guid));
        out.flush();
    }

    private byte[] hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(pairingCode.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The adb key format: base64 of the Android RSA key struct (little-endian words), then a name. */
    private static PublicKey parseAdbKey(String key) throws Exception {
        byte[] raw = Base64.getDecoder().decode(key.substring(0, key.indexOf(' ')));
        byte[] modulus = new byte[256];
        for (int i = 0; i < 256; i++) modulus[i] = raw[8 + 255 - i];
        int exponent = ByteBuffer.wrap(raw, 520, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(1, modulus), BigInteger.valueOf(exponent)));
    }

    private boolean verify(byte[] signature, byte[] token) {
        for (PublicKey key : authorisedKeys) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] plain = cipher.doFinal(signature);
                byte[] expected = Arrays.copyOf(AdbCrypto.SIGNATURE_PADDING, plain.length);
                System.arraycopy(token, 0, expected, AdbCrypto.SIGNATURE_PADDING.length, token.length);
                if (Arrays.equals(plain, expected)) return true;
            } catch (Exception e) {
                // not this key
            }
        }
        return false;
    }

    private void serve(Socket socket) throws Exception {
        connections.add(socket);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        byte[] token = new byte[20];
        random.nextBytes(token);
        boolean authorised = false;
        int nextId = 1;
        Map<Integer, Integer> shells = new HashMap<>();
        while (true) {
            int[] header = new int[6];
            ByteBuffer buffer = ByteBuffer.wrap(readFully(in, 24)).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < 6; i++) header[i] = buffer.getInt();
            byte[] payload = readFully(in, header[3]);
            int command = header[0], arg0 = header[1], arg1 = header[2];
            if (command == AdbProtocol.CMD_CNXN) {
                send(out, AdbProtocol.generateAuth(AdbProtocol.AUTH_TYPE_TOKEN, token));
            } else if (command == AdbProtocol.CMD_AUTH && arg0 == AdbProtocol.AUTH_TYPE_SIGNATURE) {
                if (verify(payload, token)) {
                    authorised = true;
                    send(out, AdbProtocol.generateMessage(AdbProtocol.CMD_CNXN, AdbProtocol.CONNECT_VERSION,
                            AdbProtocol.CONNECT_MAXDATA, ("device::ro.serialno=" + properties.get("ro.serialno") + ";\0")
                                    .getBytes(StandardCharsets.UTF_8)));
                } else {
                    random.nextBytes(token);
                    send(out, AdbProtocol.generateAuth(AdbProtocol.AUTH_TYPE_TOKEN, token));
                }
            } else if (command == AdbProtocol.CMD_AUTH || !authorised) {
                return; // wireless debugging takes paired keys only
            } else if (command == AdbProtocol.CMD_OPEN) {
                String service = new String(payload, StandardCharsets.UTF_8).replace("\0", "");
                int id = nextId++;
                send(out, AdbProtocol.generateReady(id, arg0));
                if (service.equals("shell:")) {
                    shells.put(id, arg0);
                } else if (service.startsWith("shell:")) {
                    String output = run(service.substring(6));
                    if (!output.isEmpty()) send(out, AdbProtocol.generateWrite(id, arg0, output.getBytes(StandardCharsets.UTF_8)));
                    send(out, AdbProtocol.generateClose(id, arg0));
                    afterCommand(service.substring(6));
                } else {
                    send(out, AdbProtocol.generateClose(id, arg0));
                }
            } else if (command == AdbProtocol.CMD_WRTE && shells.containsKey(arg1)) {
                send(out, AdbProtocol.generateReady(arg1, arg0));
                for (String line : new String(payload, StandardCharsets.UTF_8).split("\n")) {
                    send(out, AdbProtocol.generateWrite(arg1, arg0, run(line).getBytes(StandardCharsets.UTF_8)));
                    afterCommand(line);
                }
            } else if (command == AdbProtocol.CMD_CLSE) {
                shells.remove(arg1);
            }
        }
    }

    private static byte[] readFully(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    private static void send(OutputStream out, byte[] message) throws IOException {
        synchronized (out) {
            out.write(message);
            out.flush();
        }
    }

    private String run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length == 2 && words[0].equals("getprop")) {
            return properties.getOrDefault(words[1], "") + "\n";
        } else if (line.trim().equals("id -u")) {
            return "2000\n";
        } else if (words.length == 5 && words[0].equals("settings") && words[1].equals("put") && words[2].equals("global")) {
            Settings.Global.putString(context.getContentResolver(), words[3], words[4]);
            return "\n";
        }
        return "/system/bin/sh: " + words[0] + ": inaccessible or not found\n";
    }

    private void afterCommand(String line) throws IOException {
        if (line.trim().equals("settings put global adb_wifi_enabled 0")) setWirelessDebugging(false);
    }
}
