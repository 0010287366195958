/*
 * Declares the name-based getters and setters of a record. DataRow extends it with index-based
 * ones, and TableRow resolves each name to a column index and then calls the matching index
 * method.
 */
package com.elvador.sql;

/**
 * Acesso aos valores de um registro pelo nome do campo.
 */
public interface DataRowNamed
{
    public void setObject(String name, Object value);
    public void setBoolean(String name, boolean value);
    public void setInt(String name, int value);
    /**
     * Two date overloads. TableRow turns any plain java.util.Date into the package Date before
     * storing it.
     */
    public void setDate(String name, Date value);
    public void setDate(String name, java.util.Date value);
    public void setDouble(String name, double value);
    public void setString(String name, String value);
    public void setNull(String name);

    public Object getObject(String name);
    public boolean getBoolean(String name);
    public int getInt(String name);
    public Date getDate(String name);
    public double getDouble(String name);
    public String getString(String name);

    public boolean isNull(String name);
    public boolean isModified(String name);
}
