/*
 * Runs Table.main end to end with its printed output captured by saida, pointing it through the
 * table.url property at a SQL Server URL that SQLServerDriver turns into a MariaDB connection.
 * Class setup adds rows 901 and 902 to teste and creates nulos in catalog as21, and teardown
 * removes them. Methods run in name order, so the error-free run comes before the missing-table
 * one.
 */
package com.elvador.sql;

import static com.elvador.Apoio.saida;
import static org.junit.Assert.assertTrue;

import com.elvador.Apoio;
import java.sql.Connection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Table.main no stand-in do SQL Server (stubs/), que entrega ao MariaDB. Sem erros primeiro. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TableMainTest {
    private static Connection con;

    @BeforeClass
    public static void insere() throws Exception {
        System.setProperty("table.url",
                "jdbc:microsoft:sqlserver://localhost:3306;User=sa;Password=as21;DataBaseName=as21;SelectMethod=cursor");
        con = Apoio.conecta();
        con.setCatalog("as21");
        con.createStatement().executeUpdate("insert into teste values (901, 'Fulano'), (902, 'Beltrano')");
        con.createStatement().executeUpdate("create table nulos (codigo int, nome varchar(20), valor decimal(10,2), data date)");
        con.createStatement().executeUpdate("insert into nulos values (12, 'Borracha', null, null)");
    }

    @AfterClass
    public static void apaga() throws Exception {
        con.createStatement().executeUpdate("delete from teste where codigo in (901, 902)");
        con.createStatement().executeUpdate("drop table nulos");
        con.createStatement().executeUpdate("drop database backend_teste");
        con.close();
    }

    @Test
    public void linhasNasDuasOrdensSemErros() throws Exception {
        String s = saida(() -> Table.main(new String[0]));
        // With no argument main is expected to list teste as tab-separated lines, each ending in a
        // tab: the column names, then a dashed row under them.
        assertTrue(s, s.contains("codigo\tnome\t\n------\t----\t\n"));
        assertTrue(s, s.contains("901\tFulano\t\n902\tBeltrano\t\n"));
        assertTrue(s, s.contains("Ordem reversa\n"));
        // The rows must appear again from last to first after the Ordem reversa heading.
        assertTrue(s, s.indexOf("902\tBeltrano\t\n901\tFulano\t\n") > s.indexOf("Ordem reversa"));
        assertTrue(s, s.contains("Tempo para pegar conexao = "));
        assertTrue(s, s.endsWith("Erros detectados : \n"));
        s = saida(() -> Table.main(new String[] {"nulos"}));
        // SQL nulls in valor and data are expected to print as the word null.
        assertTrue(s, s.contains("12\tBorracha\tnull\tnull\t\n") && s.endsWith("Erros detectados : \n"));
    }

    @Test
    public void tabelaInexistente() throws Exception {
        String s = saida(() -> Table.main(new String[] {"nada"}));
        assertTrue(s, s.contains("Nao foi possivel abrir a tabela : nada\n"));
        // The MariaDB error text is expected after main's own message.
        assertTrue(s, s.contains("Table 'as21.nada' doesn't exist"));
    }
}
