/*
 * Reads a JSON object with JsonReader and checks that the text holds that one object and nothing
 * else. getField then returns a member's value as text. String members come back as they are, and
 * any other member is turned back into JSON text by encode.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One JSON object read from a text; its fields are given as strings.
 */
public final class JsonParser {

    private final Hashtable fields;

    public JsonParser(String json) throws JsonException {
        JsonReader reader = new JsonReader(json);
        // Empty or blank text gives 0 here, so it fails this check like any other text that does
        // not open with a brace.
        if (reader.nextNonWhiteSpace() != '{') {
            throw reader.error("A JSON object must begin with '{'");
        }
        // Steps back so that readValue reads the '{' itself and hands off to readObject; the cast
        // below relies on that.
        reader.back();
        fields = (Hashtable) reader.readValue();
        // Only white space may follow the closing brace: "{} x" is rejected.
        if (reader.nextNonWhiteSpace() != 0) {
            throw reader.error("Text after the object");
        }
    }

    public String getField(String name) throws JsonException {
        Object value = fields.get(name);
        // The reader leaves out members whose value is null, so "a":null counts as a missing field
        // and throws.
        if (value == null) {
            throw new JsonException("No field '" + name + "'");
        }
        // Non-string values come back as JSON text: Long 5 gives "5", Boolean.TRUE gives "true".
        return value instanceof String ? (String) value : encode(value);
    }

    /**
     * The value as JSON text.
     */
    public static String encode(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            String s = (String) value;
            StringBuffer sb = new StringBuffer("\"");
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c == '\n') {
                    sb.append("\\n");
                } else if (c < ' ') {
                    String hex = Integer.toHexString(c);
                    sb.append("\\u").append("0000".substring(hex.length())).append(hex);
                } else {
                    sb.append(c);
                }
            }
            return sb.append('"').toString();
        }
        if (value instanceof Hashtable) {
            Hashtable members = (Hashtable) value;
            StringBuffer sb = new StringBuffer("{");
            // Hashtable order is not defined, so members may come out in a different order from
            // the input.
            for (Enumeration keys = members.keys(); keys.hasMoreElements();) {
                Object key = keys.nextElement();
                sb.append(encode(key)).append(':').append(encode(members.get(key)));
                if (keys.hasMoreElements()) {
                    sb.append(',');
                }
            }
            return sb.append('}').toString();
        }
        // Long, Double and Boolean are written with toString.
        return value.toString();
    }
}
