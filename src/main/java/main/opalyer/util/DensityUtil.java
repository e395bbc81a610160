package main.opalyer.util;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * dp to pixels, byte-count labels, and the little-endian int packing that the app's .oge files use.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil2.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil2.dpToPx(context, dp);
    }

    /**
     * A byte count in the largest unit that keeps it at least 1, with two decimals:
     * 1536 gives "1.50KB".
     */
    public static String formatSize(long size) {
        SizeUnit.Unit unit = SizeUnit.Unit.B;
        if (size >= SizeUnit.Unit.GB.bytes) {
            unit = SizeUnit.Unit.GB;
        } else if (size >= SizeUnit.Unit.MB.bytes) {
            unit = SizeUnit.Unit.MB;
        } else if (size >= SizeUnit.Unit.KB.bytes) {
            unit = SizeUnit.Unit.KB;
        }
        return formatSize(size, unit);
    }

    public static String formatSize(long size, SizeUnit.Unit unit) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format((double) size / unit.bytes) + unit.label;
    }

    /**
     * Four bytes, least significant first, the order ByteReader.bytesToInt reads back.
     */
    public static byte[] intToBytes(int n) {
        byte[] buffer = new byte[4];
        buffer[0] = (byte) (n & 0xff);
        buffer[1] = (byte) ((n >> 8) & 0xff);
        buffer[2] = (byte) ((n >> 16) & 0xff);
        buffer[3] = (byte) ((n >> 24) & 0xff);
        return buffer;
    }

    public static int bytesToInt(byte[] bb) {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result += (bb[i] & 0xff) << (i * 8);
        }
        return result;
    }

    /**
     * The mod info bytes as stored; they are read as they come.
     */
    public static byte[] decodeBytes(byte[] data) {
        return data;
    }
}
