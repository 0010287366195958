package com.elvador.sql;

import com.elvador.util.Formatos;

/**
 * Uma linha de um Table: um valor e um indicador de modificacao para cada coluna
 * da tabela, inclusive as criadas depois da linha. As colunas iniciam em 1.
 */
class TableRow implements DataRow
{
    /** Tabela dona da linha */
    protected Table owner;

    /** Valores dos campos */
    private Object[] values;

    /** Campos modificados */
    private boolean[] modified;

    /**
     * Cria uma linha com os valores dados, ou vazia se data for null
     */
    public TableRow(Table owner, Object[] data)
    {
        this.owner = owner;
        values = data == null ? new Object[0] : (Object[])data.clone();
        modified = new boolean[values.length];
    }

    /**
     * Posicao do campo no vetor, criando as celulas das colunas novas da tabela
     */
    private int cell(int column)
    {
        if (owner != null && values.length < owner.colCount())
        {
            Object[] v = new Object[owner.colCount()];
            boolean[] m = new boolean[v.length];
            System.arraycopy(values, 0, v, 0, values.length);
            System.arraycopy(modified, 0, m, 0, modified.length);
            values = v;
            modified = m;
        }
        return column - 1;
    }

    /** Indice da coluna dado o nome */
    private int col(String name)
    {
        return owner.indexOfColumn(name);
    }

    /**
     * Atribui o valor e marca o campo como modificado se o valor mudou
     */
    public void setObject(int column, Object value)
    {
        int i = cell(column);
        if (value instanceof java.util.Date && !(value instanceof Date))
            value = new Date(((java.util.Date)value).getTime());
        if (value == null ? values[i] == null : value.equals(values[i]))
            return;
        values[i] = value;
        modified[i] = true;
    }

    public void setBoolean(int column, boolean value)
    {
        setObject(column, new Boolean(value));
    }

    public void setInt(int column, int value)
    {
        setObject(column, new Integer(value));
    }

    public void setDate(int column, Date value)
    {
        setObject(column, value);
    }

    public void setDate(int column, java.util.Date value)
    {
        setObject(column, value);
    }

    public void setDouble(int column, double value)
    {
        setObject(column, new Double(value));
    }

    public void setString(int column, String value)
    {
        setObject(column, value);
    }

    public void setNull(int column)
    {
        setObject(column, null);
    }

    public Object getObject(int column)
    {
        int i = cell(column);
        return values[i];
    }

    public boolean getBoolean(int column)
    {
        Object obj = getObject(column);
        if (obj instanceof Boolean) return ((Boolean)obj).booleanValue();
        if (obj instanceof Number) return ((Number)obj).intValue() != 0;
        if (obj instanceof String) return ((String)obj).equalsIgnoreCase("true") || ((String)obj).equalsIgnoreCase("T");
        return false;
    }

    public int getInt(int column)
    {
        Object obj = getObject(column);
        if (obj instanceof Number) return ((Number)obj).intValue();
        if (obj instanceof String)
        {
            try
            {
                return Integer.parseInt((String)obj);
            }
            catch (Exception e)
            {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Um campo nulo devolve null; um texto que nao e data devolve a data de hoje
     */
    public Date getDate(int column)
    {
        Object obj = getObject(column);
        if (obj == null) return null;
        if (obj instanceof Date) return (Date)obj;
        if (obj instanceof Number) return new Date(((Number)obj).longValue());
        if (obj instanceof String)
        {
            java.util.Date dt = Formatos.parseStringToDate((String)obj);
            if (dt != null) return new Date(dt.getTime());
        }
        return new Date();
    }

    public double getDouble(int column)
    {
        Object obj = getObject(column);
        if (obj instanceof Number) return ((Number)obj).doubleValue();
        if (obj instanceof String)
        {
            try
            {
                return Double.parseDouble((String)obj);
            }
            catch (Exception e)
            {
                return 0.0;
            }
        }
        return 0.0;
    }

    public String getString(int column)
    {
        Object obj = getObject(column);
        return obj == null ? null : obj.toString();
    }

    public boolean isNull(int column)
    {
        return getObject(column) == null;
    }

    public boolean isModified(int column)
    {
        int i = cell(column);
        return modified[i];
    }

    public boolean isModified()
    {
        for (int i = 0; i < modified.length; i++)
            if (modified[i])
                return true;
        return false;
    }

    public void setObject(String name, Object value)
    {
        setObject(col(name), value);
    }

    public void setBoolean(String name, boolean value)
    {
        setBoolean(col(name), value);
    }

    public void setInt(String name, int value)
    {
        setInt(col(name), value);
    }

    public void setDate(String name, Date value)
    {
        setDate(col(name), value);
    }

    public void setDate(String name, java.util.Date value)
    {
        setDate(col(name), value);
    }

    public void setDouble(String name, double value)
    {
        setDouble(col(name), value);
    }

    public void setString(String name, String value)
    {
        setString(col(name), value);
    }

    public void setNull(String name)
    {
        setNull(col(name));
    }

    public Object getObject(String name)
    {
        return getObject(col(name));
    }

    public boolean getBoolean(String name)
    {
        return getBoolean(col(name));
    }

    public int getInt(String name)
    {
        return getInt(col(name));
    }

    public Date getDate(String name)
    {
        return getDate(col(name));
    }

    public double getDouble(String name)
    {
        return getDouble(col(name));
    }

    public String getString(String name)
    {
        return getString(col(name));
    }

    public boolean isNull(String name)
    {
        return isNull(col(name));
    }

    public boolean isModified(String name)
    {
        return isModified(col(name));
    }

    /**
     * Compara o campo sourceCol desta linha com o campo destCol de row; nulos vem antes.
     * Numeros e datas comparam pelo valor, o resto pelo texto.
     *
     * @return {-1, 0, 1}
     */
    public int compareTo(int sourceCol, DataRow row, int destCol)
    {
        Object a = getObject(sourceCol);
        Object b = row.getObject(destCol);
        int c;

        if (a == null || b == null)
            c = (a == null ? 0 : 1) - (b == null ? 0 : 1);
        else if (a instanceof Number && b instanceof Number)
            c = Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
        else if (a instanceof java.util.Date && b instanceof java.util.Date)
            c = ((java.util.Date)a).compareTo((java.util.Date)b);
        else
            c = a.toString().compareTo(b.toString());

        return c < 0 ? -1 : (c > 0 ? 1 : 0);
    }

    /** Desliga a linha da tabela */
    public void destroy()
    {
        owner = null;
        values = new Object[0];
        modified = new boolean[0];
    }

    /** Copia os valores e os indicadores de modificacao; a dona e a mesma */
    public Object clone()
    {
        TableRow row = new TableRow(owner, values);
        row.modified = (boolean[])modified.clone();
        return row;
    }
}
