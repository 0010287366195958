package com.elvador.sql;

/**
 * Acesso aos valores de um registro pelo nome ou pelo indice do campo (iniciando em 1).
 */
public interface DataRow extends DataRowNamed
{
    public void setObject(int column, Object value);
    public void setBoolean(int column, boolean value);
    public void setInt(int column, int value);
    public void setDate(int column, Date value);
    public void setDate(int column, java.util.Date value);
    public void setDouble(int column, double value);
    public void setString(int column, String value);
    public void setNull(int column);

    public Object getObject(int column);
    public boolean getBoolean(int column);
    public int getInt(int column);
    public Date getDate(int column);
    public double getDouble(int column);
    public String getString(int column);

    public boolean isNull(int column);
    public boolean isModified(int column);

    /** Se algum campo foi modificado */
    public boolean isModified();

    /** Compara o campo sourceCol com o campo destCol de row. @return {-1, 0, 1} */
    public int compareTo(int sourceCol, DataRow row, int destCol);
}
