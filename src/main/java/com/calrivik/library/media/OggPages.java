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
        int[] iArr = new int[256];
        for (int i = 0; i < 256; i++) {
            int i2 = i << 24;
            for (int i3 = 0; i3 < 8; i3++) {
                i2 = (Integer.MIN_VALUE & i2) != 0 ? (i2 << 1) ^ 79764919 : i2 << 1;
            }
            iArr[i] = i2;
        }
        crcTable = iArr;
    }

    /**
     * Builds one Ogg page. i is the header type flags, j the granule position, i2 the stream
     * serial and i3 the page sequence number. list holds the lacing values, and the body is
     * packet[i4, i4 + i5). The 27-byte fixed header comes first, then the segment table.
     */
    public static byte[] build(int i, long j, int i2, int i3, List list, byte[] packet, int i4, int i5) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(list.size() + 27 + i5);
        byte[] bytes = "OggS".getBytes(Charsets.ISO_8859_1);
        byteArrayOutputStream.write(bytes);
        byteArrayOutputStream.write(0);
        byteArrayOutputStream.write(i);
        byte[] bArr = new byte[8];
        for (int i6 = 0; i6 < 8; i6++) {
            bArr[i6] = (byte) (j >>> (i6 * 8));
        }
        byteArrayOutputStream.write(bArr);
        byteArrayOutputStream.write(new byte[]{(byte) i2, (byte) (i2 >>> 8), (byte) (i2 >>> 16), (byte) (i2 >>> 24)});
        byteArrayOutputStream.write(new byte[]{(byte) i3, (byte) (i3 >>> 8), (byte) (i3 >>> 16), (byte) (i3 >>> 24)});
        // Placeholder for the checksum at offset 22, filled after the whole page is assembled.
        byteArrayOutputStream.write(new byte[4]);
        // The segment count and each lacing value are written as one byte, so list must hold at
        // most 255 values, each within 0..255.
        byteArrayOutputStream.write(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            byteArrayOutputStream.write(((Number) it.next()).intValue());
        }
        byteArrayOutputStream.write(packet, i4, i5);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // The CRC covers the whole page with the checksum field set to zero. It starts at 0 with
        // no final XOR.
        for (int i7 = 22; i7 < 26; i7++) {
            byteArray[i7] = 0;
        }
        int i8 = 0;
        for (byte b : byteArray) {
            i8 = (i8 << 8) ^ crcTable[((i8 >>> 24) ^ (b & 255)) & 255];
        }
        writeIntLe(byteArray, 22, i8);
        return byteArray;
    }

    /**
     * Splits a packet length into Ogg lacing values. For example, 600 gives [255, 255, 90]. An
     * exact multiple such as 510 gets a trailing 0 to mark the packet end, and 0 gives [0].
     */
    public static ArrayList<Integer> lacingFor(int i) {
        ArrayList<Integer> arrayList = new ArrayList<>((i / 255) + 1);
        while (i >= 255) {
            arrayList.add(255);
            i -= 255;
        }
        arrayList.add(Integer.valueOf(i));
        return arrayList;
    }

    /**
     * Little-endian, as are all multi-byte Ogg header fields.
     */
    public static void writeIntLe(byte[] bArr, int i, int i2) {
        bArr[i] = (byte) i2;
        bArr[i + 1] = (byte) (i2 >>> 8);
        bArr[i + 2] = (byte) (i2 >>> 16);
        bArr[i + 3] = (byte) (i2 >>> 24);
    }
}
