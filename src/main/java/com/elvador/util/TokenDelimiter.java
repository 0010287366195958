package com.elvador.util;

/**
 * Delimitador procurado por Tokenizer.getNextDelimited: um token, ou uma
 * sequencia de tokens como "order by" quando encadeado a um proximo.
 * O tipo e uma mascara dos tipos de token aceitos: 1 palavra, 2 simbolo,
 * 4 texto entre aspas; 7 aceita qualquer um.
 */
public class TokenDelimiter {
    int type;
    private String text;
    TokenDelimiter next;

    public TokenDelimiter(int type, String text) {
        this(type, text, null);
    }

    public TokenDelimiter(int type, String text, TokenDelimiter next) {
        this.type = type;
        this.text = text;
        this.next = next;
    }

    public String getText() {
        return text;
    }
}
