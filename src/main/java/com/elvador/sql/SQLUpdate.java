/*
 * Holds an UPDATE command through the SQLCmd base: setCmd passes the text to the base and empties
 * the field and where lists, and toString returns an empty string.
 */
package com.elvador.sql;

import java.util.ArrayList;

public class SQLUpdate extends SQLCmd {
    private String tableName;
    private ArrayList fields = new ArrayList();
    private ArrayList where = new ArrayList();

    protected SQLUpdate(String cmd) throws SQLBadFormatException {
          super(cmd);
          setCmd(cmd);
    }

    public String toString() {
          return "";
    }

    public void setCmd(String cmd) throws SQLBadFormatException {
           super.setCmd(cmd);
           fields.clear();
           where.clear();
    }
}
