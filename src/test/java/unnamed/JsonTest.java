package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonTest {

    @Test
    public void objectFieldsComeAsStrings() throws Exception {
        JsonParser p = new JsonParser(" {\"url\" : \"http://a/b\", \"n\":12, \"d\":1.5, \"isAdFound\":true,"
                + " \"f\":false, \"z\":null, \"list\":[1, \"two\", [3]], \"o\":{\"k\":\"v\"}} ");
        assertEquals("http://a/b", p.getField("url"));
        assertEquals("12", p.getField("n"));
        assertEquals("1.5", p.getField("d"));
        assertEquals("true", p.getField("isAdFound"));
        assertEquals("false", p.getField("f"));
        assertEquals("[1,\"two\",[3]]", p.getField("list"));
        assertEquals("{\"k\":\"v\"}", p.getField("o"));
        for (String absent : new String[]{"z", "missing"}) {
            try {
                p.getField(absent);
                fail(absent + " is not a field");
            } catch (JsonException expected) {
            }
        }
    }

    @Test
    public void stringEscapesAreReadAndWritten() throws Exception {
        JsonParser p = new JsonParser("{\"s\":\"a\\\"b\\\\c\\/d\\n\\u0041\\t\"}");
        assertEquals("a\"b\\c/d\nA\t", p.getField("s"));
        assertEquals("\"a\\\"b\\\\c/d\\nA\\u0009\"", JsonParser.encode(p.getField("s")));
    }

    @Test
    public void arraysKeepEmptySlotsAndTakeEitherSeparator() throws Exception {
        assertEquals("[1,null,2,3]", new JsonArray(new JsonReader("[1,,2;3,]")).toString());
        assertEquals("[]", new JsonArray(new JsonReader(" [ ] ")).toString());
    }

    @Test
    public void badTextIsRefused() {
        String[] bad = {"", "[1,2]", "{\"a\":1", "{\"a\" 1}", "{a:1}", "{\"a\":\"x}", "{\"a\":tru}",
                "{\"a\":1} x", "{\"a\":[1 2]}", "{\"a\":\"\\q\"}", "{\"a\":}"};
        for (String text : bad) {
            try {
                new JsonParser(text);
                fail("accepted " + text);
            } catch (JsonException expected) {
            }
        }
    }
}
