/*
 * Creates an EncoderImpl on a given executor from a config; codec creation can throw IOException.
 */
package encoder;

import java.util.concurrent.Executor;

public interface EncoderFactory {
    EncoderImpl createEncoder(Executor executor, VideoEncoderConfig config) throws java.io.IOException;
}
