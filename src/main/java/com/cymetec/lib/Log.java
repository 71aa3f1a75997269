/*
 * Static console logger: a shared on/off flag gates printing to standard output and error, with
 * helpers for exceptions, name-value pairs, the caller's location and a running counter. logf is
 * the one output method that prints whatever the flag says.
 */
package com.cymetec.lib;

import java.io.PrintStream;
import java.sql.SQLException;

public class Log {

    private static boolean logOn = true;
    private static int count = 0;

    public static void logOn() {
        logOn = true;
    }

    public static void logOff() {
        logOn = false;
    }

    public static boolean isLog() {
        return logOn;
    }

    public static boolean toggleLog() {
        logOn = !logOn;
        return logOn;
    }

    public static void log(Object obj) {
        if (isLog()) {
            System.out.println(obj);
        }
    }

    public static void logRed(Object obj) {
        if (isLog()) {
            System.err.println(obj);
        }
    }

    public static void log() {
        if (isLog()) {
            System.out.println();
        }
    }

    public static void logErr(Object obj) {
        if (isLog()) {
            // An SQLException gets a per-exception report of SQL state, error code and message;
            // any other exception prints a message and stack trace to standard error; any other
            // object prints only its message line.
            if (obj instanceof java.sql.SQLException) {
                log(" . . . exception thrown:");
                SQLException sqlE = (SQLException) obj;
                SQLExceptionPrint(sqlE);
            } else if (obj instanceof java.lang.Exception) {
                log(" . . . exception thrown:");
                System.err.println("An error occured: " + obj);
                System.err.println("Print stack trace");
                Exception e = (Exception) obj;
                e.printStackTrace();
            } else System.err.println("An error occured: " + obj);
        }
    }

    public static void SQLExceptionPrint(SQLException sqle) {
        if (isLog()) {
            // Follows getNextException, so every exception chained to the first is printed in turn
            // until the chain ends in null.
            while (sqle != null) {
                log("\n---SQLException Caught---\n");
                log("SQLState:   " + sqle.getSQLState());
                log("Severity: " + sqle.getErrorCode());
                log("Message:  " + sqle.getMessage());
                sqle.printStackTrace();
                sqle = sqle.getNextException();
            }
        }
    }

    public static void lognb(Object obj) {
        if (isLog()) {
            System.out.print(obj);
        }
    }

    public static PrintStream logf(String format, Object... args) {
        return System.out.printf(format, args);
    }


    public static void log(String variableName, String variable) {
        log(variableName + ": " + variable);
    }

    public static void log(String variableName, boolean variable) {
        log(variableName + ": " + variable);
    }

    public static void log(String variableName, int variable) {
        log(variableName + ": " + variable);
    }

    public static void log(String variableName, Object variable) {
        // A null value prints as "name: null" instead of failing on toString.
        if (variable == null) {
            log(variableName + ": " + variable);
        } else {
            log(variableName + ": " + variable.toString());
        }
    }

    public static void logM() {
        // With the usual frame order, depth 3 skips the getStackTrace, logM(int) and logM()
        // frames, so the caller of logM() is reported; calling logM(int) directly needs depth 2 to
        // report its own caller.
        logM(3);
    }

    public static void logM(int callStackDepth) {
        if (isLog()) {
            final String className = Thread.currentThread().getStackTrace()[callStackDepth].getClassName();
            final String methodName = Thread.currentThread().getStackTrace()[callStackDepth].getMethodName();
            final int lineNumber = Thread.currentThread().getStackTrace()[callStackDepth].getLineNumber();
            log("className ", className);
            log("methodName", methodName);
            log("lineNumber", lineNumber);
        }
    }

    public static void logCount() {
        // The counter advances even when logging is off, so the first printed value is 0 only if
        // no earlier call was made.
        log("Count", count);
        count++;
    }
}
