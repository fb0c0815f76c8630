package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Strings for one locale, read from a key=value resource: /res/strings_LOCALE.txt when the game
 * ships one, else /res/strings.txt. A key it does not hold is returned as it is.
 */
public final class Localizer {

    private Hashtable strings = new Hashtable();

    private Localizer() {
    }

    /**
     * @param locale the locale's name, or null for the device's default
     */
    public static Localizer getInstance(String locale) {
        if (locale == null) {
            // For example, "en-US" looks for /res/strings_en-US.txt. If the property is null, the
            // name holds "null" and the fallback is used.
            locale = System.getProperty("microedition.locale");
        }
        Localizer localizer = new Localizer();
        InputStream in = localizer.getClass().getResourceAsStream("/res/strings_" + locale + ".txt");
        if (in == null) {
            in = localizer.getClass().getResourceAsStream("/res/strings.txt");
        }
        try {
            localizer.read(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (Exception ex) {
            System.out.println("error in reading strings " + ex);
        }
        return localizer;
    }

    private void read(InputStreamReader reader) throws java.io.IOException {
        StringBuffer line = new StringBuffer();
        int c;
        do {
            c = reader.read();
            // The end of input closes the last line too, so a final newline is optional. trim
            // removes the '\r' of CRLF lines.
            if (c == '\n' || c == -1) {
                String text = line.toString().trim();
                int split = text.indexOf('=');
                // Skips lines with no '=', an '=' first, or a leading '#'. The split is at the
                // first '=': "a = b=c" gives key "a" and value "b=c".
                if (split > 0 && !text.startsWith("#")) {
                    strings.put(text.substring(0, split).trim(), text.substring(split + 1).trim());
                }
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        } while (c != -1);
    }

    public String getString(String key) {
        String value = (String) strings.get(key);
        return value == null ? key : value;
    }
}
