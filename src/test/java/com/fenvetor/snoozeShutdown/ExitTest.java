/*
 * Checks that choices survive a restart. In a separate JVM, Driver starts the program on cleared
 * preferences, sets hours, minutes, the reboot action, autostart and the window position on the
 * event thread, then presses EXIT. The test then starts the program in this JVM and reads each
 * choice back by reflection. java() passes on the preferences root, so both JVMs share the saved
 * choices.
 */
package com.fenvetor.snoozeShutdown;

import static com.fenvetor.snoozeShutdown.Harness.*;
import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.Test;

public class ExitTest {

    /** The first run, from no saved choices: makes its choices, then presses EXIT. */
    public static class Driver {
        public static void main(String[] args) throws Exception {
            freshPrefs();
            ShutdownForm form = start();
            edt(() -> {
                ((JSpinner) get(form, "spHours")).setValue(2);
                ((JSpinner) get(form, "spMinutes")).setValue(15);
                ((AbstractButton) get(form, "rbReboot")).doClick();
                ((AbstractButton) get(form, "cbAutostart")).doClick();
                form.setLocation(120, 90);
                ((AbstractButton) get(form, "bExit")).doClick();
                return null;
            });
        }
    }

    @Test
    public void exitSavesTheChoicesAndTheNextStartRestoresThem() throws Exception {
        // Exit status 0 means the Driver JVM ended normally. waitFor blocks until it has ended, so
        // its saved choices are in place before start() below reads them.
        assertEquals(0, java(Driver.class).waitFor());

        ShutdownForm form = start();
        assertEquals(2, ((JSpinner) get(form, "spHours")).getValue());
        assertEquals(15, ((JSpinner) get(form, "spMinutes")).getValue());
        assertTrue(((AbstractButton) get(form, "rbReboot")).isSelected());
        assertEquals(text("COMPUTER REBOOT"), ((JLabel) get(form, "lTitle")).getText());
        assertEquals("shutdown -r", get(form, "runCommand"));
        assertTrue(((AbstractButton) get(form, "cbAutostart")).isSelected());
        assertEquals(120, form.getX());
        assertEquals(90, form.getY());
    }
}
