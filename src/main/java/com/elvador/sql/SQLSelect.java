/*
 * Parses a SELECT command into five clause lists using the tokenizer inherited from SQLCmd, and
 * renders those lists back as indented multi-line text. setCmd reads the clauses in a fixed order:
 * select list, from, where, group by, order by. At each step it switches the tokenizer's delimiter
 * set, and the delimiter that ended one clause decides which clause is parsed next. toString reads
 * the same lists, so after a SQLBadFormatException it shows whatever was collected before the
 * failure.
 */
package com.elvador.sql;

import com.elvador.util.TokenDelimiter;

import java.util.ArrayList;
import java.util.Iterator;

public class SQLSelect extends SQLCmd {
    /**
     * Select-list entries, trimmed and in source order; from, where, groupby and orderby are
     * filled the same way by setCmd and emptied at its start.
     */
    ArrayList fields = new ArrayList();
    ArrayList from = new ArrayList();
    ArrayList where = new ArrayList();
    ArrayList groupby = new ArrayList();
    ArrayList orderby = new ArrayList();

    public static final TokenDelimiter cmdVirgula = new TokenDelimiter(7, ",");
    public static final TokenDelimiter cmdFrom    = new TokenDelimiter(1, "from");
    public static final TokenDelimiter cmdWhere   = new TokenDelimiter(1, "where");
    /**
     * And and or act as delimiters only inside the where clause, where setCmd also stores them as
     * separate entries between the conditions.
     */
    public static final TokenDelimiter cmdAnd     = new TokenDelimiter(7, "and");
    public static final TokenDelimiter cmdOr      = new TokenDelimiter(7, "or");
    
    /**
     * A two-word keyword, built as an order delimiter chained to a by delimiter; cmdGroupBy below
     * is built the same way.
     */
    public static final TokenDelimiter cmdOrderBy = new TokenDelimiter(1, "order",
                                                    new TokenDelimiter(1, "by"));

    public static final TokenDelimiter cmdGroupBy = new TokenDelimiter(1, "group",
                                                    new TokenDelimiter(1, "by"));


    /**
     * Parses cmd straight away, so a malformed command makes construction fail with
     * SQLBadFormatException.
     */
    protected SQLSelect(String cmd) throws SQLBadFormatException {
        super(cmd);
        setCmd(cmd);
    }

    /**
     * Writes each clause keyword on its own line, with its entries indented by two spaces on the
     * next line. Select and From are always written, even when empty; Where, Group By and Order By
     * appear only when their list has entries. For example, fields [a, b] and from [t] produce
     * four lines: Select, then a, b, then From, then t.
     */
    public String toString() {
           StringBuffer bf = new StringBuffer();

           String crlf = System.getProperty("line.separator");

           bf.append("Select").append(crlf).append("  ");

           Iterator i = fields.iterator();
           while (i.hasNext()) {
                  bf.append((String)i.next());
                  if (i.hasNext())
                     bf.append(", ");
           }

           bf.append(crlf).append("From").append(crlf).append("  ");
           i = from.iterator();
           while (i.hasNext()) {
                  bf.append((String)i.next());
                  if (i.hasNext())
                     bf.append(", ");
           }

           if (where.size() > 0) {
               bf.append(crlf).append("Where").append(crlf).append("  ");
               // Where entries are joined by single spaces, not commas, because the list already
               // holds the and/or connectors between the conditions.
               i = where.iterator();
               while (i.hasNext()) {
                      bf.append((String)i.next());
                      if (i.hasNext())
                         bf.append(" ");
               }
           }

           if (groupby.size() > 0) {
               bf.append(crlf).append("Group By").append(crlf).append("  ");
               i = groupby.iterator();
               while (i.hasNext()) {
                      bf.append((String)i.next());
                      if (i.hasNext())
                         bf.append(", ");
               }
           }

           if (orderby.size() > 0) {
               bf.append(crlf).append("Order By").append(crlf).append("  ");
               i = orderby.iterator();
               while (i.hasNext()) {
                      bf.append((String)i.next());
                      if (i.hasNext())
                         bf.append(", ");
               }
           }


           return bf.toString();
    }

    public void setCmd(String cmd) throws SQLBadFormatException {
        super.setCmd(cmd);

        // The lists are cleared first so that parsing again on the same object does not append to
        // the previous command's pieces.
        fields.clear();
        from.clear();
        where.clear();
        groupby.clear();
        orderby.clear();

        // Procura pelo comando select
        if (!tkn.isNextIdent("select")) {
           throw new SQLBadFormatException("Esperava pelo comando 'Select'");
        }

        // Identifica os campos separados por virgula
        tkn.setDelimiters(new TokenDelimiter[] {cmdVirgula, cmdFrom});
        // Each piece up to a comma or from becomes one field, and an empty piece throws. The loop
        // stops once from has been consumed.
        while (!tkn.isEndOfText()) {
              String campo = tkn.getNextDelimited();
              if ((campo==null) || (campo.length()==0)) {
                 throw new SQLBadFormatException("Esperava por , ou por from");
              }
              fields.add(campo.trim());
              if (tkn.isLastDelimiter(cmdFrom)) {
                 break;
              }
        }

        // Reached when the field loop stopped without from as its last delimiter, so a bare select
        // list is rejected.
        if (!tkn.isLastDelimiter(cmdFrom)) {
           throw new SQLBadFormatException("Esperava por from");
        }
        

        // Table names continue only while commas separate them. Whichever of where, group by or
        // order by ends the list stays as the last delimiter, and that delimiter selects the next
        // block below.
        tkn.setDelimiters(new TokenDelimiter[]{cmdVirgula, cmdWhere, cmdGroupBy, cmdOrderBy});
        while (!tkn.isEndOfText()) {
              String tabela = tkn.getNextDelimited();
              if ((tabela == null) || (tabela.length()==0)) {
                  throw new SQLBadFormatException("Esperava por uma tabela");
              }
              from.add(tabela.trim());
              if (!tkn.isLastDelimiter(cmdVirgula)) {
                  break;
              }
        }


        // Conditions and connectors are stored alternately: a=1 and b=2 yields three entries,
        // namely the first condition, the and delimiter's text, and the second condition.
        if (tkn.isLastDelimiter(cmdWhere)) {
            tkn.setDelimiters(new TokenDelimiter[]{cmdAnd, cmdOr, cmdGroupBy, cmdOrderBy});
            while (!tkn.isEndOfText()) {
                  String filtro = tkn.getNextDelimited();
                  if ((filtro == null) || (filtro.length() == 0)) {
                     throw new SQLBadFormatException("Esperava por uma tabela");
                  }
                  where.add(filtro.trim());

                  if (tkn.isLastDelimiter(cmdGroupBy) || tkn.isLastDelimiter(cmdOrderBy)) {
                      break;
                  } else {
                       // The null check covers a condition that no delimiter ended, so nothing is
                       // appended after the final condition in that case.
                       if (tkn.getLastDelimiter() != null)
                           where.add(tkn.getLastDelimiter().getText());
                  }
            }
        }

        // Entered either directly after the from list or after the where clause; group terms end
        // at order by.
        if (tkn.isLastDelimiter(cmdGroupBy)) {
            tkn.setDelimiters(new TokenDelimiter[]{cmdVirgula, cmdOrderBy});
            while (!tkn.isEndOfText()) {
                  String grupo = tkn.getNextDelimited();
                  if ((grupo == null) || (grupo.length() == 0)) {
                     throw new SQLBadFormatException("Esperava por um grupo");
                  }
                  groupby.add(grupo.trim());
                  if (tkn.isLastDelimiter(cmdOrderBy)) {
                      break;
                  }
            }
        }

        if (tkn.isLastDelimiter(cmdOrderBy)) {
            // Order by is the last clause, so only commas split it, and every remaining piece up
            // to the end of the text becomes an order term.
            tkn.setDelimiters(new TokenDelimiter[]{cmdVirgula});
            while (!tkn.isEndOfText()) {
                  String ordem = tkn.getNextDelimited();
                  if ((ordem == null) || (ordem.length() == 0)) {
                     throw new SQLBadFormatException("Esperava por uma ordem");
                  }
                  orderby.add(ordem.trim());
            }
        }


    }

}
