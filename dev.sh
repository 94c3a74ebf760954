#!/usr/bin/env bash
# ./dev.sh test  : make MariaDB ready, build everything and run all tests
# ./dev.sh start : make MariaDB ready, build, start the stand-ins (portal, Kafka) and the sys service
# ./dev.sh stub NAME : run one stand-in of stubs/ (PortalStub, KafkaStub, FileServerStub)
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
        mariadb -uroot -e "${FRESH:+DROP DATABASE IF EXISTS $db;} CREATE DATABASE IF NOT EXISTS $db CHARACTER SET utf8mb4;
            CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
            CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
            GRANT ALL ON $db.* TO '$DB_USER'@'localhost'; GRANT ALL ON $db.* TO '$DB_USER'@'127.0.0.1';"
    done
}

case "${1:-}" in
    test)
        export DB_NAME=${DB_NAME:-gov_data_test}
        FRESH=1 mariadb_ready "$DB_NAME"
        mvn -B verify
        ;;
    start)
        export DB_NAME=${DB_NAME:-gov_data}
        mariadb_ready "$DB_NAME"
        mvn -B -q install -DskipTests
        mvn -B -q -pl stubs dependency:build-classpath -Dmdep.outputFile=target/classpath
        trap 'kill 0' EXIT
        "$0" stub KafkaStub &
        "$0" stub PortalStub &
        for _ in $(seq 90); do (echo > /dev/tcp/127.0.0.1/${KAFKA_PORT:-9092}) 2>/dev/null && break; sleep 1; done
        KAFKA_ENABLE=true KAFKA_SERVERS=127.0.0.1:${KAFKA_PORT:-9092} AUTH_URL=http://127.0.0.1:${PORTAL_PORT:-8091} \
            java -jar 003_sys/target/sys-1.0.0.jar
        ;;
    stub)
        [ -f stubs/target/classpath ] || mvn -B -q -pl stubs dependency:build-classpath -Dmdep.outputFile=target/classpath
        exec java -cp "stubs/target/classes:$(cat stubs/target/classpath)" "com.garvarel.gov.data.stubs.$2" "${@:3}"
        ;;
    *)
        echo "usage: $0 test|start|stub NAME" >&2; exit 2
        ;;
esac
