/*
 * Writes fixture rows straight to the local agilemes MySQL database over JDBC and lets tests wait
 * for the screens' background work. Every exec opens and closes its own connection. clear, pid and
 * line are all built on exec, and pid returns the generated ID that tests later type or link to.
 * waitFor alternates short sleeps with runs of the Robolectric main looper, so that results posted
 * by worker threads reach the views.
 */
package com.zenretra.agileWms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.BooleanSupplier;

/**
 * Test rows in the local server's agilemes (loaded from src/main/sql/agilemes.sql), and waiting for
 * the screens' worker threads.
 */
final class Db {
    static final String HOST = "127.0.0.1";
    /**
     * Read once, when the class loads, from the app's drawable file; if the file is missing, the
     * class fails to initialize and every test that uses it fails.
     */
    static final byte[] PICTURE = picture();

    static Connection connect() throws Exception {
        Class.forName("com.mysql.jdbc.Driver");    // registers it for this class loader, as MysqlHelp does
        return DriverManager.getConnection("jdbc:mysql://" + HOST + ":3306/agilemes?characterEncoding=UTF-8",
                "wms_user", "DB_PASSWORD_PLACEHOLDER");
    }

    /** Runs one statement with its values as parameters; gives the generated ID of an insert. */
    static int exec(String sql, Object... values) throws Exception {
        try (Connection conn = connect();
             PreparedStatement ps = conn.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are numbered from 1, so value i goes to placeholder i + 1.
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            // A statement that generates no key, such as a DELETE, returns 0.
            return keys.next() ? keys.getInt(1) : 0;
        }
    }

    /**
     * Empties all three tables that the tests touch, so each test starts from empty tables.
     */
    static void clear() throws Exception {
        exec("DELETE FROM manager");
        exec("DELETE FROM pid");
        exec("DELETE FROM stockdetail");
    }

    static int pid(String name, String code, String stock, String memo, int hide) throws Exception {
        // Only name, code, stock, memo and hide vary. Kind, maker, unit, min stock, field, period
        // and picture are the same for every part, and the detail checks rely on these fixed
        // values.
        return exec("INSERT INTO pid (Name, Code, Kind, Maker, Unit, Stock, MinStock, Field, Period, Memo, Picture, Hide)"
                + " VALUES (?, ?, 'Screw', 'Acme', 'pcs', ?, 2.500, 'A-01', 30, ?, ?, ?)", name, code, stock, memo, PICTURE, hide);
    }

    static void line(String sheetNo, int operation, int pid, String name, String qty) throws Exception {
        // A line's code is its name plus "-C", and its unit is always 'pcs'.
        exec("INSERT INTO stockdetail (SheetNo, Operation, PID, Name, Code, Unit, Qty) VALUES (?, ?, ?, ?, ?, 'pcs', ?)",
                sheetNo, operation, pid, name, name + "-C", qty);
    }

    /** Runs the main looper until the condition holds, as the worker threads post to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms each, about five seconds in all; each round idles the main
        // looper so that queued callbacks run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    private static byte[] picture() {
        try {
            return Files.readAllBytes(Paths.get("src/main/res/drawable/setup.png"));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
