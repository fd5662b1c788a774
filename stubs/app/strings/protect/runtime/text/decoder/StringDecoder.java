/*
 * Stand-in for the string-protection runtime, which no package brings here. It decodes nothing:
 * decode returns the value as given, or the system property named by that value when one is set.
 */
package app.strings.protect.runtime.text.decoder;

public class StringDecoder {
    public static String decode(String value, String key) {
        return System.getProperty(value, value);
    }
}
