/*
 * Opens a fresh JDBC connection to a MySQL server on port 3306 for each call, runs its query and
 * maps the rows into list items for the screens. Each query method catches any exception, prints
 * it and returns whatever it had gathered, so callers get an empty or partial list, or false,
 * instead of an error. The connection is closed in finally. All calls block on the network and
 * must run off the main thread. getPIDPicture4Stock and getPIDField4Stock read the sheet lines and
 * close that connection, then call getPID2 once per line.
 */
package com.zenretra.agileWms;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class MysqlHelp {
    private static final String TAG = "MysqlHelp";
    private static final String CLS = "com.mysql.jdbc.Driver";//写死不变 加载相应驱动
    private static final String URL1 = "jdbc:mysql://";
    private static final String URL2 = ":3306/?characterEncoding=UTF-8";
    private static final String DBNAME = "agilemes";
    private static final String URL2DB = ":3306/"+DBNAME+"?characterEncoding=UTF-8";
    private static final String USER = "wms_user";
    private static final String PWD = "DB_PASSWORD_PLACEHOLDER";

    /**
     * Closes the connection, and with it its statements and result sets, on every path out of a
     * call.
     */
    private static void close(Connection conn)
    {
        try {
            if (conn != null)
                conn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks that one ping to the host exits with status 0; it opens no database connection
     * and blocks until ping finishes, returning false if interrupted.
     */
    public static boolean isMySQLConnected(String host) //能PING通就行
    {
        boolean isConStatus = false; //标识是否连接
        String ping = "ping -c 1 " + host;
        try {
            Process process = Runtime.getRuntime().exec(ping);    //执行ping
            int status = process.waitFor();     //返回ping的返回值，若值不等于0，标志出现异常
            //如果status可以取到值，说明数据连接正常
            if (status == 0)
            {
                isConStatus = true;
            }
        } catch (IOException | InterruptedException e)
        {
            isConStatus = false;
            e.printStackTrace();
        }
        return isConStatus;
    }

    /**
     * Connects at server level and scans SHOW DATABASES for an exact match on DBNAME; any failure,
     * including an unreachable server, yields false.
     */
    public static boolean isDBExist(final String host)
    {
        boolean exist = false;
        String url = URL1+host+URL2;
        Connection conn = null;
        Statement stmt = null;
        try {
            // Loads the driver class so DriverManager can find it; repeated in every method before
            // connecting.
            Class.forName(CLS);
            conn = DriverManager.getConnection(url, USER, PWD);
            stmt = conn.createStatement();
            String sql = "show databases";
            ResultSet rs = stmt.executeQuery(sql);

            while(rs.next()){
                String dbname = rs.getString(1);	//获取数据库名称：从1至n--查询出多少数据库，就有多少行
                if(dbname.equals(DBNAME))	//判断当前数据库
                    exist=true;
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(conn);
        }

        return exist;
    }

    /**
     * Returns the rows of the manager table whose name and password match the given ones, as name
     * and password pairs, or an empty list on failure.
     */
    public static ArrayList<Manager> getManager(String host, String UserName, String PassWord) {
        ArrayList<Manager> managerlist = new ArrayList<>();
        String url = URL1+host+URL2DB;
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            Class.forName(CLS);
            conn = DriverManager.getConnection(url, USER, PWD);
            String sql = "select * from manager where Name = ? and Password = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, UserName);
            stmt.setString(2, PassWord);
            ResultSet rs = stmt.executeQuery();

            while(rs.next()){
                String Name = rs.getString("Name");//通过字段检索
                String Password  = rs.getString("Password");
                Manager manager = new Manager(Name, Password);
                managerlist.add(manager);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(conn);
        }

        return managerlist;
    }

    /**
     * A non-empty ID wins and Name and Code are ignored; otherwise both become substring patterns,
     * so empty Name and Code match every row. Rows whose Hide is not 0 are dropped after the
     * query. A null ID throws inside the try, so the result is an empty list.
     */
    public static ArrayList<PID> getPID4Search(String host, String ID, String Name, String Code)
    {
        ArrayList<PID> PIDlist = new ArrayList<>();
        String url = URL1+host+URL2DB;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            Class.forName(CLS);
            conn = DriverManager.getConnection(url, USER, PWD);
            if(ID.isEmpty()) {
                String sql = "SELECT ID,Name,Code,Unit,Stock,Hide FROM pid WHERE Name LIKE ? AND Code LIKE ? ORDER BY ID ASC";
                ps = conn.prepareStatement(sql);
                Name = "%"+Name+"%";
                Code = "%"+Code+"%";
                ps.setString(1, Name);
                ps.setString(2, Code);
            } else {
                String sql = "SELECT ID,Name,Code,Unit,Stock,Hide FROM pid WHERE ID = ? ORDER BY ID ASC";
                ps = conn.prepareStatement(sql);
                ps.setString(1, ID);
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                int pid = rs.getInt("ID");
                String pname = rs.getString("Name");
                String pcode = rs.getString("Code");
                String punit = rs.getString("Unit");
                // Rendered without trailing zeros or exponent: 12.500 becomes 12.5, and 100.00
                // strips to 1E+2 but prints as 100. A NULL Stock throws here, ending the loop with
                // only the rows read before it.
                String pstock = rs.getBigDecimal("Stock").stripTrailingZeros().toPlainString();
                int phide = rs.getInt("Hide");
                if(phide == 0)
                    PIDlist.add(new PID(pid, pname, pcode, punit, pstock));
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(conn);
        }

        return PIDlist;
    }

    /**
     * Returns every pid row whose Memo contains the given text, hidden parts included, in ID
     * order.
     */
    public static ArrayList<ScanItem> getPID4Scan(String host, String Memo)
    {
        ArrayList<ScanItem> scanlist = new ArrayList<>();
        String url = URL1+host+URL2DB;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            Class.forName(CLS);
            conn = DriverManager.getConnection(url, USER, PWD);
            String sql = "SELECT ID,Name,Code,Memo FROM pid WHERE Memo LIKE ? ORDER BY ID ASC";
            ps = conn.prepareStatement(sql);
            Memo = "%"+Memo+"%";
            ps.setString(1, Memo);
            rs = ps.executeQuery();
            while(rs.next()) {
                int pid = rs.getInt("ID");
                String pname = rs.getString("Name");
                String pcode = rs.getString("Code");
                String pmemo = rs.getString("Memo");
                scanlist.add(new ScanItem(pid, pname, pcode, pmemo));
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(conn);
        }

        return scanlist;
    }

    /**
     * stockout selects lines with Operation 0 or 2 for the sheet, otherwise 1 or 3. Each line
     * becomes a PID whose ID is the line's PID column and whose stock text is the line's Qty,
     * formatted as in getPID4Search.
     */
    public static ArrayList<PID> getStockQty(String host, boolean stockout, String sheetno)
    {
        ArrayList<PID> PIDlist = new ArrayList<>();
        String url = URL1+host+URL2DB;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            Class.forName(CLS);
            conn = DriverManager.getConnection(url, USER, PWD);
            String sql = stockout ? "SELECT * FROM stockdetail WHERE SheetNo = ? AND( Operation = 0 OR Operation = 2) ORDER BY ID ASC" :
                    "SELECT * FROM stockdetail WHERE SheetNo = ? AND( Operation = 1 OR Operation = 3) ORDER BY ID ASC";
            ps = conn.prepareStatement(sql);
            ps.setString(1, sheetno);
            rs = ps.executeQuery();
            while(rs.next()) {
                int pid = rs.getInt("PID");
                String pname = rs.getString("Name");
                String pcode = rs.getString("Code");
                String punit = rs.getString("Unit");
                String pstock = rs.getBigDecimal("Qty").stripTrailingZeros().toPlainString();
                PID apid = new PID(pid, pname, pcode, punit, pstock);
                PIDlist.add(apid);
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(conn);
        }

        return PIDlist;
    }

    /**
     * First reads the sheet's lines as PIDPicture items with no picture, then, after that
     * connection is closed, fills each picture from getPID2. A sheet of n lines opens n + 1
     * connections; a part missing from pid keeps a null picture.
     */
    public static ArrayList<PIDPicture> getPIDPicture4Stock(String host, boolean stockout, String sheetno) {
        ArrayList<PIDPicture> PIDPicturelist = new ArrayList<>();
        String url = URL1+host+URL2DB;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            Class.forName(CLS);
            conn = DriverManager.getConnection(url, USER, PWD);
            String sql = stockout ? "SELECT * FROM stockdetail WHERE SheetNo = ? AND( Operation = 0 OR Operation = 2) ORDER BY ID ASC" :
                    "SELECT * FROM stockdetail WHERE SheetNo = ? AND( Operation = 1 OR Operation = 3) ORDER BY ID ASC";
            ps = conn.prepareStatement(sql);
            ps.setString(1, sheetno);
            rs = ps.executeQuery();
            while(rs.next()) {
                int pid = rs.getInt("PID");
                String pname = rs.getString("Name");
                String pcode = rs.getString("Code");
                PIDPicture apid = new PIDPicture(pid, pname, pcode, null);
                PIDPicturelist.add(apid);
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(conn);
        }
        ArrayList<PID2> PID2list = new ArrayList<>();
        for (int i = 0; i < PIDPicturelist.size(); i++) {
            PID2list.clear();
            PIDPicture pidpicture = PIDPicturelist.get(i);
            PID2list = getPID2(host, String.valueOf(pidpicture.getID()));
            // getPID2 returns at most one element, so index 0 is the whole match.
            if(PID2list.isEmpty())
                pidpicture.setPicture(null);
            else
                pidpicture.setPicture(PID2list.get(0).getPicture());
        }

        return PIDPicturelist;
    }

    /**
     * Same two-phase lookup as getPIDPicture4Stock, but copies each part's Field text instead of
     * its picture.
     */
    public static ArrayList<PIDField> getPIDField4Stock(String host, boolean stockout, String sheetno) {
        ArrayList<PIDField> PIDFieldlist = new ArrayList<>();
        String url = URL1+host+URL2DB;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            Class.forName(CLS);
            conn = DriverManager.getConnection(url, USER, PWD);
            String sql = stockout ? "SELECT * FROM stockdetail WHERE SheetNo = ? AND( Operation = 0 OR Operation = 2) ORDER BY ID ASC" :
                    "SELECT * FROM stockdetail WHERE SheetNo = ? AND( Operation = 1 OR Operation = 3) ORDER BY ID ASC";
            ps = conn.prepareStatement(sql);
            ps.setString(1, sheetno);
            rs = ps.executeQuery();
            while(rs.next()) {
                int pid = rs.getInt("PID");
                String pname = rs.getString("Name");
                String pcode = rs.getString("Code");
                PIDField apid = new PIDField(pid, pname, pcode, null);
                PIDFieldlist.add(apid);
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(conn);
        }
        ArrayList<PID2> PID2list = new ArrayList<>();
        for (int i = 0; i < PIDFieldlist.size(); i++) {
            PID2list.clear();
            PIDField pidfield = PIDFieldlist.get(i);
            PID2list = getPID2(host, String.valueOf(pidfield.getID()));
            if(PID2list.isEmpty())
                pidfield.setField(null);
            else
                pidfield.setField(PID2list.get(0).getField());
        }

        return PIDFieldlist;
    }

    /**
     * Returns a list of at most one element: the full pid row for ID, hidden or not, with the raw
     * Picture bytes. An unknown ID or any error gives an empty list.
     */
    public static ArrayList<PID2> getPID2(String host, String ID)
    {
        ArrayList<PID2> PIDlist = new ArrayList<>();
        String url = URL1+host+URL2DB;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            Class.forName(CLS);
            conn = DriverManager.getConnection(url, USER, PWD);
            String sql = "SELECT * FROM pid WHERE ID = ? ";
            ps = conn.prepareStatement(sql);
            ps.setString(1, ID);
            rs = ps.executeQuery();
            // Only the first matching row is read.
            if(rs.next()) {
                int pid = rs.getInt("ID");
                String pname = rs.getString("Name");
                String pcode = rs.getString("Code");
                String pkind = rs.getString("Kind");
                String pmaker = rs.getString("Maker");
                String punit = rs.getString("Unit");
                String pstock = rs.getBigDecimal("Stock").stripTrailingZeros().toPlainString();
                // Both Stock and MinStock must be non-NULL; either one being NULL throws and
                // leaves the list empty.
                String pminstock = rs.getBigDecimal("MinStock").stripTrailingZeros().toPlainString();
                String pfield = rs.getString("Field");
                int pperiod = rs.getInt("Period");
                String pmemo = rs.getString("Memo");
                byte[] pbytepicture = rs.getBytes("Picture");
                PIDlist.add(new PID2(pid, pname, pcode, pkind, pmaker, punit, pstock, pminstock, pfield, pperiod, pmemo, pbytepicture));
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(conn);
        }

        return PIDlist;
    }
}
