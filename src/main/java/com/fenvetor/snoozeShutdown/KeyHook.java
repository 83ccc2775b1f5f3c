/*
 * Binds five global Meta+Control key combinations to Windows power commands, each run as an
 * external process. KeyHook() must be called explicitly to get the platform hotkey provider and
 * register every listener, and KeyUnhook() releases them. Each listener starts its command through
 * the shared Runtime, logs an IOException if the process cannot start, and then prints which key
 * fired.
 */
package com.fenvetor.snoozeShutdown;

import com.tulskiy.keymaster.common.HotKey;
import com.tulskiy.keymaster.common.HotKeyListener;
import com.tulskiy.keymaster.common.Provider;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.KeyStroke;

public class KeyHook {
    /**
     * Stays null until KeyHook() runs, so KeyUnhook() does nothing if called before hooking.
     */
    protected Provider provider;
    
    Runtime r =Runtime.getRuntime();
    
    // Registers the global hotkeys (not a constructor; must be called explicitly)
    public void KeyHook(){
        // The listener fields below are field initializers, so they already exist when this method
        // runs after construction.
        provider = Provider.getCurrentProvider(false);
        provider.register(KeyStroke.getKeyStroke("meta control S"), listenerS);
        provider.register(KeyStroke.getKeyStroke("meta control H"), listenerH);
        provider.register(KeyStroke.getKeyStroke("meta control C"), listenerC);
        provider.register(KeyStroke.getKeyStroke("meta control L"), listenerL);
        provider.register(KeyStroke.getKeyStroke("meta control R"), listenerR);
    }
    
    public void KeyUnhook(){
        if(provider != null) {
            provider.reset();
            provider.stop();
        }
    }

    HotKeyListener listenerS = new HotKeyListener() {
        public void onHotKey(HotKey hotkey) {
            try {
                // Runs rundll32 to call SetSuspendState in powrprof.dll; exec returns without
                // waiting for the process to finish.
                r.exec("rundll32.exe powrprof.dll,SetSuspendState 0,1,0");
            } catch (IOException ex) {Logger.getLogger(KeyHook.class.getName()).log(Level.SEVERE, null, ex);}
            // Printed even when exec failed, because the catch block does not return.
            System.out.println("S pressed");
        }
    };
    
    HotKeyListener listenerH = new HotKeyListener() {
        public void onHotKey(HotKey hotkey) {
            try {
                // The -h switch asks the Windows shutdown command to hibernate; the other
                // listeners use -s to shut down, -l to log off and -r to restart.
                r.exec("shutdown -h");
            } catch (IOException ex) {Logger.getLogger(KeyHook.class.getName()).log(Level.SEVERE, null, ex);}
            System.out.println("H pressed");
        }
    };
    
    HotKeyListener listenerC = new HotKeyListener() {
        public void onHotKey(HotKey hotkey) {
            try {
                r.exec("shutdown -s");
            } catch (IOException ex) {Logger.getLogger(KeyHook.class.getName()).log(Level.SEVERE, null, ex);}
            System.out.println("C pressed");
        }
    };
    
    HotKeyListener listenerL = new HotKeyListener() {
        public void onHotKey(HotKey hotkey) {
            try {
                r.exec("shutdown -l");
            } catch (IOException ex) {Logger.getLogger(KeyHook.class.getName()).log(Level.SEVERE, null, ex);}
            System.out.println("L pressed");
        }
    };
    
    HotKeyListener listenerR = new HotKeyListener() {
        public void onHotKey(HotKey hotkey) {
            try {
                r.exec("shutdown -r");
            } catch (IOException ex) {Logger.getLogger(KeyHook.class.getName()).log(Level.SEVERE, null, ex);}
            System.out.println("R pressed");
        }
    };
}
