/*
 * Shows an undecorated splash window with an image, localized text and a progress bar, then hands
 * control to the main form. The constructor builds a fixed layout, centers the window and starts a
 * Swing Timer. Each tick adds one to a static counter and shows it on the bar. On the 80th tick
 * the timer stops, the splash hides and ShutdownForm.main is called. main picks the Nimbus look
 * and feel when it is installed and creates the splash on the event dispatch thread.
 */
package com.fenvetor.snoozeShutdown;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class SplashScreenForm extends JFrame {
    /**
     * These are static, so every instance shares the tick count and the timer instead of starting
     * fresh per window.
     */
    private static int count = 0;private static Timer timer1;
    private JLabel jLabel1;private JLabel jLabel2;private JLabel jLabel3;private JLabel lBack;private JProgressBar progressBar;
    
    public SplashScreenForm() {
        initComponents();
        setLocationRelativeTo(null);
        loadProgressBar();
    }
    
    private void initComponents() {
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        lBack = new javax.swing.JLabel();
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Minimum, maximum and preferred sizes are all 411x201, so pack() keeps exactly that size.
        setMaximumSize(new java.awt.Dimension(411, 201));
        setMinimumSize(new java.awt.Dimension(411, 201));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(411, 201));
        setResizable(false);
        // With a null layout, each component is placed by the setBounds call that follows it.
        getContentPane().setLayout(null);
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/snooze.png")));
        getContentPane().add(jLabel2);
        jLabel2.setBounds(190,30,40, 60);
        jLabel3.setFont(new Font("Verdana", 0, 18));jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        // SPLASHINFO comes from this resource bundle; getString throws MissingResourceException if
        // the bundle or the key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("com/d69soft/snoozeShutdown/Bundle");
        jLabel3.setText(bundle.getString("SPLASHINFO"));
        getContentPane().add(jLabel3);
        jLabel3.setBounds(60,80, 290, 70);
        jLabel1.setFont(new Font("Verdana", 0, 14));jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setVerticalAlignment(SwingConstants.BOTTOM);jLabel1.setBorder(BorderFactory.createEtchedBorder());
        getContentPane().add(jLabel1);jLabel1.setBounds(10,30, 390, 120);
        getContentPane().add(progressBar);progressBar.setBounds(110, 164, 200, 20);
        lBack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/fenvetor/snoozeShutdown/back.jpg")));
        lBack.setText("jLabel1");lBack.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)),BorderFactory.createEtchedBorder()));
        // Added last, so under a null layout lBack sits at the bottom of the z-order and is
        // painted behind every other component.
        getContentPane().add(lBack);lBack.setBounds(0, 0, 410, 200);
        pack();
    }
    
    // Advances the progress bar every 50 ms; at 80 hides the splash and opens the main form
    public void loadProgressBar(){
        ActionListener al = new ActionListener() {
            private String[] args;
            @Override
            public void actionPerformed(ActionEvent evt) {
                count++;
                progressBar.setValue(count);
                // With a 50 ms delay, 80 ticks take about 4 seconds; the bar's default range is 0
                // to 100, so it stops at 80%.
                if (count == 80){
                    // Without this stop the timer keeps firing forever and pushes count past 80.
                    timer1.stop();
                    setVisible(false);
                    ShutdownForm.main(args);
                }
            }
        };
        timer1 = new Timer(50, al);
        timer1.start();
    }
    
    public static void main(String args[]) {
        try {
            // Nimbus is used only if it is installed; otherwise the default look and feel stays,
            // and any failure is logged while startup continues.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(SplashScreenForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(SplashScreenForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(SplashScreenForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(SplashScreenForm.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // The window is built on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override public void run() {
                new SplashScreenForm().setVisible(true);
            }
        });
    }
}
