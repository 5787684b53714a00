/*
 * Holds four mutable static int fields, each starting at zero.
 */
package android.support.v4.soft;

class Masks {
    static int firstConfigMask = 0;
    static int secondConfigMask = 0;
    static int sharedMask = 0;
    static int timerMask = 0;
}
