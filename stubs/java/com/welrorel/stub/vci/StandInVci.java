package com.welrorel.stub.vci;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the VCI, the vehicle communication interface the app talks to over Bluetooth SPP or
 * its Wi-Fi hotspot. It is no device emulator: it answers the app's own link protocol, framed as
 * the project frames it (com.welrorel.vcilink.vcimanager.LinkBase / VciOperator):
 * A5 A5 | data length (2 bytes, big-endian) | command, parameters | checksum (~sum of length and data).
 * Handshake (01), serial number (02), style and firmware version (03), OBD voltage (04) and echo (05)
 * are answered from the device file (stubs/vci/device.properties, or the file the system property
 * vci.device.file names); any other command gets the negative answer 7F + command, a frame with a bad
 * checksum gets nothing.
 * Firmware comes as write blocks (30) framed as PluginImgSender frames them, each acknowledged 30 AA:
 * 00 00 07 FF, RAM-write flag and data size (2 bytes), data. An image starts with a 256-byte header
 * whose first two 16-byte rows arrive swapped: row 0 the model, row 1 the version (ASCII, zero-padded),
 * at 56 the image length (4 bytes, little-endian, header included). Once the whole image is in, the
 * device runs it and from then on reports the version of its header.
 * serve() runs it on a pair of streams (a Bluetooth socket's), serveTcp() on 127.0.0.1 with the TPKT
 * framing of the Wi-Fi link (com.welrorel.mina.TpktClient).
 */
public class StandInVci {
    public static final String DEVICE_FILE = "stubs/vci/device.properties";
    private final Properties device;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private long imageLeft;
    private String imageVersion;
    private volatile ServerSocket server;

    public StandInVci(Properties device) {
        this.device = device;
    }

    public static StandInVci load() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("vci.device.file", DEVICE_FILE))) {
            p.load(in);
        }
        return new StandInVci(p);
    }

    public String get(String key) {
        return device.getProperty(key, "");
    }

    /** The last firmware image the app wrote with command 30, its header as in the file. */
    public synchronized byte[] writtenImage() {
        return written.toByteArray();
    }

    /**
     * Answers the frames read from the app on a thread of its own until the streams close or the
     * thread is interrupted (switched off); then it closes its side.
     * Reads only what is available, so it never blocks on a writer thread that has ended.
     */
    public Thread serve(InputStream fromApp, OutputStream toApp) {
        Thread t = new Thread(() -> {
            FrameReader reader = new FrameReader();
            byte[] buf = new byte[4096];
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    int n = fromApp.available();
                    if (n <= 0) {
                        Thread.sleep(5);
                        continue;
                    }
                    n = fromApp.read(buf, 0, Math.min(n, buf.length));
                    if (n < 0) break;
                    for (byte[] frame : reader.add(buf, n)) {
                        byte[] answer = answer(frame);
                        if (answer != null) {
                            toApp.write(answer);
                            toApp.flush();
                        }
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the app closed the link, or the device is switched off
            }
            try {
                toApp.close();  // the device hangs up
            } catch (IOException ignored) {
            }
        }, "StandInVci");
        t.setDaemon(true);
        t.start();
        return t;
    }

    /**
     * Listens on 127.0.0.1 (port 0 picks a free one) for the Wi-Fi link; each TPKT packet carries
     * link-protocol bytes. Returns the port.
     */
    public int serveTcp(int port) throws IOException {
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    serveTpkt(s.getInputStream(), s.getOutputStream());
                } catch (IOException e) {
                    // next client
                }
            }
        }, "StandInVciTcp");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stopTcp() throws IOException {
        if (server != null) server.close();
    }

    private void serveTpkt(InputStream in, OutputStream out) throws IOException {
        FrameReader reader = new FrameReader();
        byte[] head = new byte[4];
        while (readFully(in, head)) {
            byte[] payload = new byte[(((head[2] & 0xFF) << 8) | (head[3] & 0xFF)) - 4];
            if (head[0] != 3 || !readFully(in, payload)) return;
            for (byte[] frame : reader.add(payload, payload.length)) {
                byte[] answer = answer(frame);
                if (answer == null) continue;
                byte[] packet = new byte[answer.length + 4];
                packet[0] = 3;
                packet[2] = (byte) (packet.length >> 8);
                packet[3] = (byte) packet.length;
                System.arraycopy(answer, 0, packet, 4, answer.length);
                out.write(packet);
                out.flush();
            }
        }
    }

    private static boolean readFully(InputStream in, byte[] b) throws IOException {
        for (int off = 0; off < b.length; ) {
            int n = in.read(b, off, b.length - off);
            if (n < 0) return false;
            off += n;
        }
        return true;
    }

    /** The answer to one checked frame, or null for none. */
    byte[] answer(byte[] frame) {
        byte cmd = frame[4];
        switch (cmd) {
            case 0x01:
                return frame(cmd, (byte) Integer.parseInt(get("workMode")));
            case 0x02:
                return frame(cmd, ascii(get("serialNumber")));
            case 0x03: {
                byte[] ver = ascii(get("firmwareVersion"));
                byte[] p = new byte[ver.length + 1];
                p[0] = (byte) Integer.parseInt(get("style"));
                System.arraycopy(ver, 0, p, 1, ver.length);
                return frame(cmd, p);
            }
            case 0x04: {
                int v = Math.round(Float.parseFloat(get("obdVoltage")) * 10);
                return frame(cmd, (byte) (v >> 8), (byte) v);
            }
            case 0x05: {
                byte[] p = new byte[frame.length - 6];
                System.arraycopy(frame, 5, p, 0, p.length);
                return frame(cmd, p);
            }
            case 0x30:
                return write(frame);
            default:
                return frame((byte) 0x7F, cmd);
        }
    }

    private synchronized byte[] write(byte[] frame) {
        int len = ((frame[9] & 0x0F) << 8) | (frame[10] & 0xFF);
        if (frame.length != len + 12 || (imageLeft <= 0 && len < 60)) return frame((byte) 0x7F, frame[4]);
        byte[] data = java.util.Arrays.copyOfRange(frame, 11, 11 + len);
        if (imageLeft <= 0) {
            byte[] row = java.util.Arrays.copyOfRange(data, 0, 16);
            System.arraycopy(data, 16, data, 0, 16);
            System.arraycopy(row, 0, data, 16, 16);
            imageLeft = (data[56] & 0xFF) | (data[57] & 0xFF) << 8 | (data[58] & 0xFF) << 16 | (long) (data[59] & 0xFF) << 24;
            imageVersion = new String(data, 16, 16, StandardCharsets.US_ASCII).replace("\0", "").trim();
            written.reset();
        }
        written.write(data, 0, len);
        imageLeft -= len;
        if (imageLeft <= 0) device.setProperty("firmwareVersion", imageVersion);
        return frame((byte) 0x30, (byte) 0xAA);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    static byte[] frame(byte cmd, byte... params) {
        int len = params.length + 1;
        byte[] f = new byte[len + 5];
        f[0] = (byte) 0xA5;
        f[1] = (byte) 0xA5;
        f[2] = (byte) (len >> 8);
        f[3] = (byte) len;
        f[4] = cmd;
        System.arraycopy(params, 0, f, 5, params.length);
        f[f.length - 1] = checksum(f);
        return f;
    }

    static byte checksum(byte[] f) {
        int sum = 0;
        for (int i = 2; i < f.length - 1; i++) sum += f[i];
        return (byte) ~sum;
    }

    /** Cuts the byte stream into frames; bytes before a header and frames with a bad checksum are dropped. */
    static class FrameReader {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

        java.util.List<byte[]> add(byte[] b, int n) {
            pending.write(b, 0, n);
            byte[] d = pending.toByteArray();
            java.util.List<byte[]> frames = new java.util.ArrayList<>();
            int i = 0;
            while (true) {
                while (i + 1 < d.length && !((d[i] & 0xFF) == 0xA5 && (d[i + 1] & 0xFF) == 0xA5)) i++;
                if (d.length - i < 4) break;
                int total = (((d[i + 2] & 0xFF) << 8) | (d[i + 3] & 0xFF)) + 5;
                if (d.length - i < total) break;
                byte[] f = new byte[total];
                System.arraycopy(d, i, f, 0, total);
                if (f[total - 1] == checksum(f)) {
                    frames.add(f);
                    i += total;
                } else {
                    i += 2;
                }
            }
            pending.reset();
            pending.write(d, i, d.length - i);
            return frames;
        }
    }
}
