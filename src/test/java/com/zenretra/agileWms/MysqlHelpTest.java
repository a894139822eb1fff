/*
 * Calls MysqlHelp's static queries directly, with no activity, against rows that Db seeds after it
 * clears the tables before each test. The tests cover the connection checks, the manager lookup by
 * name and password, the part search rules, the scan lookup by memo, and sheet lines split by
 * operation together with their field and picture. names turns parts into "name=stock" strings, so
 * one assertion can compare a whole result list, including its order and its stock format.
 */
package com.zenretra.agileWms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** MysqlHelp's public calls against the local server. */
public class MysqlHelpTest {
    @Before
    public void setUp() throws Exception {
        Db.clear();
    }

    private static List<String> names(List<? extends Part> parts) {
        List<String> names = new ArrayList<>();
        for (Part part : parts) {
            // The expectations show the stock with trailing zeros dropped: "12.500" becomes 12.5,
            // "100.000" becomes 100 and "0.250" becomes 0.25.
            names.add(part.getName() + "=" + part.getStock());
        }
        return names;
    }

    @Test
    public void hostChecksAndManagers() throws Exception {
        Db.exec("INSERT INTO manager (Name, Password) VALUES (?, ?), (?, ?)", "alice", "secret", "bob", "hidden");
        assertTrue(MysqlHelp.isMySQLConnected(Db.HOST));
        // An empty host must report no connection.
        assertFalse(MysqlHelp.isMySQLConnected(""));
        assertTrue(MysqlHelp.isDBExist(Db.HOST));
        // Only the row that matches the typed name and password leaves the server.
        ArrayList<Manager> managers = MysqlHelp.getManager(Db.HOST, "alice", "secret");
        assertEquals(1, managers.size());
        assertEquals("alice", managers.get(0).getName());
        // A right name with the other row's password gives an empty list.
        assertTrue(MysqlHelp.getManager(Db.HOST, "alice", "hidden").isEmpty());
    }

    @Test
    public void searchMatchesIdExactlyElseNameAndCodeInPartAndLeavesHiddenOut() throws Exception {
        int m6 = Db.pid("Bolt M6", "B-6", "12.500", "", 0);
        Db.pid("Bolt M8", "B-8", "100.000", "", 0);
        Db.pid("Nut M6", "N-6", "0.250", "", 0);
        int hidden = Db.pid("Old bolt M6", "B-6x", "1", "", 1);
        // Empty filters list every visible part in insertion order; the hidden part is left out.
        assertEquals(List.of("Bolt M6=12.5", "Bolt M8=100", "Nut M6=0.25"), names(MysqlHelp.getPID4Search(Db.HOST, "", "", "")));
        // A non-empty ID takes precedence: the name and code filters, which would match nothing,
        // are ignored.
        assertEquals(List.of("Bolt M6=12.5"), names(MysqlHelp.getPID4Search(Db.HOST, String.valueOf(m6), "Nut", "zzz")));
        // The name filter matches a substring, so "M6" finds Bolt M6 and Nut M6 but not the hidden
        // Old bolt M6.
        assertEquals(List.of("Bolt M6=12.5", "Nut M6=0.25"), names(MysqlHelp.getPID4Search(Db.HOST, "", "M6", "")));
        // The name and code filters combine; "B-" keeps only Bolt M6, the one whose code contains
        // it.
        assertEquals(List.of("Bolt M6=12.5"), names(MysqlHelp.getPID4Search(Db.HOST, "", "M6", "B-")));
        // Even an exact ID returns nothing for a hidden part.
        assertEquals(List.of(), names(MysqlHelp.getPID4Search(Db.HOST, String.valueOf(hidden), "", "")));
    }

    @Test
    public void scanMatchesMemoInPart() throws Exception {
        Db.pid("Bolt M6", "B-6", "1", "box 6901234 top", 0);
        Db.pid("Nut", "N-1", "1", "7700", 0);
        ArrayList<ScanItem> items = MysqlHelp.getPID4Scan(Db.HOST, "6901234");
        assertEquals(1, items.size());
        // getBarcode returns the whole memo text, not just the matched code.
        assertEquals("box 6901234 top", items.get(0).getBarcode());
    }

    @Test
    public void sheetLinesSplitByOperationWithTheirPartsFieldAndPicture() throws Exception {
        int a = Db.pid("A", "A", "1", "", 0);
        int b = Db.pid("B", "B", "1", "", 0);
        Db.line("S-1", 0, a, "A", "5.000");
        Db.line("S-1", 1, a, "A", "1");
        // PID 999 has no part row, yet its line is still listed.
        Db.line("S-1", 2, 999, "Gone", "2.5");
        Db.line("S-1", 3, b, "B", "3");
        Db.line("S-2", 0, b, "B", "7");
        // true selects operations 0 and 2 and false selects 1 and 3; the S-2 line is excluded
        // either way.
        assertEquals(List.of("A=5", "Gone=2.5"), names(MysqlHelp.getStockQty(Db.HOST, true, "S-1")));
        assertEquals(List.of("A=1", "B=3"), names(MysqlHelp.getStockQty(Db.HOST, false, "S-1")));

        ArrayList<PIDField> fields = MysqlHelp.getPIDField4Stock(Db.HOST, true, "S-1");
        assertEquals(2, fields.size());
        assertEquals("A-01", fields.get(0).getField());
        // The line without a part row gets a null field, while part A has the fixed field "A-01".
        assertNull(fields.get(1).getField());

        ArrayList<PIDPicture> pictures = MysqlHelp.getPIDPicture4Stock(Db.HOST, true, "S-1");
        assertEquals(2, pictures.size());
        assertArrayEquals(Db.PICTURE, pictures.get(0).getPicture());
        // The line without a part row gets a null picture, while part A's picture comes back byte
        // for byte.
        assertNull(pictures.get(1).getPicture());
    }
}
