package com.calrivik.library.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Charsets;

public abstract class OggPages {
    public static final int[] crcTable;

    static {
        // Most-significant-bit-first CRC-32 table for polynomial 0x04C11DB7 (79764919), with no
        // bit reflection, as the Ogg page checksum requires.
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            int crc = i << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = (Integer.MIN_VALUE & crc) != 0 ? (crc << 1) ^ 79764919 : crc << 1;
            }
            table[i] = crc;
        }
        crcTable = table;
    }

    /**
     * Builds one Ogg page. headerType holds the header type flags, granule the granule position,
     * serial the stream serial and sequence the page sequence number. lacing holds the lacing
     * values, and the body is packet[offset, offset + length). The 27-byte fixed header comes
     * first, then the segment table.
     */
    public static byte[] build(int headerType, long granule, int serial, int sequence, List lacing, byte[] packet, int offset, int length) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(lacing.size() + 27 + length);
        byte[] bytes = "OggS".getBytes(Charsets.ISO_8859_1);
        byteArrayOutputStream.write(bytes);
        byteArrayOutputStream.write(0);
        byteArrayOutputStream.write(headerType);
        byte[] granuleBytes = new byte[8];
        for (int k = 0; k < 8; k++) {
            granuleBytes[k] = (byte) (granule >>> (k * 8));
        }
        byteArrayOutputStream.write(granuleBytes);
        byteArrayOutputStream.write(new byte[]{(byte) serial, (byte) (serial >>> 8), (byte) (serial >>> 16), (byte) (serial >>> 24)});
        byteArrayOutputStream.write(new byte[]{(byte) sequence, (byte) (sequence >>> 8), (byte) (sequence >>> 16), (byte) (sequence >>> 24)});
        // Placeholder for the checksum at offset 22, filled after the whole page is assembled.
        byteArrayOutputStream.write(new byte[4]);
        // The segment count and each lacing value are written as one byte, so lacing must hold at
        // most 255 values, each within 0..255.
        byteArrayOutputStream.write(lacing.size());
        Iterator it = lacing.iterator();
        while (it.hasNext()) {
            byteArrayOutputStream.write(((Number) it.next()).intValue());
        }
        byteArrayOutputStream.write(packet, offset, length);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // The CRC covers the whole page with the checksum field set to zero. It starts at 0 with
        // no final XOR.
        for (int k = 22; k < 26; k++) {
            byteArray[k] = 0;
        }
        int crc = 0;
        for (byte b : byteArray) {
            crc = (crc << 8) ^ crcTable[((crc >>> 24) ^ (b & 255)) & 255];
        }
        writeIntLe(byteArray, 22, crc);
        return byteArray;
    }

    /**
     * Splits a packet length into Ogg lacing values. For example, 600 gives [255, 255, 90]. An
     * exact multiple such as 510 gets a trailing 0 to mark the packet end, and 0 gives [0].
     */
    public static ArrayList<Integer> lacingFor(int length) {
        ArrayList<Integer> lacing = new ArrayList<>((length / 255) + 1);
        while (length >= 255) {
            lacing.add(255);
            length -= 255;
        }
        lacing.add(length);
        return lacing;
    }

    /**
     * Little-endian, as are all multi-byte Ogg header fields.
     */
    public static void writeIntLe(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >>> 8);
        bytes[offset + 2] = (byte) (value >>> 16);
        bytes[offset + 3] = (byte) (value >>> 24);
    }
}
