package com.elvador.util;

/**
 * Funcoes de texto
 */
public class Text {

    /**
     * Prepara o texto para ser escrito dentro de uma string Java entre aspas
     */
    public static String encodeString(String value) {
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': bf.append("\\\\"); break;
                case '"':  bf.append("\\\""); break;
                case '\n': bf.append("\\n"); break;
                case '\r': bf.append("\\r"); break;
                case '\t': bf.append("\\t"); break;
                default:   bf.append(c);
            }
        }
        return bf.toString();
    }

    /**
     * Repete o caractere c n vezes
     */
    public static String stringOf(char c, int n) {
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < n; i++)
            bf.append(c);
        return bf.toString();
    }
}
