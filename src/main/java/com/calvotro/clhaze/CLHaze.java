package com.calvotro.clhaze;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The sync upload body encoding: the JSON is deflated (zlib), then masked with a key stream made
 * from the channel name and the request time (the IC-Post-At header), so the server, which knows
 * both, reverses it with {@link #decode} and {@link #Inflate}.
 */
public final class CLHaze {

    private CLHaze() {
    }

    /** zlib-deflates the bytes. */
    public static byte[] Deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    /** Reverses {@link #Deflate}. */
    public static byte[] Inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated data");
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    /** Masks the data with the key stream of (name, time); applying it twice gives the data back. */
    public static byte[] encode(String name, byte[] data, String time) throws NoSuchAlgorithmException {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] out = new byte[data.length];
        byte[] block = null;
        for (int i = 0; i < data.length; i++) {
            if (i % 32 == 0) {
                sha.reset();
                block = sha.digest((name + ":" + time + ":" + (i / 32)).getBytes(StandardCharsets.UTF_8));
            }
            out[i] = (byte) (data[i] ^ block[i % 32]);
        }
        return out;
    }

    public static byte[] decode(String name, byte[] data, String time) throws NoSuchAlgorithmException {
        return encode(name, data, time);
    }
}
