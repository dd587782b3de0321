#!/bin/bash
# Copies src/main/java less the files on pending.txt into target/included-src, unpacks each AAR's
# classes into target/classes (test-only AARs into target/test-classes) and links all resources
# with Debian's aapt into R classes and the resource APK that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/included-src; mkdir -p $t/included-src $t/classes $t/test-classes $t/generated-sources/r $t/aar-res
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | grep -vxF -f ../../../pending.txt \
  | while read -r f; do mkdir -p "../../../$t/included-src/$(dirname "$f")"; cp "$f" "../../../$t/included-src/$f"; done)
res=(-S src/main/res); pk=()
unpack() { # $1 aar, $2 classes dir, $3 link its resources (1 or 0)
  local n d; n=$(basename "$1" .aar); d=$t/aar-res/$n; rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && unzip -qo "../../../$1" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -f "$d/classes.jar" ] && (cd "$2" && unzip -qo "$OLDPWD/$d/classes.jar" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true)
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  # aapt 1 takes no @id/ reference to an id that a layout creates further down: declare them all first
  [ -d "$d/res/layout" ] && mkdir -p "$d/res/values" && { echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res/layout" | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$d/res/values/layout-ids.xml"
  if [ "$3" = 1 ] && [ -d "$d/res" ]; then res+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
  return 0
}
# The support library's resources stand again in AndroidX's, which Jetifier would use instead.
for a in $t/aar/*.aar; do case "$a" in */com.android.support.*|*/android.arch.*) unpack "$a" $t/classes 0;; *) unpack "$a" $t/classes 1;; esac; done
for a in $t/aar-test/*.aar; do [ -e "$a" ] && [ ! -e "$t/aar/$(basename "$a")" ] && unpack "$a" $t/test-classes 0; done
# R packages that the app's files import, besides the app's own
pk+=($(cat build/r-packages.txt))
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ ${extra:+--extra-packages $extra}
mkdir -p $t/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/classes/com/android/tools/test_config.properties
