#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and runs aapt over the app's resources and theirs:
# one R for the app and every package that imports one, plus the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OWN_PACKAGES="com.ixvatro.comment com.ixvatro.commonview com.ixvatro.detail com.ixvatro.live com.ixvatro.lvb
 com.ixvatro.main com.ixvatro.mine com.ixvatro.news com.ixvatro.usercenter com.ixvatro.share com.ixvatro.video
 com.ixvatro.router com.ralrobex.message com.ralrobex.msglib com.ralrobex.wantmsg com.tencent.qcloud.tuicore
 com.tencent.qcloud.tuikit.tuiplayer com.tencent.qcloud.tuikit.tuipusher com.luck.picture.lib"

mkdir -p $T/classes $T/aar-classes $T/aar-unpacked $T/generated-sources/r $T/test-config/com/android/tools
res_args=()
packages=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/aar-classes -x "META-INF/*" >/dev/null
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $T/aar-classes -x "META-INF/*" >/dev/null
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

# the compiler and surefire both have target/classes on their class path
cp -r $T/aar-classes/. $T/classes/

extra=$(echo "${packages[@]}" $OWN_PACKAGES | tr ' \n' '::' | sed 's/::*/:/g; s/^://; s/:$//')
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets) \
    -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.ixvatro.peoplezh
PROPS
