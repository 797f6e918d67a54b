#!/usr/bin/env bash
# Android side of the Maven build (run by maven-antrun-plugin in generate-sources):
# unpacks the AAR dependencies onto the class paths and makes R and the resource APK with Debian's aapt.
# Usage: build/android.sh <target dir>
set -euo pipefail
target=$1
out=$target/android
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aars" "$target/classes" "$target/test-classes"

# Unpacks each AAR of a ':'-separated list; its classes (and libs/*.jar) go to the given classes folder.
unpack() {
    local list=$1 classes=$2 aar dir name
    [ -s "$list" ] || return 0
    tr ":" "\n" < "$list" | while read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        dir=$(dirname "$aar")
        name=$(basename "$(dirname "$(dirname "$dir")")")-$(basename "$(dirname "$dir")")-$(basename "$dir")
        rm -rf "$out/aars/$name" && mkdir -p "$out/aars/$name"
        unzip -q -o "$aar" -d "$out/aars/$name"
        for jar in "$out/aars/$name/classes.jar" "$out/aars/$name"/libs/*.jar; do
            [ -f "$jar" ] || continue
            # unzip answers 1 for an empty jar and 11 when there was no META-INF entry to leave out
            rc=0; unzip -qq -o "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || rc=$?
            [ $rc -le 1 ] || [ $rc -eq 11 ]
        done
        echo "$out/aars/$name"
    done
}

unpack "$out/aars.txt" "$target/classes" > "$out/unpacked.txt"
unpack "$out/test-aars.txt" "$target/test-classes" > /dev/null

# AAR resources, dependents first (the first -S wins); AndroidX resources stay out (aapt 1 rejects them).
res_args=() packages=com.lansaren.common
while read -r dir; do
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$pkg" in androidx.*) continue ;; esac
    [ -n "$pkg" ] && packages=$packages:$pkg
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
done < "$out/unpacked.txt"
printf '%s\n' "${res_args[@]}" | grep -v '^-S$' > "$out/aar-res.txt" || true

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$out/r" && mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I "$framework" --extra-packages "$packages" -J "$out/r" -F "$out/resources.ap_"
