#!/usr/bin/env python3
"""Lock the dependency graph of deps.txt into a flat list (dev tool; the build does not run it; it needs the network).

  python3 tools/lock.py deps.txt          # readable list: "scope g:a:v:type"
  python3 tools/lock.py deps.txt --xml    # <dependency> block for the pom's LOCKED GRAPH markers

deps.txt lines: "SCOPE group:artifact:version" (SCOPE = compile | test | provided | runtime), "force g:a:v" (pins that win over
everything), "exclude g:a" (leave out); text after '#' is a comment.

Maven collects (mvn dependency:tree -Dverbose on a scratch pom in a temp dir: POMs only, no jars); the rules are Gradle's:
highest requested version wins (a version asked for in a graph POM's <dependencyManagement>, AndroidX's Gradle constraints,
counts as a request); strict ranges that clash or name an unserved version are pinned (every g:a is pinned in the scratch pom's
dependencyManagement, as jar and aar); a requested version whose POM is not served gives way to the next one requested;
KMP roots whose jar is metadata-only are swapped for the -android/-jvm variant from their .module file; artifacts with no served
POM and pom-packaged roots are left out with a comment; a -jvm artifact whose -android twin is in the graph (same classes)
is left out too, and a variant at version V counts as a request for its root at V (okhttp 4.12.0 -> 5.5.1 -> okhttp-android).
Type (aar/jar) comes from each POM's <packaging>. Scope: compile if reachable from a compile/runtime direct dependency, else provided, else test. Set LOCK_KEEP=1 to keep the temp dir.
"""
import json, os, re, subprocess, sys, tempfile, shutil
import xml.etree.ElementTree as ET
from pathlib import Path

M2 = Path(os.environ.get("M2_REPO", Path.home() / ".m2" / "repository"))
DEP = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"
# Used when a root's .module file can't be had: g:a regex -> replacement artifactId.
KNOWN_SWAP = [(r"io\.ktor:(.*)", r"\1-jvm"), (r"io\.github\.jan-tennert\.supabase:(.*)", r"\1-jvm"),
              (r"com\.squareup\.okhttp3:okhttp", "okhttp-android"), (r"org\.jetbrains\.kotlinx:(.*)", r"\1-jvm"),
              (r"com\.squareup\.okio:(.*)", r"\1-jvm")]
QUAL = {"alpha": 1, "a": 1, "beta": 2, "b": 2, "milestone": 3, "m": 3, "rc": 4, "cr": 4, "snapshot": 5}


def vkey(v):
    """Maven-like ordering: 1.0-alpha01 < 1.0-rc01 < 1.0 < 1.0.1."""
    out = []
    for t in re.findall(r"\d+|[A-Za-z]+", v):
        out.append((2, int(t), "") if t.isdigit() else (0, QUAL.get(t.lower(), 6), t.lower()))
    return out + [(1, 0, "")]


def vmax(vs):
    return max(vs, key=vkey)


def unrange(v):
    """'[2.6.1]' / '[2.6.1,2.6.1]' -> '2.6.1'; other ranges -> their lower (else upper) bound."""
    if v and v[0] in "[(":
        parts = [p for p in v.strip("[]()").split(",") if p.strip()]
        return parts[0].strip() if parts else None
    return v


def parse_deps(path):
    direct, force, exclude = {}, {}, set()
    for raw in Path(path).read_text().splitlines():
        line = raw.split("#", 1)[0].strip()
        if not line:
            continue
        kind, coord = line.split()[:2]
        if kind == "exclude":
            exclude.add(coord)
            continue
        g, a, v = coord.split(":")[:3]
        (force if kind == "force" else direct)[f"{g}:{a}"] = (kind, v) if kind != "force" else v
    return direct, force, exclude


def pom_path(ga, v):
    g, a = ga.split(":")
    return M2 / g.replace(".", "/") / a / v / f"{a}-{v}.pom"


def read_pom(ga, v):
    """-> (packaging, gradle_metadata_marker, [deps g:a], [(g:a, v) from dependencyManagement]) or None."""
    p = pom_path(ga, v)
    if not p.exists():
        return None
    text = p.read_text(errors="replace")
    try:
        root = ET.fromstring(re.sub(r'\sxmlns="[^"]+"', "", text, count=1).encode())
    except ET.ParseError:
        return None
    get = lambda e, t: (e.findtext(t) or "").strip()
    deps = [f"{get(d, 'groupId')}:{get(d, 'artifactId')}" for d in root.findall("./dependencies/dependency")]
    managed = []
    for d in root.findall("./dependencyManagement/dependencies/dependency"):
        ver = unrange(get(d, "version"))
        if ver and "${" not in ver and get(d, "scope") != "import":
            managed.append((f"{get(d, 'groupId')}:{get(d, 'artifactId')}", ver))
    return (get(root, "packaging") or "jar", "published-with-gradle-metadata" in text, deps, managed)


def scratch_pom(direct, pins, extra):
    deps = "".join(f"<dependency><groupId>{ga.split(':')[0]}</groupId><artifactId>{ga.split(':')[1]}</artifactId>"
                   f"<version>{v}</version></dependency>\n" for ga, v in list(direct.items()) + list(extra.items()))
    mgmt = "".join(f"<dependency><groupId>{ga.split(':')[0]}</groupId><artifactId>{ga.split(':')[1]}</artifactId>"
                   f"<version>{v}</version>{t}</dependency>\n"
                   for ga, v in sorted(pins.items()) for t in ("", "<type>aar</type>"))
    return ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>\n'
            "<groupId>lock</groupId><artifactId>lock</artifactId><version>1</version>\n"
            f"<dependencyManagement><dependencies>\n{mgmt}</dependencies></dependencyManagement>\n"
            f"<dependencies>\n{deps}</dependencies></project>\n")


def mvn(tmp, *args):
    r = subprocess.run(["mvn", "-B", *args], cwd=tmp, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


NODE = re.compile(r"^(?P<pre>[|+\\\- ]*)(?P<par>\()?(?P<coord>[^\s():]+(?::[^\s():]+){4,5})(?P<rest>.*)$")


def run_tree(tmp, direct, pins, extra):
    """One Maven collection. -> ('ok', nodes, edges, missing) or ('clash', {ga: [versions]}) or ('norange', ga, v)."""
    eff = lambda d: {ga: pins.get(ga, v) for ga, v in d.items()}   # a direct version would beat dependencyManagement
    (tmp / "pom.xml").write_text(scratch_pom(eff(direct), pins, eff(extra)))
    tree = tmp / "tree.txt"
    tree.unlink(missing_ok=True)
    rc, log = mvn(tmp, f"{DEP}:tree", "-Dverbose", f"-DoutputFile={tree}")
    missing = {(m[0] + ":" + m[1], m[3]) for m in re.findall(r"The POM for ([^:\s]+):([^:\s]+):([^:\s]+):([^:\s]+) is missing", log)}
    if rc != 0:
        m = re.search(r"Could not resolve version conflict among \[(.*?)\] ->", log)
        if m:
            clash = {}
            for path in m.group(1).split(", "):
                g, a, _t, v = path.split(" -> ")[-1].split(":")[:4]
                clash.setdefault(f"{g}:{a}", []).append(unrange(v))
            return ("clash", clash)
        m = re.search(r"No versions available for ([^:\s]+):([^:\s]+):[^:\s]+:(\S+) within specified range", log)
        if m:
            return ("norange", f"{m.group(1)}:{m.group(2)}", unrange(m.group(3)))
        sys.exit("lock.py: mvn dependency:tree failed:\n" + "\n".join(l for l in log.splitlines() if "ERROR" in l))
    nodes, edges, stack = {}, set(), []   # nodes: ga -> {"v": resolved, "req": set(requested), "cls": classifier}
    for line in tree.read_text().splitlines()[1:]:
        m = NODE.match(line)
        if not m:
            continue
        depth = len(m.group("pre")) // 3
        parts = m.group("coord").split(":")
        ga, v, cls = f"{parts[0]}:{parts[1]}", parts[-2], (parts[3] if len(parts) == 6 else "")
        n = nodes.setdefault(ga, {"v": None, "req": set(), "cls": cls})
        managed = re.search(r"version managed from ([^;\s)]+)", m.group("rest"))
        n["req"].add(unrange(managed.group(1)) if managed else v)
        if not m.group("par"):
            n["v"] = v
        del stack[depth - 1:]
        edges.add((stack[-1] if stack else None, ga))
        stack.append(ga)
    return ("ok", nodes, edges, missing)


def module_variants(tmp, ga, v):
    """Platform variants (android first, then jvm) named by a KMP root's .module file; None if no .module, [] if not a KMP root."""
    g, a = ga.split(":")
    f = M2 / g.replace(".", "/") / a / v / f"{a}-{v}.module"
    if not f.exists():
        mvn(tmp, f"{DEP}:get", f"-Dartifact={ga}:{v}:module", "-Dtransitive=false", "-q")
    if not f.exists():
        return None
    out = {}
    for var in json.loads(f.read_text()).get("variants", []):
        plat, at = var.get("attributes", {}).get("org.jetbrains.kotlin.platform.type"), var.get("available-at")
        if plat in ("androidJvm", "jvm") and at:
            out.setdefault(plat, (f"{at['group']}:{at['module']}", at["version"]))
    return [out[p] for p in ("androidJvm", "jvm") if p in out]


def lock(deps_file):
    direct_s, force, exclude = parse_deps(deps_file)
    direct = {ga: v for ga, (_s, v) in direct_s.items()}
    pins, bad, swaps, extra = dict(force), set(), {}, {}   # swaps: root ga -> [candidate (ga, v)], first one used
    checked = set()
    tmp = Path(tempfile.mkdtemp(prefix="lock-"))
    try:
        for rnd in range(200):
            print(f"lock.py: round {rnd + 1}, {len(pins)} pins", file=sys.stderr)
            res = run_tree(tmp, direct, pins, extra)
            if res[0] == "clash":
                for ga, vs in res[1].items():
                    if ga not in force:
                        pins[ga] = vmax(vs + ([pins[ga]] if ga in pins else []))
                continue
            if res[0] == "norange":
                ga, v = res[1], res[2]
                if ga in pins and pins[ga] != v:
                    sys.exit(f"lock.py: {ga}:{v} not served and pinned already at {pins[ga]}")
                pins[ga] = force.get(ga, v)
                continue
            _, nodes, edges, missing = res
            bad |= missing
            for ga, v in list(direct.items()) + list(extra.items()):
                if ga in nodes:
                    nodes[ga]["req"].add(v)
            for ga, n in list(nodes.items()):   # a KMP variant in the graph at V is a request for its root at V
                root = re.sub(r"-(jvm|android)$", "", ga)
                if root != ga and root in nodes and n["v"]:
                    nodes[root]["req"].add(pins.get(ga, n["v"]))
            # requests: tree versions + dependencyManagement of every resolved POM (only for g:a already in the graph)
            for ga, n in list(nodes.items()):
                pom = n["v"] and read_pom(ga, n["v"])
                for mga, mv in (pom[3] if pom else []):
                    if mga in nodes:
                        nodes[mga]["req"].add(mv)
            new = dict(pins)
            for ga, n in nodes.items():
                if ga in force:
                    continue
                ok = [v for v in n["req"] | ({pins[ga]} if ga in pins else set()) if (ga, v) not in bad and v]
                if ok:
                    new[ga] = vmax(ok)
            # KMP roots: jar/pom-packaged, Gradle-published, not depending on their own -jvm/-android variant
            for ga, n in nodes.items():
                v = new.get(ga, n["v"])
                pom = v and read_pom(ga, v)
                if not pom or (ga, v) in checked or not pom[1] or pom[0] not in ("jar", "pom") or ga in exclude:
                    continue
                checked.add((ga, v))
                if any(d in (ga + "-jvm", ga + "-android") for d in pom[2]) or re.search(r"-(jvm|android)$", ga):
                    continue
                cands = module_variants(tmp, ga, v)
                if cands is None:
                    cands = [(re.sub(p, r, ga), v) for p, r in KNOWN_SWAP if re.fullmatch(p, ga)][:1]
                if cands:
                    swaps[ga] = cands
            new_extra = {}
            for root, cands in swaps.items():
                while len(cands) > 1 and cands[0] in bad:
                    cands.pop(0)
                if cands[0] not in bad and cands[0][0] not in direct:
                    new_extra[cands[0][0]] = cands[0][1]
            if new == pins and new_extra == extra:
                break
            pins, extra = new, new_extra
        else:
            sys.exit("lock.py: no fixpoint after 200 rounds")
    finally:
        if not os.environ.get("LOCK_KEEP"):
            shutil.rmtree(tmp, ignore_errors=True)
        else:
            print(f"lock.py: kept {tmp}", file=sys.stderr)
    # scope: reachability over the collected edges (swap roots lead to their variant)
    children = {}
    for p, c in edges:
        children.setdefault(p, set()).add(c)
    for root, cands in swaps.items():
        children.setdefault(root, set()).add(cands[0][0])
    twin = lambda ga: ga[:-4] + "-android" if ga.endswith("-jvm") and ga[:-4] + "-android" in nodes else None
    for ga in nodes:   # -jvm and -android of one root hold the same classes: Android takes -android
        if twin(ga):
            children.setdefault(ga, set()).add(twin(ga))
    def reach(starts):
        seen, todo = set(), list(starts)
        while todo:
            ga = todo.pop()
            if ga not in seen:
                seen.add(ga)
                todo += children.get(ga, ())
        return seen
    tops = children.get(None, set())
    by = lambda scopes: [ga for ga in tops if ga in direct_s and direct_s[ga][0] in scopes]
    comp = reach(by(("compile", "runtime")))
    prov = reach(by(("provided",))) - comp
    entries, left = [], []
    for ga in sorted(nodes):
        n, v = nodes[ga], pins.get(ga, nodes[ga]["v"])
        scope = "compile" if ga in comp else "provided" if ga in prov else "test"
        pom = read_pom(ga, v)
        if ga in exclude:
            left.append(f"{ga}:{v} excluded in deps.txt")
        elif (ga, v) in bad or pom is None:
            left.append(f"{ga}:{v} POM not served")
        elif twin(ga) and twin(ga) not in exclude and (twin(ga), pins.get(twin(ga), nodes[twin(ga)]["v"])) not in bad:
            left.append(f"{ga}:{v} JVM twin of {twin(ga)} (same classes)")
        elif ga in swaps:
            left.append(f"{ga}:{v} KMP root (metadata only), swapped for {':'.join(swaps[ga][0])}")
        elif pom[0] == "pom":
            left.append(f"{ga}:{v} pom-packaged KMP root")
        else:
            entries.append((scope, ga, v, "aar" if pom[0] == "aar" else "jar", n["cls"]))
    order = {"compile": 0, "provided": 1, "test": 2}
    return sorted(entries, key=lambda e: (order[e[0]], e[1])), left


def main():
    args = [a for a in sys.argv[1:] if not a.startswith("--")]
    if len(args) != 1:
        sys.exit(__doc__)
    entries, left = lock(args[0])
    n_aar = sum(e[3] == "aar" for e in entries)
    if "--xml" in sys.argv:
        print(f"<!-- locked by tools/lock.py from deps.txt: {len(entries)} artifacts ({n_aar} aar, {len(entries) - n_aar} jar) -->")
        for l in left:
            print(f"<!-- left out: {l} -->")
        for scope, ga, v, t, cls in entries:
            g, a = ga.split(":")
            print(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                  + (f"<classifier>{cls}</classifier>" if cls else "") + ("<type>aar</type>" if t == "aar" else "")
                  + (f"<scope>{scope}</scope>" if scope != "compile" else "")
                  + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    else:
        for scope, ga, v, t, cls in entries:
            print(f"{scope} {ga}:{v}:{t}" + (f":{cls}" if cls else ""))
        for l in left:
            print(f"# left out: {l}")
        print(f"# {len(entries)} artifacts: {n_aar} aar, {len(entries) - n_aar} jar", file=sys.stderr)


if __name__ == "__main__":
    main()
