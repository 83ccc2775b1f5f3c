/*
 * Schedules a delayed Windows power action (shutdown, reboot, logoff, hibernate or sleep) from a
 * Swing window that spends most of its time hidden behind a system tray icon. Pressing Start turns
 * the hours and minutes spinners into a count of seconds, and a one-second Swing timer counts that
 * down on the event thread, showing the time left. At 55 seconds left it opens a dialog offering
 * snoozes or cancelling, and at zero it runs the chosen command with Runtime.exec. The chosen
 * action, spinner values, window bounds and option checkboxes are kept in user Preferences, read
 * in the constructor and written back on exit or when the action runs. A loopback server socket,
 * bound before the form is built, stops a second copy from starting, and an optional registry Run
 * value starts the jar at login.
 */
package com.fenvetor.snoozeShutdown;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

/**
 * The frame owns every secondary window built in initComponents. The fields below hold the
 * countdown state that Start, Cancel, the snooze labels and TimerListener all read and write.
 */
public class ShutdownForm extends javax.swing.JFrame {

    /**
     * Text copies of the spinner values, written by the spinner change listeners and parsed with
     * Long.parseLong when Start is pressed. They stay "0" until a spinner's value first changes.
     */
    private String sHourSelected = "0";
    private String sMinSelected = "0";
    /**
     * Command passed to Runtime.exec when the countdown reaches zero. The constructor and the
     * radio handlers replace it. The default shutdown has a 10-second timeout, which leaves room
     * for the Cancel button's "shutdown -a" to abort it.
     */
    private String runCommand = "shutdown -s -t 10";
    /**
     * Start moment in epoch milliseconds, set by bActivateActionPerformed. Taking it from a UTC
     * calendar does not change the millisecond value, because epoch time does not depend on the
     * zone.
     */
    private long now = 0;
    /**
     * selTime is the delay in milliseconds and countTime the number of seconds still to wait.
     * Start, the six snooze labels and TimerListener all write countTime. Swing timers and Swing
     * listeners all fire on the event thread, so the field is shared without locking.
     */
    private long selTime, countTime;
    /**
     * The tray members are created only when SystemTray.isSupported() is true. Otherwise they stay
     * null.
     */
    private SystemTray sysTray;
    private PopupMenu menu;
    /**
     * Tray menu entries. Their numbers do not follow the order the constructor adds them to the
     * menu: item7 is Help and item8 is Sleep.
     */
    private MenuItem item1;
    private MenuItem item2;
    private MenuItem item3;
    private MenuItem item4;
    private MenuItem item5;
    private MenuItem item6;
    private MenuItem item7;
    private MenuItem item8;
    private MenuItem item9;
    private TrayIcon trayIcon;
    /**
     * Replaced with a new Timer on every Start press and null until the first one. That is why the
     * exit and tray handlers test it for null before calling stop().
     */
    Timer timer;
    /**
     * Runtime used for every shell command: the scheduled one, the immediate tray actions and the
     * "shutdown -a" abort.
     */
    Runtime r = Runtime.getRuntime();
    Image shutImage;
    /**
     * User preference node named after this class's full name. The constructor reads the keys
     * Hours, Mins, Autostart, Hyber, Logoff, Reb, Shut, Sleep, AlertSound, Hotkeys, left, top,
     * width and height from it.
     */
    Preferences prefs = Preferences.userRoot().node(this.getClass().getName());
    /**
     * Switched on in the constructor when the Hotkeys preference is set, and on or off afterwards
     * by the key-hook menu checkbox.
     */
    KeyHook hook = new KeyHook();
    //this stuff for single instance enforcing
    private static final int PORT = 9999;
    /**
     * Kept in a static field for the whole run so the bound port stays taken. checkIfRunning is
     * its only writer.
     */
    private static ServerSocket socket;

    /**
     * Builds the widgets, lays the saved state over the defaults set in initComponents, then
     * creates the tray icon and its menu. main constructs it through EventQueue.invokeLater, so
     * all of this runs on the event thread.
     */
    public ShutdownForm() {
        //Initiate the form with the parameters from the configuration
        initComponents();
        // On the first run no bounds are saved, so setBounds receives 0, 0, 0, 0. A Window
        // enlarges a width or height below its minimum size, here 437 by 359, so the frame sits at
        // the screen's top-left corner rather than at the centre chosen at the end of
        // initComponents.
        int left = prefs.getInt("left", 0);//set the coordinates of the main window location
        int top = prefs.getInt("top", 0);
        int width = prefs.getInt("width", 0);//set the size of the window
        int height = prefs.getInt("height", 0);
        this.setBounds(left, top, width, height);
        //-----------------------------------------------------------------------------------//
        String hoursPref = prefs.get("Hours", "0");//Parse values and fill the JSpinners.
        String minsPref = prefs.get("Mins", "0");//If this is the first run, there won't be saved values
        // Autostart only restores the checkbox here. The registry value itself is written or
        // deleted at the moment the box is clicked.
        boolean autostart = prefs.getBoolean("Autostart", false);
        //-----------------------------------------------------------------------------------//
        boolean hyb = prefs.getBoolean("Hyber", false);
        boolean log = prefs.getBoolean("Logoff", false);
        boolean reb = prefs.getBoolean("Reb", false);
        boolean sht = prefs.getBoolean("Shut", false);
        boolean slp = prefs.getBoolean("Sleep", false);
        // AlertSound and Hotkeys default to true, while the five action flags default to false.
        boolean aSound = prefs.getBoolean("AlertSound", true);
        boolean hotKeys = prefs.getBoolean("Hotkeys", true);
        //-----------------------------------------------------------------------------------//
        cbAutostart.setSelected(autostart);//set saved checkboxes
        cbSound.setSelected(aSound);
        cbKeyHook.setSelected(hotKeys);
        if (cbKeyHook.isSelected()) {
            hook.KeyHook();
        }
        //-----------------------------------------------------------------------------------//
        rbHyber.setSelected(hyb);//set saved radio buttons
        rbLogoff.setSelected(log);
        rbReboot.setSelected(reb);
        rbShutdown.setSelected(sht);
        rbSleep.setSelected(slp);
        //-----------------------------------------------------------------------------------//
        if (rbHyber.isSelected()) {
            lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("HYBERNATE COMPUTER"));
            runCommand = "shutdown -h";
        } else if (rbLogoff.isSelected()) {
            lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("LOGOFF USER"));
            runCommand = "shutdown -l";
        } else if (rbReboot.isSelected()) {
            lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("COMPUTER REBOOT"));
            runCommand = "shutdown -r";
        } else if (rbShutdown.isSelected()) {
            lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("COMPUTER SHUTDOWN"));
            runCommand = "shutdown -s -t 10";
        } else if (rbSleep.isSelected()) {
            lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SLEEP COMPUTER"));
            // Sleep is run through rundll32 rather than the shutdown command. The same string is
            // used by the Sleep tray item and rbSleepActionPerformed.
            runCommand = "rundll32.exe powrprof.dll,SetSuspendState 0,1,0";
        }
        //-----------------------------------------------------------------------------------//
        int valueH = Integer.parseInt(hoursPref);
        int valueM = Integer.parseInt(minsPref);
        spHours.getModel().setValue(valueH);
        spMinutes.getModel().setValue(valueM);
        //-----------------------------------------------------------------------------------//
        dSnooze.setLocationRelativeTo(null);
        //-----------------------------------------------------------------------------------//
        bDonate.setToolTipText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("DONATETEXT"));
        //-----------------------------------------------------------------------------------//
        //this part is for enable tray icon operations.
        //left click on the tray icon restores the form, right click opens the menu
        addWindowListener(new WindowAdapter() {
        });
        // Without tray support no icon or menu is created, and none of the tray listeners below
        // exist.
        if (SystemTray.isSupported()) {
            sysTray = SystemTray.getSystemTray();
            shutImage = new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/shutico.png")).getImage();
            //-----------------------------------------------------------------------------------//
            menu = new PopupMenu();
            item1 = new MenuItem(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("RESTORE"));
            item2 = new MenuItem(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("EXIT"));
            item3 = new MenuItem(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SHUTDOWNNOW"));
            item4 = new MenuItem(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("REBOOTNOW"));
            item5 = new MenuItem(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("LOGOUTNOW"));
            item6 = new MenuItem(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("HYBERNATENOW"));
            item8 = new MenuItem(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SLEEPNOW"));
            item7 = new MenuItem(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("HELP"));
            item9 = new MenuItem(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("ABOUT"));
            //-----------------------------------------------------------------------------------//
            //build menu
            menu.add(item1);
            menu.addSeparator();
            menu.add(item5);
            menu.add(item3);
            menu.add(item4);
            menu.add(item8);
            menu.add(item6);
            menu.addSeparator();
            menu.add(item7);
            menu.addSeparator();
            menu.add(item9);
            menu.add(item2);
            //-----------------------------------------------------------------------------------//
            //assign event listeners of each menu item
            item1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    setVisible(true);

                }
            });
            // Stops any countdown and saves the same keys as the Exit button before ending the
            // process, so both handlers must change together when a key is added. AlertSound and
            // Hotkeys are not written here because their own handlers save them on every click.
            item2.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (timer != null) {
                        timer.stop();
                    }
                    prefs.put("Hours", spHours.getModel().getValue().toString());
                    prefs.put("Mins", spMinutes.getModel().getValue().toString());
                    if (cbAutostart.isSelected()) {
                        prefs.putBoolean("Autostart", true);
                    } else {
                        prefs.putBoolean("Autostart", false);
                    }
                    if (rbHyber.isSelected()) {
                        prefs.putBoolean("Hyber", true);
                    } else {
                        prefs.putBoolean("Hyber", false);
                    }
                    if (rbLogoff.isSelected()) {
                        prefs.putBoolean("Logoff", true);
                    } else {
                        prefs.putBoolean("Logoff", false);
                    }
                    if (rbReboot.isSelected()) {
                        prefs.putBoolean("Reb", true);
                    } else {
                        prefs.putBoolean("Reb", false);
                    }
                    if (rbShutdown.isSelected()) {
                        prefs.putBoolean("Shut", true);
                    } else {
                        prefs.putBoolean("Shut", false);
                    }
                    if (rbSleep.isSelected()) {
                        prefs.putBoolean("Sleep", true);
                    } else {
                        prefs.putBoolean("Sleep", false);
                    }
                    // These bounds are what the constructor passes to setBounds on the next run.
                    prefs.putInt("left", getX());
                    prefs.putInt("top", getY());
                    prefs.putInt("width", getWidth());
                    prefs.putInt("height", getHeight());
                    // Ending the process also releases the single-instance port held by the static
                    // socket.
                    System.exit(0);

                }
            });
            // Immediate shutdown with a zero timeout. The countdown is stopped first so it cannot
            // run its own command later.
            item3.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (timer != null) {
                        timer.stop();
                    }
                    try {
                        r.exec("shutdown -s -t 0");
                    } catch (IOException ex) {
                        Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            });
            // Immediate reboot with a zero timeout, after stopping any countdown for the same
            // reason.
            item4.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (timer != null) {
                        timer.stop();
                    }
                    try {
                        r.exec("shutdown -r -t 0");
                    } catch (IOException ex) {
                        Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            });
            // Logs the user off at once, after stopping any countdown.
            item5.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (timer != null) {
                        timer.stop();
                    }
                    try {
                        r.exec("shutdown -l");
                    } catch (IOException ex) {
                        Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            });
            // Hibernates at once, after stopping any countdown so it cannot fire its own command
            // later.
            item6.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (timer != null) {
                        timer.stop();
                    }
                    try {
                        r.exec("shutdown -h");
                    } catch (IOException ex) {
                        Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            });
            // Opens the help language chooser at the frame's top-left corner. getLocation still
            // returns the stored position while the frame is hidden.
            item7.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    dLangChoose.setLocation(ShutdownForm.this.getLocation());
                    dLangChoose.setVisible(true);
                }
            });
            // Same as the scheduled Sleep action but run at once, after stopping any countdown.
            item8.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (timer != null) {
                        timer.stop();
                    }
                    try {
                        r.exec("rundll32.exe powrprof.dll,SetSuspendState 0,1,0");
                    } catch (IOException ex) {
                        Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            });
            // Shows the About frame centred on the screen. Only its Close button hides it.
            item9.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fAbout.setLocationRelativeTo(null);
                    fAbout.setVisible(true);
                }
            });
            //-----------------------------------------------------------------------------------//
            //assign the trayIcon for use
            trayIcon = new TrayIcon(shutImage, "Snooze Shutdown", menu);
            // When adding fails only a message is printed. The listener is still attached to
            // trayIcon even though the icon is not on the tray.
            try {
                sysTray.add(trayIcon);
            } catch (AWTException e) {
                System.out.println(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SYSTEM TRAY UNSUPPORTED!"));
            }
            // Only mousePressed does anything. A left press shows the frame, and right presses are
            // left to the attached popup menu.
            trayIcon.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        setVisible(true);
                    } else if (SwingUtilities.isRightMouseButton(e)) {
                    }
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }
            });

        }
    }

    /**
     * Builds every window and widget: the main frame, snooze dialog, help and About frames,
     * language chooser, info dialog and options popup. Most containers use a null layout with
     * absolute bounds. In each of them the full-size background label is added last, and since
     * later-added children paint beneath earlier ones, the image stays behind the controls.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        dSnooze = new javax.swing.JDialog();
        jLabel1 = new javax.swing.JLabel();
        bDialogCancel = new javax.swing.JButton();
        bDialogClose = new javax.swing.JButton();
        lSnooze5 = new javax.swing.JLabel();
        lSnooze10 = new javax.swing.JLabel();
        lSnooze15 = new javax.swing.JLabel();
        lSnooze30 = new javax.swing.JLabel();
        lSnooze45 = new javax.swing.JLabel();
        lSnooze60 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        fHelp = new javax.swing.JFrame();
        jScrollPane3 = new javax.swing.JScrollPane();
        epHelp = new javax.swing.JEditorPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        puOptions = new javax.swing.JPopupMenu();
        rbLogoff = new javax.swing.JRadioButtonMenuItem();
        rbReboot = new javax.swing.JRadioButtonMenuItem();
        rbShutdown = new javax.swing.JRadioButtonMenuItem();
        rbHyber = new javax.swing.JRadioButtonMenuItem();
        rbSleep = new javax.swing.JRadioButtonMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        cbSound = new javax.swing.JCheckBoxMenuItem();
        cbKeyHook = new javax.swing.JCheckBoxMenuItem();
        bgOptions = new javax.swing.ButtonGroup();
        fAbout = new javax.swing.JFrame();
        bExitAbout = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        dLangChoose = new javax.swing.JDialog();
        jLabel7 = new javax.swing.JLabel();
        bHelpEn = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jButton2 = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        dInfo = new javax.swing.JDialog();
        bInfoMsg = new javax.swing.JButton();
        lTitle = new javax.swing.JLabel();
        bExit = new javax.swing.JButton();
        lHours = new javax.swing.JLabel();
        lMinutes = new javax.swing.JLabel();
        bActivate = new javax.swing.JButton();
        bCancel = new javax.swing.JButton();
        tfShutdownAt = new javax.swing.JTextField();
        bTimeLeft = new javax.swing.JButton();
        bDonate = new javax.swing.JButton();
        bHelp = new javax.swing.JButton();
        spMinutes = new javax.swing.JSpinner();
        spHours = new javax.swing.JSpinner();
        cbAutostart = new javax.swing.JCheckBox();
        bOptions = new javax.swing.JButton();
        background = new javax.swing.JLabel();

        // The snooze dialog stays above other windows and has no title bar, so only its two
        // buttons and the snooze labels close it.
        dSnooze.setAlwaysOnTop(true);
        dSnooze.setMinimumSize(new Dimension(479, 240));
        dSnooze.setUndecorated(true);
        dSnooze.getContentPane().setLayout(null);
        jLabel1.setFont(new Font("Tahoma", 0, 18));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        // One bundle lookup serves all the texts set in this method, whereas the event handlers
        // look the bundle up again on each call.
        ResourceBundle bundle = ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle");
        jLabel1.setText(bundle.getString("THE COMPUTER WILL SHUTDOWN IN 1 MINUTE"));
        dSnooze.getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 10, 450, 38);
        bDialogCancel.setBackground(new java.awt.Color(0, 153, 153));
        bDialogCancel.setText(bundle.getString("CANCEL"));
        bDialogCancel.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // Cancel in the dialog ends the countdown and also aborts any system shutdown that is
        // already pending.
        bDialogCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bDialogCancelActionPerformed(evt);
            }
        });
        dSnooze.getContentPane().add(bDialogCancel);
        bDialogCancel.setBounds(260, 180, 102, 36);
        bDialogClose.setBackground(new java.awt.Color(0, 153, 153));
        bDialogClose.setText(bundle.getString("CLOSE"));
        bDialogClose.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        bDialogClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bDialogCloseActionPerformed(evt);
            }
        });
        dSnooze.getContentPane().add(bDialogClose);
        bDialogClose.setBounds(120, 180, 102, 36);
        // Each snooze label has four mouse handlers: enter, exit and press swap between rollover,
        // normal and pressed art, and a click sets the new countdown.
        lSnooze5.setBackground(new java.awt.Color(0, 204, 204));
        lSnooze5.setFont(new Font("Tahoma", 0, 24));
        lSnooze5.setHorizontalAlignment(SwingConstants.LEFT);
        lSnooze5.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
        lSnooze5.setText("5'");
        lSnooze5.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lSnooze5.setDisabledIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozePressed.png")));
        lSnooze5.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lSnooze5MouseClicked(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lSnooze5MousePressed(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lSnooze5MouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lSnooze5MouseExited(evt);
            }
        });
        dSnooze.getContentPane().add(lSnooze5);
        lSnooze5.setBounds(10, 80, 70, 47);
        lSnooze10.setFont(new Font("Tahoma", 0, 24));
        lSnooze10.setHorizontalAlignment(SwingConstants.LEFT);
        lSnooze10.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
        lSnooze10.setText("10'");
        lSnooze10.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lSnooze10.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lSnooze10MouseClicked(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lSnooze10MousePressed(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lSnooze10MouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lSnooze10MouseExited(evt);
            }
        });
        dSnooze.getContentPane().add(lSnooze10);
        lSnooze10.setBounds(80, 80, 80, 47);
        lSnooze15.setFont(new Font("Tahoma", 0, 24));
        lSnooze15.setHorizontalAlignment(SwingConstants.LEFT);
        lSnooze15.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
        lSnooze15.setText("15'");
        lSnooze15.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lSnooze15.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lSnooze15MouseClicked(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lSnooze15MousePressed(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lSnooze15MouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lSnooze15MouseExited(evt);
            }
        });
        dSnooze.getContentPane().add(lSnooze15);
        lSnooze15.setBounds(160, 80, 80, 47);
        lSnooze30.setFont(new Font("Tahoma", 0, 24));
        lSnooze30.setHorizontalAlignment(SwingConstants.LEFT);
        lSnooze30.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
        lSnooze30.setText("30'");
        lSnooze30.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lSnooze30.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lSnooze30MouseClicked(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lSnooze30MousePressed(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lSnooze30MouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lSnooze30MouseExited(evt);
            }
        });
        dSnooze.getContentPane().add(lSnooze30);
        lSnooze30.setBounds(240, 80, 80, 47);
        lSnooze45.setFont(new Font("Tahoma", 0, 24));
        lSnooze45.setHorizontalAlignment(SwingConstants.LEFT);
        lSnooze45.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
        lSnooze45.setText("45'");
        lSnooze45.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lSnooze45.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lSnooze45MouseClicked(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lSnooze45MousePressed(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lSnooze45MouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lSnooze45MouseExited(evt);
            }
        });
        dSnooze.getContentPane().add(lSnooze45);
        lSnooze45.setBounds(320, 80, 80, 47);
        lSnooze60.setFont(new Font("Tahoma", 0, 24));
        lSnooze60.setHorizontalAlignment(SwingConstants.LEFT);
        lSnooze60.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
        lSnooze60.setText("60'");
        lSnooze60.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lSnooze60.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lSnooze60MouseClicked(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lSnooze60MousePressed(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lSnooze60MouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lSnooze60MouseExited(evt);
            }
        });
        dSnooze.getContentPane().add(lSnooze60);
        lSnooze60.setBounds(400, 80, 80, 47);
        jLabel8.setFont(new Font("Tahoma", 0, 14));
        jLabel8.setText(bundle.getString("CHOOSE SNOOZE INTERVAL:"));
        dSnooze.getContentPane().add(jLabel8);
        jLabel8.setBounds(20, 60, 190, 17);
        // Background image covering the whole 480 by 240 dialog. It is added last so it paints
        // under the labels and buttons.
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/back.jpg")));
        jLabel2.setCursor(new Cursor(Cursor.HAND_CURSOR));
        dSnooze.getContentPane().add(jLabel2);
        jLabel2.setBounds(0, 0, 480, 240);
        // The help frame cannot be resized. Its scroll pane is pinned to 638 by 713, while the
        // editor pane inside prefers 800 by 600.
        fHelp.setMinimumSize(new Dimension(670, 600));
        fHelp.setResizable(false);
        jScrollPane3.setMaximumSize(new Dimension(638, 713));
        jScrollPane3.setMinimumSize(new Dimension(638, 713));
        jScrollPane3.setName("");
        jScrollPane3.setPreferredSize(new Dimension(638, 713));
        epHelp.setMaximumSize(null);
        epHelp.setName("");
        epHelp.setPreferredSize(new Dimension(800, 600));
        jScrollPane3.setViewportView(epHelp);
        GroupLayout fHelpLayout = new GroupLayout(fHelp.getContentPane());
        fHelp.getContentPane().setLayout(fHelpLayout);
        fHelpLayout.setHorizontalGroup(
            fHelpLayout.createParallelGroup(Alignment.LEADING)
        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 670, Short.MAX_VALUE)
        );
        fHelpLayout.setVerticalGroup(
            fHelpLayout.createParallelGroup(Alignment.LEADING)
        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 600, Short.MAX_VALUE)
        );
        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);
        // The options popup holds the five action items and the two checkboxes.
        // bOptionsActionPerformed shows it next to bOptions.
        puOptions.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        puOptions.setCursor(new Cursor(Cursor.HAND_CURSOR));
        puOptions.setInvoker(bOptions);
        puOptions.setLabel("Options");
        puOptions.setMinimumSize(new Dimension(191, 84));
        puOptions.setName("");
        // Adding each item to bgOptions makes the five actions mutually exclusive, so at most one
        // is selected at a time.
        bgOptions.add(rbLogoff);
        rbLogoff.setText(bundle.getString("LOGOFF"));
        rbLogoff.setCursor(new Cursor(Cursor.HAND_CURSOR));
        rbLogoff.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/menuLogoff.png")));
        rbLogoff.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbLogoffActionPerformed(evt);
            }
        });
        puOptions.add(rbLogoff);
        bgOptions.add(rbReboot);
        rbReboot.setText(bundle.getString("REBOOT"));
        rbReboot.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/menuReboot.png")));
        rbReboot.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbRebootActionPerformed(evt);
            }
        });
        puOptions.add(rbReboot);
        bgOptions.add(rbShutdown);
        rbShutdown.setText(bundle.getString("SHUTDOWN"));
        rbShutdown.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/menuShut.png")));
        rbShutdown.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbShutdownActionPerformed(evt);
            }
        });
        puOptions.add(rbShutdown);
        bgOptions.add(rbHyber);
        rbHyber.setText(bundle.getString("HYBERNATE"));
        rbHyber.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/menuHyber.png")));
        rbHyber.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbHyberActionPerformed(evt);
            }
        });
        puOptions.add(rbHyber);
        bgOptions.add(rbSleep);
        rbSleep.setText(bundle.getString("SLEEP"));
        rbSleep.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/menuSleep.png")));
        rbSleep.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbSleepActionPerformed(evt);
            }
        });
        puOptions.add(rbSleep);
        puOptions.add(jSeparator2);
        // Both checkboxes start selected here. The constructor then overwrites them with the saved
        // preferences.
        cbSound.setSelected(true);
        cbSound.setText(bundle.getString("ALERTSOUND"));
        cbSound.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSoundActionPerformed(evt);
            }
        });
        puOptions.add(cbSound);
        cbKeyHook.setSelected(true);
        cbKeyHook.setText(bundle.getString("KEYHOOK"));
        cbKeyHook.setToolTipText(bundle.getString("HOOKINFO"));
        cbKeyHook.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbKeyHookActionPerformed(evt);
            }
        });
        puOptions.add(cbKeyHook);
        // The About frame has no title bar, so bExitAbout is the only control that hides it.
        fAbout.setMinimumSize(new Dimension(300, 302));
        fAbout.setUndecorated(true);
        fAbout.getContentPane().setLayout(null);
        bExitAbout.setText(bundle.getString("CLOSE"));
        bExitAbout.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bExitAboutActionPerformed(evt);
            }
        });
        fAbout.getContentPane().add(bExitAbout);
        bExitAbout.setBounds(100, 270, 90, 23);
        jLabel4.setFont(new Font("Times New Roman", 3, 14));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText(bundle.getString("DEVELOPED"));
        fAbout.getContentPane().add(jLabel4);
        jLabel4.setBounds(70, 70, 140, 17);
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/mylogo.png")));
        jLabel5.setText("jLabel5");
        fAbout.getContentPane().add(jLabel5);
        jLabel5.setBounds(100, 110, 90, 50);
        jLabel6.setFont(new Font("StarTrekNextGreekBT", 0, 14));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Copyright© 2013");
        fAbout.getContentPane().add(jLabel6);
        jLabel6.setBounds(80, 180, 130, 17);
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/aboutBack.png")));
        jLabel3.setText("Δημιουργήθηκε από:");
        fAbout.getContentPane().add(jLabel3);
        jLabel3.setBounds(0, 0, 300, 302);
        // The chooser is fixed at 411 by 120 with no title bar. It closes through jButton2 or
        // after one of the two flag buttons loads a help page.
        dLangChoose.setMaximumSize(new Dimension(411, 120));
        dLangChoose.setMinimumSize(new Dimension(411, 120));
        dLangChoose.setUndecorated(true);
        dLangChoose.setPreferredSize(new Dimension(411, 120));
        dLangChoose.setResizable(false);
        dLangChoose.getContentPane().setLayout(null);
        jLabel7.setFont(new Font("Segoe UI", 0, 24));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText(bundle.getString("CHOOSELANGUAGE"));
        dLangChoose.getContentPane().add(jLabel7);
        jLabel7.setBounds(80, 0, 261, 39);
        bHelpEn.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/enFlag.png")));
        bHelpEn.setContentAreaFilled(false);
        bHelpEn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bHelpEnActionPerformed(evt);
            }
        });
        dLangChoose.getContentPane().add(bHelpEn);
        bHelpEn.setBounds(130, 60, 71, 50);
        // The flag buttons load different help pages: bHelpEn loads /helpfiles/helpEN.html and
        // jButton1 loads /helpfiles/helpGR.html.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/grFlag.png")));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        dLangChoose.getContentPane().add(jButton1);
        jButton1.setBounds(210, 60, 74, 50);
        dLangChoose.getContentPane().add(jSeparator1);
        jSeparator1.setBounds(0, 40, 410, 10);
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/close.png")));
        jButton2.setContentAreaFilled(false);
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        dLangChoose.getContentPane().add(jButton2);
        jButton2.setBounds(380, 0, 30, 30);
        jLabel9.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/back.jpg")));
        jLabel9.setText("jLabel9");
        jLabel9.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        dLangChoose.getContentPane().add(jLabel9);
        jLabel9.setBounds(0, 0, 410, 120);
        dLangChoose.getAccessibleContext().setAccessibleParent(bHelp);
        // The info dialog ignores close requests. It is hidden only by the task that MsgInfo
        // schedules.
        dInfo.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dInfo.setMinimumSize(new Dimension(498, 65));
        dInfo.setUndecorated(true);
        bInfoMsg.setFont(new Font("Arial", 1, 18));
        bInfoMsg.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/back.jpg")));
        bInfoMsg.setText("info");
        bInfoMsg.setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(0, 0, 0), 1, true), BorderFactory.createBevelBorder(BevelBorder.RAISED)));
        bInfoMsg.setContentAreaFilled(false);
        bInfoMsg.setHorizontalTextPosition(SwingConstants.CENTER);
        GroupLayout dInfoLayout = new GroupLayout(dInfo.getContentPane());
        dInfo.getContentPane().setLayout(dInfoLayout);
        dInfoLayout.setHorizontalGroup(
            dInfoLayout.createParallelGroup(Alignment.LEADING)
        .addComponent(bInfoMsg, GroupLayout.DEFAULT_SIZE, 498, Short.MAX_VALUE)
        );
        dInfoLayout.setVerticalGroup(
            dInfoLayout.createParallelGroup(Alignment.LEADING)
        .addComponent(bInfoMsg, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
        );

        // The main frame is fixed at 437 by 359, with equal minimum, maximum and preferred sizes
        // and setResizable(false).
        setTitle("Snooze Shutdown");
        setMaximumSize(new java.awt.Dimension(437, 359));
        setMinimumSize(new java.awt.Dimension(437, 359));
        setPreferredSize(new java.awt.Dimension(437, 359));
        setResizable(false);
        getContentPane().setLayout(null);

        lTitle.setFont(new Font("Georgia", 0, 24)); // NOI18N
        lTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lTitle.setText(bundle.getString("COMPUTER SHUTDOWN"));
        lTitle.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        getContentPane().add(lTitle);
        lTitle.setBounds(20, 10, 380, 40);

        bExit.setText(bundle.getString("EXIT"));
        bExit.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        bExit.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        bExit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bExitActionPerformed(evt);
            }
        });
        getContentPane().add(bExit);
        bExit.setBounds(190, 260, 61, 27);

        lHours.setFont(new Font("Segoe UI", 0, 18));
        lHours.setText(bundle.getString("HOURS"));
        getContentPane().add(lHours);
        lHours.setBounds(90, 70, 70, 20);

        lMinutes.setFont(new Font("Segoe UI", 0, 18));
        lMinutes.setText(bundle.getString("MINS"));
        getContentPane().add(lMinutes);
        lMinutes.setBounds(230, 70, 80, 20);

        bActivate.setText(bundle.getString("START"));
        bActivate.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        bActivate.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        bActivate.setMaximumSize(new java.awt.Dimension(95, 25));
        bActivate.setMinimumSize(new java.awt.Dimension(95, 25));
        bActivate.setPreferredSize(new java.awt.Dimension(95, 25));
        bActivate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bActivateActionPerformed(evt);
            }
        });
        getContentPane().add(bActivate);
        bActivate.setBounds(110, 220, 103, 33);

        bCancel.setText(bundle.getString("CANCEL"));
        bCancel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        bCancel.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        bCancel.setMaximumSize(new java.awt.Dimension(95, 25));
        bCancel.setMinimumSize(new java.awt.Dimension(95, 25));
        bCancel.setPreferredSize(new java.awt.Dimension(95, 25));
        bCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bCancelActionPerformed(evt);
            }
        });
        getContentPane().add(bCancel);
        bCancel.setBounds(220, 220, 103, 33);

        // Read-only field that shows either the scheduled end time or a status text such as
        // cancelled or snoozed.
        tfShutdownAt.setEditable(false);
        tfShutdownAt.setFont(new java.awt.Font("Tahoma", 0, 14));
        tfShutdownAt.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tfShutdownAt.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(240, 240, 240)));
        getContentPane().add(tfShutdownAt);
        tfShutdownAt.setBounds(10, 170, 410, 38);

        // Used purely as a display for the remaining time. It has no listener, and TimerListener
        // rewrites its text every second.
        bTimeLeft.setFont(new java.awt.Font("Arial", 1, 12));
        bTimeLeft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/counterBack.jpg")));
        bTimeLeft.setText("↓ 00:00:00");
        bTimeLeft.setContentAreaFilled(false);
        bTimeLeft.setHorizontalTextPosition(SwingConstants.CENTER);
        getContentPane().add(bTimeLeft);
        bTimeLeft.setBounds(330, 300, 100, 30);

        bDonate.setBackground(new java.awt.Color(255, 102, 51));
        bDonate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/donateButton.png")));
        bDonate.setAlignmentY(0.0F);
        bDonate.setContentAreaFilled(false);
        bDonate.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        bDonate.setHorizontalTextPosition(SwingConstants.CENTER);
        // The donation page opens on mouse press rather than on click. Release and exit restore
        // the normal icon.
        bDonate.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                bDonateMouseReleased(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                bDonateMouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                bDonateMouseExited(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                bDonateMousePressed(evt);
            }
        });
        getContentPane().add(bDonate);
        bDonate.setBounds(0, 300, 80, 30);

        bHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/windows-help.png")));
        bHelp.setContentAreaFilled(false);
        bHelp.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // The help button has both a mouse listener, which swaps its icons, and an action
        // listener, which opens the language chooser.
        bHelp.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                bHelpMouseReleased(evt);
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                bHelpMousePressed(evt);
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                bHelpMouseEntered(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                bHelpMouseExited(evt);
            }
        });
        bHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bHelpActionPerformed(evt);
            }
        });
        getContentPane().add(bHelp);
        bHelp.setBounds(390, 0, 40, 40);

        spMinutes.setFont(new java.awt.Font("Tahoma", 0, 36));
        // Minutes run from 0 to 59 in steps of 1. The wheel handler checks the same bounds.
        spMinutes.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        spMinutes.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        spMinutes.setMaximumSize(new java.awt.Dimension(45, 24));
        spMinutes.setMinimumSize(new java.awt.Dimension(45, 24));
        spMinutes.setPreferredSize(new java.awt.Dimension(45, 24));
        // The wheel listener moves the value one step per event, whatever the size of the
        // rotation.
        spMinutes.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                spMinutesMouseWheelMoved(evt);
            }
        });
        // The change listener copies each new value into sMinSelected. Start reads that copy
        // rather than the spinner.
        spMinutes.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spMinutesStateChanged(evt);
            }
        });
        getContentPane().add(spMinutes);
        spMinutes.setBounds(230, 90, 110, 60);

        spHours.setFont(new java.awt.Font("Tahoma", 0, 36));
        // Hours run from 0 to 120, so the longest delay is 120 h 59 min, which is 432000 + 3540 =
        // 435540 seconds.
        spHours.setModel(new SpinnerNumberModel(0, 0, 120, 1));
        spHours.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        spHours.setMaximumSize(new java.awt.Dimension(45, 24));
        spHours.setMinimumSize(new java.awt.Dimension(45, 24));
        spHours.setPreferredSize(new java.awt.Dimension(45, 24));
        spHours.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                spHoursMouseWheelMoved(evt);
            }
        });
        spHours.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spHoursStateChanged(evt);
            }
        });
        getContentPane().add(spHours);
        spHours.setBounds(90, 90, 110, 60);

        cbAutostart.setText(bundle.getString("STARTUPRUN"));
        cbAutostart.setContentAreaFilled(false);
        cbAutostart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbAutostartActionPerformed(evt);
            }
        });
        getContentPane().add(cbAutostart);
        cbAutostart.setBounds(130, 310, 160, 23);

        // Pressed and rollover icons are set on the button itself, so unlike bHelp and bDonate it
        // needs no mouse handlers for its art.
        bOptions.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/options.png")));
        bOptions.setContentAreaFilled(false);
        bOptions.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        bOptions.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/optionsPressed.png")));
        bOptions.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/optionsRoll.png")));
        bOptions.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bOptionsActionPerformed(evt);
            }
        });
        getContentPane().add(bOptions);
        bOptions.setBounds(0, 0, 40, 40);

        // The main background is added last so it paints under every control.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/back.jpg")));
        getContentPane().add(background);
        background.setBounds(0, 0, 440, 330);

        // pack and centring run here, but the constructor then replaces the position with the
        // saved bounds.
        pack();
        setLocationRelativeTo(null);
    }
    // </editor-fold>

    //If exit button is pressed, this opion is for saving all situations and
    //choices for next session when tha app will run
    private void bExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bExitActionPerformed
        // Stops the countdown, saves the spinners, autostart flag, action flags and window bounds,
        // then exits. A running countdown is not saved, so the next run starts idle.
        if (timer != null) {
            timer.stop();
        }
        // Saved as the spinner Integer's text. The constructor parses it back with Integer.parseInt.
        prefs.put("Hours", spHours.getModel().getValue().toString());
        prefs.put("Mins", spMinutes.getModel().getValue().toString());
        // Every flag is written either true or false. Since bgOptions allows at most one
        // selection, only the selected item's flag ends up true, or none.
        if (cbAutostart.isSelected()) {
            prefs.putBoolean("Autostart", true);
        } else {
            prefs.putBoolean("Autostart", false);
        }
        if (rbHyber.isSelected()) {
            prefs.putBoolean("Hyber", true);
        } else {
            prefs.putBoolean("Hyber", false);
        }
        if (rbLogoff.isSelected()) {
            prefs.putBoolean("Logoff", true);
        } else {
            prefs.putBoolean("Logoff", false);
        }
        if (rbReboot.isSelected()) {
            prefs.putBoolean("Reb", true);
        } else {
            prefs.putBoolean("Reb", false);
        }
        if (rbShutdown.isSelected()) {
            prefs.putBoolean("Shut", true);
        } else {
            prefs.putBoolean("Shut", false);
        }
        if (rbSleep.isSelected()) {
            prefs.putBoolean("Sleep", true);
        } else {
            prefs.putBoolean("Sleep", false);
        }
        // Position and size are saved even when the frame is hidden, using its last stored bounds.
        prefs.putInt("left", getX());
        prefs.putInt("top", getY());
        prefs.putInt("width", getWidth());
        prefs.putInt("height", getHeight());
        System.exit(0);
    }

    //After the user set the configuration for the action to be performed, click to
    //Activate button is pressed and we have the MsgInfo procedure working
    //for show user the selected event with the local exact date and time
    private void MsgInfo() {
        // dInfo is modeless, so setVisible returns at once. A separate scheduler thread hides and
        // disposes it six seconds later, then ends, since the scheduler is shut down once the
        // task is queued.
        dInfo.setLocationRelativeTo(null);
        // A new single-thread scheduler is created on each call, so every Start press gets its own
        // six-second hide.
        ScheduledExecutorService s = Executors.newSingleThreadScheduledExecutor();
        s.schedule(new Runnable() {
            @Override
            public void run() {
                dInfo.setVisible(false);
                dInfo.dispose();
            }
        }, 6, TimeUnit.SECONDS);
        s.shutdown();
        dInfo.setVisible(true);
        System.out.println("Dialog closed");
    }
    //-----------------------------------------------------------------------------------//

    private void bActivateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bActivateActionPerformed
        // Worked example: 2 hours and 15 minutes give selHours 7,200,000 and selMins 900,000, so
        // selTime is 8,100,000 ms and countTime is 8,100 seconds. Calendar c uses the default
        // zone, so the end time shown is local clock time.
        now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        Calendar c = Calendar.getInstance();
        // Reads the string copies kept by the spinner change listeners, not the spinners
        // themselves.
        Long selHours = (Long.parseLong(sHourSelected) * 60 * 60 * 1000);
        Long selMins = (Long.parseLong(sMinSelected) * 60 * 1000);
        selTime = selHours + selMins;
        countTime = selTime / 1000;
        // The pattern prints day/month/year after a leading space, then a 12-hour clock with an
        // AM/PM marker.
        DateFormat formatter = new SimpleDateFormat(" dd/MM/yyyy  hh:mm a");
        c.setTimeInMillis(now + selTime);
        String remTime = formatter.format(c.getTime());
        //-----------------------------------------------------------------------------------//
        //Initialize timer and parse values to be shown
        timer = new Timer(1000, new TimerListener());
        // The first tick comes one second after start. With both spinners at 0, countTime is 0 and
        // the command runs after about one second.
        timer.start();
        //-----------------------------------------------------------------------------------//
        String info = ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("ACTIONAT ");
        // The same text goes to the read-only field and to the info dialog button.
        tfShutdownAt.setText(info + " " + remTime);
        bInfoMsg.setText(info + " " + remTime);
        // MsgInfo shows the end time for six seconds. The frame is then hidden, and the countdown
        // keeps running with the tray as the way back.
        MsgInfo();
        setVisible(false);
        //-----------------------------------------------------------------------------------//
        bActivate.setEnabled(false);
    }//GEN-LAST:event_bActivateActionPerformed
    //-----------------------------------------------------------------------------------//

    private void bCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bCancelActionPerformed
        // Stops the local countdown, then runs "shutdown -a", which aborts a system shutdown that
        // is already pending, such as one started with a timeout when the countdown ended.
        if (timer != null) {
            timer.stop();
        }
        try {
            r.exec("shutdown -a");
        } catch (IOException ex) {
            Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        tfShutdownAt.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SHUTDOWN CANCELED"));
        bTimeLeft.setText("↓ 00:00:00");
        // countTime keeps its last value. The next Start press computes it again from the
        // spinners.
        bActivate.setEnabled(true);
    }//GEN-LAST:event_bCancelActionPerformed
    //-----------------------------------------------------------------------------------//
    //The Snooze dialog Cancel button is pressed
    private void bDialogCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bDialogCancelActionPerformed
        // This dialog is shown only by TimerListener, so timer is already set when this handler
        // runs and stop() needs no null check.
        try {
            r.exec("shutdown -a");
        } catch (IOException ex) {
            Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        timer.stop();
        tfShutdownAt.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SHUTDOWN CANCELED"));
        bTimeLeft.setText("↓ 00:00:00");
        bActivate.setEnabled(true);
        // Hides the dialog after the abort. The countdown is stopped, so the dialog will not
        // return.
        dSnooze.hide();
    }//GEN-LAST:event_bDialogCancelActionPerformed
    //-----------------------------------------------------------------------------------//
    //The Snooze dialog close button is pressed
    private void bDialogCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bDialogCloseActionPerformed
        // Only hides the dialog. The countdown keeps running and the command still runs at zero.
        dSnooze.hide();
    }//GEN-LAST:event_bDialogCloseActionPerformed
    //-----------------------------------------------------------------------------------//

    private void lSnooze5MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze5MouseClicked
        // The snooze value replaces whatever time remains. Pressing 5' at 55 seconds left gives
        // 300 seconds, and the dialog returns after 245 ticks, when 55 remain again.
        timer.stop();
        countTime = 300;//5x60
        timer.start();
        dSnooze.hide();
        tfShutdownAt.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SNOOZE5"));
        // Start is already enabled if the countdown reached zero while this dialog stayed open.
        // Snoozing restarts the countdown, so Start is disabled again.
        if (bActivate.isEnabled()) {
            bActivate.setEnabled(false);
        }
    }//GEN-LAST:event_lSnooze5MouseClicked

    /**
     * Same steps as the 5-minute snooze with 600 seconds, so the dialog reappears 545 ticks later.
     */
    private void lSnooze10MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze10MouseClicked
        timer.stop();
        countTime = 600;//10x60
        timer.start();
        dSnooze.hide();
        tfShutdownAt.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SNOOZE10"));
        if (bActivate.isEnabled()) {
            bActivate.setEnabled(false);
        }
    }//GEN-LAST:event_lSnooze10MouseClicked

    /**
     * Same steps with 900 seconds, so the dialog reappears 845 ticks later.
     */
    private void lSnooze15MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze15MouseClicked
        timer.stop();
        countTime = 900;//15x60
        timer.start();
        dSnooze.hide();
        tfShutdownAt.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SNOOZE15"));
        if (bActivate.isEnabled()) {
            bActivate.setEnabled(false);
        }
    }//GEN-LAST:event_lSnooze15MouseClicked

    /**
     * Same steps with 1800 seconds, so the dialog reappears 1745 ticks later.
     */
    private void lSnooze30MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze30MouseClicked
        timer.stop();
        countTime = 1800;//30x60
        timer.start();
        dSnooze.hide();
        tfShutdownAt.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SNOOZE30"));
        if (bActivate.isEnabled()) {
            bActivate.setEnabled(false);
        }
    }//GEN-LAST:event_lSnooze30MouseClicked

    /**
     * Same steps with 2700 seconds, so the dialog reappears 2645 ticks later.
     */
    private void lSnooze45MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze45MouseClicked
        timer.stop();
        countTime = 2700;//45x60
        timer.start();
        dSnooze.hide();
        tfShutdownAt.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SNOOZE45"));
        if (bActivate.isEnabled()) {
            bActivate.setEnabled(false);
        }
    }//GEN-LAST:event_lSnooze45MouseClicked

    /**
     * Same steps with 3600 seconds, so the dialog reappears 3545 ticks later.
     */
    private void lSnooze60MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze60MouseClicked
        timer.stop();
        countTime = 3600;//60x60
        timer.start();
        dSnooze.hide();
        tfShutdownAt.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SNOOZE60"));
        if (bActivate.isEnabled()) {
            bActivate.setEnabled(false);
        }
    }//GEN-LAST:event_lSnooze60MouseClicked

    //Changes the icons of the Snooze TimeSpans labels according to the mouse state--
    //--------------------------------------------------------------------------------//
    private void lSnooze5MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze5MousePressed
        // Pressed art. Release does not restore the normal icon; mouseExited does, or
        // TimerListener when it reopens the dialog.
        lSnooze5.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozePressed.png")));
    }//GEN-LAST:event_lSnooze5MousePressed

    private void lSnooze10MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze10MousePressed
        lSnooze10.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozePressed.png")));
    }//GEN-LAST:event_lSnooze10MousePressed

    private void lSnooze5MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze5MouseEntered
        // Rollover art while the pointer is over the label. The exit handler puts back the normal
        // icon.
        lSnooze5.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozeRoll.png")));
    }//GEN-LAST:event_lSnooze5MouseEntered

    private void lSnooze5MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze5MouseExited
        // The normal icon is restored on exit, which also clears pressed art left from a press.
        lSnooze5.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
    }//GEN-LAST:event_lSnooze5MouseExited

    private void lSnooze10MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze10MouseEntered
        lSnooze10.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozeRoll.png")));
    }//GEN-LAST:event_lSnooze10MouseEntered

    private void lSnooze10MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze10MouseExited
        lSnooze10.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
    }//GEN-LAST:event_lSnooze10MouseExited

    private void lSnooze15MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze15MouseEntered
        lSnooze15.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozeRoll.png")));
    }//GEN-LAST:event_lSnooze15MouseEntered

    private void lSnooze15MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze15MouseExited
        lSnooze15.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
    }//GEN-LAST:event_lSnooze15MouseExited

    private void lSnooze15MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze15MousePressed
        lSnooze15.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozePressed.png")));
    }//GEN-LAST:event_lSnooze15MousePressed

    private void lSnooze30MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze30MouseEntered
        lSnooze30.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozeRoll.png")));
    }//GEN-LAST:event_lSnooze30MouseEntered

    private void lSnooze30MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze30MouseExited
        lSnooze30.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
    }//GEN-LAST:event_lSnooze30MouseExited

    private void lSnooze30MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze30MousePressed
        lSnooze30.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozePressed.png")));
    }//GEN-LAST:event_lSnooze30MousePressed

    private void lSnooze45MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze45MouseEntered
        lSnooze45.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozeRoll.png")));
    }//GEN-LAST:event_lSnooze45MouseEntered

    private void lSnooze45MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze45MouseExited
        lSnooze45.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
    }//GEN-LAST:event_lSnooze45MouseExited

    private void lSnooze45MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze45MousePressed
        lSnooze45.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozePressed.png")));
    }//GEN-LAST:event_lSnooze45MousePressed

    private void lSnooze60MouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze60MouseEntered
        lSnooze60.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozeRoll.png")));
    }//GEN-LAST:event_lSnooze60MouseEntered

    private void lSnooze60MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze60MouseExited
        lSnooze60.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
    }//GEN-LAST:event_lSnooze60MouseExited

    private void lSnooze60MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lSnooze60MousePressed
        lSnooze60.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snoozePressed.png")));
    }//GEN-LAST:event_lSnooze60MousePressed

    /**
     * Rollover art for the donate button. Exit and release both set the normal icon again.
     */
    private void bDonateMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bDonateMouseEntered
        bDonate.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/donateButtonRoll.png")));
    }//GEN-LAST:event_bDonateMouseEntered

    private void bDonateMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bDonateMouseExited
        bDonate.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/donateButton.png")));
    }//GEN-LAST:event_bDonateMouseExited

    private void bDonateMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bDonateMousePressed
        bDonate.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/donateButtonPressed.png")));
        // The paypal donate functionality is here
        try {
            // Opens the default browser on the donation page. Any failure, such as a desktop
            // without browse support, is ignored.
            Desktop.getDesktop().browse(new URL("https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=donations%40mail%2eexample&lc=GR&item_name=ExampleSoft&currency_code=EUR&bn=PP%2dDonationsBF%3abtn_donateCC_LG%2egif%3aNonHosted").toURI());
        } catch (Exception ex) {
        }
        //-----------------------------------------------------------------------------------//
    }//GEN-LAST:event_bDonateMousePressed

    private void bDonateMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bDonateMouseReleased
        // Restores the normal icon after the pressed art set in bDonateMousePressed.
        bDonate.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/donateButton.png")));
    }//GEN-LAST:event_bDonateMouseReleased

    private void bHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bHelpActionPerformed
        // Same action as the tray Help item: the chooser opens at the frame's top-left corner.
        dLangChoose.setLocation(ShutdownForm.this.getLocation());
        dLangChoose.setVisible(true);
    }//GEN-LAST:event_bHelpActionPerformed

    private void bHelpMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bHelpMouseEntered
        bHelp.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/windows-helpRoll.png")));
    }//GEN-LAST:event_bHelpMouseEntered

    private void bHelpMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bHelpMouseExited
        bHelp.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/windows-help.png")));
    }//GEN-LAST:event_bHelpMouseExited

    private void bHelpMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bHelpMousePressed
        // Pressed art. bHelpMouseReleased and bHelpMouseExited both put back the normal icon.
        bHelp.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/windows-helpPressed.png")));
    }//GEN-LAST:event_bHelpMousePressed

    private void bHelpMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_bHelpMouseReleased
        bHelp.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/windows-help.png")));
    }//GEN-LAST:event_bHelpMouseReleased

    private void spHoursStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spHoursStateChanged
// Try get the selected value of JSpinner
        Object value = spHours.getModel().getValue();
        // Stores the text of the Integer value for bActivateActionPerformed. It also fires for
        // setValue calls from the constructor and the wheel handler.
        sHourSelected = value.toString();
        System.out.println(value.toString());
    }//GEN-LAST:event_spHoursStateChanged

    private void spMinutesStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spMinutesStateChanged
// Try get the selected value of JSpinner
        Object value = spMinutes.getModel().getValue();
        // Stores the minutes the same way for Start, also when the change comes from the
        // constructor or the wheel handler.
        sMinSelected = value.toString();
        System.out.println(value.toString());
    }//GEN-LAST:event_spMinutesStateChanged

    private void spHoursMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_spHoursMouseWheelMoved
        // Wheel up (negative rotation) lowers the value and wheel down raises it, one step per
        // event. At 0 an upward turn gives -1, which is ignored, and 121 is refused the same way.
        int value = (Integer) spHours.getValue();
        if (evt.getWheelRotation() < 0) {
            int newIndex = value - 1;
            if (newIndex >= 0) {
                spHours.setValue(newIndex);
            }
        } else if (evt.getWheelRotation() > 0) {
            int newIndex = value + 1;
            if (newIndex <= 120) {
                spHours.setValue(newIndex);
            }
        }
    }//GEN-LAST:event_spHoursMouseWheelMoved

    private void spMinutesMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_spMinutesMouseWheelMoved
        // Minutes follow the same wheel rule within 0 to 59. At 59 a downward turn gives 60, which
        // is ignored, with no carry into the hours.
        int value = (Integer) spMinutes.getValue();
        if (evt.getWheelRotation() < 0) {
            int newIndex = value - 1;
            if (newIndex >= 0) {
                spMinutes.setValue(newIndex);
            }
        } else if (evt.getWheelRotation() > 0) {
            int newIndex = value + 1;
            if (newIndex <= 59) {
                spMinutes.setValue(newIndex);
            }
        }
    }//GEN-LAST:event_spMinutesMouseWheelMoved

    /**
     * Writes or deletes the current user's Run value at once, while the Autostart preference is
     * saved only on exit or when the countdown ends.
     */
    private void cbAutostartActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbAutostartActionPerformed
        // Get the changes after autostart event is clicked
        if (evt.getSource() == cbAutostart) {
            if (cbAutostart.isSelected()) {
                // The folder of the running jar, whatever the working directory.
                final String clPath = new File(URI.create(ShutdownForm.class.getProtectionDomain().getCodeSource().getLocation().toString())).getParent();
                // The value points at SnoozeShutdown.jar inside that folder, so autostart depends
                // on the jar keeping that file name.
                Advapi32Util.registrySetStringValue(WinReg.HKEY_CURRENT_USER,
                        "Software\\Microsoft\\Windows\\CurrentVersion\\Run", "SnoozeShutdown", clPath + "\\SnoozeShutdown.jar");
            } else {
                // Unchecking removes the same named value from the current user's Run key.
                Advapi32Util.registryDeleteValue(WinReg.HKEY_CURRENT_USER,
                        "Software\\Microsoft\\Windows\\CurrentVersion\\Run", "SnoozeShutdown");
            }
        }
    }//GEN-LAST:event_cbAutostartActionPerformed

    private void bOptionsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bOptionsActionPerformed
        // Shows the popup 30 pixels right of and below the button's top-left corner.
        puOptions.show(bOptions, 30, 30);
    }//GEN-LAST:event_bOptionsActionPerformed

    private void rbLogoffActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbLogoffActionPerformed
        // Each radio handler sets runCommand immediately. A running countdown reads runCommand
        // only at zero, so a change made mid-countdown applies to that countdown.
        runCommand = "shutdown -l";
        if (rbLogoff.isSelected()) {
            lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("LOGOFF USER"));
        }
    }//GEN-LAST:event_rbLogoffActionPerformed

    private void rbRebootActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbRebootActionPerformed
        // Reboot keeps the shutdown command's default timeout, because no -t value is given.
        runCommand = "shutdown -r";
        lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("COMPUTER REBOOT"));
    }//GEN-LAST:event_rbRebootActionPerformed

    private void rbShutdownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbShutdownActionPerformed
        // Shutdown uses a 10-second timeout, the window in which "shutdown -a" from the Cancel
        // buttons can still abort it.
        runCommand = "shutdown -s -t 10";
        lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("COMPUTER SHUTDOWN"));
    }//GEN-LAST:event_rbShutdownActionPerformed

    private void rbHyberActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbHyberActionPerformed
        // Hibernate: the title and runCommand change together, just as in the constructor's
        // matching branch.
        runCommand = "shutdown -h";
        lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("HYBERNATE COMPUTER"));
    }//GEN-LAST:event_rbHyberActionPerformed

    private void rbSleepActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbSleepActionPerformed
        // Same rundll32 command as the tray Sleep item, run only when the countdown reaches zero.
        runCommand = "rundll32.exe powrprof.dll,SetSuspendState 0,1,0";
        lTitle.setText(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("SLEEP COMPUTER"));
    }//GEN-LAST:event_rbSleepActionPerformed

    private void bExitAboutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bExitAboutActionPerformed
        // Only hides the About frame. It is shown again by the tray About item.
        fAbout.setVisible(false);
    }//GEN-LAST:event_bExitAboutActionPerformed

    private void bHelpEnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bHelpEnActionPerformed
        // The help frame is shown first, then epHelp loads the classpath page and replaces any
        // page it showed before. The chooser is hidden at the end.
        fHelp.setVisible(true);
        URL pageURL = getClass().getResource("/helpfiles/helpEN.html");
        // Disable editing and add a hyperlink listener that will display another
        // page when the user clicks a hyperlink.
        epHelp.setEditable(false);
        epHelp.addHyperlinkListener(new HelpLinkListener());
        try {
            // Show the original page.
            epHelp.setPage(pageURL);
        } catch (IOException ex) {
            Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        dLangChoose.setVisible(false);
    }//GEN-LAST:event_bHelpEnActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Same steps as bHelpEnActionPerformed, but the page comes from /helpfiles/helpGR.html.
        fHelp.setVisible(true);
        URL pageURL = getClass().getResource("/helpfiles/helpGR.html");
// Disable editing and add a hyperlink listener that will display another
// page when the user clicks a hyperlink.
        epHelp.setEditable(false);
        epHelp.addHyperlinkListener(new HelpLinkListener());
        try {
// Show the original page.
            epHelp.setPage(pageURL);
        } catch (IOException ex) {
            Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        dLangChoose.setVisible(false);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Close button of the language chooser. It opens no help page.
        dLangChoose.setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void cbSoundActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbSoundActionPerformed
        // Saves AlertSound at once. TimerListener reads the checkbox itself, not this preference,
        // when it decides whether to play the alert.
        if (cbSound.isSelected()) {
            prefs.putBoolean("AlertSound", true);
        } else {
            prefs.putBoolean("AlertSound", false);
        }
    }//GEN-LAST:event_cbSoundActionPerformed

    private void cbKeyHookActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbKeyHookActionPerformed
        // Saves Hotkeys at once and switches the hook to match, so the choice holds for both this
        // run and the next.
        if (cbKeyHook.isSelected()) {
            prefs.putBoolean("Hotkeys", true);
            hook.KeyHook();
        } else {
            prefs.putBoolean("Hotkeys", false);
            hook.KeyUnhook();
        }
    }//GEN-LAST:event_cbKeyHookActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /*
         * Set the Nimbus look and feel
         */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /*
         * If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Switches to Nimbus when it is installed, stopping at the first match. Any failure is
            // logged and the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(ShutdownForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(ShutdownForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(ShutdownForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ShutdownForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // Runs before any window exists, so a second copy exits without showing anything.
        checkIfRunning();
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The form starts hidden. The user brings it up from the tray with a left click or
                // Restore.
                new ShutdownForm().setVisible(false);
            }
        });
    }

    //----------------------------------------------------------
//class that will do the main job.
    //----------------------------------------------------------
    class TimerListener implements ActionListener {

        /**
         * Runs once per second on the event thread. It first counts down and shows the remainder,
         * then checks the new value: 55 opens the snooze dialog and 0 stops the timer and runs
         * runCommand. Because the decrement comes first, a countdown that starts at 55 or less
         * never opens the dialog, and one that starts at 0 skips the decrement and acts on the
         * first tick.
         */
        @Override
        public void actionPerformed(ActionEvent evt) {
            if (countTime > 0) {
                countTime -= 1;
                //-----------------------------------------------------------------------------------//
                Long Hleft = countTime / 3600;
                Long Mleft = countTime % 3600 / 60;
                // 216000 is a multiple of 60, so this always equals countTime % 60.
                Long Sleft = countTime % 216000 % 60;
                //-----------------------------------------------------------------------------------//
                String sHleft = String.valueOf(Hleft);
                String sMleft = String.valueOf(Mleft);
                String sSleft = String.valueOf(Sleft);
                //-----------------------------------------------------------------------------------//
                if (Hleft <= 9) {
                    sHleft = "0" + sHleft;
                }
                if (Mleft <= 9) {
                    sMleft = "0" + sMleft;
                }
                if (Sleft <= 9) {
                    sSleft = "0" + sSleft;
                }
                System.out.println("REMAIN: " + sHleft + " : " + sMleft + " : " + sSleft);
                //-----------------------------------------------------------------------------------//
                bTimeLeft.setText("↓ " + sHleft + ":" + sMleft + ":" + sSleft);
                //-----------------------------------------------------------------------------------//
            }
            // Tests the value just decremented, so the dialog opens once, on the tick that reaches
            // 55.
            if (countTime == 55) {
                dSnooze.setVisible(true);
                // Plays /Sounds/alert.wav through the sun.audio player only when the checkbox is
                // ticked. Any error is printed and the dialog is still shown.
                if (cbSound.isSelected()) {
                    try {
                        AudioPlayer.player.start(new AudioStream(getClass().getResourceAsStream("/Sounds/alert.wav")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                //-----------------------------------------------------------------------------------//
                lSnooze5.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
                lSnooze10.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
                lSnooze15.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
                lSnooze30.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
                lSnooze45.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
                lSnooze60.setIcon(new ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
                //-----------------------------------------------------------------------------------//
            } else if (countTime == 0) {
                // Stopping first makes the command run once. Without it, countTime stays 0 and
                // every later tick would run it again.
                timer.stop();
                try {
                    // exec starts the command without waiting for it. If it throws IOException,
                    // the catch skips both the re-enabling of Start and the preference saving that
                    // follow.
                    r.exec(runCommand);
                    bActivate.setEnabled(true);
                    // Saves the same spinner, autostart and action keys as Exit, but not the
                    // window bounds.
                    prefs.put("Hours", spHours.getModel().getValue().toString());
                    prefs.put("Mins", spMinutes.getModel().getValue().toString());
                    if (cbAutostart.isSelected()) {
                        prefs.putBoolean("Autostart", true);
                    } else {
                        prefs.putBoolean("Autostart", false);
                    }
                    if (rbHyber.isSelected()) {
                        prefs.putBoolean("Hyber", true);
                    } else {
                        prefs.putBoolean("Hyber", false);
                    }
                    if (rbLogoff.isSelected()) {
                        prefs.putBoolean("Logoff", true);
                    } else {
                        prefs.putBoolean("Logoff", false);
                    }
                    if (rbReboot.isSelected()) {
                        prefs.putBoolean("Reb", true);
                    } else {
                        prefs.putBoolean("Reb", false);
                    }
                    if (rbShutdown.isSelected()) {
                        prefs.putBoolean("Shut", true);
                    } else {
                        prefs.putBoolean("Shut", false);
                    }
                    if (rbSleep.isSelected()) {
                        prefs.putBoolean("Sleep", true);
                    } else {
                        prefs.putBoolean("Sleep", false);
                    }
                } catch (IOException ex) {
                    Logger.getLogger(ShutdownForm.class.getName()).log(Level.SEVERE, null, ex);
                }
                System.out.print("FINISH");
            }
        }
    }

    /**
     * Follows activated links inside the pane that raised the event, so help pages can link to one
     * another. Hover events are ignored and a load failure is printed.
     */
    private static class HelpLinkListener implements HyperlinkListener {

        @Override
        public void hyperlinkUpdate(HyperlinkEvent evt) {
            if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                JEditorPane pane = (JEditorPane) evt.getSource();
                // Follow the URL of the clicked link.
                try {
                    pane.setPage(evt.getURL());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds a server socket on the loopback address at PORT. A second copy's bind fails with
     * BindException and that copy exits with status 1. Any other I/O error exits with status 2.
     * Nothing in this class accepts connections on the socket; it only holds the port until the
     * process ends.
     */
    private static void checkIfRunning() {
        try {
            socket = new ServerSocket(PORT, 0, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
        } catch (BindException e) {
            System.err.println(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("ALREADY RUNNING."));
            System.exit(1);
        } catch (IOException e) {
            System.err.println(ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle").getString("UNEXPECTED ERROR."));
            System.exit(2);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton bActivate;
    private javax.swing.JButton bCancel;
    private javax.swing.JButton bDialogCancel;
    private javax.swing.JButton bDialogClose;
    private javax.swing.JButton bDonate;
    private javax.swing.JButton bExit;
    private javax.swing.JButton bExitAbout;
    private javax.swing.JButton bHelp;
    private javax.swing.JButton bHelpEn;
    private javax.swing.JButton bInfoMsg;
    private javax.swing.JButton bOptions;
    /**
     * Countdown display. TimerListener sets its text each second, and both cancel handlers reset
     * it to zero.
     */
    private javax.swing.JButton bTimeLeft;
    private javax.swing.JLabel background;
    private javax.swing.ButtonGroup bgOptions;
    private javax.swing.JCheckBox cbAutostart;
    private javax.swing.JCheckBoxMenuItem cbKeyHook;
    private javax.swing.JCheckBoxMenuItem cbSound;
    /**
     * Info dialog whose only content is bInfoMsg. MsgInfo shows it and its scheduled task hides
     * and disposes it.
     */
    private javax.swing.JDialog dInfo;
    private javax.swing.JDialog dLangChoose;
    /**
     * Snooze dialog, shown by TimerListener at 55 seconds left and hidden by its buttons or by a
     * snooze click.
     */
    private javax.swing.JDialog dSnooze;
    private javax.swing.JEditorPane epHelp;
    private javax.swing.JFrame fAbout;
    private javax.swing.JFrame fHelp;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JLabel lHours;
    private javax.swing.JLabel lMinutes;
    private javax.swing.JLabel lSnooze10;
    private javax.swing.JLabel lSnooze15;
    private javax.swing.JLabel lSnooze30;
    private javax.swing.JLabel lSnooze45;
    private javax.swing.JLabel lSnooze5;
    private javax.swing.JLabel lSnooze60;
    private javax.swing.JLabel lTitle;
    private javax.swing.JPopupMenu puOptions;
    private javax.swing.JRadioButtonMenuItem rbHyber;
    private javax.swing.JRadioButtonMenuItem rbLogoff;
    private javax.swing.JRadioButtonMenuItem rbReboot;
    private javax.swing.JRadioButtonMenuItem rbShutdown;
    private javax.swing.JRadioButtonMenuItem rbSleep;
    /**
     * Hours spinner. Its change listener keeps sHourSelected in step, and the exit paths save its
     * value under Hours.
     */
    private javax.swing.JSpinner spHours;
    private javax.swing.JSpinner spMinutes;
    /**
     * Status field that holds the end time, or the cancelled or snoozed message.
     */
    private javax.swing.JTextField tfShutdownAt;
    // End of variables declaration//GEN-END:variables
}
