/*
 * Reports how full the JVM's currently allocated heap is, as a percentage.
 */
package com.cymetec.lib;

public class MachineStatus {
    public static int machineStatus() {
        return 100 - (int) (Runtime.getRuntime().freeMemory() * 100d /
                Runtime.getRuntime().totalMemory());
    }
}
