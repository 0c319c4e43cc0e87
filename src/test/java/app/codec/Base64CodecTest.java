/*
 * Checks Base64Codec against java.util.Base64 for inputs of 0 to 5 bytes, which cover every
 * remainder modulo 3 and so every padding length. It also checks that whitespace is skipped when
 * decoding, and that null or malformed input decodes to null.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void roundTripsEveryPaddingLength() {
        byte[] data = {(byte) 0xF0, 0x00, (byte) 0xFF, 0x7F, (byte) 0x80};
        for (int length = 0; length <= data.length; length++) {
            byte[] part = java.util.Arrays.copyOf(data, length);
            String encoded = Base64Codec.encode(part);
            assertEquals(java.util.Base64.getEncoder().encodeToString(part), encoded);
            assertArrayEquals(part, Base64Codec.decode(encoded));
        }
        assertArrayEquals("Man".getBytes(), Base64Codec.decode(" TW\r\nFu\t"));
    }

    @Test
    public void malformedInputGivesNull() {
        for (String bad : new String[] {null, "QQ=", "Q!==", "QR==", "QUI=QUJD", "Q===", "QUJ\u00e9"}) {
            assertNull(bad, Base64Codec.decode(bad));
        }
    }
}
