package com.huawei.stb.cloud;

import java.security.Permission;
import java.util.concurrent.Callable;

/** Holds back the process exit the app performs after a logout, and tells its status. */
public final class ProcessExit {
    private ProcessExit() {
    }

    /**
     * Runs the action, then runs the waiter until the app has asked to exit or the seconds are over.
     *
     * @return the exit status asked for, or -1
     */
    public static int await(Callable<?> action, Runnable waiter, int seconds) throws Exception {
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit intercepted");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.call();
            for (long end = System.currentTimeMillis() + seconds * 1000L;
                    exitStatus[0] < 0 && System.currentTimeMillis() < end; ) {
                waiter.run();
                Thread.sleep(100);
            }
        } finally {
            System.setSecurityManager(previous);
        }
        return exitStatus[0];
    }
}
