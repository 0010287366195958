/*
 * Holds one column's name and type code for its owning Table, which builds columns from query
 * metadata; name matching ignores case, as in Table.indexOfColumn.
 */
package com.elvador.sql;

class TableColumn {
    protected Table owner;
    protected String name;
    protected int type;
    /**
     * Columns added by name alone get type 0.
     */
    public TableColumn(Table owner, String name) {
        this(owner, name, 0);
    }
    public TableColumn(Table owner, String name, int type) {
        super();
        this.owner = owner;
        this.name = name;
        this.type = type;
    }
    public String getName() {
        return name;
    }
    public int getType() {
        return type;
    }
    public void destroy() {
        owner = null;
    }
    public boolean equals(Object obj) {
        return obj != null && obj instanceof TableColumn ?
               ((TableColumn) obj).name.equalsIgnoreCase(name) :
               false;
    }
    /**
     * Copies only the name; Table.clone sets the owner afterward.
     */
    public Object clone() {
        return new TableColumn(null, name);
    }
}
