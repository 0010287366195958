/*
 * Runs each database-free program's main through Apoio.saida, which captures what it prints to
 * standard output. Each test then checks the captured text, either exactly or as a substring, so
 * format changes in these programs break the tests.
 */
package com.elvador;

import static com.elvador.Apoio.saida;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvador.sql.Query;
import com.elvador.sql.SplitInsert;
import com.elvador.sql.Statement;
import com.elvador.sql.StripInsert;
import com.elvador.util.Calculos;
import com.elvador.util.Estatisticas;
import com.elvador.util.Formatos;
import com.elvador.util.TestaFormatos;
import org.junit.Test;

/** Os programas que nao precisam de banco, como o README os inicia. */
public class ProgramasTest {
    /**
     * Has a double-quoted word inside single-quoted SQL text, so the SplitInsert and StripInsert
     * tests can show the same input printed raw and printed as Java literals.
     */
    private static final String INSERT = "insert into teste (codigo, nome) values (1, 'Fulano \"Tal\"')";

    @Test
    public void calculosIdadeEmAnosEMeses() throws Exception {
        // Uses contains, so the program may print other lines. Only these two consecutive lines
        // must match.
        String s = saida(() -> Calculos.main(new String[0]));
        assertTrue(s, s.contains("idade em anos: 32.0922\nidade em meses: 393.22\n"));
    }

    @Test
    public void estatisticas() throws Exception {
        String s = saida(() -> Estatisticas.main(new String[0]));
        assertTrue(s, s.contains("Media dos elementos = 22.0\nVariancia = 24.666666666666668\n"
                + "Desvio Padrao = 4.96655480858378\nCoeficiente de Variacao = 0.22575249129926273\n"
                + "Qtde. de elementos = 3.0"));
    }

    @Test
    public void formatos() throws Exception {
        // Uses equals, so these programs must print exactly one line and nothing else.
        assertTrue(saida(() -> Formatos.main(new String[0])).equals("testando\n"));
        assertTrue(saida(() -> TestaFormatos.main(new String[0])).equals("Testando: 2002-05-13 12:36:47\n"));
        java.util.Date dt = Formatos.parseStringToDate("23/06/2002 14:05");
        assertEquals("23/06/2002  14:05:00", Formatos.DataHoraToStr(dt));
        assertEquals("14:05:00", Formatos.HoraToStr(dt));
        assertEquals("20020623140500000", Formatos.StrDataHoraSoNumeros(dt));
        assertEquals("020623", Formatos.StrDataToAAMMDD(Formatos.DataToStr(dt)));
        // data2Mysql gives the start of the day. data2MysqlX, on the next line, gives its last
        // second for the same date.
        assertEquals("2002-06-23 00:00:00", Formatos.data2Mysql("23/06/2002"));
        assertEquals("2002-06-23 23:59:59", Formatos.data2MysqlX("23/06/2002"));
        assertEquals("ana", Formatos.parseEmailName("ana@x.com"));
        assertEquals("x.com", Formatos.parseEmailDomain("ana@x.com"));
        // An address without an at sign gives an empty domain, not null.
        assertEquals("", Formatos.parseEmailDomain("ana"));
    }

    @Test
    public void statementMontaInsertEUpdate() throws Exception {
        String s = saida(() -> Statement.main(new String[0]));
        // Each expected block must appear with its exact line breaks and two-space indentation.
        assertTrue(s, s.contains("insert into teste(\n  codigo, nome)\nvalues (\n  1, Fulano\n)"));
        assertTrue(s, s.contains("update teste set\n  nome='Beltrano'\nwhere\n  codigo = 1\n"));
    }

    @Test
    public void splitInsert() throws Exception {
        String s = saida(() -> SplitInsert.main(new String[] {INSERT}));
        // Without an explicit column list, as in the next case, no .fields line is expected.
        assertTrue(s, s.equals(".insert(teste)\n.fields(new String[]{codigo, nome})"
                + ".values(new String[]{1, 'Fulano \"Tal\"'})\n"));
        s = saida(() -> SplitInsert.main(new String[] {"INSERT INTO teste VALUES (1, 'Fulano')"}));
        assertTrue(s, s.equals(".insert(teste)\n.values(new String[]{1, 'Fulano'})\n"));
        // Doubled single and double quotes must stay untouched inside their tokens.
        s = saida(() -> SplitInsert.main(new String[] {"insert into t values (7, 'Maria d''Ajuda', \"a\"\"b\")"}));
        assertTrue(s, s.equals(".insert(t)\n.values(new String[]{7, 'Maria d''Ajuda', \"a\"\"b\"})\n"));
        s = saida(() -> SplitInsert.main(new String[] {"insert teste values (1)"}));
        // A missing into must produce an error that starts with the expected keyword, followed by
        // the token found instead.
        assertTrue(s, s.startsWith("Erro : era esperado 'into' :teste"));
    }

    @Test
    public void stripInsertEscreveLiteraisJava() throws Exception {
        String s = saida(() -> StripInsert.main(new String[] {INSERT}));
        // StripInsert wraps every item in double quotes and escapes inner quotes, so the literal
        // text is the Java escaping of the raw items.
        assertTrue(s, s.equals(".insert(teste)\n.fields(new String[]{\"codigo\", \"nome\"})\n"
                + ".values(new String[]{\"1\", \"'Fulano \\\"Tal\\\"'\"})\n"));
        // The backslash comes out doubled, while the doubled single quote passes through
        // unchanged.
        s = saida(() -> StripInsert.main(new String[] {"insert into teste values (1, 'a\\b', 'd''A')"}));
        assertTrue(s, s.equals(".insert(teste)\n.values(new String[]{\"1\", \"'a\\\\b'\", \"'d''A'\"})\n"));
    }

    @Test
    public void queryMostraOSelect() throws Exception {
        System.setProperty("query.url", "jdbc:mysql://localhost/CCS");
        String s = saida(() -> Query.main(new String[0]));
        assertTrue(s, s.contains("Select\n\tstatus, data_status\nFrom\n\tjobs\nWhere\n\tid = 4301"));
        s = saida(() -> Query.main(new String[] {"strip"}));
        // With the strip argument, the select is also expected as a single line.
        assertTrue(s, s.contains("entrei\nselect status, data_status from jobs where id=4301\n"));
    }
}
