package com.calvotro.ibetter;

/**
 * Harmony's SHA1PRNG, the SecureRandom "SHA1PRNG" Android gave before 7.0, kept so that a seed
 * gives the bytes it gave there (backup keys come from it). AppUtils.deriveAesKey feeds the seed
 * into f itself; {@link #a(byte[])} draws the output.
 */
public final class Sha1Prng {
    static final int BYTES_OFFSET = 81;
    static final int HASH_OFFSET = 82;

    /** Words 0-15: the block being filled; 16-79: SHA-1's schedule; 81: bytes in the block; 82-86: hash. */
    public final int[] f = new int[HASH_OFFSET + 5];
    /** Seed bytes fed in so far. */
    public long g;
    /** 0-4: the seed's hash, restored when seeded again; 5-20: a second closing block; 21-36: the first one kept. */
    public final int[] h = new int[37];
    /** 0 unseeded, 1 seeded, 2 drawing output. */
    public int l;
    private long counter;
    private final byte[] output = new byte[20];
    private int outputUsed = 20;

    public Sha1Prng() {
        f[HASH_OFFSET] = 0x67452301;
        f[HASH_OFFSET + 1] = 0xEFCDAB89;
        f[HASH_OFFSET + 2] = 0x98BADCFE;
        f[HASH_OFFSET + 3] = 0x10325476;
        f[HASH_OFFSET + 4] = 0xC3D2E1F0;
    }

    /** SHA-1's compression of the block in words 0-15 into the hash words. */
    public static void a(int[] w) {
        for (int t = 16; t < 80; t++) {
            w[t] = Integer.rotateLeft(w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16], 1);
        }
        int a = w[HASH_OFFSET], b = w[HASH_OFFSET + 1], c = w[HASH_OFFSET + 2];
        int d = w[HASH_OFFSET + 3], e = w[HASH_OFFSET + 4];
        for (int t = 0; t < 80; t++) {
            int mix;
            int k;
            if (t < 20) {
                mix = (b & c) | (~b & d);
                k = 0x5A827999;
            } else if (t < 40) {
                mix = b ^ c ^ d;
                k = 0x6ED9EBA1;
            } else if (t < 60) {
                mix = (b & c) | (b & d) | (c & d);
                k = 0x8F1BBCDC;
            } else {
                mix = b ^ c ^ d;
                k = 0xCA62C1D6;
            }
            int next = Integer.rotateLeft(a, 5) + mix + e + w[t] + k;
            e = d;
            d = c;
            c = Integer.rotateLeft(b, 30);
            b = a;
            a = next;
        }
        w[HASH_OFFSET] += a;
        w[HASH_OFFSET + 1] += b;
        w[HASH_OFFSET + 2] += c;
        w[HASH_OFFSET + 3] += d;
        w[HASH_OFFSET + 4] += e;
    }

    /**
     * Fills bytes with output: 20 bytes per round, each the hash after closing the seed's last
     * block with an 8-byte counter. As in Harmony, the counter's word index is (count + 7) >> 2,
     * and later rounds go on from the previous round's hash.
     */
    public void a(byte[] bytes) {
        int count = f[BYTES_OFFSET];
        int lastWord = count == 0 ? 0 : (count + 7) >> 2;
        if (l == 1) {
            System.arraycopy(f, HASH_OFFSET, h, 0, 5);
            for (int i = lastWord + 3; i < 18; i++) {
                f[i] = 0;
            }
            long bits = (g << 3) + 64;
            int at = count < 48 ? 14 : 5 + 14;
            int[] target = count < 48 ? f : h;
            target[at] = (int) (bits >>> 32);
            target[at + 1] = (int) bits;
            outputUsed = 20;
        }
        l = 2;
        int done = Math.min(20 - outputUsed, bytes.length);
        System.arraycopy(output, outputUsed, bytes, 0, done);
        outputUsed += done;
        int shift = (count & 3) << 3;
        while (done < bytes.length) {
            int high = (int) (counter >>> (32 + shift)) & (-1 >>> shift);
            f[lastWord] = shift == 0 ? high : f[lastWord] | high;
            f[lastWord + 1] = (int) (counter >>> shift);
            f[lastWord + 2] = (int) (counter << (32 - shift)) | (0x80000000 >>> shift);
            if (count > 48) {
                h[5] = f[16];
                h[6] = f[17];
            }
            a(f);
            if (count > 48) {
                System.arraycopy(f, 0, h, 21, 16);
                System.arraycopy(h, 5, f, 0, 16);
                a(f);
                System.arraycopy(h, 21, f, 0, 16);
            }
            counter++;
            for (int i = 0; i < 5; i++) {
                int word = f[HASH_OFFSET + i];
                output[4 * i] = (byte) (word >>> 24);
                output[4 * i + 1] = (byte) (word >>> 16);
                output[4 * i + 2] = (byte) (word >>> 8);
                output[4 * i + 3] = (byte) word;
            }
            outputUsed = Math.min(20, bytes.length - done);
            System.arraycopy(output, 0, bytes, done, outputUsed);
            done += outputUsed;
        }
    }
}
