/*
 * Timing calls go through a single dispatch whose branch comes from XORing the caller's code with
 * a key and a mask. The branches share two static timestamps: one branch records startTime,
 * another prints the seconds elapsed since it.
 */
package android.support.v4.soft;

public class PerfTimer {
    static long startTime = 0;
    static long endTime = 0;
    static String firstLabel = "";
    static String secondLabel = "";

    static {
        firstLabel = decodeLabel("");
        secondLabel = Decoder.decodeName("");
    }

    public static void start() {
        dispatch(576331, new Object[0]);
    }

    public static void stop() {
        dispatch(576379, new Object[0]);
    }

    public static void report(String message) {
        dispatch(576363, message);
    }

    public static Object dispatch(int code, Object... args) {
        // The code alone does not pick the case; Decoder.timerKey() and Masks.timerMask also shape
        // the switch value, and any unmatched value falls to default.
        switch (Decoder.timerKey() ^ Masks.timerMask ^ code) {
            case 1994955209:
                startTime = System.currentTimeMillis();
                return null;
            case 1994955225:
                // This branch needs args[0] to be a String. An empty args array throws
                // ArrayIndexOutOfBoundsException.
                String str = (String) args[0];
                str.getBytes();
                return null;
            case 1994955257:
                long currentTimeMillis = System.currentTimeMillis();
                endTime = currentTimeMillis;
                StringBuilder append = new StringBuilder().append(Decoder.decodeMessage(""));
                // With startTime still 0, this is the full epoch time in milliseconds; otherwise
                // 1500 ms prints as 1.5 seconds.
                double d = currentTimeMillis - startTime;
                System.out.println(append.append(d / 1000.0d).toString());
                return null;
            default:
                return null;
        }
    }

    public static String decodeLabel(String encoded) {
        char[] cs = new char[encoded.length()];
        int key = Decoder.timerKey();
        for (int i = 0; i < encoded.length(); i++) {
            char charAt = encoded.charAt(i);
            cs[i] = (char) ((charAt ^ key) & 0xff00 | (Masks.sharedMask >> i * 8 % 32 ^ charAt & 0xff) & 0xff);
        }
        return new String(cs);
    }
}
