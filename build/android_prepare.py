#!/usr/bin/env python3
"""Turns the aar dependencies into classes and resources, then makes R and the resources apk with
Debian's aapt (aapt1). Run by Maven in generate-sources, from the project folder:
- target/aars/*.aar (main) and target/test-aars/*.aar (all test scope) are copied there in initialize;
- each aar's classes.jar and libs/*.jar are unpacked into target/classes (test-only ones into
  target/test-classes); ucrop 2.2.0 is pre-AndroidX and is rewritten with jarjar first;
- aapt links src/main/res with every aar's res into target/resources.ap_ and writes the app's R;
- each library gets its own R class holding only its symbols, with the merged ids;
- Robolectric's test_config.properties points at the manifest and the resources apk.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(os.path.dirname(os.path.dirname(__file__)))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
GEN = os.path.join(T, "generated-sources/r")
PRE_ANDROIDX = ("ucrop-",)
JARJAR_RULES = [
    ("android.support.annotation", "androidx.annotation"),
    ("android.support.media", "androidx.exifinterface.media"),
    ("android.support.v7.app", "androidx.appcompat.app"),
    ("android.support.v7.widget", "androidx.appcompat.widget"),
    ("android.support.v4.app", "androidx.fragment.app"),
    ("android.support.v4.content", "androidx.core.content"),
]


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.startswith("META-INF/") or n.endswith("/"):
                continue
            z.extract(n, dest)


def jarjar(jar):
    tools = os.path.join(T, "tools")
    cp = os.pathsep.join(os.path.join(tools, f) for f in sorted(os.listdir(tools)))
    rules = os.path.join(T, "jarjar-rules.txt")
    with open(rules, "w") as f:
        for old, new in JARJAR_RULES:
            f.write("rule %s.** %s.@1\n" % (old, new))
    out = jar + ".androidx.jar"
    subprocess.check_call(["java", "-cp", cp, "org.pantsbuild.jarjar.Main", "process", rules, jar, out])
    return out


def patch_res(res, pre_androidx):
    """Makes newer aar resources readable by aapt1 (and old ones point at AndroidX)."""
    for d in list(os.listdir(res)):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    for root, _, files in os.walk(res):
        values = os.path.basename(root).startswith("values")
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding="utf-8").read()
            o = s
            if values:
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                           lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), s)
                s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                           r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            else:
                s = s.replace('"@id/', '"@+id/')
            if pre_androidx:
                for old, new in JARJAR_RULES:
                    s = s.replace(old, new)
            if s != o:
                open(p, "w", encoding="utf-8").write(s)


def read_symbols(path):
    out = []
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            out.append(parts)
    return out


def write_library_r(pkg, own, merged):
    keys = {(t, n) for _, t, n, _ in own}
    by_type = {}
    for kind, t, n, v in merged:
        if (t, n) in keys:
            by_type.setdefault(t, []).append((kind, n, v))
    d = os.path.join(GEN, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for t in sorted(by_type):
            f.write("  public static final class %s {\n" % t)
            for kind, n, v in by_type[t]:
                f.write("    public static final %s %s = %s;\n" % (kind, n, v))
            f.write("  }\n")
        f.write("}\n")


def main():
    aar_dir = os.path.join(T, "aar")
    shutil.rmtree(aar_dir, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    main_aars = sorted(os.listdir(os.path.join(T, "aars")))
    libs = []  # (package, R.txt, res dir)
    for name in main_aars:
        d = os.path.join(aar_dir, name[:-4])
        with zipfile.ZipFile(os.path.join(T, "aars", name)) as z:
            z.extractall(d)
        pre = name.startswith(PRE_ANDROIDX)
        jars = [os.path.join(d, "classes.jar")]
        libdir = os.path.join(d, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith(".jar")]
        for j in jars:
            if os.path.exists(j):
                unpack_jar(jarjar(j) if pre else j, classes)
        res = os.path.join(d, "res")
        rtxt = os.path.join(d, "R.txt")
        if os.path.isdir(res) and os.listdir(res):
            patch_res(res, pre)
        else:
            res = None
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1)
            libs.append((pkg, rtxt, res))
        elif res:
            libs.append((None, None, res))
    for name in sorted(os.listdir(os.path.join(T, "test-aars"))):
        if name not in main_aars:
            with zipfile.ZipFile(os.path.join(T, "test-aars", name)) as z:
                tmp = os.path.join(aar_dir, "test-" + name[:-4])
                z.extractall(tmp)
            unpack_jar(os.path.join(tmp, "classes.jar"), test_classes)

    target_sdk = re.search(r'targetSdkVersion="(\d+)"', open(MANIFEST).read()).group(1)
    rdir = os.path.join(T, "r")
    os.makedirs(rdir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--min-sdk-version", "21", "--target-sdk-version", target_sdk, "-M", MANIFEST, "-S", APP_RES]
    for _, _, res in libs:
        if res:
            cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", GEN, "--output-text-symbols", rdir,
            "-F", os.path.join(T, "resources.ap_")]
    subprocess.check_call(cmd)
    merged = read_symbols(os.path.join(rdir, "R.txt"))
    own = {}
    for pkg, rtxt, _ in libs:
        if pkg and pkg != "xyz.veldavia.wallpapers":
            own.setdefault(pkg, []).extend(read_symbols(rtxt))
    for pkg, symbols in own.items():
        write_library_r(pkg, symbols, merged)

    cfg = os.path.join(test_classes, "com/android/tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=xyz.veldavia.wallpapers\n")


if __name__ == "__main__":
    sys.exit(main())
