package com.elvador.sql;

import java.util.ArrayList;

/**
 * Holds the field and value lists that belong to an INSERT command.
 */
public class SQLInsert extends SQLCmd
{
    /** Campos */
    private ArrayList fields = new ArrayList();

    /** Valores */
    private ArrayList values = new ArrayList();

    /** Cria um novo com com a string embutida.

        @param cmd string de comando SQL
        @throws SQLBadFormatException problema de sintaxe na expressao SQL
    */
    protected SQLInsert( String cmd ) throws SQLBadFormatException
    {
        // Construction only goes through SQLCmd.setCmd, which stores the text and clears the
        // parameters.
        super( cmd );
        setCmd( cmd );
    }

    /** Retornar todo sql
    */
    public String toString()
    {
        return "";
    }
}
