package com.elvador;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;

/** Apoio aos testes: saida de um programa e conexao ao MariaDB local. */
public class Apoio {
    public interface Programa {
        void executa() throws Exception;
    }

    /** Executa o programa e devolve o que ele escreveu, com quebras de linha \n */
    public static String saida(Programa p) throws Exception {
        PrintStream antes = System.out;
        ByteArrayOutputStream bf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bf, true, "UTF-8"));
        try {
            p.executa();
        } finally {
            System.setOut(antes);
        }
        return bf.toString("UTF-8").replace("\r\n", "\n");
    }

    /** Conecta como root ao banco de testes, criando-o se preciso */
    public static Connection conecta() throws Exception {
        Class.forName("org.gjt.mm.mysql.Driver");
        Connection con = DriverManager.getConnection("jdbc:mysql://localhost/", "root", "");
        con.createStatement().executeUpdate("create database if not exists backend_teste");
        con.setCatalog("backend_teste");
        return con;
    }
}
