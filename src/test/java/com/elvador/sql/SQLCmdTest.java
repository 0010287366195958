/*
 * Tests the SQL parsing with no database: SQLCmd.getInstance picks a command class from the
 * leading keyword and splits a select into clauses, StripSelect cuts each clause into items, and
 * Query.command keeps the text and derives its columns from that parse.
 */
package com.elvador.sql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** O parser de SQL: SQLCmd, SQLSelect e StripSelect sobre o Tokenizer. */
public class SQLCmdTest {
    @Test
    public void selectSeparadoEmPartes() throws Exception {
        SQLCmd cmd = SQLCmd.getInstance("select a, b from t where x = 1 and y = 2 group by a order by b");
        // Each clause name sits on its own line with its text indented two spaces; platform line
        // separators become \n so the expected text holds on any system.
        assertEquals("Select\n  a, b\nFrom\n  t\nWhere\n  x = 1 and y = 2\nGroup By\n  a\nOrder By\n  b",
                cmd.toString().replace(System.getProperty("line.separator"), "\n"));
        assertTrue(SQLCmd.getInstance("insert into t values (1)") instanceof SQLInsert);
        assertTrue(SQLCmd.getInstance("  UPDATE t set a = 1") instanceof SQLUpdate);
    }

    @Test
    public void comandosRecusados() {
        // Each string must make getInstance throw SQLBadFormatException: a delete, an empty
        // string, a comma before from, fields with no from, and a select with no fields.
        String[] ruins = {"delete from t", "", "select a, from t", "select a b c", "select from t"};
        for (int i = 0; i < ruins.length; i++) {
            try {
                SQLCmd.getInstance(ruins[i]);
                fail(ruins[i]);
            } catch (SQLBadFormatException e) {
                // esperado
            }
        }
        assertFalse(new StripSelect("select a b c").isOk());
    }

    @Test
    public void delimitadoresForaDeAspasEParenteses() {
        StripSelect st = new StripSelect("SELECT count(a, b) AS n, 'x, from' FROM t1, t2 "
                + "WHERE nome = 'a and b' OR fromage > 1 GROUP BY n ORDER BY n, t1.c");
        assertTrue(st.isOk());
        assertArrayEquals(new String[] {"count(a, b) AS n", "'x, from'"}, st.getFields());
        assertArrayEquals(new String[] {"t1", "t2"}, st.getFrom());
        // Commas, from and and inside quotes or parentheses are not split points, and fromage is
        // not read as from; the connective or is kept as its own lower-case item.
        assertArrayEquals(new String[] {"nome = 'a and b'", "or", "fromage > 1"}, st.getWhere());
        assertArrayEquals(new String[] {"n"}, st.getGroupBy());
        assertArrayEquals(new String[] {"n", "t1.c"}, st.getOrderBy());
    }

    @Test
    public void queryCommandGuardaOTextoEUsaOParse() {
        Query qr = new Query(null);
        qr.command("select status, data_status from jobs where id=4301");
        assertEquals("select status, data_status from jobs where id=4301", qr.toString());
        assertEquals(2, qr.getColumnCount());
        // indexOfColumn is expected to be 1-based and to ignore case, so DATA_STATUS matches the
        // second field.
        assertEquals(2, qr.indexOfColumn("DATA_STATUS"));
        qr.command("show tables");
        // A command that is not a select leaves no columns but still keeps its text.
        assertEquals(0, qr.getColumnCount());
        assertEquals("show tables", qr.toString());
    }
}
