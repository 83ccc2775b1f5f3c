/*
 * Stand-in for JDK 8's sun.audio.AudioStream, which JDK 17 lacks: only the constructor that
 * ShutdownForm calls. The stream is decoded by javax.sound.sampled.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream extends AudioInputStream {

    public AudioStream(InputStream in) throws IOException, UnsupportedAudioFileException {
        this(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
    }

    private AudioStream(AudioInputStream decoded) {
        super(decoded, decoded.getFormat(), decoded.getFrameLength());
    }
}
