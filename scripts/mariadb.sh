#!/usr/bin/env bash
# Instala o MariaDB (no lugar do MySQL) se faltar, inicia o servidor se estiver
# parado, deixa o root entrar por TCP com a senha vazia (a de Exportador.main;
# aceita tambem a que Query.main envia) e carrega os esquemas.
# Pode ser executado de novo sem problema.
set -e
cd "$(dirname "$0")/.."

if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start
fi
for i in $(seq 30); do
    mariadb-admin ping >/dev/null 2>&1 && break
    sleep 1
done

mariadb -uroot -e "ALTER USER 'root'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('') OR mysql_native_password USING PASSWORD('PASSWORD')"
for f in src/main/sql/*.sql stubs/*.sql; do
    mariadb -uroot < "$f"
done
