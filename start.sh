#!/usr/bin/env bash
# Starts the association's server stand-in on this machine, then the app under Robolectric pointed at it,
# and prints the screen. Optional: ACCOUNT and PASSWORD log in and print the next screen too.
set -eu
cd "$(dirname "$0")"
port=${PORT:-8765}
python3 stubs/server/server.py "$port" > server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirect=false \
    -Dapp.server="http://127.0.0.1:$port" ${ACCOUNT:+-Daccount="$ACCOUNT"} ${PASSWORD:+-Dpassword="$PASSWORD"} \
    2>&1 | sed 's/\x1b\[[0-9;]*m//g' | grep -v -e '^\[' -e 'WARN' -e 'Matching wrappers' -e '^$' || true
