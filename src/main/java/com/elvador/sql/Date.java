package com.elvador.sql;

/**
 * Data usada pelo pacote: um java.sql.Date que guarda tambem a hora,
 * criado com a data de hoje ou com os milissegundos informados.
 */
public class Date extends java.sql.Date
{
    /** Cria a data com o momento atual */
    public Date()
    {
        this(System.currentTimeMillis());
    }

    /** Cria a data dados os milissegundos desde 1970 */
    public Date(long date)
    {
        super(date);
    }
}
