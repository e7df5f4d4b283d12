#!/bin/bash
# Starts the local stand-ins that the app's runs and tests talk to, and prints the -D settings a
# run needs (the same as stubs/servers.properties). Safe to run again: it installs only what is
# missing and starts only what is not answering yet.
#   PostgreSQL + PostGIS (role/db "parse")   5432
#   parse-server (stubs/parse-server)        PARSE_PORT    1337   log /tmp/parse-server.log
#   insurer's portal (stubs/portal)          PORTAL_PORT   8085   log /tmp/portal.log
#   tracking SOAP (stubs/tracking)           TRACKING_PORT 8086   log /tmp/tracking.log
#   Places nearby search (stubs/places)      PLACES_PORT   8087   log /tmp/places.log
# Each server's process id goes to /tmp/NAME.pid. Needs root (apt-get, the postgres account).
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
export PARSE_PORT=${PARSE_PORT:-1337} PORTAL_PORT=${PORTAL_PORT:-8085}
export TRACKING_PORT=${TRACKING_PORT:-8086} PLACES_PORT=${PLACES_PORT:-8087}

answers() {
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null
}

wait_for() { # port name
    for _ in $(seq 1 120); do
        answers "$1" && return 0
        sleep 0.5
    done
    echo "$2 did not answer on port $1; see /tmp/$2.log" >&2
    exit 1
}

start() { # name port script
    if ! answers "$2"; then
        setsid nohup node "$3" > "/tmp/$1.log" 2>&1 < /dev/null &
        echo $! > "/tmp/$1.pid"
    fi
}

# PostgreSQL with PostGIS, and the role and database "parse"
PGVER=$(ls /usr/lib/postgresql | sort -n | tail -1)
if [ ! -f "/usr/share/postgresql/$PGVER/extension/postgis.control" ]; then
    apt-get update -q && apt-get install -y -q "postgresql-$PGVER-postgis-3"
fi
pg_ctlcluster "$PGVER" main status > /dev/null 2>&1 || pg_ctlcluster "$PGVER" main start
for _ in $(seq 1 60); do pg_isready -q -h 127.0.0.1 && break; sleep 0.5; done
sql() {
    (cd /tmp && runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtAX "$@")
}
[ "$(sql -c "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" = 1 ] || sql -c "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(sql -c "SELECT 1 FROM pg_database WHERE datname = 'parse'")" = 1 ] || sql -c "CREATE DATABASE parse OWNER parse"
sql -d parse -c "SET client_min_messages = warning; CREATE EXTENSION IF NOT EXISTS postgis"

# parse-server from npm
if [ ! -d "$HERE/parse-server/node_modules/parse-server" ]; then
    (cd "$HERE/parse-server" && npm ci --no-audit --no-fund)
fi

start parse-server "$PARSE_PORT" "$HERE/parse-server/index.js"
start portal "$PORTAL_PORT" "$HERE/portal/portal.js"
start tracking "$TRACKING_PORT" "$HERE/tracking/tracking.js"
start places "$PLACES_PORT" "$HERE/places/places.js"
wait_for "$PORTAL_PORT" portal
wait_for "$TRACKING_PORT" tracking
wait_for "$PLACES_PORT" places
wait_for "$PARSE_PORT" parse-server

echo "Servers are up. Settings for a run (stubs/servers.properties):"
grep -v '^\s*#' "$HERE/servers.properties" | grep '=' \
    | sed -e "s/:1337\//:$PARSE_PORT\//; s/:8085$/:$PORTAL_PORT/; s/:8086$/:$TRACKING_PORT/; s/:8087$/:$PLACES_PORT/" \
    | sed 's/^/-D/' | tr '\n' ' '
echo
