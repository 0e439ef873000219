#!/usr/bin/env python3
"""Android part of the Maven build, run at generate-sources.

Maven resolves the AARs but puts none on a class path. This script:
- unpacks each AAR's classes.jar and libs/*.jar into target/classes, where kotlinc, javac and the tests see them;
- compiles every AAR's res/ and the app's src/main/res with aapt2 and links them into one resource table
  (AARs first, the app last), writing R.java for the app's packages and target/android/resources.apk;
- writes an R class for each AAR package from its R.txt with the linked ids;
- writes com/android/tools/test_config.properties so that Robolectric loads that resource table.

Usage: android_build.py <target dir> <framework-res.apk> <app packages, ':'-separated>
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP_PACKAGE = "com.cyvalix.mobile.cyvalixPortal"


def run(cmd):
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def aar_package(archive):
    manifest = archive.read("AndroidManifest.xml").decode("utf-8")
    return ET.fromstring(manifest).get("package")


def unpack(aar, classes_dir, work):
    """Unpacks one AAR; returns (package, flat zip of its res or None, its R.txt lines)."""
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as archive:
        package = aar_package(archive)
        names = archive.namelist()
        jars = [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for jar in jars:
            with zipfile.ZipFile(archive.open(jar)) as inner:
                for entry in inner.infolist():
                    if entry.is_dir() or entry.filename.upper().startswith("META-INF/MANIFEST") \
                            or entry.filename.endswith("module-info.class"):
                        continue
                    inner.extract(entry, classes_dir)
        symbols = archive.read("R.txt").decode("utf-8").splitlines() if "R.txt" in names else []
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        flat = None
        if res:
            res_dir = os.path.join(work, "aar-res", name)
            shutil.rmtree(res_dir, ignore_errors=True)
            for n in res:
                archive.extract(n, res_dir)
            flat = os.path.join(work, "flat", name + ".zip")
            run(["aapt2", "compile", "--dir", os.path.join(res_dir, "res"), "-o", flat])
    return package, flat, symbols


def parse_symbols(path):
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(gen_dir, package, symbols, linked):
    classes = {}
    for line in symbols:
        parts = line.split(" ", 3)
        if len(parts) < 4 or (parts[1], parts[2]) not in linked:
            continue
        kind, value = linked[(parts[1], parts[2])]
        decl = "int[]" if kind == "int[]" else "int"
        if kind == "int[]":
            value = "{ " + value.strip("{} ") + " }"
        classes.setdefault(parts[1], []).append(f"    public static final {decl} {parts[2]} = {value};")
    out_dir = os.path.join(gen_dir, *package.split("."))
    os.makedirs(out_dir, exist_ok=True)
    body = [f"package {package};", "", "public final class R {"]
    for kind in sorted(classes):
        body.append(f"  public static final class {kind} {{")
        body.extend(sorted(set(classes[kind])))
        body.append("  }")
    body.append("}")
    with open(os.path.join(out_dir, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(body) + "\n")


def main():
    target, framework, app_packages = sys.argv[1], sys.argv[2], sys.argv[3].split(":")
    project = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    work = os.path.join(target, "android")
    classes_dir = os.path.join(target, "classes")
    gen_dir = os.path.join(target, "generated-sources", "r")
    for d in (work, os.path.join(work, "flat"), classes_dir):
        os.makedirs(d, exist_ok=True)
    aars = [p for p in open(os.path.join(target, "aar-classpath.txt")).read().strip().split(os.pathsep) if p]

    stamp_file = os.path.join(work, "aars.stamp")
    stamp = hashlib.sha1("\n".join(aars).encode()).hexdigest()
    cached = os.path.exists(stamp_file) and open(stamp_file).read().split("\n", 1)[0] == stamp
    libraries = []  # (package, flat, symbols file)
    if cached:
        for line in open(stamp_file).read().split("\n")[1:]:
            if line:
                package, flat, sym = line.split("\t")
                libraries.append((package, flat or None, sym))
    else:
        for aar in aars:
            package, flat, symbols = unpack(aar, classes_dir, work)
            sym = os.path.join(work, "symbols", os.path.basename(aar)[:-4] + ".txt")
            os.makedirs(os.path.dirname(sym), exist_ok=True)
            with open(sym, "w", encoding="utf-8") as f:
                f.write("\n".join(symbols))
            libraries.append((package, flat, sym))
        with open(stamp_file, "w") as f:
            f.write(stamp + "\n" + "\n".join(f"{p}\t{fl or ''}\t{s}" for p, fl, s in libraries))

    app_flat = os.path.join(work, "app-res.zip")
    res_dir = os.path.join(project, "src", "main", "res")
    run(["aapt2", "compile", "--dir", res_dir, "-o", app_flat])

    shutil.rmtree(gen_dir, ignore_errors=True)
    os.makedirs(gen_dir)
    apk = os.path.join(work, "resources.apk")
    r_txt = os.path.join(work, "R.txt")
    cmd = ["aapt2", "link", "-I", framework, "--manifest", os.path.join(project, "src", "main", "AndroidManifest.xml"),
           "--auto-add-overlay", "--no-version-vectors", "--java", gen_dir,
           "--extra-packages", ":".join(app_packages), "-o", apk, "--output-text-symbols", r_txt]
    for _, flat, _ in libraries:
        if flat:
            cmd += ["-R", flat]
    cmd += ["-R", app_flat]
    run(cmd)

    linked = parse_symbols(r_txt)
    by_package = {}
    for package, _, sym in libraries:
        if package not in app_packages and package != APP_PACKAGE:
            by_package.setdefault(package, []).extend(open(sym, encoding="utf-8").read().splitlines())
    for package, symbols in by_package.items():
        write_r(gen_dir, package, symbols, linked)

    config_dir = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_merged_manifest={os.path.join(project, 'src', 'main', 'AndroidManifest.xml')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
