/*
 * Stand-in for JDK 8's sun.audio.AudioPlayer, which JDK 17 lacks: only the members that
 * ShutdownForm calls. The sound is played on the default javax.sound.sampled line by a thread of
 * its own, so the caller is not blocked; a failure is printed.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

public class AudioPlayer {

    public static final AudioPlayer player = new AudioPlayer();

    public void start(final InputStream in) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AudioInputStream audio = in instanceof AudioInputStream ? (AudioInputStream) in
                            : AudioSystem.getAudioInputStream(new BufferedInputStream(in));
                    SourceDataLine line = AudioSystem.getSourceDataLine(audio.getFormat());
                    line.open(audio.getFormat());
                    line.start();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = audio.read(buffer)) > 0;) {
                        line.write(buffer, 0, n);
                    }
                    line.drain();
                    line.close();
                    audio.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, "AudioPlayer").start();
    }
}
