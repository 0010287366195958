-- Stand-in: o banco as21 do SQL Server de Table.main, servido pelo MariaDB,
-- com o usuario da URL table.url do README.
CREATE DATABASE IF NOT EXISTS as21;
CREATE TABLE IF NOT EXISTS as21.teste (
    codigo INT,
    nome VARCHAR(60)
);
CREATE USER IF NOT EXISTS 'sa'@'localhost' IDENTIFIED BY 'as21';
GRANT ALL ON as21.* TO 'sa'@'localhost';
