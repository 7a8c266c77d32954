#!/bin/bash
# Compiles the whole tree (pom excludes ignored; the SDK's decompiled R$*.java always left out,
# aapt builds that R) into a private temp dir and prints the error count per file.
#   bash scripts/check.sh [PATH-PREFIX...]   also prints the full errors of files under each prefix
#   CHECK_SKIP=file.txt                      leave out the files listed there (used by scripts/excludes.sh)
# Needs one `mvn generate-sources` first (it fills target/aar and target/cp.txt).
set -uo pipefail
cd "$(dirname "$0")/.."
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
CACHE=${CHECK_CACHE:-$HOME/.cache/shopmyar-check/$(sha1sum < target/cp.txt | cut -c1-12)}
TMP=$(mktemp -d); trap 'rm -rf "$TMP"' EXIT
if [ ! -f "$CACHE/cp.txt" ]; then   # unpack each AAR once: its jars for javac, its res for aapt
  mkdir -p "$CACHE/aar"
  for f in target/aar/*.aar; do d=$CACHE/aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"; done
  { tr ':' '\n' < target/cp.txt | grep -v '\.aar$'; ls "$CACHE"/aar/*/classes.jar "$CACHE"/aar/*/libs/*.jar 2>/dev/null; } \
    | paste -sd: > "$CACHE/cp.txt"
fi
RES=(-S src/main/res)
for d in "$CACHE"/aar/*/; do [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res"); done
mkdir -p "$TMP/gen" "$TMP/cls"
if ! aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages com.garrovo.my2c2psdk \
     -M src/main/AndroidManifest.xml "${RES[@]}" -I "$FW" -J "$TMP/gen" --output-text-symbols "$TMP" > "$TMP/aapt.log" 2>&1; then
  echo "== aapt failed:"; cat "$TMP/aapt.log"; exit 1
fi
# library R classes (names from each library's R.txt, values from the app's)
for d in "$CACHE"/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  echo "$pkg $d/R.txt"
done | sort | awk '{a[$1]=a[$1]" "$2} END{for(p in a) print p a[p]}' | while read -r pkg files; do
  mkdir -p "$TMP/gen/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; arr[k]=($1=="int[]"); next }
    { k=$2" "$3; if ((k in val) && !seen[k]++) body[$2]=body[$2] "    public static final int" (arr[k]?"[] ":" ") $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]; print "}" }
  ' "$TMP/R.txt" $files > "$TMP/gen/${pkg//.//}/R.java"
done
find src/main/java stubs/libs -name '*.java' 2>/dev/null | grep -v '/my2c2psdk/R\$' | sort > "$TMP/all.txt"
if [ -n "${CHECK_SKIP:-}" ]; then grep -vxFf "$CHECK_SKIP" "$TMP/all.txt" > "$TMP/src.txt"; else cp "$TMP/all.txt" "$TMP/src.txt"; fi
find "$TMP/gen" -name '*.java' >> "$TMP/src.txt"
javac -d "$TMP/cls" -cp "$(cat "$CACHE/cp.txt")" -proc:none -encoding UTF-8 -nowarn -Xmaxerrs 100000 -Xlint:none -XDshould-stop.ifError=FLOW \
  --release 17 @"$TMP/src.txt" > "$TMP/javac.log" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' "$TMP/javac.log" | sed -E 's/:[0-9]+: error:.*//' | sort | uniq -c | sort -rn > "$TMP/count.txt"
if [ -n "${CHECK_LIST:-}" ]; then awk '{print $2}' "$TMP/count.txt" > "$CHECK_LIST"; fi
for p in "$@"; do
  echo "== errors under $p"
  awk -v p="$p" 'BEGIN{on=0} /^[^ ].*\.java:[0-9]+: error:/ {on=index($0,p)>0} on' "$TMP/javac.log"
done
echo "== errors per file"; cat "$TMP/count.txt"
echo "== $(awk '{s+=$1} END{print s+0}' "$TMP/count.txt") errors in $(wc -l < "$TMP/count.txt") of $(wc -l < "$TMP/all.txt") files"
