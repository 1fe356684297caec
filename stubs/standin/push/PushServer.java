/*
 * Stand-in for the Sina push servers the push client (com.sina.push.spns) talks to: the socket
 * connect, auth and gateway servers (push-connect.example:16000 and the addresses they hand out)
 * and the HTTP pull api.weibo.cn/2/push/sc_get_msgs. One server on 127.0.0.1 plays all of them.
 *
 * Socket frames, both ways: LEN | FLAG | TYPE | SERIAL | BODY, where LEN counts the bytes after
 * it and is written as a length: 1 to 4 bytes big-endian, the top two bits of the first byte
 * giving the count of further bytes. In bodies, strings are a length and UTF-8 bytes, numbers
 * big-endian. Each connection starts with the handshake: the client's version frame, the answer
 * 0x02 (version, encryption mode, compression), in mode 0 the RSA public key (modulus and
 * exponent), the client's RC4 key (0x04; RSA-OAEP encrypted in mode 0, plain in mode 1) and a
 * plain acknowledgement; after it every body is RC4-encrypted, one key stream each way.
 * Then: connect 0x15 -> 0x16 (needs auth, at this server), auth 0x11 -> 0x12 (aid "SPNS...",
 * gateway this server), login 0x13 -> 0x14, heartbeat 0x17 -> 0x18, push receipt 0x1A, click
 * report 0x1B -> 0x1C, business data 0x1E; pushed messages go out as 0x19.
 *
 * push() sends a message to the logged-in clients, keepForPull() keeps one for the next HTTP
 * pull.
 */
package standin.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

public class PushServer {

    public static final int MODE_RSA = 0;
    public static final int MODE_RC4 = 1;
    public static final int MODE_CLEAR = 2;

    public static final String PULL_PATH = "/2/push/sc_get_msgs";

    private static final String HOST = "127.0.0.1";

    private final int encryptMode;
    private final int heartBeatSeconds;
    private final ServerSocket serverSocket;
    private final HttpServer httpServer;
    private KeyPair rsaKeys;

    private final List<Connection> loggedIn = new ArrayList<Connection>();
    private final List<String[]> pending = new ArrayList<String[]>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean running;

    public PushServer(int port, int encryptMode, int heartBeatSeconds) throws IOException {
        this.encryptMode = encryptMode;
        this.heartBeatSeconds = heartBeatSeconds;
        InetAddress local = InetAddress.getByName(HOST);
        serverSocket = new ServerSocket(port, 50, local);
        httpServer = HttpServer.create(new InetSocketAddress(local, 0), 0);
        httpServer.createContext(PULL_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerPull(exchange);
            }
        });
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getPullUrl() {
        return "http://" + HOST + ":" + httpServer.getAddress().getPort() + PULL_PATH;
    }

    /**
     * What the clients did, in order: "connect", "auth", "login", "heartbeat", "receipt:&lt;msgid&gt;",
     * "click:&lt;msgid&gt;", "business:&lt;bytes&gt;", "pull:&lt;type&gt;".
     */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    public void start() {
        running = true;
        httpServer.start();
        Thread accept = new Thread(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread t = new Thread(new Connection(socket), "push-standin-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "push-standin-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        running = false;
        httpServer.stop(0);
        try {
            serverSocket.close();
        } catch (IOException e) {
        }
        synchronized (loggedIn) {
            for (Connection c : loggedIn) {
                c.close();
            }
            loggedIn.clear();
        }
    }

    /**
     * Waits until a client is logged in at the gateway.
     */
    public boolean awaitLogin(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (loggedIn) {
            while (loggedIn.isEmpty()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                loggedIn.wait(left);
            }
            return true;
        }
    }

    /**
     * Sends the message (its id and JSON) to every logged-in client, asking for a receipt.
     *
     * @return the number of clients it went to
     */
    public int push(String msgId, String json) throws IOException {
        List<Connection> targets;
        synchronized (loggedIn) {
            targets = new ArrayList<Connection>(loggedIn);
        }
        for (Connection c : targets) {
            c.send(0x19, new Body().str(msgId).u8(1).str(json).bytes());
        }
        return targets.size();
    }

    /**
     * Keeps the message for the next HTTP pull.
     */
    public void keepForPull(String msgId, String json) {
        synchronized (pending) {
            pending.add(new String[] { msgId, json });
        }
    }

    private void answerPull(HttpExchange exchange) throws IOException {
        String request = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        events.add("pull:" + formField(request, "type"));
        StringBuilder msgs = new StringBuilder();
        int count;
        synchronized (pending) {
            count = pending.size();
            for (String[] m : pending) {
                if (msgs.length() > 0) {
                    msgs.append(',');
                }
                msgs.append("{\"msgid\":").append(quote(m[0])).append(",\"msgdata\":").append(quote(m[1])).append('}');
            }
            pending.clear();
        }
        byte[] answer = ("{\"result\":0,\"code\":0,\"msg\":\"\",\"dext\":\"\",\"reconnect_wait\":300,\"aid\":\"\","
                + "\"connect_type\":1,\"count\":" + count + ",\"msgs\":[" + msgs + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    /** The value of a form-data field, up to the line break before the next boundary. */
    private static String formField(String body, String name) {
        String marker = "name=\"" + name + "\"\r\n\r\n";
        int start = body.indexOf(marker);
        if (start < 0) {
            return "";
        }
        start += marker.length();
        int end = body.indexOf("\r\n", start);
        return end < 0 ? body.substring(start) : body.substring(start, end);
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private synchronized KeyPair rsaKeys() throws GeneralSecurityException {
        if (rsaKeys == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            rsaKeys = g.generateKeyPair();
        }
        return rsaKeys;
    }

    /** Writes a length the way the client reads it. */
    static byte[] length(int v) {
        if (v <= 63) {
            return new byte[] { (byte) v };
        } else if (v <= 16383) {
            return new byte[] { (byte) (0x40 | (v >> 8)), (byte) v };
        } else if (v <= 4194303) {
            return new byte[] { (byte) (0x80 | (v >> 16)), (byte) (v >> 8), (byte) v };
        }
        return new byte[] { (byte) (0xC0 | (v >> 24)), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
    }

    /** A frame body being written. */
    static class Body {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Body u8(int v) {
            out.write(v);
            return this;
        }

        Body u16(int v) {
            out.write(v >> 8);
            out.write(v);
            return this;
        }

        Body u32(int v) {
            u16(v >>> 16);
            return u16(v & 0xffff);
        }

        Body block(byte[] b) {
            out.write(length(b.length), 0, length(b.length).length);
            out.write(b, 0, b.length);
            return this;
        }

        Body str(String s) {
            return block(s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8));
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    /** A frame body being read. */
    static class Reader {
        private final DataInputStream in;

        Reader(byte[] body) {
            in = new DataInputStream(new ByteArrayInputStream(body));
        }

        int u8() throws IOException {
            return in.readUnsignedByte();
        }

        int u16() throws IOException {
            return in.readUnsignedShort();
        }

        int u32() throws IOException {
            return in.readInt();
        }

        int length() throws IOException {
            int first = u8();
            int v = first & 0x3F;
            for (int i = 0; i < (first >> 6); i++) {
                v = (v << 8) | u8();
            }
            return v;
        }

        byte[] block() throws IOException {
            byte[] b = new byte[length()];
            in.readFully(b);
            return b;
        }

        String str() throws IOException {
            return new String(block(), StandardCharsets.UTF_8);
        }
    }

    /** RC4 key stream. */
    static class Rc4 {
        private final int[] s = new int[256];
        private int i;
        private int j;

        Rc4(byte[] key) {
            for (int k = 0; k < 256; k++) {
                s[k] = k;
            }
            for (int k = 0, m = 0; k < 256; k++) {
                m = (m + s[k] + (key[k % key.length] & 0xff)) & 0xff;
                int t = s[k];
                s[k] = s[m];
                s[m] = t;
            }
        }

        byte[] apply(byte[] data) {
            byte[] out = new byte[data.length];
            for (int k = 0; k < data.length; k++) {
                i = (i + 1) & 0xff;
                j = (j + s[i]) & 0xff;
                int t = s[i];
                s[i] = s[j];
                s[j] = t;
                out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
            }
            return out;
        }
    }

    /** One client connection. */
    class Connection implements Runnable {
        private final Socket socket;
        private InputStream in;
        private OutputStream out;
        private Rc4 fromClient;
        private Rc4 toClient;
        private int serial;

        Connection(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
                handshake();
                while (true) {
                    int[] head = new int[3];
                    byte[] body = readFrame(head);
                    if (fromClient != null) {
                        body = fromClient.apply(body);
                    }
                    handle(head[1], new Reader(body));
                }
            } catch (IOException e) {
                // the client closed the connection
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            } finally {
                close();
            }
        }

        private void handshake() throws IOException, GeneralSecurityException {
            readFrame(new int[3]);
            sendPlain(0x02, new Body().u32(1).u8(encryptMode).u8(0).bytes());
            if (encryptMode == MODE_CLEAR) {
                return;
            }
            if (encryptMode == MODE_RSA) {
                RSAPublicKey pub = (RSAPublicKey) rsaKeys().getPublic();
                sendPlain(0x03, new Body().block(unsigned(pub.getModulus())).block(pub.getPublicExponent().toByteArray()).bytes());
            }
            byte[] key = new Reader(readFrame(new int[3])).block();
            if (encryptMode == MODE_RSA) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
                cipher.init(Cipher.DECRYPT_MODE, rsaKeys().getPrivate());
                key = cipher.doFinal(key);
            }
            sendPlain(0x05, new byte[0]);
            fromClient = new Rc4(key);
            toClient = new Rc4(key);
        }

        private void handle(int type, Reader r) throws IOException {
            switch (type) {
            case 0x15: { // connect: aid, gdid, ua, appid, gsid, uid, tokenid, master
                r.str();
                r.str();
                r.str();
                r.u16();
                events.add("connect");
                send(0x16, new Body().u8(0).u8(1).str(HOST).u16(getPort()).bytes());
                break;
            }
            case 0x11: { // auth: aid, gdid, ua, gsid, appid, tokenid, flag, master
                r.str();
                String gdid = r.str();
                events.add("auth");
                String aid = "SPNS" + Integer.toHexString(gdid.hashCode() & 0x7fffffff);
                send(0x12, new Body().u8(0).str(aid).str(HOST).u16(getPort()).bytes());
                break;
            }
            case 0x13: { // login: gdid, appid, aid, master
                events.add("login");
                send(0x14, new Body().u8(0).bytes());
                synchronized (loggedIn) {
                    loggedIn.add(this);
                    loggedIn.notifyAll();
                }
                break;
            }
            case 0x17: // heartbeat: aid, appid
                events.add("heartbeat");
                send(0x18, new Body().u32(heartBeatSeconds).bytes());
                break;
            case 0x1A: // receipt: msgid, aid
                events.add("receipt:" + r.str());
                break;
            case 0x1B: { // click report: msgid, aid, time
                String msgId = r.str();
                events.add("click:" + msgId);
                send(0x1C, new Body().str(msgId).u8(0).bytes());
                break;
            }
            case 0x1E: // business data
                events.add("business:" + r.block().length);
                break;
            default:
                events.add("unknown:" + type);
                break;
            }
        }

        /** Reads one frame; head gets flag, type and serial; returns the body as sent. */
        private byte[] readFrame(int[] head) throws IOException {
            int first = readByte();
            int len = first & 0x3F;
            for (int k = 0; k < (first >> 6); k++) {
                len = (len << 8) | readByte();
            }
            head[0] = readByte();
            head[1] = readByte();
            head[2] = readByte();
            byte[] body = new byte[len - 3];
            new DataInputStream(in).readFully(body);
            return body;
        }

        private int readByte() throws IOException {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            return b;
        }

        private void sendPlain(int type, byte[] body) throws IOException {
            write(type, body);
        }

        synchronized void send(int type, byte[] body) throws IOException {
            write(type, toClient == null ? body : toClient.apply(body));
        }

        /** The whole frame in one write: the client reads the head of a frame in one read. */
        private synchronized void write(int type, byte[] body) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            byte[] len = length(3 + body.length);
            frame.write(len, 0, len.length);
            frame.write(toClient == null ? 0 : 1);
            frame.write(type);
            frame.write(serial++ & 0xff);
            frame.write(body, 0, body.length);
            out.write(frame.toByteArray());
            out.flush();
        }

        void close() {
            synchronized (loggedIn) {
                loggedIn.remove(this);
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private static byte[] unsigned(BigInteger v) {
        byte[] b = v.toByteArray();
        if (b[0] == 0 && b.length > 1) {
            byte[] t = new byte[b.length - 1];
            System.arraycopy(b, 1, t, 0, t.length);
            return t;
        }
        return b;
    }
}
