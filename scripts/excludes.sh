#!/bin/bash
# Recomputes pom.xml's exclude list: the files that don't compile yet, plus every file that then fails because it
# needs one of them (repeated until the rest compiles). Files kept out on purpose are listed in scripts/stays-out.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
skip=$(mktemp); list=$(mktemp); trap 'rm -f "$skip" "$list"' EXIT
grep -v '^#' scripts/stays-out.txt | awk '{print $1}' | sed '/^$/d' > "$skip"
while :; do
  out=$(CHECK_SKIP=$skip CHECK_LIST=$list bash scripts/check.sh) || { echo "$out" | tail -20; exit 1; }
  echo "$out" | tail -1
  [ -s "$list" ] || break
  cat "$list" >> "$skip"
done
python3 - "$skip" <<'PY'
import sys, re
files = sorted(set(l.strip() for l in open(sys.argv[1]) if l.strip()))
stays = {l.split()[0] for l in open('scripts/stays-out.txt') if l.strip() and not l.startswith('#')}
out = [f for f in files if f.startswith(('src/main/java/', 'stubs/libs/')) and f not in stays]
pom = open('pom.xml').read()
def put(pom, name, lines):
    body = ''.join('            <exclude>%s</exclude>\n' % re.sub(r'^(src/main/java|stubs/libs)/', '', f) for f in lines)
    return re.sub(r'(<!-- %s-BEGIN[^\n]*\n).*?( *<!-- %s-END)' % (name, name), lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
pom = put(put(pom, 'STAYS-OUT', sorted(stays)), 'EXCLUDES', out)
open('pom.xml', 'w').write(pom)
print('excluded: %d not compiling yet, %d staying out' % (len(out), len(stays)))
PY
