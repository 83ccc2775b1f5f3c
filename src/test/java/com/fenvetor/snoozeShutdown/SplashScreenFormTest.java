/*
 * Runs the splash as its main starts it, on cleared preferences, and checks the hand-over. The
 * splash shows its text and a progress bar that grows while no timer form exists. Then the timer
 * form appears hidden, and the splash is hidden with the bar at 80.
 */
package com.fenvetor.snoozeShutdown;

import static com.fenvetor.snoozeShutdown.Harness.*;
import static org.junit.Assert.*;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.Test;

public class SplashScreenFormTest {

    @Test
    public void splashShowsItsTextAndProgressThenOpensTheTimer() throws Exception {
        freshPrefs();
        SplashScreenForm.main(new String[0]);
        // The splash is found by polling the open frames for a visible one.
        SplashScreenForm splash = await(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof SplashScreenForm && frame.isVisible()) {
                    return (SplashScreenForm) frame;
                }
            }
            return null;
        }, 5000);
        assertEquals(text("SPLASHINFO"), ((JLabel) get(splash, "jLabel3")).getText());
        JProgressBar bar = get(splash, "progressBar");
        await(() -> bar.getValue() > 0, 2000);
        assertNull("the timer opens only when the splash is done", findForm());

        ShutdownForm form = awaitForm();
        assertFalse(splash.isVisible());
        assertEquals(80, bar.getValue());
        assertFalse("the timer starts hidden", form.isVisible());
    }
}
