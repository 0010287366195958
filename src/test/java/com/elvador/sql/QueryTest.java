/*
 * Checks Query, Table.populate and Arguments.loadFromQuery against a local MariaDB. Before each
 * test the backend_teste database is reached or created and a three-row pessoa table is filled.
 * After each test the whole database is dropped, which lets the next test create the table again.
 */
package com.elvador.sql;

import static com.elvador.Apoio.saida;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvador.Apoio;
import com.elvador.util.Arguments;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Query, Table.populate e Arguments.loadFromQuery no MariaDB local. */
public class QueryTest {
    private Connection con;

    @Before
    public void cria() throws Exception {
        con = Apoio.conecta();
        // Succeeds on every test only because apaga drops the database afterwards.
        con.createStatement().executeUpdate("create table pessoa (codigo int, nome varchar(40), "
                + "salario decimal(10,2), nascimento date, ativo tinyint(1))");
        PreparedStatement ps = con.prepareStatement("insert into pessoa values (?, ?, ?, ?, ?)");
        // The dates are strings that the driver converts, and the salaries mix a double with ints.
        Object[][] linhas = {
            {1, "Ana", 1500.5, "1969-09-01", true},
            {2, "Bia", 2500, "1980-02-29", false},
            {3, "Carla", 3500, "1990-12-31", true}};
        for (int i = 0; i < linhas.length; i++) {
            for (int j = 0; j < 5; j++)
                ps.setObject(j + 1, linhas[i][j]);
            ps.executeUpdate();
        }
    }

    @After
    public void apaga() throws Exception {
        con.createStatement().executeUpdate("drop database backend_teste");
        con.close();
    }

    /**
     * Orders by codigo, so rows always come back as Ana, Bia, Carla.
     */
    private Query pessoas() {
        Query qr = new Query(con);
        qr.select(new String[] {"codigo", "nome", "salario", "nascimento", "ativo"})
          .from(new String[] {"pessoa"})
          .orderby(new String[] {"codigo"});
        return qr;
    }

    @Test
    public void abreLeEMove() {
        Query qr = pessoas();
        assertTrue(qr.open());
        // After open the cursor is already on the first row, and bof is true.
        assertTrue(qr.bof());
        assertEquals(1, qr.getInt(1));
        assertEquals("Ana", qr.getString("nome"));
        assertEquals(1500.5, qr.getDouble("salario"), 0);
        assertTrue(qr.getBoolean(5));
        Calendar c = Calendar.getInstance();
        c.setTime(qr.getDate("nascimento"));
        assertEquals(1969, c.get(Calendar.YEAR));
        // A DECIMAL column reports DOUBLE, matching the DECIMAL to DOUBLE pair in
        // DataTypes.MAP_TYPES.
        assertEquals(java.sql.Types.DOUBLE, qr.getType("salario"));
        assertEquals("ativo", qr.getColumnNames()[4]);

        assertTrue(qr.next());
        assertFalse(qr.getBoolean("ativo"));
        assertTrue(qr.last());
        // eof is expected to be true on the last row itself. The later next on the last row
        // returns false.
        assertTrue(qr.eof());
        assertEquals("Carla", qr.getString(2));
        assertTrue(qr.prior());
        assertEquals(2, qr.getInt("codigo"));
        assertTrue(qr.first());
        assertEquals(1, qr.getInt(1));
        assertTrue(qr.next() && qr.next());
        assertFalse(qr.next());
        assertTrue(qr.eof());
        qr.close();
        assertFalse(qr.isActive());
    }

    @Test
    public void parametrosECommand() {
        Query qr = pessoas();
        // Parameters bind by creation order, so cod=2 and sal=3000.50. Only Bia, with salary 2500,
        // passes: codigo 1 fails the first test and Carla's 3500 fails the second.
        qr.where(new String[] {"codigo >= ? and salario < ?"});
        qr.addParam("cod").setDecimal(2);
        qr.addParam("sal").setDecimal("3000.50");
        assertTrue(qr.open());
        assertEquals("Bia", qr.getString(2));
        assertFalse(qr.next());

        Query cmd = new Query(con);
        // Raw SQL with its own column order. The name lookups must still find the right columns.
        cmd.command("select nome, codigo from pessoa where codigo = 3");
        assertTrue(cmd.open());
        assertEquals(3, cmd.getInt("codigo"));
        assertEquals("Carla", cmd.getString("nome"));
    }

    @Test
    public void populaELeOffline() {
        Query qr = pessoas();
        // Before population, the row count is -1 and there is no table.
        assertEquals(-1, qr.rowCount());
        assertNull(qr.getTable());
        assertTrue(qr.populate());
        // After populate, the query is no longer active, but its three rows stay readable offline.
        assertFalse(qr.isActive());
        assertEquals(3, qr.rowCount());
        assertEquals(3, qr.getTable().rowCount());
        // These are the java.sql.Types codes INTEGER, VARCHAR, DOUBLE, DATE and BIT. The
        // tinyint(1) column ativo is expected as BIT.
        assertArrayEquals(new int[] {4, 12, 8, 91, -7}, qr.getColumnTypes());
        Arguments args = new Arguments();
        args.loadFromQuery(qr);
        assertEquals("Ana", args.getString("nome"));
        assertTrue(qr.last());
        assertEquals(3500.0, qr.getDouble(3), 0);
        qr.setString("nome", "Carol");
        // Marked modified because the new value differs from Carla. Setting an equal value would
        // not mark it.
        assertTrue(qr.isModified(2));

        // The clone's rows are independent, so editing the copy leaves the original as Carol. Yet
        // toString is expected to match.
        Query copia = (Query) qr.clone();
        copia.first();
        copia.setString(2, "Outra");
        assertEquals("Carol", qr.getString(2));
        assertEquals("Outra", copia.getString("nome"));
        assertEquals(qr.toString(), copia.toString());
    }

    @Test
    public void tabelaInexistenteFicaNoSysError() throws Exception {
        Query qr = new Query(con);
        qr.select(new String[] {"a"}).from(new String[] {"nao_existe"});
        assertFalse(qr.open());
        String erros = saida(() -> SysError.showErrors());
        // SysError keeps errors statically across tests, so the check uses contains.
        assertTrue(erros, erros.contains("Query.open:") && erros.contains("nao_existe' doesn't exist"));
    }

    @Test
    public void argumentsETablePopulate() throws Exception {
        Query qr = pessoas();
        qr.open();
        qr.next();
        Arguments args = new Arguments();
        // With a prefix the keys become cli.nome and so on. The next call stores the plain names
        // alongside them.
        args.loadFromQuery(qr, "cli");
        args.loadFromQuery(qr);
        assertEquals("Bia", args.getString("cli.nome"));
        assertEquals(2500.0, args.getDouble("cli.salario"), 0);
        assertEquals(2, args.getInt("codigo"));
        assertEquals(java.sql.Date.valueOf("1980-02-29").getTime(), args.getDate("nascimento").getTime());
        assertFalse(args.getBoolean("ativo"));
        // Loaded values are not marked modified.
        assertFalse(args.isModified("cli.nome"));
        qr.next();
        // Loading again overwrites the values with the current row, Carla.
        args.loadFromQuery(qr);
        assertEquals("Carla", args.getString("nome"));

        Table tb = new Table();
        // Ordered by nome descending, so Carla, codigo 3, is the current row right after populate.
        assertTrue(tb.populate(con.createStatement().executeQuery("select codigo, nome from pessoa order by nome desc")));
        assertEquals(3, tb.rowCount());
        assertEquals("Carla", tb.getString("nome"));
        assertEquals(3, tb.getInt(1));
        // An empty result still returns true and leaves the table at eof.
        assertTrue(tb.populate(con.createStatement().executeQuery("select codigo from pessoa where codigo > 9")));
        assertTrue(tb.eof());
    }
}
