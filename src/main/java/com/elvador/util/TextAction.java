package com.elvador.util;

/**
 * Interface para substituir textos com dados
 */
public interface TextAction {
    /**
     * Returns the text that replaces the variable named var.
     */
    String getText(String var);
}
