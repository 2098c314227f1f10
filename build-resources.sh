#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to target/aar,
# puts their classes on the class paths, links their resources with the manifest through Debian's aapt
# into target/resources.apk (and R classes into target/generated-sources/r), and tells Robolectric where.
set -euo pipefail
cd "$(dirname "$0")/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf aar/x generated-sources/r
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=() packages=()
for scope in main test; do
    for aar in aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "aar/main/$name.aar" ] && continue
        dir=aar/x/$name
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            [ "$scope" = main ] && out=classes || out=test-classes
            unzip -qo "$dir/classes.jar" -d "$out"
        fi
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 reads ids only in the <item type="id"> form.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$dir/res")
            packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
manifest=$(realpath ../src/main/AndroidManifest.xml)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$FRAMEWORK" "${res[@]}" \
    --extra-packages "$extra" -J generated-sources/r -F resources.apk
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$(realpath resources.apk)
android_merged_manifest=$manifest
android_custom_package=com.dramerio.unity
EOF
