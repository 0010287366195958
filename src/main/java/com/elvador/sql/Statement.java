package com.elvador.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 *
 * The <code>Statement</code> class specifies an interface that provides some
 * functions to execute a SQL INSERT,UPDATE,DELETE statement, that can have
 * parametres or not.
 * <p/>
 * <p> Sintax to use the Statement component.
 * <pre>
 *  // To create a statement to insert records
 *  stmt = new Statement(conn)
 *      .insert("test")
 *      .fields(new String[] {"code", "name"})
 *      .values(new String[] {"1","test"});
 *
 *      if (stmt.execute ()) {
 *         ...
 *      }
 * </pre>
 * <p>
 * <pre>
 *  // To create a statement to update records
 *  stmt = new Statement(conn)
 *      .update("test")
 *      .set(new String[]{"name='test1'"})
 *      .where(new String[] {"code=1"});
 *
 *      if (stmt.execute ()) {
 *         ...
 *      }
 * </pre>
 * <p>
 * <pre>
 *  // To create a statement to delete records
 *  stmt = new Statement(conn)
 *      .delete("test")
 *      .where(new String[] {"code=1"});
 *
 *      if (stmt.execute ()) {
 *         ...
 *      }
 * </pre>
 * <p>
 * </p>
 * <p/>
 *
 * @see Connection
 */
public class Statement extends Command {
  private int lastRowAffect = -1;
  private int mode = UNKNOWN;
  private String tableName;
  private String[] namFields;
  private String[] vlrFields;
  private String[] whrFields;
  static final int UNKNOWN = 0;
  static final int INSERT = 1;
  static final int UPDATE = 2;
  static final int DELETE = 3;


  /**
   * Creates <code>Statement</code> instance with the aid of the specifies <code>Connection</code> instance
   *
   * @param owner <code>Connection</code> instance
   */
  public Statement(Connection owner) {
    super(owner);
  }


  /**
   * The set method should be used when making a update statement.
   *
   * @param fds an array names of the column of the tables
   * @return a <code>Statement</code> instance
   * @see Statement#insert
   * @see Statement#update
   * @see Statement#delete
   * @see Statement#fields
   * @see Statement#values
   * @see Statement#set
   * @see Statement#where
   * @see Statement#execute
   */
  public Statement set(String[] fds) {
    return fields(fds);
  }


  /**
   * Retrieves the number of rows modified by a statement.
   *
   * @return number of rows modified by a statement.
   */
  public int getRowsAffected() {
    return lastRowAffect;
  }


  /**
   * Executes a statement.
   *
   * @param cmd a sql statement to be executed
   * @return <code>true</code> - if the execution finish with success
   *         <code>false</code> otherwise
   * @see Statement#getRowsAffected
   */
  public boolean execute(String cmd) {
    lastRowAffect = -1;

    try {
      // Se a conexao esta fechada, entao nao executa
      if (owner.isClosed())
        return false;

      // Prepara o statement
      java.sql.Statement stmt = owner.createStatement();

      // Executa o comando
      try {
        lastRowAffect = stmt.executeUpdate(cmd);
      } finally {
        stmt.close();
      }

      return true;
    }
    catch (Exception e) {
      SysError.add(e);
    }

    return false;
  }


  /**
   * Executes the statement.
   *
   * @return boolean : true - if the execution return success
   *         <code>false</code> otherwise.
   * @see Statement#getRowsAffected
   */
  public boolean execute() {
    lastRowAffect = -1;

    try {
      // Se a conexao esta fechada, entao nao executa
      if (owner.isClosed())
        return false;


      // Prepara o statement
      PreparedStatement stp;
      if (isParametred()) {

        stp = owner.prepareStatement(toString());

        try {
          // Pega os parametros do comando
          for (int ct = 0; ct < getParamCount(); ct++) {
            DataParam p = prmFields[ct];
            if (p != null)
              p.setParam(stp, ct + 1);
          }

          // Executa o codigo
          lastRowAffect = stp.executeUpdate();
        } finally {
          // Finaliza o codigo
          stp.close();
        }

        return true;

      } else {

        java.sql.Statement stm = owner.createStatement();

        try {
          // Executa o codigo
          lastRowAffect = stm.executeUpdate(toString());
        } finally {
          // Finaliza o codigo
          stm.close();
        }

        return true;

      }

    }
    catch (Exception e) {
      SysError.add(e);
    }

    return false;
  }


  /**
   * The insert method indicates that this is a Insert SQL command.
   * The parameter is the name of the table that receive the new register.
   * If you use before some commands elsewhere insert, update, delete
   * those commands are ignored.
   *
   * @param table table where a new register will be inserted.
   * @return a <code>Statement</code> instance
   * @see Statement#insert
   * @see Statement#update
   * @see Statement#delete
   * @see Statement#fields
   * @see Statement#values
   * @see Statement#set
   * @see Statement#where
   * @see Statement#execute
   */
  public Statement insert(String table) {
    mode = INSERT;
    tableName = table;
    whrFields = null;
    vlrFields = null;
    namFields = null;
    return this;
  }


  /**
   * The update method indicates that this is a Update SQL command. The parameter is
   * the name of the table that receive the update action.
   * If you use before some commands elsewhere insert, update, delete, those commands are ignored.
   *
   * @param table table where a new register will be updated.
   * @return a <code>Statement</code> instance
   * @see Statement#insert
   * @see Statement#update
   * @see Statement#delete
   * @see Statement#fields
   * @see Statement#values
   * @see Statement#set
   * @see Statement#where
   * @see Statement#execute
   */
  public Statement update(String table) {
    mode = UPDATE;
    tableName = table;
    whrFields = null;
    vlrFields = null;
    namFields = null;
    return this;
  }


  /**
   * The delete method indicates that this is a Delete SQL command. The parameter is
   * the name of the table that receive the remove action.
   * If you use before some commands elsewhere insert, update, delete, those commands are ignored.
   *
   * @param table table where a new register will be removed.
   * @return a <code>Statement</code> instance
   * @see Statement#insert
   * @see Statement#update
   * @see Statement#delete
   * @see Statement#fields
   * @see Statement#values
   * @see Statement#set
   * @see Statement#where
   * @see Statement#execute
   */
  public Statement delete(String table) {
    mode = DELETE;
    tableName = table;
    whrFields = null;
    vlrFields = null;
    namFields = null;
    return this;
  }


  /**
   * The fields method indicates which fields from the table should receive the values of the insert SQLcommand.
   *
   * @param fds an array names of the column of the tables
   * @return a <code>Statement</code> instance
   * @see Statement#insert
   * @see Statement#update
   * @see Statement#delete
   * @see Statement#fields
   * @see Statement#values
   * @see Statement#set
   * @see Statement#where
   * @see Statement#execute
   */
  public Statement fields(String[] fds) {
    namFields = fds;
    return this;
  }


  /**
   * The where method indicates which filter should be applied in the delete and update SQLcommand.
   *
   * @param whr filter to apply in the records
   * @return a <code>Statement</code> instance
   * @see Statement#insert
   * @see Statement#update
   * @see Statement#delete
   * @see Statement#fields
   * @see Statement#values
   * @see Statement#set
   * @see Statement#where
   * @see Statement#execute
   */
  public Statement where(String[] whr) {
    whrFields = whr;
    return this;
  }


  /**
   * The values method indicates what are the values associated with
   * each fields that are specified in the method "field".
   *
   * @param vls the values to place in the fields
   * @return a <code>Statement</code> instance
   * @see Statement#insert
   * @see Statement#update
   * @see Statement#delete
   * @see Statement#fields
   * @see Statement#values
   * @see Statement#set
   * @see Statement#where
   * @see Statement#execute
   */
  public Statement values(String[] vls) {
    vlrFields = vls;
    return this;
  }


  /**
   * Returns a string containing the statement, formating the SQL
   * command so It can be visible in human form. Very useful during
   * the development, to confirm that the statement is right and will
   * bring the result that you need.
   * <p/>
   * <p/>
   * <h5>Fragment of code running the method toString</h5>
   * <pre>
   * Statement stmt = new Statement(conn);
   * stmt.insert("test");
   * stmt.fields(new String[]{"code","name"});
   * stmt.values(new String[]{"1","test"});
   * </pre>
   * <p/>
   * <p/>
   * <h5>The following content corresponds to the string printed
   * by the fragment of code above.<h5>
   * <pre>
   * insert into test(
   *   code, name)
   * values (
   *   1, test
   * )
   * </pre>
   */
  public String toString() {
    StringBuffer bf = new StringBuffer();
    String crlf = System.getProperty("line.separator");

    switch (mode) {
      // INSERT INTO Teste_Grupo_Tabela ( cod, nome ) VALUES ( 0, 'fulano' )
      case INSERT:
        bf.append("insert into ").append(tableName);
        if ((namFields != null) && (namFields.length > 0)) {
          bf.append("(").append(crlf);
          bf.append("  ").append(namFields[0]);
          for (int i = 1; i < namFields.length; i++)
            bf.append(", ").append(namFields[i]);
          bf.append(")").append(crlf);
        }
        bf.append("values (").append(crlf);

        // Gera os valores do insert
        if ((vlrFields != null) && (vlrFields.length > 0)) {
          bf.append("  ").append(vlrFields[0]);
          for (int i = 1; i < vlrFields.length; i++)
            bf.append(", ").append(vlrFields[i]);
        }

        bf.append(crlf).append(")");

        return bf.toString();

      // update Teste_Grupo_Tabela set codigo = 1 where codigo =1
      case UPDATE:
        bf.append("update ").append(tableName).append(" set");
        if ((namFields != null) && (namFields.length > 0)) {
          bf.append(crlf);
          bf.append("  ").append(namFields[0]);

          for (int i = 1; i < namFields.length; i++)
            bf.append(crlf).append(",  ").append(namFields[i]);

          bf.append(crlf);
        }

        // Gera o where
        if ((whrFields != null) && (whrFields.length > 0)) {
          bf.append("where").append(crlf);
          bf.append("  ").append(whrFields[0]);
          for (int i = 1; i < whrFields.length; i++)
            bf.append(" ").append(whrFields[i]);
        }

        bf.append(crlf);

        return bf.toString();

      // delete Teste_Grupo_Tabela where codigo = 0 and nome = 'fulano'
      case DELETE:
        bf.append("delete from ").append(tableName);

        // Gera o where
        if ((whrFields != null) && (whrFields.length > 0)) {
          bf.append(crlf);
          bf.append("where").append(crlf);
          bf.append("  ").append(whrFields[0]);
          for (int i = 1; i < whrFields.length; i++)
            bf.append(" ").append(whrFields[i]);
        }

        bf.append(crlf);

        return bf.toString();

      default:
        return "Unknown";

    }
  }


  //--------------------------------------------------------------------------
  // Main method
  //
  public static void main(String[] args) {
    Statement stmt;

    // Exemplo de insert
    stmt = new Statement(null);
    stmt.insert("teste")
        .fields(new String[]{"codigo", "nome"})
        .values(new String[]{"1", "Fulano"});
    System.out.println("\n\n// Exemplo de insert");
    System.out.println(stmt);
    System.out.println("Sintax : ");
    System.out.println("stmt");
    System.out.println("    .insert(\"teste\")");
    System.out.println("    .fields(new String[]{\"codigo\",\"nome\"})");
    System.out.println("    .values(new String[]{\"1\",\"Fulano\"});");
    System.out.println("if (stmt.execute()) ...");

    // Exemplo de update
    stmt = new Statement(null);
    stmt.update("teste")
        .set(new String[]{"nome='Beltrano'"})
        .where(new String[]{"codigo = 1"});
    System.out.println("\n\n// Exemplo de update");
    System.out.println(stmt);
    System.out.println("Sintax : ");
    System.out.println("stmt");
    System.out.println("    .update(\"teste\")");
    System.out.println("    .set(new String[]{\"nome='Beltrano'\"})");
    System.out.println("    .where(new String[]{\"codigo = 1\"});");
    System.out.println("if (stmt.execute()) ...");


  }
}
