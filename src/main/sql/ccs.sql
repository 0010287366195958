-- Banco CCS e tabela basic_data, exportados por Exportador.main
CREATE DATABASE IF NOT EXISTS CCS;
CREATE TABLE IF NOT EXISTS CCS.basic_data (
    codigo INT,
    nome VARCHAR(60),
    valor DECIMAL(10,2),
    data DATE
);
