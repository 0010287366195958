/*
 * Tests the in-memory Table on four rows of codigo and nome, built partly through addRow with
 * values and partly through an empty addRow followed by setters: (3, Carla), (1, Ana), (2, Bia),
 * (null, Ana). The tests check typed getters, modification flags, cursor moves, filters, locate,
 * sort, removal and clone.
 */
package com.elvador.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;

/** Table em memoria, com as linhas TableRow. */
public class TableTest {
    private Table tb;

    /** Filtro: codigo maior que o dado */
    private static RowFilter maior(final int n) {
        return new RowFilter() {
            public boolean isValid(DataRow row) {
                return row.getInt("codigo") > n;
            }
        };
    }

    /** Filtro: nome igual ao dado */
    private static RowFilter nome(final String n) {
        return new RowFilter() {
            public boolean isValid(DataRow row) {
                // Calling equals on the given name means a row with a null nome just fails the
                // match.
                return n.equals(row.getString(2));
            }
        };
    }

    @Before
    public void monta() {
        tb = new Table();
        tb.addColumn("codigo");
        tb.addColumn("nome");
        tb.addRow(new Object[] {new Integer(3), "Carla"});
        tb.addRow(new Object[] {new Integer(1), "Ana"});
        tb.addRow();
        // The empty addRow makes the new row current; columns are 1-based and the upper-case NOME
        // is expected to match nome.
        tb.setInt(1, 2);
        tb.setString("NOME", "Bia");
        tb.addRow(new Object[] {null, "Ana"});
    }

    @Test
    public void valoresTipadosEModificacoes() {
        tb.first();
        assertEquals(3, tb.getInt("codigo"));
        assertEquals("3", tb.getString(1));
        assertEquals(3.0, tb.getDouble(1), 0);
        assertTrue(tb.getBoolean(1));
        assertFalse(tb.isModified());
        tb.setInt(1, 3);
        // Setting the value a column already holds is expected not to mark it modified.
        assertFalse(tb.isModified(1));
        tb.setString(2, "Carol");
        assertTrue(tb.isModified("nome"));
        assertTrue(tb.isModified());

        tb.last();
        assertTrue(tb.isNull(1));
        assertNull(tb.getString(1));
        assertNull(tb.getDate(1));
        assertEquals(0, tb.getInt(1));

        // coluna criada depois das linhas
        tb.addColumn("nascimento");
        assertTrue(tb.isNull(3));
        // Text in dd/MM/yyyy form is expected to come back from getDate as 23 June 2002.
        tb.setString(3, "23/06/2002");
        Calendar c = Calendar.getInstance();
        c.setTime(tb.getDate("nascimento"));
        assertEquals(2002, c.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, c.get(Calendar.MONTH));
        tb.setDate(3, c.getTime());
        assertTrue(tb.getObject(3) instanceof Date);
        assertEquals(java.sql.Types.DATE, Table.mapType(java.sql.Types.TIMESTAMP));
        // 1111 is the value of java.sql.Types.OTHER.
        assertEquals(1111, Table.mapType(java.sql.Types.BLOB));
    }

    @Test
    public void movimentoEFiltros() {
        assertTrue(tb.first());
        assertTrue(tb.bof());
        // moveBy past the end is expected to stop at the last index 3 with eof set;
        // setCurrentRow(-4) below likewise stops at 0 with bof.
        assertEquals(3, tb.moveBy(5));
        assertTrue(tb.eof());
        assertEquals(3, tb.getCurrentRow());
        assertTrue(tb.prior());
        assertEquals(2, tb.getCurrentRow());
        tb.setCurrentRow(-4);
        assertTrue(tb.bof());
        assertEquals(0, tb.getCurrentRow());

        // codigo > 1 e nome Bia, ou nome Ana
        tb.setFilter(new RowFilterOrAdapter(new RowFilterAndAdapter(maior(1), nome("Bia")), nome("Ana")));
        assertEquals(1, tb.getCurrentRow());
        assertTrue(tb.next());
        assertEquals("Bia", tb.getString(2));
        assertTrue(tb.next());
        assertTrue(tb.getObject(1) == null);
        assertFalse(tb.next());
        assertTrue(tb.last());
        assertEquals(3, tb.getCurrentRow());
    }

    @Test
    public void localizaParaFrenteEParaTras() {
        tb.first();
        assertTrue(tb.locate(nome("Ana")));
        assertEquals(1, tb.getCurrentRow());
        // locateNext repeats the last search; when nothing more matches it returns false and
        // leaves the cursor in place.
        assertTrue(tb.locateNext());
        assertEquals(3, tb.getCurrentRow());
        assertFalse(tb.locateNext());
        assertEquals(3, tb.getCurrentRow());

        // Searching backward from row 3 for codigo above 1 is expected to find row 2 (codigo 2),
        // then row 0 (codigo 3), skipping row 1 (codigo 1).
        assertTrue(tb.locate(maior(1), false, Table.BACKWARD));
        assertEquals(2, tb.getCurrentRow());
        assertTrue(tb.locateNext());
        assertEquals(0, tb.getCurrentRow());
        assertFalse(tb.locateNext());
        assertEquals(0, tb.getCurrentRow());
        assertTrue(tb.locate(maior(2), true));
        assertEquals(0, tb.getCurrentRow());
    }

    @Test
    public void ordenaRemoveEClona() {
        // sort is expected to order by codigo with null first: null, 1, 2, 3.
        tb.sort();
        tb.first();
        assertNull(tb.getObject(1));
        tb.next();
        assertEquals(1, tb.getInt(1));
        tb.last();
        assertEquals(3, tb.getInt(1));

        // The clone must hold its own rows: removing from tb leaves copia at 4, and renaming
        // copia's first row leaves tb's first row, now (1, Ana), unchanged.
        Table copia = (Table) tb.clone();
        assertTrue(tb.removeRow(0));
        // An index past the end is expected to give false, not an exception.
        assertFalse(tb.removeRow(9));
        assertEquals(3, tb.rowCount());
        assertEquals(4, copia.rowCount());
        copia.first();
        copia.setString("nome", "Outra");
        tb.first();
        assertEquals("Outra", copia.getString(2));
        assertEquals("Ana", tb.getString(2));
        assertEquals(2, copia.indexOfColumn("nome"));
    }
}
