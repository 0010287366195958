/*
 * Tests Exportador on MariaDB: one test adds row 901 to basic_data in catalog CCS, runs main and
 * reads back the basic_data.txt and basic_data.xml it writes to the working directory; the other
 * exports an open Query to a temporary text file. The le helper reads a file as ISO-8859-1 and
 * then deletes it.
 */
package com.elvador.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvador.Apoio;
import com.elvador.sql.Query;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import org.junit.Test;

/** Exportador sobre o banco CCS do MariaDB local. */
public class ExportadorTest {
    private static String le(String arquivo) throws Exception {
        File f = new File(arquivo);
        // CRLF line ends become \n so the expected text matches on any platform.
        String s = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").replace("\r\n", "\n");
        f.delete();
        return s;
    }

    @Test
    public void mainExportaTextoEXml() throws Exception {
        Connection con = Apoio.conecta();
        con.setCatalog("CCS");
        PreparedStatement ps = con.prepareStatement("insert into basic_data values (?, ?, ?, ?)");
        ps.setInt(1, 901);
        ps.setString(2, "Fulano & <Cia> Ação");
        ps.setDouble(3, 12345678.91);
        ps.setString(4, "2002-06-23");
        ps.executeUpdate();
        try {
            Exportador.main(new String[0]);
        } finally {
            // This delete runs even if main throws, so no test row stays behind.
            ps = con.prepareStatement("delete from basic_data where codigo = ?");
            ps.setInt(1, 901);
            ps.executeUpdate();
        }
        String txt = le("basic_data.txt");
        assertTrue(txt, txt.startsWith("\"codigo\",\"nome\",\"valor\",\"data\"\n"));
        // o texto sai no charset da plataforma; so o XML declara o seu
        assertTrue(txt, txt.contains("\n901,\"Fulano & <Cia> A") && txt.contains("o\",1.234567891E7,2002-06-23\n"));
        String xml = le("basic_data.xml");
        assertTrue(xml, xml.contains("<column name = \"valor\" type = \"DECIMAL\" scale = \"10\"/>"));
        // The XML is expected to escape &, < and > as entities and keep accented letters as they
        // are.
        assertTrue(xml, xml.contains("\t<datarow>\n\t\t<codigo>901</codigo>\n\t\t<nome>Fulano &amp; &lt;Cia&gt; Ação</nome>"));
        con.close();
    }

    @Test
    public void exportaQuery() throws Exception {
        Connection con = Apoio.conecta();
        Query qr = new Query(con);
        qr.command("select 7 as n, 'a' as s, 1.5e0 as d, null as v");
        qr.open();
        File f = File.createTempFile("query", ".txt");
        new Exportador().Export2Text(qr, f.getPath());
        // Expected: names joined by comma and space, strings quoted, numbers bare, SQL null as
        // null.
        assertEquals("n, s, d, v\n7,\"a\",1.5,null\n", le(f.getPath()));
        con.createStatement().executeUpdate("drop database backend_teste");
        con.close();
    }
}
