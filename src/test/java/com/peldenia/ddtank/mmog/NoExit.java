package com.peldenia.ddtank.mmog;

import java.security.Permission;

/**
 * Keeps System.exit from ending the test JVM while it is installed. Loaded outside Robolectric's
 * sandbox, so that its checks load no classes.
 */
public class NoExit extends SecurityManager {
    @Override
    public void checkPermission(Permission permission) {
    }

    @Override
    public void checkExit(int status) {
        throw new SecurityException("exit " + status);
    }

    /** Runs work, which may end in System.exit, to its end or to that call. */
    public static void run(Runnable work) {
        try {
            System.setSecurityManager((SecurityManager) Class.forName(NoExit.class.getName(), true,
                    ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance());
            work.run();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } catch (SecurityException exited) {
            // The work called System.exit.
        } finally {
            System.setSecurityManager(null);
        }
    }
}
