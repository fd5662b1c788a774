/*
 * Holds two settable public static config strings; config() returns a fixed string decoded at each
 * call from two constant arguments.
 */
package com.brivevio.conf;

import app.strings.protect.runtime.text.decoder.StringDecoder;

public class ServerConfig {

    public static String primaryConfig;
    public static String secondaryConfig;

    public static String config() {
        return StringDecoder.decode("ScKit-a6c89d00cddc3c4fb9e4ddf65f5677838785c1eea28b0633b58cf7f9ec1fe837ca9d213cab003dc13cf0780789a41a7e", "ScKit-81c648b90c1aa354").concat("");
    }
}
