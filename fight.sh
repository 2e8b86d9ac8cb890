#!/bin/bash
# Fights havoc.battle in Robocode 1.9.3.9 (Debian's package robocode) and prints the results table.
# Arguments go to Robocode, such as -nodisplay.
set -e
cd "$(dirname "$0")"
dir=$PWD/target/robocode
mkdir -p "$dir/robots"
rm -f "$dir/results.txt"
cp target/havoc-*.jar "$dir/robots/"
cp -r /usr/share/games/robocode/robots/sample "$dir/robots/"
java --add-opens java.base/sun.net.www.protocol.jar=ALL-UNNAMED --add-exports java.desktop/sun.awt=ALL-UNNAMED \
	-DWORKINGDIRECTORY="$dir" -cp /usr/share/java/robocode.jar \
	robocode.Robocode -battle "$PWD/havoc.battle" -results "$dir/results.txt" "$@"
cat "$dir/results.txt"
