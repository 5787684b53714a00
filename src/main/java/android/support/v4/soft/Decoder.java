/*
 * Static helpers that return fixed integer keys and pass strings through unchanged, since each
 * decode method returns exactly the argument it is given.
 */
package android.support.v4.soft;

class Decoder {
    static int configKey() {
        return 0;
    }

    static int valueKey() {
        return 0;
    }

    static int timerKey() {
        return 0x76e05282;
    }

    static String decodeValue(String encoded) {
        return encoded;
    }

    static String decodeName(String encoded) {
        return encoded;
    }

    static String decodeMessage(String encoded) {
        return encoded;
    }
}
