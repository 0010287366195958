package com.elvador.sql;

import java.sql.Connection;

/**
 * Base dos comandos SQL (Query e Statement): a conexao e os parametros,
 * ligados na ordem em que foram criados.
 */
public class Command implements Cloneable
{
    /** Conexao usada pelo comando */
    protected Connection owner;

    /** Parametros do comando */
    protected DataParam[] prmFields = new DataParam[0];

    /** Cria um comando associado a uma conexao */
    public Command(Connection owner)
    {
        this.owner = owner;
    }

    /** Numero de parametros */
    public int getParamCount()
    {
        return prmFields.length;
    }

    /** Se o comando tem parametros */
    public boolean isParametred()
    {
        return prmFields.length > 0;
    }

    /** Cria o proximo parametro do comando. @param name nome do parametro @return o parametro */
    public DataParam addParam(String name)
    {
        DataParam[] prm = new DataParam[prmFields.length + 1];
        System.arraycopy(prmFields, 0, prm, 0, prmFields.length);
        prm[prmFields.length] = new DataParam(name);
        prmFields = prm;
        return prm[prm.length - 1];
    }

    /** Clonar comando; a lista de parametros eh copiada */
    public Object clone()
    {
        try
        {
            Command cmd = (Command)super.clone();
            cmd.prmFields = (DataParam[])prmFields.clone();
            return cmd;
        }
        catch (CloneNotSupportedException e)
        {
            SysError.add(e);
            return null;
        }
    }
}
