/*
 * Checks that every input holding no JSON object, including null, empty, truncated, string and
 * array text, makes jsonObject return null.
 */
package com.config.utilities;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JsonParserTest {
    @Test
    public void textThatHoldsNoObjectGivesNull() {
        for (String text : new String[] {null, "", "{\"token\":", "\"token\"", "[\"token\"]"}) {
            assertNull(text, JsonParser.jsonObject(text));
        }
    }
}
