package com.elvador.util;

/**
 * Separa um comando SQL em tokens: palavras (letras, digitos, _ e .), textos
 * entre aspas simples ou duplas (com as aspas; aspa dobrada fica no texto)
 * e simbolos de um caractere.
 * Os espacos separam os tokens e as palavras sao comparadas sem caixa.
 */
public class Tokenizer {
    /** Tipos de token, os bits da mascara de TokenDelimiter */
    private static final int PALAVRA = 1;
    private static final int SIMBOLO = 2;
    private static final int TEXTO = 4;

    private String text = "";
    private int pos;
    private String lastToken = "";
    private TokenDelimiter[] delimiters = new TokenDelimiter[0];
    private TokenDelimiter lastDelimiter;

    public Tokenizer() {
    }

    public Tokenizer(String text) {
        setText(text);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        pos = 0;
        lastToken = "";
        lastDelimiter = null;
    }

    /** Le o proximo token; no final do texto devolve "" */
    public String getNextToken() {
        int ini = skip(pos);
        pos = end(ini);
        lastToken = text.substring(ini, pos);
        return lastToken;
    }

    public String getLastToken() {
        return lastToken;
    }

    /** Le o proximo token e verifica se e a palavra dada */
    public boolean isNextIdent(String ident) {
        getNextToken();
        return isLastIdent(ident);
    }

    /** Le o proximo token e verifica se e o simbolo dado */
    public boolean isNextSymbol(String symbol) {
        getNextToken();
        return isLastSymbol(symbol);
    }

    public boolean isLastIdent(String ident) {
        return kind(lastToken) == PALAVRA && lastToken.equalsIgnoreCase(ident);
    }

    public boolean isLastSymbol(String symbol) {
        return kind(lastToken) == SIMBOLO && lastToken.equals(symbol);
    }

    /** Se so restam espacos */
    public boolean isEndOfText() {
        return skip(pos) >= text.length();
    }

    public void setDelimiters(TokenDelimiter[] delimiters) {
        this.delimiters = delimiters;
    }

    /**
     * Devolve o texto, a partir do proximo token, ate o primeiro delimitador fora
     * de aspas e parenteses e passa por ele; sem delimitador devolve o resto do texto.
     */
    public String getNextDelimited() {
        int ini = skip(pos);
        int nivel = 0;
        lastDelimiter = null;
        for (int p = ini, f; p < text.length(); p = skip(f)) {
            f = end(p);
            String token = text.substring(p, f);
            if (token.equals("("))
                nivel++;
            else if (token.equals(")") && nivel > 0)
                nivel--;
            else if (nivel == 0)
                for (int i = 0; i < delimiters.length; i++) {
                    int fim = match(delimiters[i], p);
                    if (fim >= 0) {
                        lastDelimiter = delimiters[i];
                        pos = fim;
                        return text.substring(ini, p);
                    }
                }
        }
        pos = text.length();
        return text.substring(ini);
    }

    public TokenDelimiter getLastDelimiter() {
        return lastDelimiter;
    }

    public boolean isLastDelimiter(TokenDelimiter delimiter) {
        return lastDelimiter == delimiter;
    }

    /** Fim do delimitador se ele comeca em p, ou -1 */
    private int match(TokenDelimiter d, int p) {
        for (; d != null; d = d.next) {
            p = skip(p);
            String token = text.substring(p, end(p));
            if ((d.type & kind(token)) == 0 || !token.equalsIgnoreCase(d.getText()))
                return -1;
            p += token.length();
        }
        return p;
    }

    private int skip(int p) {
        while (p < text.length() && Character.isWhitespace(text.charAt(p)))
            p++;
        return p;
    }

    /** Fim do token que comeca em p */
    private int end(int p) {
        if (p >= text.length())
            return p;
        char c = text.charAt(p);
        if (c == '\'' || c == '"') {
            // aspa dobrada dentro do texto nao o fecha
            int f = p;
            do
                f = text.indexOf(c, f + 1);
            while (f >= 0 && ++f < text.length() && text.charAt(f) == c);
            return f < 0 ? text.length() : f;
        }
        if (!isWordChar(c))
            return p + 1;
        while (p < text.length() && isWordChar(text.charAt(p)))
            p++;
        return p;
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }

    private static int kind(String token) {
        if (token.length() == 0)
            return 0;
        char c = token.charAt(0);
        if (c == '\'' || c == '"')
            return TEXTO;
        return isWordChar(c) ? PALAVRA : SIMBOLO;
    }
}
