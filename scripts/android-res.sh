#!/bin/bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources,
# right after dependency:copy-dependencies has copied every AAR to target/aar/<groupId>.<artifactId>.aar
#  1. unzips each AAR; puts its classes.jar and libs/*.jar contents into target/classes
#     (so javac and surefire see them: Maven never puts an .aar on a class path)
#  2. aapt (v1, Debian): compiles app + library resources against framework-res.apk (API 29)
#     into target/aapt/resources.ap_ (what Robolectric loads) and R.java for com.talletix.shopmyarmobileapp
#  3. writes an R.java for every library package that has resource symbols (non-empty R.txt),
#     holding just that library's symbols with the app's final ids
set -euo pipefail
cd "$(dirname "$0")/.."
T=${ANDROID_RES_TARGET:-target}; AAR=$T/aar; X=$T/aar-unpacked; OUT=$T/aapt; GEN=$T/generated-sources/aapt
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "needs Debian packages: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

# skip everything when nothing that feeds it changed (keeps incremental builds fast)
STAMP=$( { stat -c '%n %s' "$AAR"/*.aar; find src/main/res src/main/assets src/main/AndroidManifest.xml "$0" -type f 2>/dev/null | sort | xargs cat; } | sha1sum || true)
if [ -f "$OUT/.stamp" ] && [ "$(cat "$OUT/.stamp")" = "$STAMP" ] && [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ] \
   && [ -f "$T/classes/.aar-classes" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$X" "$OUT" "$GEN"; mkdir -p "$X" "$OUT/assets" "$GEN" "$T/classes"

RES=(-S src/main/res); LIBS=()
for f in "$AAR"/*.aar; do
  d=$X/$(basename "$f" .aar); mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")   # left-most -S wins
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
  [ -s "$d/R.txt" ] && LIBS+=("$d")
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$OUT/assets/"
touch "$T/classes/.aar-classes"

aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages com.garrovo.my2c2psdk \
  -M src/main/AndroidManifest.xml "${RES[@]}" -A "$OUT/assets" \
  -I "$FW" \
  -J "$GEN" --output-text-symbols "$OUT" -F "$OUT/resources.ap_"
cp src/main/AndroidManifest.xml "$OUT/AndroidManifest.xml"

# library R classes: names from each library's R.txt, values from the app's R.txt
declare -A RTXT
for d in "${LIBS[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ "$pkg" != com.talletix.shopmyarmobileapp ] && RTXT[$pkg]+=" $d/R.txt"
done
for pkg in "${!RTXT[@]}"; do
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; arr[k]=($1=="int[]"); next }
    { k=$2" "$3; if ((k in val) && !seen[k]++) body[$2]=body[$2] "    public static final int" (arr[k]?"[] ":" ") $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]; print "}" }
  ' "$OUT/R.txt" ${RTXT[$pkg]} > "$GEN/${pkg//.//}/R.java"
done
echo "$STAMP" > "$OUT/.stamp"
echo "android-res: $(( ${#RES[@]} / 2 )) res dirs, R.java for com.talletix.shopmyarmobileapp + ${#LIBS[@]} libraries"
