/*
 * Class load sets two fields: one through Decoder.decodeValue and one through this class's own
 * transform keyed by Decoder.valueKey().
 */
package android.support.v4.soft;

class ObfuscatedStrings {
    static String firstValue = "";
    static String secondValue = "";

    static {
        firstValue = Decoder.decodeValue("");
        secondValue = decodeString("");
    }

    public static String decodeString(String encoded) {
        char[] cs = new char[encoded.length()];
        int key = Decoder.valueKey();
        for (int i = 0; i < encoded.length(); i++) {
            char charAt = encoded.charAt(i);
            // This is the same per-char scheme as in ConfigStrings but with Masks.sharedMask, so
            // output length always equals input length.
            cs[i] = (char) ((charAt ^ key) & 0xff00 | (Masks.sharedMask >> i * 8 % 32 ^ charAt & 0xff) & 0xff);
        }
        return new String(cs);
    }

    public static void noOp() {
    }

    public void touchBytes(String str) {
        str.getBytes();
    }
}
