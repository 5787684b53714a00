/*
 * Class load fills both fields through two char-by-char transforms that differ only in their mask;
 * both read Decoder.configKey(), which must work during class initialization.
 */
package android.support.v4.soft;

class ConfigStrings {
    static String firstConfig = "";
    static String secondConfig = "";

    static {
        firstConfig = decodeFirst("");
        secondConfig = decodeSecond("");
    }

    public static String decodeFirst(String encoded) {
        char[] cs = new char[encoded.length()];
        int key = Decoder.configKey();
        for (int i = 0; i < encoded.length(); i++) {
            char charAt = encoded.charAt(i);
            // The high byte comes from charAt ^ key. The low byte is charAt's low byte XORed with
            // the mask byte at shift (i*8)%32. For example, i=5 gives shift 8, and the shifts
            // repeat every four chars.
            cs[i] = (char) ((charAt ^ key) & 0xff00 | (Masks.firstConfigMask >> i * 8 % 32 ^ charAt & 0xff) & 0xff);
        }
        return new String(cs);
    }

    /**
     * Ignores its argument and returns false.
     */
    public static boolean isDisabled(boolean enabled) {
        return false;
    }

    public static String decodeSecond(String encoded) {
        char[] cs = new char[encoded.length()];
        int key = Decoder.configKey();
        for (int i = 0; i < encoded.length(); i++) {
            char charAt = encoded.charAt(i);
            cs[i] = (char) ((charAt ^ key) & 0xff00 | (Masks.secondConfigMask >> i * 8 % 32 ^ charAt & 0xff) & 0xff);
        }
        return new String(cs);
    }

    public void touchBytes(String str) {
        str.getBytes();
    }
}
