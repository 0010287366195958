/*
 * Tests Arguments, a store of named values: typed setters, getters that convert between types,
 * modification and null flags, and grouping by the part of a name before the dot. Names are
 * expected to match without regard to case.
 */
package com.elvador.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import org.junit.Test;

/** Arguments: valores com nome, conversoes, modificacoes e prefixos. */
public class ArgumentsTest {
    @Test
    public void valoresTipadosEConversoes() {
        Arguments args = new Arguments();
        args.setString("n", "12");
        args.setString("x", "abc");
        args.setString("dt", "23/06/2002");
        args.setDouble("d", 0.5);
        args.setString("b", "T");
        // Getters convert on read: text 12 gives 12 and 12.0, text abc gives 0, the double 0.5
        // reads false and T reads true, and an unknown name gives an empty string.
        assertEquals(12, args.getInt("N"));
        assertEquals(12.0, args.getDouble("n"), 0);
        assertEquals(0, args.getInt("x"));
        assertFalse(args.getBoolean("d"));
        assertTrue(args.getBoolean("b"));
        assertEquals("", args.getString("nada"));

        Calendar c = Calendar.getInstance();
        c.setTime(args.getDate("dt"));
        assertEquals(23, c.get(Calendar.DATE));
        assertEquals(Calendar.JUNE, c.get(Calendar.MONTH));
        assertEquals(2002, c.get(Calendar.YEAR));

        args.setDate("hoje", c.getTime());
        assertEquals(c.getTime(), args.getDate("hoje"));
        // A Long of milliseconds is expected to read back as the same Date.
        args.setObject("ms", new Long(c.getTimeInMillis()));
        assertEquals(c.getTime(), args.getDate("ms"));
        // getType reports the stored value's type, so a date kept as text stays VARCHAR.
        assertEquals(java.sql.Types.DATE, args.getType("hoje"));
        assertEquals(java.sql.Types.VARCHAR, args.getType("dt"));
    }

    @Test
    public void modificacoesEPrefixos() {
        Arguments args = new Arguments();
        args.setInt("cli.codigo", 1);
        args.setString("cli.nome", "Ana");
        args.setString("ped.nome", "x");
        // Re-setting the value already held, under another case, is expected not to count as a
        // modification.
        args.setInt("CLI.codigo", 1);
        assertFalse(args.isModified("cli.codigo"));
        args.setString("cli.nome", "Bia");
        args.setNull("ped.nome");
        assertTrue(args.isModified("cli.nome"));
        assertTrue(args.isNull("ped.nome"));

        // Prefix lookups ignore case and keep insertion order; only cli.nome changed value.
        assertEquals(Arrays.asList(new String[] {"cli.codigo", "cli.nome"}), args.getNames("CLI"));
        assertEquals(Arrays.asList(new String[] {"cli.nome"}), args.getNamesModified("cli"));
        Iterator i = args.iterator("ped");
        assertEquals("ped.nome", i.next());
        assertFalse(i.hasNext());

        Arguments copia = (Arguments) args.clone();
        // Clearing the cli prefix leaves only ped.nome, while the earlier clone keeps all three.
        args.clear("cli");
        assertEquals(1, args.size());
        assertEquals(3, copia.size());
        assertFalse(args.exists("cli.nome"));
    }
}
