/*
 * Round-trips beans through JsonEncoder and JsonDecoder and pins down the decoder's rules. Enums
 * travel as names and dates as epoch milliseconds. A converter given a value of another JSON kind
 * returns null so the next one can try. Raw collection types and generic arrays are rejected with
 * IllegalArgumentException, and static fields are neither written nor read.
 */
package app.json.convert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCodecTest {

    public enum Kind { OPEN, SECURED }

    public static class Inner {
        public String name;
    }

    public static class Bean {
        public int count;
        public double level;
        public boolean saved;
        public String ssid;
        /**
         * Never set, so it must come back as null.
         */
        public String missing;
        public Kind kind;
        public Date seen;
        public List<String> list;
        public Set<Integer> set;
        public Kind[] kinds;
        public Map<String, Inner> map;
        public Inner inner;
    }

    public static class Saved implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public static Saved EMPTY = new Saved();
        public String ssid;
    }

    @Test
    public void beanRoundTrips() {
        Bean bean = new Bean();
        bean.count = 3;
        bean.level = -1.5;
        bean.saved = true;
        // The embedded quotes test escaping on write and unescaping on read.
        bean.ssid = "home \"wifi\"";
        bean.kind = Kind.SECURED;
        // A time with a millisecond part, expected in the JSON as the number 1700000000123.
        bean.seen = new Date(1700000000123L);
        bean.list = Arrays.asList("a", "b");
        bean.set = new LinkedHashSet<Integer>(Arrays.asList(7, 8));
        bean.kinds = new Kind[] {Kind.OPEN, Kind.SECURED};
        bean.inner = new Inner();
        bean.inner.name = "in";
        Inner valueInMap = new Inner();
        valueInMap.name = "v";
        bean.map = new LinkedHashMap<String, Inner>();
        bean.map.put("k", valueInMap);

        String json = JsonEncoder.toJson(bean);
        assertTrue(json, json.contains("\"kind\":\"SECURED\"") && json.contains("\"seen\":1700000000123"));
        Bean back = (Bean) JsonDecoder.fromJson(json, Bean.class);

        assertEquals(3, back.count);
        assertEquals(-1.5, back.level, 0);
        assertTrue(back.saved);
        assertEquals("home \"wifi\"", back.ssid);
        assertNull(back.missing);
        assertEquals(Kind.SECURED, back.kind);
        assertEquals(bean.seen, back.seen);
        assertEquals(Arrays.asList("a", "b"), back.list);
        // Set equality ignores order and implementation, so this checks only that the members are
        // 7 and 8.
        assertEquals(bean.set, back.set);
        assertArrayEquals(bean.kinds, back.kinds);
        assertEquals("v", back.map.get("k").name);
        assertEquals("in", back.inner.name);
    }

    @Test
    public void convertersTryTheNextOneForOtherKindsAndKeepTheirErrors() {
        Type setOfKinds = new TypeToken<Set<Kind>>() {}.getType();
        Type mapOfInts = new TypeToken<Map<String, Integer>>() {}.getType();
        // each converter returns null for a value of another JSON kind
        assertNull(new EnumConverter().deserialize(1, Kind.class));
        assertNull(new DateConverter().deserialize("2020", Date.class));
        assertNull(new MapConverter().deserialize("x", mapOfInts));
        assertNull(new SetDeserializer().deserialize("x", setOfKinds));
        // EnumSet is left to CollectionConverter
        assertEquals(EnumSet.of(Kind.OPEN), JsonDecoder.fromJson("[\"OPEN\"]", new TypeToken<EnumSet<Kind>>() {}.getType()));
        // assertEquals on sets uses Set.equals, so this passes for any Set holding OPEN, not only
        // an EnumSet.
        assertEquals(EnumSet.of(Kind.OPEN), JsonDecoder.fromJson("[\"OPEN\"]", setOfKinds));
        Map<?, ?> map = (Map<?, ?>) JsonDecoder.fromJson("{\"a\":1}", mapOfInts);
        // The expected 1 boxes to Integer, so the map value must be an Integer and not a Long or
        // Double.
        assertEquals(1, map.get("a"));
        assertNull(JsonEncoder.toJson(null));
        // Null encodes to null, and an empty string decodes to null rather than throwing.
        assertNull(JsonDecoder.fromJson("", Bean.class));

        // Raw collection types give no element type to decode into, so each one must throw.
        for (Type raw : new Type[] {Set.class, List.class, ArrayList.class}) {
            try {
                JsonDecoder.fromJson("[1]", raw);
                fail("raw " + raw);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // List<String>[] is a GenericArrayType, which is refused with this exact message.
            JsonDecoder.fromJson("[[\"a\"]]", new TypeToken<List<String>[]>() {}.getType());
            fail("generic array");
        } catch (IllegalArgumentException expected) {
            assertEquals("Does not support generic array!", expected.getMessage());
        }
    }

    @Test
    public void primitiveArraysRoundTrip() {
        int[] levels = {-40, -50};
        String json = JsonEncoder.toJson(levels);
        // A primitive array is written as a plain JSON array with no spaces.
        assertEquals("[-40,-50]", json);
        assertArrayEquals(levels, (int[]) JsonDecoder.fromJson(json, int[].class));
    }

    @Test
    public void staticFieldsAreNeitherWrittenNorRead() {
        Saved bean = new Saved();
        bean.ssid = "home";
        // Neither static field, serialVersionUID nor EMPTY, appears in the output.
        assertEquals("{\"ssid\":\"home\"}", JsonEncoder.toJson(bean));
        // A serialVersionUID in the input is ignored rather than written into the static final
        // field.
        Saved back = (Saved) JsonDecoder.fromJson("{\"serialVersionUID\":1,\"ssid\":\"home\"}", Saved.class);
        assertEquals("home", back.ssid);
    }
}
