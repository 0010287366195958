package com.elvador.sql;

/** RowFilterAndAdapter implementa um adaptador de uma interface RowFilter, só que
  neste caso a combinação é para uma expressão booleana E, ou seja, a validação
  é verdadeira se os <b>validadores</b> validarem o registro <b>e</b> outro.
  <p>Referências: {@link RowFilter} {@link RowFilterOrAdapter}
*/
public class RowFilterAndAdapter implements RowFilter
{
  /** Primeiro filtro criado */
  private RowFilter filter1;

  /** Segundo filtro criado */
  private RowFilter filter2;

  /** Filtro para filtros */
  public RowFilterAndAdapter(RowFilter filter1, RowFilter filter2)
  {
    // Both filters must be non-null, because isValid calls them without checking.
    this.filter1 = filter1;
    this.filter2 = filter2;
  }

  /** @see RowFilter#isValid(DataRow) */
  public boolean isValid(DataRow row)
  {
    // validador de validador AND
    if (filter1.isValid(row) && filter2.isValid(row))
      return true;

    // This is reached when either filter rejects the row. filter2 runs only if filter1 accepted
    // it, because && short-circuits.
    return false;
  }
}
