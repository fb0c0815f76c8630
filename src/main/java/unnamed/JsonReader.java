/*
 * Walks the text with a single index that every read moves forward and back() moves back one step.
 * readValue looks at the first non-blank character and calls readString, readObject or JsonArray;
 * any other start is read as a bare word. Every syntax error is thrown with the index it stopped
 * at.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Reads JSON values from a text, one character at a time. Objects come back as Hashtables (null
 * members left out), arrays as JsonArrays, numbers as Long or Double, true and false as Boolean,
 * null as null.
 */
public final class JsonReader {

    private final String text;
    private int index;

    public JsonReader(String text) {
        this.text = text;
    }

    /**
     * The next character that is not white space, or 0 at the end of the text.
     */
    public char nextNonWhiteSpace() {
        while (index < text.length()) {
            char c = text.charAt(index++);
            // Every character at or below the space, control characters included, counts as white
            // space.
            if (c > ' ') {
                return c;
            }
        }
        // Stepping past the end here means a back() after a 0 puts the index back at the text's
        // length.
        index++;
        return 0;
    }

    /**
     * Steps back over the last character read.
     */
    public void back() {
        // Only correct straight after a read.
        index--;
    }

    public JsonException error(String message) {
        return new JsonException(message + " at character " + index);
    }

    public Object readValue() throws JsonException {
        char c = nextNonWhiteSpace();
        switch (c) {
            case '"':
                return readString();
            case '{':
                return readObject();
            case '[':
                // JsonArray gets the reader with the '[' not yet consumed.
                back();
                return new JsonArray(this);
            case 0:
                throw error("Missing value");
        }
        // Steps back to the first character of a bare word.
        int start = --index;
        // The word runs until a delimiter, a blank or the end, so "12," gives "12".
        while (index < text.length() && ",:]}[{;\" \t\r\n".indexOf(text.charAt(index)) < 0) {
            index++;
        }
        String word = text.substring(start, index);
        if (word.equals("true")) {
            return Boolean.TRUE;
        } else if (word.equals("false")) {
            return Boolean.FALSE;
        } else if (word.equals("null")) {
            return null;
        }
        try {
            // A point or an exponent makes a Double ("2e3" gives 2000.0); anything else must parse
            // as a Long ("-7").
            if (word.indexOf('.') >= 0 || word.indexOf('e') >= 0 || word.indexOf('E') >= 0) {
                return Double.valueOf(word);
            }
            return new Long(Long.parseLong(word));
        } catch (NumberFormatException e) {
            // This also catches an empty word, as in {"a":,}, a value too large for a Long, and
            // words such as "True".
            throw error("Bad value '" + word + "'");
        }
    }

    private String readString() throws JsonException {
        StringBuffer sb = new StringBuffer();
        for (;;) {
            if (index >= text.length()) {
                throw error("Unterminated string");
            }
            char c = text.charAt(index++);
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                if (index >= text.length()) {
                    throw error("Unterminated string");
                }
                c = text.charAt(index++);
                switch (c) {
                    case 'b': c = '\b'; break;
                    case 'f': c = '\f'; break;
                    case 'n': c = '\n'; break;
                    case 'r': c = '\r'; break;
                    case 't': c = '\t'; break;
                    case 'u':
                        try {
                            // "00e9" gives 0xE9; fewer than four characters left makes substring
                            // throw, which is caught here.
                            c = (char) Integer.parseInt(text.substring(index, index + 4), 16);
                        } catch (Exception e) {
                            throw error("Bad \\u escape");
                        }
                        index += 4;
                        break;
                    // These escaped characters stand for themselves, so c already holds the right
                    // char.
                    case '"': case '\\': case '/':
                        break;
                    default:
                        throw error("Bad escape");
                }
            }
            sb.append(c);
        }
    }

    private Hashtable readObject() throws JsonException {
        Hashtable members = new Hashtable();
        // This covers "{}" and "{ }".
        if (nextNonWhiteSpace() == '}') {
            return members;
        }
        // Steps back so that the loop reads the key's opening quote.
        back();
        for (;;) {
            if (nextNonWhiteSpace() != '"') {
                throw error("Expected a string key");
            }
            String key = readString();
            if (nextNonWhiteSpace() != ':') {
                throw error("Expected a ':' after a key");
            }
            Object value = readValue();
            // Null values are dropped; a key that appears twice keeps its last value.
            if (value != null) {
                members.put(key, value);
            }
            // A trailing comma fails on the next pass, because a string key is then required.
            switch (nextNonWhiteSpace()) {
                case ',':
                    continue;
                case '}':
                    return members;
                default:
                    throw error("Expected a ',' or '}'");
            }
        }
    }
}
