#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run by the pom in generate-sources:
# puts the AARs' classes on the class path, makes R and the resource package with Debian's aapt,
# and compiles native-lib for this machine's JVM. Arguments: the target folder and the JDK home.
set -euo pipefail
target=$1
java_home=$2

unpack() { # aar folder, where its classes go
    for aar in "$target/$1"/*.aar; do
        dir=$target/aar/$(basename "$aar" .aar)
        mkdir -p "$dir" "$2"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; fi
        done
    done
}
rm -rf "$target/aar"
unpack aars "$target/classes"
unpack test-aars "$target/test-classes"

# The leftmost -S wins: the app first, then each library before those it depends on (longer R.txt).
res=() packages=()
for dir in $(for d in "$target"/aar/*; do
        if [ -d "$d/res" ] && [ -f "$d/R.txt" ]; then echo "$(wc -l < "$d/R.txt") $d"; fi
    done | sort -rn | cut -d' ' -f2); do
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r" "$target/android" "$target/native"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/android/resources.ap_"

g++ -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
    src/main/cpp/native-lib.cpp -o "$target/native/libnative-lib.so"
