package com.elvador.sql;

import com.elvador.util.Tokenizer;

import java.util.ArrayList;

/** classe base SQLCmd

Representa um comando SQL, sobre o qual pode haver varios processamentos
descoberta de tabelas, parse, etc. utilizando um sistema independente
de conexao para permitir construcao de camadas antes de se conectar ao servidor
ou em outros contextos em que nenhuma conexao é suficiente.

 */
public class SQLCmd
{
    /** SQL sem tratamento */
    protected String cmd;

    /** Tokenizador do comando */
    protected Tokenizer tkn = new Tokenizer();

    /** Lista de parametros */
    protected ArrayList parameters = new ArrayList();

    /** Cria um novo com com a string embutida.

        @param cmd string de comando SQL
        @throws SQLBadFormatException problema de sintaxe na expressao SQL
    */
    protected SQLCmd( String cmd ) throws SQLBadFormatException
    {
        this.cmd = cmd;
    }

    /** assume comando sql
    */
    public void setCmd( String cmd ) throws SQLBadFormatException
    {
        this.cmd = cmd;
        tkn.setText( cmd );
        // The parameter list belongs to the previous text, so it is emptied whenever the command
        // changes.
        parameters.clear();
    }

    /** retornar comando sql
    */
    public String getCmd()
    {
        return cmd;
    }

    /** Retornar todo sql
    */
    public String toString()
    {
        return cmd;
    }

    /** Cria configurador de comandos SQL
     */
    public static SQLCmd getInstance( String cmd ) throws SQLBadFormatException
    {
        // Null and empty input are rejected before trimming. Whitespace-only input trims to "" and
        // falls through to the no-parser branch.
        if ( cmd == null || cmd.length() == 0 )
            throw new SQLBadFormatException( "Esperava por comando" );

        cmd = cmd.trim();

        // Dispatch looks only at the first six characters, ignoring case, after trimming. Any
        // other verb throws.
        if ( cmd.regionMatches( true, 0, "select", 0, 6 ) )
            return new SQLSelect( cmd );
        else if ( cmd.regionMatches( true, 0, "insert", 0, 6 ) )
            return new SQLInsert( cmd );
        else if ( cmd.regionMatches( true, 0, "update", 0, 6 ) )
            return new SQLUpdate( cmd );
        else
            throw new SQLBadFormatException( "Nao existe parser para " + cmd );
    }

    /** Retornar parametrizadores de consulta. @return parametros
     */
    public String[] getParameters()
    {
        // Each call returns a new array, so callers cannot alter the stored list through it.
        return (String[])parameters.toArray( new String[parameters.size()] );
    }
}
