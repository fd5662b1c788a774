/*
 * Holds two settable public static layout strings; layout() returns a fixed string decoded at each
 * call from two constant arguments.
 */
package com.brivevio.conf;

import app.strings.protect.runtime.text.decoder.StringDecoder;

public class LayoutConfig {
    public static String primaryLayout;
    public static String secondaryLayout;

    public static String layout() {
        return StringDecoder.decode("ScKit-872af42753d8317efc6575c9156c3bb6127577a98ed6c315a9e21b02a8474e1741f95da55e1cd1d1afff1a8816db2f68", "ScKit-956452abd334e90b").concat("");
    }
}
