/*
 * Stand-in for jna-platform's Advapi32Util off Windows, where there is no registry: only the two
 * calls that ShutdownForm makes. HKEY_CURRENT_USER maps to Preferences.userRoot() (any other root
 * to systemRoot()), the key path to a node below it, so that a later start can read a value back.
 */
package com.sun.jna.platform.win32;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public abstract class Advapi32Util {

    public static void registrySetStringValue(WinReg.HKEY root, String keyPath, String name, String value) {
        Preferences key = key(root, keyPath);
        key.put(name, value);
        flush(key);
    }

    public static void registryDeleteValue(WinReg.HKEY root, String keyPath, String name) {
        Preferences key = key(root, keyPath);
        key.remove(name);
        flush(key);
    }

    private static Preferences key(WinReg.HKEY root, String keyPath) {
        Preferences hive = WinReg.HKEY_CURRENT_USER.equals(root) ? Preferences.userRoot() : Preferences.systemRoot();
        return hive.node(keyPath.replace('\\', '/'));
    }

    private static void flush(Preferences key) {
        try {
            key.flush();
        } catch (BackingStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
