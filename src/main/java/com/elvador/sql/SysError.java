package com.elvador.sql;

import java.util.Vector;

/**
 * Registro dos erros de todas as classes, na ordem em que ocorreram.
 */
public class SysError
{
    /** Erros registrados */
    private static Vector erros = new Vector();

    /** Registra uma mensagem de erro */
    public static void add(String err)
    {
        erros.add(err);
    }

    /** Registra uma excecao */
    public static void add(Throwable e)
    {
        erros.add(e.toString());
    }

    /** Mostra os erros registrados */
    public static void showErrors()
    {
        for (int i = 0; i < erros.size(); i++)
            System.out.println(erros.get(i));
    }
}
