#!/usr/bin/env bash
# Rebuilds build/excluded-files.txt: compiles src/main/java less the listed files, adds each file that the
# Kotlin or Java compiler rejects, with the compiler's first complaint about it, and repeats until the rest
# compiles. --fresh starts from an empty list.
set -uo pipefail
cd "$(dirname "$0")/.."
list=build/excluded-files.txt
[ "${1:-}" = --fresh ] && : > "$list"
while true; do
  log=$(mktemp)
  if mvn -B -q compile > "$log" 2>&1; then rm -f "$log"; echo "compiles with $(grep -c . "$list") files left out"; exit 0; fi
  sed -i 's/\x1b\[[0-9;]*m//g' "$log"
  new=$(grep -oE "target/filtered-src/[^:]+\.(kt|java)" "$log" | sed 's#target/filtered-src/#src/main/java/#' | sort -u \
    | grep -vxF -f <(cut -d' ' -f1 "$list"))
  if [ -z "$new" ]; then echo "the build fails outside the listed files:"; grep ERROR "$log" | head -20; exit 1; fi
  echo "$new" | wc -l | xargs echo "leaving out"
  for f in $new; do
    why=$(grep -m1 -A1 -F "target/filtered-src/${f#src/main/java/}" "$log" | sed -E 's/.*\.(kt|java):\[?[0-9]+[:,][0-9]+\]? *//' \
      | sed -E '/cannot find symbol/{N;s/\n *symbol: */: /}' | head -n 1 | sed -E 's/ +/ /g' | cut -c1-160)
    echo "$f  # $why" >> "$list"
  done
  sort -u -o "$list" "$list"
  rm -f "$log"
done
