package com.elvador.sql;

/** SQLException

Esta classe representa erro de formatacao de um comando SQL
por algum executor de SQLCmd

 */
public class SQLBadFormatException
        extends Exception
{
    /** Cria uma excecao SQLBadFormatException com a string de erro
        @param err String de erro de SQL
    */
    SQLBadFormatException( String err )
    {
        // The constructor is package-private, so only classes in com.elvador.sql create this
        // exception.
        super( err );
    }
}
