#!/usr/bin/env bash
# Build step for an Android app built with Maven (no Android SDK, no Gradle), run by exec-maven-plugin
# in generate-sources, after maven-dependency-plugin copied every AAR dependency to BUILD/aar.
#  1. unpacks each AAR to BUILD/aar-unpacked/<name>/ and its classes.jar + libs/*.jar into BUILD/classes
#     (so javac, kotlinc and surefire find them: Maven itself never puts an AAR on a class path)
#  2. links src/main/res + every AAR's res/ with Debian's aapt against framework-res.apk (API 29):
#     BUILD/generated-sources/r/**/R.java (app package + each AAR package whose R is used)
#     BUILD/resources.ap_ (resources.arsc, compiled res, binary manifest)
#  3. writes BUILD/test-classes/com/android/tools/test_config.properties, which points Robolectric
#     (binary resources mode) at resources.ap_ and the manifest
# Usage: android-prep.sh BUILD_DIR SRC_MAIN_DIR [EXTRA_RES_DIR...]   (needs: apt-get install aapt android-framework-res unzip)
#  EXTRA_RES_DIR: more res folders linked after the app's own (stubs/res: the replacements' resources)
set -euo pipefail
BUILD=$1 MAIN=$2; shift 2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for f in aapt unzip; do command -v $f >/dev/null || { echo "android-prep: no $f (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }; done
[ -f "$FRAMEWORK" ] || { echo "android-prep: no $FRAMEWORK (apt-get install android-framework-res)" >&2; exit 1; }
pkg_of() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'; }

U=$BUILD/aar-unpacked R=$BUILD/generated-sources/r
rm -rf "$U" "$R"; mkdir -p "$U/_ids/values" "$R" "$BUILD/classes"
resdirs=() assets=() pkgs=()
[ -d "$MAIN/res" ] && resdirs+=("$MAIN/res")
for x in "$@"; do [ -d "$x" ] && [ -n "$(ls -A "$x")" ] && resdirs+=("$x"); done
[ -d "$MAIN/assets" ] && assets+=(-A "$MAIN/assets")
for aar in "$BUILD"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$U/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$BUILD/classes"; done
  pkg=$(pkg_of "$d/AndroidManifest.xml"); [ -n "$pkg" ] && pkgs+=("$pkg")
  # old support-library AARs (ARouter still names one): classes only. Their res clash with androidx's
  # same-named ones; their R class is still generated (below) with androidx's identical resource names.
  case "$pkg" in android.support.*|android.arch.*) rm -rf "$d/res" ;; esac
  if [ -d "$d/res" ]; then
    # make AAR res (written for aapt2) acceptable to aapt 1 / API 29:
    #  - drop -v31+ folders (they name framework resources newer than API 29)
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
    #  - <id name=x/> -> <item type="id" name=x/>; <attr format=.. name="android:..">: no format;
    #    <dimen>30%</dimen> -> fraction-typed dimen item
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name=("[^"]*")[^>]*/>#<item type="id" name=\1/>#g' \
      -e '/<attr[^>]*name="android:/ s/ format="[^"]*"//' \
      -e 's#<dimen name=("[^"]*")>([0-9.]+%p?)</dimen>#<item name=\1 type="dimen" format="fraction">\2</item>#g' {} +
    resdirs+=("$d/res")
  fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
done
rm -f "$BUILD/classes/module-info.class"
#  - aapt 1 wants an id declared before a layout uses it as @id/x: declare every id named anywhere
{ echo '<resources>'
  [ ${#resdirs[@]} -eq 0 ] || grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "${resdirs[@]}" | sed -E 's#@\+?id/##' | sort -u | sed -E 's#.*#  <item type="id" name="&"/>#' || true
  echo '</resources>'; } > "$U/_ids/values/ids.xml"
S=(); for r in "${resdirs[@]}" "$U/_ids"; do S+=(-S "$r"); done   # first -S wins on a clash: app, then AARs

# R classes: the app's, plus one (same ids) for each package whose R is used: AAR packages named by
# some AAR class (bytecode "pkg/R$..."), and any package named as pkg.R in src/main (java, kt)
app_pkg=$(pkg_of "$MAIN/AndroidManifest.xml")
for j in "$U"/*/classes.jar "$U"/*/libs/*.jar; do [ -f "$j" ] && unzip -p "$j"; done | grep -aoE '[A-Za-z0-9_/]+/R\$' | sort -u > "$U/_rrefs.txt" || true
extra=$( { for p in "${pkgs[@]}"; do if grep -qF "$(echo "$p" | tr . /)/R\$" "$U/_rrefs.txt"; then echo "$p"; fi; done
           grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)+\.R\b' "$MAIN" "$(dirname "$(dirname "$MAIN")")/stubs/java" --include='*.java' --include='*.kt' | sed 's/\.R$//' || true
         } | sort -u | grep -vxF -e "$app_pkg" -e android | paste -sd: - || true)
aapt package -f -m --auto-add-overlay -M "$MAIN/AndroidManifest.xml" "${S[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$R" ${extra:+--extra-packages "$extra"} -F "$BUILD/resources.ap_"

mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$BUILD/resources.ap_")
android_merged_manifest=$(realpath "$MAIN/AndroidManifest.xml")
android_custom_package=$app_pkg
PROPS
rm -rf "$BUILD/aar"   # maven-dependency-plugin refills it each build: no stale AARs pile up
echo "android-prep: ${#pkgs[@]} AARs, $(find "$R" -name R.java | wc -l) R classes, $BUILD/resources.ap_"
