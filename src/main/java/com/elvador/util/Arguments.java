/*
 * Keeps named values as an ordered list of entries, each holding a name, a value, an origin marker
 * and a modified flag. Values go in through setObject or the typed setters, which box primitives,
 * and come out through typed getters that coerce whatever is stored and fall back to a default
 * instead of failing. Lookups match names case-insensitively and take the first hit. loadFromQuery
 * fills entries from a Query's columns, and getType reports java.sql.Types codes for the classes
 * stored.
 */
package com.elvador.util;

import com.elvador.sql.DataRowNamed;
import com.elvador.sql.Date;
import com.elvador.sql.Query;
import com.elvador.sql.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Esta classe é utilizada para que seja encapsulado os
 * objetos que são utilizados nos strings que definem os
 * comandos de tipo sql.
 */
public class Arguments implements DataRowNamed {
	/**
	 * Entries in insertion order; every lookup scans the list linearly, so names that differ only
	 * in case resolve to the first one added.
	 */
	private ArrayList tb = new ArrayList();

    /**
     * Origin markers kept in ArgControl.type: NORMAL for entries created through setObject, QUERY
     * for entries built by loadFromQuery.
     */
    public static final int NORMAL = 0;
    public static final int QUERY = 1;


    /**
     * An existing name, in any case, keeps its entry and stored spelling and only gets its value
     * replaced through setValue, which raises the modified flag if the value differs; a new name
     * is appended with modified false. For example, setInt("id",5) adds an unmodified entry, and a
     * later setInt("ID",6) updates that same entry and marks it modified.
     */
    public void setObject(String name, Object value ){
        // veja se ja tem se não tiver vai criar
        ArgControl ctl = getControl(name);
        if (ctl != null) {
            // veja se mudou
            ctl.setValue(value);
        }else{
            tb.add( new ArgControl(name,value));
        }
    }

    /**
     * The typed setters box primitives as Boolean, Integer and Double, the classes getType maps to
     * BIT, INTEGER and DOUBLE.
     */
    public void setBoolean(String name, boolean value){
        this.setObject(name,new Boolean(value));
    }
    public void setInt(String name, int value){
        this.setObject(name,new Integer(value));
    }
    public void setDate(String name, Date value){
        // Stores value.clone() instead of the caller's object; a null value throws here, so
        // setNull is the way to store null.
        this.setObject(name,value.clone());
    }
    public void setDate(String name, java.util.Date value){
        // Stores a com.elvador.sql.Date built from the millisecond time, so getType reports DATE; a
        // java.util.Date passed straight to setObject reports OTHER.
        this.setObject(name,new Date(value.getTime()));
    }
    public void setDouble(String name, double value){
        this.setObject(name,new Double(value));
    }
    public void setString(String name, String value){
        this.setObject(name,value);
    }
    /**
     * On an existing non-null entry this counts as a change and marks it modified; on a new name
     * it adds an unmodified entry holding null.
     */
    public void setNull(String name){
        this.setObject(name,null);
    }

    /**
     * Returns the first match, ignoring case.
     */
    public ArgControl getControl(String name){
        int i;
        for (i=0;i<tb.size();i++) {
            ArgControl ctl = (ArgControl) tb.get(i);
            if (ctl.name.equalsIgnoreCase(name)) return ctl;
        }
        return null;
    }

    /**
     * Matches the prefix case-insensitively but returns names with the spelling they were stored
     * with; an empty prefix returns every name.
     */
    public List getNames(String prefix){
        ArrayList list = new ArrayList();
        prefix = prefix.toLowerCase();
        for (int i=0;i<tb.size();i++) {
            ArgControl ctl = (ArgControl) tb.get(i);
            if ( ctl.name.toLowerCase().startsWith(prefix)) list.add(ctl.name);
        }
        return list;
    }

    /**
     * Same filter as getNames, further limited to entries whose value changed after creation, so
     * entries just added or just loaded from a query are left out.
     */
    public List getNamesModified(String prefix){
        ArrayList list = new ArrayList();
        prefix = prefix.toLowerCase();
        for (int i=0;i<tb.size();i++) {
            ArgControl ctl = (ArgControl) tb.get(i);
            if ( ctl.name.toLowerCase().startsWith(prefix) && ctl.modified) list.add(ctl.name);
        }
        return list;
    }


    public Object getObject(String name){
        ArgControl ctl = getControl(name);
        return (ctl == null) ? null : ctl.value;
    }

    /**
     * Coerces leniently: a missing or null value gives false, a Number is true when its int value
     * is nonzero (so 0.7 truncates to 0 and gives false), and a String is true only for "true" or
     * "T" in any case.
     */
    public boolean getBoolean(String name){
        Object obj = this.getObject(name);
        if ( obj == null ) return false;
        if ( obj instanceof Boolean) return ((Boolean)obj).booleanValue();
        if ( obj instanceof Number) return (((Number)obj).intValue()==0) ? false : true;
        if ( obj instanceof String ) return ( ((String)obj).equalsIgnoreCase("true") || ((String)obj).equalsIgnoreCase("T") ? true : false);
        return false;
    }

    public int getInt(String name){
        Object obj = this.getObject(name);
        if ( obj == null ) return 0;
        // A stored Double is truncated by intValue, so 3.9 reads as 3; an unparsable string such
        // as "12a" reads as 0.
        if ( obj instanceof Number) return ((Number)obj).intValue();
        if ( obj instanceof String) {
            try {
                return Integer.parseInt((String)obj);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }
    public Date getDate(String name){
        Object obj = this.getObject(name);
        // A missing or null value yields a new Date rather than null, so an unset name cannot be
        // told apart here; isNull does that.
        if ( obj == null ) return new Date(); // data de hoje
        // A stored Date is returned as the same instance, not a copy.
        if ( obj instanceof Date) return (Date)obj;
        if ( obj instanceof Number) return new Date(((Number)obj).longValue());
        if ( obj instanceof String) {
            try {
                // Strings go through Formatos.parseStringToDate; a null result or any exception
                // falls back to a new Date.
                java.util.Date dt = Formatos.parseStringToDate(obj.toString());
                if ( dt == null )  return new Date();
                return new Date(dt.getTime());
            } catch (Exception e) {
                return new Date();
            }
        }
        return new Date();
    }
    public double getDouble(String name){
        Object obj = this.getObject(name);
        if ( obj == null ) return 0.0;
        if ( obj instanceof Number) return ((Number)obj).doubleValue();
        if ( obj instanceof String) {
            try {
                return Double.parseDouble((String)obj);
            } catch (Exception e) {
                return 0.0;
            }
        }
        return 0.0;
    }
    public String getString(String name){
        Object obj = this.getObject(name);
        // Null and missing both give an empty string, the same as a stored empty string; isNull
        // tells them apart.
        if ( obj == null ) return "";
        return obj.toString();
    }

    /**
     * Precondition: the name must exist, since the entry is dereferenced without a null check.
     */
    public boolean isModified(String name){
        ArgControl arg = getControl(name);
        return arg.modified;
    }
    public boolean isNull(String name){
        // True both for a missing name and for a name stored with null.
        if ( this.getObject(name)==null)return true;
        return false;
    }



    public int getType(String name){
        Object obj = this.getObject(name);
        // Only these five classes get a specific code; a null value, a Long, a java.util.Date or
        // any other class reports OTHER.
        if ( obj == null ) return java.sql.Types.OTHER;
        if ( obj instanceof Boolean) return java.sql.Types.BIT;
        if ( obj instanceof Integer) return java.sql.Types.INTEGER;
        if ( obj instanceof Double) return java.sql.Types.DOUBLE;
        if ( obj instanceof Date) return java.sql.Types.DATE;
        if ( obj instanceof String) return java.sql.Types.VARCHAR;
        return java.sql.Types.OTHER;
    }

    /**
     * Elimina todos os controles cujo nome tenha o prefixo
     * informado
     * @param prefix
     */
    public void clear(String prefix){
         // veja se tem prefixo
        ArgControl ctl;
        for (Iterator i=tb.iterator();i.hasNext();){
            ctl = (ArgControl)i.next();
            // Unlike the other prefix methods, the match here is case-sensitive; removal goes
            // through the iterator so the list can change while it is walked, and an empty prefix
            // removes every entry.
            if ( ctl.name.startsWith(prefix)) {
                ctl.value = null;
                i.remove();
            }
        }
    }

    public int size(){
        return tb.size();
    }

    public boolean exists(String name) {
        if ( this.getControl(name) != null ) return true;

        return false;
    }

    public Iterator iterator(){
        ArrayList lst = new ArrayList();
        // Iterates over a snapshot of the names, so later changes to the entries are not seen and
        // removing through the iterator leaves the entries untouched.
        for (int i=0;i<tb.size();i++) lst.add( ((ArgControl)tb.get(i)).name);
        return lst.iterator();
    }

    public Iterator iterator(String prefix){
        ArrayList lst = new ArrayList();
        ArgControl ctl;
        prefix = prefix.toLowerCase();

        for (Iterator i=tb.iterator();i.hasNext();){
            ctl = (ArgControl)i.next();
            if (ctl.name.toLowerCase().startsWith(prefix) ) lst.add(ctl.name);
        }
        return lst.iterator();
    }

    public void clear() {
        tb.clear();
    }

    public Object clone(){
        Arguments args = new Arguments();
        // ArrayList.clone copies only the list, so both objects share the same entry objects:
        // updating an existing name in one changes it in the other, while names added or removed
        // afterwards stay separate.
        args.tb = (ArrayList)tb.clone();
        return args;
    }

    public void loadFromQuery(Query qr){
        loadFromQuery(qr,"");
    }

    public void loadFromQuery(Query qr, String prefix){

        // Normalises the prefix to end with a dot, so "cli" and "cli." both give names like
        // "cli.id"; a null or empty prefix uses the bare column names.
        if (prefix == null ) prefix = "";
        else  if ( prefix.length()>0 && !prefix.endsWith(".")) prefix += ".";
        // Column names and types are read before any removal; with a non-empty prefix every entry
        // starting with it is dropped first, so columns absent from this query do not survive from
        // an earlier load.
        String[] columns = qr.getColumnNames();
        int[] types  = qr.getColumnTypes();

        // primeiro elimine todos aqueles que tem
        // o prefixo dado

        if (prefix.length()>0) clear(prefix);
        // agora coloque os novos argumentos
        for (int i=0;i<columns.length;i++) {
            // With an empty prefix nothing was cleared, so an entry with the same name is dropped
            // first and reloading replaces it.
            String name = prefix + columns[i];
            tb.remove(getControl(name));
            // Table.mapType reduces the column type to one of the handled codes; columns are read
            // with 1-based indexes, hence i+1, and each entry is tagged QUERY with modified false,
            // while any other type stores null.
            switch (Table.mapType(types[i])) {
                case java.sql.Types.BIT:
                    tb.add(new ArgControl(name,Arguments.QUERY,new Boolean(qr.getBoolean(i+1))));
                    break;
                case java.sql.Types.DATE:
                    tb.add(new ArgControl(name,Arguments.QUERY ,new Date(qr.getDate(i+1).getTime())));
                    break;
                case java.sql.Types.DOUBLE:
                    tb.add(new ArgControl(name,Arguments.QUERY, new Double(qr.getDouble(i+1))));
                    break;
                case java.sql.Types.INTEGER:
                    tb.add(new ArgControl(name,Arguments.QUERY, new Integer(qr.getInt(i+1))));
                    break;
                case java.sql.Types.VARCHAR:
                    tb.add(new ArgControl(name,Arguments.QUERY, new String(qr.getString(i+1))));
                    break;
                default:
                    tb.add(new ArgControl(name,Arguments.QUERY, null));
            }
        }
    }




    /**
     * One named value; type records its origin, NORMAL or QUERY, and modified is raised only by
     * setValue.
     */
    class ArgControl {
        public String name;
        public int type;
        public Object value;
        public boolean modified;

        public ArgControl(String name){
            this(name,Arguments.NORMAL,null);
        }

        public ArgControl(String name, Object value){
            this(name,Arguments.NORMAL,value);
        }

        public ArgControl(String name,int type,Object value){
            this.name = name;
            this.type = type;
            this.value = value;
            this.modified = false;
        }

        /**
         * Marks modified only on a real change: null over null is ignored, a change to or from
         * null always counts, and otherwise equals decides, so Integer 5 over Integer 5 is ignored
         * while Double 5.0 over Integer 5 counts.
         */
        public void setValue(Object value){
            // inclua tratamento para null
            if ( value == null && this.value == null) return;
            if ((value == null && this.value != null)
                   || ( value != null && this.value == null )) {
                this.value = value;
                this.modified = true;
                return;
                }

            if ( value.equals(this.value)) return;
            this.value = value;
            this.modified = true;
        }

        public boolean equals(Object obj) {
            // A String is compared with the name ignoring case; another entry matches only with
            // the exact name and the very same value reference, which lets tb.remove in
            // loadFromQuery remove the entry getControl returned.
            if ( obj == null ) return false;
            if ( obj instanceof String )
                return this.name.equalsIgnoreCase( (String)obj );
            else if (obj instanceof ArgControl)
                    if ( ((ArgControl)obj).name.equals(this.name) && this.value == ((ArgControl)obj).value) return true;
                    else return false;

            return false;
        }
    }


}
