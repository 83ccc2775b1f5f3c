/*
 * Drives one running timer through its window, dialogs, tray menu, hotkeys and saved preferences,
 * and checks the widgets, the preferences node and the command log. main starts the form once, on
 * cleared preferences, and every test shares it; the @Before method stops any countdown and resets
 * buttons, dialogs and the chosen action. Private members are read by reflection and touched on
 * the event thread. A command is checked by taking a log mark before the action and awaiting the
 * line written after it. Countdown steps are forced by setting countTime and calling a fresh
 * TimerListener directly.
 */
package com.fenvetor.snoozeShutdown;

import static com.fenvetor.snoozeShutdown.Harness.*;
import static org.junit.Assert.*;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The timer as ShutdownForm.main starts it, one copy for the whole class. */
public class ShutdownFormTest {

    private static ShutdownForm form;
    private static Preferences prefs;

    @BeforeClass
    public static void startTheTimer() throws Exception {
        // Preferences are cleared before main runs, so the form does not start from choices left
        // by an earlier run such as ExitTest.
        prefs = freshPrefs();
        form = start();
        Thread.sleep(1000); // lets the hotkeys register
    }

    /**
     * Runs before each test, and the cancel and tray-item loops also call it between rounds, to
     * bring the shared form back to no running timer, Activate enabled, the snooze dialog hidden
     * and the window hidden.
     */
    @Before
    public void stopAnyCountdown() throws Exception {
        edt(() -> {
            // The field may be null, so stop is only called on a timer that exists.
            if (form.timer != null) {
                form.timer.stop();
            }
            ((JButton) field("bActivate")).setEnabled(true);
            ((JDialog) field("dSnooze")).setVisible(false);
            ((AbstractButton) field("rbShutdown")).doClick();
            form.setVisible(false);
            return null;
        });
    }

    /**
     * The return type is inferred from the assignment, so a field of another type fails with a
     * ClassCastException at the caller.
     */
    private static <T> T field(String name) throws Exception {
        return get(form, name);
    }

    /**
     * The field is read on the test thread, but the click runs on the event thread, where Swing
     * listeners expect to run.
     */
    private static void click(String button) throws Exception {
        AbstractButton target = field(button);
        edt(() -> target.doClick());
    }

    /**
     * The spinners are set before Activate is pressed, so the countdown starts from these hours
     * and minutes; 0 and 0 give a countdown that acts on its first tick.
     */
    private static void startCountdown(int hours, int minutes) throws Exception {
        JSpinner spHours = field("spHours");
        JSpinner spMinutes = field("spMinutes");
        edt(() -> {
            spHours.setValue(hours);
            spMinutes.setValue(minutes);
        });
        click("bActivate");
    }

    /** Brings a running countdown to the tick that lands on 55 seconds. */
    private static JDialog awaitSnoozeDialog() throws Exception {
        // Setting countTime to 56 makes the running timer's next tick land on 55, which opens the
        // dialog. The await returns the dialog once it is visible, or fails after 3 seconds.
        JDialog snooze = field("dSnooze");
        set(form, "countTime", 56L);
        return await(() -> snooze.isVisible() ? snooze : null, 3000);
    }

    private static void tick() throws Exception {
        // Steps the countdown once without waiting for the Swing timer, by calling a new
        // TimerListener of the shared form with a null event on the event thread.
        edt(() -> form.new TimerListener().actionPerformed(null));
    }

    /**
     * Button text is read on the event thread, and edt hands it back to the test thread.
     */
    private static String shown(String name) throws Exception {
        return edt(() -> ((AbstractButton) field(name)).getText());
    }

    /**
     * tfShutdownAt carries the status texts asserted below: the action time, the snooze messages
     * and the cancel message.
     */
    private static String message() throws Exception {
        return edt(() -> ((JTextField) field("tfShutdownAt")).getText());
    }

    /**
     * Labels are matched against the bundle text for the key, so the lookup follows whatever
     * language the bundle resolves to. Only the first tray icon is searched, and a missing item
     * fails the test with an AssertionError.
     */
    private static MenuItem trayItem(String key) {
        PopupMenu menu = SystemTray.getSystemTray().getTrayIcons()[0].getPopupMenu();
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).getLabel().equals(text(key))) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no tray item " + key);
    }

    @Test
    public void startsHiddenInTheTrayAndRefusesASecondCopy() throws Exception {
        assertFalse(form.isVisible());
        TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
        assertEquals(1, icons.length);
        for (String key : new String[]{"RESTORE", "LOGOUTNOW", "SHUTDOWNNOW", "REBOOTNOW", "SLEEPNOW",
            "HYBERNATENOW", "HELP", "ABOUT", "EXIT"}) {
            trayItem(key);
        }

        // The second copy runs in its own JVM with the same preferences root. It must print the
        // ALREADY RUNNING text on stderr and exit with status 1.
        Process second = java(ShutdownForm.class);
        // Reading stderr to its end before waitFor keeps the child from blocking on a full pipe;
        // with the \A delimiter, next() returns the whole stream.
        String err = new Scanner(second.getErrorStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals(1, second.waitFor());
        assertTrue(err, err.contains(text("ALREADY RUNNING.")));
        assertTrue("the running copy stays", SystemTray.getSystemTray().getTrayIcons().length == 1);
    }

    @Test
    public void leftClickOnTheTrayIconAndRestoreShowTheWindow() throws Exception {
        TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
        edt(() -> {
            for (MouseListener listener : icon.getMouseListeners()) {
                // Each tray mouse listener is called directly with a button-1 press. A throwaway
                // JLabel is the source because MouseEvent needs a Component, and TrayIcon is not
                // one.
                listener.mousePressed(new MouseEvent(new JLabel(), MouseEvent.MOUSE_PRESSED, 0,
                        MouseEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertTrue(form.isVisible());

        // Hiding the window first shows that RESTORE, not the earlier click, makes it visible.
        edt(() -> form.setVisible(false));
        fire(trayItem("RESTORE"));
        assertTrue(form.isVisible());
    }

    @Test
    public void startShowsTheTimeCountsDownAndRunsTheActionAtZero() throws Exception {
        // The mark is taken before the countdown starts, so awaitLog sees only commands run by
        // this test.
        long mark = logMark();
        startCountdown(0, 1);
        JDialog info = field("dInfo");
        assertTrue(message().startsWith(text("ACTIONAT ")));
        assertEquals(message(), shown("bInfoMsg"));
        assertTrue(info.isVisible());
        assertFalse(form.isVisible());
        assertFalse(((JButton) field("bActivate")).isEnabled());

        // A one-minute countdown holds 60 seconds, so its first tick shows 00:00:59. Setting
        // countTime to 1 then makes the next tick reach zero and run the shutdown command.
        await(() -> shown("bTimeLeft").equals("↓ 00:00:59"), 3000);
        set(form, "countTime", 1L);
        awaitLog(mark, "shutdown -s -t 10");
        assertTrue(((JButton) field("bActivate")).isEnabled());
        // After the countdown has run, its minutes and chosen action are found saved under Mins
        // and Shut.
        assertEquals("1", prefs.get("Mins", null));
        assertTrue(prefs.getBoolean("Shut", false));
        // The info dialog closes by itself within the 8 seconds allowed.
        await(() -> !info.isVisible(), 8000);
    }

    @Test
    public void eachOptionSetsItsTitleAndRunsItsCommandOnTheFirstTickOfAZeroCountdown() throws Exception {
        // Each row holds the radio button, the bundle key of its title and the command line it
        // logs.
        String[][] options = {
            {"rbLogoff", "LOGOFF USER", "shutdown -l"},
            {"rbReboot", "COMPUTER REBOOT", "shutdown -r"},
            {"rbShutdown", "COMPUTER SHUTDOWN", "shutdown -s -t 10"},
            {"rbHyber", "HYBERNATE COMPUTER", "shutdown -h"},
            {"rbSleep", "SLEEP COMPUTER", "rundll32.exe powrprof.dll,SetSuspendState 0,1,0"}};
        for (String[] option : options) {
            click(option[0]);
            assertEquals(text(option[1]), ((JLabel) field("lTitle")).getText());
            long mark = logMark();
            // A countdown of zero acts on the running timer's first tick, so no snooze dialog
            // opens before it.
            startCountdown(0, 0);
            awaitLog(mark, option[2]);
            // Equality with exactly one line shows the command ran once and nothing else was
            // logged.
            assertEquals(option[2] + "\n", logSince(mark));
            assertFalse(((JDialog) field("dSnooze")).isVisible());
        }
    }

    @Test
    public void snoozeLabelsRestartTheCountdownAndCloseHidesTheDialog() throws Exception {
        startCountdown(0, 1);
        JDialog snooze = awaitSnoozeDialog();
        for (int minutes : new int[]{5, 10, 15, 30, 45, 60}) {
            // MOUSE_CLICKED is dispatched to the label itself, so the label's mouse listener
            // handles it as a click.
            mouse(field("lSnooze" + minutes), MouseEvent.MOUSE_CLICKED);
            // Each label sets countTime, a boxed Long, to its minutes in seconds, e.g. 15 gives
            // 900. The timer keeps running and Activate stays disabled.
            assertEquals(minutes * 60L, (long) (Long) field("countTime"));
            assertEquals(text("SNOOZE" + minutes), message());
            assertFalse(snooze.isVisible());
            assertTrue(form.timer.isRunning());
            assertFalse(((JButton) field("bActivate")).isEnabled());
        }

        // The dialog is shown again by hand because each snooze label hid it.
        edt(() -> snooze.setVisible(true));
        click("bDialogClose");
        assertFalse(snooze.isVisible());
        assertTrue("close lets the countdown go on", form.timer.isRunning());
    }

    @Test
    public void cancelOnTheWindowOrInTheSnoozeDialogStopsTheCountdownAndAbortsTheShutdown() throws Exception {
        for (String cancel : new String[]{"bCancel", "bDialogCancel"}) {
            // @Before runs once per test, so the loop resets the form itself before each cancel
            // button.
            stopAnyCountdown();
            startCountdown(0, 1);
            if (cancel.equals("bDialogCancel")) {
                // The dialog's cancel button is pressed only while the snooze dialog is open.
                awaitSnoozeDialog();
            }
            long mark = logMark();
            click(cancel);
            // Either cancel logs shutdown -a, stops the timer, hides the snooze dialog and sets
            // the time display back to zero.
            awaitLog(mark, "shutdown -a");
            assertFalse(form.timer.isRunning());
            assertFalse(((JDialog) field("dSnooze")).isVisible());
            assertEquals(text("SHUTDOWN CANCELED"), message());
            assertEquals("↓ 00:00:00", shown("bTimeLeft"));
            assertTrue(((JButton) field("bActivate")).isEnabled());
        }
    }

    @Test
    public void trayItemsStopTheCountdownAndActAtOnce() throws Exception {
        // Shutdown and reboot from the tray log -t 0, unlike the -t 10 of a countdown's shutdown.
        String[][] items = {
            {"LOGOUTNOW", "shutdown -l"},
            {"SHUTDOWNNOW", "shutdown -s -t 0"},
            {"REBOOTNOW", "shutdown -r -t 0"},
            {"SLEEPNOW", "rundll32.exe powrprof.dll,SetSuspendState 0,1,0"},
            {"HYBERNATENOW", "shutdown -h"}};
        for (String[] item : items) {
            // A one-hour countdown is running when each item fires, so the test can check that the
            // item stops it.
            startCountdown(1, 0);
            long mark = logMark();
            fire(trayItem(item[0]));
            awaitLog(mark, item[1]);
            assertFalse(item[0], form.timer.isRunning());
            stopAnyCountdown();
        }
    }

    @Test
    public void hotkeysRunTheirCommands() throws Exception {
        // Keys go through xdotool to the desktop. The commands differ from the radio-button ones;
        // e.g. super+ctrl+c logs shutdown -s with no -t.
        String[][] keys = {
            {"super+ctrl+s", "rundll32.exe powrprof.dll,SetSuspendState 0,1,0"},
            {"super+ctrl+h", "shutdown -h"},
            {"super+ctrl+c", "shutdown -s"},
            {"super+ctrl+l", "shutdown -l"},
            {"super+ctrl+r", "shutdown -r"}};
        for (String[] key : keys) {
            long mark = logMark();
            press(key[0]);
            // awaitLog appends a newline to the line, so shutdown -s must be the whole logged
            // line, not a prefix of shutdown -s -t 10.
            awaitLog(mark, key[1]);
        }
    }

    @Test
    public void untickingTheHotkeysUnregistersThemAndTickingRegistersThemAgain() throws Exception {
        // Unticking saves Hotkeys as false. The sleep gives the unregistration time before the key
        // is pressed.
        click("cbKeyHook");
        assertFalse(prefs.getBoolean("Hotkeys", true));
        Thread.sleep(1000);
        long mark = logMark();
        press("super+ctrl+c");
        Thread.sleep(1500);
        // An empty log after 1.5 seconds shows the combination no longer reaches the program.
        assertEquals("", logSince(mark));

        // The same mark is reused because nothing was logged since it. This second click leaves
        // the hotkeys ticked again for later tests.
        click("cbKeyHook");
        assertTrue(prefs.getBoolean("Hotkeys", false));
        Thread.sleep(1000);
        press("super+ctrl+c");
        awaitLog(mark, "shutdown -s");
    }

    @Test
    public void alertSoundPlaysWhenTheSnoozeDialogOpensUnlessItIsOff() throws Exception {
        // Unticking saves AlertSound as false. SOUND is deleted so that a played sound would show
        // up as a new file.
        click("cbSound");
        assertFalse(prefs.getBoolean("AlertSound", true));
        SOUND.delete();
        set(form, "countTime", 56L);
        // 56 ticks to 55, which opens the snooze dialog even with the sound off.
        tick();
        assertTrue(((JDialog) field("dSnooze")).isVisible());
        Thread.sleep(1000);
        // No file after a second means no sound was played.
        assertFalse(SOUND.exists());

        // Ticking again leaves sound on for later tests. The next tick back onto 55 must then fill
        // SOUND within 5 seconds.
        click("cbSound");
        assertTrue(prefs.getBoolean("AlertSound", false));
        set(form, "countTime", 56L);
        tick();
        await(() -> SOUND.length() > 0, 5000);
    }

    @Test
    public void startupRunSetsAndDeletesTheRunValue() throws Exception {
        // Autostart's registry value is read back from this preferences node, where the registry
        // calls store it under the Run key path.
        Preferences run = Preferences.userRoot().node("Software/Microsoft/Windows/CurrentVersion/Run");
        click("cbAutostart");
        // The classes run from target/classes, so the jar named is the one built into target.
        assertEquals(new File(System.getProperty("user.dir"), "target") + "\\SnoozeShutdown.jar",
                run.get("SnoozeShutdown", null));
        // Unticking deletes the value and leaves autostart off for later tests.
        click("cbAutostart");
        assertNull(run.get("SnoozeShutdown", null));
    }

    @Test
    public void helpOpensInEitherLanguageAndFollowsItsLinks() throws Exception {
        // The dLangChoose dialog opens first from both the window's help button and the tray item.
        JDialog chooser = field("dLangChoose");
        JFrame help = field("fHelp");
        JEditorPane page = field("epHelp");
        click("bHelp");
        assertTrue(chooser.isVisible());
        click("bHelpEn");
        assertFalse(chooser.isVisible());
        assertTrue(help.isVisible());
        // The page URL is polled, as it may change after the click has returned.
        await(() -> String.valueOf(page.getPage()).endsWith("/helpfiles/helpEN.html"), 5000);

        fire(trayItem("HELP"));
        assertTrue(chooser.isVisible());
        // jButton1 picks the other language and loads helpGR.html.
        click("jButton1");
        assertFalse(chooser.isVisible());
        await(() -> String.valueOf(page.getPage()).endsWith("/helpfiles/helpGR.html"), 5000);

        // Finds the first anchor of the Greek page and resolves its href against the document
        // base. Returning null until the document has an anchor makes await retry.
        URL link = await(() -> edt(() -> {
            HTMLDocument document = (HTMLDocument) page.getDocument();
            HTMLDocument.Iterator anchors = document.getIterator(HTML.Tag.A);
            return anchors.isValid() ? new URL(document.getBase(),
                    (String) anchors.getAttributes().getAttribute(HTML.Attribute.HREF)) : null;
        }), 5000);
        // Firing ACTIVATED on the pane runs its hyperlink listeners as a click would, and the link
        // leads to the English page.
        edt(() -> page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, link)));
        await(() -> String.valueOf(page.getPage()).endsWith("/helpfiles/helpEN.html"), 5000);
        // Hidden here because the @Before reset does not close the help window.
        edt(() -> help.setVisible(false));
    }

    @Test
    public void aboutOpensFromTheTrayAndCloses() throws Exception {
        JFrame about = field("fAbout");
        fire(trayItem("ABOUT"));
        assertTrue(about.isVisible());
        assertEquals(text("DEVELOPED"), ((JLabel) field("jLabel4")).getText());
        click("bExitAbout");
        assertFalse(about.isVisible());
    }

    @Test
    public void donateOpensTheDonationAddressInTheBrowser() throws Exception {
        JButton donate = field("bDonate");
        assertEquals(text("DONATETEXT"), donate.getToolTipText());
        // Entering, pressing and releasing each swap the icon. The checks read the icon's
        // description, which here ends with the image file name.
        mouse(donate, MouseEvent.MOUSE_ENTERED);
        assertTrue(((ImageIcon) donate.getIcon()).getDescription().endsWith("/donateButtonRoll.png"));
        long mark = logMark();
        mouse(donate, MouseEvent.MOUSE_PRESSED);
        assertTrue(((ImageIcon) donate.getIcon()).getDescription().endsWith("/donateButtonPressed.png"));
        // The press opens the donation page through the browser command, seen as its line in the
        // log; the release then restores the plain icon.
        await(() -> logSince(mark).startsWith("standin-browser https://www.paypal.com/cgi-bin/webscr?cmd=_donations"), 10000);
        mouse(donate, MouseEvent.MOUSE_RELEASED);
        assertTrue(((ImageIcon) donate.getIcon()).getDescription().endsWith("/donateButton.png"));
    }

    @Test
    public void eachSavedActionIsRestoredWithTheTitleAndCommandOfItsMenuItem() throws Exception {
        prefs.putBoolean("Hotkeys", false);
        String[][] choices = {{"Logoff", "rbLogoff"}, {"Reb", "rbReboot"}, {"Shut", "rbShutdown"},
            {"Hyber", "rbHyber"}, {"Sleep", "rbSleep"}};
        // For each action only its own key is saved as true. The == compares rows, so exactly one
        // of the five keys is set each round.
        for (String[] choice : choices) {
            for (String[] other : choices) {
                prefs.putBoolean(other[0], other == choice);
            }
            // A second form is built on the event thread from those preferences, apart from the
            // shared one.
            ShutdownForm restored = edt(ShutdownForm::new);
            JLabel title = get(restored, "lTitle");
            String restoredTitle = title.getText();
            String restoredCommand = get(restored, "runCommand");
            AbstractButton item = get(restored, choice[1]);
            assertTrue(choice[0], item.isSelected());

            // Clicking the restored item must leave the title and runCommand unchanged, which
            // shows the restore set the same title and command that the item sets.
            edt(() -> item.doClick());
            assertEquals(choice[0], title.getText(), restoredTitle);
            assertEquals(choice[0], get(restored, "runCommand"), restoredCommand);
            edt(() -> {
                // Each extra form's tray icon is removed and the form disposed, so the shared
                // form's icon stays the only one.
                SystemTray.getSystemTray().remove((TrayIcon) get(restored, "trayIcon"));
                restored.dispose();
                return null;
            });
        }
    }

    @Test
    public void countdownShowsZeroPaddedHoursMinutesAndSeconds() throws Exception {
        set(form, "countTime", 3726L);
        // 3726 ticks to 3725 seconds, which is 1 h 2 min 5 s, shown as 01:02:05.
        tick();
        assertEquals("↓ 01:02:05", shown("bTimeLeft"));
        set(form, "countTime", 120 * 3600L);
        // 432000 ticks to 431999, or 119 h 59 min 59 s. Hours grow past two digits rather than
        // wrapping.
        tick();
        assertEquals("↓ 119:59:59", shown("bTimeLeft"));
    }

    @Test
    public void snoozeDialogOpensOnlyOnTheTickThatLandsOn55Seconds() throws Exception {
        JDialog snooze = field("dSnooze");
        set(form, "countTime", 57L);
        // 57 ticks to 56, and no dialog opens yet.
        tick();
        assertFalse(snooze.isVisible());
        // 56 ticks to 55, and the dialog opens.
        tick();
        assertTrue(snooze.isVisible());
        edt(() -> snooze.setVisible(false));
        // Once hidden, the dialog stays hidden on the tick to 54, so it opens only when a tick
        // lands on 55.
        tick();
        assertFalse(snooze.isVisible());
    }

    @Test
    public void mouseWheelStopsAtTheSpinnerBounds() throws Exception {
        // Each row holds a spinner and its top value: 120 hours or 59 minutes.
        Object[][] spinners = {{"spHours", 120}, {"spMinutes", 59}};
        for (Object[] spinner : spinners) {
            JSpinner target = field((String) spinner[0]);
            int top = (Integer) spinner[1];
            edt(() -> target.setValue(top));
            // A positive rotation raises the value by one and a negative one lowers it, both held
            // within 0 and the top.
            wheel(target, 1);
            assertEquals(top, target.getValue());
            wheel(target, -1);
            assertEquals(top - 1, target.getValue());
            edt(() -> target.setValue(0));
            wheel(target, -1);
            assertEquals(0, target.getValue());
            wheel(target, 1);
            assertEquals(1, target.getValue());
        }
    }

    /**
     * Dispatches one unit-scroll wheel event, with a scroll amount of 1 and the given rotation,
     * straight to the spinner on the event thread.
     */
    private static void wheel(JSpinner target, int rotation) throws Exception {
        edt(() -> target.dispatchEvent(new MouseWheelEvent(target, MouseEvent.MOUSE_WHEEL, 0, 0, 1, 1, 0,
                false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation)));
    }
}
