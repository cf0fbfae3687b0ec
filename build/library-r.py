"""Writes R.java for each library package with only the symbols of its own R.txt, valued as in the app's R.txt.
Args: app R.txt, output source dir, then package:path/to/R.txt for each library."""
import os, sys

def read(path):
    rows = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            rows[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return rows

app = read(sys.argv[1])
for spec in sys.argv[3:]:
    pkg, rtxt = spec.split(':', 1)
    types = {}
    for (kind, name) in read(rtxt):
        if (kind, name) not in app and '_android_' in name and (kind, name.replace('_android_', '_')) in app:
            # an API 30+ framework attr (android:lStar) that aapt can't link against API 29 was dropped from the
            # library's declare-styleable: read its app-namespace twin instead (same meaning, unset -> default)
            app[(kind, name)] = app[(kind, name.replace('_android_', '_'))]
        if (kind, name) in app:
            types.setdefault(kind, []).append(name)
    lines = [f'package {pkg};', '', 'public final class R {']
    for kind in sorted(types):
        lines.append(f'  public static final class {kind} {{')
        for name in sorted(types[kind]):
            jtype, value = app[(kind, name)]
            lines.append(f'    public static {jtype.replace("[]", "[] ")} {name} = {value.replace("{", "new int[] {") if "[]" in jtype else value};')
        lines.append('  }')
    lines.append('}')
    d = os.path.join(sys.argv[2], *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    if pkg != 'com.ralverix.app':
        open(os.path.join(d, 'R.java'), 'w').write('\n'.join(lines) + '\n')
