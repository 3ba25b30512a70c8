#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by pom.xml in the initialize phase:
#  1. unpacks each AAR of target/aars and merges its classes into target/classes (the compile classpath), which
#     starts anew from them each build, so that no class of a file since left out stays behind;
#  2. packs src/main/res and the AARs' res with Debian's aapt into the R classes and target/resources.apk;
#  3. writes Robolectric's test_config.properties, pointing it at that apk and the manifest;
#  4. copies src/main/java less the files listed in build/excluded-files.txt into target/filtered-src.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || { echo "android.sh: needs aapt and $framework (apt-get install aapt android-framework-res)" >&2; exit 1; }

mkdir -p "$t/aar" "$t/aar-res" "$t/aar-classes" "$t/generated-sources/r"
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" "$t/aar-res/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$t/aar-classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' > /dev/null
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt 1 reads neither <id name=".."/> nor the API 31 attribute android:lStar
      cp -r "$dir/res" "$t/aar-res/$name"
      # Debian's framework-res is API 29: resources for API 30 and later are left out
      find "$t/aar-res/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      find "$t/aar-res/$name" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
        -e 's#</id>##g' \
        -e '/<attr name="android:lStar" *\/>/d' \
        -e '/android:lStar/d' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # nor a layout's reference to an id declared further down
      find "$t/aar-res/$name" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      # nor <macro>: each @macro/name is replaced by its value
      if grep -rqs '<macro ' "$t/aar-res/$name"; then
        grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$t/aar-res/$name" \
          | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1"|\2"|g;s|@macro/\1<|\2<|g#' > "$dir/macros.sed"
        find "$t/aar-res/$name" -name '*.xml' -exec sed -i -E -f "$dir/macros.sed" -e '/<macro /d' {} +
      fi
    fi
    touch "$dir/.unpacked"
  fi
  [ -d "$t/aar-res/$name" ] && res_args+=(-S "$t/aar-res/$name")
  # as in Android's build, each library gets an R class, with or without resources of its own
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

rm -rf "$t/classes"
cp -r "$t/aar-classes" "$t/classes"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com\.weldaza\.bsma$' | paste -sd: -)
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
# the libraries' code reads android:lStar (left out above) first: its styleable index names the app's lStar, read next
grep -rlZ 'int ColorStateListItem_lStar' "$t/generated-sources/r" | xargs -0 -r sed -i -E \
  's#^( *)public static (final )?int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#'

config=$t/robolectric-config/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$t/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.weldaza.bsma
EOF

rm -rf "$t/filtered-src"
mkdir -p "$t/filtered-src"
cd "$root/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
  | grep -vxF -f <(sed -n -E 's#^src/main/java/([^ ]*).*#\1#p' "$root/build/excluded-files.txt") \
  | xargs -d '\n' cp --parents -t "$t/filtered-src"
