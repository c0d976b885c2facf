// Stand-in for the end of the app's process: an exit the app asks for (System.exit after a logout)
// is recorded and held back, so that the host, its start and its tests go on and can tell that the
// app has ended. Exits asked for by anything else, such as the test runner, go through.
package stubs;

import java.security.Permission;
import java.util.concurrent.Callable;

public final class ProcessExit extends SecurityManager {
    private static volatile int exitStatus = -1;

    private ProcessExit() {
    }

    /** From now on holds back the app's exits. */
    public static synchronized void intercept() {
        if (!(System.getSecurityManager() instanceof ProcessExit)) {
            System.setSecurityManager(new ProcessExit());
        }
    }

    /** The exit status the app asked for, or -1 while its process runs. */
    public static int status() {
        return exitStatus;
    }

    @Override
    public void checkExit(int status) {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().startsWith("com.huawei.")) {
                exitStatus = status;
                throw new SecurityException("exit held back");
            }
        }
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    /**
     * Runs the action, then runs the waiter until the app has asked to exit or the seconds are over.
     *
     * @return the exit status asked for, or -1
     */
    public static int await(Callable<?> action, Runnable waiter, int seconds) throws Exception {
        intercept();
        action.call();
        for (long end = System.currentTimeMillis() + seconds * 1000L;
                exitStatus < 0 && System.currentTimeMillis() < end; ) {
            waiter.run();
            Thread.sleep(100);
        }
        return exitStatus;
    }
}
