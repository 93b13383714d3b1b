#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml): copies src/main/java to target/java-src,
# leaving out the rsync patterns in build/excluded-sources.txt (what does not compile yet; the list only
# shrinks). kotlinc and javac both compile the copy.
set -euo pipefail
BASEDIR=$1 TARGET=$2
mkdir -p "$TARGET/java-src"
{ grep -v '^\s*#' "$BASEDIR/build/excluded-sources.txt" || true; } | sed '/^\s*$/d' > "$TARGET/excluded-sources.rsync"
rsync -a --delete --delete-excluded --checksum --exclude-from="$TARGET/excluded-sources.rsync" "$BASEDIR/src/main/java/" "$TARGET/java-src/"
echo "sources.sh: $(find "$TARGET/java-src" -name '*.kt' -o -name '*.java' | wc -l) source files in the build"
