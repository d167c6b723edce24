#!/usr/bin/env bash
# Starts the stand-in portal on a loopback port with an articles file (stubs/articles.json unless
# one is named), runs the app under Robolectric against it, prints what each section shows, and
# stops the portal.
set -eu
articles=$(realpath "${1:-$(dirname "$0")/stubs/articles.json}")
cd "$(dirname "$0")"
log=$(mktemp)
python3 stubs/portal.py "$articles" > "$log" &
portal=$!
trap 'kill $portal 2>/dev/null; rm -f "$log"' EXIT
until [ -s "$log" ]; do kill -0 $portal; sleep 0.1; done
mvn -q -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dportal.baseUrl="$(head -n 1 "$log")"
