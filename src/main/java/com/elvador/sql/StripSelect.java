package com.elvador.sql;

import java.util.ArrayList;

/**
 * Separa um select em campos, tabelas, filtros, grupos e ordem, por meio de SQLSelect.
 */
public class StripSelect
{
    /** Select analisado, ou null se o comando nao foi aceito */
    private SQLSelect select;

    public StripSelect(String cmd)
    {
        try
        {
            select = new SQLSelect(cmd);
        }
        catch (SQLBadFormatException e)
        {
            select = null;
        }
    }

    /** Se o comando foi aceito */
    public boolean isOk()
    {
        return select != null;
    }

    public String[] getFields()
    {
        return strings(select.fields);
    }

    public String[] getFrom()
    {
        return strings(select.from);
    }

    public String[] getWhere()
    {
        return strings(select.where);
    }

    public String[] getGroupBy()
    {
        return strings(select.groupby);
    }

    public String[] getOrderBy()
    {
        return strings(select.orderby);
    }

    private static String[] strings(ArrayList lst)
    {
        return (String[])lst.toArray(new String[lst.size()]);
    }
}
