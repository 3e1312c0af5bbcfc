#!/bin/sh -e
npm install
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
cap=node_modules/@capacitor/android/capacitor/src/main
for a in target/lib/*.aar; do
    unzip -qo $a -d ${a%.aar}
    unzip -qo ${a%.aar}/classes.jar -d target/classes
done
for r in target/lib/*/res $cap/res; do
    aapt2 compile --dir $r -o $r.zip
done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/lib/*/AndroidManifest.xml | paste -sd:)
aapt2 link -I target/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml -A src/main/assets -A $cap/assets \
    target/lib/*/res.zip $cap/res.zip --java target/r --custom-package com.getcapacitor.android --extra-packages $pkgs -o target/app.apk
javac -nowarn -d target/classes -cp "target/lib/*:target/classes" $(find $cap/java target/r src/main/java src/test/java -name '*.java')
java -cp "target/lib/*:target/classes:src/test/resources" org.junit.runner.JUnitCore xyz.gallarix.wallet.MainActivityTest
