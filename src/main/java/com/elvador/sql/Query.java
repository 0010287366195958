package com.elvador.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.sql.Types;

/** Abstrai comandos SQL por meio de recursos como popular uma tabela automaticamente
 * seja com campos geraodos por um select, ou usando automaticamente um INSERT, UPDATE ou DELETE
 * para enviar as modificacoes efetuadas ao banco de dados.

Exemplo:
<pre><code>
    Query qr = new Query(conn);
    qr.select(new String[] { "crap_id", "cnc_id" }).from(new String[] { "crapsag" }).orderby(new String[] { "crap_id", "cnc_id" });
    qr.open();
    do
    {
      System.out.println("crap="+qr.getString(1)+" cnc="+qr.getString(2));
    }
    while(qr.next());
    qr.close();
</code></pre>
*<p>Exemplo usando clausula <b>where</b></p>
<pre><code>
 Query qr = new Query(conn);

     qr.select  ( new String[] { "sur_id", "sur_login", "sur_id" } ).
   from    ( new String[] { "subusers" } ).
   where   ( new String[] { "dlr_id = :cnc AND sur_pairing = :pair" } ).
   orderby ( new String[] { "sur_id", "dlr_id" } );

   qr.addParam("cnc").setDecimal(intCode);
   qr.addParam("pair").setDecimal("1");

   qr.open();

   try
   {
     do
    {
       String id = qr.getString("sur_id"); // Option lenta: usar o indice
       String s2 = qr.getString(1);        // Option - tambem lenta, mas menos do que a primeira
       String s1 = qr.getString(0);        // Option eficiente!
    }
    while(qr.next());
 }
 catch (Exception e ) {...}
</code></pre>
 */
public class Query extends Command implements DataRow
{
  /** Comando SQL */
  private String cmd;

  /** Campos (SELECT) */
  private String[] selFields;

  /** Campos (FROM) */
  private String[] tabFields;

  /** Campos (WHERE) */
  private String[] whrFields;

  /** Campos (ORDER BY) */
  private String[] ordFields;

  /** Campos (GROUP BY) */
  private String[] grpFields;

  /** Estado da consulta corrente */
  private boolean active;

  /** Statement para sql sem parametros */
  private java.sql.Statement stm;

  /** Statement para sql preparado */
  private PreparedStatement stp;

  /** QueryResult */
  private ResultSet qr;

  /** Se a consulta foi populada */
  private boolean offline;

  /** Indicador de final de arquivo */
  private boolean isEof;

  /** Identifica se chegou no inicio do arquivo */
  private boolean isBof;

  /** Linhas retornadas pela consulta ou da tabela */
  private Table table = new Table();
  /** Cria uma consulta associada a uma conexao

      @param owner conexao que sera usada pela consulta
  */
  public Query(Connection owner)
  {
    // A null command makes toString build the SQL from the clause arrays. A clause array that was
    // never set stays null and is left out of the SQL.
    super(owner);
    cmd = null;
  }


  /**  Abrir ou fechar a consulta conforme o estado pedido.
  */
  public void setActive(boolean active)
  {
    // Nothing happens when the state already matches, so an active query is not closed and
    // re-executed.
    if ( active == isActive() )
      return;

    if ( active )
      open();
    else
      close();
  }


  /** Ativar/desativar modo offline da consulta.
  */
  public void setOffline(boolean value)
  {
    // This flag routes every accessor to the in-memory table instead of the result set. It does
    // not load data itself; populate() fills the table and then sets the flag.
    offline = value;
  }


  /** Assumir coluna dado indice.

      @param  column indice da coluna iniciando em 1
      @param  value valor
  */
  public void setObject(int column, Object value)
  {
    // Offline, the write only changes the table copy. Online, it goes through the JDBC update
    // methods on the current row, which needs an updatable result set. Failures are logged and
    // never thrown.
    if ( offline )
    {
      table.setObject(column, value);
      return;
    }

    try
    {
      qr.updateObject(column, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado indice.

      @param  column indice da coluna iniciando em 1
      @param  value valor
  */
  public void setBoolean(int column, boolean value)
  {
    if ( offline )
    {
      table.setBoolean(column, value);
      return;
    }

    try
    {
      qr.updateBoolean(column, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado indice.

      @param  column indice da coluna iniciando em 1
      @param  value valor
  */
  public void setInt(int column, int value)
  {
    if ( offline )
    {
      table.setInt(column, value);
      return;
    }

    try
    {
      qr.updateInt(column, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado indice.

      @param  column indice da coluna iniciando em 1
      @param  value valor
  */
  public void setDate(int column, Date value)
  {
    if ( offline )
    {
      table.setDate(column, value);
      return;
    }

    try
    {
      qr.updateDate(column, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado indice.

      @param  column indice da coluna iniciando em 1
      @param  value valor
  */
  public void setDate(int column, java.util.Date value)
  {
    if ( offline )
    {
      table.setDate(column, value);
      return;
    }

    try
    {
      // Online, the value must be a java.sql.Date at runtime. Any other java.util.Date fails the
      // cast, and the error is only logged.
      qr.updateDate(column, (java.sql.Date)value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado indice.

      @param  column indice da coluna iniciando em 1
      @param  value valor
  */
  public void setDouble(int column, double value)
  {
    if ( offline )
    {
      table.setDouble(column, value);
      return;
    }

    try
    {
      qr.updateDouble(column, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado indice.

      @param  column indice da coluna iniciando em 1
      @param  value valor
  */
  public void setString(int column, String value)
  {
    if ( offline )
    {
      table.setString(column, value);
      return;
    }

    try
    {
      qr.updateString(column, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado nome.

      @param  name nome da coluna
      @param  value valor
  */
  public void setObject(String name, Object value)
  {
    if ( offline )
    {
      table.setObject(name, value);
      return;
    }

    try
    {
      qr.updateObject(name, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado nome.

      @param  name nome da coluna
      @param  value valor
  */
  public void setBoolean(String name, boolean value)
  {
    if ( offline )
    {
      table.setBoolean(name, value);
      return;
    }

    try
    {
      qr.updateBoolean(name, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado nome.

      @param  name nome da coluna
      @param  value valor
  */
  public void setInt(String name, int value)
  {
    if ( offline )
    {
      table.setInt(name, value);
      return;
    }

    try
    {
      qr.updateInt(name, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado nome.

      @param  name nome da coluna
      @param  value valor
  */
  public void setDate(String name, Date value)
  {
    if ( offline )
    {
      table.setDate(name, value);
      return;
    }

    try
    {
      qr.updateDate(name, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado nome.

      @param  name nome da coluna
      @param  value valor
  */
  public void setDate(String name, java.util.Date value)
  {
    if ( offline )
    {
      table.setDate(name, value);
      return;
    }

    try
    {
      qr.updateDate(name, (java.sql.Date)value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado nome.

      @param  name nome da coluna
      @param  value valor
  */
  public void setDouble(String name, double value)
  {
    if ( offline )
    {
      table.setDouble(name, value);
      return;
    }

    try
    {
      qr.updateDouble(name, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna dado nome.

      @param  name nome da coluna
      @param  value valor
  */
  public void setString(String name, String value)
  {
    if ( offline )
    {
      table.setString(name, value);
      return;
    }

    try
    {
      qr.updateString(name, value);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna nula.

      @param  column coluna
  */
  public void setNull(int column)
  {
    if ( offline )
    {
      table.setNull(column);
      return;
    }

    try
    {
      qr.updateNull(column);
    }
    catch (Exception e)
    {
      SysError.add(e);
    }
  }


  /** Assumir coluna nula.

      @param  name coluna
  */
  public void setNull(String name)
  {
    if (offline)
      table.setNull(name);
    else
      setNull(indexOfColumn(name));
  }


  /** Consulta numero de colunas definido.
   */
  public int getColumnCount()
  {
    // The count comes from the select list, not from the result set. It is 0 before select() is
    // called, or after command() fails to parse.
    if ( selFields == null )
      return 0;

    return selFields.length;
  }


  /** Retorna se a consulta esta ativa, ou seja, se o SQL ja foi aberto e ainda estah vivo. @return estah ativa ? */
  public boolean isActive()
  {
    return active;
  }


  /** Recuperar valor do campo chave de objeto usando indice da coluna.

      @param column indice da coluna base referenciado
  */
  public Object getObject(int column)
  {
    if (offline)
      return table.getObject(column);

    try
    {
      // JDBC columns start at 1. On any error the method logs and returns null.
      return qr.getObject(column);
    }

    catch (Exception e)
    {
      SysError.add(e);
    }

    return null;
  }


  /** Recuperar valor do campo chave de objeto usando nome da coluna.

      @param name nome da coluna
  */
  public Object getObject(String name)
  {
    if (offline)
      return table.getObject(name);

    try
    {
      return qr.getObject(name);
    }

    catch (Exception e)
    {
      SysError.add(e);
    }

    return null;
  }


  /** Recuperar valor do campo chave de objeto usando indice da coluna.

      @param column indice da coluna base referenciado
  */
  public int getInt(int column)
  {
    if (offline)
    {
      try
      {
        // Offline failures return 0 without logging, so a missing cell and a real zero look the
        // same.
        return table.getInt(column);
      }
      catch (Exception e)
      {
        return 0;
      }
    }

    // This catches an unopened query and the -1 that indexOfColumn returns for an unknown name.
    // Both are logged and give 0.
    if (qr == null || column < 1)
    {
      SysError.add("Query.getInt.2: Fora da faixa");
      return 0;
    }

    try
    {
      return qr.getInt(column);
    }
    catch (Exception e)
    {
      SysError.add("Query.getInt.3:"+e.toString());
      return 0;
    }
  }


  /** Recuperar valor do campo chave de objeto usando indice da coluna.

      @param column indice da coluna base referenciado
  */
  public String getString(int column)
  {
    if (offline)
    {
      try
      {
        return table.getString(column);
      }
      catch (Exception e)
      {
        return "";
      }
    }

    try
    {
      // A SQL NULL comes back as null. Only errors give "", after they are logged.
      return qr.getString(column);
    }
    catch (Exception e)
    {
      SysError.add("Query.getString:"+e.toString());
    }

    return "";
  }


  /** Recuperar valor do campo chave de objeto usando indice da coluna.

      @param column indice da coluna base referenciado
  */
  public double getDouble(int column)
  {
    if (offline)
    {
      try
      {
        return table.getDouble(column);
      }
      catch (Exception e)
      {
        return 0;
      }
    }

    try
    {
      return qr.getDouble(column);
    }
    catch (Exception e)
    {
      SysError.add("Query.getDouble:"+e.toString());
    }

    return 0;
  }


  /** Recuperar valor do campo chave de objeto usando indice da coluna.

      @param column indice da coluna base referenciado
  */
  public boolean getBoolean(int column)
  {
    if (offline)
    {
      try
      {
        return table.getBoolean(column);
      }
      catch (Exception e)
      {
        return false;
      }
    }

    try
    {
      return qr.getBoolean(column);
    }
    catch (Exception e)
    {
      SysError.add("Query.getBoolean:"+e.toString());
    }

    return false;
  }


  /** Recuperar valor do campo chave de objeto usando indice da coluna.

      @param column indice da coluna base referenciado
  */
  public Date getDate(int column)
  {
    if (offline)
    {
      try
      {
        return table.getDate(column);
      }
      catch (Exception e)
      {
        return null;
      }
    }

    try
    {
      // The value is read as a Timestamp so the time of day is kept. It is then rebuilt as the
      // package Date from epoch milliseconds, and SQL NULL stays null.
      Timestamp dt = qr.getTimestamp(column);

      if (dt==null)
        return null;

      return new Date(dt.getTime());
    }
    catch (Exception e)
    {
      SysError.add("Query.getDate:"+e.toString());
    }

    return null;
  }


  /** Recuperar valor do campo chave de objeto usando nome da coluna.

      @param columnName nome do campo
  */
  public int getInt(String columnName)
  {
    // Names are matched against the select list as written, not against result set labels. An
    // unknown name becomes index -1, so getInt logs it and returns 0.
    return getInt(indexOfColumn(columnName));
  }


  /** Recuperar valor do campo chave de objeto usando nome da coluna.

      @param columnName nome do campo
  */
  public String getString(String columnName)
  {
    return getString(indexOfColumn(columnName));
  }


  /** Recuperar valor do campo chave de objeto usando nome da coluna.

      @param columnName nome do campo
  */
  public double getDouble(String columnName)
  {
    return getDouble(indexOfColumn(columnName));
  }


  /** Recuperar valor do campo chave de objeto usando nome da coluna.

      @param columnName nome do campo
  */
  public boolean getBoolean(String columnName)
  {
    return getBoolean(indexOfColumn(columnName));
  }


  /** Recuperar valor do campo chave de objeto usando nome da coluna.

      @param columnName nome do campo
  */
  public Date getDate(String columnName)
  {
    return getDate(indexOfColumn(columnName));
  }


  /** Recuperar nomes de colunas registrados.
  */
  public String[] getColumnNames()
  {
    if (offline)
      return table.getColumnNames();
    else
    {
      try
      {
        // Metadata columns are 1-based, hence i + 1. If no result set is open, the exception is
        // logged and an empty array is returned.
        ResultSetMetaData md = qr.getMetaData();

        String[] fds = new String[md.getColumnCount()];

        for ( int i = 0; i < fds.length; i++ )
          fds[i] = md.getColumnName(i + 1); // Aqui usa o Jdbc

        return fds;
      }
      catch (Exception e)
      {
        SysError.add(e);
      }
    }

    return new String[0];
  }


  /** Recuperar tipos de colunas registrados. @return tipos de colunas registradas
  */
  public int[] getColumnTypes()
  {
    if ( offline )
      return table.getColumnTypes();

    // Online, column types are only available while the result set is open.
    if ( !isActive() )
      return new int[0];

    try
    {
      ResultSetMetaData md = qr.getMetaData();

      int[] fds = new int[md.getColumnCount()];

      for ( int i = 0; i < fds.length; i++ )
        fds[i] = md.getColumnType(i + 1); // Aqui usa o Jdbc

      return fds;
    }
    catch (Exception e)
    {
      SysError.add(e);
    }

    return new int[0];
  }


  /** Recuperar metadados. @return metadados ResultSetMetaData */
  public ResultSetMetaData getMetaData()
  {
    if ( offline )
      return null;
    try
    {
      return qr.getMetaData();
    }
    catch (Exception e)
    {
      SysError.add(e);
    }

    return null;
  }


  /** Se a clausura foi efetuada por populate(). @return estah off-line ?
  */
  public boolean isOffline()
  {
    return offline;
  }


  /** Identificar se a tabela foi populada com dados pegos em uma consulta anterior.

      @return se utilizou o metodo populate().
  */
  public boolean isPopulated()
  {
    return offline;
  }


  /** Se o dado efetivo no db eh nulo. @return esta nulo ? */
  public boolean isNull(int column)
  {
    try
    {
      // Online, asks the open result set for the current row. Offline, a missing row or column
      // counts as null.
      if ( !offline )
        return qr.getObject(column) == null;

      return table.isNull(column);
    }
    catch (Exception e)
    {
      // se qualquer coluna ou linha nao existe, devolve que esta nula
      return true;
    }
  }


  /** Se o dado efetivo no db eh nulo. @return esta nulo ? */
  public boolean isNull(String name)
  {
    try
    {
      if ( !offline )
        return qr.getObject(indexOfColumn(name)) == null;

      return table.isNull(name);
    }
    catch (Exception e)
    {
      return true;
    }
  }


  /** Recupera estado de modificacao no db.
  */
  public boolean isModified()
  {
    // Only the offline table tracks changes. Online, this is always false.
    if ( offline )
      return table.isModified();

    return false;
  }


  /** Recupera estado de modificacao no db na coluna.
  */
  public boolean isModified(int column)
  {
    if ( offline )
      return table.isModified(column);

    return false;
  }


  /** Recupera estado de modificacao no db na coluna.
  */
  public boolean isModified(String name)
  {
    if ( offline )
      return table.isModified(name);

    return false;
  }


  /** Recupera o tipo base da coluna.
  */
  public int getType(String name)
  {
    return getType(indexOfColumn(name));
  }


  /** Recupera o tipo base da coluna.
  */
  public int getType(int column)
  {
    if ( offline )
      return table.getType(column);

    if (isActive())
    {
      try
      {
        // The JDBC type code is converted through Table.mapType, the same mapping the offline
        // table reports.
        return Table.mapType(qr.getMetaData().getColumnType(column));
      }
      catch (Exception e)
      {
        SysError.add("Query.getType.1" + e.getMessage());
      }
    }

    return Types.OTHER;
  }


  /** Retorna a tabela com os dados populados. @return o conjunto de dados estaticos, ou null se a consulta nao estiver off-line
 */
  public Table getTable()
  {
    // Online there is no table to return, so the call is logged and yields null.
    if ( offline )
      return table;

    SysError.add( "Query.getTable.1: Tabela nao esta dispon\u00edvel para uso" );

    return null;
  }


  /** Define como um comando explicito, e comeca a explodir em instrucoes SQL (select - from - where etc).

      @param cmd pure SQL string
  */
  public void command(String cmd)
  {
    // The raw text stays in cmd, and toString returns it verbatim until any clause setter clears
    // it. Parsing only fills the clause arrays, for getColumnCount and indexOfColumn.
    this.cmd = cmd;

    // Fazer um strip no comando
    stripQuery();
  }


  /** Define campos (select). @param fields  */
  public Query select(String[] fields)
  {
    // A null argument becomes an empty array, so concat skips the clause. Clearing cmd makes
    // toString rebuild the SQL and drops any raw command.
    if ( fields == null )
      selFields = new String[0];
    else
      selFields = fields;

    cmd = null;
    return this;
  }


  /** Define clausula (from). @param tables */
  public Query from(String[] tables)
  {
    if ( tables == null )
      tabFields = new String[0];
    else
      tabFields = tables;

    cmd = null;
    return this;
  }


  /** Define clausula (where). @param fields */
  public Query where(String[] fields)
  {
    if ( fields == null )
      whrFields = new String[0];
    else
      whrFields = fields;

    cmd = null;
    return this;
  }


  /** Define clausula (group by).  @param fields */
  public Query groupby(String[] fields)
  {
    if ( fields == null )
      grpFields = new String[0];
    else
      grpFields = fields;

    cmd = null;
    return this;
  }


  /** Define clausula (order by). @param fields */
  public Query orderby(String[] fields)
  {
    if ( fields == null )
      ordFields = new String[0];
    else
      ordFields = fields;

    cmd = null;
    return this;
  }


  /** Retorna comando SQL. */
  public String toString()
  {
    // A raw command wins. Otherwise clauses come out in fixed SQL order, e.g. select {"a","b"} and
    // from {"t"} give "Select\n\ta, b\nFrom\n\tt". Where items are joined by a space so each entry
    // can carry its own AND/OR.
    if (cmd != null)
      return cmd;

    StringBuffer bf = new StringBuffer();

    concat(bf, "Select", selFields, ", ");
    concat(bf, "From", tabFields, ", ");
    concat(bf, "Where", whrFields, " ");
    concat(bf, "Group By", grpFields, ", ");
    concat(bf, "Order By", ordFields, ", ");
    return bf.toString();
  }

  /** Abrir e posicionar no primeiro registro.
  */
  public boolean open()
  {
    // This moves to the first row, so an empty result leaves eof() true immediately.
    return open(true);
  }


  /** Abrir e posicionar no primeiro registro.

      @param mode  mover para o primeiro registro ?
  */
  public boolean open(boolean mode)
  {
    // Verificar se jah abriu
    if ( isActive() )
      close();

    try
    {
      // A closed connection makes open return false without logging anything.
      if ( owner.isClosed() )
        return false;

      // Pegar SQL
      String cmd = toString();

      // Verificar se nao ha comando
      if ( cmd.trim().length() == 0 )
        return false;

      // Verificar se a expressao SQL tem parametros
      if ( isParametred() )
      {

        // Preparar comando
        stp      = owner.prepareStatement(cmd);

        // Assumir valor dos parametros
        for ( int ct = 0; ct < getParamCount(); ct++ )
        {
          // Parameters are bound in order at JDBC positions starting at 1. A null entry is
          // skipped, leaving its placeholder unbound.
          DataParam p = prmFields[ct];

          if ( p != null )
            p.setParam(stp, ct + 1);
        }


        qr   = stp.executeQuery();
      }
      else
      {

        // Comando simples
        stp = null;
        // stp is nulled so close() only releases the statement actually used.
        stm = owner.createStatement();
        qr = stm.executeQuery(cmd);
      }

      // Assumir como inicio do arquivo
      isBof = true;

      // Pegar o primeiro registro, e se possivel caso
      if ( mode )
        isEof = !qr.next();
      else
        isEof = false;

      // Nao estah populada
      offline = false;

      // Limpar pool de dados anteriores
      table.clear();
    }

    catch (Exception e)
    {
      // active is still false here, because close() ran first when the query was already active.
      SysError.add("Query.open:" + e.toString());
      SysError.add(e);
      // Releases the statement of the failed open.
      close();
      return false;
    }

    // Agora estah ativo
    active = true;

    return true;
  }


  /** Fechar cursor do banco de dados.
  */
  public void close()
  {
    try
    {
      // Hora de fechar
      if (qr != null)
      {
        // Each handle is nulled after closing, so a second close() does nothing. When offline, the
        // table is kept, which is how populated rows outlive the cursor.
        qr.close();
        qr = null;
      }

      if (stp != null)
      {
        stp.close();
        stp = null;
      }

      if (stm != null)
      {
        stm.close();
        stm = null;
      }

      // Limpar colunas e linhas
      if ( !offline )
        table.clear();

      // Nao estah ativo
      active = false;
    }
    catch (Exception e)
    {
      SysError.add("Query.close:" + e.toString());
    }
  }


  /** Identifica se chegou no inicio do arquivo.

      @return  esta no inicio ?
  */
  public boolean bof()
  {
    if (offline)
      return table.bof();

    try
    {
      // Online, these flags are only kept by open, next, prior, first and last.
      return isBof;
    }
    catch (Exception e)
    {}

    return true;
  }


  /** Identifica se alcancou o final do arquivo. @return esta no final ? */
  public boolean eof()
  {
    if (offline)
      return table.eof();

    try
    {
      return isEof;
    }
    catch (Exception e)
    {}

    return true;
  }


  /** Posiciona no proximo registro devolvendo verdadeiro se nao alcancou o final ou falso caso contrario. @return estah no final ?  */
  public boolean next()
  {
    if (offline)
      return table.next();

    if (qr != null)
    {
      try
      {
        // Nao estah no final
        isBof = false;
        // isEof turns true as soon as the cursor passes the last row, so the do/while loops in the
        // class comment stop after reading it.
        isEof = !qr.next();

        // Avisar ao chamador como foi a operacao
        return !isEof;
      }
      catch (Exception e)
      {
        SysError.add("Query.next:" + e.toString());
      }
    }

    // End of file
    return false;
  }


  /** Posiciona no registro anterior.

      @return estah no inicio ?
  */
  public boolean prior()
  {
    if (offline)
      return table.prior();

    try
    {
      isEof = false;
      // previous() needs a scrollable result set. On a forward-only one the exception is logged
      // and false is returned.
      isBof = !qr.previous();
      return !isBof;
    }
    catch (Exception e)
    {
      SysError.add("Query.prior:" + e.toString());
      return false;
    }
  }

  /* Posiciona no primeiro registro.

    @return estah no inicio ?
 */
  public boolean first()
  {
    if ( offline )
      return table.first();

    try
    {
      isEof = !qr.first();
      // After first(), bof() reports true while the cursor is on a row.
      isBof = true;
      return !isEof;
    }
    catch (Exception e)
    {
      SysError.add( "Query.first:" + e.toString() );
    }

    return false;
  }

  /** Posiciona no ultimo registro.

      @return estah no final ?
  */
  public boolean last()
  {
    if ( offline )
      return table.last();

    try
    {
      qr.last();
      isBof = false;
      // After last(), eof() reports true while the cursor is on the last row.
      isEof = true;
      return true;
    }
    catch (Exception e)
    {
      SysError.add( "Query.last:" + e.toString() );
    }

    return false;
  }


  /** Devolve indice da coluna dado nome. @param columnName nome da coluna ( FIELD-LIST-ITEM )
      @return indice da coluna */
  public int indexOfColumn(String columnName)
  {
    if ( offline )
      return table.indexOfColumn(columnName);

    if (selFields != null)
    {
      for (int i = 0; i < selFields.length; i++)
      {
        // The match is case-insensitive and the result is 1-based, ready for the JDBC getters. -1
        // means no select list or no match.
        if (selFields[i].equalsIgnoreCase(columnName))
          return (i + 1);
      }

      // Nao existe coluna
      return -1;
    }

    return -1;
  }


  /** Popula tabela com registros da consulta, abrindo-a se necessario.

      @return se a tabela foi populada.
  */
  public boolean populate()
  {
    if ( !isActive() )
    {
      // If the query is already active, population continues from the current cursor position
      // instead of reopening.
      if ( !open() )
        return false;
    }

    // table.populate reads through this query's online accessors, so offline must stay false until
    // it finishes. Setting it before close() is what stops close() from clearing the new rows.
    try
    {
      // Popular tabela
      table.populate(this);

      // Esta offline
      offline = true;

      // Fechar consulta
      close();
    }
    catch (Exception e)
    {
      SysError.add(e);
      return false;
    }

    return true;
  }


  /** Calcular numero de linhas da consulta ou se populada anteriormente, as linhas definidas. @return numero de linhas  */
  public int rowCount()
  {
    if ( offline )
      return table.rowCount();

    // An open cursor cannot report its size, so 0 is returned. When closed, -1 means populate() is
    // needed first.
    if ( isActive() )
      return 0;

    // Tem que usar populate para saber as linhas
    return -1;
  }


  /* Limpar memoria tampao. */
  public void clearRows()
  {
    table.clearRows();
  }


  /** Limpar colunas @see #clearRows() */
  public void clearColumns()
  {
    table.clearColumns();
  }


  /** Comparar ponto de dados corrente com outros dados. @param sourceCol coluna de origem @param row linha de comparacao @param destCol linha de destino @return {-1, 0, 1}
   */
  public int compareTo(int sourceCol, DataRow row, int destCol)
  {
    if ( offline )
      return table.compareTo(sourceCol, row, destCol);

    // Comparison is only supported offline; online it always returns 0.
    return 0;
  }


  /** Identifica o numero de colunas retornado pela consulta. @return numero de colunas  */
  public int colCount()
  {
    if ( offline )
      return table.colCount();

    if (isActive())
    {
      try
      {
        // So funciona se ainda estiver aberta
        return qr.getMetaData().getColumnCount();
      }
      catch (Exception e)
      {
        // Metadata only exists while the result set is open. Otherwise the count is 0.
        SysError.add("Query.colCount.1" + e.getMessage());
      }
    }

    // Retorno padrao
    return 0;
  }


  /** Faz um stip na clausula SQL sem considerar parametros. Por exemplo comando:
  <p>select status, data_status from jobs where id=4301 <p>
  fica:
  <p>selFields = "status", "data_status"
  <p>tabFields = "jobs"
  <p>whrFields = "id=4301"
  <p>grpFields = [vazio]
  <p>ordFields = [vazio]
  */
  protected void stripQuery()
  {
    StripSelect strip = new StripSelect(cmd);
    // If parsing fails, all clause arrays become null, but cmd is kept, so toString and open still
    // use the raw text.
    if (strip.isOk())
    {
      selFields = strip.getFields();
      tabFields = strip.getFrom();
      whrFields = strip.getWhere();
      grpFields = strip.getGroupBy();
      ordFields = strip.getOrderBy();
    }
    else
    {
      selFields = tabFields = whrFields = grpFields = ordFields = null;
    }
  }


  /** Fecha a consulta e limpa a tabela na coleta. */
  protected void finalize()
  {
    // Verificar se estah ligado
    if (isActive())
      close();

    // Eliminar tabela
    table.clear();
  }


  /** Concatenar informacoes de estrutuar SQL em uma mesma variavel.

      @param bf variavel alvo de retorno
      @param name nome do campo identificador
      @param fds informacoes a serem acopladas
      @param sep o que coloca entre item
  */
  private void concat(StringBuffer bf, String name, String[] fds, String sep)
  {
    // Null or empty clauses add nothing, not even a newline.
    if (fds == null || fds.length == 0)
      return;

    // Quebrar linha
    if (bf.length() > 0)
      bf.append("\n");

    // The first item has no separator in front; each later one is preceded by sep.
    bf.append(name).append("\n\t").append(fds[0]);

    for (int ct = 1; ct < fds.length; ct++)
      bf.append(sep).append(fds[ct]);
  }


  /** Metodo de entrada de execucao de uso geral. @param args */
  public static void main(String[] args)
  {
    System.out.println("oi");
    Connection conn = null;

    try
    {
      Class.forName("org.gjt.mm.mysql.Driver").newInstance();
      conn = DriverManager.getConnection(System.getProperty("query.url", "jdbc:mysql://203.0.113.10/exampledb?autoReconnect=true"), "root", "PASSWORD");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    Query qr = new Query(conn);

    // The "strip" argument exercises command() parsing; otherwise the builder path is used. Only
    // the SQL text is printed, and nothing is executed.
    if (args.length > 0 && args[0].equals("strip"))
    {
      qr.command("select status, data_status from jobs where id=4301");
    }
    else
    {
      qr.
          select(new String[]
          {
          "status", "data_status"}).
          from(new String[]
          {
          "jobs"}).
          where(new String[]
          {
          "id = 4301"});
    }

    System.out.println("entrei");
    System.out.println(qr);
  }


  /** Adaptar uma string brutal a ser um valor escrito entre aspas. @param cmd
   */
  public static String str(String cmd)
  {
    // Each double quote gets a backslash and then the whole text is quoted, e.g. ab"c becomes
    // "ab\"c". The inner ps++ skips past the inserted backslash, so a quote is never escaped
    // twice.
    StringBuffer bf = new StringBuffer(cmd);

    // Colocar barras invertidas nas posicoes de aspas
    for (int ps = 0; (ps = bf.toString().indexOf('\"', ps)) >= 0; ps++)
      bf.insert(ps++, '\\');

    // Colocar aspas nas adjacencias
    bf.insert(0, '\"');
    bf.append('\"');
    return bf.toString();
  }


  /** Clonar lista de strings
   */
  private String[] cloneStrings(String[] lst)
  {
    // Null stays null. Otherwise both the array and each string are new instances, so the clone
    // does not share the arrays.
    if (lst == null)
      return null;

    String ret[] = new String[lst.length];
    for (int i = 0; i < lst.length; i++)
      ret[i] = new String(lst[i]);
    return ret;
  }


  /** Clonar consulta. @return clone */
  public Object clone()
  {
    Query qr = (Query)super.clone();
    // Clonar propriedades privadas
    qr.cmd = cmd == null ? null : new String(cmd);
    // The clause arrays are copied so builder calls on one query leave the other unchanged.
    qr.selFields = cloneStrings(selFields);
    qr.tabFields = cloneStrings(tabFields);
    qr.whrFields = cloneStrings(whrFields);
    qr.ordFields = cloneStrings(ordFields);
    qr.grpFields = cloneStrings(grpFields);

    // An offline clone gets its own copy of the table, so moving or editing one does not affect
    // the other.
    if (offline && table != null)
    {
      // Esta no modo off-line
      qr.offline = true;

      // Objeto de tabulacao
      qr.table = (Table)table.clone();
    }

    // Retornar objeto criado
    return qr;
  }
}
