/*
 * Breaks an INSERT INTO command into a table name, a parenthesised column list and a value list,
 * reading one token per entry with a Tokenizer. toString renders each entry as a double-quoted
 * string passed through Text.encodeString, with each chained .insert, .fields and .values call on
 * its own line. setCmd resets the state and parses at once, and the setters can replace any parsed
 * part afterwards. Parse errors go to standard output and leave the lists partly filled.
 */
package com.elvador.sql;

import com.elvador.util.Text;
import com.elvador.util.Tokenizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class StripInsert {
    private String cmd;
    private String tableName;
    private ArrayList fields = new ArrayList();
    private ArrayList values = new ArrayList();

    public StripInsert(String cmd) {
       setCmd(cmd);
    }

    /**
     * process runs here and its boolean result is dropped, so callers must look at the lists or
     * the printed message to detect a failed parse.
     */
    public void setCmd(String cmd) {
        this.cmd = cmd;
        fields.clear();
        values.clear();
        tableName = "";

        this.process();
    }

    public void setTableName(String tableName) {
       this.tableName = tableName;
    }

    /**
     * Copies the array's elements into the list, so later changes to the caller's array are not
     * seen; a null array throws NullPointerException from Arrays.asList.
     */
    public void setFields(String[] fields) {
       this.fields.clear();
       this.fields.addAll(Arrays.asList(fields));
    }

    public void setValues(String[] values) {
       this.values.clear();
       this.values.addAll(Arrays.asList(values));
    }

    public String getCmd() {
       return cmd;
    }

    public String getTableName() {
       return tableName;
    }

    /**
     * Returns a new array on every call, so the stored list cannot be changed through it.
     */
    public String[] getFields() {
       return ((String[])fields.toArray(new String[fields.size()]));
    }

    public String[] getValues() {
       return ((String[])values.toArray(new String[values.size()]));
    }

    /**
     * Every field and value is wrapped in double quotes after Text.encodeString, and a line break
     * comes before .fields and before .values. For example, table t, fields [a] and values [1]
     * give three lines: .insert(t), then .fields(new String[]{"a"}), then .values(new
     * String[]{"1"}). The .values call is written even when no values were parsed, and .fields is
     * left out when the list is empty.
     */
    public String toString() {
      StringBuffer bf = new StringBuffer();

      String crlf = System.getProperty("line.separator");

      bf.append(".insert(").append(tableName).append(")");
      if (fields.size() > 0) {
         bf.append(crlf).append(".fields(new String[]{");
         Iterator i = fields.iterator();
         while (i.hasNext()) {
             bf.append('"').append(Text.encodeString((String)i.next())).append('"');
             if (i.hasNext())
                 bf.append(", ");
         }
         bf.append("})");
      }

      bf.append(crlf).append(".values(new String[]{");
      Iterator i = values.iterator();
      while (i.hasNext()) {
          bf.append('"').append(Text.encodeString((String)i.next())).append('"');
          if (i.hasNext())
              bf.append(", ");
      }
      bf.append("})");
      return bf.toString();
    }

    /**
     * Any separator other than a comma or a closing parenthesis after a field or value prints an
     * error and returns false. The method returns true only when the value list ends with a
     * closing parenthesis.
     */
    private boolean process() {
          Tokenizer tkn = new Tokenizer(cmd);

          // Comando deve comecar com 'insert into'
          if (tkn.isNextIdent("insert")) {
              if (tkn.isNextIdent("into")) {
                  tableName = tkn.getNextToken();
                  if (tkn.isNextSymbol("(")) {
                      // Processando os campos
                      while (!tkn.isEndOfText()) {
                          fields.add(tkn.getNextToken());
                          if (tkn.isNextSymbol(")")) {
                             // The token after the closing parenthesis is read here, so the values
                             // check below tests that token.
                             tkn.getNextToken();
                             break;
                          }
                          if (!tkn.isLastSymbol(",")) {
                             System.out.println("Erro : era esperado , :" + tkn.getLastToken());
                             return false;
                          }
                      }
                  }

                  // Proximo ident deve ser values
                  if (tkn.isLastIdent("values")) {
                      // agora deve ter uma relacao de (
                      if (tkn.isNextSymbol("(")) {
                        // Processando os valores
                        while (!tkn.isEndOfText()) {
                            // Each value is stored before its separator is checked, so a value
                            // list cut off early still keeps the values read so far.
                            values.add(tkn.getNextToken());
                            if (tkn.isNextSymbol(")"))
                               break;

                            if (!tkn.isLastSymbol(",")) {
                                System.out.println("Erro : era esperado , :" + tkn.getLastToken());
                                return false;
                            }
                        }

                        if (tkn.isLastSymbol(")")) {
                           return true;
                        }

                      }
                  } else {
                     System.out.println("Erro : era esperado 'values' :" + tkn.getLastToken());
                  }
              } else {
                System.out.println("Erro : era esperado 'into' :" + tkn.getLastToken());
              }
          } else {
            System.out.println("Erro : era esperado 'insert' :" + tkn.getLastToken());
          }

          return false;
    }


    /**
     * The command must be passed as one quoted argument, because only the first argument is
     * parsed.
     */
    public static void main(String[] args) {
       if (args.length == 0) {
            System.out.println("sintax: java com.mds.sql.SplitInsert <comando>");
            return;
       }

       StripInsert ins = new StripInsert(args[0]);
       System.out.println(ins.toString());
    }
}
