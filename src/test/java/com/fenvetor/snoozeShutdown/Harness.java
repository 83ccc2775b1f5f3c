package com.fenvetor.snoozeShutdown;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

/**
 * Starts the program as a user would and reaches into it: its private members by reflection,
 * the stand-in log written by the stubs/bin commands, and its strings bundle.
 */
final class Harness {

    static final File LOG = new File(System.getenv("STANDIN_LOG"));
    static final File SOUND = new File(System.getenv("STANDIN_SOUND"));

    private Harness() {
    }

    /** Clears the saved choices, so that the program starts as on its first run. */
    static Preferences freshPrefs() throws Exception {
        Preferences prefs = Preferences.userRoot().node(ShutdownForm.class.getName());
        prefs.clear();
        prefs.flush();
        return prefs;
    }

    static ShutdownForm findForm() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof ShutdownForm && frame.isDisplayable()) {
                return (ShutdownForm) frame;
            }
        }
        return null;
    }

    /** Waits for the form that the program builds on the event thread, until it is built whole. */
    static ShutdownForm awaitForm() throws Exception {
        ShutdownForm form = await(Harness::findForm, 10000);
        edt(() -> null);
        return form;
    }

    static ShutdownForm start() throws Exception {
        ShutdownForm.main(new String[0]);
        return awaitForm();
    }

    /** Polls the check until it gives a value other than null and false. */
    static <T> T await(Callable<T> check, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        T value = check.call();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            value = check.call();
        }
        assertTrue("timed out", value != null && !Boolean.FALSE.equals(value));
        return value;
    }

    static <T> T edt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void edt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Sets a private field on the event thread, where the program's timer reads it. */
    static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        edt(() -> {
            field.set(owner, value);
            return null;
        });
    }

    static String text(String key) {
        return ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString(key);
    }

    static void fire(MenuItem item) throws Exception {
        edt(() -> {
            for (ActionListener listener : item.getActionListeners()) {
                listener.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
            }
        });
    }

    static void mouse(Component target, int id) throws Exception {
        edt(() -> target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(),
                MouseEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1)));
    }

    static long logMark() {
        return LOG.length();
    }

    static String logSince(long mark) throws Exception {
        if (!LOG.exists()) {
            return "";
        }
        byte[] all = Files.readAllBytes(LOG.toPath());
        return new String(all, (int) mark, all.length - (int) mark, StandardCharsets.UTF_8);
    }

    /** Waits until the stand-ins have logged the line since the mark. */
    static void awaitLog(long mark, String line) throws Exception {
        await(() -> logSince(mark).contains(line + "\n"), 10000);
    }

    /** Presses a key combination on the stand-in desktop. */
    static void press(String keys) throws Exception {
        new ProcessBuilder("xdotool", "key", keys).start().waitFor();
    }

    /** Starts a class of the test class path in a JVM of its own, with the same preferences. */
    static Process java(Class<?> main) throws Exception {
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
                "-cp", System.getProperty("java.class.path"), main.getName()).start();
    }
}
