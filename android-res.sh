#!/usr/bin/env bash
# Called by the build (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their classes
# on the class paths, makes R with aapt for the app and every library package, and tells Robolectric where the
# resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/classes/com/android/tools

res_args=()
packages=()
for aar in $(find $T/aars -name '*.aar' | sort); do
    dir=$T/aar/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
    fi
    # androidx.test comes with Robolectric: test class path only.
    case "$aar" in */androidx/test/*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd $dest && jar xf "$OLDPWD/$jar")
    done
    rm -rf $dest/META-INF
    if [ "$dest" = $T/classes ] && [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/yhbank.apk

echo "android_resource_apk=$PWD/$T/yhbank.apk" > $T/classes/com/android/tools/test_config.properties
