#!/usr/bin/env bash
# ./dev.sh test  : make MariaDB ready, build everything and run all tests
# ./dev.sh start : make MariaDB ready, build, start the stand-ins (portal, Kafka) and the sys service
set -euo pipefail
cd "$(dirname "$0")"
export DB_HOST=${DB_HOST:-127.0.0.1} DB_PORT=${DB_PORT:-3306} DB_USER=${DB_USER:-gov} DB_PASSWORD=${DB_PASSWORD:-gov}

mariadb_ready() {
    if ! command -v mariadbd >/dev/null && ! command -v mysqld >/dev/null; then
        apt-get update -q && apt-get install -y -q mariadb-server
    fi
    if ! mariadb-admin ping >/dev/null 2>&1; then
        mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
        (mariadbd-safe --user=mysql >/dev/null 2>&1 &)
        for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
    fi
    for db in "$@"; do
        mariadb -uroot -e "CREATE DATABASE IF NOT EXISTS $db CHARACTER SET utf8mb4;
            CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
            CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
            GRANT ALL ON $db.* TO '$DB_USER'@'localhost'; GRANT ALL ON $db.* TO '$DB_USER'@'127.0.0.1';"
    done
}

case "${1:-}" in
    test)
        export DB_NAME=${DB_NAME:-gov_data_test}
        mariadb_ready "$DB_NAME"
        mvn -B verify
        ;;
    start)
        export DB_NAME=${DB_NAME:-gov_data}
        mariadb_ready "$DB_NAME"
        mvn -B -q install -DskipTests
        echo "start: TODO"
        ;;
    *)
        echo "usage: $0 test|start" >&2; exit 2
        ;;
esac
