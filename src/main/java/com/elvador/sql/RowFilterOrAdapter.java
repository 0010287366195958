package com.elvador.sql;

/** RowFilterOrAdapter implementa um adaptador de uma interface RowFilter, só que
  neste caso a combinação é para uma expressão booleana OU, ou seja, a validação
  é verdadeira se os <b>validadores</b> validarem o registro <b>ou</b> outro.

  Referências: {@link RowFilter}, {@link RowFilterAndAdapter}
*/
public class RowFilterOrAdapter implements RowFilter
{
  private RowFilter filter1, filter2;

  public RowFilterOrAdapter(RowFilter filter1, RowFilter filter2)
  {
    // Neither filter is checked for null here.
    this.filter1 = filter1;
    this.filter2 = filter2;
  }

  /** Filtro OU
  */
  public boolean isValid(DataRow row)
  {
    // validador OR
    if (filter1.isValid(row) || filter2.isValid(row))
      return true;

    // This is reached only when both reject the row. filter2 is skipped whenever filter1 accepts
    // it.
    return false;
  }
}
