package com.elvador.sql;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Parametro de um comando SQL, ligado pela posicao do seu '?'.
 */
public class DataParam
{
    /** Nome do parametro */
    private String name;

    /** Valor do parametro */
    private BigDecimal value;

    /** Cria um parametro sem valor */
    public DataParam(String name)
    {
        this.name = name;
    }

    /** Assumir valor decimal */
    public void setDecimal(int value)
    {
        this.value = BigDecimal.valueOf(value);
    }

    /** Assumir valor decimal escrito em texto */
    public void setDecimal(String value)
    {
        this.value = new BigDecimal(value);
    }

    /** Ligar o valor ao comando na posicao dada (iniciando em 1) */
    public void setParam(PreparedStatement stp, int position) throws SQLException
    {
        stp.setBigDecimal(position, value);
    }
}
