package unnamed;

import java.io.IOException;

/**
 * Bad JSON text, or a field that the object does not hold.
 */
public final class JsonException extends IOException {

    /**
     * An IOException, so code reading JSON from a stream can catch both kinds of failure in one
     * place.
     */
    public JsonException(String message) {
        super(message);
    }
}
