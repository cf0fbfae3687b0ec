#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (classes into target/classes or target/test-classes; references to the old
# support library rewritten to AndroidX by jetify.py), then runs aapt
# over the app's res/ and the libraries' res/ to make R (one copy per library package) and resources.ap_.
# Args: project dir, build dir, framework-res.apk.
set -euo pipefail
base=$1; out=$2; framework=$3
aars=$out/aars; mkdir -p "$aars" "$out/classes" "$out/test-classes"

for scope in main all; do { tr ':' '\n' < "$out/aar-$scope.txt"; echo; } | sed '/^$/d' > "$out/aar-$scope.list"; done

unpack() {  # $1 aar file, $2 class dir
  local aar=$1 dest=$aars/$(basename "$1" .aar)
  if [ ! -f "$dest/.unpacked-v2" ]; then
    rm -rf "$dest"; mkdir -p "$dest"; unzip -q -o "$aar" -d "$dest"
    if [ -d "$dest/res" ]; then  # aapt2-era syntax that aapt 1 does not read
      find "$dest/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e '/<attr name="android:lStar"\/>/d'
      find "$dest/res" -path '*-v31*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#@android:color/system_[a-z_0-9]+#\#ff808080#g'
    fi
    for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest/jar-classes"; fi
    done
    if [ -d "$dest/jar-classes" ]; then python3 "$base/build/jetify.py" "$dest/jar-classes"; fi
    touch "$dest/.unpacked-v2"
  fi
  if [ ! -f "$dest/.merged-$(basename "$2")" ]; then
    if [ -d "$dest/jar-classes" ]; then cp -r "$dest/jar-classes/." "$2/"; fi
    touch "$dest/.merged-$(basename "$2")"
  fi
}
while read -r aar; do unpack "$aar" "$out/classes"; done < "$out/aar-main.list"
while read -r aar; do grep -qxF "$aar" "$out/aar-main.list" || unpack "$aar" "$out/test-classes"; done < "$out/aar-all.list"

# aapt: app res first (with several -S the first definition wins), then every library's res
resdirs=("$base/src/main/res"); pkgs=()
while read -r aar; do
  d=$aars/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=("$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1):$d/R.txt"); fi
done < "$out/aar-main.list"
stamp=$out/resources.ap_
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" "$out/aar-main.list" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
# ids referenced before their @+id in library layouts: declare them all up front
mkdir -p "$out/aapt-ids/res/values"
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "${resdirs[@]}"  | sed 's#@+id/##' | sort -u \
  | sed 's#.*#  <item type="id" name="&"/>#'; echo '</resources>'; } > "$out/aapt-ids/res/values/ids.xml"
resdirs+=("$out/aapt-ids/res"); resargs=(); for d in "${resdirs[@]}"; do resargs+=(-S "$d"); done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$out/generated-sources/r" "$out/aapt-r"; mkdir -p "$out/generated-sources/r" "$out/aapt-r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${resargs[@]}" "${assets[@]}" \
  -J "$out/aapt-r" --output-text-symbols "$out/aapt-r" -F "$out/resources.ap_.tmp"
cp -r "$out/aapt-r/." "$out/generated-sources/r/"; rm -f "$out/generated-sources/r/R.txt"
python3 "$base/build/library-r.py" "$out/aapt-r/R.txt" "$out/generated-sources/r" "${pkgs[@]}"
mv "$out/resources.ap_.tmp" "$out/resources.ap_"
