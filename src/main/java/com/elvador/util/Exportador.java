/*
 * Writes the rows of a JDBC ResultSet or of a Query to a comma-separated text file or, for a
 * ResultSet, to an XML file with a metadata block followed by one element per row. main runs one
 * query and hands the same ResultSet to both exports, each of which rewinds it with beforeFirst,
 * so the ResultSet must be scrollable. Each export opens its own output file and closes it in a
 * finally block, and main closes the cursor, statement and connection in nested finally blocks, in
 * reverse order of opening.
 */
package com.elvador.util;

import com.elvador.sql.Query;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * Classe utilizada para exportar para Textos e XML
 */
public class Exportador {


public static void main(String args[]) throws Exception {

	System.out.println("Iniciando a exportação");
	Exportador exp = new Exportador();

	System.out.println("Carregando o driver do banco de dados MySql");
    // Loads the MySQL driver class by name so DriverManager can find it for the connection below.
    Class.forName("org.gjt.mm.mysql.Driver");

    System.out.println("Conectando ao banco");
    // Try to connect
    Connection con =    DriverManager.getConnection("jdbc:mysql://localhost/CCS","root","");
    try {
        System.out.println("Criando Statement");
    	// A scroll-insensitive statement is needed because both exports call beforeFirst on the
    	// same result set.
    	Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        try {
            System.out.println("Criando o cursor");
            ResultSet rs = stmt.executeQuery("Select * From basic_data ");
    			try {
                    exp.Export2Text(rs,"basic_data.txt");
                    exp.Export2XML(rs,"basic_data.xml");
            	} finally {
                    System.out.println("Fechando cursor");
            		rs.close(); rs = null;
            	}
    	} finally {
            System.out.println("Fechando statement");
    		stmt.close(); stmt = null;
    	}
    } finally {
        System.out.println("Fechando conexão");
        con.close(); con = null;
    }

    System.out.println("Exportação finalizada");
}

 	/**
 	 * The header row quotes every column name; data rows quote only non-null CHAR and VARCHAR
 	 * values, so a null prints as the bare word null. The file is written in the platform's
 	 * default charset.
 	 */
 	public void Export2Text(ResultSet rs,String cFileName) throws java.lang.Exception {
		PrintStream out = new PrintStream(new FileOutputStream(cFileName));
        try {
    	    ResultSetMetaData md = rs.getMetaData();
    	    int ncol = md.getColumnCount();

            // escreva a primeira linha com os nomes dos campos do arquivo
    		for (int i=1;i <= md.getColumnCount();i++  ) {
    			out.print ("\"" + md.getColumnName(i) + "\"");
    			if ( i < md.getColumnCount()) out.print (",");
    		}

    		out.println("");

            // Rewinds so every row is written even when the cursor has already been moved, as it
            // is after an earlier export.
            rs.beforeFirst();
    		// escrevendo a linha de dados
    		while (rs.next()) {
    			for ( int ct=1;ct<=ncol;ct++ ) {
                    switch (md.getColumnType(ct)) {
                        case java.sql.Types.REAL:
                        case java.sql.Types.DECIMAL:
                        case java.sql.Types.DOUBLE:
                        case java.sql.Types.FLOAT:
                        case java.sql.Types.NUMERIC:
                            // All decimal types pass through getDouble.
                            out.print (rs.getDouble(ct));
                            break;
                        case java.sql.Types.CHAR:
                        case java.sql.Types.VARCHAR:
                            if ( rs.getObject(ct) == null )
                                out.print (rs.getString(ct));
                            else
                                out.print ("\"" + rs.getString(ct) + "\"");
                            break;
                        default:
                            out.print (rs.getString(ct));
                    }
    				if ( ct< ncol ) out.print(",");
    			}
    			out.println("");
    		}
    	} finally {
		    out.close(); out = null;
	   }
	}

    /**
     * Writes unquoted column names separated by ", " while data fields are separated by a bare
     * comma; columns are addressed from 1 and qr.getType picks the print method.
     */
    public void Export2Text(Query qr,String cFileName) throws java.lang.Exception {
        PrintStream saida = new PrintStream(new FileOutputStream(cFileName));
        try {
    	    String[] cn = qr.getColumnNames();
            int i;
            for (i=0;i < cn.length;i++  ) {
                saida.print (cn[i]);
                if ( i < cn.length-1 ) saida.print(", ");
            }
            saida.println("");

            // Walks the query from first until eof, advancing with next after each written line.
            qr.first();
            // escrevendo a linha de dados
            while ( !qr.eof()) {
                for ( i=1;i<=cn.length ;i++ ) {
                    switch( qr.getType(i)) {

                        case java.sql.Types.BIT:
                            saida.print( qr.getBoolean(i));
                            break;
                        case java.sql.Types.INTEGER:
                            saida.print( qr.getInt(i));
                            break;
                        case java.sql.Types.DATE:
                            saida.print( qr.getString(i));
                            break;
                        case java.sql.Types.DOUBLE:
                            saida.print(qr.getDouble(i));
                            break;
                        case java.sql.Types.VARCHAR:
                            // Only non-null VARCHAR values are quoted; DATE, OTHER and any other
                            // type print through getString.
                            if (qr.getObject(i) == null)  saida.print( qr.getString(i));
                            else saida.print("\"" +  qr.getString(i) +"\"");
                            break;
                        case java.sql.Types.OTHER:
                               saida.print( qr.getString(i));
                            break;
                        default:
                            saida.print( qr.getString(i));
                    }
                    if ( i< cn.length) saida.print(",");
                }
                saida.println("");
                qr.next();
            }
    	} finally {
        	saida.close(); saida = null;
        }
    }

 	public void Export2XML(ResultSet rs,String cFileName) throws java.lang.Exception {
		// ISO-8859-1 here makes the bytes match the encoding named in the XML declaration.
		PrintStream out = new PrintStream(new FileOutputStream(cFileName), false, "ISO-8859-1");
		String[] colunas;

       	try {
    	    out.println("<?xml version=\"1.0\" encoding =\"ISO-8859-1\" standalone=\"yes\"?>");
    	    out.println("<data>");
    	    ResultSetMetaData md = rs.getMetaData();
    	    int ncol = md.getColumnCount();

    		// Labels, not names, become the element tags inside each row, while the metadata block
    		// records getColumnName; the two differ when the query uses aliases.
    		colunas  = new String[ncol];
    	    for ( int cc = 1;cc <= ncol;cc++) {
    	    	colunas[cc-1] = md.getColumnLabel( cc );
    	    }

            out.println("\t<metadata>");
            // escreva a primeira linha com os nomes dos campos do arquivo
            for (int i=1;i <= md.getColumnCount();i++  ) {
                out.print ("\t\t<column");
                out.print (" name = \"" + md.getColumnName(i) + "\"");
                out.print (" type = \"" + md.getColumnTypeName(i) + "\"");
                // Numeric types report their precision under the attribute scale; all other types
                // report their display size.
                switch (md.getColumnType(i)) {
                    case java.sql.Types.REAL:
                    case java.sql.Types.DECIMAL:
                    case java.sql.Types.DOUBLE:
                    case java.sql.Types.FLOAT:
                    case java.sql.Types.NUMERIC:
                        out.print (" scale = \"" + md.getPrecision(i) + "\"");
                        break;
                    default:
                        out.print (" size = \"" + md.getColumnDisplaySize(i) + "\"");
                }
                out.println("/>");
            }
            out.println("\t</metadata>");

    	    rs.beforeFirst();
    		// escrevendo a linha de dados
    		while (rs.next()) {
    			out.println("\t<datarow>");
    			for ( int ct=1;ct<=ncol;ct++ ) {
    				out.print("\t\t<" + colunas[ct-1] + ">");
    				// Only row values are escaped; a null value reaches print as null and is
    				// written as the word null.
    				out.print(escapeXml(rs.getString(ct)));
    				out.println("</" + colunas[ct-1] + ">");
    			}
    			out.println("\t</datarow>");
    		}
    		out.println("</data>");
    	} finally {
	   		out.close();out = null;
	   	}
	}

    // troca os caracteres reservados do XML pelas entidades correspondentes
    private static String escapeXml(String value) {
        // Ampersands are replaced first so the entities added by the later replacements are not
        // escaped again; for example a<b&c becomes a&lt;b&amp;c.
        if (value == null) return null;
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
