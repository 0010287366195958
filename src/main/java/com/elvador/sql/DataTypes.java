package com.elvador.sql;

import java.sql.Types;

/**
 * Tipos de dados do Table e o mapeamento dos tipos JDBC para eles.
 */
public class DataTypes
{
    /** Pares {tipo JDBC, tipo do Table} */
    public static final int[][] MAP_TYPES =
    {
        {Types.BIT, Types.BIT},
        {Types.BOOLEAN, Types.BIT},
        {Types.TINYINT, Types.INTEGER},
        {Types.SMALLINT, Types.INTEGER},
        {Types.INTEGER, Types.INTEGER},
        {Types.BIGINT, Types.INTEGER},
        {Types.REAL, Types.DOUBLE},
        {Types.FLOAT, Types.DOUBLE},
        {Types.DOUBLE, Types.DOUBLE},
        {Types.DECIMAL, Types.DOUBLE},
        {Types.NUMERIC, Types.DOUBLE},
        {Types.DATE, Types.DATE},
        {Types.TIME, Types.DATE},
        {Types.TIMESTAMP, Types.DATE},
        {Types.CHAR, Types.VARCHAR},
        {Types.VARCHAR, Types.VARCHAR},
        {Types.LONGVARCHAR, Types.VARCHAR}
    };
}
