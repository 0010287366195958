/*
 * Stand-in do driver JDBC do SQL Server, que nao existe aqui: aceita URLs
 * jdbc:microsoft:sqlserver://host:porta;User=...;Password=...;DataBaseName=...
 * e entrega a conexao ao MariaDB pelo Connector/J, em
 * jdbc:mysql://host:porta/<DataBaseName> com o mesmo usuario e senha.
 */
package com.microsoft.jdbc.sqlserver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {
    private static final String PREFIXO = "jdbc:microsoft:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIXO);
    }

    /**
     * The info argument is not read here, and URL options other than User, Password and
     * DataBaseName, such as SelectMethod, are dropped, unlike the real SQL Server driver.
     */
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        String[] partes = url.substring(PREFIXO.length()).split(";");
        Properties props = new Properties();
        String banco = "";
        for (int i = 1; i < partes.length; i++) {
            String[] par = partes[i].split("=", 2);
            if (par.length < 2)
                continue;
            if (par[0].equalsIgnoreCase("User"))
                props.setProperty("user", par[1]);
            else if (par[0].equalsIgnoreCase("Password"))
                props.setProperty("password", par[1]);
            else if (par[0].equalsIgnoreCase("DataBaseName"))
                banco = par[1];
        }
        return DriverManager.getConnection("jdbc:mysql://" + partes[0] + "/" + banco, props);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
