#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the unpacked AARs on the class path,
# compiles the app's resources with the AARs' resources through Debian's aapt into a final R for every
# package, and tells Robolectric where the compiled resources and the manifest are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
gen=$target/generated-sources/r
cfg=$target/robolectric-config/com/android/tools
mkdir -p "$target/classes" "$gen" "$cfg" "$aar"

for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  [ -d "$aar/$name" ] || unzip -qo "$file" -d "$aar/$name"
done

res_args=()
packages=()
for dir in "$aar"/*/; do
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qqo "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]  # 11: an empty jar
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "com.calberia:com.obvivia.app:${packages[*]}")

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -0 wav -0 pcm \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.example.lemo.localshoping
PROPS

# The stand-in server's certificate, trusted by the tests' JVM (pom.xml: standin.settings)
rm -f "$target/standin-trust.p12"
keytool -importcert -noprompt -alias standin -file "$base/stubs/server/cert.pem" \
  -keystore "$target/standin-trust.p12" -storetype PKCS12 -storepass changeit >/dev/null
