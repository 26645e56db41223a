#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project root.

Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes into
target/classes, adapts their res for Debian's aapt, links the app's res with them into
target/resources.ap_ with R for the app and every library in target/generated-sources/r, and
writes Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TARGET = "target"
UNPACKED = os.path.join(TARGET, "aar-unpacked")
GEN = os.path.join(TARGET, "generated-sources", "r")
MANIFEST = "src/main/AndroidManifest.xml"


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(UNPACKED, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jar = os.path.join(out, "classes.jar")
    if os.path.exists(jar):
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith(".class") and not entry.startswith("META-INF/"):
                    z.extract(entry, os.path.join(TARGET, "classes"))
    return out


def adapt_res(res):
    for dropped in ("values-v31", "color-v31"):
        shutil.rmtree(os.path.join(res, dropped), ignore_errors=True)
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    macros = {}
    for path in files:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', read(path)):
            macros[m.group(1)] = m.group(2).strip()
    for path in files:
        text = original = read(path)
        if macros:
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        text = re.sub(r"<declare-styleable.*?</declare-styleable>",
                      lambda m: re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", m.group(0)),
                      text, flags=re.S)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            text = text.replace('"@id/', '"@+id/')
        if text != original:
            write(path, text)


def main():
    shutil.rmtree(UNPACKED, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        out = unpack(aar)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            adapt_res(res)
            res_dirs.append(res)
            packages.append(re.search(r'package="([^"]+)"', read(os.path.join(out, "AndroidManifest.xml"))).group(1))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-J", GEN, "-M", MANIFEST, "-S", "src/main/res"]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(packages), "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    config_dir = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    write(os.path.join(config_dir, "test_config.properties"),
          "android_merged_manifest=" + MANIFEST + "\n"
          "android_resource_apk=" + os.path.join(TARGET, "resources.ap_") + "\n"
          "android_custom_package=com.dalrotix.vcam\n")


if __name__ == "__main__":
    main()
