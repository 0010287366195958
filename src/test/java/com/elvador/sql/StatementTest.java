/*
 * Runs Statement against a live MariaDB connection: each test gets a fresh teste table, uses the
 * insert, update and delete builders or raw SQL, and checks getRowsAffected and the rows read back
 * through nomes. The @After step drops the backend_teste database and closes the connection.
 */
package com.elvador.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvador.Apoio;
import java.sql.Connection;
import java.sql.ResultSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Statement: insert, update e delete no MariaDB local. */
public class StatementTest {
    private Connection con;

    @Before
    public void cria() throws Exception {
        con = Apoio.conecta();
        con.createStatement().executeUpdate("create table teste (codigo int, nome varchar(40))");
    }

    @After
    public void apaga() throws Exception {
        con.createStatement().executeUpdate("drop database backend_teste");
        con.close();
    }

    /**
     * Joins the names ordered by codigo, each followed by a semicolon; after the edits below this
     * gives Fulano1;Beltrano;.
     */
    private String nomes() throws Exception {
        ResultSet rs = con.createStatement().executeQuery("select nome from teste order by codigo");
        String s = "";
        while (rs.next())
            s += rs.getString(1) + ";";
        return s;
    }

    @Test
    public void insereAlteraEApaga() throws Exception {
        Statement stmt = new Statement(con);
        for (int i = 1; i <= 3; i++) {
            assertTrue(stmt.insert("teste").fields(new String[] {"codigo", "nome"})
                    .values(new String[] {"" + i, "'Fulano" + i + "'"}).execute());
            assertEquals(1, stmt.getRowsAffected());
        }
        // codigo >= 2 matches rows 2 and 3, hence 2 affected; the delete then removes row 3.
        assertTrue(stmt.update("teste").set(new String[] {"nome='Beltrano'"}).where(new String[] {"codigo >= 2"}).execute());
        assertEquals(2, stmt.getRowsAffected());
        assertTrue(stmt.delete("teste").where(new String[] {"codigo = 3"}).execute());
        assertEquals(1, stmt.getRowsAffected());
        assertEquals("Fulano1;Beltrano;", nomes());

        // Comparing the Connector/J active statement count before and after execute(String) checks
        // that the call closes its own statement.
        int abertos = ((com.mysql.jdbc.Connection) con).getActiveStatementCount();
        assertTrue(stmt.execute("delete from teste"));
        assertEquals(2, stmt.getRowsAffected());
        assertEquals(abertos, ((com.mysql.jdbc.Connection) con).getActiveStatementCount());
        // A failing statement is expected to give false and set rows affected to -1 rather than
        // throw.
        assertFalse(stmt.execute("delete from nao_existe"));
        assertEquals(-1, stmt.getRowsAffected());
    }

    @Test
    public void parametrosNaOrdem() throws Exception {
        new Statement(con).execute("insert into teste values (1, 'a'), (2, 'b'), (3, 'c')");
        Statement stmt = new Statement(con);
        stmt.update("teste").set(new String[] {"codigo = ?"}).where(new String[] {"codigo = ?"});
        // Parameters bind to the ? marks in the order they are added, not by name: 9 fills the set
        // clause and "2" the where clause, so row 2 becomes codigo 9 and sorts last, giving
        // a;c;b;.
        stmt.addParam("novo").setDecimal(9);
        stmt.addParam("velho").setDecimal("2");
        assertTrue(stmt.execute());
        assertEquals(1, stmt.getRowsAffected());
        assertEquals("a;c;b;", nomes());
    }
}
