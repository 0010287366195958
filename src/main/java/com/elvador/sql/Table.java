package com.elvador.sql;

import com.elvador.util.Text;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * <p>Objeto para manipulação de dados em memória no modelo de dados tabulares<br>
 * Os dados são armazenados em um ArrayList de linhas.
 */
public class Table implements DataRow
{
    /**
     * Dados das colunas do table
     */
    protected ArrayList colData;

    /**
     * Dados das linhas do table
     */
    protected ArrayList rowData;

    /**
     * Linha atual
     */
    protected int row = 0;

    /**
     * Determina se chegou ao final da tabela
     */
    protected boolean isEof;

    /**
     * Determina se chegou ao inicio da tabela
     */
    protected boolean isBof;

    /**
     * Filtro da tabela
     * Determina se um objeto DataRow pertence a visao do table
     */
    protected RowFilter filter = null;

    /**
     * Busca para frente
     */
    public final static int FORWARD = 0;

    /**
     * Busca para tras
     */
    public final static int BACKWARD = 1;

    /**
     * Filtro de locate
     * Determina qual filtro deve ser utilizado no proximo locate
     */
    protected RowFilter locateFilter = null;

    /**
     * locate partindo do primeiro registro
     * Determina se o locate deve começar do primeior ou último registro
     */
    protected boolean locateFirstLast = false;

    /**
     * Direcao do locate
     * Determina a direção do locate
     */
    protected int locateDirection = FORWARD;

    /**
     * Cria um objeto Table
     */
    public Table() {
        super();
        colData = new ArrayList();
        rowData = new ArrayList();
        row = 0;
        checkRowBounds();
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param column index do campo
     * @param value valor para atribuicao
     */
    public void setObject(int column, Object value) {
        getRow().setObject(column, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param column index do campo
     * @param value valor para atribuicao
     */
    public void setBoolean(int column, boolean value) {
        getRow().setBoolean(column, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param column index do campo
     * @param value valor para atribuicao
     */
    public void setInt(int column, int value) {
        getRow().setInt(column, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param column index do campo
     * @param value valor para atribuicao
     */
    public void setDate(int column, Date value) {
        getRow().setDate(column, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param column index do campo
     * @param value valor para atribuicao
     */
    public void setDate(int column, java.util.Date value) {
        getRow().setDate(column, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param column index do campo
     * @param value valor para atribuicao
     */
    public void setDouble(int column, double value) {
        getRow().setDouble(column, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param column index do campo
     * @param value valor para atribuicao
     */
    public void setString(int column, String value) {
        getRow().setString(column, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param name Nome do campo
     * @param value Valor para atribuicao
     */
    public void setObject(String name, Object value) {
        getRow().setObject(name, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param name Nome do campo
     * @param value valor para atribuicao
     */
    public void setBoolean(String name, boolean value) {
        getRow().setBoolean(name, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param name Nome do campo
     * @param value valor para atribuicao
     */
    public void setInt(String name, int value) {
        getRow().setInt(name, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param name Nome do campo
     * @param value valor para atribuicao
     */
    public void setDate(String name, Date value) {
        getRow().setDate(name, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param name Nome do campo
     * @param value valor para atribuicao
     */
    public void setDate(String name, java.util.Date value) {
        getRow().setDate(name, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param name Nome do campo
     * @param value valor para atribuicao
     */
    public void setDouble(String name, double value) {
        getRow().setDouble(name, value);
    }

    /**
     * Atribui um valor a um campo da linha atual
     *
     * @param name Nome do campo
     * @param value valor para atribuicao
     */
    public void setString(String name, String value) {
        getRow().setString(name, value);
    }

    /**
     * Permite ajustar o filtro do table, se a linha atual
     * não for válida para o novo filtro o table avança
     * para o próximo registro
     *
     * @param filter Filtro a ser utilizado
     *
     * @return Filtro anterior ou null
     */
    public RowFilter setFilter(RowFilter filter) {
        RowFilter oldFilter = this.filter;
        // The filter changes only which rows are visited. If the current row fails the new filter,
        // the cursor moves forward to the next accepted one. The previous filter is returned so
        // the caller can restore it.
        this.filter = filter;
        if (!isValidRow())
            next();
        return oldFilter;
    }

    /**
     * Atribui um valor nulo a um campo da linha atual
     *
     * @param column index do campo
     */
    public void setNull(int column) {
        getRow().setNull(column);
    }

    /**
     * Atribui um valor nulo a um campo da linha atual
     *
     * @param name Nome do campo
     */
    public void setNull(String name) {
        getRow().setNull(name);
    }

    /**
     * Atribui o registro atual da tabela, inicia com zero
     *
     * @param row linha atual da table (inicia com zero)
     *
     * @return Registro atual antes do reposicionamento
     */
    public int setCurrentRow(int row) {
        int urow = this.row;
        // No filter check is made here. Out-of-range values are clamped. For example, with 3 rows,
        // 10 becomes row 2 with eof set.
        this.row = row;
        checkRowBounds();
        return urow;
    }

    /**
     * Retorna a linha atual do table
     *
     * @return Linha atual do table
     */
    public DataRow getRow() {
        // Every field getter and setter goes through here. On an empty table row is 0, and
        // ArrayList.get throws IndexOutOfBoundsException.
        return (DataRow) rowData.get(row);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param column index do campo
     *
     * @return Obejto contento o valor do campo
     */
    public Object getObject(int column) {
        return getRow().getObject(column);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param name Nome do campo
     *
     * @return Obejto contento o valor do campo
     */
    public Object getObject(String name) {
        return getRow().getObject(name);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param column index do campo
     *
     * @return Obejto contento o valor do campo
     */
    public boolean getBoolean(int column) {
        return getRow().getBoolean(column);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param column index do campo
     *
     * @return Obejto contento o valor do campo
     */
    public int getInt(int column) {
        return getRow().getInt(column);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param column index do campo
     *
     * @return Obejto contento o valor do campo
     */
    public Date getDate(int column) {
        return getRow().getDate(column);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param column index do campo
     *
     * @return Obejto contento o valor do campo
     */
    public double getDouble(int column) {
        return getRow().getDouble(column);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param column index do campo
     *
     * @return Obejto contento o valor do campo
     */
    public String getString(int column) {
        return getRow().getString(column);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param name Nome do campo
     *
     * @return Obejto contento o valor do campo
     */
    public boolean getBoolean(String name) {
        return getRow().getBoolean(name);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param name Nome do campo
     *
     * @return Obejto contento o valor do campo
     */
    public int getInt(String name) {
        return getRow().getInt(name);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param name Nome do campo
     *
     * @return Obejto contento o valor do campo
     */
    public Date getDate(String name) {
        return getRow().getDate(name);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param name Nome do campo
     *
     * @return Obejto contento o valor do campo
     */
    public double getDouble(String name) {
        return getRow().getDouble(name);
    }

    /**
     * Retorna o valor de um campo da linha atual
     *
     * @param name Nome do campo
     *
     * @return Obejto contento o valor do campo
     */
    public String getString(String name) {
        return getRow().getString(name);
    }

    /**
     * Retorna se o buffer atual foi modificado ou não<br>
     * Um buffer é dito modificado quando pelo menos um de seus
     * fields é modificado
     *
     * @return true se o buffer for modificado
     */
    public boolean isModified() {
        return getRow().isModified();
    }

    /**
     * Retorna se um campo do buffer atual foi modificado
     *
     * @param column index do campo
     *
     * @return true se o campo modificado
     */
    public boolean isModified(int column) {
        return getRow().isModified(column);
    }

    /**
     * Retorna se um campo do buffer atual foi modificado
     *
     * @param name Nome do campo
     *
     * @return true se o campo modificado
     */
    public boolean isModified(String name) {
        return getRow().isModified(name);
    }

    /**
     * Verifica a linha atual em relacao ao filtro atual
     *
     * @return true se a linha atual é valida
     */
    public boolean isValidRow() {
        // Positions outside the list count as valid on purpose, so the do/while loops in moveBy
        // stop at either end instead of running forever. The filter sees the row through this
        // table's own getters, so it judges the current row.
        return filter == null || row < 0 || row >= rowData.size() || filter.isValid(this);
    }


    /**
     * Retorna se um campo é nulo
     *
     * @param column index do campo
     *
     * @return true se o campo for nulo
     */
    public boolean isNull(int column) {
        return getRow().isNull(column);
    }

    /**
     * Retorna se um campo é nulo
     *
     * @param name Nome do campo
     *
     * @return true se o campo for nulo
     */
    public boolean isNull(String name) {
        return getRow().isNull(name);
    }

    /**
     * Retorna os nomes das colunas do table
     *
     * @return Array com os nomes das colunas
     *
     */
    public String[] getColumnNames() {
        String[] names;
        names = new String[colData.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((TableColumn) colData.get(i)).getName();
        return names;
    }

    /**
     * Retorna os tipos das colunas do table<br>
     * Baseado nas constantes de tipos de dados
     *
     * @return Array com os tipos das colunas
     *
     */
    public int[] getColumnTypes() {
        int[] types;

        types = new int[colData.size()];
        for (int i = 0; i < types.length; i++)
            types[i] = ((TableColumn) colData.get(i)).getType();
        return types;
    }

    /**
     * Retorna a linha atual do table
     *
     * @return Linha atual do table
     */
    public int getCurrentRow() {
        return row;
    }

    /**
     * Retorna o tipo de um campo do table
     *
     * @param name Nome do campo
     *
     * @return Tipo do campo
     */
    public int getType(String name) {
        return getType(indexOfColumn(name));
    }

    /**
     * Retorna o tipo de um campo do table
     *
     * @param column Index da coluna
     *
     * @return Tipo do campo ou Types.OTHER (indefinido) se a coluna nao existir
     */
    public int getType(int column) {
        // Converts the 1-based index back to the list position.
        if (column < 1 || column > colData.size())
            return Types.OTHER;
        else
            return ((TableColumn) colData.get(column - 1)).getType();
    }

    /**
     * Compara este registro com o valor contido em um campo de outro registro
     *
     * @param sourceCol index do campo que será comparado
     * @param row linha que será usada para comparacao
     * @param destCol index do campo do registro
     *
     * @return 0 se forem iguais, -1 se o campo deste registro for menor que o
     *         do registro , +1 em caso contrario
     */
    public int compareTo(int sourceCol, DataRow row, int destCol) {
        return getRow().compareTo(sourceCol, row, destCol);
    }

    /**
     * Apaga todas as colunas do table
     */
    public void clearColumns() {
        // Rows are destroyed and dropped before the column list, so no row is left behind without
        // its columns.
        clearRows();
        colData.clear();
    }

    /**
     * Adiciona uma coluna genérica no table<br>
     * O tipo é definido como indefinido e as colunas são
     * numeradas automaticamente
     *
     * @param name Titulo da coluna
     *
     */
    public void addColumn(String name) {
        colData.add(new TableColumn(this, name));
    }

    /**
     * Apaga todos os dados da tabela
     */
    public void clearRows() {
        Iterator i;

        // Each row is destroyed before the list is emptied.
        for (i = rowData.iterator(); i.hasNext();)
            ((TableRow) i.next()).destroy();
        rowData.clear();
        checkRowBounds();
    }

    /**
     * Adiciona um registro ao table<br>
     * Este método força o ajuste automatico da linha atual
     *
     */
    public void addRow(Object[] data) {
        rowData.add(new TableRow(this, data));
        // The appended row becomes current, so the setters that follow fill it.
        row = rowData.size() - 1;
        checkRowBounds();
    }

    /**
     * Adiciona um registro ao table<br>
     * Este método força o ajuste automatico da linha atual
     *
     */
    public void addRow() {
        rowData.add(new TableRow(this, null));
        row = rowData.size() - 1;
        checkRowBounds();
    }

    /**
     * Remove o registro atual da tabela
     *
     * @return true se o registro atual foi removido
     */
    public boolean removeRow() {
        return removeRow(row);
    }

    /**
     * Remove um registro da tabela
     *
     * @param index posicao do registro (inicia com zero)
     *
     * @return true se o registro foi removido
     */
    public boolean removeRow(int index) {
        if (index < 0 || index >= rowData.size())
            return false;
        else {
            ((TableRow) rowData.get(index)).destroy();
            // The current index is not changed, only clamped. Removing a row before the current
            // one shifts the cursor onto the following record. Removing the last row while it is
            // current moves the cursor to the new last row and sets eof.
            rowData.remove(index);
            checkRowBounds();
            return true;
        }
    }

    /**
     * Retorna a quantidade de registros do table
     *
     * @return Quantidades de registros
     *
     */
    public int rowCount() {
        return rowData.size();
    }

    /**
     * Retorna a quantidade de colunas do table
     *
     * @return Quantidades de colunas
     *
     */
    public int colCount() {
        return colData.size();
    }

    /**
     * Retorna o index de uma determinada coluna
     *
     * @param name Nome da coluna
     *
     * @return Index da coluna ou -1 se nao existir
     */
    public int indexOfColumn(String name) {
        int i;

        // Column indexes are 1-based, while row indexes are 0-based. Matching ignores case and the
        // first match wins. An unknown name gives -1, which getType(int) then reports as Types.OTHER.
        for (i = 0; i < colData.size(); i++)
            if (((TableColumn) colData.get(i)).getName().equalsIgnoreCase(name))
                return i + 1;
        return -1;
    }

    /**
     * Vai para o primeiro registro da tabela
     *
     * @return true se o table não está vazio
     */
    public boolean first() {
        if (rowData.size() == 0)
            return false;
        // Start one before the first row. checkRowBounds turns this into row 0 with isBof set, so
        // bof() stays true after first() when row 0 passes the filter.
        row = -1;
        checkRowBounds();
        // Row 0 was rejected by the filter, so move forward to the first accepted row. If none is
        // accepted, the cursor ends on the last row with eof set and false is returned.
        if (!isValidRow())
            return next();
        return true;
    }

    /**
     * Vai para o último registro da tabela
     *
     * @return true se o table não está vazio
     */
    public boolean last() {
        if (rowData.size() == 0)
            return false;
        row = rowData.size() - 1;
        checkRowBounds();
        // The last row was rejected by the filter, so move back to the nearest accepted row.
        if (!isValidRow())
            return prior();
        return true;
    }

    /**
     * Vai para o proximo registro da tabela
     * Atualiza o estado atual após o deslocamento,<br>
     * este método não força o ajuste automatico da linha atua após o deslocamento
     *
     * @return true se o table não está vazio e ainda tem mais registros
     */
    public boolean next() {
        // Succeeds only if exactly one accepted row was crossed.
        if (moveBy(1) == 1)
            return true;
        else return false;
    }

    /**
     * Vai para o registro anterior da tabela
     * Atualiza o estado atual após o deslocamento,<br>
     * este método não força o ajuste automatico da linha atua após o deslocamento
     *
     * @return true se o table não está vazio e ainda tem registros anteriores
     */
    public boolean prior() {
        if (moveBy(-1) == -1)
            return true;
        else return false;
    }

    /**
     * Move o registro atual um número de registro
     * Atualiza o estado atual após o deslocamento,<br>
     * este método não força o ajuste automatico da linha atua após o deslocamento
     *
     * @return Número de registros efetivamente deslocados
     */
    public int moveBy(int r) {
        int nr = 0;

        // Each step skips rows the filter rejects. When the scan runs off an end, checkRowBounds
        // puts row back on the edge index and raises eof or bof. The result is the number of
        // accepted rows actually crossed. For example, with 5 rows, no filter and row at 3,
        // moveBy(3) lands on 4 and then overshoots to 5, so row becomes 4, eof is set and 1 is
        // returned.
        while (r > 0) {
            do {
                row++;
            } while (!isValidRow());
            if (row >= rowData.size()) {
                checkRowBounds();
                return nr;
            }
            r--;
            nr++;
        }
        while (r < 0) {
            do {
                row--;
            } while (!isValidRow());
            if (row < 0) {
                checkRowBounds();
                return nr;
            }
            r++;
            nr--;
        }
        // Reached when the full count was moved, and also for moveBy(0). Either way both flags are
        // recomputed from the new position.
        checkRowBounds();
        return nr;
    }

    /**
     * Ordena a tabela
     */
    public void sort(Comparator c) {
        // Reorders the rows but leaves the current index alone, so after sorting the cursor may
        // sit on a different record.
        Collections.sort(rowData, c);
    }

    /**
     * Ordena a tabela através da comparação padrão entre DataRows
     */
    public void sort() {
        sort(new Comparator() {
                 public int compare(Object o1, Object o2) {
                     // Compares column 1 of each row only.
                     return ((DataRow) o1).compareTo(1, (DataRow) o2, 1);
                 }

                 public boolean equals(Object obj) {
                     return false;
                 }
             });
    }

    /**
     * Popula a linha atual do table com o conteúdo da query
     *
     * @param rs Query origem
     *
     * @return true se a linha foi carregada sem erros
     */
    public boolean loadRow(Query rs) {
        int i;
        int[] types;

        try {
            // Fills the current row. Query column i is written to table column i+1. SQL nulls stay
            // null, and types that mapType does not turn into one of the labels below are stored
            // as null.
            types = rs.getColumnTypes();
            for (i = 0; i < types.length; i++)
                if (rs.isNull(i + 1))
                    setNull(i + 1);
                else switch (mapType(types[i])) {
                    case Types.BIT: // booleano
                        setBoolean(i + 1, rs.getBoolean(i + 1));
                        break;
                    case Types.INTEGER: // inteiro
                        setInt(i + 1, rs.getInt(i + 1));
                        break;
                    case Types.DOUBLE: // double
                        setDouble(i + 1, rs.getDouble(i + 1));
                        break;
                    case Types.DATE: // data
                        // Converted through milliseconds into this package's Date type.
                        setDate(i + 1, new Date(rs.getDate(i + 1).getTime()));
                        break;
                    case Types.VARCHAR: // string
                        setString(i + 1, rs.getString(i + 1));
                        break;
                    default:
                        setNull(i + 1);
                }
            return true;
        } catch (Exception e) {
            SysError.add("Table.loadRow.1" + e.getMessage());
            return false;
        }
    }

    /**
     * Carrega o nome das colunas de uma query
     *
     * @param rs Query a ser copiada
     *
     * @return true se a query estiver ativa
     */
    public boolean loadColumnNames(Query rs) {
        String[] columns;
        int[] types;
        int i;

        // The old columns and rows are cleared even when the query is inactive, so an inactive
        // query leaves an empty table.
        clearColumns();
        if (!rs.isActive())
            return false;
        columns = rs.getColumnNames();
        types = rs.getColumnTypes();
        for (i = 0; i < columns.length; i++)
            colData.add(new TableColumn(this, columns[i], mapType(types[i])));
        return true;
    }

    /**
     * Popula o table com o conteúdo da query<br>
     * Este método apaga o table atual e copia o
     * nome das colunas e os dados da query
     *
     * @param rs Query de origem
     *
     * @return true se sucesso
     */
    public boolean populate(Query rs) {
        try {
            if (loadColumnNames(rs)) {
                // The query must already be on its first record. Each record is copied into a new
                // row and then the query is advanced. The result of loadRow is not checked, so a
                // row that failed to load is still kept.
                while (!rs.eof()) {
                    addRow();
                    loadRow(rs);
                    rs.next();
                }
            }
            // Leaves the table on its first accepted row. true is also returned for an inactive
            // query, which yields an empty table.
            first();
            return true;
        } catch (Exception ex) {
            SysError.add("Table.populate.1:" + ex.getMessage());
            return false;
        }
    }

    /**
     * Popula a linha atual do table com o conteúdo de um ResultSet
     *
     * @param rs ResultSet origem
     *
     * @return true se a linha foi carregada sem erros
     */
    public boolean loadRow(ResultSet rs) {
        int i;
        int[] types;
        Timestamp dt;

        try {
            // The metadata is read again for every row loaded.
            types = getResultSetColumnTypes(rs);
            for (i = 0; i < types.length; i++)
                if (rs.getObject(i + 1) == null)
                    setNull(i + 1);
                else switch (mapType(types[i])) {
                    case Types.BIT: // booleano
                        setBoolean(i + 1, rs.getBoolean(i + 1));
                        break;
                    case Types.INTEGER: // inteiro
                        setInt(i + 1, rs.getInt(i + 1));
                        break;
                    case Types.DOUBLE: // double
                        setDouble(i + 1, rs.getDouble(i + 1));
                        break;
                    case Types.DATE: // data
                        try {
                            // Read as a Timestamp so the time of day is kept.
                            dt = rs.getTimestamp(i + 1);
                            if (dt == null)
                                setObject(i + 1, null);
                            setDate(i + 1, new Date(dt.getTime()));
                        } catch (Exception ex) {
                            SysError.add("Query.getDate:" + ex.toString());
                            setObject(i + 1, null);
                        }
                        break;
                    case Types.VARCHAR: // string
                        setString(i + 1, rs.getString(i + 1));
                        break;
                    default:
                        setNull(i + 1);
                }
            return true;
        } catch (Exception e) {
            SysError.add("Table.loadRow.1" + e.getMessage());
            return false;
        }
    }

    /**
     * Retorna o nome das colunas do ResultSet
     *
     * @param rs ResultSet de origem
     *
     * @return Nome das colunas
     */
    public String[] getResultSetColumnNames(ResultSet rs) {
        try {
            ResultSetMetaData md;
            String[] fds;
            int i;

            // JDBC column indexes start at 1. On any error an empty array is returned, which gives
            // a table with no columns.
            md = rs.getMetaData();
            fds = new String[md.getColumnCount()];
            for (i = 0; i < fds.length; i++)
                fds[i] = md.getColumnName(i + 1);
            return fds;
        } catch (Exception e) {
            SysError.add(e);
            return new String[0];
        }
    }

    /**
     * Retorna os tipos das colunas do ResultSet
     *
     * @param rs ResultSet de origem
     *
     * @return Tipos das colunas
     */
    public int[] getResultSetColumnTypes(ResultSet rs) {
        try {
            ResultSetMetaData md;
            int[] fds;
            int i;

            md = rs.getMetaData();
            fds = new int[md.getColumnCount()];
            for (i = 0; i < fds.length; i++)
                fds[i] = md.getColumnType(i + 1);
            return fds;
        } catch (Exception e) {
            SysError.add(e);
            return new int[0];
        }
    }

    /**
     * Carrega o nome das colunas de um ResultSet
     *
     * @param rs ResultSet a ser copiada
     *
     * @return sempre true
     */
    public boolean loadColumnNames(ResultSet rs) {
        String[] columns;
        int[] types;
        int i;

        clearColumns();
        columns = getResultSetColumnNames(rs);
        types = getResultSetColumnTypes(rs);
        for (i = 0; i < columns.length; i++)
            colData.add(new TableColumn(this, columns[i], mapType(types[i])));
        return true;
    }

    /**
     * Popula o table com o conteúdo de um determinado ResultSet<br>
     * Este método apaga o table atual e copia o
     * nome das colunas e os dados do ResultSet
     *
     * @param rs ResultSet de origem
     *
     * @return true se sucesso
     */
    public boolean populate(ResultSet rs) {
        try {
            if (loadColumnNames(rs)) {
                // rs.next() runs before each copy, so the ResultSet must be positioned before its
                // first row. It is fully consumed by this loop.
                while (rs.next()) {
                    addRow();
                    loadRow(rs);
                }
            }
            first();
            return true;
        } catch (Exception ex) {
            SysError.add("Table.populate.1:" + ex.getMessage());
            return false;
        }
    }

    /**
     * Cria um clone da Table
     *
     * @return Clone da Table
     */
    public Object clone() {
        Table newTable;
        TableColumn newColumn;
        TableRow newRow;

        newTable = new Table();

        // transfere a lista de colunas
        for (Iterator i = colData.iterator(); i.hasNext();) {
            // Columns and rows are cloned and reattached to the new table. The filter object is
            // shared, not copied, and the locate settings are not carried over.
            newColumn = (TableColumn) ((TableColumn) i.next()).clone();
            newColumn.owner = newTable;
            newTable.colData.add(newColumn);
        }

        // transfere a lista de linhas
        for (Iterator i = rowData.iterator(); i.hasNext();) {
            newRow = (TableRow) ((TableRow) i.next()).clone();
            newRow.owner = newTable;
            newTable.rowData.add(newRow);
        }

        // coloca os demais parametros
        newTable.row = row;
        newTable.isEof = isEof;
        newTable.isBof = isBof;
        newTable.filter = filter;

        return newTable;
    }

    /**
     * Apaga o conteudo do table
     */
    public void clear() {
        clearColumns();
    }

    /**
     * Retorna se chegou ao final da tabela
     *
     * @return true se chegou ao final da tabela
     */
    public boolean eof() {
        return isEof;
    }

    /**
     * Retorna se chegou ao inicio da tabela
     *
     * @return true se chegou ao inicio da tabela
     */
    public boolean bof() {
        return isBof;
    }

    /**
     * Localiza um determinado registro do table
     *
     * @param filter Filtro que será usado para localização
     *
     * @return true se encontrou o registro
     */
    public boolean locate(RowFilter filter) {
        return locate(filter, false, Table.FORWARD);
    }

    /**
     * Localiza um determinado registro do table
     *
     * @param filter Filtro que será usado para localização
     * @param fromFirstLast true para iniciar a pesquisa do primeiro ou
     *                      último registro
     *
     * @return true se encontrou o registro
     */
    public boolean locate(RowFilter filter, boolean fromFirstLast) {
        return locate(filter, fromFirstLast, Table.FORWARD);
    }

    /**
     * Localiza um determinado registro do table
     *
     * @param filter Filtro que será usado para localização
     * @param fromFirstLast true para iniciar a pesquisa do primeiro ou
     *                      último registro
     * @param direction direção da pesquisa, utilize Table.FORWARD para
     *                  pesquisar do inicio para o final ou
     *                  Table.BACKWARD para realizar ao contrário
     *
     * @return true se encontrou o registro
     */
    public boolean locate(RowFilter filter,
                          boolean fromFirstLast,
                          int direction)
    {
        // Kept in fields so locateNext can repeat the same search later.
        this.locateFilter = filter;
        this.locateFirstLast = fromFirstLast;
        this.locateDirection = direction;

        return locateNext();
    }

    /**
     * Realiza uma nova pesquisa utilizando os mesmos parametros
     * utilizados no última chamada a locate
     *
     * @return true se encontrou o registro
     */
    public boolean locateNext() {
        // Without fromFirstLast the search continues from the current row, so repeated calls walk
        // through successive matches.
        int oldRow = getCurrentRow();
        if (locateDirection == Table.FORWARD) {
            // first() lands on the first accepted row, and the decrement steps one back so that
            // the next() in the loop below tests that row too. Without it the first candidate
            // would be skipped. For example, first() lands on 0, row becomes -1 and next() tests
            // 0.
            if (locateFirstLast)
                if (first())
                    row--;
            if (locateFilter == null)
                return !eof();
            else {
                do {
                    if (next() == false) {
                        // A failed search leaves the cursor where it started. setCurrentRow also
                        // recomputes eof and bof.
                        setCurrentRow(oldRow);
                        return false;
                    }
                } while (!locateFilter.isValid(this));
                return true;
            }
        } else {
            // Mirror of the forward case. The increment lets the first prior() test the row that
            // last() landed on.
            if (locateFirstLast)
                if (last())
                    row++;
            if (locateFilter == null)
                return !bof();
            else {
                while (prior()) {
                    if (locateFilter.isValid(this))
                        return true;
                }
                setCurrentRow(oldRow);
                return false;
            }
        }
    }

    /**
     * Verifica o estado atual da tabela em relacao à
     * posicao de registros
     *
     */
    private void checkRowBounds() {
        // Clamps row into the range 0..size-1. The end test runs before the start test so that on
        // an empty table both flags end up true and row settles at 0. For example, with 3 rows,
        // row 3 sets isEof and moves row to 2, and row -1 sets isBof and moves row to 0. With 0
        // rows, row becomes -1, then isBof is set and row becomes 0.
        isEof = row >= rowData.size();
        if (isEof)
            row = rowData.size() - 1;
        isBof = row < 0;
        if (isBof)
            row = 0;
    }

    /**
     * Mapeia um tipo SQL para os tipos do Table
     *
     * @param type Tipo SQL a ser mapeado
     *
     * @return Tipo internou correspondente ou Types.OTHER (indefinido)
     *
     */
    public static int mapType(int type) {
        int i;

        // MAP_TYPES is scanned as pairs of SQL type and table type. The first pair whose SQL type
        // matches wins, and no match gives Types.OTHER.
        for (i = 0; i < DataTypes.MAP_TYPES.length; i++)
            if (type == DataTypes.MAP_TYPES[i][0])
                return DataTypes.MAP_TYPES[i][1];
        return Types.OTHER;
    }


    /**
     *
     * Método main
     *
     */
    public static void main(String [] args) {
        long memoria;
        Connection con;
        Query qr;
        Table tb;
        long inicio; // Parametro para guardar o tempo de inicio
        double t1; // Tempo utilizado
        double t2; // Tempo utilizado
        double t3; // Tempo utilizado
        double t4; // Tempo utilizado
        double t5; // Tempo utilizado
        double t6; // Tempo utilizado
        int i;
        String[] columns; // Vetor para guardar o nome das colunas

        // The collector runs before each reading so freeMemory reflects live data more closely.
        System.gc();
        memoria = Runtime.getRuntime().freeMemory();

        // Verifica o banco a ser testado
        System.out.println
                ("Verificacao da classe Table, " +
                 "Sintax : java Table [tabela] [conexao]");
        String tableName =
                args.length > 0 ? args[0] : "teste";
        String connectionName = args.length > 1 ? args[1] : null;
        // A third argument of "noshow" suppresses printing, but the silent full scan and the
        // timings still run.
        boolean noShow =
                args.length > 2 ? args[2].equalsIgnoreCase("noshow") :
                false;

        inicio = System.currentTimeMillis();

        String urlj = "jdbc:microsoft:sqlserver://203.0.113.2:1433;User=sa;Password=<PASSWORD>;DataBaseName=as21;SelectMethod=cursor";
        String login = "sa";
        String password = "<PASSWORD>";

        try {
            Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
            con = DriverManager.getConnection(System.getProperty("table.url", urlj));
        } catch (Exception e) {
            System.out.println("Nao foi possivel criar conexao");
            SysError.showErrors();
            return;
        }

        if (con == null) {
            System.out.println("Nao foi possivel fazer conexao");
            SysError.showErrors();
            return;
        }
        // Tempo utilizado para pegar a conexao
        t1 = (double) (System.currentTimeMillis() - inicio) / 1000;
        System.gc();

        System.out.println("Memoria usada = " +
                           (memoria - Runtime.getRuntime().freeMemory()));
        System.out.println("Tempo para pegar conexao = " + t1 + "s");
        inicio = System.currentTimeMillis();
        qr = new Query(con);
        qr.command("select * from " + tableName);
        if (!qr.open()) {
            System.out.println
                    ("Nao foi possivel abrir a tabela : " + tableName);
            SysError.showErrors();
            return;
        }
        // Tempo utilizado para abrir o cursor
        t2 = (double) (System.currentTimeMillis() - inicio) / 1000;
        System.gc();

        System.out.println("Memoria usada = " +
                           (memoria - Runtime.getRuntime().freeMemory()));
        System.out.println("Tempo abrir cursor = " + t2 + "s");
        inicio = System.currentTimeMillis();
        try {
            tb = new Table();

            tb.populate(qr);

            // Tempo utilizado para popular a tabela
            t3 = (double) (System.currentTimeMillis() - inicio) / 1000;

            System.out.println("Memoria usada = " +
                               (memoria - Runtime.getRuntime().freeMemory()));
            System.out.println("Tempo para popular a tabela = " + t3 + "s");

            // Descobre o nome das colunas
            columns = tb.getColumnNames();
            System.out.println("Total de registros = " + tb.rowCount());
            System.out.println();
            if (!noShow) {

                // Exibe o nome das colunas
                for (i = 0; i < columns.length; i++) {
                    System.out.print(columns[i]);
                    System.out.print("\t");
                }
                System.out.println();
                for (i = 0; i < columns.length; i++) {
                    System.out.print(Text.stringOf('-', columns[i].length()));
                    System.out.print("\t");
                }
                System.out.println();
            }
            inicio = System.currentTimeMillis();

            if (!noShow) {
                // Varre toda a tabela
                while (!tb.eof()) {

                    for (i = 0; i < columns.length; i++) {
                        System.out.print(tb.getString(i + 1));
                        System.out.print("\t");
                    }
                    System.out.println();
                    tb.next();
                }
            }

            // Tempo utilizado para exibir o conteudo do cursor
            t4 = (double) (System.currentTimeMillis() - inicio) / 1000;

            if (!noShow) {
                System.out.println();
                System.out.println("Ordem reversa");
            }
            // last() sets up the reverse walk. prior() from row 0 raises bof and ends the loop.
            tb.last();
            inicio = System.currentTimeMillis();

            if (!noShow)
                // Varre toda a tabela reversamene
                while (!tb.bof()) {
                    for (i = 0; i < columns.length; i++) {
                        System.out.print(tb.getString(i + 1));
                        System.out.print("\t");
                    }
                    System.out.println();
                    tb.prior();
                }

            // Tempo utilizado para exibir o conteudo do cursor
            t5 = (double) (System.currentTimeMillis() - inicio) / 1000;
            inicio = System.currentTimeMillis();
            // Timed pass that reads every field without printing.
            tb.first();
            // Varre toda a tabela
            while (!tb.eof()) {
                for (i = 0; i < columns.length; i++)
                    tb.getString(i + 1);
                tb.next();
            }
            t6 = (double) (System.currentTimeMillis() - inicio) / 1000;
            System.out.println();
            System.out.println("Total de registros = " + tb.rowCount());
            System.out.println("Tempo para varrer sem exibir = " + t6 + "s");
            System.out.println("Tempo para exibir reverso = " + t5 + "s");
            System.out.println("Tempo para exibir conteudo = " + t4 + "s");
            System.out.println("Tempo para popular a tabela = " + t3 + "s");
            System.out.println("Tempo abrir cursor = " + t2 + "s");
            System.out.println("Tempo para pegar conexao = " + t1 + "s");
            tb.clear();

            System.out.println("Erros detectados : ");
            SysError.showErrors();
        } finally {
            // The query is closed even if populating or printing throws.
            qr.close();
        }
    }


}
